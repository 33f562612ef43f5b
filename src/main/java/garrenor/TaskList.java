/*
 * Android activity whose lifecycle and options-menu callbacks all run in a managed peer type. The
 * static block registers the class and its method table first. Each constructor then activates the
 * peer, and each override passes its arguments to a native method and returns that method's result
 * unchanged. Nothing runs in Java before or after those calls.
 */
package garrenor;

public class TaskList
	extends garrenor.BaseActivity
{
	/**
	 * Newline-separated entries, one per forwarded callback: native method name, JNI signature,
	 * and the managed handler that implements it.
	 */
	public static final String __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onCreateOptionsMenu:(Landroid/view/Menu;)Z:GetOnCreateOptionsMenu_Landroid_view_Menu_Handler\nn_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n";

	// Binds the native methods to their managed implementations.
	static {
		mono.android.Runtime.register ("PP.Mobile.Droid.TaskList, PP.Mobile.Droid", TaskList.class, __md_methods);
	}

	public TaskList ()
	{
		super ();
		// Activation is skipped when a subclass is being built, so a subclass instance is not
		// bound under this managed type name.
		if (getClass () == TaskList.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TaskList, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}

	public TaskList (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == TaskList.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TaskList, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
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
		return n_onCreateOptionsMenu (menu);
	}

	private native boolean n_onCreateOptionsMenu (android.view.Menu menu);

	@Override
	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);

	/**
	 * Created on the first added reference and afterwards only emptied, never dropped. It holds
	 * strong references so the managed side can keep Java objects reachable.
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
