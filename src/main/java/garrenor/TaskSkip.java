/*
 * Full-screen action screen backed by a managed peer. It overrides no callbacks, so the method
 * table is empty and registration only maps the type to its managed counterpart. Both constructors
 * activate the peer, and the second also passes a layout id.
 */
package garrenor;

public class TaskSkip
	extends garrenor.BaseFullScreenAction
{
	public static final String __md_methods = "";

	// Registers this type with the managed runtime.
	static {
		mono.android.Runtime.register ("PP.Mobile.Droid.TaskSkip, PP.Mobile.Droid", TaskSkip.class, __md_methods);
	}

	public TaskSkip ()
	{
		super ();
		if (getClass () == TaskSkip.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TaskSkip, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}

	public TaskSkip (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == TaskSkip.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TaskSkip, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}

	/**
	 * Lazily created list of strong references kept for the managed side.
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
