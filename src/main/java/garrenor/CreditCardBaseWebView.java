/*
 * Abstract activity base whose onCreate runs in managed code. The static block binds n_onCreate,
 * and onCreate forwards the saved-state bundle to it; that bundle is null on a fresh launch.
 * Subclasses in this package register their own tables and activate their own managed types.
 */
package garrenor;

public abstract class CreditCardBaseWebView
	extends droid.BaseActivity
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.CreditCardBaseWebView, PP.Mobile.Droid", CreditCardBaseWebView.class, __md_methods);
	}


	public CreditCardBaseWebView ()
	{
		super ();
		// The class is abstract, so getClass() always returns a subclass and this branch never
		// runs. Each concrete subclass performs the activation instead.
		if (getClass () == CreditCardBaseWebView.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.CreditCardBaseWebView, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public CreditCardBaseWebView (int contentLayoutId)
	{
		// The layout resource id is handed to the base activity unchanged.
		super (contentLayoutId);
		if (getClass () == CreditCardBaseWebView.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.CreditCardBaseWebView, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
		}
	}


	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Calling clear before any add does nothing, because the null check skips it.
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
