/*
 * Stand-in for the PDF SDK's document source (the SDK is not served by any registry): only named,
 * as the parameter of ComparisonDialogListener.onComparisonSuccessful; no member of it is called.
 */
package com.pspdfkit.document;

public class DocumentSource {
}
