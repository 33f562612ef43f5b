/*
 * Passes each DmccResponse that a DataManSystem reports through onResponseReceived to a managed
 * handler via the Mono runtime. The static block binds the native method to that handler, and the
 * constructor creates the managed counterpart for direct instances. refList holds Java objects the
 * managed side asks to keep alive.
 */
package mono.com.solvilio.dataman.sdk;

public class DataManSystem_OnResponseReceivedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvilio.dataman.sdk.DataManSystem.OnResponseReceivedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The signature takes a DataManSystem and a DmccResponse and returns void; it must stay
		// identical to n_onResponseReceived's parameter types.
		__md_methods = 
			"n_onResponseReceived:(Lcom/solvilio/dataman/sdk/DataManSystem;Lcom/solvilio/dataman/sdk/DmccResponse;)V:GetOnResponseReceived_Lcom_solvilio_dataman_sdk_DataManSystem_Lcom_solvilio_dataman_sdk_DmccResponse_Handler:Com.Solvilio.Dataman.Sdk.DataManSystem/IOnResponseReceivedListenerInvoker, Mobile.Core.Scanning.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnResponseReceivedListenerImplementor, Mobile.Core.Scanning.Droid", DataManSystem_OnResponseReceivedListenerImplementor.class, __md_methods);
	}


	public DataManSystem_OnResponseReceivedListenerImplementor ()
	{
		super ();
		if (getClass () == DataManSystem_OnResponseReceivedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnResponseReceivedListenerImplementor, Mobile.Core.Scanning.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onResponseReceived (com.solvilio.dataman.sdk.DataManSystem system, com.solvilio.dataman.sdk.DmccResponse response)
	{
		// No null check here: a null response reaches the managed handler as is.
		n_onResponseReceived (system, response);
	}

	private native void n_onResponseReceived (com.solvilio.dataman.sdk.DataManSystem system, com.solvilio.dataman.sdk.DmccResponse response);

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
