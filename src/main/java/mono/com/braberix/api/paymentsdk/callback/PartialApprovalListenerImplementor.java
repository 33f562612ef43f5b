/*
 * Connects PartialApprovalListener callbacks to managed .NET code through the Mono Android
 * runtime. A static block registers the class with its native method table, the constructor
 * activates the managed peer, and each callback passes its Map unchanged to a matching native
 * method. A list holds objects added for the managed side.
 */
package mono.com.braberix.api.paymentsdk.callback;

public class PartialApprovalListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.braberix.api.paymentsdk.callback.PartialApprovalListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-ended entry gives a native method, its JNI signature, a handler and its
		// managed type, so the entries must match the native declarations below.
		__md_methods = 
			"n_onApprove:(Ljava/util/Map;)V:GetOnApprove_Ljava_util_Map_Handler:Com.Braberix.Api.Paymentsdk.Callback.IPartialApprovalListenerInvoker, BraberixPaymentsSdkBinding\n" +
			"n_onCancel:(Ljava/util/Map;)V:GetOnCancel_Ljava_util_Map_Handler:Com.Braberix.Api.Paymentsdk.Callback.IPartialApprovalListenerInvoker, BraberixPaymentsSdkBinding\n" +
			"n_onTimeOut:(Ljava/util/Map;)V:GetOnTimeOut_Ljava_util_Map_Handler:Com.Braberix.Api.Paymentsdk.Callback.IPartialApprovalListenerInvoker, BraberixPaymentsSdkBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Braberix.Api.Paymentsdk.Callback.IPartialApprovalListenerImplementor, BraberixPaymentsSdkBinding", PartialApprovalListenerImplementor.class, __md_methods);
	}
	
	public PartialApprovalListenerImplementor ()
	{
		super ();
		// Only exact instances activate here, so a subclass can activate its own managed type
		// instead.
		if (getClass () == PartialApprovalListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braberix.Api.Paymentsdk.Callback.IPartialApprovalListenerImplementor, BraberixPaymentsSdkBinding", "", this, new java.lang.Object[] {  });
	}
	
	
	public void onApprove (java.util.Map p0)
	{
		n_onApprove (p0);
	}
	
	private native void n_onApprove (java.util.Map p0);
	
	
	public void onCancel (java.util.Map p0)
	{
		n_onCancel (p0);
	}
	
	private native void n_onCancel (java.util.Map p0);
	
	
	public void onTimeOut (java.util.Map p0)
	{
		n_onTimeOut (p0);
	}
	
	private native void n_onTimeOut (java.util.Map p0);
	
	/**
	 * Created lazily on the first add; clearing empties it but keeps the list.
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
