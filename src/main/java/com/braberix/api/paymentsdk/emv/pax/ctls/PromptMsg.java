/*
 * Turns an integer result code into the name of an I18nStrings constant, so the caller gets a
 * lookup key rather than translated text. Codes 0 to -37 each map to a key, and the class
 * constants -300, -302 and -304 add three more. Any other value gets a plain diagnostic string
 * built from the number. That string is not a key.
 */
package com.braberix.api.paymentsdk.emv.pax.ctls;

import com.braberix.api.shared.i18n.I18nStrings;

public class PromptMsg {

    /**
     * These extra codes sit well outside the 0 to -37 range of the other handled codes, so the two
     * groups cannot collide.
     */
    public static final int ONLY_PAYPASS_PAYWAVE = -300;
    public static final int CHIP_DETECTED_ON_SEE_PHONE_EVENT = -301;
    public static final int TOO_MANY_TAPS_FOR_SEE_PHONE = -302;
    public static final int SEE_PHONE_EVENT_FOR_TELPO_MC = -303;
    public static final int LOAD_CONFIG_FAILED = -304;


    public static String getErrorMsg(int error) {
        String msedsp;
        // Some codes share a key: -2 and -7 both give TEXT_CARD_READ_CANCELLED, and -3 and -37
        // both give TEXT_NO_APP_PPSE_ERROR. Case order (for example -37 before -27) has no effect
        // in a switch.
        switch (error) {
            case 0:
                // name() gives the enum constant's identifier, for example
                // "TEXT_TRANSACTION_SUCCESS".
                msedsp = I18nStrings.TEXT_TRANSACTION_SUCCESS.name();
                break;
            case -2:
                msedsp = I18nStrings.TEXT_CARD_READ_CANCELLED.name();
                break;
            case -3:
                msedsp = I18nStrings.TEXT_NO_APP_PPSE_ERROR.name();
                break;
            case -5:
                msedsp = I18nStrings.TEXT_APPLICATION_BLOCKED.name();
                break;
            case -6:
                msedsp = I18nStrings.TEXT_NO_APP_FOUND.name();
                break;
            case -7:
                msedsp = I18nStrings.TEXT_CARD_READ_CANCELLED.name();
                break;
            case -9:
                msedsp = I18nStrings.TEXT_DATA_ERROR.name();
                break;
            case -11:
                msedsp = I18nStrings.TEXT_TRANSACTION_DENIED.name();
                break;
            case -23:
                msedsp = I18nStrings.TEXT_USE_CONTACT_MODE.name();
                break;
            case -25:
                msedsp = I18nStrings.TEXT_CARD_NOT_SUPPORTED.name();
                break;
            case -37:
                msedsp = I18nStrings.TEXT_NO_APP_PPSE_ERROR.name();
                break;
            case -27:
                msedsp = I18nStrings.TEXT_TXN_DECLINED.name();
                break;
            case -30:
                msedsp = I18nStrings.TEXT_PARAM_ERROR.name();
                break;
            case ONLY_PAYPASS_PAYWAVE:
                msedsp = I18nStrings.TEXT_PAYPASS_PAYWAVE_ONLY.name();
                break;
            case TOO_MANY_TAPS_FOR_SEE_PHONE:
                msedsp = I18nStrings.TEXT_TOO_MANY_TAPS.name();
                break;
            case LOAD_CONFIG_FAILED:
                msedsp = I18nStrings.TEXT_UNABLE_TO_LOAD_CONFIG_PARAM.name();
                break;
            default:
                // For example, -4 yields "Undefined Error[-4]". CHIP_DETECTED_ON_SEE_PHONE_EVENT
                // (-301) and SEE_PHONE_EVENT_FOR_TELPO_MC (-303) have no case, so they also end up
                // here.
                msedsp = "Undefined Error[" + error + "]";
                break;
        }
        return msedsp;
    }
}
