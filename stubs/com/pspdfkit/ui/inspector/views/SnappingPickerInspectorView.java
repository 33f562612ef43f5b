/*
 * Stand-in for the PDF SDK's SnappingPickerInspectorView (the SDK is not served by any registry; the
 * inspector is a host view): only its listener, the interface that the app's implementor in
 * mono/com/pspdfkit implements.
 */
package com.pspdfkit.ui.inspector.views;

public final class SnappingPickerInspectorView {
    private SnappingPickerInspectorView() {
    }

    public interface SnappingPickerListener {
        void onSnappingPicked(boolean snappingEnabled);
    }
}
