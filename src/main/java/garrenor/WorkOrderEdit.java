/*
 * Runs an activity screen whose lifecycle and options-menu callbacks are implemented by a managed
 * peer registered with the mono.android runtime. Android calls onCreate first, onCreateOptionsMenu
 * when it builds the menu, and onOptionsItemSelected on each selection; every override hands its
 * argument to a native method and returns that method's result unchanged.
 */
package garrenor;

public class WorkOrderEdit
		extends garrenor.BaseActivity
{
	public static final String __md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"n_onCreateOptionsMenu:(Landroid/view/Menu;)Z:GetOnCreateOptionsMenu_Landroid_view_Menu_Handler\n" +
			"";
	static {
		mono.android.Runtime.register ("PP.Mobile.Droid.WorkOrderEdit, PP.Mobile.Droid", WorkOrderEdit.class, __md_methods);
	}


	public WorkOrderEdit ()
	{
		super ();
		if (getClass () == WorkOrderEdit.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.WorkOrderEdit, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The layout id goes both to the superclass and, boxed as an Integer, to the activation call,
	 * whose type string names the managed parameter type.
	 */
	public WorkOrderEdit (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == WorkOrderEdit.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.WorkOrderEdit, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);


	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);


	public boolean onCreateOptionsMenu (android.view.Menu menu)
	{
		return n_onCreateOptionsMenu (menu);
	}

	private native boolean n_onCreateOptionsMenu (android.view.Menu menu);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Clearing keeps the list object for later adds, and it does nothing if no reference was ever
	 * added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
