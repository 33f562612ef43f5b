/*
 * Supplies a row holder registered under a nested managed type name, where the two names are
 * joined with a plus sign. It overrides no callbacks, so its method list is empty. Its only work
 * is activating the managed peer with the row view.
 */
package garrenor;

public class TargetLookupSearchAdapter_TargetSearchItemViewHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{

	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.TargetLookupSearchAdapter+TargetSearchItemViewHolder, PP.Mobile.Droid", TargetLookupSearchAdapter_TargetSearchItemViewHolder.class, __md_methods);
	}


	public TargetLookupSearchAdapter_TargetSearchItemViewHolder (android.view.View view)
	{
		super (view);
		if (getClass () == TargetLookupSearchAdapter_TargetSearchItemViewHolder.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TargetLookupSearchAdapter+TargetSearchItemViewHolder, PP.Mobile.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
		}
	}

	/**
	 * Keeps references added by the managed side alive until they are cleared.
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
