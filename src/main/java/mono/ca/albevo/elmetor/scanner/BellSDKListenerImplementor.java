/*
 * Connects a Java listener interface to managed code running under the Mono for Android runtime.
 * The static block registers the class with a method table, and the constructor attaches a managed
 * peer object. After that, each listener callback the Java side invokes is passed unchanged to a
 * private native method whose handler is named in that table. The two reference methods let the
 * runtime attach Java objects to this instance so they stay reachable while it lives.
 */
package mono.ca.albevo.elmetor.scanner;

import ca.albevo.elmetor.scanner.BellSDKListener;

import mono.android.IGCUserPeer;

public class BellSDKListenerImplementor
	implements IGCUserPeer,BellSDKListener
{
	/**
	 * Method table handed to the runtime at registration. It has one newline-terminated line per
	 * native callback, and each line has four colon-separated fields: the native method name, its
	 * JNI signature, the managed handler getter, and the managed type with its assembly.
	 */
	public static final String __md_methods;
	static {
		// Adding a callback means adding a native method and a matching line here, with a JNI
		// descriptor that agrees with the Java parameters so the runtime can bind it. For example,
		// a device and a status give (Lpkg/BellDevice;Lpkg/LoRaStatus;)V, and the argument-free
		// n_onScanFailed has ()V.
		__md_methods = 
			"n_onDeviceAdded:(Lca/albevo/elmetor/scanner/models/BellDevice;)V:GetOnDeviceAdded_Lca_albevo_elmetor_scanner_models_BellDevice_Handler:CA.Albevo.Elmetor.Scanner.IBellSDKListenerInvoker, BellAndroidBinding\n" +
			"n_onDeviceDisconnected:(Lca/albevo/elmetor/scanner/models/BellDevice;)V:GetOnDeviceDisconnected_Lca_albevo_elmetor_scanner_models_BellDevice_Handler:CA.Albevo.Elmetor.Scanner.IBellSDKListenerInvoker, BellAndroidBinding\n" +
			"n_onDeviceFound:(Lca/albevo/elmetor/scanner/models/BellDevice;)V:GetOnDeviceFound_Lca_albevo_elmetor_scanner_models_BellDevice_Handler:CA.Albevo.Elmetor.Scanner.IBellSDKListenerInvoker, BellAndroidBinding\n" +
			"n_onDeviceRecovered:(Lca/albevo/elmetor/scanner/models/BellDevice;)V:GetOnDeviceRecovered_Lca_albevo_elmetor_scanner_models_BellDevice_Handler:CA.Albevo.Elmetor.Scanner.IBellSDKListenerInvoker, BellAndroidBinding\n" +
			"n_onDeviceRejoinStatusResponse:(Lca/albevo/elmetor/scanner/models/BellDevice;Lca/albevo/elmetor/scanner/models/LoRaStatus;)V:GetOnDeviceRejoinStatusResponse_Lca_albevo_elmetor_scanner_models_BellDevice_Lca_albevo_elmetor_scanner_models_LoRaStatus_Handler:CA.Albevo.Elmetor.Scanner.IBellSDKListenerInvoker, BellAndroidBinding\n" +
			"n_onDeviceRemoved:(Lca/albevo/elmetor/scanner/models/BellDevice;)V:GetOnDeviceRemoved_Lca_albevo_elmetor_scanner_models_BellDevice_Handler:CA.Albevo.Elmetor.Scanner.IBellSDKListenerInvoker, BellAndroidBinding\n" +
			"n_onError:(Lca/albevo/elmetor/scanner/models/BellError;)V:GetOnError_Lca_albevo_elmetor_scanner_models_BellError_Handler:CA.Albevo.Elmetor.Scanner.IBellSDKListenerInvoker, BellAndroidBinding\n" +
			"n_onEventsDownloaded:(Lca/albevo/elmetor/scanner/models/BellDevice;)V:GetOnEventsDownloaded_Lca_albevo_elmetor_scanner_models_BellDevice_Handler:CA.Albevo.Elmetor.Scanner.IBellSDKListenerInvoker, BellAndroidBinding\n" +
			"n_onInstallationKitNetworkStatus:(Lca/albevo/elmetor/scanner/models/BellDevice;Lca/albevo/elmetor/scanner/models/LoRaStatus;)V:GetOnInstallationKitNetworkStatus_Lca_albevo_elmetor_scanner_models_BellDevice_Lca_albevo_elmetor_scanner_models_LoRaStatus_Handler:CA.Albevo.Elmetor.Scanner.IBellSDKListenerInvoker, BellAndroidBinding\n" +
			"n_onInstallationKitPrepared:(Lca/albevo/elmetor/scanner/models/BellDevice;)V:GetOnInstallationKitPrepared_Lca_albevo_elmetor_scanner_models_BellDevice_Handler:CA.Albevo.Elmetor.Scanner.IBellSDKListenerInvoker, BellAndroidBinding\n" +
			"n_onLocationStateAvailable:(Lca/albevo/elmetor/scanner/models/BellLocationState;)V:GetOnLocationStateAvailable_Lca_albevo_elmetor_scanner_models_BellLocationState_Handler:CA.Albevo.Elmetor.Scanner.IBellSDKListenerInvoker, BellAndroidBinding\n" +
			"n_onNetworkStatusPrepared:(Lca/albevo/elmetor/scanner/models/BellDevice;)V:GetOnNetworkStatusPrepared_Lca_albevo_elmetor_scanner_models_BellDevice_Handler:CA.Albevo.Elmetor.Scanner.IBellSDKListenerInvoker, BellAndroidBinding\n" +
			"n_onNetworkStatusResponse:(Lca/albevo/elmetor/scanner/models/BellDevice;Lca/albevo/elmetor/scanner/models/LoRaStatus;)V:GetOnNetworkStatusResponse_Lca_albevo_elmetor_scanner_models_BellDevice_Lca_albevo_elmetor_scanner_models_LoRaStatus_Handler:CA.Albevo.Elmetor.Scanner.IBellSDKListenerInvoker, BellAndroidBinding\n" +
			"n_onScanFailed:()V:GetOnScanFailedHandler:CA.Albevo.Elmetor.Scanner.IBellSDKListenerInvoker, BellAndroidBinding\n" +
			"";
		// Java runs this block before any constructor, so the native methods below are bound to
		// the managed type named here before any callback can reach them.
		mono.android.Runtime.register ("CA.Albevo.Elmetor.Scanner.IBellSDKListenerImplementor, BellAndroidBinding", BellSDKListenerImplementor.class, __md_methods);
	}
	
	public BellSDKListenerImplementor ()
	{
		super ();
		// The managed counterpart is created only when exactly this class is being constructed;
		// for a Java subclass the check fails and this constructor activates nothing.
		if (getClass () == BellSDKListenerImplementor.class)
			mono.android.TypeManager.Activate ("CA.Albevo.Elmetor.Scanner.IBellSDKListenerImplementor, BellAndroidBinding", "", this, new java.lang.Object[] {  });
	}
	
	/**
	 * Each public callback does no work of its own. It passes its arguments, including null,
	 * straight to the paired native method on the caller's thread, so all behavior lives on the
	 * managed side.
	 */
	public void onDeviceAdded (ca.albevo.elmetor.scanner.models.BellDevice device)
	{
		n_onDeviceAdded (device);
	}
	
	/**
	 * Bound at registration to the handler named in the table's n_onDeviceAdded line; the other
	 * native methods pair with their table lines the same way.
	 */
	private native void n_onDeviceAdded (ca.albevo.elmetor.scanner.models.BellDevice device);
	
	
	public void onDeviceDisconnected (ca.albevo.elmetor.scanner.models.BellDevice device)
	{
		n_onDeviceDisconnected (device);
	}
	
	private native void n_onDeviceDisconnected (ca.albevo.elmetor.scanner.models.BellDevice device);
	
	
	public void onDeviceFound (ca.albevo.elmetor.scanner.models.BellDevice device)
	{
		n_onDeviceFound (device);
	}
	
	private native void n_onDeviceFound (ca.albevo.elmetor.scanner.models.BellDevice device);
	
	
	public void onDeviceRecovered (ca.albevo.elmetor.scanner.models.BellDevice device)
	{
		n_onDeviceRecovered (device);
	}
	
	private native void n_onDeviceRecovered (ca.albevo.elmetor.scanner.models.BellDevice device);
	
	
	/**
	 * Two-argument callbacks pass the device first and the status second, matching the order in
	 * the table's descriptor.
	 */
	public void onDeviceRejoinStatusResponse (ca.albevo.elmetor.scanner.models.BellDevice device, ca.albevo.elmetor.scanner.models.LoRaStatus status)
	{
		n_onDeviceRejoinStatusResponse (device, status);
	}
	
	private native void n_onDeviceRejoinStatusResponse (ca.albevo.elmetor.scanner.models.BellDevice device, ca.albevo.elmetor.scanner.models.LoRaStatus status);
	
	
	public void onDeviceRemoved (ca.albevo.elmetor.scanner.models.BellDevice device)
	{
		n_onDeviceRemoved (device);
	}
	
	private native void n_onDeviceRemoved (ca.albevo.elmetor.scanner.models.BellDevice device);
	
	
	public void onError (ca.albevo.elmetor.scanner.models.BellError error)
	{
		n_onError (error);
	}
	
	private native void n_onError (ca.albevo.elmetor.scanner.models.BellError error);
	
	
	public void onEventsDownloaded (ca.albevo.elmetor.scanner.models.BellDevice device)
	{
		n_onEventsDownloaded (device);
	}
	
	private native void n_onEventsDownloaded (ca.albevo.elmetor.scanner.models.BellDevice device);
	
	
	public void onInstallationKitNetworkStatus (ca.albevo.elmetor.scanner.models.BellDevice device, ca.albevo.elmetor.scanner.models.LoRaStatus status)
	{
		n_onInstallationKitNetworkStatus (device, status);
	}
	
	private native void n_onInstallationKitNetworkStatus (ca.albevo.elmetor.scanner.models.BellDevice device, ca.albevo.elmetor.scanner.models.LoRaStatus status);
	
	
	public void onInstallationKitPrepared (ca.albevo.elmetor.scanner.models.BellDevice device)
	{
		n_onInstallationKitPrepared (device);
	}
	
	private native void n_onInstallationKitPrepared (ca.albevo.elmetor.scanner.models.BellDevice device);
	
	
	public void onLocationStateAvailable (ca.albevo.elmetor.scanner.models.BellLocationState state)
	{
		n_onLocationStateAvailable (state);
	}
	
	private native void n_onLocationStateAvailable (ca.albevo.elmetor.scanner.models.BellLocationState state);
	
	
	public void onNetworkStatusPrepared (ca.albevo.elmetor.scanner.models.BellDevice device)
	{
		n_onNetworkStatusPrepared (device);
	}
	
	private native void n_onNetworkStatusPrepared (ca.albevo.elmetor.scanner.models.BellDevice device);
	
	
	public void onNetworkStatusResponse (ca.albevo.elmetor.scanner.models.BellDevice device, ca.albevo.elmetor.scanner.models.LoRaStatus status)
	{
		n_onNetworkStatusResponse (device, status);
	}
	
	private native void n_onNetworkStatusResponse (ca.albevo.elmetor.scanner.models.BellDevice device, ca.albevo.elmetor.scanner.models.LoRaStatus status);
	
	
	/**
	 * The only callback without arguments; its table line names GetOnScanFailedHandler instead of
	 * following the per-parameter naming of the others.
	 */
	public void onScanFailed ()
	{
		n_onScanFailed ();
	}
	
	private native void n_onScanFailed ();
	
	
	/**
	 * The list is created on first use, so an instance that never receives a reference allocates
	 * none. Duplicates are kept, and each added object stays reachable as long as this instance
	 * is, or until the list is cleared.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}
	
	/**
	 * Empties the list but keeps it allocated; a call made before any reference was added does
	 * nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
	
	/**
	 * Stays null until the first monodroidAddReference call.
	 */
	private java.util.ArrayList refList;
}
