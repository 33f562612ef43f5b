/*
 * Installs update files from the pending folder and clears the installing folder. Each public
 * entry point passes an Operation to iterateOverFiles, which runs it on every file in one
 * directory and combines the results. installApk chooses a route by device and extension: on PAX
 * devices, APK and ZIP files go to the device layer after being moved into the installing folder.
 * On other devices, APKs open in the system installer.
 */
package com.braberix.api.paymentsdk.softwareupdates

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.StrictMode

import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.AsyncTaskCompletion
import com.braberix.api.shared.Logger

import java.io.File
import java.io.IOException

internal object SoftwareInstaller {

	/**
	 * Per-file callback; returning false marks the whole pass as failed but does not stop it.
	 */
	interface Operation {
		fun withFile(file: File?): Boolean
	}

	fun isThereAnUpdatePending(): Boolean = getFilesFromPath(SoftwareUpgradeUtils.pendingUpdateFilesPath).isNotEmpty()

	/**
	 * A missing path or a non-directory makes listFiles return null, which becomes an empty array.
	 */
	fun getFilesFromPath(path: String): Array<File> {
		val dirFiles = File(path)
		val files = dirFiles.listFiles()
		return files ?: arrayOf()
	}

	private fun iterateOverFiles(path: String, completion: AsyncTaskCompletion?, operation: Operation) {
		val files = getFilesFromPath(path)
		var success = true
		// An empty or missing directory counts as failure, so completion.failed is called.
		if (files.isNotEmpty()) {

			for (file in files) {
				// The non-short-circuit and still calls withFile after a failure: results true,
				// false, true end as false with all three files processed.
				success = success and operation.withFile(file)
			}

			completion?.let {
				if (success)
					it.completed()
				else
					it.failed()
			}

		} else completion?.failed()
	}

	/**
	 * Same fold without a completion; an empty directory returns false.
	 */
	fun iterateOverFiles(path: String, operation: Operation): Boolean {
		val files = getFilesFromPath(path)
		var success = true
		if (files.isNotEmpty()) {
			for (file in files) {
				success = success and operation.withFile(file)
			}
		} else
			return false
		return success
	}

	fun installPendingUpdates(completion: AsyncTaskCompletion?) {
		iterateOverFiles(SoftwareUpgradeUtils.pendingUpdateFilesPath, completion, object : Operation {
			override fun withFile(file: File?): Boolean {
				return installApk(file)
			}
		})
	}

	fun installPendingUpdates(): Boolean {
		return iterateOverFiles(SoftwareUpgradeUtils.pendingUpdateFilesPath, object : Operation {
			override fun withFile(file: File?): Boolean {
				return installApk(file)
			}
		})
	}

	fun installApk(file: File?): Boolean {

		val absolutePath = file!!.absolutePath
		val fileExtension = getFileExtension(absolutePath)
		// On PAX, files that are neither APK nor ZIP count as success and are then deleted.
		val result = if (AndroidDeviceIdentifier.getDevice().isPax) {
			if (fileExtension === Extension.APK)
				prepareInstallApkPAX(absolutePath)
			else if (fileExtension === Extension.ZIP)
				installFirmwarePAX(absolutePath)
			else
				true
		} else {
			// The APK is moved into the installing folder, or kept at its path if renameTo fails,
			// and then handed to the system installer. The early return skips deleteFile, so
			// deleteInstalledFiles removes it later, and true means only that the installer was
			// opened.
			if (fileExtension === Extension.APK) {
				sendShowInstallingMessage()
				val installingFile = File(SoftwareUpgradeUtils.installingUpdateFilesPath, file.name)
				installingFile.parentFile?.mkdirs()
				installApkLegacy(if (file.renameTo(installingFile)) installingFile.absolutePath else absolutePath)
				return true
			}
			true
		}
		// After a PAX install has moved the file, nothing is left at the original path, and the
		// false result is not used.
		SoftwareInstaller.deleteFile(file)
		return result

	}

	private fun sendShowInstallingMessage() {
		if (InstancesManager.initialized) {
			InstancesManager.getTransactionStatus().installSoftwareStarted()
		}
	}

	private fun getFileExtension(name: String): Extension {
		// Uses the text after the last dot, ignoring case; a path with no dot yields the whole
		// path, which maps to UNKNOWN.
		var extension = name.substring(name.lastIndexOf('.') + 1)
		return when (extension.lowercase()) {
			"apk" -> Extension.APK
			"zip" -> Extension.ZIP
			else -> Extension.UNKNOWN
		}

	}

	enum class Extension {
		UNKNOWN, APK, ZIP
	}

	fun deleteInstalledFilesAtStartup() {
		deleteInstalledFiles(object : AsyncTaskCompletion {
			override fun completed() {
				Logger.debug("Cleanup completed")
			}

			override fun failed() {
				Logger.debug("Cleanup failed")
			}
		})
	}

	/**
	 * Deletes every file in the installing folder; an empty folder reports failed.
	 */
	fun deleteInstalledFiles(completion: AsyncTaskCompletion?) {
		iterateOverFiles(SoftwareUpgradeUtils.installingUpdateFilesPath, completion, object : Operation {
			override fun withFile(file: File?): Boolean {
				return deleteFile(file!!)
			}
		})
	}

	fun deleteFile(file: File): Boolean {

		var wasDeleted = false
		if (file.exists()) {
			try {
				// canonicalFile can throw IOException. The fallback then deletes a same-named file
				// from the app's private files directory through Context.deleteFile.
				val f2 = file.canonicalFile
				wasDeleted = f2.delete()
			} catch (e: IOException) {
				Logger.error(e)
				if (file.exists()) {
					wasDeleted = ApplicationProvider.getApplicationContext()!!.deleteFile(file.name)
				}
			}
		}
		return wasDeleted
	}

	fun prepareInstallApkPAX(path: String): Boolean {
		val context = ApplicationProvider.getApplicationContext()
		val info = context!!.packageManager.getPackageArchiveInfo(path, 0)
		val packageName = context.packageName
		return if (info == null) {
			sendShowInstallingMessage()
			installApkPAX(path)
		} else if (packageName == info.packageName) {
			sendShowInstallingMessage()
			installApkPAX(path)
		} else {
			sendShowInstallingMessage()
			installApkPAX(path)
		}
	}

	private fun installApkPAX(path: String): Boolean {

		val dal = InstancesManager.getDal()
		var success = false
		try {
			val safePathToInstall = SoftwareUpgradeUtils.prepareToInstall(path)
			// prepareToInstall moves the file first. Any code mapped to something other than
			// NO_ERROR gives false and, if initialized, reports the status name.
			val status = SoftwareUpdateErrors.getStatus(dal.sys.installApp(safePathToInstall))
			Logger.debug("APK Install Result: ${status.name}")
			if (status != SoftwareUpdateErrors.NO_ERROR && InstancesManager.initialized) {
				InstancesManager.getTransactionStatus().installSoftwareFailed(status.name)
			}
			success = status == SoftwareUpdateErrors.NO_ERROR
		} catch (e: IOException) {
			Logger.error("Error installing APK: ${e.message}")
			if (InstancesManager.initialized) {
				InstancesManager.getTransactionStatus().installSoftwareFailed(e.message ?: "")
			}
		}
		return success
	}

	fun installFirmwarePAX(firmwarePath: String?): Boolean {
		val dal = InstancesManager.getDal()
		var success = false
		try {
			sendShowInstallingMessage()
			val safePathToInstall = SoftwareUpgradeUtils.prepareToInstall(firmwarePath!!)
			val installStatus = dal.sys.updateFirmware(safePathToInstall)
			// A code other than NO_ERROR is only logged and returned as false.
			val errorCode = FirmwareUpdateErrors.getStatus(installStatus)
			Logger.debug("Firmware Install Result: ${errorCode.name}")
			success = errorCode == FirmwareUpdateErrors.NO_ERROR
		} catch (e: IOException) {
			if (InstancesManager.initialized) {
				InstancesManager.getTransactionStatus().installSoftwareFailed(e.message ?: "")
			}
			Logger.error("Error installing firmware APK: ${e.message}")
		}
		return success
	}

	@SuppressLint("SetWorldReadable")
	private fun installApkLegacy(filename: String) {
		//Open new intent to install downloaded apk
		val policy = StrictMode.VmPolicy.Builder().build()
		StrictMode.setVmPolicy(policy)
		val intent = Intent(Intent.ACTION_VIEW)
		intent.setDataAndType(Uri.fromFile(File(filename)), "application/vnd.android.package-archive")
		// NEW_TASK is required because the activity is started from the application context.
		intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
		val context = ApplicationProvider.getApplicationContext()
		context!!.startActivity(intent)
	}

}
