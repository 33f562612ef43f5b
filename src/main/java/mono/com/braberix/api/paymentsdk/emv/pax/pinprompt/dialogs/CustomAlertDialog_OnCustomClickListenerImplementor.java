/*
 * Forwards a custom alert dialog's click callback from Java to a paired managed object run by the
 * Mono runtime. Loading the class registers it with the runtime along with its native method
 * table. The constructor activates the managed peer. After that, each onClick call passes the
 * dialog straight to the native n_onClick, which the runtime binds to the managed handler.
 */
package mono.com.braberix.api.paymentsdk.emv.pax.pinprompt.dialogs;

public class CustomAlertDialog_OnCustomClickListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.braberix.api.paymentsdk.emv.pax.pinprompt.dialogs.CustomAlertDialog.OnCustomClickListener
{
	public static final String __md_methods;
	static {
		// Each newline-terminated entry pairs a native method and its JNI signature with the
		// handler getter and invoker type that Runtime.register binds it to.
		__md_methods = 
			"n_onClick:(Lcom/braberix/api/paymentsdk/emv/pax/pinprompt/dialogs/CustomAlertDialog;)V:GetOnClick_Lcom_braberix_api_paymentsdk_emv_pax_pinprompt_dialogs_CustomAlertDialog_Handler:Com.Braberix.Api.Paymentsdk.Emv.Pax.Pinprompt.Dialogs.CustomAlertDialog/IOnCustomClickListenerInvoker, BraberixSdkBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Braberix.Api.Paymentsdk.Emv.Pax.Pinprompt.Dialogs.CustomAlertDialog+IOnCustomClickListenerImplementor, BraberixSdkBinding", CustomAlertDialog_OnCustomClickListenerImplementor.class, __md_methods);
	}


	public CustomAlertDialog_OnCustomClickListenerImplementor ()
	{
		super ();
		// Only an instance of exactly this class activates the managed peer here, so subclass
		// instances skip this activation.
		if (this.getClass () == CustomAlertDialog_OnCustomClickListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braberix.Api.Paymentsdk.Emv.Pax.Pinprompt.Dialogs.CustomAlertDialog+IOnCustomClickListenerImplementor, BraberixSdkBinding", "", this, new java.lang.Object[] {  });
	}


	public void onClick (com.braberix.api.paymentsdk.emv.pax.pinprompt.dialogs.CustomAlertDialog dialog)
	{
		n_onClick (dialog);
	}

	private native void n_onClick (com.braberix.api.paymentsdk.emv.pax.pinprompt.dialogs.CustomAlertDialog p0);

	/**
	 * Holding objects in this list keeps them reachable from Java until monodroidClearReferences
	 * empties it.
	 */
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
