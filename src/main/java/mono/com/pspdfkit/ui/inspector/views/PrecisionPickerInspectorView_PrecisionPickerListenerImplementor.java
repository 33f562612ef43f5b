/*
 * Forwards precision picks from the Java PrecisionPickerListener interface to managed code. The
 * class is registered with the Mono runtime when it is loaded, and the constructor creates the
 * managed peer. Each FloatPrecision passed to onPrecisionPicked goes unchanged to
 * n_onPrecisionPicked.
 */
package mono.com.pspdfkit.ui.inspector.views;

public class PrecisionPickerInspectorView_PrecisionPickerListenerImplementor
	extends Object
	implements
		mono.android.IGCUserPeer,
		com.pspdfkit.ui.inspector.views.PrecisionPickerInspectorView.PrecisionPickerListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-ended entry lists the native method, its JNI signature taking one
		// FloatPrecision and returning void, the managed handler and the invoker type that backs
		// it.
		__md_methods = 
			"n_onPrecisionPicked:(Lcom/pspdfkit/annotations/measurements/FloatPrecision;)V:GetOnPrecisionPicked_Lcom_pspdfkit_annotations_measurements_FloatPrecision_Handler:PSPDFKit.UI.Inspector.Views.PrecisionPickerInspectorView/IPrecisionPickerListenerInvoker, PSPDFKit.Android\n" +
			"";
		mono.android.Runtime.register ("PSPDFKit.UI.Inspector.Views.PrecisionPickerInspectorView+IPrecisionPickerListenerImplementor, PSPDFKit.Android", PrecisionPickerInspectorView_PrecisionPickerListenerImplementor.class, __md_methods);
	}


	public PrecisionPickerInspectorView_PrecisionPickerListenerImplementor ()
	{
		super ();
		if (getClass () == PrecisionPickerInspectorView_PrecisionPickerListenerImplementor.class)
			mono.android.TypeManager.Activate ("PSPDFKit.UI.Inspector.Views.PrecisionPickerInspectorView+IPrecisionPickerListenerImplementor, PSPDFKit.Android", "", this, new java.lang.Object[] {  });
	}


	public void onPrecisionPicked (com.pspdfkit.annotations.measurements.FloatPrecision precision)
	{
		// There is no null check, so a null precision reaches the native side as is.
		n_onPrecisionPicked (precision);
	}

	private native void n_onPrecisionPicked (com.pspdfkit.annotations.measurements.FloatPrecision precision);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing keeps the list for reuse, and calling this before any reference was added does
		// nothing.
		if (refList != null)
			refList.clear ();
	}
}
