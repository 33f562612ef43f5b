/*
 * Forwards the three MoToListener callbacks from Java into managed code on the Mono runtime.
 * Loading the class registers the native methods, and construction activates a managed peer. Each
 * callback passes its argument straight to a native method that the registered handler implements,
 * while refList keeps the objects the runtime adds reachable from Java.
 */
package mono.com.braberix.api.moto.ui;

public class MoToListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.braberix.api.moto.ui.MoToListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each line gives the native name, JNI signature, handler getter and invoker type, and the
		// register call below binds them before any native call can run.
		__md_methods = 
			"n_onApprove:(Lcom/braberix/api/shared/MoToData;)V:GetOnApprove_Lcom_braberix_api_shared_MoToData_Handler:Com.Braberix.Api.Moto.UI.IMoToListenerInvoker, BraberixSdkBinding\n" +
			"n_onCancel:()V:GetOnCancelHandler:Com.Braberix.Api.Moto.UI.IMoToListenerInvoker, BraberixSdkBinding\n" +
			"n_onTimeout:()V:GetOnTimeoutHandler:Com.Braberix.Api.Moto.UI.IMoToListenerInvoker, BraberixSdkBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Braberix.Api.Moto.UI.IMoToListenerImplementor, BraberixSdkBinding", MoToListenerImplementor.class, __md_methods);
	}
	
	public MoToListenerImplementor ()
	{
		super ();
		// A subclass instance skips this activation because its class differs, so only an exact
		// instance gets a managed peer under this type name.
		if (getClass () == MoToListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braberix.Api.Moto.UI.IMoToListenerImplementor, BraberixSdkBinding", "", this, new java.lang.Object[] {  });
	}
	
	
	public void onApprove (com.braberix.api.shared.MoToData p0)
	{
		n_onApprove (p0);
	}
	
	private native void n_onApprove (com.braberix.api.shared.MoToData p0);
	
	
	public void onCancel ()
	{
		n_onCancel ();
	}
	
	private native void n_onCancel ();
	
	
	public void onTimeout ()
	{
		n_onTimeout ();
	}
	
	private native void n_onTimeout ();
	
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
