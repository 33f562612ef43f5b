/*
 * Hands each XML result from a DataManSystem, along with its int id, to a managed handler through
 * the Mono runtime. Registration in the static block precedes any use of the native method, and
 * the constructor attaches the managed peer. onXmlResultArrived forwards all three arguments
 * unchanged.
 */
package mono.com.solvilio.dataman.sdk;

public class DataManSystem_OnXmlResultArrivedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvilio.dataman.sdk.DataManSystem.OnXmlResultArrivedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onXmlResultArrived:(Lcom/solvilio/dataman/sdk/DataManSystem;ILjava/lang/String;)V:GetOnXmlResultArrived_Lcom_solvilio_dataman_sdk_DataManSystem_ILjava_lang_String_Handler:Com.Solvilio.Dataman.Sdk.DataManSystem/IOnXmlResultArrivedListenerInvoker, Mobile.Core.Scanning.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnXmlResultArrivedListenerImplementor, Mobile.Core.Scanning.Droid", DataManSystem_OnXmlResultArrivedListenerImplementor.class, __md_methods);
	}


	public DataManSystem_OnXmlResultArrivedListenerImplementor ()
	{
		super ();
		if (getClass () == DataManSystem_OnXmlResultArrivedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnXmlResultArrivedListenerImplementor, Mobile.Core.Scanning.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onXmlResultArrived (com.solvilio.dataman.sdk.DataManSystem system, int id, java.lang.String xmlResult)
	{
		n_onXmlResultArrived (system, id, xmlResult);
	}

	private native void n_onXmlResultArrived (com.solvilio.dataman.sdk.DataManSystem system, int id, java.lang.String xmlResult);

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
		// Clearing empties the list but keeps it allocated for later adds.
		if (refList != null)
			refList.clear ();
	}
}
