/*
 * Bridges a RecyclerView adapter to a managed implementation in the mono.android runtime. The
 * class is registered once when it loads, each constructor creates the matching managed peer, and
 * both adapter callbacks pass straight through to native methods bound to the registered handlers.
 */
package garrenor;

public class WorkOrderAttributeListAdapter
		extends garrenor.BaseListAdapter_1
{
	/**
	 * Each newline-ended entry pairs a native method name and its JNI signature with the handler
	 * name that Runtime.register binds it to; the trailing empty string only closes the
	 * concatenation.
	 */
	public static final String __md_methods = 
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"";
	static {
		mono.android.Runtime.register ("PP.Mobile.Droid.WorkOrderAttributeListAdapter, PP.Mobile.Droid", WorkOrderAttributeListAdapter.class, __md_methods);
	}


	public WorkOrderAttributeListAdapter ()
	{
		super ();
		// Activation runs only for direct instances, so a subclass performs its own activation
		// instead of also creating a peer of this type.
		if (getClass () == WorkOrderAttributeListAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.WorkOrderAttributeListAdapter, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The context reaches the managed peer only through the activation arguments, because super is
	 * called with none.
	 */
	public WorkOrderAttributeListAdapter (android.content.Context context)
	{
		super ();
		if (getClass () == WorkOrderAttributeListAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.WorkOrderAttributeListAdapter, PP.Mobile.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup parent, int viewType)
	{
		return n_onCreateViewHolder (parent, viewType);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup parent, int viewType);


	public void onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position)
	{
		n_onBindViewHolder (holder, position);
	}

	private native void n_onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position);

	private java.util.ArrayList refList;
	/**
	 * Keeps objects reachable from Java on behalf of the managed peer; the list is created on the
	 * first add, and duplicates are kept.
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
