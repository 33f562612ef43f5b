/*
 * Maps an integer card tag to a translated message through I18n, and returns the default error
 * text for any tag that has no case of its own.
 */
package com.braberix.api.paymentsdk.emv.telpo;

import com.braberix.api.shared.i18n.I18n;
import com.braberix.api.shared.i18n.I18nStrings;

/**
 * The type Prompt telpo message.
 */
public class PromptTelpoMessage {

    /**
     * Gets error msg.
     *
     * @param tag the tag
     * @return the error msg
     */
    public static String getErrorMsg(int tag) {
        String textErrorMsg;
        // Only 0xFF and 0x02 through 0x06 have their own strings: tag 0x04 yields the translation
        // of TEXT_AMEX_NFC_CARD, while 0x00, 0x01 or 0x07 fall through to TEXT_DEFAULT_ERROR_MSG.
        switch (tag) {
            case 0xFF:
                textErrorMsg =  I18n.translate(I18nStrings.TEXT_UNKNOWN_NFC_CARD);
                break;
            case 0x02:
                textErrorMsg =  I18n.translate(I18nStrings.TEXT_UNION_PAY_NFC_CARD);
                break;
            case 0x03:
                textErrorMsg =  I18n.translate(I18nStrings.TEXT_RUPAY_NFC_CARD);
                break;
            case 0x04:
                textErrorMsg =  I18n.translate(I18nStrings.TEXT_AMEX_NFC_CARD);
                break;
            case 0x05:
                textErrorMsg =  I18n.translate(I18nStrings.TEXT_DISCOVERY_NFC_CARD);
                break;
            case 0x06:
                textErrorMsg = I18n.translate(I18nStrings.TEXT_JCB_NFC_CARD);
                break;
            default:
                textErrorMsg=  I18n.translate(I18nStrings.TEXT_DEFAULT_ERROR_MSG);
                break;
        }
        // The result is whatever I18n.translate returns for the chosen key.
        return textErrorMsg;
    }
}
