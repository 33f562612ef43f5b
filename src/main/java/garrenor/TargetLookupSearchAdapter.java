/*
 * Connects an adapter built on BaseSearchAdapter to a managed peer, routing RecyclerView's bind
 * and create callbacks to native methods registered at class load. Both constructors call the Java
 * base with no arguments and then activate the managed object. The context is passed only to the
 * managed side.
 */
package garrenor;

import search.BaseSearchAdapter;

public class TargetLookupSearchAdapter
	extends BaseSearchAdapter
{

	public static final String __md_methods;
	static {
		// Registers the same two callbacks as the list adapters, each paired with the handler name
		// given for it.
		__md_methods = 
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.TargetLookupSearchAdapter, PP.Mobile.Droid", TargetLookupSearchAdapter.class, __md_methods);
	}


	public TargetLookupSearchAdapter ()
	{
		super ();
		if (getClass () == TargetLookupSearchAdapter.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TargetLookupSearchAdapter, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public TargetLookupSearchAdapter (android.content.Context context)
	{
		super ();
		// The exact-type check keeps subclasses from activating this managed type during their own
		// construction.
		if (getClass () == TargetLookupSearchAdapter.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TargetLookupSearchAdapter, PP.Mobile.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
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

	private java.util.ArrayList refList;
	/**
	 * Creates the reference list lazily; duplicates are kept, since an ArrayList allows them.
	 */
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
