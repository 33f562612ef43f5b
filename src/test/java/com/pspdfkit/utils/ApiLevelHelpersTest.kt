/*
 * Checks the Parcel and PackageManager helper extensions against what the plain framework calls
 * write or report for the test app.
 */
package com.pspdfkit.utils

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApiLevelHelpersTest {
    @Test
    fun parcelHelpersReadBackWhatWasWritten() {
        val rects = listOf(Rect(1, 2, 3, 4), Rect(5, 6, 7, 8))
        val parcel = Parcel.obtain()
        parcel.writeParcelableList(rects, 0)
        parcel.writeParcelable(Rect(9, 9, 10, 10), 0)
        // Rewinds the parcel so reading starts at the list written first.
        parcel.setDataPosition(0)

        val list = ArrayList<Rect>()
        // readSupportList fills the list passed in and also returns it; Rect equality compares the
        // four coordinates.
        assertEquals(rects, parcel.readSupportList(list, Rect::class.java))
        assertEquals(rects, list)
        assertEquals(Rect(9, 9, 10, 10), parcel.readSupportParcelable(Rect::class.java.classLoader, Rect::class.java))
        parcel.recycle()
    }

    @Test
    fun packageManagerHelpersAnswerForTheAppItself() {
        val app = RuntimeEnvironment.getApplication()
        val pm = app.packageManager

        // This app is expected to have no meta-data, which the helper reports as null.
        assertNull(pm.getMetaData(app.packageName))
        val activities = pm.getSupportPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!.map { it.name }
        assertTrue(activities.contains("garrenor.ProcessCheckActivity"))
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The launcher query must find exactly one activity, the same one getSupportPackageInfo
        // listed.
        assertEquals(listOf("garrenor.ProcessCheckActivity"), pm.queryIntentActivities(launcher).map { it.activityInfo.name })
    }
}
