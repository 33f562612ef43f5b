package com.pspdfkit.jetpack.compose

import android.annotation.SuppressLint
import android.net.Uri
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

/**
 * An embeddable document view that displays a PDF-document.
 *
 * @param documentUri The document displayed by this view.
 * @param modifier Modifier to apply to this layout node.
 */
@ExperimentalPSPDFKitApi
@Keep
@Composable
fun DocumentView(documentUri: Uri, modifier: Modifier = Modifier) {
    // Uses the default configuration and page 0. The state survives activity recreation, but
    // callers get no handle to it. To control the page, pass a state from rememberDocumentState
    // instead.
    DocumentView(documentState = rememberDocumentState(documentUri), modifier = modifier)
}

/**
 * An embeddable document view that displays a PDF-document.
 *
 * @param documentState State object to track the document view.
 * @param modifier Modifier to apply to this layout node.
 */
@ExperimentalPSPDFKitApi
@SuppressLint("pspdfkit-experimental")
@Keep
@Composable
fun DocumentView(documentState: DocumentState, modifier: Modifier = Modifier) {
    // Reads the current Android context from the composition.
    LocalContext.current
}
