/*
 * Exposes a side-menu list adapter whose holder creation and binding are carried out by a managed
 * .NET peer through the Mono runtime. Loading the class registers the two native methods, a
 * constructor activates the peer, and both RecyclerView callbacks forward their arguments and
 * return the native result. A lazily created list keeps objects from the runtime reachable.
 */
package galdadex;

public class SideMenuFormListAdapter
	extends crc64f2fca119b017da2c.BaseCoreListAdapter_1
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"";
		mono.android.Runtime.register ("Mobile.Core.Forms.Droid.SideMenuFormListAdapter, Mobile.Core.Forms.Droid", SideMenuFormListAdapter.class, __md_methods);
	}


	public SideMenuFormListAdapter ()
	{
		super ();
		// Activation runs only for this exact class, so a Java subclass does not create a second
		// managed peer.
		if (getClass () == SideMenuFormListAdapter.class)
			mono.android.TypeManager.Activate ("Mobile.Core.Forms.Droid.SideMenuFormListAdapter, Mobile.Core.Forms.Droid", "", this, new java.lang.Object[] {  });
	}


	public SideMenuFormListAdapter (android.content.Context context)
	{
		super ();
		// The context goes to the managed constructor only; the superclass is built with no
		// arguments.
		if (getClass () == SideMenuFormListAdapter.class)
			mono.android.TypeManager.Activate ("Mobile.Core.Forms.Droid.SideMenuFormListAdapter, Mobile.Core.Forms.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	@Override
	public void onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position)
	{
		n_onBindViewHolder (holder, position);
	}

	private native void n_onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position);


	@Override
	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup parent, int viewType)
	{
		return n_onCreateViewHolder (parent, viewType);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup parent, int viewType);

	/**
	 * The list stays null until the runtime first adds a reference.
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
