/*
 * Activity whose onCreate runs in managed code. The static block binds n_onCreate, and onCreate
 * forwards the saved-state bundle to it. Each constructor activates the managed peer when this
 * exact class is instantiated, either without a layout or with a layout resource id.
 */
package garrenor;

public class DebugScreen
	extends droid.BaseActivity
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.DebugScreen, PP.Mobile.Droid", DebugScreen.class, __md_methods);
	}


	public DebugScreen ()
	{
		super ();
		if (getClass () == DebugScreen.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.DebugScreen, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public DebugScreen (int contentLayoutId)
	{
		// The layout id goes to the base activity, and the managed constructor receives the same
		// value.
		super (contentLayoutId);
		if (getClass () == DebugScreen.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.DebugScreen, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
		}
	}


	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		// The bundle is null on a fresh start and holds saved state after recreation.
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use; before that, clearing is a no-op.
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
