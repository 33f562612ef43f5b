/*
 * Fragment whose view creation, post-creation setup and resume logic all run in managed code.
 * Android calls onCreateView first, then onViewCreated with the returned view, and onResume each
 * time the fragment comes to the foreground. Each of these forwards its arguments to a native
 * method bound in the static block. The constructors activate the managed peer only for this exact
 * class, and refList holds the Java objects the managed side adds.
 */
package garrenor;

public class DailySummaryFragment
	extends droid.BaseFragment
{
	public static final String __md_methods;
	static {
		// Entry names and signatures match the private native declarations below, which is how the
		// runtime binds each handler to its method.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.DailySummaryFragment, PP.Mobile.Droid", DailySummaryFragment.class, __md_methods);
	}


	public DailySummaryFragment ()
	{
		super ();
		if (getClass () == DailySummaryFragment.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.DailySummaryFragment, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public DailySummaryFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == DailySummaryFragment.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.DailySummaryFragment, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
		}
	}


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		// The returned view is what Android later passes to onViewCreated. If it returns null, the
		// fragment has no view and onViewCreated is not called.
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);


	@Override
	public void onViewCreated (android.view.View view, android.os.Bundle savedInstanceState)
	{
		// view is the one produced by onCreateView; savedInstanceState is null on a first
		// creation.
		n_onViewCreated (view, savedInstanceState);
	}

	private native void n_onViewCreated (android.view.View view, android.os.Bundle savedInstanceState);


	@Override
	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is allocated on the first add, and clearing leaves it allocated.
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
