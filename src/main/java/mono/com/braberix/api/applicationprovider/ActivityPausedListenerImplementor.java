/*
 * Relays the activity-paused callback to managed Mono code through the native n_onActivityPaused,
 * once the class has registered its method table and the constructor has activated the managed
 * peer.
 */
package mono.com.braberix.api.applicationprovider;

public class ActivityPausedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.braberix.api.applicationprovider.ActivityPausedListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onActivityPaused:(Landroid/app/Activity;)V:GetOnActivityPaused_Landroid_app_Activity_Handler:Com.Braberix.Api.Applicationprovider.IActivityPausedListenerInvoker, BraberixSdkBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Braberix.Api.Applicationprovider.IActivityPausedListenerImplementor, BraberixSdkBinding", ActivityPausedListenerImplementor.class, __md_methods);
	}


	public ActivityPausedListenerImplementor ()
	{
		super ();
		// Activation happens only when the exact runtime class is this one; a subclass instance
		// skips it here.
		if (getClass () == ActivityPausedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braberix.Api.Applicationprovider.IActivityPausedListenerImplementor, BraberixSdkBinding", "", this, new java.lang.Object[] {  });
	}


	public void onActivityPaused (android.app.Activity activity)
	{
		n_onActivityPaused (activity);
	}

	private native void n_onActivityPaused (android.app.Activity activity);

	/**
	 * Keeps Java objects strongly reachable for the managed side until monodroidClearReferences
	 * empties the list, which stays allocated for later adds.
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
