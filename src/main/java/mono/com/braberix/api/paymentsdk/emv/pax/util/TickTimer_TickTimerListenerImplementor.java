/*
 * Relays a tick timer's callbacks to a paired managed object through the Mono runtime. Class
 * loading registers the type with two native bindings, and the constructor activates the managed
 * peer. onTick and onFinish then each hand off directly to their native counterparts, and onTick
 * passes along the remaining milliseconds.
 */
package mono.com.braberix.api.paymentsdk.emv.pax.util;

public class TickTimer_TickTimerListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.braberix.api.paymentsdk.emv.pax.util.TickTimer.TickTimerListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onFinish:()V:GetOnFinishHandler:Com.Braberix.Api.Paymentsdk.Emv.Pax.Util.TickTimer/ITickTimerListenerInvoker, BraberixSdkBinding\n" +
			"n_onTick:(J)V:GetOnTick_JHandler:Com.Braberix.Api.Paymentsdk.Emv.Pax.Util.TickTimer/ITickTimerListenerInvoker, BraberixSdkBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Braberix.Api.Paymentsdk.Emv.Pax.Util.TickTimer+ITickTimerListenerImplementor, BraberixSdkBinding", TickTimer_TickTimerListenerImplementor.class, __md_methods);
	}


	public TickTimer_TickTimerListenerImplementor ()
	{
		super ();
		// The exact-class check keeps a subclass instance from being activated as this managed
		// type.
		if (this.getClass () == TickTimer_TickTimerListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braberix.Api.Paymentsdk.Emv.Pax.Util.TickTimer+ITickTimerListenerImplementor, BraberixSdkBinding", "", this, new java.lang.Object[] {  });
	}


	public void onFinish ()
	{
		n_onFinish ();
	}

	private native void n_onFinish ();


	public void onTick (long millisUntilFinished)
	{
		n_onTick (millisUntilFinished);
	}

	private native void n_onTick (long p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list without discarding it, and does nothing if no reference was ever added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
