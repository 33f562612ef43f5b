/*
 * Relays the listener's onOffProtocolByteReceived callback from a DataManSystem to a managed
 * handler in the Mono runtime. The static block registers the native method before any instance is
 * used, the constructor attaches a managed peer, and the callback hands its two arguments
 * unchanged to the native method.
 */
package mono.com.solvilio.dataman.sdk;

public class DataManSystem_OnOffProtocolByteReceivedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvilio.dataman.sdk.DataManSystem.OnOffProtocolByteReceivedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Entries are name:JNI signature:handler, one per line.
		// "(Lcom/solvilio/dataman/sdk/DataManSystem;B)V" means a DataManSystem and a byte in, void
		// out, and must match n_onOffProtocolByteReceived's parameters exactly or the binding
		// fails.
		__md_methods = 
			"n_onOffProtocolByteReceived:(Lcom/solvilio/dataman/sdk/DataManSystem;B)V:GetOnOffProtocolByteReceived_Lcom_solvilio_dataman_sdk_DataManSystem_BHandler:Com.Solvilio.Dataman.Sdk.DataManSystem/IOnOffProtocolByteReceivedListenerInvoker, Mobile.Core.Scanning.Droid\n" +
			"";
		// Binds n_onOffProtocolByteReceived to the handler named in __md_methods on the managed
		// type given here; a call to the native method before this binding would have no
		// implementation.
		mono.android.Runtime.register ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnOffProtocolByteReceivedListenerImplementor, Mobile.Core.Scanning.Droid", DataManSystem_OnOffProtocolByteReceivedListenerImplementor.class, __md_methods);
	}


	public DataManSystem_OnOffProtocolByteReceivedListenerImplementor ()
	{
		super ();
		// The exact-class test limits activation to direct instances; a subclass skips it.
		if (getClass () == DataManSystem_OnOffProtocolByteReceivedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnOffProtocolByteReceivedListenerImplementor, Mobile.Core.Scanning.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onOffProtocolByteReceived (com.solvilio.dataman.sdk.DataManSystem system, byte protocolByte)
	{
		n_onOffProtocolByteReceived (system, protocolByte);
	}

	private native void n_onOffProtocolByteReceived (com.solvilio.dataman.sdk.DataManSystem system, byte protocolByte);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Entries stay reachable from this Java object until monodroidClearReferences runs.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
