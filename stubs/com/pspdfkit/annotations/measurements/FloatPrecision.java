/*
 * Stand-in for the PDF SDK's measurement precision (the SDK is not served by any registry): only
 * named, as the parameter of PrecisionPickerInspectorView.PrecisionPickerListener; no member of it
 * is called.
 */
package com.pspdfkit.annotations.measurements;

public class FloatPrecision {
}
