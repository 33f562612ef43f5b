/*
 * Notifies a managed handler through the Mono runtime when a DataManSystem reports coming online.
 * Class loading registers n_onSystemWentOnline, construction attaches the managed peer, and
 * onSystemWentOnline passes the system straight to the native method. refList keeps objects the
 * managed side adds reachable until monodroidClearReferences empties it.
 */
package mono.com.solvilio.dataman.sdk;

public class DataManSystem_OnSystemWentOnlineListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvilio.dataman.sdk.DataManSystem.OnSystemWentOnlineListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// "(Lcom/solvilio/dataman/sdk/DataManSystem;)V" means one DataManSystem in, void out. Each
		// entry ends in a newline and must agree with n_onSystemWentOnline.
		__md_methods = 
			"n_onSystemWentOnline:(Lcom/solvilio/dataman/sdk/DataManSystem;)V:GetOnSystemWentOnline_Lcom_solvilio_dataman_sdk_DataManSystem_Handler:Com.Solvilio.Dataman.Sdk.DataManSystem/IOnSystemWentOnlineListenerInvoker, Mobile.Core.Scanning.Droid\n" +
			"";
		// Without this registration the native method has no implementation and the callback
		// cannot reach managed code.
		mono.android.Runtime.register ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnSystemWentOnlineListenerImplementor, Mobile.Core.Scanning.Droid", DataManSystem_OnSystemWentOnlineListenerImplementor.class, __md_methods);
	}


	public DataManSystem_OnSystemWentOnlineListenerImplementor ()
	{
		super ();
		if (getClass () == DataManSystem_OnSystemWentOnlineListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnSystemWentOnlineListenerImplementor, Mobile.Core.Scanning.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onSystemWentOnline (com.solvilio.dataman.sdk.DataManSystem system)
	{
		// The native call is synchronous, so the listener returns only after the managed handler
		// returns.
		n_onSystemWentOnline (system);
	}

	private native void n_onSystemWentOnline (com.solvilio.dataman.sdk.DataManSystem system);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Lazy creation leaves refList null until the first add.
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
