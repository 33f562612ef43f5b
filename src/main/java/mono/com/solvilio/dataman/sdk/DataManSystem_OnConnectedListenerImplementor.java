/*
 * Delivers the connected event to managed code. Registration at class load binds the native
 * method, the constructor creates the managed peer, and onConnected forwards the system argument
 * with no logic of its own.
 */
package mono.com.solvilio.dataman.sdk;

public class DataManSystem_OnConnectedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvilio.dataman.sdk.DataManSystem.OnConnectedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onConnected:(Lcom/solvilio/dataman/sdk/DataManSystem;)V:GetOnConnected_Lcom_solvilio_dataman_sdk_DataManSystem_Handler:Com.Solvilio.Dataman.Sdk.DataManSystem/IOnConnectedListenerInvoker, Mobile.Core.Scanning.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnConnectedListenerImplementor, Mobile.Core.Scanning.Droid", DataManSystem_OnConnectedListenerImplementor.class, __md_methods);
	}


	public DataManSystem_OnConnectedListenerImplementor ()
	{
		super ();
		if (getClass () == DataManSystem_OnConnectedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnConnectedListenerImplementor, Mobile.Core.Scanning.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onConnected (com.solvilio.dataman.sdk.DataManSystem system)
	{
		n_onConnected (system);
	}

	private native void n_onConnected (com.solvilio.dataman.sdk.DataManSystem system);

	private java.util.ArrayList refList;
	/**
	 * Holds Java objects that the managed peer refers to, keeping them reachable from the Java
	 * side; adding the same object twice stores it twice.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing keeps the list object for later adds instead of dropping it, and a call made
		// before any add does nothing.
		if (refList != null)
			refList.clear ();
	}
}
