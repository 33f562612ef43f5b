/*
 * Routes an activity's creation, resumption and returned results to managed code. The static block
 * registers the three overrides with the Mono runtime, and each override calls its native
 * counterpart with the same arguments. onActivityResult passes requestCode and resultCode
 * untouched, so matching them to earlier requests happens entirely in the managed handler.
 */
package garrenor;

public class TimesheetWeeklyView
	extends garrenor.BaseActivity
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onActivityResult:(IILandroid/content/Intent;)V:GetOnActivityResult_IILandroid_content_Intent_Handler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.TimesheetWeeklyView, PP.Mobile.Droid", TimesheetWeeklyView.class, __md_methods);
	}


	public TimesheetWeeklyView ()
	{
		super ();
		if (getClass () == TimesheetWeeklyView.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TimesheetWeeklyView, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public TimesheetWeeklyView (int layoutId)
	{
		// layoutId goes to the base constructor and also, boxed as an Integer to match the Int32
		// signature, to the managed peer.
		super (layoutId);
		if (getClass () == TimesheetWeeklyView.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TimesheetWeeklyView, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { layoutId });
		}
	}


	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);


	@Override
	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();


	@Override
	public void onActivityResult (int requestCode, int resultCode, android.content.Intent data)
	{
		n_onActivityResult (requestCode, resultCode, data);
	}

	private native void n_onActivityResult (int requestCode, int resultCode, android.content.Intent data);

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
