/*
 * Backs a fragment whose view is built in managed code: onCreateView hands the inflater, container
 * and saved state to a native method registered in the static block, and returns whatever view
 * that method produces. The constructors activate the managed peer, and refList holds objects the
 * runtime asks this peer to keep reachable.
 */
package garrenor;

public class TimesheetDailyViewFragment
	extends garrenor.BaseFragment
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.TimesheetDailyViewFragment, PP.Mobile.Droid", TimesheetDailyViewFragment.class, __md_methods);
	}


	public TimesheetDailyViewFragment ()
	{
		super ();
		if (getClass () == TimesheetDailyViewFragment.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TimesheetDailyViewFragment, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public TimesheetDailyViewFragment (int layoutId)
	{
		super (layoutId);
		if (getClass () == TimesheetDailyViewFragment.class) {
			// The argument array must match the managed parameter list given just before it, here
			// a single Int32 carrying layoutId.
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TimesheetDailyViewFragment, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { layoutId });
		}
	}


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);

	/**
	 * Created on the first add and only emptied, never set back to null, by
	 * monodroidClearReferences; duplicates and nulls are kept as added.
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
