/*
 * Backs an Android activity with a managed peer object. Its only registered callback is onCreate:
 * Android's call is forwarded to the native method, passing along the saved-state bundle, which
 * may be null on a fresh start. Both constructors build the Java superclass and then activate the
 * managed instance, unless a subclass is being constructed.
 */
package garrenor;

public class IvrAppointment
	extends BaseActivity
{
	public static final String __md_methods;
	// Binds the Java callbacks to their managed handlers
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.IvrAppointment, PP.Mobile.Droid", IvrAppointment.class, __md_methods);
	}


	public IvrAppointment ()
	{
		super ();
		if (getClass () == IvrAppointment.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.IvrAppointment, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	public IvrAppointment (int i)
	{
		super (i);
		// The int goes to the superclass and also to the managed constructor that takes a
		// System.Int32, matched by that signature string.
		if (getClass () == IvrAppointment.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.IvrAppointment, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { i });
	}


	@Override
	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);

	// Java-side references kept alive for the managed peer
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
		// Clearing empties the list but keeps it, so later additions reuse it.
		if (refList != null)
			refList.clear ();
	}
}
