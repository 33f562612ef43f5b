/*
 * Sends image graphics strings, tagged with an int id, to managed code. Registration binds the
 * native method at load time, the constructor activates the managed peer, and each callback
 * forwards the id and the string together in one call.
 */
package mono.com.solvilio.dataman.sdk;

public class DataManSystem_OnImageGraphicsArrivedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvilio.dataman.sdk.DataManSystem.OnImageGraphicsArrivedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onImageGraphicsArrived:(Lcom/solvilio/dataman/sdk/DataManSystem;ILjava/lang/String;)V:GetOnImageGraphicsArrived_Lcom_solvilio_dataman_sdk_DataManSystem_ILjava_lang_String_Handler:Com.Solvilio.Dataman.Sdk.DataManSystem/IOnImageGraphicsArrivedListenerInvoker, Mobile.Core.Scanning.Droid\n" +
			"";
		// The registration string pairs the native method's JNI signature, which takes the system,
		// an int and a String, with its managed handler, so the argument order here must match.
		mono.android.Runtime.register ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnImageGraphicsArrivedListenerImplementor, Mobile.Core.Scanning.Droid", DataManSystem_OnImageGraphicsArrivedListenerImplementor.class, __md_methods);
	}


	public DataManSystem_OnImageGraphicsArrivedListenerImplementor ()
	{
		super ();
		if (getClass () == DataManSystem_OnImageGraphicsArrivedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnImageGraphicsArrivedListenerImplementor, Mobile.Core.Scanning.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onImageGraphicsArrived (com.solvilio.dataman.sdk.DataManSystem system, int id, java.lang.String graphics)
	{
		// Id and graphics are forwarded as a pair without validation; a null graphics string
		// reaches managed code unchanged.
		n_onImageGraphicsArrived (system, id, graphics);
	}

	private native void n_onImageGraphicsArrived (com.solvilio.dataman.sdk.DataManSystem system, int id, java.lang.String graphics);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Keeps each added object reachable from Java for as long as this instance lives, or until
		// the list is cleared.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
