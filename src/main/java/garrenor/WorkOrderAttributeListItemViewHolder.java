/*
 * Gives RecyclerView a row holder whose behaviour lives in a managed peer registered with the
 * mono.android runtime; its empty method table means no callbacks are forwarded, and construction
 * activates the peer with the item view.
 */
package garrenor;

public class WorkOrderAttributeListItemViewHolder
		extends androidx.recyclerview.widget.RecyclerView.ViewHolder
		implements
			mono.android.IGCUserPeer
{
	public static final String __md_methods = 
			"";
	static {
		mono.android.Runtime.register ("PP.Mobile.Droid.WorkOrderAttributeListItemViewHolder, PP.Mobile.Droid", WorkOrderAttributeListItemViewHolder.class, __md_methods);
	}


	public WorkOrderAttributeListItemViewHolder (android.view.View view)
	{
		super (view);
		if (getClass () == WorkOrderAttributeListItemViewHolder.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.WorkOrderAttributeListItemViewHolder, PP.Mobile.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	private java.util.ArrayList refList;
	/**
	 * The list is created on first use, so holders that never receive a reference allocate
	 * nothing.
	 */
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
