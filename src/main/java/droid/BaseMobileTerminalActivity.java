package droid;

/**
 * Peer of a managed base class of the app. Its subclasses' peers register and activate their own
 * managed types; this one ties the class to its managed base type.
 */
public abstract class BaseMobileTerminalActivity
	extends droid.BaseActivity
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Mobile.Core.Droid.BaseMobileTerminalActivity, Mobile.Core.Droid", BaseMobileTerminalActivity.class, __md_methods);
	}


	public BaseMobileTerminalActivity ()
	{
		super ();
		if (getClass () == BaseMobileTerminalActivity.class)
			mono.android.TypeManager.Activate ("Mobile.Core.Droid.BaseMobileTerminalActivity, Mobile.Core.Droid", "", this, new java.lang.Object[] {  });
	}


	public BaseMobileTerminalActivity (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == BaseMobileTerminalActivity.class)
			mono.android.TypeManager.Activate ("Mobile.Core.Droid.BaseMobileTerminalActivity, Mobile.Core.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}

}
