/*
 * RecyclerView adapter whose holder creation and binding run in a managed peer type. After
 * registration, either constructor activates the peer. RecyclerView then asks onCreateViewHolder
 * for new holders by view type and onBindViewHolder to fill them per position. Each call goes
 * straight to a native method.
 */
package garrenor;

public class TimesheetDailyListAdapter
	extends garrenor.BaseListAdapter_1
{
	/**
	 * Two newline-separated entries, each giving a native method, its JNI signature and the
	 * managed handler behind it.
	 */
	public static final String __md_methods = "n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\nn_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n";

	// Binds the native methods to their managed implementations.
	static {
		mono.android.Runtime.register ("PP.Mobile.Droid.TimesheetDailyListAdapter, PP.Mobile.Droid", TimesheetDailyListAdapter.class, __md_methods);
	}

	public TimesheetDailyListAdapter ()
	{
		super ();
		if (getClass () == TimesheetDailyListAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TimesheetDailyListAdapter, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}

	/**
	 * The context skips the Java superclass, whose no-argument constructor is used, and reaches
	 * only the managed constructor.
	 */
	public TimesheetDailyListAdapter (android.content.Context context)
	{
		super ();
		if (getClass () == TimesheetDailyListAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TimesheetDailyListAdapter, PP.Mobile.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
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
		// Holders are reused across positions, so binding must reset everything a previous row may
		// have set.
		n_onBindViewHolder (holder, position);
	}

	private native void n_onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position);

	/**
	 * Created on first add, duplicates allowed; clearing leaves an empty list in place.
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
