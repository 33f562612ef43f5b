/*
 * Backs a fragment whose creation and view building run in managed code. The static block
 * registers onCreate and onCreateView with the Mono runtime, and each override forwards its
 * arguments to the matching native method. Android calls onCreate before onCreateView, so the
 * managed side sees that order. The returned view comes straight from native code.
 */
package garrenor;

public class TimesheetMonthlyViewFragment
	extends garrenor.BaseFragment
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.TimesheetMonthlyViewFragment, PP.Mobile.Droid", TimesheetMonthlyViewFragment.class, __md_methods);
	}


	public TimesheetMonthlyViewFragment ()
	{
		super ();
		if (getClass () == TimesheetMonthlyViewFragment.class) {
			// The empty signature string selects the managed no-argument constructor and matches
			// the empty argument array.
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TimesheetMonthlyViewFragment, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public TimesheetMonthlyViewFragment (int layoutId)
	{
		super (layoutId);
		if (getClass () == TimesheetMonthlyViewFragment.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TimesheetMonthlyViewFragment, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { layoutId });
		}
	}


	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);

	/**
	 * Holds strong Java references to objects passed to monodroidAddReference, keeping them alive
	 * as long as this object is. It is allocated lazily on the first add.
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
