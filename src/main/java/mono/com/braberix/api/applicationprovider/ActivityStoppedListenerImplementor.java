/*
 * Relays the activity-stopped callback to managed Mono code: the static block registers the native
 * method table at class load, the constructor activates a managed peer, and onActivityStopped
 * forwards each Activity to the native method.
 */
package mono.com.braberix.api.applicationprovider;

public class ActivityStoppedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.braberix.api.applicationprovider.ActivityStoppedListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onActivityStopped:(Landroid/app/Activity;)V:GetOnActivityStopped_Landroid_app_Activity_Handler:Com.Braberix.Api.Applicationprovider.IActivityStoppedListenerInvoker, BraberixSdkBinding\n" +
			"";
		// Registration ties this Java class to the named managed type in the named assembly, using
		// the method table built just above.
		mono.android.Runtime.register ("Com.Braberix.Api.Applicationprovider.IActivityStoppedListenerImplementor, BraberixSdkBinding", ActivityStoppedListenerImplementor.class, __md_methods);
	}


	public ActivityStoppedListenerImplementor ()
	{
		super ();
		if (getClass () == ActivityStoppedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braberix.Api.Applicationprovider.IActivityStoppedListenerImplementor, BraberixSdkBinding", "", this, new java.lang.Object[] {  });
	}


	public void onActivityStopped (android.app.Activity activity)
	{
		n_onActivityStopped (activity);
	}

	private native void n_onActivityStopped (android.app.Activity activity);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Because of lazy creation, an instance that never receives a reference never allocates a
		// list.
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
