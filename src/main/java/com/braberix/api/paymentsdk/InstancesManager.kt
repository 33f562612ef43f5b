/*
 * Holds the payment SDK's shared instances in one Kotlin object, with JvmStatic getters so Java
 * code can reach them. instanceClasses must run once with an app context before the lateinit
 * properties are read, since it is what sets them, and reading them earlier throws. After that,
 * callers share the EMV bridge, card reader, transaction status and other holders, and
 * newTransaction swaps in a fresh EMV bridge. The card-reader API client and sound player are
 * created lazily and cached. The API client is rebuilt from a URL derived from the crypto state
 * and stored gateway config. When the application context changes, restartInstances rebinds crypto
 * and the database helper to it.
 */
package com.braberix.api.paymentsdk

import android.content.Context
import android.media.MediaPlayer
import android.os.Build

import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.paymentsdk.cardreader.CardReader
import com.braberix.api.paymentsdk.cardreader.CardReaderPax
import com.braberix.api.paymentsdk.dukptconverterfactory.DukptConverterFactory
import com.braberix.api.paymentsdk.emv.EmvBridge
import com.braberix.api.paymentsdk.emv.TransactionStatus
import com.braberix.api.paymentsdk.emv.pax.PaxEmvBridge
import com.braberix.api.paymentsdk.emv.pax.pinprompt.PinEmv
import com.braberix.api.paymentsdk.emv.pax.pinprompt.TransContext
import com.braberix.api.paymentsdk.multimedia.SoundPlayer
import com.braberix.api.paymentsdk.service.ThreadPoolExecutorService
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.tlv.CardDetailsBuilder
import com.braberix.api.paymentsdk.userinteractionsbuttons.UserInteractionsButtonImpl
import com.braberix.api.paymentsdk.userinteractionsbuttons.UserInteractionsButtons
import com.braberix.api.paymentsdk.utils.AppInfoUtil
import com.braberix.api.printing.receipt.ReceiptDataKeeper
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.Result
import com.braberix.api.shared.Util
import com.braberix.api.shared.networking.crapi.CrApiClient
import com.braberix.api.shared.networking.crapi.CrApiInterface
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.networking.microservices.GetTransactionStatusFactory
import com.braberix.api.shared.networking.sdkapi.SdkApiClient
import com.braberix.api.shared.networking.sdkapi.SdkApiInterface
import com.braberix.api.paymentsdk.store.DatabaseHelper
import com.braberix.api.shared.repo.RepoManager
import com.braberix.api.paymentsdk.utils.SecureDataKeeper
import com.braberix.utils.crypto.CryptoInitializationException
import com.braberix.utils.crypto.CryptoLibraryState
import com.braberix.utils.crypto.cryptolibrarystate.CryptoLibraryStateFactory
import com.pax.dal.IDAL
import com.pax.neptunelite.api.NeptuneLiteUser

/**
 * Singleton class used to create instances only once
 * and avoid recreation
 * */
object InstancesManager {
    /**
     * Becomes true only after every step of instanceClasses has finished. If crypto setup throws,
     * it stays false and the next call redoes the whole setup, replacing objects already made.
     */
    var initialized: Boolean = false
    /**
     * Set by instanceClasses or setCryptoProvider. The cardReaderApi getter, createNewCrApiClient
     * and getCryptoProvider all read it, so calling them before either setter has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var crypto: CryptoLibraryState
    lateinit var context: Context
    @JvmStatic
    internal lateinit var transContext : TransContext
    /**
     * Cached client behind cardReaderApi, replaced by that getter, by setCardReaderApi or by
     * setCrApiUrl.
     */
    private var _cardReaderApi : CrApiInterface? = null
    @JvmStatic
    @get:JvmName("cardReaderApi")
    val cardReaderApi: CrApiInterface
        get() {
            // The URL is recomputed on every read. Whether a new client is built is left to
            // CrApiClient.newClientIsRequired, given this URL and the persistence instance.
            val url = getDefaultCrApiUrl(crypto)

            val persistence = Persistence.getInstance()

            if (CrApiClient.newClientIsRequired(url, persistence)) {
                _cardReaderApi = createNewCrApiClient()
            }

            // When no rebuild is required and no client has been cached or set yet, the read fails
            // with this exception instead of returning null.
            return _cardReaderApi ?: throw UninitializedPropertyAccessException("cardReaderApi")
        }

    @JvmStatic fun getCardReaderApi() = cardReaderApi

    @JvmStatic
    fun setCardReaderApi(cardReaderApi: CrApiInterface) {
        _cardReaderApi = cardReaderApi
    }

    @JvmStatic @get:JvmName("cardReader")
    lateinit var cardReader: CardReader
    @JvmStatic fun getCardReader() = cardReader
    @JvmStatic
    internal lateinit var sdkApi : SdkApiInterface
    private var _soundPlayer: SoundPlayer? = null
    @JvmStatic internal fun getSoundPlayer() = soundPlayer
    @JvmStatic @get:JvmName("soundPlayer")
    internal val soundPlayer: SoundPlayer
        /**
         * Created on first read under this object's lock, so concurrent readers share one player.
         * instanceClasses also creates one eagerly, which this getter then returns.
         */
        @Synchronized
    get() {
        if (_soundPlayer == null) {
            _soundPlayer = SoundPlayer(MediaPlayer())
        }
        return _soundPlayer as SoundPlayer
    }
    @JvmStatic @get:JvmName("transactionStatus")
    lateinit var transactionStatus : TransactionStatus
    @JvmStatic fun getTransactionStatus() = transactionStatus
    @JvmStatic @get:JvmName("pinEmv")
    internal var pinEmv : PinEmv = PinEmv()
    @JvmStatic @JvmName("getPinEmv") internal fun getPinEmv() = pinEmv
    @JvmStatic @get:JvmName("cardLanguagePref")
    lateinit var cardLanguagePref : CardLanguagePref
    @JvmStatic fun getCardLanguagePref() = cardLanguagePref
    @JvmStatic @get:JvmName("cardDetailsBuilder")
    lateinit var cardDetailsBuilder : CardDetailsBuilder
    @JvmStatic fun getCardDetailsBuilder() = cardDetailsBuilder
    @JvmStatic @get:JvmName("userInteractionsButtons")
    lateinit var userInteractionsButtons : UserInteractionsButtons
    @JvmStatic fun getUserInteractionsButtons() = userInteractionsButtons
    private var _receiptDataKeeper: ReceiptDataKeeper? = null
    @JvmStatic fun getReceiptDataKeeper() = receiptDataKeeper
    @JvmStatic fun setReceiptDataKeeper(value: ReceiptDataKeeper?) { receiptDataKeeper = value }
    @JvmStatic @get:JvmName("receiptDataKeeper") @set:JvmName("receiptDataKeeper")
    var receiptDataKeeper: ReceiptDataKeeper?
        get() {
            return _receiptDataKeeper
        }
        set(value) {
            _receiptDataKeeper = value
        }
    @JvmStatic @get:JvmName("transactionData") @set:JvmName("transactionData")
    lateinit var transactionData : TransactionData
    @JvmStatic fun getTransactionData() = transactionData
    @JvmStatic fun setTransactionData(value: TransactionData) { transactionData = value }
    private val secureDataKeeper = SecureDataKeeper()
    @JvmStatic fun getSecureDataKeeper() = secureDataKeeper
    /**
     * Builds the shared database helper from the stored context the first time it is needed, then
     * returns RepoManager.repo. The context must already have been set by instanceClasses.
     */
    @Synchronized internal fun getRepoManager(): com.braberix.api.paymentsdk.store.RepoManager {
        if (RepoManager.databaseHelper == null) RepoManager.databaseHelper = DatabaseHelper(context)
        return RepoManager.repo
    }

    @JvmStatic @get:JvmName("emvBridge")
    lateinit var emvBridge: EmvBridge
    @JvmStatic fun getEmvBridge() = emvBridge

    fun newTransaction() {
        // A fresh EMV bridge for every transaction
        emvBridge = PaxEmvBridge()
    }

    /**
     * Synchronized so concurrent first calls cannot both pass the initialized check. A
     * CryptoInitializationException is rethrown as CryptoLibraryException with the same message,
     * leaving the later objects unbuilt and initialized false.
     */
    @Synchronized
    @Throws(CryptoLibraryException::class)
    fun instanceClasses(appContext: Context) {
        // Initialize objects only once
        if (!initialized) {
            context = appContext

            transContext = TransContext()

            transactionStatus = TransactionStatus(
                delegate = EventHandler.getInstance(),
                executorService = ThreadPoolExecutorService.getInstance()
            )

            pinEmv = PinEmv()
            cardLanguagePref = CardLanguagePref()
            cardDetailsBuilder = CardDetailsBuilder()
            transactionData = TransactionData()

            try {
                crypto = CryptoLibraryStateFactory.generateInstance(appContext)
            } catch (e: CryptoInitializationException) {
                throw CryptoLibraryException(e.message)
            }
            userInteractionsButtons = UserInteractionsButtonImpl(
                neptuneLiteUser = NeptuneLiteUser.getInstance()
            )
            userInteractionsButtons = UserInteractionsButtonImpl(
                neptuneLiteUser = NeptuneLiteUser.getInstance()
            )

            emvBridge = PaxEmvBridge()

            cardReader = CardReader(CardReaderPax())

            sdkApi = SdkApiClient.getClient().create(SdkApiInterface::class.java)

            _soundPlayer = SoundPlayer(MediaPlayer())

            initialized = true
        }
    }

    @JvmStatic
    internal fun getDefaultCrApiUrl(state: CryptoLibraryState?): String {
        // With a null state the stored main address is ignored and a fixed fallback host is used.
        // Otherwise the stored address wins, and the primary default applies only when none is
        // stored.
        val host = if (state != null) {
            Persistence.getGatewayConfig().finMainAddr ?: "gw1.payments.example"
        } else {
            "gw-no-dukpt.payments.example"
        }
        val port = Persistence.getGatewayConfig().finMainPort ?: "443"
        val ctxRoot = Persistence.getGatewayConfig().finMainContextRoot ?: "viscus"

        val protocol = if (port == "80") "http" else "https"
        return "$protocol://$host:$port/$ctxRoot/"
    }

    /**
     * Builds a client but does not cache it; callers store the result in _cardReaderApi. The same
     * crypto state feeds both the client and its DUKPT converter factory.
     */
    fun createNewCrApiClient(url: String = getDefaultCrApiUrl(crypto)): CrApiInterface {
        return CrApiClient.getApi(
            financialUrl = url,
            cryptoLibraryState = crypto,
            configDelegate = Persistence.getInstance(),
            serialNumber = AppInfoUtil.getSerialNumber(),
            terminalType = AndroidDeviceIdentifier.getDevice(),
            factory = DukptConverterFactory.create(crypto)
        )
    }

    @JvmStatic
    @Synchronized
    fun setCrApiUrl(url: String) {
        // Compares against the URL CrApiClient currently holds, not the cached client, so passing
        // that same URL leaves _cardReaderApi untouched.
        if (CrApiClient.url != url) {
            _cardReaderApi = createNewCrApiClient(url)
        }
    }

    @Synchronized
    fun restartInstances() {
        // Acts only when an application context exists and differs from the stored one, which it
        // then replaces.
        if (ApplicationProvider.getApplicationContext() != null
            && context != ApplicationProvider.getApplicationContext()
        ) {
            // The crypto state and the database helper are repointed at the new context so later
            // crypto and repository work uses it. Crypto must already be set, or this throws.
            context = ApplicationProvider.getApplicationContext()!!
            crypto.setContext(context)
            RepoManager.databaseHelper = DatabaseHelper(ApplicationProvider.getApplicationContext())
        }
    }

    @JvmStatic
    @Synchronized
    fun getCryptoProvider(): CryptoLibraryState {
        // If the application context has changed, restartInstances rebinds first. Both methods
        // hold this object's monitor, and the nested call works because JVM monitors are
        // reentrant.
        if (ApplicationProvider.getApplicationContext() != null) {
            if (context != ApplicationProvider.getApplicationContext()) {
                restartInstances()
            }
        }
        return crypto
    }

    @Synchronized
    fun setCryptoProvider(cryptoLibraryState: CryptoLibraryState) {
        crypto = cryptoLibraryState
    }

    @JvmStatic
    @Synchronized
    fun getDal(): IDAL {
        // Requests the DAL with the current application context on every call, not the stored one.
        return NeptuneLiteUser.getInstance().getDal(ApplicationProvider.getApplicationContext())
    }

    /**
     * Each read builds a new instance through getTransactionStatusInstance; nothing is cached.
     */
    val transactionStatusInstance: GetTransactionStatus? @JvmName("transactionStatusInstance") get() = getTransactionStatusInstance()

    fun getTransactionStatusInstance(): GetTransactionStatus? {
        // Device details, the current formatted timestamp and the merchant shared secret are read
        // at call time. A Result.Error becomes null, so callers get no error detail.
        return when (val result = GetTransactionStatusFactory.newInstance(
            deviceSerialNumber = AppInfoUtil.getSerialNumber(),
            manufacturer = AppInfoUtil.detectDevice()?.name,
            deviceModel = Build.MODEL,
            terminalDateTime = Util.getFormattedNowDateMillis(),
            ssk = Persistence.getMerchantSharedSecret()
        )) {
            is Result.Success -> result.data
            is Result.Error -> null
        }
    }
}
