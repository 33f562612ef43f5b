/*
 * Passes scale calibration picks from the Java CalibrationPickerListener into managed code.
 * Registration in the static block binds n_onScaleCalibrationPicked, and the constructor activates
 * the managed peer. onScaleCalibrationPicked forwards the Float value and its Scale.UnitTo unit
 * together, in the same order.
 */
package mono.com.pspdfkit.ui.inspector.views;

public class ScaleCalibrationPickerInspectorView_CalibrationPickerListenerImplementor
	extends Object
	implements
		mono.android.IGCUserPeer,
		com.pspdfkit.ui.inspector.views.ScaleCalibrationPickerInspectorView.CalibrationPickerListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The JNI signature lists a Float, then the nested Scale$UnitTo type, and returns void.
		// Its parameter order must match the native declaration below.
		__md_methods = 
			"n_onScaleCalibrationPicked:(Ljava/lang/Float;Lcom/pspdfkit/annotations/measurements/Scale$UnitTo;)V:GetOnScaleCalibrationPicked_Ljava_lang_Float_Lcom_pspdfkit_annotations_measurements_Scale_UnitTo_Handler:PSPDFKit.UI.Inspector.Views.ScaleCalibrationPickerInspectorView/ICalibrationPickerListenerInvoker, PSPDFKit.Android\n" +
			"";
		mono.android.Runtime.register ("PSPDFKit.UI.Inspector.Views.ScaleCalibrationPickerInspectorView+ICalibrationPickerListenerImplementor, PSPDFKit.Android", ScaleCalibrationPickerInspectorView_CalibrationPickerListenerImplementor.class, __md_methods);
	}


	public ScaleCalibrationPickerInspectorView_CalibrationPickerListenerImplementor ()
	{
		super ();
		// Only exact instances of this class are activated here, and activation passes an empty
		// signature and no arguments.
		if (getClass () == ScaleCalibrationPickerInspectorView_CalibrationPickerListenerImplementor.class)
			mono.android.TypeManager.Activate ("PSPDFKit.UI.Inspector.Views.ScaleCalibrationPickerInspectorView+ICalibrationPickerListenerImplementor, PSPDFKit.Android", "", this, new java.lang.Object[] {  });
	}


	public void onScaleCalibrationPicked (java.lang.Float value, com.pspdfkit.annotations.measurements.Scale.UnitTo unitTo)
	{
		n_onScaleCalibrationPicked (value, unitTo);
	}

	private native void n_onScaleCalibrationPicked (java.lang.Float value, com.pspdfkit.annotations.measurements.Scale.UnitTo unitTo);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is allocated lazily, so peers that never receive a reference carry no list.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
