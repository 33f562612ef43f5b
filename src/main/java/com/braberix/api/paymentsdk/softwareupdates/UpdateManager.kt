/*
 * Fetches configuration and software packages from the gateway and reports each step through the
 * transaction status. At initialization, the gateway is skipped when a non-default config is
 * stored and financial operations are authorized; otherwise the config is downloaded and
 * initialization completes before any pending software is installed. update() requests
 * configuration and then software, one after the other in a single coroutine, and merges both
 * results into one status. Packages are streamed by downloadFile and writeFile into the
 * pending-update folder, and SoftwareInstaller installs them later. All network work is launched
 * on updateScope.
 */
package com.braberix.api.paymentsdk.softwareupdates

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.cancellation.IncompleteTransactionService
import com.braberix.api.paymentsdk.emv.pax.util.LoadConfigData
import com.braberix.api.paymentsdk.model.RequestFactory
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.utils.ApplicationIdentifier
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.shared.ConverterUtil
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.Logger
import com.braberix.api.shared.XmlTags
import com.braberix.api.shared.config.Config2
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.i18n.I18nStrings.*
import com.braberix.api.shared.networking.crapi.NetworkResponse
import com.braberix.api.shared.networking.crapi.model.Config
import com.braberix.api.shared.networking.crapi.model.response.ErrorResponse
import com.braberix.api.shared.networking.crapi.model.response.SoftwareUpdateResponse
import com.braberix.api.shared.networking.fileapi.FileApiClient
import com.braberix.api.shared.networking.fileapi.FileApiInterface
import com.braberix.api.paymentsdk.store.SdkPreferenceStorage
import com.braberix.api.paymentsdk.store.util.ConfigHelper
import io.reactivex.CompletableEmitter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

object UpdateManager {
    private val exceptionHandler = ExceptionHandlerFactory.generateInstance()
    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope, so later update calls
     * can still launch on it; uncaught exceptions go to the attached handler.
     */
    private var updateScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)
    /**
     * This is a var so it can be swapped; downloadFile reads it once at the start of each call.
     */
    internal var fileApi: FileApiInterface = FileApiClient.getClient().create(FileApiInterface::class.java)

    private fun showDialog() {
        // The dialog is only shown when UI components are enabled, and hideDialog checks the same
        // flag, so the two calls stay paired.
        if (SdkPreferenceStorage.showUIComponents) {
            Utils.showProgressDialog()
            Utils.setProgressDialogMessage(I18n.translate(SOFTWARE_UPDATE_PROCESSING_BAR))
        }
    }

    private fun hideDialog() {
        if (SdkPreferenceStorage.showUIComponents) {
            Utils.dismissProgressDialog()
        }
    }

    /**
     * Every path ends the emitter exactly once: through initializationComplete, or through
     * initializationFailed, which either errors or completes it.
     */
    fun checkPendingUpdatesOnInitialization(emitter: CompletableEmitter) {
        updateScope.launch {
            // With a stored non-default config and authorization in place, no gateway request is
            // made and only the card brands are published.
            if (!Persistence.isUsingDefaultConfig() && Persistence.areFinancialOperationsAuthorized()) {
                sendSupportedCardBrands()
                initializationComplete(emitter)
            } else {
                // False suppresses the "no config updates" status during initialization.
                val downloadSuccess = downloadConfigFromGateway(false)
                if (downloadSuccess) {
                    initializationComplete(emitter)
                    // Installation runs after the emitter has completed, so its outcome is only
                    // logged and never fails initialization.
                    if (installSoftwareCompletable()) {
                        Logger.info("Pending software updates successfully installed")
                    } else {
                        Logger.error("Error installing pending software updates")
                    }
                } else {
                    initializationFailed(emitter)
                }
            }
        }
    }

    fun sendSupportedCardBrands() {
        val supportedCardBrands = ApplicationIdentifier.getSupportedCardBrands()
        EventHandler.getInstance().supportedCardBrands(supportedCardBrands)
    }

    fun initializationFailed(emitter: CompletableEmitter) {
        // With only the default config there is nothing usable, so initialization errors.
        // Otherwise the stored config stays in use, the update is reported finished with
        // EX_UNKNOWN, and initialization completes.
        if (Persistence.isUsingDefaultConfig()) {
            EventHandler.getInstance().showMessage(I18n.translate(UPDATE_FAILED_CONFIG), true, 8000)
            InstancesManager.getTransactionStatus().updateFailed(UPDATE_FAILED_CONFIG)
            InstancesManager.getTransactionStatus().notInitialised()
            emitter.onError(Throwable("Error fetching configuration from the server."))
        } else {
            Logger.info("Configuration not updated. Error fetching configuration")
            InstancesManager.getTransactionStatus().updateFinished(EX_UNKNOWN)
            initializationComplete(emitter)
        }
    }

    fun initializationComplete(emitter: CompletableEmitter) {
        // Incomplete transactions are handled before the status and the emitter report completion.
        IncompleteTransactionService.handleIncompleteTransactions()
        InstancesManager.getTransactionStatus().initialisationComplete()
        emitter.onComplete()
    }

    fun update() {
        InstancesManager.getTransactionStatus().updateStarted()
        showDialog()

        // The software request runs even when the config download failed. For example, config
        // saved and software failed gives updateFailed([UPDATE_FINISHED_CONFIG_READY,
        // UPDATE_FAILED_SOFTWARE]). An up-to-date software reply counts as success.
        updateScope.launch {
            val configUpdated = downloadConfigFromGateway(true)
            val softwareUpdated = downloadSoftwareUrlFromGateway()

            if (configUpdated && softwareUpdated) {
                InstancesManager.getTransactionStatus().updateFinished(UPDATE_FINISHED_CONFIG_AND_SOFTWARE)
            } else {
                val errors: MutableList<I18nStrings> = mutableListOf(
                    if (configUpdated) UPDATE_FINISHED_CONFIG_READY else UPDATE_FAILED_CONFIG,
                    if (softwareUpdated) UPDATE_FINISHED_SOFTWARE else UPDATE_FAILED_SOFTWARE
                )
                InstancesManager.getTransactionStatus().updateFailed(errors)
            }
            hideDialog()
        }
    }

    fun writeFile(path: String, response: NetworkResponse.Success<ResponseBody>): Boolean {
        // The folder checked is always the pending-update folder, whatever path is passed;
        // downloadFile supplies a path from SoftwareUpgradeUtils for the URL.
        val folder = File(SoftwareUpgradeUtils.pendingUpdateFilesPath)
        if (!folder.exists() && !folder.mkdirs()) {
            Logger.error("Unable to create temporary folder for software download")
            return false
        }
        try {
            // use closes both the stream and the response body, even on failure. The body is
            // copied through a buffer instead of being loaded whole into memory.
            FileOutputStream(path).use { file ->
                response.body.use { it.byteStream().copyTo(file) }
                file.flush()
            }
        } catch (e: IOException) {
            Logger.error("Unable to save software download")
            // A partial package would be installed as a pending update at the next start.
            File(path).delete()
            return false
        }
        Logger.info("File saved")

        return true
    }

    suspend fun downloadFile(url: String): Boolean {
        // A local copy of fileApi keeps this call on one client even if the field is reassigned
        // while the call is suspended.
        val fileApi = fileApi
        val networkResponse: NetworkResponse<ResponseBody, Throwable> = fileApi.downloadFile(url)
        // Only Success writes a file. Each error variant logs and returns false and sets no
        // status, so callers report the failure.
        when(networkResponse){
            is NetworkResponse.Success<ResponseBody> -> {
                Logger.info("Download Success")
                // The file name is derived from the URL, so downloading the same URL again
                // overwrites the earlier file.
                val path = SoftwareUpgradeUtils.getPendingUpdateFilePathForUrl(url)
                return writeFile(path, networkResponse)
            }
            is NetworkResponse.ApiError<Throwable> -> {
                val error = networkResponse.body
                Logger.info(error.toString())
                return false
            }

            is NetworkResponse.NetworkError -> {
                val error = networkResponse.error
                Logger.info("Error downloading $url $error")
                return false
            }

            is NetworkResponse.UnknownError -> {
                Logger.info("Error downloading $url")
                val error = networkResponse.error
                if(error!=null){
                    Logger.info(error)
                }
                return false
            }
        }
    }

    suspend fun downloadSoftwareUrlFromGateway(): Boolean {

        Logger.info("getRequestSoftwareFromGateway")

        val cardReaderApi = InstancesManager.getCardReaderApi()
        val updateRequestData = RequestFactory.createSoftwareUpdateRequest(InstancesManager.getTransactionData())

        val softwareUpdateFromGateway: NetworkResponse<SoftwareUpdateResponse, Throwable> = cardReaderApi.software(updateRequestData)
        // On success, softwareRequestSuccess decides the result. Every error variant passes its
        // message to softwareRequestError, which reports the software failure, and then returns
        // false.
        when(softwareUpdateFromGateway){
            is NetworkResponse.Success<SoftwareUpdateResponse> ->{
                val response = softwareUpdateFromGateway.body
                return softwareRequestSuccess(response)
            }
            is NetworkResponse.ApiError<Throwable> ->{
                val thrown = softwareUpdateFromGateway.body as Throwable
                softwareRequestError(thrown.message)
                return false
            }

            is NetworkResponse.NetworkError ->{
                val thrown = softwareUpdateFromGateway.error
                softwareRequestError(thrown.message)
                return false
            }
            is NetworkResponse.UnknownError ->{
                val thrown = softwareUpdateFromGateway.error
                // UnknownError may carry no throwable, so a null message is passed on.
                softwareRequestError(thrown?.message)
                return false
            }
        }
    }

    suspend fun downloadConfigFromGateway(handleNoUpdates: Boolean): Boolean {

        Logger.info("getRequestConfigFromGateway")

        val cardReaderApi = InstancesManager.getCardReaderApi()
        val updateRequestData = RequestFactory.createConfigUpdateRequest(
            InstancesManager.getTransactionData())


        val configUpdateFromGateway: NetworkResponse<Config, Throwable> = cardReaderApi.config(updateRequestData)
        // True here only means the gateway answered. A default config that is not saved still
        // returns true, and card brands are published either way.
        when(configUpdateFromGateway){
            is NetworkResponse.Success<Config> -> {
                val response = configUpdateFromGateway.body
                val config = Config.Mapper.toConfig(response)
                val saved = saveConfig(config)

                if (saved) {
                    InstancesManager.getCardReaderApi();
                    InstancesManager.getTransactionStatus().updateConfigFinished(
                        UPDATE_FINISHED_CONFIG_READY
                    )
                } else {
                    // update() and gatewayForcesConfigRequest pass true so that a reply without a
                    // usable config is reported as "no updates".
                    if (handleNoUpdates) {
                        InstancesManager.getTransactionStatus()
                            .updateConfigFinished(UPDATE_NO_CONFIG_UPDATES)
                    }
                }
                sendSupportedCardBrands()
                return true
            }

            is NetworkResponse.ApiError<Throwable>->{
                val thrown = configUpdateFromGateway.body as Throwable
                configDownloadOnError(thrown.message)
                return false
            }

            is NetworkResponse.NetworkError->{
                val thrown = configUpdateFromGateway.error
                configDownloadOnError(thrown?.message)
                return false
            }
            is NetworkResponse.UnknownError->{
                val thrown = configUpdateFromGateway.error
                configDownloadOnError(thrown?.message)
                return false
            }
        }
    }

    fun configDownloadOnError(errorMessage: String?) {
        // The message is logged only when one can be derived; the config failure status is set in
        // every case.
        val msg = getOnErrorMessage(errorMessage)
        if (msg != null) {
            Logger.info(msg)
        }

        InstancesManager.getTransactionStatus().updateConfigFailed(UPDATE_FAILED_CONFIG)
    }

    /**
     * Requests configuration only, with no progress dialog. updateStarted is set synchronously
     * before the coroutine launches.
     */
    fun gatewayForcesConfigRequest() {
        InstancesManager.getTransactionStatus().updateStarted()

        updateScope.launch {
            downloadConfigFromGateway(true)
        }
    }

    private fun saveConfig(config: Config2): Boolean {
        // A default config is never persisted, so a default reply cannot overwrite a stored one.
        val correctConfiguration = config.isDefault().not()
        if (correctConfiguration) {
            // The config is saved and set in Persistence before the contactless data is parsed
            // from it.
            ConfigHelper.save(config)
            Persistence.setConfig(config)
            // The contactless tables are read index by index against the stored config's AIDs.
            LoadConfigData.parseEMVClcaDataFromConfig()
            return true
        }
        return false
    }

    /**
     * Returns true when nothing is pending, so "no update" counts as success. Otherwise it returns
     * the result of installPendingUpdates.
     */
    fun installSoftwareCompletable(): Boolean = with(SoftwareInstaller) {
        return@with if (isThereAnUpdatePending())
            installPendingUpdates()
        else true
    }

    fun gatewayForcesSoftwareUpdate(url: String) {
        InstancesManager.getTransactionStatus().updateStarted()
        // Unlike update(), this downloads the given URL without checking its suffix and installs
        // it at once, reporting a single finished or failed status.
        updateScope.launch {
            val downloaded = downloadFile(url)
            if (downloaded) {
                val installed = installSoftwareCompletable()
                if (installed) {
                    InstancesManager.getTransactionStatus()
                        .updateFinished(UPDATE_FINISHED_SOFTWARE)
                } else {
                    InstancesManager.getTransactionStatus()
                        .updateFailed(UPDATE_FAILED_SOFTWARE)
                }
            } else {
                InstancesManager.getTransactionStatus().updateFailed(UPDATE_FAILED_SOFTWARE)
            }
        }
    }

    /**
     * False only when the named software could not be downloaded.
     */
    internal suspend fun softwareRequestSuccess(response: SoftwareUpdateResponse?): Boolean {
        // A null response is only logged, and the method still returns true.
        if (response == null) {
            Logger.info("Got null in Software Update request")
        } else {
            // Only URLs ending in ".apk" are downloaded. A null or other URL, for example
            // "pkg.zip", takes the up-to-date branch, which reports
            // INFO_SOFTWARE_IS_AREADY_UP_TO_DATE through updateSoftwareFailed yet returns true.
            if (response.url?.endsWith(".apk") == true) {
                val url = response.url!!
                Logger.info("Software update URL " + response.url)
                val downloaded = downloadFile(url)
                if (downloaded) {
                    Logger.info("Software was successfully downloaded")
                    InstancesManager.getTransactionStatus()
                        .updateSoftwareFinished(UPDATE_FINISHED_SOFTWARE)
                } else {
                    Logger.info("Error downloading software")
                    InstancesManager.getTransactionStatus()
                        .updateSoftwareFailed(UPDATE_FAILED_SOFTWARE)
                    // This is the only path that returns false, so update() treats software as
                    // failed only when a download fails.
                    return false
                }
            } else {
                Logger.info(I18n.translate(INFO_SOFTWARE_IS_AREADY_UP_TO_DATE))
                InstancesManager.getTransactionStatus()
                    .updateSoftwareFailed(INFO_SOFTWARE_IS_AREADY_UP_TO_DATE)
            }
        }
        return true
    }

    fun softwareRequestError(errorMessage: String?) {
        // A null message is concatenated as the text "null".
        Logger.info(I18n.translate(UPDATE_FAILED_SOFTWARE) + errorMessage)
        InstancesManager.getTransactionStatus().updateSoftwareFailed(UPDATE_FAILED_SOFTWARE)
    }

    fun getOnErrorMessage(errorMessage: String?): String? {
        var msg = errorMessage
        // Messages containing the error tag name are parsed as an XML ErrorResponse. Its reason is
        // returned, or the translated default message when parsing yields null. Any other message,
        // including null, is returned unchanged; for example "Timeout" stays "Timeout".
        if (errorMessage != null && errorMessage.contains(XmlTags.error.name)) {
            val errorResponse = ConverterUtil.getModelObjFromXml(
                errorMessage,
                ErrorResponse::class.java
            )
            msg =
                if (errorResponse == null) I18n.translate(TEXT_DEFAULT_ERROR_MSG) else errorResponse.reason
        }
        return msg
    }

}
