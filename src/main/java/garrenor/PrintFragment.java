/*
 * Java-side peer of a managed fragment: Android's onCreate and onPrepareOptionsMenu calls land
 * here, and each is handed straight to a native method whose managed handler is bound when the
 * class loads. The constructors create the matching managed object, and refList keeps Java objects
 * reachable on the managed side's behalf until it asks for them to be cleared.
 */
package garrenor;

public class PrintFragment
	extends garrenor.PrintReportFragment
{
	public static final String __md_methods;
	static {
		// Binds the native methods below to their managed handlers
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onPrepareOptionsMenu:(Landroid/view/Menu;)V:GetOnPrepareOptionsMenu_Landroid_view_Menu_Handler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.PrintFragment, PP.Mobile.Droid", PrintFragment.class, __md_methods);
	}


	public PrintFragment ()
	{
		super ();
		// The exact-class check keeps a subclass from activating this type; a subclass's own
		// constructor runs its activation instead.
		if (getClass () == PrintFragment.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.PrintFragment, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	public PrintFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == PrintFragment.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.PrintFragment, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	@Override
	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);


	@Override
	public void onPrepareOptionsMenu (android.view.Menu menu)
	{
		n_onPrepareOptionsMenu (menu);
	}

	private native void n_onPrepareOptionsMenu (android.view.Menu menu);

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
