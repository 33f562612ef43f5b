package crc64d89daf9072e58c8f;

/**
 * Peer of a managed base class of the app. Its subclasses' peers register and activate their own
 * managed types; this one ties the class to its managed base type.
 */
public abstract class ScannerBase
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Mobile.Core.Scanning.Droid.ScannerBase, Mobile.Core.Scanning.Droid", ScannerBase.class, __md_methods);
	}


	public ScannerBase ()
	{
		super ();
		if (getClass () == ScannerBase.class)
			mono.android.TypeManager.Activate ("Mobile.Core.Scanning.Droid.ScannerBase, Mobile.Core.Scanning.Droid", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
