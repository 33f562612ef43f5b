/*
 * Row holder built on a generic populate-holder base and paired with the managed nested type
 * FormSketchListSelector+LocationSketchViewHolder; the + marks nesting in the .NET name, while the
 * Java class joins the names with an underscore. It declares no callbacks and only activates its
 * peer from the item view.
 */
package garrenor;

public class FormSketchListSelector_LocationSketchViewHolder
	extends droid.BasePopulateViewHolder_1
{
	public static final String __md_methods = "";

	// Binds the managed peer type to this class.
	static {
		mono.android.Runtime.register ("PP.Mobile.Droid.FormSketchListSelector+LocationSketchViewHolder, PP.Mobile.Droid", FormSketchListSelector_LocationSketchViewHolder.class, __md_methods);
	}

	public FormSketchListSelector_LocationSketchViewHolder (android.view.View itemView)
	{
		super (itemView);
		if (getClass () == FormSketchListSelector_LocationSketchViewHolder.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.FormSketchListSelector+LocationSketchViewHolder, PP.Mobile.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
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
