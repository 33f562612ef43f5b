/*
 * Lets Android drive a RecyclerView adapter whose holder creation and binding run in a managed
 * peer object. Its method map lists binding before creation, and each entry is matched to its
 * native method by name and signature. At run time RecyclerView still creates a holder before
 * binding it. Both overrides simply forward their arguments and return the peer's result.
 */
package garrenor;

public class LeadLineItemAdapter
	extends BaseListAdapter_1
{
	public static final String __md_methods;
	// Binds the Java callbacks to their managed handlers
	static {
		__md_methods = 
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.LeadLineItemAdapter, PP.Mobile.Droid", LeadLineItemAdapter.class, __md_methods);
	}


	public LeadLineItemAdapter ()
	{
		super ();
		if (getClass () == LeadLineItemAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.LeadLineItemAdapter, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	public LeadLineItemAdapter (android.content.Context context)
	{
		super ();
		// Activate carries the context to the managed constructor; the Java superclass is built
		// with no arguments.
		if (getClass () == LeadLineItemAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.LeadLineItemAdapter, PP.Mobile.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	@Override
	public void onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int i)
	{
		n_onBindViewHolder (holder, i);
	}

	private native void n_onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int i);


	@Override
	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup group, int i)
	{
		// The holder returned here is the one later handed to onBindViewHolder, so its type is
		// whatever the managed handler chose.
		return n_onCreateViewHolder (group, i);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup group, int i);

	// Java-side references kept alive for the managed peer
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
		// Clearing keeps the list allocated; nothing happens if it was never created.
		if (refList != null)
			refList.clear ();
	}
}
