/*
 * Exposes a scanner class backed by a managed .NET peer; its method list is empty and it overrides
 * no callbacks, so it only registers the class, activates the peer from its no-argument
 * constructor and holds the objects the runtime hands it.
 */
package ralbezo;

public class CaptureSocketScanner
	extends crc64d89daf9072e58c8f.ScannerBase
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Mobile.Core.Scanning.Droid.Socket.CaptureSocketScanner, Mobile.Core.Scanning.Droid", CaptureSocketScanner.class, __md_methods);
	}


	public CaptureSocketScanner ()
	{
		super ();
		if (getClass () == CaptureSocketScanner.class)
			mono.android.TypeManager.Activate ("Mobile.Core.Scanning.Droid.Socket.CaptureSocketScanner, Mobile.Core.Scanning.Droid", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first added reference.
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
