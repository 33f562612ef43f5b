/*
 * Wraps a RecyclerView row view in a view holder whose managed peer is created on construction. It
 * overrides no callbacks, so its registration lists no methods.
 */
package garrenor;

public class TargetListItemViewHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{

	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.TargetListItemViewHolder, PP.Mobile.Droid", TargetListItemViewHolder.class, __md_methods);
	}


	public TargetListItemViewHolder (android.view.View view)
	{
		super (view);
		if (getClass () == TargetListItemViewHolder.class) {
			// The view passed to the Java base is also handed to the managed constructor that
			// takes a View.
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TargetListItemViewHolder, PP.Mobile.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
		}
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
