/*
 * Activity with an options menu whose lifecycle, menu and result callbacks all run in managed
 * code. Android calls onCreate, then onResume each time the activity returns to the foreground. It
 * calls onCreateOptionsMenu to fill the menu, onOptionsItemSelected on each tap and
 * onActivityResult when a started activity finishes. Each callback forwards unchanged to a native
 * method bound in the static block, and boolean results come back from managed code as they are.
 */
package garrenor;

public class DeviceActions
	extends droid.BaseActivity
{
	public static final String __md_methods;
	static {
		// Boolean-returning entries end their signature in Z and void ones in V. For example,
		// (Landroid/view/Menu;)Z takes a Menu and returns a boolean.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onCreateOptionsMenu:(Landroid/view/Menu;)Z:GetOnCreateOptionsMenu_Landroid_view_Menu_Handler\n" +
			"n_onActivityResult:(IILandroid/content/Intent;)V:GetOnActivityResult_IILandroid_content_Intent_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.DeviceActions, PP.Mobile.Droid", DeviceActions.class, __md_methods);
	}


	public DeviceActions ()
	{
		super ();
		if (getClass () == DeviceActions.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.DeviceActions, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public DeviceActions (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == DeviceActions.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.DeviceActions, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
		}
	}


	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);


	@Override
	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();


	@Override
	public boolean onCreateOptionsMenu (android.view.Menu menu)
	{
		// Returning true shows the menu; false keeps it hidden.
		return n_onCreateOptionsMenu (menu);
	}

	private native boolean n_onCreateOptionsMenu (android.view.Menu menu);


	@Override
	public void onActivityResult (int requestCode, int resultCode, android.content.Intent data)
	{
		// data may be null when the finished activity set no result intent.
		n_onActivityResult (requestCode, resultCode, data);
	}

	private native void n_onActivityResult (int requestCode, int resultCode, android.content.Intent data);


	@Override
	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		// True means the managed handler consumed the tap; false lets Android continue its normal
		// processing.
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// References are kept reachable from Java until monodroidClearReferences runs.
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
