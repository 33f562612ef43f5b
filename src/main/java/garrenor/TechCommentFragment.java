/*
 * Fragment whose view creation and resume handling run in a managed peer type. Registration binds
 * the two native methods, and a constructor then activates the peer. Android calls onCreateView to
 * obtain the fragment's view and onResume each time the fragment becomes active again.
 */
package garrenor;

public class TechCommentFragment
	extends garrenor.BaseFragment
{
	public static final String __md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\n";

	// Binds the native methods to their managed implementations.
	static {
		mono.android.Runtime.register ("PP.Mobile.Droid.TechCommentFragment, PP.Mobile.Droid", TechCommentFragment.class, __md_methods);
	}

	public TechCommentFragment ()
	{
		super ();
		if (getClass () == TechCommentFragment.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TechCommentFragment, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}

	/**
	 * The layout id goes to the superclass and also, typed as an Int32, to the managed
	 * constructor.
	 */
	public TechCommentFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == TechCommentFragment.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TechCommentFragment, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle bundle)
	{
		// The container can be null, and the bundle is null unless saved state is being restored.
		// The returned view becomes the fragment's root.
		return n_onCreateView (inflater, container, bundle);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle bundle);


	@Override
	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();

	/**
	 * Holds strong references for the managed peer; created on first use.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
