package droid;

/**
 * Peer of a managed base class of the app. Its subclasses' peers register and activate their own
 * managed types; this one ties the class to its managed base type.
 */
public abstract class BasePopulateViewHolder_1
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Mobile.Core.Droid.BasePopulateViewHolder`1, Mobile.Core.Droid", BasePopulateViewHolder_1.class, __md_methods);
	}


	public BasePopulateViewHolder_1 (android.view.View itemView)
	{
		super (itemView);
		if (getClass () == BasePopulateViewHolder_1.class)
			mono.android.TypeManager.Activate ("Mobile.Core.Droid.BasePopulateViewHolder`1, Mobile.Core.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
	}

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
