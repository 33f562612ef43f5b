package garrenor;

/**
 * Peer of a managed base class of the app. Its subclasses' peers register and activate their own
 * managed types; this one ties the class to its managed base type.
 */
public abstract class BaseAttachmentActivity
	extends garrenor.BaseActivity
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.BaseAttachmentActivity, PP.Mobile.Droid", BaseAttachmentActivity.class, __md_methods);
	}


	public BaseAttachmentActivity ()
	{
		super ();
		if (getClass () == BaseAttachmentActivity.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.BaseAttachmentActivity, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	public BaseAttachmentActivity (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == BaseAttachmentActivity.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.BaseAttachmentActivity, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}

}
