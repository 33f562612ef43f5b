/*
 * Wraps a RecyclerView row view in a view holder backed by a managed .NET peer; it overrides no
 * callbacks, so the Java side only registers the class, activates the peer with the row view and
 * holds the objects the runtime hands it.
 */
package dorsalor;

public class DeviceSummaryItemViewHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.Adapters.DeviceSummaryItemViewHolder, PP.Mobile.Droid", DeviceSummaryItemViewHolder.class, __md_methods);
	}


	public DeviceSummaryItemViewHolder (android.view.View itemView)
	{
		super (itemView);
		if (getClass () == DeviceSummaryItemViewHolder.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.Adapters.DeviceSummaryItemViewHolder, PP.Mobile.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use, so a holder that never receives a reference allocates
		// nothing.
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
