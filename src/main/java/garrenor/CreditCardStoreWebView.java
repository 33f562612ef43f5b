/*
 * Concrete subclass of the abstract web-view base that overrides nothing, so its method table is
 * empty. onCreate therefore runs through the base's native forwarder. Its constructors activate
 * this class's own managed type.
 */
package garrenor;

public class CreditCardStoreWebView
	extends garrenor.CreditCardBaseWebView
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.CreditCardStoreWebView, PP.Mobile.Droid", CreditCardStoreWebView.class, __md_methods);
	}


	public CreditCardStoreWebView ()
	{
		super ();
		if (getClass () == CreditCardStoreWebView.class) {
			// The empty parameter-type string matches the empty argument array, which selects the
			// no-argument managed constructor.
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.CreditCardStoreWebView, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public CreditCardStoreWebView (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == CreditCardStoreWebView.class) {
			// The layout id goes to the base and, boxed, to the managed constructor typed
			// System.Int32.
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.CreditCardStoreWebView, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
		}
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
