/*
 * Wraps Android runtime permission checks and prompts for storage, location and Bluetooth. Each
 * request method passes its group to requestPermissions, which drops already granted permissions
 * and prompts only for the rest under a fixed request code. True means all were already granted;
 * false means a prompt was started or the API level is too low; null means no activity was given.
 * The user's answer arrives later in the activity's onRequestPermissionsResult with that code.
 * checkBluetoothPermissions only checks and never prompts.
 */
package com.braberix.api.shared.permissions

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionHelper {

    /**
     * Each group has its own code, which comes back with the result so the activity can tell the
     * groups apart.
     */
    private const val LOCATION_PERMISSION_REQUEST_CODE = 100
    private const val EXTERNAl_PERMISSION_REQUEST_CODE = 101
    private const val BLUETOOTH_PERMISSION_REQUEST_CODE = 102

    /**
     * Returns true only when every listed permission is already granted, so an empty array gives
     * true. Otherwise it asks for just the missing ones and returns false, because the grant
     * result arrives asynchronously.
     */
    internal fun requestPermissions(permissions: Array<String>, callingActivity: Activity, requestCode: Int): Boolean {
        val permissionsToBeRequested = arrayListOf<String>().apply {
            permissions.forEach { if (ContextCompat.checkSelfPermission(callingActivity, it) != PackageManager.PERMISSION_GRANTED) add(it) }
        }

        if (permissionsToBeRequested.isNotEmpty()) {
            ActivityCompat.requestPermissions(callingActivity, permissionsToBeRequested.toTypedArray(), requestCode)
            return false
        }
        return true
    }

    /**
     * Try to request external storage permissions
     */
    fun requestExternalStoragePermissions(activity: Activity?): Boolean? = activity?.let {
        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), activity, EXTERNAl_PERMISSION_REQUEST_CODE)
    }

    /**
     * Try to request location permissions
     */
    fun requestLocationPermissions(activity: Activity?): Boolean? = activity?.let {
        // Below M this returns false without prompting. A null activity yields null rather than
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            (requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), activity, LOCATION_PERMISSION_REQUEST_CODE))
        } else false
    }

    /**
     * Try to request bluetooth permissions
     */
    fun requestBluetoothPermissions(activity: Activity?): Boolean? = activity?.let {
        // Below S this returns false without prompting, as location does below M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (requestPermissions(arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT), activity, BLUETOOTH_PERMISSION_REQUEST_CODE))
        } else false
    }

    /**
     * Check if the calling app has been granted bluetooth permissions
     */
    fun checkBluetoothPermissions(activity: Activity?): Boolean {
        // On S and later the runtime scan and connect permissions are checked; earlier versions
        // check the install-time BLUETOOTH and BLUETOOTH_ADMIN.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
        }
        permissions.forEach { permission ->
            if (activity == null || ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }

        // Reached only after both permissions pass the check.
        return true
    }
}
