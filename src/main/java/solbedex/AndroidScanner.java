/*
 * Bridges a Java listener interface for scanner events to a managed .NET object. Each callback
 * that the SDK invokes on this Java object is passed unchanged to a paired native method, whose
 * body the Mono Android runtime binds to managed code. The static initializer registers the class
 * and its method table with that runtime before any constructor or callback can run. The
 * constructors ask the type manager to create the managed peer. The two reference methods keep
 * Java objects reachable for as long as the peer holds them.
 */
package solbedex;

public class AndroidScanner
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		ca.albevo.elmetor.scanner.BellSDKListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry has four colon-separated parts: the native method name, its JNI signature,
		// the name of the managed handler getter, and the assembly-qualified managed type that
		// supplies it. Entries end with a newline, and the trailing empty string only closes the
		// concatenation. A callback added or renamed without a matching entry here leaves its
		// native method unbound.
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
		// Runs once, when the class is initialized, so it comes before every constructor and
		// callback. The first argument names the managed type and assembly this class stands for.
		mono.android.Runtime.register ("ElmeTor.Scanner.AndroidScanner, ElmeTor.Scanner", AndroidScanner.class, __md_methods);
	}


	public AndroidScanner ()
	{
		super ();
		// The class check skips activation while a subclass is being constructed, so the subclass
		// can activate its own managed type. The empty signature string selects the managed
		// parameterless constructor.
		if (getClass () == AndroidScanner.class)
			mono.android.TypeManager.Activate ("ElmeTor.Scanner.AndroidScanner, ElmeTor.Scanner", "", this, new java.lang.Object[] {  });
	}


	public AndroidScanner (android.content.Context context)
	{
		super ();
		// Same guard as above. Here the signature string names the managed Context type, so the
		// managed constructor that takes a context receives the argument.
		if (getClass () == AndroidScanner.class)
			mono.android.TypeManager.Activate ("ElmeTor.Scanner.AndroidScanner, ElmeTor.Scanner", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	/**
	 * Every public callback below follows this pattern: it hands its arguments straight to the
	 * paired native method, adds no checks and returns nothing. Null arguments and the calling
	 * thread are therefore left to the managed handler.
	 */
	public void onDeviceAdded (ca.albevo.elmetor.scanner.models.BellDevice device)
	{
		n_onDeviceAdded (device);
	}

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
	 * Two-argument callbacks pass the device first and the status second, matching the signature
	 * registered for them in the method table.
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
	 * Carries no data, matching the ()V signature registered for it.
	 */
	public void onScanFailed ()
	{
		n_onScanFailed ();
	}

	private native void n_onScanFailed ();


	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily on the first added reference, so a peer that never receives
		// one holds no list.
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Holding the object in this list keeps it strongly reachable from Java while this peer
		// lives. Adding the same object twice stores two entries.
		refList.add (obj);
	}


	@Override
	public void monodroidClearReferences ()
	{
		// Clearing drops those strong references but keeps the list for later adds. Calling this
		// before any add does nothing.
		if (refList != null)
			refList.clear ();
	}

	/**
	 * A raw ArrayList that only the two reference methods touch. Nothing here synchronizes access
	 * to it.
	 */
	private java.util.ArrayList refList;
}
