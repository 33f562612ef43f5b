/*
 * Runs an activity whose options-menu, create and resume callbacks are delegated to a managed peer
 * through native methods registered at class load. Constructors pass either nothing or a layout id
 * to the base activity and to the managed constructor. Every override returns whatever the native
 * side returns.
 */
package garrenor;

public class TargetSelector
	extends droid.BaseActivity
{

	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreateOptionsMenu:(Landroid/view/Menu;)Z:GetOnCreateOptionsMenu_Landroid_view_Menu_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.TargetSelector, PP.Mobile.Droid", TargetSelector.class, __md_methods);
	}


	public TargetSelector ()
	{
		super ();
		// Activation is skipped for subclasses, which activate their own managed types with the
		// same pattern.
		if (getClass () == TargetSelector.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TargetSelector, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public TargetSelector (int layoutId)
	{
		super (layoutId);
		if (getClass () == TargetSelector.class) {
			// The managed constructor is selected by the type string naming a single 32-bit
			// integer, which matches the layoutId argument.
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TargetSelector, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { layoutId });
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
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);


	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);


	@Override
	public void onResume ()
	{
		// Android calls this each time the activity comes to the foreground, so the managed
		// handler runs on every return, not just once.
		n_onResume ();
	}

	private native void n_onResume ();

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
