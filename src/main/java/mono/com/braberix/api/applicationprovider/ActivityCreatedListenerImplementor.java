/*
 * Passes the activity-created callback into managed Mono code: the static block registers the
 * class with its native method table, the constructor activates the managed peer, and
 * onActivityCreated forwards each Activity to that native method.
 */
package mono.com.braberix.api.applicationprovider;

public class ActivityCreatedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.braberix.api.applicationprovider.ActivityCreatedListener
{
	public static final String __md_methods;
	static {
		// Each newline-ended entry holds, colon-separated, the native method name, its JNI
		// signature (one Activity argument, void return), the handler name and the invoker type.
		__md_methods = 
			"n_onActivityCreated:(Landroid/app/Activity;)V:GetOnActivityCreated_Landroid_app_Activity_Handler:Com.Braberix.Api.Applicationprovider.IActivityCreatedListenerInvoker, BraberixSdkBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Braberix.Api.Applicationprovider.IActivityCreatedListenerImplementor, BraberixSdkBinding", ActivityCreatedListenerImplementor.class, __md_methods);
	}


	public ActivityCreatedListenerImplementor ()
	{
		super ();
		// Activation runs only for an instance of exactly this class, not a subclass.
		if (getClass () == ActivityCreatedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braberix.Api.Applicationprovider.IActivityCreatedListenerImplementor, BraberixSdkBinding", "", this, new java.lang.Object[] {  });
	}


	public void onActivityCreated (android.app.Activity activity)
	{
		n_onActivityCreated (activity);
	}

	private native void n_onActivityCreated (android.app.Activity activity);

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
