/*
 * Stand-in for the PDF SDK's document comparison dialog listener (the SDK is not served by any
 * registry): the interface that the app's implementor in mono/com/pspdfkit implements.
 */
package com.pspdfkit.document.processor;

import com.pspdfkit.document.DocumentSource;

public interface ComparisonDialogListener {
    void onComparisonSuccessful(DocumentSource documentSource);

    void onError(Throwable throwable);
}
