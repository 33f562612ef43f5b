/*
 * Backs a toolbar-based Android activity with a managed peer object. Four lifecycle and menu
 * callbacks are registered: onCreate, onResume, building the options menu and handling a chosen
 * item. Each override forwards to its native method and returns the peer's answer unchanged.
 * Android builds the menu after the activity is created, and item selection can only occur once
 * the menu exists.
 */
package garrenor;

public class LeadDetail
	extends BaseAppointmentListToolbarActivity
{
	public static final String __md_methods;
	// Binds the Java callbacks to their managed handlers
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onCreateOptionsMenu:(Landroid/view/Menu;)Z:GetOnCreateOptionsMenu_Landroid_view_Menu_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.LeadDetail, PP.Mobile.Droid", LeadDetail.class, __md_methods);
	}


	public LeadDetail ()
	{
		super ();
		if (getClass () == LeadDetail.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.LeadDetail, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	public LeadDetail (int i)
	{
		super (i);
		// Passing the int to both the superclass and Activate keeps the Java and managed
		// constructors in step.
		if (getClass () == LeadDetail.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.LeadDetail, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { i });
	}


	@Override
	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);


	@Override
	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();


	@Override
	public boolean onCreateOptionsMenu (android.view.Menu menu)
	{
		// The returned flag decides whether Android shows the menu; false from the peer means no
		// menu appears.
		return n_onCreateOptionsMenu (menu);
	}

	private native boolean n_onCreateOptionsMenu (android.view.Menu menu);


	@Override
	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		// True tells Android the peer handled the item; false lets the default handling continue.
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);

	// Java-side references kept alive for the managed peer
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Lazy creation; entries stay until monodroidClearReferences runs.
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
