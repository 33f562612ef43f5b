/*
 * Delivers server responses to a paired managed listener through the Mono runtime. The static
 * block registers the type and binds onError and onSuccess to native methods, and the constructor
 * activates the managed peer. Each callback then forwards its ServerResponse.Error or
 * ServerResponse.Success argument unchanged to the matching native method, so all handling of the
 * result happens on the managed side.
 */
package mono.com.braberix.api.shared.domain.listeners;

public class ServerResponseListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.braberix.api.shared.domain.listeners.ServerResponseListener
{
	public static final String __md_methods;
	static {
		// There are two entries, one per callback, and the order of entries does not matter to the
		// Java-side dispatch.
		__md_methods = 
			"n_onError:(Lcom/braberix/api/shared/domain/ServerResponse$Error;)V:GetOnError_Lcom_braberix_api_shared_domain_ServerResponse_Error_Handler:Com.Braberix.Api.Shared.Domain.Listeners.IServerResponseListenerInvoker, BraberixSdkBinding\n" +
			"n_onSuccess:(Lcom/braberix/api/shared/domain/ServerResponse$Success;)V:GetOnSuccess_Lcom_braberix_api_shared_domain_ServerResponse_Success_Handler:Com.Braberix.Api.Shared.Domain.Listeners.IServerResponseListenerInvoker, BraberixSdkBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Braberix.Api.Shared.Domain.Listeners.IServerResponseListenerImplementor, BraberixSdkBinding", ServerResponseListenerImplementor.class, __md_methods);
	}


	public ServerResponseListenerImplementor ()
	{
		super ();
		if (this.getClass () == ServerResponseListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braberix.Api.Shared.Domain.Listeners.IServerResponseListenerImplementor, BraberixSdkBinding", "", this, new java.lang.Object[] {  });
	}


	public void onError (com.braberix.api.shared.domain.ServerResponse.Error error)
	{
		// The error is passed through without inspection, so a null argument reaches the managed
		// handler unchanged.
		n_onError (error);
	}

	private native void n_onError (com.braberix.api.shared.domain.ServerResponse.Error p0);


	public void onSuccess (com.braberix.api.shared.domain.ServerResponse.Success success)
	{
		n_onSuccess (success);
	}

	private native void n_onSuccess (com.braberix.api.shared.domain.ServerResponse.Success p0);

	private java.util.ArrayList refList;
	/**
	 * Creates the list lazily on first use, so a peer that never holds references allocates none.
	 */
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
