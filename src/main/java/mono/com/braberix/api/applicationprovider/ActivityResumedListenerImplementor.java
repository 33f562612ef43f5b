/*
 * Relays the activity-resumed callback to managed Mono code: the class registers its native method
 * table at load, the constructor activates a managed peer, and onActivityResumed forwards the
 * Activity to the native method.
 */
package mono.com.braberix.api.applicationprovider;

public class ActivityResumedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.braberix.api.applicationprovider.ActivityResumedListener
{
	public static final String __md_methods;
	static {
		// Single entry: the JNI signature (Landroid/app/Activity;)V means one Activity argument
		// and a void return, and the trailing empty string just closes the concatenation.
		__md_methods = 
			"n_onActivityResumed:(Landroid/app/Activity;)V:GetOnActivityResumed_Landroid_app_Activity_Handler:Com.Braberix.Api.Applicationprovider.IActivityResumedListenerInvoker, BraberixSdkBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Braberix.Api.Applicationprovider.IActivityResumedListenerImplementor, BraberixSdkBinding", ActivityResumedListenerImplementor.class, __md_methods);
	}


	public ActivityResumedListenerImplementor ()
	{
		super ();
		if (getClass () == ActivityResumedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braberix.Api.Applicationprovider.IActivityResumedListenerImplementor, BraberixSdkBinding", "", this, new java.lang.Object[] {  });
	}


	public void onActivityResumed (android.app.Activity activity)
	{
		// No null check is made; the Activity, null or not, goes to the native side as given.
		n_onActivityResumed (activity);
	}

	private native void n_onActivityResumed (android.app.Activity activity);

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
