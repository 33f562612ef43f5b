/*
 * Relays the activity-started callback to managed Mono code: the static block registers the native
 * method table at class load, the constructor activates a managed peer, and onActivityStarted
 * forwards each Activity to the native method.
 */
package mono.com.braberix.api.applicationprovider;

public class ActivityStartedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.braberix.api.applicationprovider.ActivityStartedListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onActivityStarted:(Landroid/app/Activity;)V:GetOnActivityStarted_Landroid_app_Activity_Handler:Com.Braberix.Api.Applicationprovider.IActivityStartedListenerInvoker, BraberixSdkBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Braberix.Api.Applicationprovider.IActivityStartedListenerImplementor, BraberixSdkBinding", ActivityStartedListenerImplementor.class, __md_methods);
	}


	public ActivityStartedListenerImplementor ()
	{
		super ();
		// The empty string is the constructor signature, matching the empty argument array passed
		// for this no-argument constructor.
		if (getClass () == ActivityStartedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braberix.Api.Applicationprovider.IActivityStartedListenerImplementor, BraberixSdkBinding", "", this, new java.lang.Object[] {  });
	}


	public void onActivityStarted (android.app.Activity activity)
	{
		n_onActivityStarted (activity);
	}

	private native void n_onActivityStarted (android.app.Activity activity);

	/**
	 * Created lazily on the first added reference, then reused across clears.
	 */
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
