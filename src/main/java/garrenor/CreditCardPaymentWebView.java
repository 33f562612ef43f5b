/*
 * Concrete subclass of the abstract web-view base that registers its own onCreate handler, so
 * creation logic runs in this class's managed type. Both constructors chain to the base, whose
 * activation branch is skipped. They then activate this type when it is the exact runtime class.
 */
package garrenor;

public class CreditCardPaymentWebView
	extends garrenor.CreditCardBaseWebView
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.CreditCardPaymentWebView, PP.Mobile.Droid", CreditCardPaymentWebView.class, __md_methods);
	}


	public CreditCardPaymentWebView ()
	{
		super ();
		// A further subclass would fail this test and activate itself, which keeps one managed
		// peer per object.
		if (getClass () == CreditCardPaymentWebView.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.CreditCardPaymentWebView, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public CreditCardPaymentWebView (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == CreditCardPaymentWebView.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.CreditCardPaymentWebView, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
		}
	}


	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		// Replaces the base forwarder. This n_onCreate is private to this class and bound through
		// this class's own table.
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// References stay reachable from Java until monodroidClearReferences is called.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
