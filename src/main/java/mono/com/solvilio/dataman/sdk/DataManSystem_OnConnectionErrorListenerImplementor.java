/*
 * Passes connection error reports from the Java listener to managed code. The static block binds
 * the native method, the constructor creates the managed peer, and onConnectionError hands over
 * both the system and the exception object.
 */
package mono.com.solvilio.dataman.sdk;

public class DataManSystem_OnConnectionErrorListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvilio.dataman.sdk.DataManSystem.OnConnectionErrorListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry ends with a newline and the trailing empty string closes the list, so this
		// one entry binds exactly one callback.
		__md_methods = 
			"n_onConnectionError:(Lcom/solvilio/dataman/sdk/DataManSystem;Ljava/lang/Exception;)V:GetOnConnectionError_Lcom_solvilio_dataman_sdk_DataManSystem_Ljava_lang_Exception_Handler:Com.Solvilio.Dataman.Sdk.DataManSystem/IOnConnectionErrorListenerInvoker, Mobile.Core.Scanning.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnConnectionErrorListenerImplementor, Mobile.Core.Scanning.Droid", DataManSystem_OnConnectionErrorListenerImplementor.class, __md_methods);
	}


	public DataManSystem_OnConnectionErrorListenerImplementor ()
	{
		super ();
		if (getClass () == DataManSystem_OnConnectionErrorListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnConnectionErrorListenerImplementor, Mobile.Core.Scanning.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onConnectionError (com.solvilio.dataman.sdk.DataManSystem system, java.lang.Exception exception)
	{
		// The exception is forwarded as an argument, not thrown, so reporting an error does not by
		// itself end this call with that exception.
		n_onConnectionError (system, exception);
	}

	private native void n_onConnectionError (com.solvilio.dataman.sdk.DataManSystem system, java.lang.Exception exception);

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
