/*
 * Simulates the terminal side of a payment exchange: AppendData builds up the current frame,
 * GenerateResponse picks the reply frames for that frame's code, and ClearHandler drops it before
 * the next one. A sale, refund or reversal request does several things. It records the transaction
 * type and sends a shared-secret challenge built on a fresh 32-byte random number. It also decodes
 * the currency, amount and reference id, and digits of the amount choose the simulated outcome.
 * Later branches, from host replies to signature and challenge responses, read these stored
 * fields, so a transaction request must be handled before them. When the device sends its own
 * challenge, the reply is an HMAC over fresh random data and that challenge.
 */
package com.braberix.api

import com.braberix.api.shared.Crypto
import com.braberix.api.shared.Currency
import com.braberix.api.shared.FinancialStatus
import com.braberix.api.shared.Formats
import com.braberix.api.shared.LogLevel
import com.braberix.api.shared.Logger
import com.braberix.api.shared.ParsingRule
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.VerificationMethod

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.security.SecureRandom

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * One instance carries the state of one simulated transaction across successive GenerateResponse
 * calls; no field is guarded by a lock.
 */
internal class FrameHandler(private val connection: SimulationConnection) {

    /**
     * The current request, built up by AppendData; GenerateResponse and ValidateLenght dereference
     * it with !!, so they throw until a frame has been appended.
     */
    private var frame: Frame? = null

    // command values
    private var sentAmount = 0
    private var currency: Currency? = null

    /**
     * The random challenge sent in the last SharedSecretChallenge, kept so the device's reply can
     * be checked against it in the SharedSecretChallengeResponse branch.
     */
    private var ourRandomNumber: ByteArray? = null
    /**
     * When true, a verified challenge response ends the flow at once with a financial result
     * passing true where the other branches pass false, skipping the card and host steps.
     */
    private var recoveredTransaction = false
    private var originalTransactionId: String? = null
    private var lastTransactionType: TransactionType? = null
    /**
     * Set when the signature is reported invalid; the next DisconnectResponse then answers with a
     * declined VOID_SALE result and clears it.
     */
    private var cancelTransaction = false

    private var desiredVerificationMethod : VerificationMethod? = null
    private var desiredFinancialStatus: FinancialStatus? = null
    private var includeBalance: Boolean = false

    /**
     * The first frame is kept as it is, and later frames only add their data bytes to it, so the
     * code and other header fields stay those of the first frame. The stored frame object is
     * changed in place. A null argument after the first frame throws at !!.
     */
    fun AppendData(frameToAppend: Frame?) {

        if (frame == null) {
            frame = frameToAppend
        } else {
            val bytes = ByteArray(frame!!.DataBytes.size + frameToAppend!!.DataBytes.size)
            System.arraycopy(frame!!.DataBytes, 0, bytes, 0, frame!!.DataBytes.size)
            System.arraycopy(frameToAppend.DataBytes, 0, bytes, frame!!.DataBytes.size, frameToAppend.DataBytes.size)
            frame!!.DataBytes = bytes
        }
    }

    /**
     * Reads the body in a fixed order. First come a 2-byte BCD currency code and a 4-byte binary
     * amount. Then one byte is skipped, a 1-byte length is read and that many alphanumeric
     * characters of reference id follow.
     */
    fun DecipherRequest(frameToDecipher: Frame?) {

        val data = frameToDecipher!!.DataBytes
        val inputStream = ByteArrayInputStream(data)

        // Reset on every request because below only a third digit of 3 sets it.
        this.includeBalance = false;

        // read currency
        val buff = ByteArray(2)
        inputStream.read(buff, 0, 2)
        val currencyType = Util.bcdToLong(buff).toInt()
        this.currency = Currency.parse(currencyType)

        // read amount
        val amount = ByteArray(4)
        inputStream.read(amount, 0, 4)
        val amountInt = Util.binaryToInt(amount)
        sentAmount = amountInt

        // digits of the amount select the simulated outcome
        var second = 0
        var third = 0
        val testCase = Integer.toString(amountInt)
        if (testCase.length > 2) {
            third = testCase[testCase.length - 3] - '0' // third digit from the right
            if (testCase.length > 3) {
                second = testCase[testCase.length - 4] - '0' // fourth digit from the right
            }
        }

        // Third digit: 1 declines, 2 partially approves, 3 stays authorised but includes the
        // balance, and any other digit stays authorised.
        desiredFinancialStatus = FinancialStatus.AUTHORISED
        when (third) {
            1 -> desiredFinancialStatus = FinancialStatus.DECLINED
            2 -> desiredFinancialStatus = FinancialStatus.PARTIALLY_APPROVED
            3 -> this.includeBalance = true
        }

        // Set from the fourth digit on every request, so a flag left by an earlier request does
        // not carry over.
        this.recoveredTransaction = second == 2

        // A fourth digit of 1 selects PIN; any other value, including 2 for recovery, means
        // signature.
        desiredVerificationMethod = VerificationMethod.SIGNATURE
        when (second) {
            1 -> desiredVerificationMethod = VerificationMethod.PIN
        }

        val lengthBuff = ByteArray(1)
        inputStream.read(lengthBuff, 0, 1) // skip one byte
        inputStream.read(lengthBuff, 0, 1) // reference id length
        val refIdLength = Util.binaryToInt(lengthBuff)
        // The reference id is passed to every financial result built later in this flow.
        originalTransactionId = Util.readFromStream(inputStream, refIdLength, Formats.ALPHA)
    }

    /**
     * Returns the frames to send for the current frame's code, in send order. An idle request
     * yields an empty list, and an unlisted code throws IllegalArgumentException. The host
     * branches follow one another: ConnectResponse adds sendRequest, SendResponse adds
     * receiveResponse, ReceiveResponse adds disconnect, and DisconnectResponse produces the
     * outcome.
     */
    fun GenerateResponse(): List<Frame> {

        val response = ArrayList<Frame>()

        when (frame!!.code) {
            Frame.Code.FinancialInitialisationRequest -> {
                response.add(FrameHolder.eventInfoConnectingToHost)
                response.add(FrameHolder.connectToHost)
                // Clears the type left by a previous transaction.
                this.lastTransactionType = TransactionType.UNDEFINED
            }
            Frame.Code.SetLogLevelRequest -> response.add(FrameHolder.setLogLevelResponse)
            Frame.Code.GetLogInfoRequest -> response.add(FrameHolder.logInfoResponse)
            Frame.Code.CommandRequest -> response.add(FrameHolder.commandResponse)
            Frame.Code.InitialisationRequest ->
                // accept connection request
                response.add(FrameHolder.initResponse)
            Frame.Code.IdleStateRequest -> {
            }
            // Every transaction request sends a fresh 32-byte challenge and keeps its nonce for
            // the check in the SharedSecretChallengeResponse branch. It then decodes the body into
            // the fields that later branches report.
            Frame.Code.SaleRequest -> {
                response.add(FrameHolder.eventInfoAuthentication)
                this.ourRandomNumber = Crypto.getRandomBytes(32)
                response.add(FrameHolder.CreateSharedSecretChallenge(this.ourRandomNumber!!))
                this.lastTransactionType = TransactionType.SALE
                DecipherRequest(frame!!)
            }
            Frame.Code.SaleReversalRequest,
            Frame.Code.RefundReversalRequest -> {
                response.add(FrameHolder.eventInfoAuthentication)
                this.ourRandomNumber = Crypto.getRandomBytes(32)
                response.add(FrameHolder.CreateSharedSecretChallenge(this.ourRandomNumber!!))
                // Both reversals share this branch; the frame code picks VOID_REFUND or VOID_SALE.
                this.lastTransactionType = if (frame!!.code == Frame.Code.RefundReversalRequest) TransactionType.VOID_REFUND else TransactionType.VOID_SALE
                DecipherRequest(frame!!)
            }
            Frame.Code.RefundRequest -> {
                response.add(FrameHolder.eventInfoAuthentication)
                this.ourRandomNumber = Crypto.getRandomBytes(32)
                response.add(FrameHolder.CreateSharedSecretChallenge(this.ourRandomNumber!!))
                this.lastTransactionType = TransactionType.REFUND
                DecipherRequest(frame!!)
            }
            Frame.Code.ConnectResponse ->{
                response.add(FrameHolder.eventInfoSendingData)
                response.add(FrameHolder.sendRequest)
            }
            Frame.Code.SendResponse -> {
                response.add(FrameHolder.eventInfoWaitingData)
                response.add(FrameHolder.receiveResponse)
            }
            Frame.Code.ReceiveResponse -> {
                response.add(FrameHolder.eventInfoDisconnecting)
                response.add(FrameHolder.disconnect)
            }
            // A pending cancellation is handled first. Signature verification then asks for a
            // signature before any result, and PIN goes straight to the result with the status
            // chosen from the amount.
            Frame.Code.DisconnectResponse -> {

                if (this.cancelTransaction) {
                    // decline the transaction, this is when simulating invalid signatures
                    this.cancelTransaction = false
                    // Always reported as VOID_SALE and DECLINED, whatever type the original
                    // transaction had.
                    response.add(
                        FrameHolder.CreateFinancialResult(
                            this.sentAmount,
                            this.originalTransactionId,
                            TransactionType.VOID_SALE,
                            this.currency,
                            FinancialStatus.DECLINED,
                            desiredVerificationMethod,
                            false,
                            this.includeBalance)
                    )
                }
                else if (desiredVerificationMethod == VerificationMethod.SIGNATURE) {
                    // create signatureRequest
                    response.add(FrameHolder.eventInfoWaitingForSignature)
                    response.add(FrameHolder.CreateSignatureRequest(this.sentAmount, this.lastTransactionType, this.currency))
                } else {
                    // create FinancialResponse
                    response.add(
                        FrameHolder.CreateFinancialResult(
                            this.sentAmount,
                            this.originalTransactionId,
                            this.lastTransactionType,
                            this.currency,
                            this.desiredFinancialStatus,
                            desiredVerificationMethod,
                            false,
                            this.includeBalance)
                    )
                }
            }
            // An invalid signature reconnects to the host and sets cancelTransaction, so the
            // following DisconnectResponse declines. Otherwise the result is sent, with the
            // balance flag passed as false here.
            Frame.Code.SignatureRequiredResponse ->
            {
                if(frame!!.status == Frame.Status.EFT_INVALID_SIGNATURE)
                {
                    // connect to host and cancel transaction
                    response.add(FrameHolder.eventInfoConnectingToHost)
                    response.add(FrameHolder.connectToHost)
                    cancelTransaction = true
                }
                else {
                    // create FinancialResponse
                    response.add(
                        FrameHolder.CreateFinancialResult(
                            this.sentAmount,
                            this.originalTransactionId,
                            this.lastTransactionType,
                            this.currency,
                            this.desiredFinancialStatus,
                            desiredVerificationMethod,
                            false,
                            false)
                    )
                }
            }
            // The device challenges the simulator. Its frame is parsed and answered with mx and
            // zx, computed using the device's encrypted shared secret, hex-decoded, as the HMAC
            // key. It throws if connection.device is null.
            Frame.Code.SharedSecretChallengeRequest -> {
                val items = EftCommandParser.parseSharedSecretChallengeRequest(frame!!)
                val secretChallenge = BuildPosSecretChallengeResponse(connection.device!!.encryptedSharedSecret, items)
                response.add(
                    Frame(
                        Frame.Code.SharedSecretChallengeResponse,
                        secretChallenge,
                        Frame.Status.EFT_SUCCESS,
                        Frame.Type.SingleFrame)
                )
            }
            Frame.Code.SharedSecretChallengeResponse -> {
                // parse mx and zx from the frame
                val itemsResp = EftCommandParser.parseSharedSecretChallengeResponse(frame!!)
                val mx = itemsResp[ParsingRule.Mx_INFO_DATA.name] as ByteArray?
                val zx = itemsResp[ParsingRule.Zx_INFO_DATA.name] as ByteArray?
                val sharedSecret = Util.hexToBytes("0102030405060708091011121314151617181920212223242526272829303132") // fixed shared secret of the simulator

                // verify that they created zx from the same shareSecret
                val valid = Crypto.verifyHmac(this.ourRandomNumber, mx, zx, sharedSecret)

                // A failed check sends only invalidSharedSecretResponse and resets nothing, so the
                // stored request fields remain.
                if(!valid)
                {
                    // cannot verify device
                    response.add(FrameHolder.invalidSharedSecretResponse)
                }
                else if(recoveredTransaction)
                {
                    response.add(
                        FrameHolder.CreateFinancialResult(
                            this.sentAmount,
                            this.originalTransactionId,
                            this.lastTransactionType,
                            this.currency,
                            this.desiredFinancialStatus,
                            desiredVerificationMethod,
                            true,
                            this.includeBalance)
                    )
                    // Cleared after use; DecipherRequest also sets it again from the amount on
                    // each new request.
                    recoveredTransaction = false
                    // we are done, create financialResponse
                }
                else {
                    // respond with waiting for card
                    response.add(FrameHolder.eventInfoWaitingForCard)
                    // PIN adds PIN entry and PIN verified events before connecting to the host;
                    // signature adds an amount validation event instead.
                    if (desiredVerificationMethod == VerificationMethod.PIN) {
                        response.add(FrameHolder.eventInfoWaitingForPin)
                        response.add(FrameHolder.eventInfoPinVerified)
                        response.add(FrameHolder.eventInfoConnectingToHost)
                        response.add(FrameHolder.connectToHost)
                    } else {
                        response.add(FrameHolder.eventInfoAmountValidation)
                        response.add(FrameHolder.eventInfoConnectingToHost)
                        response.add(FrameHolder.connectToHost)
                    }
                }
            }

            else -> throw IllegalArgumentException("Simulator error")
        }
        return response
    }

    /**
     * Lays out the reply as a 2-byte mx length, mx, a 2-byte zx length and zx. With 32 random
     * bytes and HMAC-SHA256 that is 2+32+2+32 = 68 bytes. On a failure inside the try it logs and
     * returns whatever was written, which may be an empty array. Hex decoding runs outside the
     * try, so its exceptions reach the caller.
     */
    private fun BuildPosSecretChallengeResponse(encryptedSecret: String, randomNumber: ByteArray): ByteArray {
        val os = ByteArrayOutputStream()

        val secretRef = Util.hexToBytes(encryptedSecret)

        try {
            val holder = PosHmac(secretRef, randomNumber)
            if (holder != null) {

                val mxdataLength = Util.intToBinary(holder.mx.size, 2)
                os.write(mxdataLength, 0, mxdataLength.size)

                val mxdata = holder.mx
                os.write(mxdata, 0, mxdata.size)

                val zxdata = Util.intToBinary(holder.zx.size, 2)
                os.write(zxdata, 0, zxdata .size)

                val zxdata2 = holder.zx
                os.write(zxdata2, 0, zxdata2.size)
            } else {
                Logger.log(LogLevel.Debug, "Unable to create secretChallenge, NULL secretHolder")
            }
        } catch (e: Exception) {
            Logger.log(LogLevel.Debug, "Unable to create secretChallenge " + e.message)
        }

        return os.toByteArray()
    }

    /**
     * Compares the ASCII-digit length field with the size of the data, which after AppendData is
     * the combined data of all parts.
     */
    fun ValidateLenght(): Boolean {

        val asciilength = Util.asciiBytesToInt(frame!!.LengthBytes)

        return asciilength == frame!!.DataBytes.size
    }

    /**
     * Drops only the frame; the transaction fields stay for the following frames of the same flow.
     */
    fun ClearHandler() {
        frame = null
    }


    companion object {


        /**
         * Draws 32 fresh random bytes and computes HMAC-SHA256 over them followed by the
         * challenge, returning both in a SecretHolder, random bytes first. If Mac setup fails, the
         * error is only logged, and the use of mac in the second try then throws and is caught, so
         * the method returns null.
         */
        private fun PosHmac(sharedSecret: ByteArray, challengeData: ByteArray): Crypto.SecretHolder? {

            val res: Crypto.SecretHolder?

            // use hmac
            var mac: Mac? = null
            try {
                mac = Mac.getInstance("HmacSHA256")
                val signingKey = SecretKeySpec(sharedSecret, "HmacSHA256")
                mac!!.init(signingKey)
            } catch (e: Exception) {
                Logger.debug("No such algorithm " + e.message)
            }

            // generate the random number for this device
            val number = SecureRandom()
            val zx: ByteArray
            val data = ByteArray(32)
            number.nextBytes(data)
            res = try {
                // hash the random data followed by the challenge
                mac!!.update(data)
                mac.update(challengeData)
                zx = mac.doFinal()
                val holder = Crypto.SecretHolder(data, zx)
                mac.reset()
                holder
            } catch (e: Exception) {
                Logger.debug("Unable to hash sharedSecret " + e.message)
                null
            }
            return res
        }
    }
}
