/*
 * RecyclerView adapter whose view-holder creation and binding run in a managed peer type. After
 * registration, a constructor activates the peer. RecyclerView then calls onCreateViewHolder
 * whenever it needs a new row holder and onBindViewHolder to fill a holder for a position. Both
 * calls go straight to native methods and return their results as is.
 */
package garrenor;

public class TaskListAdapter
	extends garrenor.BaseListAdapter_1
{
	public static final String __md_methods = "n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\nn_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n";

	// Binds the native methods to their managed implementations.
	static {
		mono.android.Runtime.register ("PP.Mobile.Droid.TaskListAdapter, PP.Mobile.Droid", TaskListAdapter.class, __md_methods);
	}

	public TaskListAdapter ()
	{
		super ();
		if (getClass () == TaskListAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TaskListAdapter, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}

	/**
	 * The context is not handed to the Java superclass; it reaches only the managed constructor,
	 * through the activation arguments typed as a Context.
	 */
	public TaskListAdapter (android.content.Context context)
	{
		super ();
		if (getClass () == TaskListAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TaskListAdapter, PP.Mobile.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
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
		// The holder may be one recycled from another position, so binding has to overwrite every
		// field it shows; position is the item's index in the adapter.
		n_onBindViewHolder (holder, position);
	}

	private native void n_onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position);

	/**
	 * Adding the same object twice keeps two entries until the list is cleared.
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
