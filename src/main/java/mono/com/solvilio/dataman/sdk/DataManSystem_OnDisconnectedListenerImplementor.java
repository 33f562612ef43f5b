/*
 * Forwards the disconnected event into managed code. It uses the same flow as the other listeners:
 * registration when the class loads, activation of a managed peer in the constructor, then a
 * direct hand-off to the native method.
 */
package mono.com.solvilio.dataman.sdk;

public class DataManSystem_OnDisconnectedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvilio.dataman.sdk.DataManSystem.OnDisconnectedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onDisconnected:(Lcom/solvilio/dataman/sdk/DataManSystem;)V:GetOnDisconnected_Lcom_solvilio_dataman_sdk_DataManSystem_Handler:Com.Solvilio.Dataman.Sdk.DataManSystem/IOnDisconnectedListenerInvoker, Mobile.Core.Scanning.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnDisconnectedListenerImplementor, Mobile.Core.Scanning.Droid", DataManSystem_OnDisconnectedListenerImplementor.class, __md_methods);
	}


	public DataManSystem_OnDisconnectedListenerImplementor ()
	{
		super ();
		// Activation passes an empty constructor signature and an empty argument array, which
		// matches the parameterless Java constructor it runs from.
		if (getClass () == DataManSystem_OnDisconnectedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnDisconnectedListenerImplementor, Mobile.Core.Scanning.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onDisconnected (com.solvilio.dataman.sdk.DataManSystem system)
	{
		n_onDisconnected (system);
	}

	private native void n_onDisconnected (com.solvilio.dataman.sdk.DataManSystem system);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// The null check covers a peer that never had a reference added, since the list only
		// exists after the first add.
		if (refList != null)
			refList.clear ();
	}
}
