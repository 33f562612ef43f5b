/*
 * Relays onReadStringArrived callbacks to a managed handler through the Mono runtime; each carries
 * a DataManSystem, an int id and the read string. Registration in the static block must happen
 * before the native method can run. The constructor then attaches the managed peer, and the
 * callback passes all three arguments on unchanged.
 */
package mono.com.solvilio.dataman.sdk;

public class DataManSystem_OnReadStringArrivedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvilio.dataman.sdk.DataManSystem.OnReadStringArrivedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The signature (Lcom/solvilio/dataman/sdk/DataManSystem;ILjava/lang/String;)V reads as
		// DataManSystem, int and String in, void out, matching n_onReadStringArrived.
		__md_methods = 
			"n_onReadStringArrived:(Lcom/solvilio/dataman/sdk/DataManSystem;ILjava/lang/String;)V:GetOnReadStringArrived_Lcom_solvilio_dataman_sdk_DataManSystem_ILjava_lang_String_Handler:Com.Solvilio.Dataman.Sdk.DataManSystem/IOnReadStringArrivedListenerInvoker, Mobile.Core.Scanning.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnReadStringArrivedListenerImplementor, Mobile.Core.Scanning.Droid", DataManSystem_OnReadStringArrivedListenerImplementor.class, __md_methods);
	}


	public DataManSystem_OnReadStringArrivedListenerImplementor ()
	{
		super ();
		if (getClass () == DataManSystem_OnReadStringArrivedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnReadStringArrivedListenerImplementor, Mobile.Core.Scanning.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onReadStringArrived (com.solvilio.dataman.sdk.DataManSystem system, int id, java.lang.String readString)
	{
		n_onReadStringArrived (system, id, readString);
	}

	private native void n_onReadStringArrived (com.solvilio.dataman.sdk.DataManSystem system, int id, java.lang.String readString);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// A peer that never received a reference has no list, so this does nothing.
		if (refList != null)
			refList.clear ();
	}
}
