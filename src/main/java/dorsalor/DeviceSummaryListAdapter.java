/*
 * Exposes a RecyclerView adapter whose holder creation, binding and per-position view type all
 * come from a managed .NET peer through the Mono runtime. Loading the class registers three native
 * methods, a constructor activates the peer, and each callback returns the native result
 * unchanged. Because view types are chosen on the managed side, one list can mix more than one
 * kind of row.
 */
package dorsalor;

public class DeviceSummaryListAdapter
	extends garrenor.BaseListAdapter_1
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"n_getItemViewType:(I)I:GetGetItemViewType_IHandler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.Adapters.DeviceSummaryListAdapter, PP.Mobile.Droid", DeviceSummaryListAdapter.class, __md_methods);
	}


	public DeviceSummaryListAdapter ()
	{
		super ();
		// Only the exact class activates here; a subclass does it in its own constructor, which
		// avoids a second peer.
		if (getClass () == DeviceSummaryListAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.Adapters.DeviceSummaryListAdapter, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	public DeviceSummaryListAdapter (android.content.Context context)
	{
		super ();
		if (getClass () == DeviceSummaryListAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.Adapters.DeviceSummaryListAdapter, PP.Mobile.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	@Override
	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup parent, int viewType)
	{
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
	 * Whatever integer the peer returns for a position is what RecyclerView later passes as
	 * viewType to onCreateViewHolder when it needs a new holder of that type.
	 */
	@Override
	public int getItemViewType (int position)
	{
		return n_getItemViewType (position);
	}

	private native int n_getItemViewType (int position);

	/**
	 * References the runtime adds are kept here until monodroidClearReferences empties the list.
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
