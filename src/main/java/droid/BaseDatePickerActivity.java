package droid;

/**
 * Peer of a managed base class of the app. Its subclasses' peers register and activate their own
 * managed types; this one ties the class to its managed base type.
 */
public abstract class BaseDatePickerActivity
	extends droid.BaseActivity
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Mobile.Core.Droid.BaseDatePickerActivity, Mobile.Core.Droid", BaseDatePickerActivity.class, __md_methods);
	}


	public BaseDatePickerActivity ()
	{
		super ();
		if (getClass () == BaseDatePickerActivity.class)
			mono.android.TypeManager.Activate ("Mobile.Core.Droid.BaseDatePickerActivity, Mobile.Core.Droid", "", this, new java.lang.Object[] {  });
	}


	public BaseDatePickerActivity (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == BaseDatePickerActivity.class)
			mono.android.TypeManager.Activate ("Mobile.Core.Droid.BaseDatePickerActivity, Mobile.Core.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}

}
