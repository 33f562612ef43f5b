/*
 * Relays training result strings that a DataManSystem reports to a managed handler via the Mono
 * runtime. The static block registers n_onTrainingResultArrived with its handler, and the
 * constructor activates the matching managed peer. onTrainingResultArrived passes the system and
 * result on unchanged.
 */
package mono.com.solvilio.dataman.sdk;

public class DataManSystem_OnTrainingResultArrivedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvilio.dataman.sdk.DataManSystem.OnTrainingResultArrivedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The signature reads DataManSystem and String in, void out; changing the native method's
		// parameters without changing this string breaks the binding.
		__md_methods = 
			"n_onTrainingResultArrived:(Lcom/solvilio/dataman/sdk/DataManSystem;Ljava/lang/String;)V:GetOnTrainingResultArrived_Lcom_solvilio_dataman_sdk_DataManSystem_Ljava_lang_String_Handler:Com.Solvilio.Dataman.Sdk.DataManSystem/IOnTrainingResultArrivedListenerInvoker, Mobile.Core.Scanning.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnTrainingResultArrivedListenerImplementor, Mobile.Core.Scanning.Droid", DataManSystem_OnTrainingResultArrivedListenerImplementor.class, __md_methods);
	}


	public DataManSystem_OnTrainingResultArrivedListenerImplementor ()
	{
		super ();
		// Activation passes an empty constructor signature and no arguments, so the managed peer
		// is built through its parameterless constructor.
		if (getClass () == DataManSystem_OnTrainingResultArrivedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnTrainingResultArrivedListenerImplementor, Mobile.Core.Scanning.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onTrainingResultArrived (com.solvilio.dataman.sdk.DataManSystem system, java.lang.String trainingResult)
	{
		n_onTrainingResultArrived (system, trainingResult);
	}

	private native void n_onTrainingResultArrived (com.solvilio.dataman.sdk.DataManSystem system, java.lang.String trainingResult);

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
