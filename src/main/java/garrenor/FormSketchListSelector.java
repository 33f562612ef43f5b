/*
 * Subclass of FormSketchList that overrides no callbacks: onCreate and onActivityResult reach the
 * parent's native forwarding, while its constructors activate a managed peer of its own type
 * instead of the parent's.
 */
package garrenor;

public class FormSketchListSelector
	extends garrenor.FormSketchList
{
	/**
	 * Empty, so nothing new is bound; the inherited native methods keep the parent's handlers.
	 */
	public static final String __md_methods = "";

	// Binds the managed peer type to this class.
	static {
		mono.android.Runtime.register ("PP.Mobile.Droid.FormSketchListSelector, PP.Mobile.Droid", FormSketchListSelector.class, __md_methods);
	}

	public FormSketchListSelector ()
	{
		super ();
		if (getClass () == FormSketchListSelector.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.FormSketchListSelector, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}

	public FormSketchListSelector (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == FormSketchListSelector.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.FormSketchListSelector, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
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
		// Clearing before any add does nothing, since the list is still null.
		if (refList != null)
			refList.clear ();
	}
}
