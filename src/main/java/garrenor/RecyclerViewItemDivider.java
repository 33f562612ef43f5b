/*
 * Java peer of a managed RecyclerView item decoration that extends RecyclerViewItemDecoration from
 * the crc64f2fca119b017da2c package; it overrides no callbacks, so registration binds no native
 * methods.
 */
package garrenor;

public class RecyclerViewItemDivider
	extends crc64f2fca119b017da2c.RecyclerViewItemDecoration
{
	public static final String __md_methods;
	static {
		// Registers the managed peer type; no native methods to bind
		__md_methods = 
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.RecyclerViewItemDivider, PP.Mobile.Droid", RecyclerViewItemDivider.class, __md_methods);
	}


	public RecyclerViewItemDivider ()
	{
		super ();
		if (getClass () == RecyclerViewItemDivider.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.RecyclerViewItemDivider, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	public RecyclerViewItemDivider (android.content.Context context, int value)
	{
		// The Context and int reach only the managed constructor, matched in order to the
		// two-entry type list; the Java superclass gets no arguments.
		super ();
		if (getClass () == RecyclerViewItemDivider.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.RecyclerViewItemDivider, PP.Mobile.Droid", "Android.Content.Context, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, value });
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
		// Only empties the list, so later adds reuse the same instance.
		if (refList != null)
			refList.clear ();
	}
}
