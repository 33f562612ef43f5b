/*
 * Wraps an item view as a RecyclerView.ViewHolder and ties it to a managed peer object. Its method
 * map is empty, so registration binds no callbacks. The class only hands the view to the
 * superclass, activates the peer and holds references the peer asks to keep.
 */
package garrenor;

public class InvoiceListItemViewHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this peer class with the managed runtime
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.InvoiceListItemViewHolder, PP.Mobile.Droid", InvoiceListItemViewHolder.class, __md_methods);
	}


	public InvoiceListItemViewHolder (android.view.View view)
	{
		super (view);
		// Activation picks the managed constructor that takes a View and passes it the same view
		// given to the superclass.
		if (getClass () == InvoiceListItemViewHolder.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.InvoiceListItemViewHolder, PP.Mobile.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	// Java-side references kept alive for the managed peer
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
		// If no reference was ever added, refList is still null and there is nothing to clear.
		if (refList != null)
			refList.clear ();
	}
}
