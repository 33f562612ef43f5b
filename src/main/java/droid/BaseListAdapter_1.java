/*
 * Java side of a managed RecyclerView adapter whose onCreateViewHolder, onBindViewHolder and
 * getItemCount run in managed code through native methods. Loading the class registers it with the
 * method table below, binding those native methods; a constructor then activates the managed
 * counterpart only when no subclass is being built.
 */
package droid;

/**
 * Peer of a managed base class of the app. Its subclasses' peers register and activate their own
 * managed types; this one ties the class to its managed base type.
 */
public abstract class BaseListAdapter_1
	extends androidx.recyclerview.widget.RecyclerView.Adapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Each newline-terminated entry names a native method, its JNI signature and the managed
		// getter that supplies the handler; the names must match the native declarations in this
		// class.
		__md_methods = 
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"n_getItemCount:()I:GetGetItemCountHandler\n" +
			"";
		mono.android.Runtime.register ("Mobile.Core.Droid.BaseListAdapter`1, Mobile.Core.Droid", BaseListAdapter_1.class, __md_methods);
	}


	public BaseListAdapter_1 ()
	{
		super ();
		// Activation is limited to this exact class, so subclasses can activate their own managed
		// type without creating a second managed object.
		if (getClass () == BaseListAdapter_1.class)
			mono.android.TypeManager.Activate ("Mobile.Core.Droid.BaseListAdapter`1, Mobile.Core.Droid", "", this, new java.lang.Object[] {  });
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


	@Override
	public int getItemCount ()
	{
		return n_getItemCount ();
	}

	private native int n_getItemCount ();

	/**
	 * Keeps references added from the managed side alive; it stays null until the first add, and
	 * clearing keeps the empty list.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
