/*
 * Hands RecyclerView view holder creation and binding to a managed adapter peer through native
 * methods registered when the class loads. Construction calls the Java base with no arguments,
 * then activates the managed object with either no arguments or the given context.
 */
package garrenor;

public class TargetsListAdapter
	extends droid.BaseListAdapter_1
{

	public static final String __md_methods;
	static {
		// Each entry holds a native name, a JNI signature and a handler name, separated by colons
		// and ended by a newline.
		__md_methods = 
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.TargetsListAdapter, PP.Mobile.Droid", TargetsListAdapter.class, __md_methods);
	}


	public TargetsListAdapter ()
	{
		super ();
		if (getClass () == TargetsListAdapter.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TargetsListAdapter, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public TargetsListAdapter (android.content.Context context)
	{
		super ();
		if (getClass () == TargetsListAdapter.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TargetsListAdapter, PP.Mobile.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}


	@Override
	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup parent, int viewType)
	{
		// The returned holder comes straight from the managed side, and RecyclerView uses it for a
		// row of the given view type.
		return n_onCreateViewHolder (parent, viewType);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup parent, int viewType);


	@Override
	public void onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position)
	{
		n_onBindViewHolder (holder, position);
	}

	private native void n_onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position);

	/**
	 * Grows as references are added and is emptied, not dropped, on clear.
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
