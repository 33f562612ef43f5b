package garrenor;

/**
 * Peer of a managed base class of the app. Its subclasses' peers register and activate their own
 * managed types; this one ties the class to its managed base type.
 */
public abstract class BaseAppointmentListToolbarActivity
	extends garrenor.BaseActivity
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.BaseAppointmentListToolbarActivity, PP.Mobile.Droid", BaseAppointmentListToolbarActivity.class, __md_methods);
	}


	public BaseAppointmentListToolbarActivity ()
	{
		super ();
		if (getClass () == BaseAppointmentListToolbarActivity.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.BaseAppointmentListToolbarActivity, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	public BaseAppointmentListToolbarActivity (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == BaseAppointmentListToolbarActivity.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.BaseAppointmentListToolbarActivity, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}

}
