/*
 * Activity whose creation, resume and options-menu callbacks run in a managed peer. Registration
 * binds the four native methods before any instance exists, and a constructor then activates the
 * peer. Android calls onCreateOptionsMenu to build the menu and onOptionsItemSelected for each
 * tap. Every override forwards its arguments and returns the native result untouched.
 */
package garrenor;

public class TaskNoteList
	extends garrenor.BaseActivity
{
	/**
	 * Each newline-separated entry pairs a native method and its JNI signature with the managed
	 * handler that serves it.
	 */
	public static final String __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onCreateOptionsMenu:(Landroid/view/Menu;)Z:GetOnCreateOptionsMenu_Landroid_view_Menu_Handler\nn_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n";

	// Binds the native methods to their managed implementations.
	static {
		mono.android.Runtime.register ("PP.Mobile.Droid.TaskNoteList, PP.Mobile.Droid", TaskNoteList.class, __md_methods);
	}

	public TaskNoteList ()
	{
		super ();
		if (getClass () == TaskNoteList.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TaskNoteList, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}

	public TaskNoteList (int contentLayoutId)
	{
		super (contentLayoutId);
		// The layout id goes to the superclass and, typed as an Int32, to the managed constructor.
		if (getClass () == TaskNoteList.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TaskNoteList, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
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
		// Returning true lets Android show the menu; false hides it.
		return n_onCreateOptionsMenu (menu);
	}

	private native boolean n_onCreateOptionsMenu (android.view.Menu menu);

	@Override
	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		// True marks the item as handled, which stops Android from passing it further.
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);

	/**
	 * Lazily created store of strong references on behalf of the managed peer; clearing empties it
	 * but keeps the list.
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
