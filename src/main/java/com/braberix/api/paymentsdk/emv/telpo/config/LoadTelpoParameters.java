/*
 * Converts stored EMV settings (common terminal data plus per-AID contactless records, kept as hex
 * or decimal strings) into the parameter objects the Telpo kernel expects. loadCommonEmvParam
 * builds an EmvParam and keeps it in a field, and loadVisaEmvData then reads that same object
 * through getEmvParam and writes the contactless limits onto it, so the common load must run
 * first. The Paypass and qVSDC transaction objects are built new on each call and returned.
 * loadVisaDrlData registers each DRL entry directly with the supplied EmvService.
 */
package com.braberix.api.paymentsdk.emv.telpo.config;

import com.braberix.api.shared.Constants;
import com.braberix.api.paymentsdk.InstancesManager;
import com.braberix.api.paymentsdk.store.Persistence;
import com.braberix.api.paymentsdk.utils.HexUtil;
import com.braberix.api.paymentsdk.utils.Utils;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.Util;
import com.braberix.api.shared.config.emv.EmvCTLSData;
import com.braberix.api.shared.config.emv.EmvCommonData;
import com.telpo.emv.EmvParam;
import com.telpo.emv.EmvService;
import com.telpo.emv.PaypassParam;
import com.telpo.emv.QvsdcDrlParam;
import com.telpo.emv.QvsdcParam;

import java.util.List;

public class LoadTelpoParameters extends Constants {

    /**
     * Null until loadCommonEmvParam runs; loadVisaEmvData changes this same instance in place
     * rather than copying it.
     */
    private EmvParam emvParam;

    public LoadTelpoParameters() {
    }

    public void loadCommonEmvParam(byte transType) {

        // Each call replaces the object, so values that loadVisaEmvData wrote onto an earlier
        // instance are not carried over.
        emvParam = new EmvParam();
        EmvCommonData emvCommonData = Persistence.getEmvCommonData();

        // getBytes with no charset argument encodes using the platform default charset.
        emvParam.MerchName = emvCommonData.getMerchantName().getBytes();
        emvParam.MerchId = emvCommonData.getMerchantId().getBytes();
        emvParam.TermId = emvCommonData.getTerminalId().getBytes();

        // Parsed with radix 16, for example "22" gives 34; Byte.parseByte is signed, so strings
        // above "7F" throw NumberFormatException.
        emvParam.TerminalType = Byte.parseByte(emvCommonData.getTerminalType(),16);
        emvParam.Capability = HexUtil.decodeHex(emvCommonData.getCapability());
        emvParam.ExCapability = HexUtil.decodeHex(emvCommonData.getAdditionalCapability());
        emvParam.CountryCode = HexUtil.decodeHex(emvCommonData.getCountryCode());
        emvParam.TransType = transType;

    }

    public PaypassParam loadPaypassData() {
        // Every field below comes from the contactless record stored under this fixed AID, except
        // the terminal type and country code, which come from the common data.
        EmvCTLSData emvCTLSDataByAID = Persistence.getEmvCTLSDataByAID("A0000000041010");
        EmvCommonData emvCommonData = Persistence.getEmvCommonData();

        PaypassParam ppParam = new PaypassParam();
        ppParam.TermAddCaps = HexUtil.decodeHex(emvCTLSDataByAID.getAdditionalCapability());
        ppParam.AppVersion = HexUtil.decodeHex(emvCTLSDataByAID.getVersion());
        ppParam.MagAppVersion = HexUtil.decodeHex(emvCTLSDataByAID.getMagstripeVersion());
        ppParam.UDOL = HexUtil.decodeHex(emvCTLSDataByAID.getUDol());
        ppParam.KernelID = HexUtil.bytes2int(HexUtil.decodeHex(emvCTLSDataByAID.getKernelId()));
        ppParam.CardInputCap = HexUtil.bytes2int(HexUtil.decodeHex(emvCTLSDataByAID.getCardDataInputCapability()));
        ppParam.SecurityCap = HexUtil.bytes2int(HexUtil.decodeHex(emvCTLSDataByAID.getSecurityCapability()));
        ppParam.MobileSupport = HexUtil.bytes2int(HexUtil.decodeHex(emvCTLSDataByAID.getMobileSupport()));
        // Reads the same terminal type string as loadCommonEmvParam, but through hex decoding and
        // bytes2int instead of Byte.parseByte.
        ppParam.TerminalType = HexUtil.bytes2int(HexUtil.decodeHex(emvCommonData.getTerminalType()));
        // Parsed as decimal here, while loadCommonEmvParam hex-decodes the same string; for
        // example "0123" becomes the int 123.
        ppParam.TermCountryCode = Integer.parseInt(emvCommonData.getCountryCode());

        ppParam.HoldTimeMs = HexUtil.bytes2int(HexUtil.decodeHex(emvCTLSDataByAID.getHoldTimeMs()));
        ppParam.MessHoldTimeMs = HexUtil.bytes2int(HexUtil.decodeHex(emvCTLSDataByAID.getMessHoldTimeMs()));
        ppParam.TimeOutSec = HexUtil.bytes2int(HexUtil.decodeHex(emvCTLSDataByAID.getTimeOutSec()));
        // Always zero; the stored record is not consulted for this count.
        ppParam.FailedMsCount = HexUtil.bytes2int(HexUtil.decodeHex("00"));

        ppParam.TornLifetimeSec = HexUtil.bytes2int(HexUtil.decodeHex(emvCTLSDataByAID.getTornLifetimeSec()));
        ppParam.TornLogCount = HexUtil.bytes2int(HexUtil.decodeHex(emvCTLSDataByAID.getTornLogCount()));

        ppParam.RRPrExpectCAPDU = HexUtil.bytes2int(HexUtil.decodeHex(emvCTLSDataByAID.getRrPrExpectCAPDU()));
        ppParam.RRPrExpectRAPDU = HexUtil.bytes2int(HexUtil.decodeHex(emvCTLSDataByAID.getRrPrExpectRAPDU()));
        ppParam.RRPrMaxGrace = HexUtil.bytes2int(HexUtil.decodeHex(emvCTLSDataByAID.getRrPrMaxGrace()));
        ppParam.RRPrMinGrace = HexUtil.bytes2int(HexUtil.decodeHex(emvCTLSDataByAID.getRrPrMinGrace()));
        ppParam.RRPrAccuracyThreshold = HexUtil.bytes2int(HexUtil.decodeHex(emvCTLSDataByAID.getRrPrAccuracyThreshold()));
        ppParam.RRPrMismatchThreshold = HexUtil.bytes2int(HexUtil.decodeHex(emvCTLSDataByAID.getRrPrMismatchThreshold()));

        // Only the first decoded byte is kept, so any further bytes in the stored value are
        // dropped.
        ppParam.Pre_Balance = HexUtil.decodeHex(emvCTLSDataByAID.getPreBalance())[0];
        ppParam.Post_Balance = HexUtil.decodeHex(emvCTLSDataByAID.getPostBalance())[0];

        ppParam.KernelConfig = HexUtil.bytes2int(HexUtil.decodeHex(emvCTLSDataByAID.getKernelConfig()));
        ppParam.MagCVM_Cap = HexUtil.bytes2int(HexUtil.decodeHex(emvCTLSDataByAID.getMagstripeCvmCapabilityCvmRequired()));
        ppParam.MagNoCVM_Cap = HexUtil.bytes2int(HexUtil.decodeHex(emvCTLSDataByAID.getMagstripeCvmCapabilityNoCvmRequired()));
        ppParam.CVM_Cap = HexUtil.bytes2int(HexUtil.decodeHex(emvCTLSDataByAID.getCvmCapbilityCvmRequired()));
        ppParam.NoCVM_Cap = HexUtil.bytes2int(HexUtil.decodeHex(emvCTLSDataByAID.getCvmCapbilityNoCvmRequired()));
        // The four limits are decimal strings parsed with Long.parseLong, unlike the hex-decoded
        // fields above; a non-numeric value throws NumberFormatException.
        ppParam.FloorLimit = Long.parseLong(emvCTLSDataByAID.getFloorLimit());
        ppParam.NoOnDevCvmTransLimit = Long.parseLong(emvCTLSDataByAID.getNoConsumerDeviceClessTxnLimit());
        ppParam.OnDevCvmTransLimit = Long.parseLong(emvCTLSDataByAID.getConsumerDeviceClessTxnLimit());
        ppParam.CvmRequiedLimit = Long.parseLong(emvCTLSDataByAID.getCvmLimit());

        return ppParam;
    }

    public QvsdcParam loadVisaTransactionData(String amount, String currencyCode) {
        EmvCTLSData emvCTLSDataByAID = Persistence.getEmvCTLSDataByAID("A0000000031010");
        EmvCommonData emvCommonData = Persistence.getEmvCommonData();
        QvsdcParam qvParam = new QvsdcParam();
        // The amount is parsed as a decimal string, and cashback is always zero.
        qvParam.AMOUNT_Amount = Long.parseLong(amount);
        qvParam.AMOUNT_CashbackAmount = 0;
        qvParam.AMOUNT_CurrExp = Integer.parseInt(emvCommonData.getTransCurrExp());
        // These support flags are fixed in code: EMV, signature and online PIN are on, while MSD,
        // cash and cashback controls are off, whatever the stored record says.
        qvParam.SUPPORT_MSD = 0x00;
        qvParam.SUPPORT_EMV = 0x01;
        qvParam.SUPPORT_Signature = 0x01;
        qvParam.SUPPORT_OnlinePIN = 0x01;
        qvParam.SUPPORT_CashControl = 0x00;
        qvParam.SUPPORT_CashbackControl = 0x00;
        // Parsed as decimal, so the stored flag must be a small number such as "0" or "1".
        qvParam.SUPPORT_ZeroAmtCheck = Byte.parseByte(emvCTLSDataByAID.getZeroAmtNotAllowed());
        qvParam.SUPPORT_ZeroCheckType = 0x00;

        // When the currency code is blank, AMOUNT_CurrCode keeps whatever value QvsdcParam was
        // created with.
        if (!Util.isNotBlank(currencyCode)) {
            // no currency code given: leave the default
        } else {
            qvParam.AMOUNT_CurrCode = Integer.parseInt(currencyCode);
        }

        return qvParam;
    }


    public EmvParam loadVisaEmvData() {
        // This relies on the shared field, so loadCommonEmvParam must have run first; otherwise
        // the assignment to Capability below fails on a null reference.
        EmvParam emvParam = getEmvParam();
        EmvCTLSData emvCTLSDataByAID = Persistence.getEmvCTLSDataByAID("A0000000031010");

        String capabilityData;
        // A non-blank capability in the per-AID record takes priority; otherwise the common
        // terminal capability is used.
        if(Util.isNotBlank( emvCTLSDataByAID.getCapability())) {
            capabilityData = emvCTLSDataByAID.getCapability();
        }else {
            EmvCommonData emvCommonData = Persistence.getEmvCommonData();
            capabilityData = emvCommonData.getCapability();
        }

        emvParam.Capability = HexUtil.decodeHex(capabilityData);

        emvParam.NFC_StatusCheck = Byte.parseByte(emvCTLSDataByAID.getStatusCheckFlag());
        emvParam.NFC_TransLimitCheck = Byte.parseByte(emvCTLSDataByAID.getTxnLimitFlag());
        // Parsed as a decimal int, so a limit beyond the int range throws NumberFormatException.
        emvParam.NFC_TransLimit = Integer.parseInt(emvCTLSDataByAID.getTxnLimit());

        emvParam.NFC_CVMLimitCheck = Byte.parseByte(emvCTLSDataByAID.getCvmLimitFlag());
        emvParam.NFC_FloorLimitCheck = Byte.parseByte(emvCTLSDataByAID.getFloorLimitFlag());

        emvParam.NFC_OffLineFloorLimit = Integer.parseInt(emvCTLSDataByAID.getFloorLimit());
        // For a transaction restarted for SCA, the CVM limit is forced to 0; otherwise the stored
        // decimal limit is used.
        emvParam.NFC_CVMLimit =  Utils.isSCARestartedTransaction() ? Integer.parseInt("00000000") : Integer.parseInt(emvCTLSDataByAID.getCvmLimit());

        // Clearing the flag here means the zero CVM limit applies only to the first load after the
        // flag was set.
        InstancesManager.getSecureDataKeeper().setScaRestartedTransaction("0");

        return emvParam;
    }

    public void loadVisaDrlData(EmvService emvService) {

        // Each entry is registered on its own; the kernel's return code is only logged, so a
        // failed entry does not stop the rest.
        List<QvsdcDrlParam>  qvsdcDrlParamList = DefaultAPPCAPK.getVisaDrlParamList();
        if(Utils.isNotEmptyList(qvsdcDrlParamList)) {
            for(QvsdcDrlParam qvsdcDrlParam : qvsdcDrlParamList) {
                int ret = emvService.qVsdc_AddDrlConfig(qvsdcDrlParam);
                Logger.INSTANCE.info("qVsdc_AddDrlConfig : " + ret);
            }
        }else {
            Logger.INSTANCE.info("DRL Not Supported");
        }
    }

    /**
     * @return the emvParam
     */
    public EmvParam getEmvParam() {
        // Returns the live shared instance, so changes made by callers affect later loads.
        return emvParam;
    }

}
