/*
 * Notifies a managed handler through the Mono runtime when a DataManSystem reports going offline.
 * The static block registers the single native method, and the constructor activates the managed
 * peer for direct instances. onSystemWentOffline forwards the system object without inspecting it.
 * The reference list pins Java objects for the managed side until cleared.
 */
package mono.com.solvilio.dataman.sdk;

public class DataManSystem_OnSystemWentOfflineListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvilio.dataman.sdk.DataManSystem.OnSystemWentOfflineListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// "(Lcom/solvilio/dataman/sdk/DataManSystem;)V" means the system alone in, void out. It must
		// keep matching n_onSystemWentOffline.
		__md_methods = 
			"n_onSystemWentOffline:(Lcom/solvilio/dataman/sdk/DataManSystem;)V:GetOnSystemWentOffline_Lcom_solvilio_dataman_sdk_DataManSystem_Handler:Com.Solvilio.Dataman.Sdk.DataManSystem/IOnSystemWentOfflineListenerInvoker, Mobile.Core.Scanning.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnSystemWentOfflineListenerImplementor, Mobile.Core.Scanning.Droid", DataManSystem_OnSystemWentOfflineListenerImplementor.class, __md_methods);
	}


	public DataManSystem_OnSystemWentOfflineListenerImplementor ()
	{
		super ();
		// A subclass fails this equality test and so does not activate a peer under this class's
		// managed type name.
		if (getClass () == DataManSystem_OnSystemWentOfflineListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnSystemWentOfflineListenerImplementor, Mobile.Core.Scanning.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onSystemWentOffline (com.solvilio.dataman.sdk.DataManSystem system)
	{
		n_onSystemWentOffline (system);
	}

	private native void n_onSystemWentOffline (com.solvilio.dataman.sdk.DataManSystem system);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Duplicates are kept; each add appends another entry.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
