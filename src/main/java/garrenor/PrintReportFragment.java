/*
 * Java peer of a managed fragment that builds and fills its own view: onCreateView and
 * onViewCreated each go to a native method whose managed handler is bound when the class loads.
 * PrintFragment extends this class, so its constructors run these first, and the exact-class
 * checks leave the managed activation to PrintFragment's own constructor.
 */
package garrenor;

public class PrintReportFragment
	extends garrenor.BaseFragment
{
	public static final String __md_methods;
	static {
		// Binds the native methods below to their managed handlers
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.PrintReportFragment, PP.Mobile.Droid", PrintReportFragment.class, __md_methods);
	}


	public PrintReportFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		// Worked case: new PrintFragment(5) calls this constructor, getClass() is
		// PrintFragment.class, the check fails, and only PrintFragment's constructor activates its
		// managed type with the value 5.
		if (getClass () == PrintReportFragment.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.PrintReportFragment, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	public PrintReportFragment ()
	{
		super ();
		if (getClass () == PrintReportFragment.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.PrintReportFragment, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle bundle)
	{
		// The View the managed handler builds goes back to Android unchanged as this fragment's
		// root view.
		return n_onCreateView (inflater, container, bundle);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle bundle);


	@Override
	public void onViewCreated (android.view.View view, android.os.Bundle bundle)
	{
		n_onViewCreated (view, bundle);
	}

	private native void n_onViewCreated (android.view.View view, android.os.Bundle bundle);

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
