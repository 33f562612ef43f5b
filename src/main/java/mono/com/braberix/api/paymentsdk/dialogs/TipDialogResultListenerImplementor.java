/*
 * Carries tip dialog results from Java into managed code: either a timeout, or the selected tip as
 * a BigInteger passed on unchanged. The static block registers both native methods with the Mono
 * runtime before any instance exists, and the constructor activates the managed peer that
 * implements them.
 */
package mono.com.braberix.api.paymentsdk.dialogs;

public class TipDialogResultListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.braberix.api.paymentsdk.dialogs.TipDialogResultListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onTimeout:()V:GetOnTimeoutHandler:Com.Braberix.Api.Paymentsdk.Dialogs.ITipDialogResultListenerInvoker, BraberixSdkBinding\n" +
			"n_onTipSelected:(Ljava/math/BigInteger;)V:GetOnTipSelected_Ljava_math_BigInteger_Handler:Com.Braberix.Api.Paymentsdk.Dialogs.ITipDialogResultListenerInvoker, BraberixSdkBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Braberix.Api.Paymentsdk.Dialogs.ITipDialogResultListenerImplementor, BraberixSdkBinding", TipDialogResultListenerImplementor.class, __md_methods);
	}
	
	public TipDialogResultListenerImplementor ()
	{
		super ();
		if (getClass () == TipDialogResultListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braberix.Api.Paymentsdk.Dialogs.ITipDialogResultListenerImplementor, BraberixSdkBinding", "", this, new java.lang.Object[] {  });
	}
	
	
	public void onTimeout ()
	{
		n_onTimeout ();
	}
	
	private native void n_onTimeout ();
	
	
	public void onTipSelected (java.math.BigInteger p0)
	{
		// A null tip is passed through as it is, since no check is made here.
		n_onTipSelected (p0);
	}
	
	private native void n_onTipSelected (java.math.BigInteger p0);
	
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
