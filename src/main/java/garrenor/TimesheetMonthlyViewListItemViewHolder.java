/*
 * Wraps a RecyclerView row view for a managed holder. Registration lists no overridden methods, so
 * the Java side only constructs it and keeps the references the runtime adds.
 */
package garrenor;

public class TimesheetMonthlyViewListItemViewHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.TimesheetMonthlyViewListItemViewHolder, PP.Mobile.Droid", TimesheetMonthlyViewListItemViewHolder.class, __md_methods);
	}


	public TimesheetMonthlyViewListItemViewHolder (android.view.View itemView)
	{
		super (itemView);
		// Activation passes the same itemView the base class received, so both sides refer to one
		// row view.
		if (getClass () == TimesheetMonthlyViewListItemViewHolder.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TimesheetMonthlyViewListItemViewHolder, PP.Mobile.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
		}
	}

	/**
	 * Allocated only when the first reference is added.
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
