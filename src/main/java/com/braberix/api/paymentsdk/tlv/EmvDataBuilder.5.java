package com.braberix.api.paymentsdk.tlv;

import com.braberix.api.paymentsdk.InstancesManager;
import com.braberix.api.paymentsdk.enums.EmvEntryMode;
import com.braberix.api.paymentsdk.store.Persistence;
import com.braberix.api.paymentsdk.utils.AppInfoUtil;
import com.braberix.api.paymentsdk.utils.HexUtil;
import com.braberix.api.paymentsdk.utils.KernelInfoUtils;
import com.braberix.api.paymentsdk.utils.TAGConstants;
import com.braberix.api.paymentsdk.utils.Utils;
import com.braberix.api.shared.Logger;
import com.pax.jemv.amex.api.ClssAmexApi;
import com.pax.jemv.clcommon.ByteArray;
import com.pax.jemv.dpas.api.ClssDPASApi;
import com.pax.jemv.paypass.api.ClssPassApi;
import com.pax.jemv.paywave.api.ClssWaveApi;

import java.util.Arrays;

// Builds EMV data for the American Express path and reads TLV data from the card-kernel APIs.
public class EmvDataBuilder extends TAGConstants {

	/**
	 * Assembles the Amex contactless EMV data as one hex string. Terminal and merchant IDs, entry
	 * mode, category code, terminal type, sequence counter, other amount, kernel version and
	 * serial number are always added. Every other tag is added only when the Amex kernel returns a
	 * value for it. The method also stores the AID, runs the signature and mobile passcode checks
	 * and sets the card language preference.
	 */
	public static String generateEmvDataAE() {
		boolean[] $jacocoInit = $jacocoInit();
		BraberixTlvBuilder tlvBuilder = new BraberixTlvBuilder();
		$jacocoInit[545] = true;
		// Terminal and merchant IDs come from persisted common data, not from the kernel, so they
		// are added even when the kernel holds nothing.
		BraberixTlv tlvTerminalId = new BraberixTlv(new BraberixTag(TAG_TERMINAL_ID), TlvUtil.parseToBytes(Persistence.getEmvCommonData().getTerminalId()));
		$jacocoInit[546] = true;
		tlvBuilder.addBerTlv(tlvTerminalId);
		$jacocoInit[547] = true;
		BraberixTlv tlvMerchantId = new BraberixTlv(new BraberixTag(TAG_MERCHANT_ID), TlvUtil.parseToBytes(Persistence.getEmvCommonData().getMerchantId()));
		$jacocoInit[548] = true;
		tlvBuilder.addBerTlv(tlvMerchantId);
		$jacocoInit[549] = true;
		// Each optional tag queries the kernel twice, once for the null check and once for the
		// value, and both reads log the value.
		if (getTlvAE(40730) == null) {
			$jacocoInit[550] = true;
		} else {
			$jacocoInit[551] = true;
			BraberixTlv tlvTerminalCountryCode = new BraberixTlv(new BraberixTag(TAG_TERMINAL_COUNTRY_CODE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40730))));
			$jacocoInit[552] = true;
			tlvBuilder.addBerTlv(tlvTerminalCountryCode);
			$jacocoInit[553] = true;
		}
		// Entry mode is always contactless EMV here, whatever the kernel holds.
		BraberixTlv tlvEmvEntryMode = new BraberixTlv(new BraberixTag(TAG_EMV_ENTRY_MODE), TlvUtil.parseHex(EmvEntryMode.CONTACTLESS_EMV.getCode()));
		$jacocoInit[554] = true;
		tlvBuilder.addBerTlv(tlvEmvEntryMode);
		$jacocoInit[555] = true;
		if (getTlvAE(40758) == null) {
			$jacocoInit[556] = true;
		} else {
			$jacocoInit[557] = true;
			BraberixTlv tlvAppTransactionCounter = new BraberixTlv(new BraberixTag(TAG_APPLICATION_TRANSACTION_COUNTER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40758))));
			$jacocoInit[558] = true;
			tlvBuilder.addBerTlv(tlvAppTransactionCounter);
			$jacocoInit[559] = true;
		}
		if (getTlvAE(24372) == null) {
			$jacocoInit[560] = true;
		} else {
			$jacocoInit[561] = true;
			BraberixTlv tlvPanSeqNumber = new BraberixTlv(new BraberixTag(TAG_PAN_SEQUENCE_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(24372))));
			$jacocoInit[562] = true;
			tlvBuilder.addBerTlv(tlvPanSeqNumber);
			$jacocoInit[563] = true;
		}
		if (getTlvAE(40759) == null) {
			$jacocoInit[564] = true;
		} else {
			$jacocoInit[565] = true;
			BraberixTlv tlvUnpredictableNumber = new BraberixTlv(new BraberixTag(TAG_UNPREDICTABLE_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40759))));
			$jacocoInit[566] = true;
			tlvBuilder.addBerTlv(tlvUnpredictableNumber);
			$jacocoInit[567] = true;
		}
		if (getTlvAE(142) == null) {
			$jacocoInit[568] = true;
		} else {
			$jacocoInit[569] = true;
			BraberixTlv tlvCvmList = new BraberixTlv(new BraberixTag(TAG_CVM_LIST), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(142))));
			$jacocoInit[570] = true;
			tlvBuilder.addBerTlv(tlvCvmList);
			$jacocoInit[571] = true;
		}
		// The category code is a fixed value, not read from the card.
		BraberixTlv tlvTransCategoryCode = new BraberixTlv(new BraberixTag(TRANSACTION_CATEGORY_CODE), TlvUtil.parseHex("52"));
		$jacocoInit[572] = true;
		tlvBuilder.addBerTlv(tlvTransCategoryCode);
		$jacocoInit[573] = true;
		// Read once into a local because the same value is stored and then sent under two tags.
		byte[] aid = getTlvAE(79);
		if (aid == null) {
			$jacocoInit[574] = true;
		} else {
			$jacocoInit[575] = true;
			// The AID goes to the secure data keeper before the tags are built. The same bytes are
			// then sent under both the card AID and the terminal AID tags.
			InstancesManager.getSecureDataKeeper().setAidKey(HexUtil.encodeHex(aid));
			$jacocoInit[576] = true;
			BraberixTlv tlvAidCard = new BraberixTlv(new BraberixTag(TAG_AID_CARD), TlvUtil.parseHex(HexUtil.encodeHex(aid)));
			$jacocoInit[577] = true;
			tlvBuilder.addBerTlv(tlvAidCard);
			$jacocoInit[578] = true;
			BraberixTlv tlvTerminalAid = new BraberixTlv(new BraberixTag(TAG_TERMINAL_AID), TlvUtil.parseHex(HexUtil.encodeHex(aid)));
			$jacocoInit[579] = true;
			tlvBuilder.addBerTlv(tlvTerminalAid);
			$jacocoInit[580] = true;
		}
		// Read once because the same bytes are sent, checked twice and logged.
		byte[] cvmResult = getTlvAE(40756);
		if (cvmResult == null) {
			$jacocoInit[581] = true;
		} else {
			$jacocoInit[582] = true;
			BraberixTlv tlvCvmResult = new BraberixTlv(new BraberixTag(TAG_CVM_RESULTS), TlvUtil.parseHex(HexUtil.encodeHex(cvmResult)));
			$jacocoInit[583] = true;
			tlvBuilder.addBerTlv(tlvCvmResult);
			$jacocoInit[584] = true;
			// The signature and mobile passcode checks run only when the kernel returned CVM
			// results.
			Utils.checkForSignature(HexUtil.encodeHex(cvmResult));
			$jacocoInit[585] = true;
			Logger.INSTANCE.sensitive("CVM Results : " + HexUtil.encodeHex(cvmResult));
			$jacocoInit[586] = true;
			// Only the first two hex digits, that is the first byte of the CVM results, are passed
			// to the mobile passcode check.
			Utils.checkForMobilePassCode(HexUtil.encodeHex(cvmResult).substring(0, 2));
			$jacocoInit[587] = true;
		}
		// Terminal type comes from persisted data as a hex string, not from the kernel.
		BraberixTlv tlvTerminalType = new BraberixTlv(new BraberixTag(TAG_TERMINAL_TYPE), TlvUtil.parseHex(Persistence.getEmvCommonData().getTerminalType()));
		$jacocoInit[588] = true;
		tlvBuilder.addBerTlv(tlvTerminalType);
		$jacocoInit[589] = true;
		if (getTlvAE(40720) == null) {
			$jacocoInit[590] = true;
		} else {
			$jacocoInit[591] = true;
			BraberixTlv tlvIssuerAppData = new BraberixTlv(new BraberixTag(TAG_ISSUER_APPLICATION_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40720))));
			$jacocoInit[592] = true;
			tlvBuilder.addBerTlv(tlvIssuerAppData);
			$jacocoInit[593] = true;
		}
		if (getTlvAE(40755) == null) {
			$jacocoInit[594] = true;
		} else {
			$jacocoInit[595] = true;
			// Unlike the other tags, the kernel bytes are passed directly, with no hex encode and
			// parse.
			BraberixTlv tlvTerminalCapabilities = new BraberixTlv(new BraberixTag(TAG_TERMINAL_CAPABILITIES), getTlvAE(40755));
			$jacocoInit[596] = true;
			tlvBuilder.addBerTlv(tlvTerminalCapabilities);
			$jacocoInit[597] = true;
		}
		if (getTlvAE(24362) == null) {
			$jacocoInit[598] = true;
		} else {
			$jacocoInit[599] = true;
			BraberixTlv tlvTransactionCurrencyCode = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_CURRENCY_CODE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(24362))));
			$jacocoInit[600] = true;
			tlvBuilder.addBerTlv(tlvTransactionCurrencyCode);
			$jacocoInit[601] = true;
		}
		if (getTlvAE(149) == null) {
			$jacocoInit[602] = true;
		} else {
			$jacocoInit[603] = true;
			BraberixTlv tlvTermVerificationResult = new BraberixTlv(new BraberixTag(TAG_TERMINAL_VERIFICATION_RESULTS), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(149))));
			$jacocoInit[604] = true;
			tlvBuilder.addBerTlv(tlvTermVerificationResult);
			$jacocoInit[605] = true;
		}
		if (getTlvAE(87) == null) {
			$jacocoInit[606] = true;
		} else {
			$jacocoInit[607] = true;
			BraberixTlv tlvTrack2 = new BraberixTlv(new BraberixTag(TAG_TRACK_TWO_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(87))));
			$jacocoInit[608] = true;
			tlvBuilder.addBerTlv(tlvTrack2);
			$jacocoInit[609] = true;
		}
		if (getTlvAE(154) == null) {
			$jacocoInit[610] = true;
		} else {
			$jacocoInit[611] = true;
			BraberixTlv tlvTransactionDate = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_DATE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(154))));
			$jacocoInit[612] = true;
			tlvBuilder.addBerTlv(tlvTransactionDate);
			$jacocoInit[613] = true;
		}
		if (getTlvAE(40743) == null) {
			$jacocoInit[614] = true;
		} else {
			$jacocoInit[615] = true;
			BraberixTlv tlvCryptogramInfo = new BraberixTlv(new BraberixTag(TAG_CRYPTOGRAM_INFORMATION_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40743))));
			$jacocoInit[616] = true;
			tlvBuilder.addBerTlv(tlvCryptogramInfo);
			$jacocoInit[617] = true;
		}
		if (getTlvAE(155) == null) {
			$jacocoInit[618] = true;
		} else {
			$jacocoInit[619] = true;
			BraberixTlv tlvTsi = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_STATUS_INFORMATION), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(155))));
			$jacocoInit[620] = true;
			tlvBuilder.addBerTlv(tlvTsi);
			$jacocoInit[621] = true;
		}
		if (getTlvAE(156) == null) {
			$jacocoInit[622] = true;
		} else {
			$jacocoInit[623] = true;
			BraberixTlv tlvType = new BraberixTlv(new BraberixTag(TAG_EMV_TRANSACTION_TYPE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(156))));
			$jacocoInit[624] = true;
			tlvBuilder.addBerTlv(tlvType);
			$jacocoInit[625] = true;
		}
		if (getTlvAE(40742) == null) {
			$jacocoInit[626] = true;
		} else {
			$jacocoInit[627] = true;
			BraberixTlv tlvAppCryptogram = new BraberixTlv(new BraberixTag(TAG_APPLICATION_CRYPTOGRAM), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40742))));
			$jacocoInit[628] = true;
			tlvBuilder.addBerTlv(tlvAppCryptogram);
			$jacocoInit[629] = true;
		}
		if (getTlvAE(90) == null) {
			$jacocoInit[630] = true;
		} else {
			$jacocoInit[631] = true;
			BraberixTlv pan = new BraberixTlv(new BraberixTag(TAG_PAN), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(90))));
			$jacocoInit[632] = true;
			tlvBuilder.addBerTlv(pan);
			$jacocoInit[633] = true;
		}
		if (getTlvAE(40713) == null) {
			$jacocoInit[634] = true;
		} else {
			$jacocoInit[635] = true;
			BraberixTlv applicationVersionNumber = new BraberixTlv(new BraberixTag(TAG_APPLICATION_VERSION_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40713))));
			$jacocoInit[636] = true;
			tlvBuilder.addBerTlv(applicationVersionNumber);
			$jacocoInit[637] = true;
		}
		if (getTlvAE(40711) == null) {
			$jacocoInit[638] = true;
		} else {
			$jacocoInit[639] = true;
			BraberixTlv tlvAppUsageControl = new BraberixTlv(new BraberixTag(TAG_APP_USAGE_CONTROL), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40711))));
			$jacocoInit[640] = true;
			tlvBuilder.addBerTlv(tlvAppUsageControl);
			$jacocoInit[641] = true;
		}
		BraberixTlv tlvTransSeqCounter;
		// The sequence counter is always sent. When the kernel has none, the value comes from
		// saveTransactionSequenceCounter() instead.
		if (getTlvAE(40769) != null) {
			$jacocoInit[642] = true;
			tlvTransSeqCounter = new BraberixTlv(new BraberixTag(TAG_TRANS_SEQ_COUNTER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40769))));
			$jacocoInit[643] = true;
		} else {
			tlvTransSeqCounter = new BraberixTlv(new BraberixTag(TAG_TRANS_SEQ_COUNTER), saveTransactionSequenceCounter());
			$jacocoInit[644] = true;
		}
		$jacocoInit[645] = true;
		tlvBuilder.addBerTlv(tlvTransSeqCounter);
		$jacocoInit[646] = true;
		if (getTlvAE(40706) == null) {
			$jacocoInit[647] = true;
		} else {
			$jacocoInit[648] = true;
			BraberixTlv tlvAuthorisedAmount = new BraberixTlv(new BraberixTag(TAG_AUTHORISED_AMOUNT), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40706))));
			$jacocoInit[649] = true;
			tlvBuilder.addBerTlv(tlvAuthorisedAmount);
			$jacocoInit[650] = true;
		}
		if (getTlvAE(130) == null) {
			$jacocoInit[651] = true;
		} else {
			$jacocoInit[652] = true;
			BraberixTlv tlvAppInterchangeProfile = new BraberixTlv(new BraberixTag(TAG_APPLICATION_INTERCHANGE_PROFILE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(130))));
			$jacocoInit[653] = true;
			tlvBuilder.addBerTlv(tlvAppInterchangeProfile);
			$jacocoInit[654] = true;
		}
		if (getTlvAE(40734) == null) {
			$jacocoInit[655] = true;
		} else {
			$jacocoInit[656] = true;
			BraberixTlv tlvIfdSerialNumber = new BraberixTlv(new BraberixTag(TAG_IFD_SERIAL_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40734))));
			$jacocoInit[657] = true;
			tlvBuilder.addBerTlv(tlvIfdSerialNumber);
			$jacocoInit[658] = true;
		}
		if (getTlvAE(24356) == null) {
			$jacocoInit[659] = true;
		} else {
			$jacocoInit[660] = true;
			BraberixTlv tlvExpDate = new BraberixTlv(new BraberixTag(TAG_EXPIRATION_DATE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(24356))));
			$jacocoInit[661] = true;
			tlvBuilder.addBerTlv(tlvExpDate);
			$jacocoInit[662] = true;
		}
		if (getTlvAE(40737) == null) {
			$jacocoInit[663] = true;
		} else {
			$jacocoInit[664] = true;
			BraberixTlv tlvTransactionTime = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_TIME), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40737))));
			$jacocoInit[665] = true;
			tlvBuilder.addBerTlv(tlvTransactionTime);
			$jacocoInit[666] = true;
		}
		if (getTlvAE(24365) == null) {
			$jacocoInit[667] = true;
		} else {
			$jacocoInit[668] = true;
			BraberixTlv tlvLangPref = new BraberixTlv(new BraberixTag(TAG_LANGUAGE_PREF), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(24365))));
			$jacocoInit[669] = true;
			tlvBuilder.addBerTlv(tlvLangPref);
			$jacocoInit[670] = true;
			// Besides being sent, the tag's text value is stored as the card language preference.
			InstancesManager.getCardLanguagePref().setLanguagePref(tlvLangPref.getTextValue());
			$jacocoInit[671] = true;
		}
		if (getTlvAE(40768) == null) {
			$jacocoInit[672] = true;
		} else {
			$jacocoInit[673] = true;
			// The kernel value only decides whether this tag is sent. Its content is the persisted
			// additional capability, turned to a string with String.valueOf and then parsed as
			// hex.
			BraberixTlv tlvAdditionalCapabilities = new BraberixTlv(new BraberixTag(TAG_ADDITIONAL_TERMINAL_CAPABILITIES), TlvUtil.parseHex(String.valueOf(Persistence.getEmvCommonData().getAdditionalCapability())));
			$jacocoInit[674] = true;
			tlvBuilder.addBerTlv(tlvAdditionalCapabilities);
			$jacocoInit[675] = true;
		}
		if (getTlvAE(80) == null) {
			$jacocoInit[676] = true;
		} else {
			$jacocoInit[677] = true;
			BraberixTlv tlvApplicationLabel = new BraberixTlv(new BraberixTag(TAG_APPLICATION_LABEL), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(80))));
			$jacocoInit[678] = true;
			tlvBuilder.addBerTlv(tlvApplicationLabel);
			$jacocoInit[679] = true;
		}
		if (getTlvAE(24407) == null) {
			$jacocoInit[680] = true;
		} else {
			$jacocoInit[681] = true;
			BraberixTlv tlvAccountType = new BraberixTlv(new BraberixTag(TAG_ACCOUNT_TYPE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(24407))));
			$jacocoInit[682] = true;
			tlvBuilder.addBerTlv(tlvAccountType);
			$jacocoInit[683] = true;
		}
		byte[] otherAmount = getTlvAE(40707);
		$jacocoInit[684] = true;
		if (otherAmount == null) {
			// Other amount is always sent. A missing kernel value becomes zero, written as twelve
			// hex digits, so six bytes.
			otherAmount = TlvUtil.parseHex("000000000000");
			$jacocoInit[685] = true;
		} else {
			$jacocoInit[686] = true;
		}
		$jacocoInit[687] = true;
		BraberixTlv tlvOthersAmount = new BraberixTlv(new BraberixTag(TAG_OTHERS_AMOUNT), otherAmount);
		$jacocoInit[688] = true;
		tlvBuilder.addBerTlv(tlvOthersAmount);
		$jacocoInit[689] = true;
		if (getTlvAE(132) == null) {
			$jacocoInit[690] = true;
		} else {
			$jacocoInit[691] = true;
			BraberixTlv tlvDNAMEOfDF = new BraberixTlv(new BraberixTag(TAG_DEDICATED_FILE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(132))));
			$jacocoInit[692] = true;
			tlvBuilder.addBerTlv(tlvDNAMEOfDF);
			$jacocoInit[693] = true;
		}
		if (getTlvAE(40814) == null) {
			$jacocoInit[694] = true;
		} else {
			$jacocoInit[695] = true;
			BraberixTlv tlvthirdPartyData = new BraberixTlv(new BraberixTag(TAG_THIRD_PARTY_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40814))));
			$jacocoInit[696] = true;
			tlvBuilder.addBerTlv(tlvthirdPartyData);
			$jacocoInit[697] = true;
		}
		// Kernel version and serial number are strings turned into bytes, then hex, then bytes
		// again before they are added.
		BraberixTlv tlvKernelVersion = new BraberixTlv(new BraberixTag(TAG_KERNEL_VERSION), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(KernelInfoUtils.getPaxExpressPayVersion()))));
		$jacocoInit[698] = true;
		tlvBuilder.addBerTlv(tlvKernelVersion);
		$jacocoInit[699] = true;
		BraberixTlv tlvPaxSerialNumber = new BraberixTlv(new BraberixTag(TAG_SERIAL_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(AppInfoUtil.getSerialNumber()))));
		$jacocoInit[700] = true;
		tlvBuilder.addBerTlv(tlvPaxSerialNumber);
		$jacocoInit[701] = true;
		// The whole builder becomes one hex string. It goes only to the sensitive log because it
		// can carry track 2 data and the PAN.
		String strEmvData = TlvUtil.toHexString(tlvBuilder.buildArray());
		$jacocoInit[702] = true;
		Logger.INSTANCE.sensitive("Generated EmvData: " + strEmvData);
		$jacocoInit[703] = true;
		return strEmvData;
	}

	/**
	 * Reads the value for encoded tag bytes through the ClssPassApi list call. Returns null when
	 * the call returns nonzero, so callers must check for null. Otherwise it returns a new array
	 * trimmed to outData.length, which drops any unused buffer bytes.
	 */
	public static byte[] getTlvMC(byte[] tagToFind) {
		boolean[] $jacocoInit = $jacocoInit();
		$jacocoInit[704] = true;
		ByteArray outData = new ByteArray();
		byte[] tlvValue = null;
		$jacocoInit[705] = true;
		if (ClssPassApi.Clss_GetTLVDataList_MC(tagToFind, (byte) 1, 60, outData) != 0) {
			$jacocoInit[706] = true;
		} else {
			$jacocoInit[707] = true;
			tlvValue = Arrays.copyOfRange(outData.data, 0, outData.length);
			$jacocoInit[708] = true;
			Logger.INSTANCE.sensitive("getTlvMC: " + HexUtil.encodeHex(tagToFind) + ":" + HexUtil.encodeHex(tlvValue));
			$jacocoInit[709] = true;
		}
		$jacocoInit[710] = true;
		return tlvValue;
	}

	/**
	 * Same contract as getTlvMC, but through ClssWaveApi and keyed by a numeric tag. The tag is
	 * cast to short, so values above 32767 keep only their low 16 bits; for example 40730 becomes
	 * -24806.
	 */
	public static byte[] getTlvVTS(int tag) {
		boolean[] $jacocoInit = $jacocoInit();
		$jacocoInit[711] = true;
		ByteArray outData = new ByteArray();
		byte[] tlvValue = null;
		$jacocoInit[712] = true;
		if (ClssWaveApi.Clss_GetTLVData_Wave((short) tag, outData) != 0) {
			$jacocoInit[713] = true;
		} else {
			$jacocoInit[714] = true;
			tlvValue = Arrays.copyOfRange(outData.data, 0, outData.length);
			$jacocoInit[715] = true;
			Logger.INSTANCE.sensitive("getTlvCTS: " + Integer.toHexString(tag) + ":" + HexUtil.encodeHex(tlvValue));
			$jacocoInit[716] = true;
		}
		$jacocoInit[717] = true;
		return tlvValue;
	}

	/**
	 * Same contract through ClssAmexApi, and the reader used for every kernel tag in
	 * generateEmvDataAE. The cast to short wraps large tags as in getTlvVTS, for example 40730 to
	 * -24806. Returns null on a nonzero result.
	 */
	public static byte[] getTlvAE(int tag) {
		boolean[] $jacocoInit = $jacocoInit();
		$jacocoInit[718] = true;
		ByteArray outData = new ByteArray();
		byte[] tlvValue = null;
		$jacocoInit[719] = true;
		if (ClssAmexApi.Clss_GetTLVData_AE((short) tag, outData) != 0) {
			$jacocoInit[720] = true;
		} else {
			$jacocoInit[721] = true;
			tlvValue = Arrays.copyOfRange(outData.data, 0, outData.length);
			$jacocoInit[722] = true;
			Logger.INSTANCE.sensitive("GetTlvAE: " + Integer.toHexString(tag) + ":" + HexUtil.encodeHex(tlvValue));
			$jacocoInit[723] = true;
		}
		$jacocoInit[724] = true;
		return tlvValue;
	}

	/**
	 * Same contract as getTlvMC, through the ClssDPASApi list call with encoded tag bytes. Returns
	 * null on a nonzero result, otherwise a copy trimmed to outData.length.
	 */
	public static byte[] getTlvDPAS(byte[] tagToFind) {
		boolean[] $jacocoInit = $jacocoInit();
		$jacocoInit[725] = true;
		ByteArray outData = new ByteArray();
		byte[] tlvValue = null;
		$jacocoInit[726] = true;
		if (ClssDPASApi.Clss_GetTLVDataList_DPAS(tagToFind, (byte) 1, 60, outData) != 0) {
			$jacocoInit[727] = true;
		} else {
			$jacocoInit[728] = true;
			tlvValue = Arrays.copyOfRange(outData.data, 0, outData.length);
			$jacocoInit[729] = true;
			Logger.INSTANCE.sensitive("GetTlvDPAS : " + HexUtil.encodeHex(tagToFind) + ":" + HexUtil.encodeHex(tlvValue));
			$jacocoInit[730] = true;
		}
		$jacocoInit[731] = true;
		return tlvValue;
	}
}
