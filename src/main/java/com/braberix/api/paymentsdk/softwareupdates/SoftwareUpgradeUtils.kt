/*
 * Builds update folder paths under the app's external files directory and moves files into the
 * installing folder before the OS installs them. Each path getter ends in a slash so a file name
 * can be appended.
 */
package com.braberix.api.paymentsdk.softwareupdates

import com.braberix.api.applicationprovider.ApplicationProvider

import java.io.File
import java.io.IOException

import kotlin.jvm.JvmStatic

internal object SoftwareUpgradeUtils {

	/**
	 * Resolved when the object is first used, so the application context must already exist;
	 * otherwise the !! throws.
	 */
	private val EXTERNAL_STORAGE_FOLDER = "${ApplicationProvider.getApplicationContext()!!.getExternalFilesDir(null)}"
	const val PENDING_UPDATE_STORAGE_FOLDER = "pending"
	private const val INSTALLING_UPDATE_STORAGE_FOLDER = "installing"
	internal const val MESSAGE_DURATION_ERROR = 8000

	/**
	 * @param path the path of file that needs to be installed
	 * @return a safe path when we want to install a software, to be sent to the OS for installation
	 */
	@JvmStatic
	@Throws(IOException::class)
	fun prepareToInstall(path: String): String {
		// For example, ".../pending/app.apk" gives installingUpdateFilesPath + "app.apk".
		val fileName = getFileNameForUrl(path)
		val safePath = installingUpdateFilesPath + fileName
		val tmpFolder = File(installingUpdateFilesPath)
		if (!tmpFolder.exists()) {
			val created = tmpFolder.mkdirs()
			if (!created) {
				throw IOException("Unable to create temporary folder for installing software")
			}
		}
		val fromPath = File(path)
		// The file is moved, not copied. A folder that cannot be created, a missing source or a
		// failed rename each throws IOException.
		if (fromPath.exists()) {
			// rename the file to the actual location
			val successMove = fromPath.renameTo(File(safePath))
			if (!successMove) throw IOException("Error moving file to install from  $path to $safePath")
		} else {
			throw IOException("File to install doesn't exist $path")
		}
		return safePath
	}

	@JvmStatic
	val externalStorageFolderPath: String
		get() = "$EXTERNAL_STORAGE_FOLDER/"

	@JvmStatic
	val pendingUpdateFilesPath: String
		get() = externalStorageFolderPath + PENDING_UPDATE_STORAGE_FOLDER + "/"

	@JvmStatic
	val installingUpdateFilesPath: String
		get() = externalStorageFolderPath + INSTALLING_UPDATE_STORAGE_FOLDER + "/"

	@JvmStatic
	fun getPendingUpdateFilePathForUrl(url: String): String {

		return pendingUpdateFilesPath + getFileNameForUrl(url)

	}

	@JvmStatic
	fun getFileNameForUrl(url: String): String {

		// With no slash, lastIndexOf gives -1 and the whole string is returned.
		val index = url.lastIndexOf("/")
		return url.substring(index + 1)
	}

}
