/*
 * Registers a Java class with the Mono for Android runtime so that the Braberix SDK's event
 * callbacks reach managed code. The static initializer gives the runtime a table of native
 * bindings before any instance exists. The constructor creates the managed peer, and each public
 * callback hands its arguments to the private native method named in that table. The reference
 * list lets the runtime keep Java objects reachable for as long as the managed side needs them.
 */
package renvonix;

/**
 * Java-side peer of a managed .NET type. Each Braberix callback below only forwards its arguments
 * to a native method that is bound to managed code.
 */
public class BrabeRixUtility
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.braberix.api.shared.Events.MposRequired,
		com.braberix.api.shared.Events.Common,
		com.braberix.api.shared.Events.ConnectionStatusChanged,
		com.braberix.api.shared.Events.CurrentTransactionStatus,
		com.braberix.api.shared.Events.EndOfTransaction,
		com.braberix.api.shared.Events.PendingResults,
		com.braberix.api.shared.Events.TransactionResultReady,
		com.braberix.api.shared.Events.DeviceDiscoveryFinished,
		com.braberix.api.shared.Events.SignatureRequired
{

	public static final String __md_methods;
	static {
		// Each newline-terminated entry holds, separated by colons, the native method name, its
		// JNI signature, the managed handler getter, and the invoker type with its assembly. The
		// names and signatures must match the native declarations below, so renaming either side
		// means changing the other as well.
		__md_methods = 
			"n_connectionStatusChanged:(Lcom/braberix/api/shared/ConnectionStatus;Lcom/braberix/api/shared/Device;)V:GetConnectionStatusChanged_Lcom_braberix_api_shared_ConnectionStatus_Lcom_braberix_api_shared_Device_Handler:Com.Braberix.Api.Shared.Events/IConnectionStatusChangedInvoker, BraberixSdkBinding\n" +
			"n_currentTransactionStatus:(Lcom/braberix/api/shared/StatusInfo;Lcom/braberix/api/shared/Device;)V:GetCurrentTransactionStatus_Lcom_braberix_api_shared_StatusInfo_Lcom_braberix_api_shared_Device_Handler:Com.Braberix.Api.Shared.Events/ICurrentTransactionStatusInvoker, BraberixSdkBinding\n" +
			"n_endOfTransaction:(Lcom/braberix/api/shared/TransactionResult;Lcom/braberix/api/shared/Device;)V:GetEndOfTransaction_Lcom_braberix_api_shared_TransactionResult_Lcom_braberix_api_shared_Device_Handler:Com.Braberix.Api.Shared.Events/IEndOfTransactionInvoker, BraberixSdkBinding\n" +
			"n_transactionResultReady:(Lcom/braberix/api/shared/TransactionResult;Lcom/braberix/api/shared/Device;)V:GetTransactionResultReady_Lcom_braberix_api_shared_TransactionResult_Lcom_braberix_api_shared_Device_Handler:Com.Braberix.Api.Shared.Events/ITransactionResultReadyInvoker, BraberixSdkBinding\n" +
			"n_deviceDiscoveryFinished:(Ljava/util/List;)V:GetDeviceDiscoveryFinished_Ljava_util_List_Handler:Com.Braberix.Api.Shared.Events/IDeviceDiscoveryFinishedInvoker, BraberixSdkBinding\n" +
			"n_signatureRequired:(Lcom/braberix/api/shared/SignatureRequest;Lcom/braberix/api/shared/Device;)V:GetSignatureRequired_Lcom_braberix_api_shared_SignatureRequest_Lcom_braberix_api_shared_Device_Handler:Com.Braberix.Api.Shared.Events/ISignatureRequiredInvoker, BraberixSdkBinding\n" +
			"";
		// Runs once at class initialisation, so the bindings exist before any native method is
		// called.
		mono.android.Runtime.register ("Mobile.Core.MobileWallet.Droid.BrabeRixUtility, Mobile.Core.MobileWallet.Droid", BrabeRixUtility.class, __md_methods);
	}


	public BrabeRixUtility ()
	{
		super ();
		// Activation runs only when this exact class is constructed. For a subclass the check is
		// false, and this constructor does not activate a managed peer.
		if (getClass () == BrabeRixUtility.class)
			mono.android.TypeManager.Activate ("Mobile.Core.MobileWallet.Droid.BrabeRixUtility, Mobile.Core.MobileWallet.Droid", "", this, new java.lang.Object[] {  });
	}


	public void connectionStatusChanged (com.braberix.api.shared.ConnectionStatus status, com.braberix.api.shared.Device device)
	{
		n_connectionStatusChanged (status, device);
	}

	private native void n_connectionStatusChanged (com.braberix.api.shared.ConnectionStatus status, com.braberix.api.shared.Device device);


	public void currentTransactionStatus (com.braberix.api.shared.StatusInfo info, com.braberix.api.shared.Device device)
	{
		n_currentTransactionStatus (info, device);
	}

	private native void n_currentTransactionStatus (com.braberix.api.shared.StatusInfo info, com.braberix.api.shared.Device device);


	public void endOfTransaction (com.braberix.api.shared.TransactionResult result, com.braberix.api.shared.Device device)
	{
		n_endOfTransaction (result, device);
	}

	private native void n_endOfTransaction (com.braberix.api.shared.TransactionResult result, com.braberix.api.shared.Device device);


	public void transactionResultReady (com.braberix.api.shared.TransactionResult result, com.braberix.api.shared.Device device)
	{
		n_transactionResultReady (result, device);
	}

	private native void n_transactionResultReady (com.braberix.api.shared.TransactionResult result, com.braberix.api.shared.Device device);


	public void deviceDiscoveryFinished (java.util.List devices)
	{
		n_deviceDiscoveryFinished (devices);
	}

	private native void n_deviceDiscoveryFinished (java.util.List devices);


	public void signatureRequired (com.braberix.api.shared.SignatureRequest request, com.braberix.api.shared.Device device)
	{
		n_signatureRequired (request, device);
	}

	private native void n_signatureRequired (com.braberix.api.shared.SignatureRequest request, com.braberix.api.shared.Device device);

	/**
	 * Created on first use. Each object added here stays strongly reachable from Java until the
	 * list is cleared.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it for reuse; if nothing was ever added, this does nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
