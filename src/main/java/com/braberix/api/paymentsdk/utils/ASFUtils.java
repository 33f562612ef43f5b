package com.braberix.api.paymentsdk.utils;

import com.braberix.api.shared.Logger;
import com.braberix.api.shared.Util;

/**
 * ASFUtils contains helper methods to check the ASF tag
 * of a card against its application C.A.N.
 */
public class ASFUtils {

    private ASFUtils() { 
    }
    /**
     * isASFMatched checks ASF related tag
     * on the bases of application C.A.N.
     * @param isASF Boolean to check ASF is
     *                  enabled or not.
     * @param applicationPAN Application C.A.N.
     * @param acan acan word, hex encoded before the check
     * @return <code>true</code> if the application C.A.N. contains "CAN"
     * and the tag passes the ASF check, otherwise <code>false</code>.
     */
    public static boolean isASFMatched(boolean isASF, byte[] applicationPAN, byte[] acan) {
        if (applicationPAN == null) {
            return false;
        }
        if (acan != null) {
            // The C.A.N. bytes are decoded with the platform default charset before the "CAN"
            // search.
            return isASFMatched(isASF, new String(applicationPAN), HexUtil.encodeHex(acan));
        }
        return false;
    }

    /**
     * validates C.A.N. on the bases of several indirect
     * conditions and then returns Boolean value after
     * validation.
     * @param isASF Boolean to check ASF is
     *                  enabled or not.
     * @param applicationPan Application C.A.N. string
     *                       representation of bytes.
     * @param tag Tag
     * @return <code>true</code> if the C.A.N. contains "CAN" and the tag
     * passes the ASF check, otherwise <code>false</code>
     */
    public static boolean isASFMatched(boolean isASF, String applicationPan, String tag){
    	// Blank or null C.A.N. is rejected first, so contains is never called on null.
    	if(!Util.isNotBlank(applicationPan)) return false;
    	if(!applicationPan.contains("CAN")) return false;
        return validateASFTag(isASF ,tag);
    }

    /**
     * Any exception from the check is logged and reported as false. A tag too short for the
     * character reads in asfCheck ends up here, so it fails rather than throwing.
     */
    private static boolean validateASFTag(boolean isASF, String tag){
        boolean checked = false;
        try{
            if(!Util.isNotBlank(tag)){
                return false;
            }
            checked = asfCheck(isASF ,tag);

        }catch (Exception e){
            Logger.INSTANCE.error("validateASFTag : " + e.toString());
            return false;
        }
        return checked;
    }


    /**
     * ASF check on the hex encoded tag.
     * With ASF enabled the two highest bits of the third hex digit must be 0.
     * Otherwise the third and fourth digits must be "00", or the highest bit
     * of the third hex digit must be 0.
     * @param isASF  - ASF enabled or not
     * @param tag hex encoded tag
     * @return true if the tag passes the check, otherwise false
     * @throws NullPointerException if tag is null
     */
    private static boolean asfCheck(boolean isASF, String tag) throws NullPointerException {
        boolean matched = false;
        if(isASF){
            //get the binary format of the third hex digit of the tag
            String sthHex = HexUtil.hexToBinaryWithFourDigitFormat(tag.charAt(2));
            //get the first two digit from sthHex
            String firstTwoDigits = sthHex.substring(0,2);
            // Passes only when the third digit is 0 to 3. For example, '3' gives 0011, which
            // passes, and '4' gives 0100, which fails.
            if("00".equals(firstTwoDigits)) {
                matched = true;
            }
        }
        else{
            // This needs at least four characters. A three-character tag throws here even though
            // the ASF branch would accept it.
            if("00".equals(tag.substring(2,4))) {
                matched= true;
            }
            else {
                // Any third digit from 0 to 7 has a high bit of 0 and passes. Digits 8 to F fail.
                if("0".charAt(0) == (HexUtil.hexToBinaryWithFourDigitFormat(tag.charAt(2)).charAt(0))) {
                    matched = true;
                }
            }
        }
        return matched;
    }
}
