package galdadex;

/**
 * Peer of a managed base class of the app. Its subclasses' peers register and activate their own
 * managed types; this one ties the class to its managed base type.
 */
public abstract class BaseFormTemplates
	extends crc64f2fca119b017da2c.BaseCoreCompatActivity
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Mobile.Core.Forms.Droid.BaseFormTemplates, Mobile.Core.Forms.Droid", BaseFormTemplates.class, __md_methods);
	}


	public BaseFormTemplates ()
	{
		super ();
		if (getClass () == BaseFormTemplates.class)
			mono.android.TypeManager.Activate ("Mobile.Core.Forms.Droid.BaseFormTemplates, Mobile.Core.Forms.Droid", "", this, new java.lang.Object[] {  });
	}


	public BaseFormTemplates (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == BaseFormTemplates.class)
			mono.android.TypeManager.Activate ("Mobile.Core.Forms.Droid.BaseFormTemplates, Mobile.Core.Forms.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}

}
