/*
 * Exposes a RecyclerView adapter whose holder creation and binding are done by a managed .NET peer
 * through the Mono runtime. Loading the class registers the two native methods, a constructor
 * activates the peer, and each RecyclerView callback forwards its arguments and returns the native
 * result. A reference list keeps objects handed over by the runtime reachable.
 */
package dorsalor;

public class LanguageAdapter
	extends garrenor.BaseListAdapter_1
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.Adapters.LanguageAdapter, PP.Mobile.Droid", LanguageAdapter.class, __md_methods);
	}


	public LanguageAdapter ()
	{
		super ();
		// The activation skips subclasses so that each subclass constructor activates its own peer
		// exactly once.
		if (getClass () == LanguageAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.Adapters.LanguageAdapter, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	public LanguageAdapter (android.content.Context context)
	{
		super ();
		// The context is passed only to the managed constructor; the Java superclass receives no
		// arguments.
		if (getClass () == LanguageAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.Adapters.LanguageAdapter, PP.Mobile.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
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
	 * Clearing empties this list but keeps it allocated for later references.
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
