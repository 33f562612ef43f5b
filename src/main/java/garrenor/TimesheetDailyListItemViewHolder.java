/*
 * Row view holder for a RecyclerView, backed by a managed peer. It overrides no callbacks, so the
 * method table is empty and registration only maps the type. The constructor hands the row view to
 * the superclass and then activates the peer with it.
 */
package garrenor;

public class TimesheetDailyListItemViewHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods = "";

	// Registers this type with the managed runtime.
	static {
		mono.android.Runtime.register ("PP.Mobile.Droid.TimesheetDailyListItemViewHolder, PP.Mobile.Droid", TimesheetDailyListItemViewHolder.class, __md_methods);
	}

	public TimesheetDailyListItemViewHolder (android.view.View view)
	{
		super (view);
		if (getClass () == TimesheetDailyListItemViewHolder.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TimesheetDailyListItemViewHolder, PP.Mobile.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	/**
	 * Strong references held for the managed peer; allocated lazily and only emptied afterwards.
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
