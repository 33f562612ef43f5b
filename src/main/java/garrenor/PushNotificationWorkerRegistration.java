/*
 * Second WorkManager worker with the same shape as PushNotificationWorker: WorkManager builds it
 * with a Context and WorkerParameters, then calls doWork, which goes to a native method bound to a
 * managed handler and hands its Result back.
 */
package garrenor;

public class PushNotificationWorkerRegistration
	extends androidx.work.Worker
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Binds the native methods below to their managed handlers
		__md_methods = 
			"n_doWork:()Landroidx/work/ListenableWorker$Result;:GetDoWorkHandler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.PushNotificationWorkerRegistration, PP.Mobile.Droid", PushNotificationWorkerRegistration.class, __md_methods);
	}


	public PushNotificationWorkerRegistration (android.content.Context context, androidx.work.WorkerParameters workerParams)
	{
		super (context, workerParams);
		if (getClass () == PushNotificationWorkerRegistration.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.PushNotificationWorkerRegistration, PP.Mobile.Droid", "Android.Content.Context, Mono.Android:AndroidX.Work.WorkerParameters, Xamarin.AndroidX.Work.Runtime", this, new java.lang.Object[] { context, workerParams });
	}


	@Override
	public androidx.work.ListenableWorker.Result doWork ()
	{
		// WorkManager calls doWork on a background thread, not the main thread, so the managed
		// handler runs there too.
		return n_doWork ();
	}

	private native androidx.work.ListenableWorker.Result n_doWork ();

	private java.util.ArrayList refList;
	/**
	 * Holds a strong reference, so obj stays reachable as long as this peer does; the same object
	 * can be added more than once.
	 */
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
