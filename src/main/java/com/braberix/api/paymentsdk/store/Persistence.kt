package com.braberix.api.paymentsdk.store

import android.content.Context
import android.os.Build
import com.braberix.api.paymentsdk.store.util.ConfigHelper
import com.braberix.api.paymentsdk.store.util.TransactionCounterHelper
import com.braberix.api.shared.Currency
import com.braberix.api.shared.ConverterUtil
import com.braberix.api.shared.Logger
import com.braberix.api.shared.Util
import com.braberix.api.shared.config.CapkData
import com.braberix.api.shared.config.Config2
import com.braberix.api.shared.config.GeneralConfig
import com.braberix.api.shared.config.HostBlock
import com.braberix.api.shared.config.MSRPaymentCodeList
import com.braberix.api.shared.config.emv.DrlData
import com.braberix.api.shared.config.emv.EmvCTLSData
import com.braberix.api.shared.config.emv.EmvChipData
import com.braberix.api.shared.config.emv.EmvCommonData
import com.braberix.api.shared.networking.crapi.OnConfigDownloadSuccess
import com.braberix.api.shared.networking.crapi.model.Config

/**
 * The terminal's configuration as last downloaded from the gateway (kept in memory and in the
 * database), the merchant's shared secret and the application's versions. Until a configuration
 * is loaded every getter answers from the defaults of an empty configuration, whose shared secret
 * is DO_NOT_TRUST.
 */
object Persistence : OnConfigDownloadSuccess {

    @Volatile
    private var config: Config2? = null

    @Volatile
    private var merchantSharedSecret: String = ""

    private var softwareVersion: String = ""

    private var firmwareVersion: String = ""

    @JvmStatic
    fun getInstance(): Persistence = this

    /**
     * Loads the configuration saved by the last download, if any.
     */
    @JvmStatic
    fun loadData() {
        ConfigHelper.get()?.let { config = it }
    }

    internal fun setConfig(config: Config2) {
        this.config = config
    }

    /**
     * The configuration in memory, or null when none was loaded or downloaded.
     */
    internal fun getConfigCache(): Config2? = config

    private fun current(): Config2 = config ?: Config2()

    /**
     * A configuration downloaded as XML: stored, then used.
     */
    override fun onConfigDownloadSuccess(config: String) {
        val remote = ConverterUtil.getModelObjFromXml(config, Config::class.java) ?: return
        val mapped = Config.toConfig(remote)
        ConfigHelper.save(mapped)
        setConfig(mapped)
    }

    /**
     * The gateway's response timeout in seconds, as text.
     */
    override val responseTimeout: String
        get() = getGatewayConfig().responseTimeout ?: "60"

    /**
     * True while no configuration from the gateway is in use (none loaded, or the default one).
     */
    @JvmStatic
    fun isUsingDefaultConfig(): Boolean = config?.isDefault() ?: true

    /**
     * Financial operations are allowed only when the shared secret the merchant set matches the
     * one in the terminal's configuration.
     */
    @JvmStatic
    fun areFinancialOperationsAuthorized(): Boolean =
        !isUsingDefaultConfig() && merchantSharedSecret.isNotEmpty() && merchantSharedSecret == getSharedSecret()

    @JvmStatic
    fun setMerchantSharedSecret(sharedSecret: String) {
        merchantSharedSecret = sharedSecret
    }

    @JvmStatic
    fun getMerchantSharedSecret(): String = merchantSharedSecret

    /**
     * The shared secret of the terminal's configuration (DO_NOT_TRUST by default).
     */
    @JvmStatic
    fun getSharedSecret(): String = current().sharedSecret!!.getSs()

    @JvmStatic
    fun getConfigVersion(): String = current().configVersion ?: "0"

    @JvmStatic
    @JvmName("getGeneralConfig")
    internal fun getGeneralConfig(): GeneralConfig = current().generalConfig!!

    internal val generalConfig: GeneralConfig
        @JvmName("generalConfig") get() = getGeneralConfig()

    @JvmStatic
    fun getGatewayConfig(): HostBlock = current().hostList!!.hostBlock!!

    @JvmStatic
    fun getCardAcceptorId(): String? = getGatewayConfig().cardAcceptorId

    @JvmStatic
    fun getDefaultPosDataCode(): String = getGatewayConfig().defaultPosDataCode ?: ""

    @JvmStatic
    fun getMSRPaymentCodeList(): MSRPaymentCodeList = current().msrPaymentCodeList!!

    @JvmStatic
    fun getHtmlReceiptTemplate(): String? = current().htmlReceiptTemplateWrapper

    @JvmStatic
    fun getEmvCommonData(): EmvCommonData = current().emvPackage.emvCommonData

    @JvmStatic
    fun getEmvCTLSData(): List<EmvCTLSData> = current().emvPackage.emvCTLSData

    @JvmStatic
    fun getEmvChipData(): List<EmvChipData> = current().emvPackage.emvChipData

    /**
     * The first contactless entry whose AID appears in the given AID (as AID.getEmvCTLSDataByAID
     * matches), or an empty entry when none does.
     */
    @JvmStatic
    fun getEmvCTLSDataByAID(aid: String?): EmvCTLSData =
        getEmvCTLSData().firstOrNull { aid != null && aid.contains(it.aid ?: "") } ?: EmvCTLSData()

    /**
     * The first chip entry whose AID appears in the given AID, or null.
     */
    @JvmStatic
    fun getEmvChipDataByAID(aid: String?): EmvChipData? =
        getEmvChipData().firstOrNull { aid != null && aid.contains(it.aid ?: "") }

    @JvmStatic
    fun getDrlData(): List<DrlData> = current().emvPackage.getDrlData()

    @JvmStatic
    @JvmName("getCapkData")
    internal fun getCapkData(): List<CapkData> = current().cAPKPackage.capkDatas

    /**
     * True when the configuration's currency list holds the currency's code; while no configuration
     * is in use (a POS in cloud mode has none) every currency goes through and the device decides.
     */
    @JvmStatic
    fun isCurrencyAllowed(currency: Currency): Boolean = isUsingDefaultConfig() ||
        current().currencyList!!.getCurrencyBlock()!!.any { it.code?.toIntOrNull() == currency.code }

    /**
     * The CVM limit configured for a currency code, or null.
     */
    @JvmStatic
    fun getCvmLimitFromCurrencyBlock(currencyCode: Int): String? =
        current().currencyList!!.getCurrencyBlock()!!.firstOrNull { it.code?.toIntOrNull() == currencyCode }?.cvmLimit

    /**
     * How many times a contactless read may be retried ("0" when not configured).
     */
    @JvmStatic
    fun getMaxTriesForContactless(): String = getEmvCommonData().maxTriesForContactless ?: "0"

    @JvmStatic
    fun isContactlessToContactFallbackAfterRetrySupported(): Boolean =
        Util.stringFlagToBoolean(getEmvCommonData().contactlessToContactFallbackAfterRetry)

    /**
     * The next transaction sequence counter, 8 digits; each call advances the stored counter.
     */
    @JvmStatic
    fun getIncrementedTransactionCount(): String = TransactionCounterHelper.incrementedTransactionCount

    /**
     * Records the application's version (software) and the system build (firmware).
     */
    @JvmStatic
    fun inicializeAppVersionNumber(context: Context?) {
        try {
            softwareVersion = context?.packageManager?.getPackageInfo(context.packageName, 0)?.versionName ?: ""
        } catch (e: Exception) {
            Logger.error(e)
        }
        firmwareVersion = Build.DISPLAY ?: ""
    }

    @JvmStatic
    fun getSoftwareVersion(): String = softwareVersion

    @JvmStatic
    fun getFirmwareVersion(): String = firmwareVersion
}
