/*
 * Connects an Android RecyclerView adapter to a managed peer object. Class initialization
 * registers two callbacks with mono.android.Runtime: creating a view holder and binding one at a
 * position. Both overrides only call the native methods, so the view holder and the binding
 * behaviour come entirely from the peer. Either constructor activates the peer only when the
 * object is exactly this class.
 */
package garrenor;

public class InvoiceMaterialListAdapter
	extends BaseListAdapter_1
{
	public static final String __md_methods;
	// Binds the Java callbacks to their managed handlers
	static {
		__md_methods = 
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"";
		// The first argument names the managed type; the class literal and method map tell the
		// runtime which Java class and natives it backs.
		mono.android.Runtime.register ("PP.Mobile.Droid.InvoiceMaterialListAdapter, PP.Mobile.Droid", InvoiceMaterialListAdapter.class, __md_methods);
	}


	public InvoiceMaterialListAdapter ()
	{
		super ();
		if (getClass () == InvoiceMaterialListAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.InvoiceMaterialListAdapter, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	public InvoiceMaterialListAdapter (android.content.Context context)
	{
		// The context reaches only the managed constructor through Activate; the Java superclass
		// is built with its no-argument constructor.
		super ();
		if (getClass () == InvoiceMaterialListAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.InvoiceMaterialListAdapter, PP.Mobile.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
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
		// Created lazily, so an adapter that never receives a reference holds no list.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// Clearing keeps the list object for later additions.
		if (refList != null)
			refList.clear ();
	}
}
