/*
 * RecyclerView row holder that adds no callbacks of its own; its constructor wraps the item view
 * and activates a managed peer with it, and refList keeps objects that peer attaches reachable.
 */
package garrenor;

public class FormPictureListItemViewHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Empty, so no native overrides are registered for this class.
	 */
	public static final String __md_methods = "";

	// Binds the managed peer type to this class.
	static {
		mono.android.Runtime.register ("PP.Mobile.Droid.FormPictureListItemViewHolder, PP.Mobile.Droid", FormPictureListItemViewHolder.class, __md_methods);
	}

	public FormPictureListItemViewHolder (android.view.View itemView)
	{
		super (itemView);
		// The View goes both to the superclass and, as the only activation argument, to the peer.
		if (getClass () == FormPictureListItemViewHolder.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.FormPictureListItemViewHolder, PP.Mobile.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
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
