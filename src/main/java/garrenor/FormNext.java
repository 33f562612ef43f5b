/*
 * Activity whose creation step runs in a managed .NET peer: construction activates that peer,
 * onCreate passes the Bundle straight to native n_onCreate, and a lazily made list keeps objects
 * the peer attaches reachable.
 */
package garrenor;

public class FormNext
	extends galdadex.BaseFormNext
{
	/**
	 * Each newline-ended entry gives the native method name, its JNI signature and the managed
	 * handler getter; here the one entry is onCreate, which takes a Bundle and returns void.
	 */
	public static final String __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n";

	// Binds the managed peer type and its native method handlers.
	static {
		mono.android.Runtime.register ("PP.Mobile.Droid.FormNext, PP.Mobile.Droid", FormNext.class, __md_methods);
	}

	public FormNext ()
	{
		super ();
		// Exact-class check, so a subclass activates only its own peer type, once.
		if (getClass () == FormNext.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.FormNext, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}

	public FormNext (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == FormNext.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.FormNext, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);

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
