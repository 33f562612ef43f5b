/*
 * Holds one service line item view for the lead line item list, with a managed peer object behind
 * it. The empty method map means no callbacks are bound. The constructor passes the view to
 * RecyclerView.ViewHolder and then activates the peer. The managed type name uses '+' for the
 * nested type, while the Java class name uses an underscore.
 */
package garrenor;

public class LeadLineItemAdapter_ServiceListItemViewHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this peer class with the managed runtime
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.LeadLineItemAdapter+ServiceListItemViewHolder, PP.Mobile.Droid", LeadLineItemAdapter_ServiceListItemViewHolder.class, __md_methods);
	}


	public LeadLineItemAdapter_ServiceListItemViewHolder (android.view.View view)
	{
		super (view);
		// Activation uses the View constructor signature and runs only when the object is exactly
		// this class.
		if (getClass () == LeadLineItemAdapter_ServiceListItemViewHolder.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.LeadLineItemAdapter+ServiceListItemViewHolder, PP.Mobile.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	// Java-side references kept alive for the managed peer
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// References accumulate, duplicates included, until the clear call empties the list.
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
