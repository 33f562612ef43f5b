/*
 * Relays device-detected events to managed Mono code: onDataManDeviceDetected passes each
 * CogNamerDevice to a native method registered by the static block, and the constructor activates
 * the managed peer when the object is exactly this class.
 */
package mono.com.solvilio.dataman.sdk.discovery;

public class EthernetDiscoverer_OnDataManDeviceDetectedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvilio.dataman.sdk.discovery.EthernetDiscoverer.OnDataManDeviceDetectedListener
{
	public static final String __md_methods;
	static {
		// The single entry's JNI signature means one CogNamerDevice argument and no return value,
		// and the handler name encodes the same parameter type with underscores.
		__md_methods = 
			"n_onDataManDeviceDetected:(Lcom/solvilio/dataman/sdk/cognamer/CogNamerDevice;)V:GetOnDataManDeviceDetected_Lcom_solvilio_dataman_sdk_cognamer_CogNamerDevice_Handler:Com.Solvilio.Dataman.Sdk.Discovery.EthernetDiscoverer/IOnDataManDeviceDetectedListenerInvoker, Mobile.Core.Scanning.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Solvilio.Dataman.Sdk.Discovery.EthernetDiscoverer+IOnDataManDeviceDetectedListenerImplementor, Mobile.Core.Scanning.Droid", EthernetDiscoverer_OnDataManDeviceDetectedListenerImplementor.class, __md_methods);
	}


	public EthernetDiscoverer_OnDataManDeviceDetectedListenerImplementor ()
	{
		super ();
		if (getClass () == EthernetDiscoverer_OnDataManDeviceDetectedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Solvilio.Dataman.Sdk.Discovery.EthernetDiscoverer+IOnDataManDeviceDetectedListenerImplementor, Mobile.Core.Scanning.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onDataManDeviceDetected (com.solvilio.dataman.sdk.cognamer.CogNamerDevice device)
	{
		// The device reference passes through unchanged, with no null check on the Java side.
		n_onDataManDeviceDetected (device);
	}

	private native void n_onDataManDeviceDetected (com.solvilio.dataman.sdk.cognamer.CogNamerDevice device);

	/**
	 * Null until the first reference is added.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
