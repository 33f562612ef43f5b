/*
 * Java view holder for one item of the lead document list, backed by a managed peer object.
 * Registration binds no methods, because the map is empty. Construction hands the view to
 * RecyclerView.ViewHolder and then activates the peer. The registered name joins the outer and
 * nested managed types with '+', while the Java class name joins them with an underscore.
 */
package garrenor;

public class LeadDocumentListAdapter_LeadDocumentListItemViewHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this peer class with the managed runtime
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.LeadDocumentListAdapter+LeadDocumentListItemViewHolder, PP.Mobile.Droid", LeadDocumentListAdapter_LeadDocumentListItemViewHolder.class, __md_methods);
	}


	public LeadDocumentListAdapter_LeadDocumentListItemViewHolder (android.view.View view)
	{
		super (view);
		// Activation finds the managed constructor by the View signature string and passes the
		// same view.
		if (getClass () == LeadDocumentListAdapter_LeadDocumentListItemViewHolder.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.LeadDocumentListAdapter+LeadDocumentListItemViewHolder, PP.Mobile.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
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
		// Safe to call before any reference is added, because the null check skips the clear.
		if (refList != null)
			refList.clear ();
	}
}
