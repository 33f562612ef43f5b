/*
 * Subclass of FormPictureList that replaces only onCreate with its own native handler, while
 * onActivityResult still goes through the parent's forwarding. Construction chains to the parent,
 * whose exact-class check is skipped, so this class activates the single peer.
 */
package garrenor;

public class FormPictureListSelector
	extends garrenor.FormPictureList
{
	/**
	 * Only onCreate is listed; the inherited onActivityResult keeps the parent's registration.
	 */
	public static final String __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n";

	// Binds the managed peer type and its native method handlers.
	static {
		mono.android.Runtime.register ("PP.Mobile.Droid.FormPictureListSelector, PP.Mobile.Droid", FormPictureListSelector.class, __md_methods);
	}

	public FormPictureListSelector ()
	{
		super ();
		if (getClass () == FormPictureListSelector.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.FormPictureListSelector, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}

	public FormPictureListSelector (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == FormPictureListSelector.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.FormPictureListSelector, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);

	/**
	 * Separate from the parent's private refList; the overrides below use this one, so the
	 * parent's list is never created through calls on this instance.
	 */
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
