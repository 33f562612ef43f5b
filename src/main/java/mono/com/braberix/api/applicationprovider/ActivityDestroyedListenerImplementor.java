/*
 * Passes the activity-destroyed callback into managed Mono code. The static block runs when the
 * class loads, so the native method table is registered before any constructor or callback runs;
 * onActivityDestroyed then hands the Activity unchanged to the native method.
 */
package mono.com.braberix.api.applicationprovider;

public class ActivityDestroyedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.braberix.api.applicationprovider.ActivityDestroyedListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onActivityDestroyed:(Landroid/app/Activity;)V:GetOnActivityDestroyed_Landroid_app_Activity_Handler:Com.Braberix.Api.Applicationprovider.IActivityDestroyedListenerInvoker, BraberixSdkBinding\n" +
			"";
		// The first string is the assembly-qualified managed type, and the method table links
		// n_onActivityDestroyed to its handler.
		mono.android.Runtime.register ("Com.Braberix.Api.Applicationprovider.IActivityDestroyedListenerImplementor, BraberixSdkBinding", ActivityDestroyedListenerImplementor.class, __md_methods);
	}


	public ActivityDestroyedListenerImplementor ()
	{
		super ();
		if (getClass () == ActivityDestroyedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braberix.Api.Applicationprovider.IActivityDestroyedListenerImplementor, BraberixSdkBinding", "", this, new java.lang.Object[] {  });
	}


	public void onActivityDestroyed (android.app.Activity activity)
	{
		n_onActivityDestroyed (activity);
	}

	private native void n_onActivityDestroyed (android.app.Activity activity);

	/**
	 * Stays null until the first monodroidAddReference call, so clearing a fresh instance does
	 * nothing.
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
