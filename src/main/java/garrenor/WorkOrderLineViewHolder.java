/*
 * Wraps a RecyclerView row view for a managed peer registered with the mono.android runtime; with
 * no methods to forward, its Java side only builds the holder, activates the peer and keeps the
 * references the peer hands over.
 */
package garrenor;

public class WorkOrderLineViewHolder
		extends androidx.recyclerview.widget.RecyclerView.ViewHolder
		implements
			mono.android.IGCUserPeer
{
	public static final String __md_methods = 
			"";
	static {
		mono.android.Runtime.register ("PP.Mobile.Droid.WorkOrderLineViewHolder, PP.Mobile.Droid", WorkOrderLineViewHolder.class, __md_methods);
	}


	public WorkOrderLineViewHolder (android.view.View view)
	{
		super (view);
		// Activation is limited to direct instances, so constructing a subclass does not also
		// activate this peer type.
		if (getClass () == WorkOrderLineViewHolder.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.WorkOrderLineViewHolder, PP.Mobile.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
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
