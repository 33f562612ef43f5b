/*
 * Java peer of a managed RecyclerView adapter that extends BaseListAdapter_1. RecyclerView calls
 * onCreateViewHolder to make a row holder and onBindViewHolder to fill it for a position, and both
 * calls go to native methods bound to managed handlers at class load. Two constructors create the
 * managed adapter, and one of them also passes a Context.
 */
package garrenor;

public class QueuableMessageListAdapter
	extends garrenor.BaseListAdapter_1
{
	public static final String __md_methods;
	static {
		// Binds the native methods below to their managed handlers
		__md_methods = 
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.QueuableMessageListAdapter, PP.Mobile.Droid", QueuableMessageListAdapter.class, __md_methods);
	}


	public QueuableMessageListAdapter ()
	{
		super ();
		if (getClass () == QueuableMessageListAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.QueuableMessageListAdapter, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The Context goes only to the managed constructor; the Java superclass is built with no
	 * arguments.
	 */
	public QueuableMessageListAdapter (android.content.Context context)
	{
		super ();
		if (getClass () == QueuableMessageListAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.QueuableMessageListAdapter, PP.Mobile.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	@Override
	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup parent, int viewType)
	{
		// viewType is passed on unchanged, so the managed side decides which row layout each type
		// number maps to.
		return n_onCreateViewHolder (parent, viewType);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup parent, int viewType);


	@Override
	public void onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position)
	{
		// position is the adapter index RecyclerView is binding, from 0 up to the item count minus
		// one.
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
