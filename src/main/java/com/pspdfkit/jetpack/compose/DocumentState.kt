package com.pspdfkit.jetpack.compose

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import com.pspdfkit.configuration.activity.PdfActivityConfiguration

/**
 * Represents the state of a document view, including the current page and the configuration.
 *
 * The class is meant to be instantiated inside a `Composable` using the [rememberDocumentState]
 * function.
 *
 * The state will be preserved during the saveable recomposition of the app to ensure the state is kept
 * when the activity is recreated due to configuration changes like rotation.
 */
@ExperimentalPSPDFKitApi
class DocumentState internal constructor(
    val documentUri: Uri,

    val configuration: PdfActivityConfiguration,

    initialPage: Int
) {
    /** The current page index. */
    val currentPage: Int
        get() = pageState.value

    // Backing mutable state for the current page.
    private val pageState = mutableStateOf(initialPage)

    /**
     * Scrolls to the specified page.
     *
     * @param pageIndex The page index to scroll to.
     */
    suspend fun scrollToPage(pageIndex: Int) {
        // Writing the state makes composables that read currentPage recompose.
        pageState.value = pageIndex
    }

    /**
     * Save and restore share positional indices: 0 is the Uri as a String, 1 is the configuration
     * and 2 is the page. Reordering one list without the other breaks the casts on restore.
     */
    companion object {
        /** [androidx.compose.runtime.saveable.Saver] instance used to save and restore the state of the document. */
        val saver =
            listSaver(
                save = {
                    listOf(it.documentUri.toString(), it.configuration, it.currentPage)
                },
                restore = {
                    DocumentState(
                        Uri.parse(it[0] as String),
                        it[1] as PdfActivityConfiguration,
                        it[2] as Int
                    )
                })
    }
}
