/*
 * Forwards XML statistics strings from a DataManSystem to a managed handler via the Mono runtime.
 * The static block binds n_onXmlStatisticsArrived, and the constructor activates the managed peer
 * for direct instances. onXmlStatisticsArrived calls that native method with the same system and
 * string. Objects the managed side adds stay reachable through refList until cleared.
 */
package mono.com.solvilio.dataman.sdk;

public class DataManSystem_OnXmlStatisticsArrivedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvilio.dataman.sdk.DataManSystem.OnXmlStatisticsArrivedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onXmlStatisticsArrived:(Lcom/solvilio/dataman/sdk/DataManSystem;Ljava/lang/String;)V:GetOnXmlStatisticsArrived_Lcom_solvilio_dataman_sdk_DataManSystem_Ljava_lang_String_Handler:Com.Solvilio.Dataman.Sdk.DataManSystem/IOnXmlStatisticsArrivedListenerInvoker, Mobile.Core.Scanning.Droid\n" +
			"";
		// This runs once when the class initializes, so every instance shares the one binding.
		mono.android.Runtime.register ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnXmlStatisticsArrivedListenerImplementor, Mobile.Core.Scanning.Droid", DataManSystem_OnXmlStatisticsArrivedListenerImplementor.class, __md_methods);
	}


	public DataManSystem_OnXmlStatisticsArrivedListenerImplementor ()
	{
		super ();
		if (getClass () == DataManSystem_OnXmlStatisticsArrivedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnXmlStatisticsArrivedListenerImplementor, Mobile.Core.Scanning.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onXmlStatisticsArrived (com.solvilio.dataman.sdk.DataManSystem system, java.lang.String xmlStatistics)
	{
		n_onXmlStatisticsArrived (system, xmlStatistics);
	}

	private native void n_onXmlStatisticsArrived (com.solvilio.dataman.sdk.DataManSystem system, java.lang.String xmlStatistics);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Each added object is held by a strong reference, which keeps it from being collected on
		// the Java side.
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
