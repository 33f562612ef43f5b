/*
 * Java peer of a managed fragment whose only overridden callback, onCreateView, passes Android's
 * inflater, container and saved state to a native method bound at class load and returns the View
 * it produces. The constructors create the managed counterpart, and refList keeps Java objects
 * reachable for the managed side.
 */
package garrenor;

public class ProgressCircleFragment
	extends garrenor.BaseFragment
{
	public static final String __md_methods;
	static {
		// Binds the native methods below to their managed handlers
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.ProgressCircleFragment, PP.Mobile.Droid", ProgressCircleFragment.class, __md_methods);
	}


	public ProgressCircleFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		// Activate gets the int boxed in an Object array, paired in order with the System.Int32
		// entry in the type list.
		if (getClass () == ProgressCircleFragment.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.ProgressCircleFragment, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	public ProgressCircleFragment ()
	{
		super ();
		if (getClass () == ProgressCircleFragment.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.ProgressCircleFragment, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle bundle)
	{
		return n_onCreateView (inflater, container, bundle);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle bundle);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is allocated only on the first add, so a peer that never receives a reference
		// carries none; the same object added twice is stored twice.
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
