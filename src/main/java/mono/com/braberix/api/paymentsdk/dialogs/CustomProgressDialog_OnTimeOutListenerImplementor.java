/*
 * Delivers the dialog's timeout notice from Java to managed code: the static block registers
 * n_onTimeOut with the Mono runtime, the constructor activates the managed peer, and onTimeOut
 * forwards to that native method.
 */
package mono.com.braberix.api.paymentsdk.dialogs;

public class CustomProgressDialog_OnTimeOutListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.braberix.api.paymentsdk.dialogs.CustomProgressDialog.OnTimeOutListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onTimeOut:()V:GetOnTimeOutHandler:Com.Braberix.Api.Paymentsdk.Dialogs.CustomProgressDialog/IOnTimeOutListenerInvoker, BraberixSdkBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Braberix.Api.Paymentsdk.Dialogs.CustomProgressDialog+IOnTimeOutListenerImplementor, BraberixSdkBinding", CustomProgressDialog_OnTimeOutListenerImplementor.class, __md_methods);
	}
	
	public CustomProgressDialog_OnTimeOutListenerImplementor ()
	{
		super ();
		// A subclass instance skips this activation, since its class is not equal to this one.
		if (getClass () == CustomProgressDialog_OnTimeOutListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braberix.Api.Paymentsdk.Dialogs.CustomProgressDialog+IOnTimeOutListenerImplementor, BraberixSdkBinding", "", this, new java.lang.Object[] {  });
	}
	
	
	public void onTimeOut ()
	{
		n_onTimeOut ();
	}
	
	private native void n_onTimeOut ();
	
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily on the first added reference; clearing empties it but keeps
		// it allocated, and clearing before any add does nothing.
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
