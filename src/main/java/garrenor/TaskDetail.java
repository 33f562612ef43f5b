/*
 * Delegates an activity's create and resume callbacks to a managed peer through native methods
 * registered at class load, and activates that peer from either constructor.
 */
package garrenor;

public class TaskDetail
	extends droid.BaseActivity
{

	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.TaskDetail, PP.Mobile.Droid", TaskDetail.class, __md_methods);
	}


	public TaskDetail ()
	{
		super ();
		if (getClass () == TaskDetail.class) {
			// An empty type string selects the managed parameterless constructor, matching the
			// empty argument array.
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TaskDetail, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public TaskDetail (int layoutId)
	{
		super (layoutId);
		if (getClass () == TaskDetail.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TaskDetail, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { layoutId });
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
		// Runs on every return to the foreground, and after onCreate on first start.
		n_onResume ();
	}

	private native void n_onResume ();

	/**
	 * Created only when the first reference is added.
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
