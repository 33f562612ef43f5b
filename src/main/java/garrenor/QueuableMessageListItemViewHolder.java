/*
 * Java peer of a managed RecyclerView row holder; it forwards no callbacks, so the class-load
 * registration binds no native methods and all of its behaviour sits on the managed side.
 */
package garrenor;

public class QueuableMessageListItemViewHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Registers the managed peer type; no native methods to bind
		__md_methods = 
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.QueuableMessageListItemViewHolder, PP.Mobile.Droid", QueuableMessageListItemViewHolder.class, __md_methods);
	}


	public QueuableMessageListItemViewHolder (android.view.View view)
	{
		super (view);
		// The row's View goes both to the Java ViewHolder, which keeps it as itemView, and to the
		// managed constructor.
		if (getClass () == QueuableMessageListItemViewHolder.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.QueuableMessageListItemViewHolder, PP.Mobile.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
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
