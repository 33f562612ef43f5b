/*
 * Drives one contactless PayPass transaction on a Telpo EmvService and turns the kernel's answers
 * into int codes for the caller. loadConfigParam sets up the kernel with parameters from
 * LoadTelpoParameters, startPayPassTransaction runs the card, and fetchTransactionResult reads
 * user and outcome data back from the kernel. getCvmType only reflects an outcome once
 * fetchTransactionResult has read one. handlePayPassErrorEvent maps a status code to how the
 * transaction ends: a final message through TransactionResultHandler, chip and mag fallback
 * through the EMV bridge, or TransactionHelper's card pull-out handling.
 */
package com.braberix.api.paymentsdk.emv.telpo.ctls;

import com.braberix.api.paymentsdk.InstancesManager;
import com.braberix.api.paymentsdk.emv.MessageHandler;
import com.braberix.api.paymentsdk.emv.TransactionHelper;
import com.braberix.api.paymentsdk.emv.TransactionResultHandler;
import com.braberix.api.paymentsdk.emv.telpo.config.LoadTelpoParameters;
import com.braberix.api.paymentsdk.enums.MessageType;
import com.braberix.api.shared.Logger;
import com.telpo.emv.EmvService;
import com.telpo.emv.PaypassErrorData;
import com.telpo.emv.PaypassOutCome;
import com.telpo.emv.PaypassUserData;

public class ClssPayPass {

    private final EmvService emvService;
    private final LoadTelpoParameters loadTelpoParameters;
    /**
     * Last code kept by loadConfigParam, startPayPassTransaction or fetchTransactionResult; each
     * of them overwrites it.
     */
    private int retCode;
    /**
     * CVM byte copied from the outcome data; stays 0 until an outcome is read and is left
     * unchanged when user data gives -303.
     */
    private int cvmType;

    public ClssPayPass(EmvService emvService) {
        this.emvService = emvService;
        this.loadTelpoParameters = new LoadTelpoParameters();
    }

    public int loadConfigParam() {
        // The kernel's return code is passed back unchanged.
        retCode = emvService.Paypass_TransInit(loadTelpoParameters.loadPaypassData());
        Logger.INSTANCE.info("setConfigParam : " + retCode);
        return retCode;
    }

    public int startPayPassTransaction(String amount, int txnType, String otherAmount, int readerMode) {
        // Amounts arrive as decimal strings, e.g. "1250" becomes 1250; an empty, non-numeric or
        // out-of-int-range string throws NumberFormatException before the kernel is called.
        retCode = emvService.Paypass_StartApp(Integer.parseInt(amount), txnType, Integer.parseInt(otherAmount),
                2, readerMode);
        // Logged in decimal and hex, e.g. 16 shows as 16(0x10).
        Logger.INSTANCE.info("yw Paypass_StartApp: " + retCode + "(0x" + Integer.toHexString(retCode) + ")");
        return retCode;
    }

    public int getTransactionMode() {
        // Passed straight through from the kernel and not stored in retCode.
        return emvService.Paypass_GetTransMode();
    }

    public int fetchTransactionResult() {

        // Empty holders that Paypass_GetResult fills in place.
        PaypassOutCome paypassOutComeData = new PaypassOutCome();
        PaypassUserData paypassUserData = new PaypassUserData();
        PaypassErrorData paypassErrorData = new PaypassErrorData();
        retCode = emvService.Paypass_GetResult(paypassOutComeData, paypassUserData, paypassErrorData);
        Logger.INSTANCE.info("yw Paypass_GetResult: " + retCode);

        // The Paypass_GetResult code is only logged and then replaced; the user-data check alone
        // decides whether outcome data is read.
        retCode = showResultUserData(paypassUserData);
        Logger.INSTANCE.info("showResultUserData, ret : " + retCode);
        // -303: the card asked the cardholder to see the phone, outcome data is skipped
        if(retCode == -303)
           return retCode;
        else
            retCode = showResultOutComeData(paypassOutComeData);
        // For any other message, e.g. MessID 23, showResultUserData gives 1 and the outcome Status
        // byte is returned instead.
        return retCode;
    }

    /**
     * Logs the kernel's message ID and maps it to a result: 32 returns -303, and every other ID,
     * listed or not, returns 1.
     */
    private int showResultUserData(PaypassUserData data) {
        Logger.INSTANCE.info("-------- UserData validations ---------");

        formatAndDisplayLog("UserData.MessID: 0x%02X", data.MessID);
        switch (data.MessID) {
            case 23:
                Logger.INSTANCE.info("MESS_CARD_READ_OK");
                break;
            case 3:
                Logger.INSTANCE.info("MESS_APPROVED");
                break;
            case 33:
                Logger.INSTANCE.info("MESS_TRY_AGAIN");
                break;
            case 29:
                Logger.INSTANCE.info("MESS_INSERT_CARD");
                break;
            case 28:
                Logger.INSTANCE.info("MESS_OTHER_CARD");
                break;
            case 26:
                Logger.INSTANCE.info("MESS_APPROVED_SIGN");
                break;
            case 7:
                Logger.INSTANCE.info("MESS_DECLINED");
                break;
            case 27:
                Logger.INSTANCE.info("MESS_AUTHORISING");
                break;
            case 30:
                Logger.INSTANCE.info("MESS_CLEAR_DISPLAY");
                break;
            case 32:
                Logger.INSTANCE.info("MESS_SEE_PHONE");
                return -303;
            case 0xFF:
                Logger.INSTANCE.info("MESS_NONE_NONE");
                break;
            default:
                // Unlisted IDs skip the name log but still return 1, the same as the listed ones.
                return 1;
        }
        return 1;
    }

    /**
     * Logs each outcome field, most in both decimal and hex, stores CVM for getCvmType, and
     * returns the Status byte as the transaction result.
     */
    private int showResultOutComeData(PaypassOutCome paypassOutComeData) {
        Logger.INSTANCE.info("-------- OutComeData ---------");

        formatAndDisplayLog("OutComeData.Alternate:%d [0x%02X]", paypassOutComeData.Alternate, paypassOutComeData.Alternate);
        formatAndDisplayLog("OutComeData.OnLineRspData:%d [0x%02X]", paypassOutComeData.OnLineRspData, paypassOutComeData.OnLineRspData);
        formatAndDisplayLog("OutComeData.RemovalTimeout:%d [0x%02X]", paypassOutComeData.RemovalTimeout, paypassOutComeData.RemovalTimeout);
        formatAndDisplayLog("OutComeData.Request:%d [0x%02X]", paypassOutComeData.Request, paypassOutComeData.Request);
        formatAndDisplayLog("OutComeData.Present:%d [0x%02X]", paypassOutComeData.Present, paypassOutComeData.Present);
        formatAndDisplayLog("OutComeData.CVM: 0x%02X", paypassOutComeData.CVM);
        formatAndDisplayLog("OutComeData.Start: 0x%02X", paypassOutComeData.Start);
        formatAndDisplayLog("OutComeData.Status:  0x%02X", paypassOutComeData.Status);
        cvmType = paypassOutComeData.CVM;
        return paypassOutComeData.Status;
    }

    public int getCvmType() {
        return cvmType;
    }

    /**
     * String.format uses the default locale; an argument that does not fit a conversion such as %X
     * throws IllegalFormatConversionException here.
     */
    private void formatAndDisplayLog(String format, Object... args) {
        Logger.INSTANCE.info(String.format(format, args));
    }

    /**
     * Every listed code and the default end in exactly one hand-off; 32 and 96 both switch to chip
     * and mag fallback, and 112 goes to the pull-out handling.
     */
    public void handlePayPassErrorEvent(int error) {
        switch (error) {
            // 1 ends as a cancelled card read, not as a decline.
            case 1:
                Logger.INSTANCE.info("PAYPASS_STATUS_TIMEOUT");
                TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.READ_CARD_CANCELLED));
                break;
            case 240:
                Logger.INSTANCE.error("PAYPASS_STATUS_NONE");
                TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.TRANSACTION_DECLINED));
                break;
            case 16:
                Logger.INSTANCE.error("PAYPASS_STATUS_APPROVED");
                TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.TRANSACTION_DECLINED));
                break;
            case 32:
                Logger.INSTANCE.info("PAYPASS_STATUS_DECLINED");
                InstancesManager.getEmvBridge().fallbackToChipAndMagTxn();
                break;
            case 96:
                Logger.INSTANCE.info("PAYPASS_STATUS_ANOTHER_INTERFACE");
                InstancesManager.getEmvBridge().fallbackToChipAndMagTxn();
                break;
            case 64:
                Logger.INSTANCE.info("PAYPASS_STATUS_ENDAPP");
                TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.TRANSACTION_DECLINED));
                break;
            case 80:
                Logger.INSTANCE.info("PAYPASS_STATUS_SELECTNEXT");
                TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.TRANSACTION_DECLINED));
                break;
            case 112:
                Logger.INSTANCE.info("PAYPASS_STATUS_TRYAGAIN");
                TransactionHelper.handleCardPullOutContactlessTransaction();
                break;
            // Any code not listed, including 0, finishes with the default message.
            default:
                TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.DEFAULT_MESSAGE));
        }
    }
}
