/*
 * Checks that a remembered DocumentState follows scrolling and is restored when the activity is
 * recreated. Host composes both views twice, once around the state and once from the bare Uri.
 * Each composition appends the state it remembered and the page it read to lists in the companion
 * object, so the test can see every composition, including those of the recreated activity.
 */
package com.pspdfkit.jetpack.compose

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DocumentViewTest {
    /** Composes the four views the way an app screen would, around one remembered state. */
    class Host : ComponentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(
                ComposeView(this).apply {
                    // Compose keys the view's saved state by its id, so the state can be restored
                    // after recreate only while the id is set.
                    id = 1
                    setContent {
                        val state = rememberDocumentState(DOCUMENT)
                        // Reading currentPage here makes a page change recompose Host, so the list
                        // holds one entry per composition.
                        composedPages += state.currentPage
                        states += state
                        DocumentView(state)
                        ImageDocumentView(state)
                        DocumentView(DOCUMENT)
                        ImageDocumentView(DOCUMENT)
                    }
                })
        }
    }

    @Test
    fun stateFollowsScrollingAndSurvivesRecreation() {
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        val state = states.last()
        assertEquals(DOCUMENT, state.documentUri)
        assertEquals(0, state.currentPage)

        runBlocking { state.scrollToPage(3) }
        // The scroll is applied on the main looper; idling it lets Host recompose, and the list
        // becomes [0, 3].
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(listOf(0, 3), composedPages)

        // recreate saves state, destroys the activity and composes a new Host, which adds a fresh
        // state to states.
        controller.recreate()
        val restored = states.last()
        assertNotSame(state, restored)
        assertEquals(DOCUMENT, restored.documentUri)
        assertEquals(3, restored.currentPage)
        assertEquals(state.configuration, restored.configuration)
    }

    companion object {
        val DOCUMENT: Uri = Uri.parse("file:///sdcard/report.pdf")
        val states = mutableListOf<DocumentState>()
        val composedPages = mutableListOf<Int>()
    }
}
