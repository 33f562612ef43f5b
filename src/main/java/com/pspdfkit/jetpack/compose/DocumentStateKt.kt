/*
 * Keeps one DocumentState across recompositions and activity recreation through
 * DocumentState.saver, and creates a new one when documentUri or configuration changes.
 */
package com.pspdfkit.jetpack.compose

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import com.pspdfkit.configuration.activity.PdfActivityConfiguration

/** Creates a [DocumentState] and stores it across recompositions. */
@Composable
fun rememberDocumentState(
    documentUri: Uri,
    configuration: PdfActivityConfiguration =
        PdfActivityConfiguration.Builder(LocalContext.current).build(),
    initialPage: Int = 0
): DocumentState =
    rememberSaveable(documentUri, configuration, saver = DocumentState.saver) {
        // Runs only when no saved state exists for these keys; initialPage is not a key, so
        // changing it later leaves the current page as it is.
        DocumentState(documentUri, configuration, initialPage)
    }
