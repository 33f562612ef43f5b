/*
 * Java peer of a managed activity whose only overridden lifecycle call, onCreate, goes to a native
 * method bound to a managed handler at class load. Both constructors create the paired managed
 * object, and refList holds the references the managed side adds until it clears them.
 */
package garrenor;

public class PrintReport
	extends garrenor.BaseActivity
{
	public static final String __md_methods;
	static {
		// Binds the native methods below to their managed handlers
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.PrintReport, PP.Mobile.Droid", PrintReport.class, __md_methods);
	}


	public PrintReport (int contentLayoutId)
	{
		super (contentLayoutId);
		// The int reaches the managed constructor typed as System.Int32, matching the single entry
		// in the type list string.
		if (getClass () == PrintReport.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.PrintReport, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	public PrintReport ()
	{
		super ();
		if (getClass () == PrintReport.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.PrintReport, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);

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
