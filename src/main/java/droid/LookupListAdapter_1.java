package droid;

/**
 * Peer of a managed base class of the app. Its subclasses' peers register and activate their own
 * managed types; this one ties the class to its managed base type.
 */
public abstract class LookupListAdapter_1
	extends droid.BaseListAdapter_1
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Mobile.Core.Droid.LookupListAdapter`1, Mobile.Core.Droid", LookupListAdapter_1.class, __md_methods);
	}


	public LookupListAdapter_1 ()
	{
		super ();
		if (getClass () == LookupListAdapter_1.class)
			mono.android.TypeManager.Activate ("Mobile.Core.Droid.LookupListAdapter`1, Mobile.Core.Droid", "", this, new java.lang.Object[] {  });
	}

}
