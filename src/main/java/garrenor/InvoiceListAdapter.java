/*
 * Lets Android drive a RecyclerView adapter whose real work runs in a managed peer object. The
 * static block registers the class and its two native callbacks with mono.android.Runtime when the
 * class is first initialized, so this happens before any constructor or callback runs. Each
 * constructor then activates the matching managed instance. onCreateViewHolder and
 * onBindViewHolder pass their arguments straight through, and the holder is whatever the peer
 * returns.
 */
package garrenor;

public class InvoiceListAdapter
	extends BaseListAdapter_1
{
	public static final String __md_methods;
	// Binds the Java callbacks to their managed handlers
	static {
		// Each entry is a native method name, its JNI signature and a handler getter, separated by
		// colons and ended by a newline; the final empty string only closes the concatenation.
		__md_methods = 
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.InvoiceListAdapter, PP.Mobile.Droid", InvoiceListAdapter.class, __md_methods);
	}


	public InvoiceListAdapter ()
	{
		super ();
		// The exact-class check skips activation while a subclass is being built, so the subclass
		// constructor activates its own managed type exactly once.
		if (getClass () == InvoiceListAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.InvoiceListAdapter, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	public InvoiceListAdapter (android.content.Context context)
	{
		super ();
		if (getClass () == InvoiceListAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.InvoiceListAdapter, PP.Mobile.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	@Override
	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup group, int i)
	{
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
		// The list is created on the first added reference; duplicates are kept as separate
		// entries.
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
