/*
 * Adapts a RecyclerView list whose holders are created and bound in managed code. RecyclerView
 * calls onCreateViewHolder for each view type it needs and onBindViewHolder for each position
 * shown, and both go straight to native methods registered in the static block. The constructors
 * activate the managed peer before any of these calls.
 */
package garrenor;

public class TimesheetMonthlyViewListAdapter
	extends garrenor.BaseListAdapter_1
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.TimesheetMonthlyViewListAdapter, PP.Mobile.Droid", TimesheetMonthlyViewListAdapter.class, __md_methods);
	}


	public TimesheetMonthlyViewListAdapter ()
	{
		super ();
		if (getClass () == TimesheetMonthlyViewListAdapter.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TimesheetMonthlyViewListAdapter, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public TimesheetMonthlyViewListAdapter (android.content.Context context)
	{
		// The Context is not handed to the Java base constructor; it reaches only the managed peer
		// through the activation arguments below.
		super ();
		if (getClass () == TimesheetMonthlyViewListAdapter.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TimesheetMonthlyViewListAdapter, PP.Mobile.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}


	@Override
	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup parent, int viewType)
	{
		// parent and viewType are passed unchanged, so the holder returned comes entirely from the
		// managed handler.
		return n_onCreateViewHolder (parent, viewType);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup parent, int viewType);


	@Override
	public void onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position)
	{
		n_onBindViewHolder (holder, position);
	}

	private native void n_onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position);

	/**
	 * A lazily created list that pins objects for the runtime until monodroidClearReferences
	 * empties it.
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
