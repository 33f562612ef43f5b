/*
 * Exposes a RecyclerView adapter to Android whose view holder creation and binding run in managed
 * .NET code. The static block registers the two native methods with the Mono runtime. Each
 * constructor activates the matching managed object. onCreateViewHolder and onBindViewHolder
 * forward their arguments unchanged to those native methods. refList keeps Java objects handed
 * over by the managed side reachable until they are cleared. Class initialization runs the
 * registration before any constructor or method of this class.
 */
package garrenor;

public class ContactListSelectorAdapter
	extends droid.BaseListAdapter_1
{
	public static final String __md_methods;
	static {
		// Each newline-terminated entry is name, JNI signature and handler getter, separated by
		// colons. For example, (Landroid/view/ViewGroup;I) followed by the ViewHolder type means
		// the method takes a ViewGroup and an int and returns a ViewHolder.
		__md_methods = 
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.ContactListSelectorAdapter, PP.Mobile.Droid", ContactListSelectorAdapter.class, __md_methods);
	}


	public ContactListSelectorAdapter ()
	{
		super ();
		// The exact-class test keeps activation from running twice. A subclass fails it and
		// activates its own managed type, so each object gets one managed peer.
		if (getClass () == ContactListSelectorAdapter.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.ContactListSelectorAdapter, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public ContactListSelectorAdapter (android.content.Context context)
	{
		super ();
		if (getClass () == ContactListSelectorAdapter.class) {
			// The context goes only to the managed constructor, whose parameter type is named in
			// the string. The Java superclass is built with no arguments.
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.ContactListSelectorAdapter, PP.Mobile.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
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
		n_onBindViewHolder (holder, position);
	}

	private native void n_onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use, so an instance that never receives a reference
		// allocates none. Duplicate objects are kept.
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
