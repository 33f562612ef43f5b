/*
 * RecyclerView adapter whose holder creation and binding run in a managed .NET peer. Construction
 * activates the peer, onCreateViewHolder returns whatever holder the native side builds for the
 * parent and view type, and onBindViewHolder hands over the holder and position to fill. refList
 * keeps objects the peer attaches reachable.
 */
package garrenor;

public class FormPictureListAdapter
	extends droid.BaseListAdapter_1
{
	public static final String __md_methods = "n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\nn_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n";

	// Binds the managed peer type and its native method handlers.
	static {
		mono.android.Runtime.register ("PP.Mobile.Droid.FormPictureListAdapter, PP.Mobile.Droid", FormPictureListAdapter.class, __md_methods);
	}

	public FormPictureListAdapter ()
	{
		super ();
		if (getClass () == FormPictureListAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.FormPictureListAdapter, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}

	public FormPictureListAdapter (android.content.Context context)
	{
		// The superclass gets no context here; the context reaches only the managed peer through
		// the activation arguments below.
		super ();
		if (getClass () == FormPictureListAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.FormPictureListAdapter, PP.Mobile.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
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
		// position is the adapter index being bound, counted from 0.
		n_onBindViewHolder (holder, position);
	}

	private native void n_onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position);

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
