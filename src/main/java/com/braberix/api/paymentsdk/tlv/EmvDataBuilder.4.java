package com.braberix.api.paymentsdk.tlv;

import com.braberix.api.paymentsdk.InstancesManager;
import com.braberix.api.paymentsdk.enums.EmvEntryMode;
import com.braberix.api.paymentsdk.store.Persistence;
import com.braberix.api.paymentsdk.utils.AppInfoUtil;
import com.braberix.api.paymentsdk.utils.HexUtil;
import com.braberix.api.paymentsdk.utils.KernelInfoUtils;
import com.braberix.api.paymentsdk.utils.TAGConstants;
import com.braberix.api.paymentsdk.utils.TrackUtils;
import com.braberix.api.paymentsdk.utils.Utils;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.Util;

/**
 * Assembles the EMV data set. It extends TAGConstants, so the TAG_ constants are used here without
 * qualification.
 */
public class EmvDataBuilder extends TAGConstants {

	/**
	 * Builds the EMV data set as a hex TLV string from the stored common data
	 * and the values read from the card.
	 */
	public static String generateEMVDataVTS() {
		boolean[] $jacocoProbes = $jacocoInit();
		// Elements are appended in call order. Moving a block changes the layout of the returned
		// string, not only its content.
		BraberixTlvBuilder tlvBuilder = new BraberixTlvBuilder();
		$jacocoProbes[381] = true;
		// Terminal ID and merchant ID come from the stored common data and are added on every
		// call, even when nothing was read from the card.
		BraberixTlv terminalIdTlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_ID),
				TlvUtil.parseToBytes(Persistence.getEmvCommonData().getTerminalId()));
		$jacocoProbes[382] = true;
		tlvBuilder.addBerTlv(terminalIdTlv);
		$jacocoProbes[383] = true;
		BraberixTlv merchantIdtTlv = new BraberixTlv(new BraberixTag(TAG_MERCHANT_ID),
				TlvUtil.parseToBytes(Persistence.getEmvCommonData().getMerchantId()));
		$jacocoProbes[384] = true;
		tlvBuilder.addBerTlv(merchantIdtTlv);
		$jacocoProbes[385] = true;
		// Each optional card element follows one rule: read the tag, skip it when the result is
		// null, otherwise copy its bytes under the named tag. The tag is read twice in each block,
		// so both reads must return the same value.
		if (getTlvVTS(40730) == null) {
			$jacocoProbes[386] = true;
		} else {
			$jacocoProbes[387] = true;
			BraberixTlv terminalCountryCodeTlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_COUNTRY_CODE),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40730))));
			$jacocoProbes[388] = true;
			tlvBuilder.addBerTlv(terminalCountryCodeTlv);
			$jacocoProbes[389] = true;
		}
		// The entry mode is always written as contactless EMV, whatever the card returned.
		BraberixTlv entryModeTlv = new BraberixTlv(new BraberixTag(TAG_EMV_ENTRY_MODE),
				TlvUtil.parseHex(EmvEntryMode.CONTACTLESS_EMV.getCode()));
		$jacocoProbes[390] = true;
		tlvBuilder.addBerTlv(entryModeTlv);
		$jacocoProbes[391] = true;
		if (getTlvVTS(40758) == null) {
			$jacocoProbes[392] = true;
		} else {
			$jacocoProbes[393] = true;
			BraberixTlv atcTlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_TRANSACTION_COUNTER),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40758))));
			$jacocoProbes[394] = true;
			tlvBuilder.addBerTlv(atcTlv);
			$jacocoProbes[395] = true;
		}
		if (getTlvVTS(24372) == null) {
			$jacocoProbes[396] = true;
		} else {
			$jacocoProbes[397] = true;
			BraberixTlv panSequenceTlv = new BraberixTlv(new BraberixTag(TAG_PAN_SEQUENCE_NUMBER),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(24372))));
			$jacocoProbes[398] = true;
			tlvBuilder.addBerTlv(panSequenceTlv);
			$jacocoProbes[399] = true;
		}
		if (getTlvVTS(40759) == null) {
			$jacocoProbes[400] = true;
		} else {
			$jacocoProbes[401] = true;
			BraberixTlv unpredictableNumberTlv = new BraberixTlv(new BraberixTag(TAG_UNPREDICTABLE_NUMBER),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40759))));
			$jacocoProbes[402] = true;
			tlvBuilder.addBerTlv(unpredictableNumberTlv);
			$jacocoProbes[403] = true;
		}
		if (getTlvVTS(142) == null) {
			$jacocoProbes[404] = true;
		} else {
			$jacocoProbes[405] = true;
			BraberixTlv cmvListTlv = new BraberixTlv(new BraberixTag(TAG_CVM_LIST),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(142))));
			$jacocoProbes[406] = true;
			tlvBuilder.addBerTlv(cmvListTlv);
			$jacocoProbes[407] = true;
		}
		// The transaction category code is always added, with the fixed one-byte value "52".
		BraberixTlv transactionCategoryCodeTlv = new BraberixTlv(new BraberixTag(TRANSACTION_CATEGORY_CODE),
				TlvUtil.parseHex("52"));
		$jacocoProbes[408] = true;
		tlvBuilder.addBerTlv(transactionCategoryCodeTlv);
		$jacocoProbes[409] = true;
		byte[] aid = getTlvVTS(79);
		if (aid == null) {
			$jacocoProbes[410] = true;
		} else {
			$jacocoProbes[411] = true;
			// The AID is stored in the secure data keeper before either AID element is built, so
			// it stays set even if a later step throws.
			InstancesManager.getSecureDataKeeper().setAidKey(HexUtil.encodeHex(aid));
			$jacocoProbes[412] = true;
			BraberixTlv aidTlv = new BraberixTlv(new BraberixTag(TAG_AID_CARD),
					TlvUtil.parseHex(HexUtil.encodeHex(aid)));
			$jacocoProbes[413] = true;
			tlvBuilder.addBerTlv(aidTlv);
			$jacocoProbes[414] = true;
			// The same AID bytes go under a second tag, so the card AID and terminal AID elements
			// are always equal here.
			BraberixTlv tagTerminalAidTlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_AID),
					TlvUtil.parseHex(HexUtil.encodeHex(aid)));
			$jacocoProbes[415] = true;
			tlvBuilder.addBerTlv(tagTerminalAidTlv);
			$jacocoProbes[416] = true;
		}
		BraberixTlv terminalTypeTlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_TYPE),
				TlvUtil.parseHex(Persistence.getEmvCommonData().getTerminalType()));
		$jacocoProbes[417] = true;
		tlvBuilder.addBerTlv(terminalTypeTlv);
		$jacocoProbes[418] = true;
		if (getTlvVTS(40720) == null) {
			$jacocoProbes[419] = true;
		} else {
			$jacocoProbes[420] = true;
			BraberixTlv issuerApplicationDataTlv = new BraberixTlv(new BraberixTag(TAG_ISSUER_APPLICATION_DATA),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40720))));
			$jacocoProbes[421] = true;
			tlvBuilder.addBerTlv(issuerApplicationDataTlv);
			$jacocoProbes[422] = true;
		}
		if (getTlvVTS(40755) == null) {
			$jacocoProbes[423] = true;
		} else {
			$jacocoProbes[424] = true;
			// The card tag only decides whether this element is added. Its value comes from the
			// stored common data, not from the card.
			BraberixTlv terminalCapabilitiesTlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_CAPABILITIES),
					TlvUtil.parseHex(String.valueOf(Persistence.getEmvCommonData().getCapability())));
			$jacocoProbes[425] = true;
			tlvBuilder.addBerTlv(terminalCapabilitiesTlv);
			$jacocoProbes[426] = true;
		}
		if (getTlvVTS(24362) == null) {
			$jacocoProbes[427] = true;
		} else {
			$jacocoProbes[428] = true;
			BraberixTlv transactionCurrencyCodeTlv = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_CURRENCY_CODE),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(24362))));
			$jacocoProbes[429] = true;
			tlvBuilder.addBerTlv(transactionCurrencyCodeTlv);
			$jacocoProbes[430] = true;
		}
		if (getTlvVTS(149) == null) {
			$jacocoProbes[431] = true;
		} else {
			$jacocoProbes[432] = true;
			BraberixTlv terminalVerificationResultsTlv = new BraberixTlv(
					new BraberixTag(TAG_TERMINAL_VERIFICATION_RESULTS),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(149))));
			$jacocoProbes[433] = true;
			tlvBuilder.addBerTlv(terminalVerificationResultsTlv);
			$jacocoProbes[434] = true;
		}
		// This stays null when the card gives no track 2. The PAN fallback below reads this
		// variable, so this block must run before it.
		String trackTwo = null;
		$jacocoProbes[435] = true;
		if (getTlvVTS(87) == null) {
			$jacocoProbes[436] = true;
		} else {
			$jacocoProbes[437] = true;
			trackTwo = HexUtil.encodeHex(getTlvVTS(87));
			$jacocoProbes[438] = true;
			BraberixTlv trackTwoTlv = new BraberixTlv(new BraberixTag(TAG_TRACK_TWO_DATA),
					TlvUtil.parseHex(trackTwo));
			$jacocoProbes[439] = true;
			tlvBuilder.addBerTlv(trackTwoTlv);
			$jacocoProbes[440] = true;
		}
		if (getTlvVTS(154) == null) {
			$jacocoProbes[441] = true;
		} else {
			$jacocoProbes[442] = true;
			BraberixTlv transactionDateTlv = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_DATE),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(154))));
			$jacocoProbes[443] = true;
			tlvBuilder.addBerTlv(transactionDateTlv);
			$jacocoProbes[444] = true;
		}
		if (getTlvVTS(40743) == null) {
			$jacocoProbes[445] = true;
		} else {
			$jacocoProbes[446] = true;
			BraberixTlv cryptogramInformationDataTlv = new BraberixTlv(new BraberixTag(TAG_CRYPTOGRAM_INFORMATION_DATA),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40743))));
			$jacocoProbes[447] = true;
			tlvBuilder.addBerTlv(cryptogramInformationDataTlv);
			$jacocoProbes[448] = true;
		}
		if (getTlvVTS(155) == null) {
			$jacocoProbes[449] = true;
		} else {
			$jacocoProbes[450] = true;
			BraberixTlv transactionStatusInformationTlv = new BraberixTlv(
					new BraberixTag(TAG_TRANSACTION_STATUS_INFORMATION),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(155))));
			$jacocoProbes[451] = true;
			tlvBuilder.addBerTlv(transactionStatusInformationTlv);
			$jacocoProbes[452] = true;
		}
		if (getTlvVTS(156) == null) {
			$jacocoProbes[453] = true;
		} else {
			$jacocoProbes[454] = true;
			BraberixTlv transactionTypeTlv = new BraberixTlv(new BraberixTag(TAG_EMV_TRANSACTION_TYPE),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(156))));
			$jacocoProbes[455] = true;
			tlvBuilder.addBerTlv(transactionTypeTlv);
			$jacocoProbes[456] = true;
		}
		if (getTlvVTS(40742) == null) {
			$jacocoProbes[457] = true;
		} else {
			$jacocoProbes[458] = true;
			BraberixTlv emvDataTlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_CRYPTOGRAM),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40742))));
			$jacocoProbes[459] = true;
			tlvBuilder.addBerTlv(emvDataTlv);
			$jacocoProbes[460] = true;
		}
		// Fall back to the PAN from track 2 when the card gives none
		String panData;
		if (getTlvVTS(90) != null) {
			panData = HexUtil.encodeHex(getTlvVTS(90));
			$jacocoProbes[461] = true;
		} else {
			panData = TrackUtils.getPan(trackTwo);
			$jacocoProbes[462] = true;
		}
		$jacocoProbes[463] = true;
		// A blank PAN from either source leaves the PAN element out.
		if (!Util.isNotBlank(panData)) {
			$jacocoProbes[464] = true;
		} else {
			$jacocoProbes[465] = true;
			// The PAN is logged only through the sensitive channel.
			Logger.INSTANCE.sensitive("PAN : " + panData);
			$jacocoProbes[466] = true;
			// The PAN goes through formatPanData before it is parsed as hex.
			BraberixTlv panTlv = new BraberixTlv(new BraberixTag(TAG_PAN),
					TlvUtil.parseHex(TrackUtils.formatPanData(panData)));
			tlvBuilder.addBerTlv(panTlv);
			$jacocoProbes[467] = true;
		}
		if (getTlvVTS(40713) == null) {
			$jacocoProbes[468] = true;
		} else {
			$jacocoProbes[469] = true;
			BraberixTlv versionNumberTlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_VERSION_NUMBER),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40713))));
			$jacocoProbes[470] = true;
			tlvBuilder.addBerTlv(versionNumberTlv);
			$jacocoProbes[471] = true;
		}
		if (getTlvVTS(40711) == null) {
			$jacocoProbes[472] = true;
		} else {
			$jacocoProbes[473] = true;
			BraberixTlv appUsageControlTlv = new BraberixTlv(new BraberixTag(TAG_APP_USAGE_CONTROL),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40711))));
			$jacocoProbes[474] = true;
			tlvBuilder.addBerTlv(appUsageControlTlv);
			$jacocoProbes[475] = true;
		}
		BraberixTlv transSequenceCounterTlv;
		// The sequence counter is always added: the card value when present, otherwise the bytes
		// returned by saveTransactionSequenceCounter().
		if (getTlvVTS(40769) != null) {
			$jacocoProbes[476] = true;
			transSequenceCounterTlv = new BraberixTlv(new BraberixTag(TAG_TRANS_SEQ_COUNTER),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40769))));
			$jacocoProbes[477] = true;
		} else {
			transSequenceCounterTlv = new BraberixTlv(new BraberixTag(TAG_TRANS_SEQ_COUNTER),
					saveTransactionSequenceCounter());
			$jacocoProbes[478] = true;
		}
		$jacocoProbes[479] = true;
		tlvBuilder.addBerTlv(transSequenceCounterTlv);
		$jacocoProbes[480] = true;
		if (getTlvVTS(40706) == null) {
			$jacocoProbes[481] = true;
		} else {
			$jacocoProbes[482] = true;
			BraberixTlv authorizedAmountTlv = new BraberixTlv(new BraberixTag(TAG_AUTHORISED_AMOUNT),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40706))));
			$jacocoProbes[483] = true;
			tlvBuilder.addBerTlv(authorizedAmountTlv);
			$jacocoProbes[484] = true;
		}
		if (getTlvVTS(130) == null) {
			$jacocoProbes[485] = true;
		} else {
			$jacocoProbes[486] = true;
			BraberixTlv appInterchangeProfileTlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_INTERCHANGE_PROFILE),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(130))));
			$jacocoProbes[487] = true;
			tlvBuilder.addBerTlv(appInterchangeProfileTlv);
			$jacocoProbes[488] = true;
		}
		if (getTlvVTS(40734) == null) {
			$jacocoProbes[489] = true;
		} else {
			$jacocoProbes[490] = true;
			BraberixTlv ifdSerialNumberTlv = new BraberixTlv(new BraberixTag(TAG_IFD_SERIAL_NUMBER),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40734))));
			$jacocoProbes[491] = true;
			tlvBuilder.addBerTlv(ifdSerialNumberTlv);
			$jacocoProbes[492] = true;
		}
		byte[] cardMemberVerificationResultsCardData = getTlvVTS(40756);
		if (cardMemberVerificationResultsCardData == null) {
			$jacocoProbes[493] = true;
		} else {
			$jacocoProbes[494] = true;
			BraberixTlv cardMemberVerificationResultsTlv = new BraberixTlv(new BraberixTag(TAG_CVM_RESULTS),
					TlvUtil.parseHex(HexUtil.encodeHex(cardMemberVerificationResultsCardData)));
			$jacocoProbes[495] = true;
			tlvBuilder.addBerTlv(cardMemberVerificationResultsTlv);
			$jacocoProbes[496] = true;
			// The signature and mobile passcode checks run only when the card supplies CVM
			// results. Without them, neither check is called.
			Utils.checkForSignature(HexUtil.encodeHex(cardMemberVerificationResultsCardData));
			$jacocoProbes[497] = true;
			Logger.INSTANCE.sensitive("CVM Results : " + HexUtil.encodeHex(cardMemberVerificationResultsCardData));
			$jacocoProbes[498] = true;
			// Only the first byte, as two hex characters, is passed. An empty value would make
			// substring throw StringIndexOutOfBoundsException.
			Utils.checkForMobilePassCode(HexUtil.encodeHex(cardMemberVerificationResultsCardData).substring(0, 2));
			$jacocoProbes[499] = true;
		}
		if (getTlvVTS(24356) == null) {
			$jacocoProbes[500] = true;
		} else {
			$jacocoProbes[501] = true;
			BraberixTlv dateOfExpirationTlv = new BraberixTlv(new BraberixTag(TAG_EXPIRATION_DATE),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(24356))));
			$jacocoProbes[502] = true;
			tlvBuilder.addBerTlv(dateOfExpirationTlv);
			$jacocoProbes[503] = true;
		}
		if (getTlvVTS(40737) == null) {
			$jacocoProbes[504] = true;
		} else {
			$jacocoProbes[505] = true;
			BraberixTlv transactionTimeTlv = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_TIME),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40737))));
			$jacocoProbes[506] = true;
			tlvBuilder.addBerTlv(transactionTimeTlv);
			$jacocoProbes[507] = true;
		}
		if (getTlvVTS(24365) == null) {
			$jacocoProbes[508] = true;
		} else {
			$jacocoProbes[509] = true;
			BraberixTlv languagePreferencesTlv = new BraberixTlv(new BraberixTag(TAG_LANGUAGE_PREF),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(24365))));
			$jacocoProbes[510] = true;
			tlvBuilder.addBerTlv(languagePreferencesTlv);
			$jacocoProbes[511] = true;
			// The card's language preference is recorded as a side effect, using the element's
			// text value.
			InstancesManager.getCardLanguagePref().setLanguagePref(languagePreferencesTlv.getTextValue());
			$jacocoProbes[512] = true;
		}
		if (getTlvVTS(40768) == null) {
			$jacocoProbes[513] = true;
		} else {
			$jacocoProbes[514] = true;
			BraberixTlv additionalTerminalCapabilitiesTlv = new BraberixTlv(
					new BraberixTag(TAG_ADDITIONAL_TERMINAL_CAPABILITIES),
					TlvUtil.parseHex(String.valueOf(Persistence.getEmvCommonData().getAdditionalCapability())));
			$jacocoProbes[515] = true;
			tlvBuilder.addBerTlv(additionalTerminalCapabilitiesTlv);
			$jacocoProbes[516] = true;
		}
		if (getTlvVTS(80) == null) {
			$jacocoProbes[517] = true;
		} else {
			$jacocoProbes[518] = true;
			BraberixTlv cardAidTlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_LABEL),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(80))));
			$jacocoProbes[519] = true;
			tlvBuilder.addBerTlv(cardAidTlv);
			$jacocoProbes[520] = true;
		}
		if (getTlvVTS(24407) == null) {
			$jacocoProbes[521] = true;
		} else {
			$jacocoProbes[522] = true;
			BraberixTlv accountTypeTlv = new BraberixTlv(new BraberixTag(TAG_ACCOUNT_TYPE),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(24407))));
			$jacocoProbes[523] = true;
			tlvBuilder.addBerTlv(accountTypeTlv);
			$jacocoProbes[524] = true;
		}
		byte[] otherAmount = getTlvVTS(40707);
		$jacocoProbes[525] = true;
		if (otherAmount == null) {
			// With no card value, the other amount defaults to zero: twelve hex digits parse to 6
			// bytes. The element is therefore always present.
			otherAmount = TlvUtil.parseHex("000000000000");
			$jacocoProbes[526] = true;
		} else {
			$jacocoProbes[527] = true;
		}
		$jacocoProbes[528] = true;
		BraberixTlv othersTlv = new BraberixTlv(new BraberixTag(TAG_OTHERS_AMOUNT), otherAmount);
		$jacocoProbes[529] = true;
		tlvBuilder.addBerTlv(othersTlv);
		$jacocoProbes[530] = true;
		if (getTlvVTS(40814) == null) {
			$jacocoProbes[531] = true;
		} else {
			$jacocoProbes[532] = true;
			BraberixTlv thirdPartyDataTlv = new BraberixTlv(new BraberixTag(TAG_THIRD_PARTY_DATA),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40814))));
			$jacocoProbes[533] = true;
			tlvBuilder.addBerTlv(thirdPartyDataTlv);
			$jacocoProbes[534] = true;
		}
		if (getTlvVTS(40740) == null) {
			$jacocoProbes[535] = true;
		} else {
			$jacocoProbes[536] = true;
			BraberixTlv paymentAccountReferenceTlv = new BraberixTlv(new BraberixTag(TAG_PAYMENT_ACCOUNT_REFERENCE),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40740))));
			$jacocoProbes[537] = true;
			tlvBuilder.addBerTlv(paymentAccountReferenceTlv);
			$jacocoProbes[538] = true;
		}
		// The kernel version string is turned into bytes, then hex, then bytes again, so the
		// element holds the bytes of that string.
		BraberixTlv kernelTlv = new BraberixTlv(new BraberixTag(TAG_KERNEL_VERSION),
				TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(KernelInfoUtils.getPaxPayWaveVersion()))));
		$jacocoProbes[539] = true;
		tlvBuilder.addBerTlv(kernelTlv);
		$jacocoProbes[540] = true;
		// The serial number goes through the same string-to-bytes round trip and is added on every
		// call.
		BraberixTlv serialNumberTlv = new BraberixTlv(new BraberixTag(TAG_SERIAL_NUMBER),
				TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(AppInfoUtil.getSerialNumber()))));
		$jacocoProbes[541] = true;
		tlvBuilder.addBerTlv(serialNumberTlv);
		$jacocoProbes[542] = true;
		// The whole set comes back as one hex string. It may hold the PAN and track 2, so it is
		// logged only through the sensitive channel.
		String generatedEmvData = TlvUtil.toHexString(tlvBuilder.buildArray());
		$jacocoProbes[543] = true;
		Logger.INSTANCE.sensitive("GeneratedEmvData: " + generatedEmvData);
		$jacocoProbes[544] = true;
		return generatedEmvData;
	}
}
