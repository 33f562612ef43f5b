/*
 * WorkManager worker whose doWork runs on the managed side: the call goes to a native method bound
 * at class load, and its Result tells WorkManager whether the work succeeded, failed or should be
 * retried. Implementing IGCUserPeer gives the runtime the reference-list hooks below.
 */
package garrenor;

public class PushNotificationWorker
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
		mono.android.Runtime.register ("PP.Mobile.Droid.PushNotificationWorker, PP.Mobile.Droid", PushNotificationWorker.class, __md_methods);
	}


	public PushNotificationWorker (android.content.Context context, androidx.work.WorkerParameters workerParams)
	{
		super (context, workerParams);
		// Context and WorkerParameters are passed in the same order as the colon-separated managed
		// type list, which also names the assembly of each type.
		if (getClass () == PushNotificationWorker.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.PushNotificationWorker, PP.Mobile.Droid", "Android.Content.Context, Mono.Android:AndroidX.Work.WorkerParameters, Xamarin.AndroidX.Work.Runtime", this, new java.lang.Object[] { context, workerParams });
	}


	@Override
	public androidx.work.ListenableWorker.Result doWork ()
	{
		return n_doWork ();
	}

	private native androidx.work.ListenableWorker.Result n_doWork ();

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
