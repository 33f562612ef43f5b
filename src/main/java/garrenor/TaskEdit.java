/*
 * Extends droid.BaseDatePickerActivity and forwards its options-menu and create callbacks to a
 * managed peer through native methods registered when the class loads. Callbacks not listed in the
 * registration string are not overridden in this class. Both constructors activate the managed
 * peer, only for an exact TaskEdit instance.
 */
package garrenor;

public class TaskEdit
	extends droid.BaseDatePickerActivity
{

	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreateOptionsMenu:(Landroid/view/Menu;)Z:GetOnCreateOptionsMenu_Landroid_view_Menu_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.TaskEdit, PP.Mobile.Droid", TaskEdit.class, __md_methods);
	}


	public TaskEdit ()
	{
		super ();
		if (getClass () == TaskEdit.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TaskEdit, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public TaskEdit (int layoutId)
	{
		super (layoutId);
		if (getClass () == TaskEdit.class) {
			// Only an exact TaskEdit instance activates here, passing the layout id to the managed
			// constructor that takes one integer.
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TaskEdit, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { layoutId });
		}
	}


	@Override
	public boolean onCreateOptionsMenu (android.view.Menu menu)
	{
		return n_onCreateOptionsMenu (menu);
	}

	private native boolean n_onCreateOptionsMenu (android.view.Menu menu);


	@Override
	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		// The returned boolean tells Android whether the menu item was handled, as decided by the
		// managed side.
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);


	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);

	/**
	 * Holds references the managed side adds, and stays null until the first add.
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
