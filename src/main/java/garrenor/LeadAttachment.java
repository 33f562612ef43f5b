/*
 * Backs an Android activity with a managed peer object, forwarding onCreate and onResume to native
 * methods that the static block binds to managed handlers. Android calls onCreate before onResume,
 * so peer code run on resume can rely on whatever onCreate set up. Constructors activate the
 * managed instance only for this exact class.
 */
package garrenor;

public class LeadAttachment
	extends BaseAttachmentActivity
{
	public static final String __md_methods;
	// Binds the Java callbacks to their managed handlers
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.LeadAttachment, PP.Mobile.Droid", LeadAttachment.class, __md_methods);
	}


	public LeadAttachment ()
	{
		super ();
		if (getClass () == LeadAttachment.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.LeadAttachment, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	public LeadAttachment (int i)
	{
		super (i);
		// Activation passes the boxed int so the managed side can choose its System.Int32
		// constructor.
		if (getClass () == LeadAttachment.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.LeadAttachment, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { i });
	}


	@Override
	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);


	@Override
	public void onResume ()
	{
		// Runs on each return to the foreground, not just the first, so the managed handler may
		// run many times per instance.
		n_onResume ();
	}

	private native void n_onResume ();

	// Java-side references kept alive for the managed peer
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is allocated on first use; a null refList simply means no references are held
		// yet.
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
