/*
 * Relays scale picks from the Java ScalePickerListener to managed .NET code. The class registers
 * its one native method with the Mono runtime on load, the constructor activates the managed peer
 * for exact instances, and onScalePicked forwards each Scale object to n_onScalePicked.
 */
package mono.com.pspdfkit.ui.inspector.views;

public class ScalePickerInspectorView_ScalePickerListenerImplementor
	extends Object
	implements
		mono.android.IGCUserPeer,
		com.pspdfkit.ui.inspector.views.ScalePickerInspectorView.ScalePickerListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onScalePicked:(Lcom/pspdfkit/annotations/measurements/Scale;)V:GetOnScalePicked_Lcom_pspdfkit_annotations_measurements_Scale_Handler:PSPDFKit.UI.Inspector.Views.ScalePickerInspectorView/IScalePickerListenerInvoker, PSPDFKit.Android\n" +
			"";
		// Registration happens once, when the class is initialised, so the native method is bound
		// before any instance can call onScalePicked.
		mono.android.Runtime.register ("PSPDFKit.UI.Inspector.Views.ScalePickerInspectorView+IScalePickerListenerImplementor, PSPDFKit.Android", ScalePickerInspectorView_ScalePickerListenerImplementor.class, __md_methods);
	}


	public ScalePickerInspectorView_ScalePickerListenerImplementor ()
	{
		super ();
		if (getClass () == ScalePickerInspectorView_ScalePickerListenerImplementor.class)
			mono.android.TypeManager.Activate ("PSPDFKit.UI.Inspector.Views.ScalePickerInspectorView+IScalePickerListenerImplementor, PSPDFKit.Android", "", this, new java.lang.Object[] {  });
	}


	public void onScalePicked (com.pspdfkit.annotations.measurements.Scale scale)
	{
		n_onScalePicked (scale);
	}

	private native void n_onScalePicked (com.pspdfkit.annotations.measurements.Scale scale);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing drops the held references but keeps the list object.
		if (refList != null)
			refList.clear ();
	}
}
