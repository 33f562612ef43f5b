/*
 * Row view holder for a RecyclerView, backed by a managed peer. It overrides no callbacks, so its
 * method table is empty and registration only maps the type. The constructor stores the row view
 * through the RecyclerView superclass and then activates the peer with that same view.
 */
package garrenor;

public class TaskListItemViewHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods = "";

	// Registers this type with the managed runtime.
	static {
		mono.android.Runtime.register ("PP.Mobile.Droid.TaskListItemViewHolder, PP.Mobile.Droid", TaskListItemViewHolder.class, __md_methods);
	}

	public TaskListItemViewHolder (android.view.View view)
	{
		super (view);
		if (getClass () == TaskListItemViewHolder.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TaskListItemViewHolder, PP.Mobile.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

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
