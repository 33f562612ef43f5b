/*
 * Activity whose creation, and its handling of results from activities it started, run in managed
 * code. onCreate and onActivityResult each forward their arguments unchanged to a native method
 * bound in the static block. The constructors activate the managed peer only when this exact class
 * is built. A result arrives with the request code the starter used, the result code and an intent
 * that may be null.
 */
package garrenor;

public class CreditCardDetail
	extends droid.BaseMobileTerminalActivity
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onActivityResult:(IILandroid/content/Intent;)V:GetOnActivityResult_IILandroid_content_Intent_Handler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.CreditCardDetail, PP.Mobile.Droid", CreditCardDetail.class, __md_methods);
	}


	public CreditCardDetail ()
	{
		super ();
		if (getClass () == CreditCardDetail.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.CreditCardDetail, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public CreditCardDetail (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == CreditCardDetail.class) {
			// The int is boxed into the Object array, and the type string System.Int32 tells the
			// managed side how to read it.
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.CreditCardDetail, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
		}
	}


	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);


	@Override
	public void onActivityResult (int requestCode, int resultCode, android.content.Intent data)
	{
		// requestCode, resultCode and data reach the managed handler exactly as Android delivered
		// them.
		n_onActivityResult (requestCode, resultCode, data);
	}

	private native void n_onActivityResult (int requestCode, int resultCode, android.content.Intent data);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is allocated lazily, so it stays null until the first reference is added.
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
