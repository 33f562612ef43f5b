/*
 * Stand-in for the PDF SDK's FontPickerInspectorView (the SDK is not served by any registry; the
 * inspector is a host view): only its listener, the interface that the app's implementor in
 * mono/com/pspdfkit implements.
 */
package com.pspdfkit.ui.inspector.views;

public final class FontPickerInspectorView {
    private FontPickerInspectorView() {
    }

    public interface FontSizePickerListener {
        void onFontSelected(Integer fontSize);
    }
}
