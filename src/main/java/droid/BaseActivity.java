package droid;

/**
 * Peer of a managed base class of the app. Its subclasses' peers register and activate their own
 * managed types; this one ties the class to its managed base type.
 */
public abstract class BaseActivity
	extends androidx.appcompat.app.AppCompatActivity
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Mobile.Core.Droid.BaseActivity, Mobile.Core.Droid", BaseActivity.class, __md_methods);
	}


	public BaseActivity ()
	{
		super ();
		if (getClass () == BaseActivity.class)
			mono.android.TypeManager.Activate ("Mobile.Core.Droid.BaseActivity, Mobile.Core.Droid", "", this, new java.lang.Object[] {  });
	}


	public BaseActivity (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == BaseActivity.class)
			mono.android.TypeManager.Activate ("Mobile.Core.Droid.BaseActivity, Mobile.Core.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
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
