/*
 * Provides a RecyclerView adapter whose view-holder creation and binding are handled by a managed
 * peer object. Registration at class initialization binds the two native callbacks. Each adapter
 * override passes the parent group or holder, and the int argument, straight through. Constructors
 * activate the peer only when the runtime class is exactly this one, letting subclasses perform
 * their own activation.
 */
package garrenor;

public class LeadDocumentListAdapter
	extends BaseListAdapter_1
{
	public static final String __md_methods;
	// Binds the Java callbacks to their managed handlers
	static {
		__md_methods = 
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"";
		// This must run before either native method is called, which the static initializer
		// guarantees on first use of the class.
		mono.android.Runtime.register ("PP.Mobile.Droid.LeadDocumentListAdapter, PP.Mobile.Droid", LeadDocumentListAdapter.class, __md_methods);
	}


	public LeadDocumentListAdapter ()
	{
		super ();
		if (getClass () == LeadDocumentListAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.LeadDocumentListAdapter, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	public LeadDocumentListAdapter (android.content.Context context)
	{
		super ();
		// Only the managed constructor receives the context; the superclass gets none.
		if (getClass () == LeadDocumentListAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.LeadDocumentListAdapter, PP.Mobile.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	@Override
	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup group, int i)
	{
		// The int is forwarded as given, so any view-type handling depends on the managed handler.
		return n_onCreateViewHolder (group, i);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup group, int i);


	@Override
	public void onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int i)
	{
		n_onBindViewHolder (holder, i);
	}

	private native void n_onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int i);

	// Java-side references kept alive for the managed peer
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Repeated additions of the same object are all kept, since an ArrayList does not
		// deduplicate.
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
