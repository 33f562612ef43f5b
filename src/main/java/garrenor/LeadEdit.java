/*
 * Backs an Android activity with a managed peer object, registering one callback, onCreate, which
 * forwards the saved-state bundle to its native method. Either constructor builds the Java
 * superclass first and then activates the managed instance when the object is exactly this class.
 */
package garrenor;

public class LeadEdit
	extends BaseActivity
{
	public static final String __md_methods;
	// Binds the Java callbacks to their managed handlers
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.LeadEdit, PP.Mobile.Droid", LeadEdit.class, __md_methods);
	}


	public LeadEdit ()
	{
		super ();
		if (getClass () == LeadEdit.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.LeadEdit, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	public LeadEdit (int i)
	{
		super (i);
		// The int constructor maps to the managed constructor whose parameter type is
		// System.Int32.
		if (getClass () == LeadEdit.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.LeadEdit, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { i });
	}


	@Override
	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);

	// Java-side references kept alive for the managed peer
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list exists only after the first reference is added.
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
