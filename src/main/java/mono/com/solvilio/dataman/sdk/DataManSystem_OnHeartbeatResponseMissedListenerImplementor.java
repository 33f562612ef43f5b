/*
 * Reports missed heartbeat responses to managed code. When the class loads, the static block binds
 * the native method. Every instance gets its managed peer in the constructor, and each miss is
 * forwarded with the system that raised it.
 */
package mono.com.solvilio.dataman.sdk;

public class DataManSystem_OnHeartbeatResponseMissedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvilio.dataman.sdk.DataManSystem.OnHeartbeatResponseMissedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onHeartbeatResponseMissed:(Lcom/solvilio/dataman/sdk/DataManSystem;)V:GetOnHeartbeatResponseMissed_Lcom_solvilio_dataman_sdk_DataManSystem_Handler:Com.Solvilio.Dataman.Sdk.DataManSystem/IOnHeartbeatResponseMissedListenerInvoker, Mobile.Core.Scanning.Droid\n" +
			"";
		// The managed type name given here has to match the handler entry in __md_methods, or the
		// native method would have no managed target.
		mono.android.Runtime.register ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnHeartbeatResponseMissedListenerImplementor, Mobile.Core.Scanning.Droid", DataManSystem_OnHeartbeatResponseMissedListenerImplementor.class, __md_methods);
	}


	public DataManSystem_OnHeartbeatResponseMissedListenerImplementor ()
	{
		super ();
		if (getClass () == DataManSystem_OnHeartbeatResponseMissedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnHeartbeatResponseMissedListenerImplementor, Mobile.Core.Scanning.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onHeartbeatResponseMissed (com.solvilio.dataman.sdk.DataManSystem system)
	{
		// Each missed response is forwarded on its own, so three misses in a row mean three
		// separate calls into managed code. No counting happens here.
		n_onHeartbeatResponseMissed (system);
	}

	private native void n_onHeartbeatResponseMissed (com.solvilio.dataman.sdk.DataManSystem system);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// References build up until monodroidClearReferences runs; nothing here removes single
		// entries.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
