/*
 * Fragment whose view creation and resume logic run in managed code. onCreateView returns the view
 * the managed handler builds, and onResume forwards each return to the foreground. The
 * constructors activate the managed peer only for this exact class. This class does not override
 * onViewCreated, so that call is left to droid.BaseFragment.
 */
package garrenor;

public class DeviceCommentFragment
	extends droid.BaseFragment
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.DeviceCommentFragment, PP.Mobile.Droid", DeviceCommentFragment.class, __md_methods);
	}


	public DeviceCommentFragment ()
	{
		super ();
		if (getClass () == DeviceCommentFragment.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.DeviceCommentFragment, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public DeviceCommentFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == DeviceCommentFragment.class) {
			// The layout id is boxed into the argument array and read on the managed side as
			// System.Int32.
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.DeviceCommentFragment, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
		}
	}


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		// savedInstanceState is null on a first creation and holds prior state when the fragment
		// is recreated.
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);


	@Override
	public void onResume ()
	{
		// Runs on every return to the foreground, not only the first.
		n_onResume ();
	}

	private native void n_onResume ();

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Lazily allocated; duplicates are kept until the next clear.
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
