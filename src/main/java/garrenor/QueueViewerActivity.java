/*
 * Java peer of a managed activity that sets itself up in onCreate and owns an options menu.
 * Android calls onCreateOptionsMenu to fill the menu and onOptionsItemSelected when an item is
 * tapped, and all three calls go to native methods bound to managed handlers when the class loads.
 */
package garrenor;

public class QueueViewerActivity
	extends garrenor.BaseActivity
{
	public static final String __md_methods;
	static {
		// Binds the native methods below to their managed handlers
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onCreateOptionsMenu:(Landroid/view/Menu;)Z:GetOnCreateOptionsMenu_Landroid_view_Menu_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.QueueViewerActivity, PP.Mobile.Droid", QueueViewerActivity.class, __md_methods);
	}


	public QueueViewerActivity (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == QueueViewerActivity.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.QueueViewerActivity, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	public QueueViewerActivity ()
	{
		super ();
		if (getClass () == QueueViewerActivity.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.QueueViewerActivity, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);


	@Override
	public boolean onCreateOptionsMenu (android.view.Menu menu)
	{
		// The managed result is returned unchanged; under Android's contract, true shows the menu
		// and false keeps it hidden.
		return n_onCreateOptionsMenu (menu);
	}

	private native boolean n_onCreateOptionsMenu (android.view.Menu menu);


	@Override
	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		// Returning true tells Android the item was handled, while false lets normal processing go
		// on, such as passing the item to fragments.
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);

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
