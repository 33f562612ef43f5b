/*
 * Backs a RecyclerView list adapter with a managed peer: view holder creation and binding go to
 * native methods registered when the class loads, and construction activates the managed object.
 * The context constructor calls the Java base with no arguments, so the context reaches only the
 * managed constructor.
 */
package garrenor;

public class TargetGroupListAdapter
	extends droid.BaseListAdapter_1
{

	public static final String __md_methods;
	static {
		// Registers the two adapter callbacks: RecyclerView calls onCreateViewHolder for new rows
		// and onBindViewHolder to fill the row at a given position.
		__md_methods = 
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.TargetGroupListAdapter, PP.Mobile.Droid", TargetGroupListAdapter.class, __md_methods);
	}


	public TargetGroupListAdapter ()
	{
		super ();
		if (getClass () == TargetGroupListAdapter.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TargetGroupListAdapter, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public TargetGroupListAdapter (android.content.Context context)
	{
		super ();
		if (getClass () == TargetGroupListAdapter.class) {
			// The parameter type string names the managed Context type, so the runtime picks the
			// one-argument managed constructor.
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TargetGroupListAdapter, PP.Mobile.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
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
	 * Holds objects the managed side adds so they stay reachable while this adapter is; clearing
	 * empties the list but keeps it.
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
