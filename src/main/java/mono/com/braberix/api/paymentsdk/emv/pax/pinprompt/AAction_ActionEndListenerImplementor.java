/*
 * Reports the end of a PIN prompt action to managed code, handing over both the action and its
 * result. Registration in the static block binds n_onEnd to a managed handler, the constructor
 * activates the peer, and onEnd relays its two arguments in order. Objects added through
 * monodroidAddReference stay reachable from Java until monodroidClearReferences runs.
 */
package mono.com.braberix.api.paymentsdk.emv.pax.pinprompt;

public class AAction_ActionEndListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.braberix.api.paymentsdk.emv.pax.pinprompt.AAction.ActionEndListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The signature lists AAction and then ActionResult, so the argument order of n_onEnd must
		// match it.
		__md_methods = 
			"n_onEnd:(Lcom/braberix/api/paymentsdk/emv/pax/pinprompt/AAction;Lcom/braberix/api/paymentsdk/emv/pax/pinprompt/ActionResult;)V:GetOnEnd_Lcom_braberix_api_paymentsdk_emv_pax_pinprompt_AAction_Lcom_braberix_api_paymentsdk_emv_pax_pinprompt_ActionResult_Handler:Com.Braberix.Api.Paymentsdk.Emv.Pax.Pinprompt.AAction/IActionEndListenerInvoker, BraberixSdkBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Braberix.Api.Paymentsdk.Emv.Pax.Pinprompt.AAction+IActionEndListenerImplementor, BraberixSdkBinding", AAction_ActionEndListenerImplementor.class, __md_methods);
	}
	
	public AAction_ActionEndListenerImplementor ()
	{
		super ();
		if (getClass () == AAction_ActionEndListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braberix.Api.Paymentsdk.Emv.Pax.Pinprompt.AAction+IActionEndListenerImplementor, BraberixSdkBinding", "", this, new java.lang.Object[] {  });
	}
	
	
	public void onEnd (com.braberix.api.paymentsdk.emv.pax.pinprompt.AAction p0, com.braberix.api.paymentsdk.emv.pax.pinprompt.ActionResult p1)
	{
		// Any exception from the managed handler propagates to the caller of onEnd.
		n_onEnd (p0, p1);
	}
	
	private native void n_onEnd (com.braberix.api.paymentsdk.emv.pax.pinprompt.AAction p0, com.braberix.api.paymentsdk.emv.pax.pinprompt.ActionResult p1);
	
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
