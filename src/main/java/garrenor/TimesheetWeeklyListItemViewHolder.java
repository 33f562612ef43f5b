/*
 * Gives a managed row holder a Java form for RecyclerView. It overrides nothing, so the empty
 * method list registers no callbacks, and the class only constructs itself and pins runtime
 * references.
 */
package garrenor;

public class TimesheetWeeklyListItemViewHolder
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.TimesheetWeeklyListItemViewHolder, PP.Mobile.Droid", TimesheetWeeklyListItemViewHolder.class, __md_methods);
	}


	public TimesheetWeeklyListItemViewHolder (android.view.View itemView)
	{
		super (itemView);
		// Skipped for subclasses, so they are not activated as this type.
		if (getClass () == TimesheetWeeklyListItemViewHolder.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TimesheetWeeklyListItemViewHolder, PP.Mobile.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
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
