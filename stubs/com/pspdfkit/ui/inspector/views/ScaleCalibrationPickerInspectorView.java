/*
 * Stand-in for the PDF SDK's ScaleCalibrationPickerInspectorView (the SDK is not served by any
 * registry; the inspector is a host view): only its listener, the interface that the app's
 * implementor in mono/com/pspdfkit implements.
 */
package com.pspdfkit.ui.inspector.views;

import com.pspdfkit.annotations.measurements.Scale;

public final class ScaleCalibrationPickerInspectorView {
    private ScaleCalibrationPickerInspectorView() {
    }

    public interface CalibrationPickerListener {
        void onScaleCalibrationPicked(Float value, Scale.UnitTo unitTo);
    }
}
