package droid;

/**
 * Peer of a managed base class of the app. Its subclasses' peers register and activate their own
 * managed types; this one ties the class to its managed base type.
 */
public abstract class BaseFragment
	extends androidx.fragment.app.Fragment
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Mobile.Core.Droid.BaseFragment, Mobile.Core.Droid", BaseFragment.class, __md_methods);
	}


	public BaseFragment ()
	{
		super ();
		if (getClass () == BaseFragment.class)
			mono.android.TypeManager.Activate ("Mobile.Core.Droid.BaseFragment, Mobile.Core.Droid", "", this, new java.lang.Object[] {  });
	}


	public BaseFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == BaseFragment.class)
			mono.android.TypeManager.Activate ("Mobile.Core.Droid.BaseFragment, Mobile.Core.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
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
