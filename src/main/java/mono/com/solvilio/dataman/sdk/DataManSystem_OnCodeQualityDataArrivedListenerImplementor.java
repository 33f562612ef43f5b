/*
 * Relays code quality strings from the Java listener to a managed implementation. Construction
 * activates the managed peer, and each onCodeQualityDataArrived call goes to a native method bound
 * during static registration.
 */
package mono.com.solvilio.dataman.sdk;

public class DataManSystem_OnCodeQualityDataArrivedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvilio.dataman.sdk.DataManSystem.OnCodeQualityDataArrivedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCodeQualityDataArrived:(Lcom/solvilio/dataman/sdk/DataManSystem;Ljava/lang/String;)V:GetOnCodeQualityDataArrived_Lcom_solvilio_dataman_sdk_DataManSystem_Ljava_lang_String_Handler:Com.Solvilio.Dataman.Sdk.DataManSystem/IOnCodeQualityDataArrivedListenerInvoker, Mobile.Core.Scanning.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnCodeQualityDataArrivedListenerImplementor, Mobile.Core.Scanning.Droid", DataManSystem_OnCodeQualityDataArrivedListenerImplementor.class, __md_methods);
	}


	public DataManSystem_OnCodeQualityDataArrivedListenerImplementor ()
	{
		super ();
		// The exact-class test means a subclass instance is not activated here as this managed
		// type.
		if (getClass () == DataManSystem_OnCodeQualityDataArrivedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnCodeQualityDataArrivedListenerImplementor, Mobile.Core.Scanning.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onCodeQualityDataArrived (com.solvilio.dataman.sdk.DataManSystem system, java.lang.String data)
	{
		// The string is forwarded as received; a null or empty value is not checked before
		// crossing into managed code.
		n_onCodeQualityDataArrived (system, data);
	}

	private native void n_onCodeQualityDataArrived (com.solvilio.dataman.sdk.DataManSystem system, java.lang.String data);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily, so an instance that never gets a reference never allocates
		// one.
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
