/*
 * Wraps a settings row view in a view holder backed by a managed .NET peer; it overrides nothing,
 * so it only registers the class, activates the peer with the row view and holds the objects the
 * runtime passes it.
 */
package dorsalor;

public class SettingItemViewHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.Adapters.SettingItemViewHolder, PP.Mobile.Droid", SettingItemViewHolder.class, __md_methods);
	}


	public SettingItemViewHolder (android.view.View itemView)
	{
		super (itemView);
		if (getClass () == SettingItemViewHolder.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.Adapters.SettingItemViewHolder, PP.Mobile.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Creating the list on first use means holders that never receive a reference allocate
		// nothing.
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
