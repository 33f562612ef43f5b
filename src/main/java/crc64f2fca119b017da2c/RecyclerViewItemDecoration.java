package crc64f2fca119b017da2c;

/**
 * Peer of a managed base class of the app. Its subclasses' peers register and activate their own
 * managed types; this one ties the class to its managed base type.
 */
public abstract class RecyclerViewItemDecoration
	extends androidx.recyclerview.widget.RecyclerView.ItemDecoration
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Mobile.Core.Droid.Views.RecyclerViewItemDecoration, Mobile.Core.Droid", RecyclerViewItemDecoration.class, __md_methods);
	}


	public RecyclerViewItemDecoration ()
	{
		super ();
		if (getClass () == RecyclerViewItemDecoration.class)
			mono.android.TypeManager.Activate ("Mobile.Core.Droid.Views.RecyclerViewItemDecoration, Mobile.Core.Droid", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
