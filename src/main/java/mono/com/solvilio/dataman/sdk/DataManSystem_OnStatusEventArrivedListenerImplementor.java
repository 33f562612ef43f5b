/*
 * Forwards status event strings from a DataManSystem to a managed handler registered with the Mono
 * runtime. Loading the class registers n_onStatusEventArrived, and constructing it activates the
 * managed peer. Each onStatusEventArrived call goes straight to that native method with the same
 * two arguments.
 */
package mono.com.solvilio.dataman.sdk;

public class DataManSystem_OnStatusEventArrivedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvilio.dataman.sdk.DataManSystem.OnStatusEventArrivedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onStatusEventArrived:(Lcom/solvilio/dataman/sdk/DataManSystem;Ljava/lang/String;)V:GetOnStatusEventArrived_Lcom_solvilio_dataman_sdk_DataManSystem_Ljava_lang_String_Handler:Com.Solvilio.Dataman.Sdk.DataManSystem/IOnStatusEventArrivedListenerInvoker, Mobile.Core.Scanning.Droid\n" +
			"";
		// The managed type name here and the invoker named in __md_methods both point into the
		// Mobile.Core.Scanning.Droid assembly, where the handler must exist.
		mono.android.Runtime.register ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnStatusEventArrivedListenerImplementor, Mobile.Core.Scanning.Droid", DataManSystem_OnStatusEventArrivedListenerImplementor.class, __md_methods);
	}


	public DataManSystem_OnStatusEventArrivedListenerImplementor ()
	{
		super ();
		// Only an exact instance of this class activates a peer here, with an empty argument list.
		if (getClass () == DataManSystem_OnStatusEventArrivedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnStatusEventArrivedListenerImplementor, Mobile.Core.Scanning.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onStatusEventArrived (com.solvilio.dataman.sdk.DataManSystem system, java.lang.String statusEvent)
	{
		n_onStatusEventArrived (system, statusEvent);
	}

	private native void n_onStatusEventArrived (com.solvilio.dataman.sdk.DataManSystem system, java.lang.String statusEvent);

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
		if (refList != null)
			refList.clear ();
	}
}
