/*
 * Builds CardDetails, a list of TLV tag values, by taking a brand-specific TlvTagGetter from
 * TlvTagGetterFactory and converting each EMV tag it lists. generateEmvData walks the getter's tag
 * list, sends each tag through generateEmvTag and drops tags that yield null. Most values are
 * copied from the getter, but some come from persisted terminal settings, the device serial number
 * or fixed constants. PAN and track 2 are wrapped with a new crypto message before obliviate is
 * called on the raw buffer. Some converters also change shared state: signature and passcode
 * checks, the card language preference and the transaction sequence counter.
 */
package com.braberix.api.paymentsdk.tlv

import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.enums.EmvEntryMode
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.tlv.emvtag.TlvTagGetter
import com.braberix.api.paymentsdk.tlv.emvtag.TlvTagGetterFactory
import com.braberix.api.paymentsdk.tlv.emvtag.TlvTagGetterFactory.CardBrand.*
import com.braberix.api.paymentsdk.utils.AppInfoUtil
import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.paymentsdk.utils.TAGConstants
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.Logger
import com.braberix.api.shared.toHexString
import com.braberix.utils.crypto.obliviate
import com.braberix.utils.crypto.toHexByteArray
import com.braberix.utils.crypto.dukpt.dukptencryption.CryptoMessage
import com.braberix.utils.crypto.dukpt.dukptmessage.DukptMessage
import com.pax.jemv.clcommon.ByteArray as PaxByteArray
import com.pax.jemv.emv.api.EMVApi
import java.nio.charset.StandardCharsets

class CardDetailsBuilder : TAGConstants() {

    /**
     * The CTQ value is checked only after the full tag list has been built.
     */
    fun generateEMVDataMcCtlss(): CardDetails {
        val tlvTag = TlvTagGetterFactory.generateInstance(MCCtlss)
        val cardDetails = generateEmvData(tlvTag)
        Utils.checkAndEnableMobilePassCode(HexUtil.encodeHex(tlvTag.getTlvTag(EmvTag.TAG_CTQ)))

        return cardDetails
    }

    fun generateEMVDataMcMag(): CardDetails {
        return generateEmvData(TlvTagGetterFactory.generateInstance(MCMag))
    }

    fun generateEMVDataVTS(): CardDetails {
        return generateEmvData(TlvTagGetterFactory.generateInstance(PayWave))
    }

    fun generateEmvDataAECtlss(): CardDetails {
        return generateEmvData(TlvTagGetterFactory.generateInstance(AECtlss))
    }

    fun generateEmvDataAEMag(): CardDetails {
        return generateEmvData(TlvTagGetterFactory.generateInstance(AEMag))
    }

    fun generateEMVDataDPAS(): CardDetails {
        return generateEmvData(TlvTagGetterFactory.generateInstance(DPAS))
    }

    fun generateEMVDataPBOCCtlss(): CardDetails {
        return generateEmvData(TlvTagGetterFactory.generateInstance(PBOCCtlss))
    }

    fun generateEMVDataPBOCMag(): CardDetails {
        return generateEmvData(TlvTagGetterFactory.generateInstance(PBOCMag))
    }

    fun generateEMVDataJCBCtlss(): CardDetails {
        return generateEmvData(TlvTagGetterFactory.generateInstance(JCBCtlss))
    }
    
    fun generateEMVDataJCBMag(): CardDetails {
        return generateEmvData(TlvTagGetterFactory.generateInstance(JCBMag))
    }

    fun generateEMVDataPURE(): CardDetails {
        return generateEmvData(TlvTagGetterFactory.generateInstance(Pure))
    }

    fun generateEMVDataFlash(): CardDetails {
        return generateEmvData(TlvTagGetterFactory.generateInstance(Flash))
    }

    fun generatePaxChipEMVData(): CardDetails {
        return generateEmvData(TlvTagGetterFactory.generateInstance(PaxChip))
    }

    /**
     * Only a Track2Data entry is produced, and obliviate is called on the caller's array, so the
     * caller must not reuse track2.
     */
    fun generateImplEmvEmvData(track2: ByteArray): CardDetails {
        val arrayList = ArrayList<TlvTagValue>()
        val cryptoMessage = generateCryptoMessage()
        arrayList.add(Track2Data(track2, cryptoMessage))
        track2.obliviate()
        return CardDetails(arrayList)
    }


    /**
     * Output order follows the getter's emvDataTagsList, and tags with no value are skipped, so
     * the result can be an empty CardDetails.
     */
    fun generateEmvData(tlvTagGetter: TlvTagGetter): CardDetails {
        val tlvTagValues = ArrayList<TlvTagValue>()

        val tags: List<EmvTag> = tlvTagGetter.emvDataTagsList
        for (tag in tags) {
            val tlvTagValue: TlvTagValue? = generateEmvTag(tag, tlvTagGetter)
            if (null != tlvTagValue) {
                tlvTagValues.add(tlvTagValue)
            }
        }

        return CardDetails(tlvTagValues)
    }

    /**
     * Tags without a case are copied unchanged when the getter has a value. TAG_TERMINAL_AID
     * reuses the card's TAG_AID_CARD bytes as a plain value, while TAG_AID_CARD itself becomes an
     * AID object.
     */
    internal fun generateEmvTag(tag: EmvTag , tlvTagGetter : TlvTagGetter ): TlvTagValue? {
        return when (tag) {
            EmvTag.TAG_TERMINAL_ID -> generateTerminalIdTag()
            EmvTag.TAG_MERCHANT_ID -> generateMerchantIdTag()
            EmvTag.TAG_AID_CARD -> generateAidCardTag(tlvTagGetter.getTlvTag(tag))
            EmvTag.TAG_TERMINAL_AID -> generateCommonTagValue(tag = EmvTag.TAG_TERMINAL_AID, value = tlvTagGetter.getTlvTag(EmvTag.TAG_AID_CARD))
            EmvTag.TAG_CVM_RESULTS -> generateCvmTag(tlvTagGetter.getTlvTag(tag))
            EmvTag.TAG_LANGUAGE_PREF -> generateLanguagePrefTag(tlvTagGetter.getTlvTag(tag))
            EmvTag.TAG_TRANS_SEQ_COUNTER -> generateTransSeqCounter(tlvTagGetter.getTlvTag(tag))
            EmvTag.TAG_ADDITIONAL_TERMINAL_CAPABILITIES -> generateTerminalCapabilitiesTag(tlvTagGetter.getTlvTag(tag))
            EmvTag.TAG_KERNEL_VERSION -> generateKernelTag(tlvTagGetter.getKernelVersion())
            EmvTag.TAG_SERIAL_NUMBER -> generateSerialNumberTag(AppInfoUtil.getSerialNumber())
            EmvTag.TRANSACTION_CATEGORY_CODE -> generateTransactionCategoryCodeTag()
            EmvTag.TAG_TERMINAL_TYPE -> generateTerminalTypeTag()
            EmvTag.TAG_PAN -> generatePanTag(tlvTagGetter)
            EmvTag.TAG_EMV_ENTRY_MODE -> generateCommonTagValue(tag,tlvTagGetter.entryMode)
            EmvTag.TAG_TERMINAL_CAPABILITIES -> generateCapabilitiesTag(tlvTagGetter)
            EmvTag.TAG_OTHERS_AMOUNT -> generateOtherAmount(tlvTagGetter.getTlvTag(tag))
            EmvTag.TAG_IFD_SERIAL_NUMBER -> generateIfdSerialNumberTagValue(tlvTagGetter)
            EmvTag.TAG_TRACK_TWO_DATA -> generateTrack2Data(tlvTagGetter.getTlvTag(tag))
            EmvTag.TAG_THIRD_PARTY_DATA -> generateThirdPartyTag(tlvTagGetter.getTlvTag(tag))
            EmvTag.TAG_TERMINAL_VERIFICATION_RESULTS -> generateTvr(tlvTagGetter.getTlvTag(tag))
            else -> generateCommonTagValue(tag, tlvTagGetter.getTlvTag(tag))
        }
    }

    /**
     * Reads through the PaxChip getter, not straight from the kernel as the Int overload does.
     */
    fun getEmvDataFieldForPAX(emvTag: EmvTag): ByteArray? {
        return TlvTagGetterFactory.generateInstance(PaxChip).getTlvTag(emvTag)
    }

    /**
     * emvTag.toShort keeps only the low 16 bits, so 0x9F26 is passed as a negative Short with the
     * same bits. A non-zero return gives null, and only out.length bytes are copied because the
     * buffer can be longer.
     */
    fun getEmvDataFieldForPAX(emvTag: Int): ByteArray? {
        val out = PaxByteArray()
        var ret: Int
        var `val`: ByteArray? = null

        ret = EMVApi.EMVGetTLVData(emvTag.toShort(), out)
        if (ret == 0) {
            `val` = out.data.copyOfRange(0, out.length)
            Logger.sensitive("GetEmvDataField : ${Integer.toHexString(emvTag)}:${HexUtil.encodeHex(`val`)}")
        }
        return `val`
    }

    fun generateTvr(value: ByteArray?): TlvTagValue? = if (null != value) Tvr(value) else null

    fun generateThirdPartyTag(value: ByteArray?): TlvTagValue? {
        Logger.info("generateThirdPartyTag")
        return if (null != value) {
            Logger.info("size = " + value.size)
            Logger.info(value.toHexString())
            ThirdPartyTag(value)
        } else null
    }

    fun generateTrack2Data(value: ByteArray?): TlvTagValue? {
        // also runs after Track2Data is built, so the value is handed over before obliviate is
        // called on it.
        return if (null != value) Track2Data(value, generateCryptoMessage()).also { value.obliviate() }
        else {
            Logger.info("Track2data is null")
            null
        }
    }

    /**
     * Terminal and merchant ids come from persisted common data, not from the card.
     */
    fun generateTerminalIdTag(): TlvTagValue = TlvTagValue(EmvTag.TAG_TERMINAL_ID, TlvUtil.parseToBytes(Persistence.getEmvCommonData().terminalId))
    fun generateMerchantIdTag(): TlvTagValue = TlvTagValue(EmvTag.TAG_MERCHANT_ID, TlvUtil.parseToBytes(Persistence.getEmvCommonData().merchantId))

    fun generateCommonTagValue(tag: EmvTag, value: ByteArray?): TlvTagValue? = if (null != value) TlvTagValue(tag, value) else null

    fun generateAidCardTag(value: ByteArray?): TlvTagValue? = if (value != null) AID(value) else null

    fun generateCvmTag(value: ByteArray?): TlvTagValue? {
        return if (null != value) {
            // All three checks run before the tag is built. Only the first byte of the CVM
            // results, as two hex chars, goes to the passcode check.
            Utils.checkForSignature(HexUtil.encodeHex(value))
            Logger.sensitive("CVM Results : ${HexUtil.encodeHex(value)}")
            Utils.checkForMobilePassCode(HexUtil.encodeHex(value).substring(0,2))
            TlvTagValue(EmvTag.TAG_CVM_RESULTS, value)
        } else {
            null
        }
    }

    fun generateLanguagePrefTag(value: ByteArray?) : TlvTagValue? =  if (null != value) {
        // Stores the bytes decoded as US-ASCII; for example, 65 6E becomes "en".
        InstancesManager.getCardLanguagePref().setLanguagePref(String(value, StandardCharsets.US_ASCII))
        generateCommonTagValue(EmvTag.TAG_LANGUAGE_PREF,value)
    } else null

    /**
     * When the card has no counter, a new one comes from saveTransactionSequenceCounter, which
     * also changes the persisted count.
     */
    fun generateTransSeqCounter(value: ByteArray?) : TlvTagValue? = if (null != value) {
        generateCommonTagValue(EmvTag.TAG_TRANS_SEQ_COUNTER, value)
    }else TlvTagValue(EmvTag.TAG_TRANS_SEQ_COUNTER, saveTransactionSequenceCounter())


    /**
     * The card value only decides whether the tag is sent; the bytes sent are the persisted
     * additionalCapability hex, for example "6000F0A001" giving five bytes.
     */
    fun generateTerminalCapabilitiesTag(value: ByteArray?) : TlvTagValue? = if (null != value && null != Persistence.getEmvCommonData().additionalCapability) {
        TlvTagValue(EmvTag.TAG_ADDITIONAL_TERMINAL_CAPABILITIES, Persistence.getEmvCommonData().additionalCapability?.toHexByteArray() ?: ByteArray(0))
    }else null

    fun generateKernelTag(kernelVersion: String):TlvTagValue  {
        // The !! throws if parseToBytes returns null for the kernel version.
        return TlvTagValue(tag = EmvTag.TAG_KERNEL_VERSION, value = TlvUtil.parseToBytes(kernelVersion)!!)
    }

    fun generateSerialNumberTag(serialNumber: String) : TlvTagValue {
        return TlvTagValue(tag = EmvTag.TAG_SERIAL_NUMBER, serialNumber.toHexByteArray())

    }

    fun generateTransactionCategoryCodeTag() : TlvTagValue{
        // Always the single byte 0x52.
        return TlvTagValue(tag = EmvTag.TRANSACTION_CATEGORY_CODE, "52".toHexByteArray())
    }

    fun generateTerminalTypeTag() : TlvTagValue {
        return TlvTagValue(tag = EmvTag.TAG_TERMINAL_TYPE, TlvUtil.parseHex(Persistence.getEmvCommonData().terminalType)!!)
    }

    fun generateEmvEntryModeTag() : TlvTagValue {
        // The code is always the contactless EMV entry mode, whereas generateEmvTag takes the
        // entry mode from the getter.
        return TlvTagValue(tag = EmvTag.TAG_EMV_ENTRY_MODE, EmvEntryMode.CONTACTLESS_EMV.code.toHexByteArray())
    }

    /**
     * Prefers the card's PAN tag. Otherwise the PAN of a Track2Data built from track 2 is
     * returned, and null when neither tag is present.
     */
    fun generatePanTag(tlvTagGetter: TlvTagGetter) : Pan? {
        val pan = tlvTagGetter.getTlvTag(EmvTag.TAG_PAN)
        return pan?.let { readBuf ->
            val panValue = Pan(readBuf, generateCryptoMessage())
            pan.obliviate()
            panValue
        } ?: run {
            // No PAN tag: take the PAN from the track 2 data
            val track2UnderPan = tlvTagGetter.getTlvTag(EmvTag.TAG_TRACK_TWO_DATA)
            track2UnderPan?.let { readTrack2Under ->
                val track2 = Track2Data(readTrack2Under,generateCryptoMessage())
                track2UnderPan.obliviate()
                // This return leaves generatePanTag itself, after obliviate has been called on the
                // track 2 buffer.
                return track2.pan
            } ?: run {
                null
            }
        }
    }

    fun generateCapabilitiesTag(tlvTagGetter: TlvTagGetter) : TlvTagValue? {
        // The persisted capability wins; the getter's value is used only when that one is null or
        // empty.
        var tagCapabilities: ByteArray? =  TlvUtil.parseHex( Persistence.getEmvCommonData().capability)
        if (tagCapabilities == null || tagCapabilities.isEmpty()) {
            tlvTagGetter.getTlvTag(EmvTag.TAG_TERMINAL_CAPABILITIES)?.let { tagCapabilities = it}
        }
        return if (tagCapabilities!=null) TlvTagValue(tag = EmvTag.TAG_TERMINAL_CAPABILITIES, value = tagCapabilities!!)
        else null
    }

    fun generateOtherAmount(value: ByteArray?) : TlvTagValue? {
        // A missing amount becomes "000000000000", which parses to six zero bytes, so this tag is
        // always present.
        return TlvTagValue(tag = EmvTag.TAG_OTHERS_AMOUNT , value = value ?: TlvUtil.parseHex("000000000000") ?: ByteArray(0))
    }

    fun generateIfdSerialNumberTagValue(tlvTagGetter: TlvTagGetter): TlvTagValue {
        // Falls back to the device serial number when the getter has no IFD serial.
        val ifdSNValue = tlvTagGetter.getTlvTag(EmvTag.TAG_IFD_SERIAL_NUMBER) ?: TlvUtil.parseToBytes (AppInfoUtil.getSerialNumber())
        return TlvTagValue(EmvTag.TAG_IFD_SERIAL_NUMBER, ifdSNValue)
    }

    internal fun saveTransactionSequenceCounter() : ByteArray {
        // Takes the incremented count from Persistence, copies it to the transaction data, then
        // parses its hex; for example, "000123" becomes 00 01 23.
        val trSeqCounter =  Persistence.getIncrementedTransactionCount()
        InstancesManager.getTransactionData().transactionCounter = trSeqCounter
        return TlvUtil.parseHex(trSeqCounter)!!
    }

    /**
     * A new DukptMessage is built on every call, so each sensitive value gets its own instance.
     */
    internal fun generateCryptoMessage(): CryptoMessage = DukptMessage(ApplicationProvider.getApplicationContext(),
            InstancesManager.getCryptoProvider(),
            AndroidDeviceIdentifier.getDevice())
}
