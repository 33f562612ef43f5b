/*
 * Exposes a RecyclerView list adapter to Android whose view-holder creation and binding run in a
 * managed .NET peer through the Mono runtime. Loading the class registers the native methods, a
 * constructor activates the peer, and each RecyclerView callback hands its arguments unchanged to
 * a native method and returns that method's result.
 */
package dorsalor;

public class DateFormatAdapter
	extends garrenor.BaseListAdapter_1
{
	public static final String __md_methods;
	static {
		// Each entry holds a method name, its JNI signature and a handler lookup, separated by
		// colons and ended by a newline. The runtime binds the n_ methods from this list, so an
		// added override needs an entry here.
		__md_methods = 
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.Adapters.DateFormatAdapter, PP.Mobile.Droid", DateFormatAdapter.class, __md_methods);
	}


	public DateFormatAdapter ()
	{
		super ();
		// The exact-class check leaves activation to a Java subclass's own constructor, so only
		// one managed peer is created.
		if (getClass () == DateFormatAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.Adapters.DateFormatAdapter, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	public DateFormatAdapter (android.content.Context context)
	{
		super ();
		// The context reaches only the managed constructor, because super() is called without it.
		if (getClass () == DateFormatAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.Adapters.DateFormatAdapter, PP.Mobile.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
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
		n_onBindViewHolder (holder, position);
	}

	private native void n_onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position);

	/**
	 * Holds objects the runtime passes in so they stay reachable from Java while the managed peer
	 * uses them.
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
