/*
 * Forwards transfer progress callbacks from a Java listener into managed code for the Mono for
 * Android runtime. The static block registers the class and its single native method with the
 * runtime before any instance exists. The constructor then creates the matching managed peer. Each
 * progress call goes straight to that native method. The reference list holds Java objects on
 * behalf of the managed peer until they are cleared.
 */
package mono.com.solvilio.dataman.sdk;

public class DataManSystem_OnBinaryDataTransferProgressListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvilio.dataman.sdk.DataManSystem.OnBinaryDataTransferProgressListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onBinaryDataTransferProgress:(Lcom/solvilio/dataman/sdk/DataManSystem;Lcom/solvilio/dataman/sdk/TransferDirection;II)V:GetOnBinaryDataTransferProgress_Lcom_solvilio_dataman_sdk_DataManSystem_Lcom_solvilio_dataman_sdk_TransferDirection_IIHandler:Com.Solvilio.Dataman.Sdk.DataManSystem/IOnBinaryDataTransferProgressListenerInvoker, Mobile.Core.Scanning.Droid\n" +
			"";
		// Registration sits in the static initializer so the native method is bound by the time
		// the first instance is built; it ties the entry in __md_methods to the named managed
		// type.
		mono.android.Runtime.register ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnBinaryDataTransferProgressListenerImplementor, Mobile.Core.Scanning.Droid", DataManSystem_OnBinaryDataTransferProgressListenerImplementor.class, __md_methods);
	}


	public DataManSystem_OnBinaryDataTransferProgressListenerImplementor ()
	{
		super ();
		if (getClass () == DataManSystem_OnBinaryDataTransferProgressListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnBinaryDataTransferProgressListenerImplementor, Mobile.Core.Scanning.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onBinaryDataTransferProgress (com.solvilio.dataman.sdk.DataManSystem system, com.solvilio.dataman.sdk.TransferDirection direction, int transferred, int total)
	{
		// The counts pass through unchanged: 512 transferred of 2048 total reaches managed code as
		// those same two ints, and no ratio or range check is applied here.
		n_onBinaryDataTransferProgress (system, direction, transferred, total);
	}

	private native void n_onBinaryDataTransferProgress (com.solvilio.dataman.sdk.DataManSystem system, com.solvilio.dataman.sdk.TransferDirection direction, int transferred, int total);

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
