/*
 * Reports the start of a PIN prompt action to managed code. The static block registers n_onStart
 * with the Mono runtime, the constructor activates the managed peer, and onStart relays the action
 * object to that native method.
 */
package mono.com.braberix.api.paymentsdk.emv.pax.pinprompt;

public class AAction_ActionStartListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.braberix.api.paymentsdk.emv.pax.pinprompt.AAction.ActionStartListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onStart:(Lcom/braberix/api/paymentsdk/emv/pax/pinprompt/AAction;)V:GetOnStart_Lcom_braberix_api_paymentsdk_emv_pax_pinprompt_AAction_Handler:Com.Braberix.Api.Paymentsdk.Emv.Pax.Pinprompt.AAction/IActionStartListenerInvoker, BraberixSdkBinding\n" +
			"";
		// Because registration happens in the static initializer, the native method is bound once,
		// when the class loads, before any instance can call it.
		mono.android.Runtime.register ("Com.Braberix.Api.Paymentsdk.Emv.Pax.Pinprompt.AAction+IActionStartListenerImplementor, BraberixSdkBinding", AAction_ActionStartListenerImplementor.class, __md_methods);
	}
	
	public AAction_ActionStartListenerImplementor ()
	{
		super ();
		if (getClass () == AAction_ActionStartListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braberix.Api.Paymentsdk.Emv.Pax.Pinprompt.AAction+IActionStartListenerImplementor, BraberixSdkBinding", "", this, new java.lang.Object[] {  });
	}
	
	
	public void onStart (com.braberix.api.paymentsdk.emv.pax.pinprompt.AAction p0)
	{
		n_onStart (p0);
	}
	
	private native void n_onStart (com.braberix.api.paymentsdk.emv.pax.pinprompt.AAction p0);
	
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily, and the raw ArrayList accepts any object, including
		// duplicates and null.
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
