/*
 * Feeds a RecyclerView whose row holders are created and filled in managed code.
 * onCreateViewHolder and onBindViewHolder forward the parent, view type, holder and position
 * unchanged to native methods bound by the static block. refList lets the runtime keep related
 * objects reachable from Java while this adapter lives.
 */
package garrenor;

public class TimesheetWeeklyListAdapter
	extends garrenor.BaseListAdapter_1
{
	public static final String __md_methods;
	static {
		// Each entry names the native method, its JNI signature and the managed handler getter,
		// ending in a newline; the trailing empty string closes the list.
		__md_methods = 
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.TimesheetWeeklyListAdapter, PP.Mobile.Droid", TimesheetWeeklyListAdapter.class, __md_methods);
	}


	public TimesheetWeeklyListAdapter ()
	{
		super ();
		if (getClass () == TimesheetWeeklyListAdapter.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TimesheetWeeklyListAdapter, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public TimesheetWeeklyListAdapter (android.content.Context context)
	{
		// Only the no-argument base constructor runs; the Context is delivered to the managed peer
		// alone.
		super ();
		if (getClass () == TimesheetWeeklyListAdapter.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TimesheetWeeklyListAdapter, PP.Mobile.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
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
		// position is the adapter position being shown, and the managed handler fills the holder
		// for that item.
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
