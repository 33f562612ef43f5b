/*
 * Delivers snapping toggles from the Java SnappingPickerListener into managed code. The static
 * block registers n_onSnappingPicked with the Mono runtime, the constructor activates the managed
 * peer, and onSnappingPicked forwards the boolean unchanged.
 */
package mono.com.pspdfkit.ui.inspector.views;

public class SnappingPickerInspectorView_SnappingPickerListenerImplementor
	extends Object
	implements
		mono.android.IGCUserPeer,
		com.pspdfkit.ui.inspector.views.SnappingPickerInspectorView.SnappingPickerListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The signature (Z)V takes a single primitive boolean and returns void, so unlike the
		// other pickers no boxed value, and no null, can arrive here.
		__md_methods = 
			"n_onSnappingPicked:(Z)V:GetOnSnappingPicked_ZHandler:PSPDFKit.UI.Inspector.Views.SnappingPickerInspectorView/ISnappingPickerListenerInvoker, PSPDFKit.Android\n" +
			"";
		mono.android.Runtime.register ("PSPDFKit.UI.Inspector.Views.SnappingPickerInspectorView+ISnappingPickerListenerImplementor, PSPDFKit.Android", SnappingPickerInspectorView_SnappingPickerListenerImplementor.class, __md_methods);
	}


	public SnappingPickerInspectorView_SnappingPickerListenerImplementor ()
	{
		super ();
		if (getClass () == SnappingPickerInspectorView_SnappingPickerListenerImplementor.class)
			mono.android.TypeManager.Activate ("PSPDFKit.UI.Inspector.Views.SnappingPickerInspectorView+ISnappingPickerListenerImplementor, PSPDFKit.Android", "", this, new java.lang.Object[] {  });
	}


	public void onSnappingPicked (boolean snappingEnabled)
	{
		n_onSnappingPicked (snappingEnabled);
	}

	private native void n_onSnappingPicked (boolean snappingEnabled);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Duplicates are allowed, so adding the same object twice stores it twice until the list
		// is cleared.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
