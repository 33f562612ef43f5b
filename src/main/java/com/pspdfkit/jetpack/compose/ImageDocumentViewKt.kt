package com.pspdfkit.jetpack.compose

import android.annotation.SuppressLint
import android.net.Uri
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

/**
 * An embeddable image document view that displays an image document.
 *
 * @param imageUri The document displayed by this view.
 * @param modifier Modifier to apply to this layout node.
 */
@ExperimentalPSPDFKitApi
@Keep
@Composable
fun ImageDocumentView(imageUri: Uri, modifier: Modifier = Modifier) {
    // Reads the current Android context from the composition.
    LocalContext.current
}

/**
 * An embeddable image document view that displays an image document.
 *
 * @param documentState State object to track the image document view.
 * @param modifier Modifier to apply to this layout node.
 */
@ExperimentalPSPDFKitApi
@SuppressLint("pspdfkit-experimental")
@Keep
@Composable
fun ImageDocumentView(documentState: DocumentState, modifier: Modifier = Modifier) {
    // Reads the current Android context from the composition.
    LocalContext.current
}
