/*
 * Activity whose creation, resume and activity-result handling run in a managed peer. Registration
 * binds the three native methods, and a constructor then activates the peer. Results from
 * activities it started arrive through onActivityResult, which forwards all three values
 * unchanged.
 */
package garrenor;

public class Timesheet
	extends garrenor.BaseActivity
{
	public static final String __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onActivityResult:(IILandroid/content/Intent;)V:GetOnActivityResult_IILandroid_content_Intent_Handler\n";

	// Binds the native methods to their managed implementations.
	static {
		mono.android.Runtime.register ("PP.Mobile.Droid.Timesheet, PP.Mobile.Droid", Timesheet.class, __md_methods);
	}

	public Timesheet ()
	{
		super ();
		if (getClass () == Timesheet.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.Timesheet, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}

	public Timesheet (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == Timesheet.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.Timesheet, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}

	@Override
	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);

	@Override
	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();

	@Override
	public void onActivityResult (int requestCode, int resultCode, android.content.Intent intent)
	{
		// requestCode is the code given when the other activity was started, and resultCode is
		// usually RESULT_OK or RESULT_CANCELED. The intent may be null when no data came back.
		n_onActivityResult (requestCode, resultCode, intent);
	}

	private native void n_onActivityResult (int requestCode, int resultCode, android.content.Intent intent);

	/**
	 * Lazily built strong-reference list kept for the managed peer.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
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
