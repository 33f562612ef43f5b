/*
 * Connects a RecyclerView adapter to a managed peer through the mono.android runtime. The static
 * block registers the class with its method table, the constructors activate the peer, and
 * RecyclerView's calls to create a row holder and to bind one at a position are passed to native
 * methods. The holder that onCreateViewHolder returns is whatever the native method produces.
 */
package garrenor;

public class WorkOrderLineListAdapter
		extends garrenor.BaseListAdapter_1
{
	public static final String __md_methods = 
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"";
	static {
		mono.android.Runtime.register ("PP.Mobile.Droid.WorkOrderLineListAdapter, PP.Mobile.Droid", WorkOrderLineListAdapter.class, __md_methods);
	}


	public WorkOrderLineListAdapter ()
	{
		super ();
		// Activation runs only when this exact class is instantiated, leaving subclasses to
		// activate their own peer type.
		if (getClass () == WorkOrderLineListAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.WorkOrderLineListAdapter, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	public WorkOrderLineListAdapter (android.content.Context context)
	{
		super ();
		if (getClass () == WorkOrderLineListAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.WorkOrderLineListAdapter, PP.Mobile.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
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

	/**
	 * Stores objects the managed side asks to keep reachable from Java until
	 * monodroidClearReferences empties it.
	 */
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
