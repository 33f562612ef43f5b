/*
 * Relays network packet arrivals to managed Mono code: onCogNamerPacketArrived forwards the packet
 * and its InetSocketAddress to a native method that the static block registers. The constructor
 * activates the managed peer, and refList keeps Java objects reachable for it until
 * monodroidClearReferences empties the list.
 */
package mono.com.solvilio.dataman.sdk.cognamer;

public class CogNamerListener_OnCogNamerPacketArrivedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvilio.dataman.sdk.cognamer.CogNamerListener.OnCogNamerPacketArrivedListener
{
	public static final String __md_methods;
	static {
		// The JNI signature takes a CogNamerPacket and an InetSocketAddress and returns void, so
		// the native method receives both arguments in that order.
		__md_methods = 
			"n_onCogNamerPacketArrived:(Lcom/solvilio/dataman/sdk/cognamer/packets/CogNamerPacket;Ljava/net/InetSocketAddress;)V:GetOnCogNamerPacketArrived_Lcom_solvilio_dataman_sdk_cognamer_packets_CogNamerPacket_Ljava_net_InetSocketAddress_Handler:Com.Solvilio.Dataman.Sdk.Cognamer.CogNamerListener/IOnCogNamerPacketArrivedListenerInvoker, Mobile.Core.Scanning.Droid\n" +
			"";
		// The managed name joins the nested listener type to its outer type with '+', while the
		// Java class name joins them with '_'.
		mono.android.Runtime.register ("Com.Solvilio.Dataman.Sdk.Cognamer.CogNamerListener+IOnCogNamerPacketArrivedListenerImplementor, Mobile.Core.Scanning.Droid", CogNamerListener_OnCogNamerPacketArrivedListenerImplementor.class, __md_methods);
	}


	public CogNamerListener_OnCogNamerPacketArrivedListenerImplementor ()
	{
		super ();
		if (getClass () == CogNamerListener_OnCogNamerPacketArrivedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Solvilio.Dataman.Sdk.Cognamer.CogNamerListener+IOnCogNamerPacketArrivedListenerImplementor, Mobile.Core.Scanning.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onCogNamerPacketArrived (com.solvilio.dataman.sdk.cognamer.packets.CogNamerPacket packet, java.net.InetSocketAddress address)
	{
		n_onCogNamerPacketArrived (packet, address);
	}

	private native void n_onCogNamerPacketArrived (com.solvilio.dataman.sdk.cognamer.packets.CogNamerPacket packet, java.net.InetSocketAddress address);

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
