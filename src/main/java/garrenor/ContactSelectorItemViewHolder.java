/*
 * Lets managed code back a RecyclerView view holder. The static block registers the type with an
 * empty method table, since nothing is overridden. The constructor passes itemView to the Java
 * superclass and, for this exact class, to the managed constructor as well.
 */
package garrenor;

public class ContactSelectorItemViewHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.ContactSelectorItemViewHolder, PP.Mobile.Droid", ContactSelectorItemViewHolder.class, __md_methods);
	}


	public ContactSelectorItemViewHolder (android.view.View itemView)
	{
		super (itemView);
		if (getClass () == ContactSelectorItemViewHolder.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.ContactSelectorItemViewHolder, PP.Mobile.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
		}
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Added references accumulate until monodroidClearReferences empties the list. Clearing
		// keeps the list object for later adds.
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
