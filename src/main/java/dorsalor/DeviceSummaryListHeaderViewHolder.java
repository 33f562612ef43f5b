/*
 * Wraps the view of a list header row in a view holder backed by a managed .NET peer; with no
 * overridden callbacks, the Java side only registers the class, activates the peer with the view
 * and keeps the objects the runtime asks it to hold.
 */
package dorsalor;

public class DeviceSummaryListHeaderViewHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.Adapters.DeviceSummaryListHeaderViewHolder, PP.Mobile.Droid", DeviceSummaryListHeaderViewHolder.class, __md_methods);
	}


	public DeviceSummaryListHeaderViewHolder (android.view.View itemView)
	{
		super (itemView);
		if (getClass () == DeviceSummaryListHeaderViewHolder.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.Adapters.DeviceSummaryListHeaderViewHolder, PP.Mobile.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily on the first added reference.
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
