package com.braberix.api.paymentsdk.utils;

import com.braberix.api.paymentsdk.InstancesManager;
import com.braberix.api.paymentsdk.store.Persistence;
import com.braberix.api.paymentsdk.tlv.AID;
import com.braberix.api.paymentsdk.tlv.CardDetails;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.Util;
import com.braberix.api.shared.config.emv.EmvChipData;
import com.pax.jemv.clcommon.EMV_REVOCLIST;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Static helpers for EMV tag data, track 1 parsing and revocation list structs; the private
 * constructor blocks instantiation.
 */
public class TrackUtils {

    private TrackUtils() {
    }

    /**
     * Combines the tag 91, 71 and 72 data into one TLV byte array.
     *
     * @param data9f74 Issuer Authentication Data, written under tag 91.
     * @param data71   Data for tag 71.
     * @param data72   Data for tag 72.
     * @return Byte array with the combined data.
     */
    public static byte[] combine917172(byte[] data9f74, byte[] data71, byte[] data72) {
        // Without tag 91 data the result is only the 71/72 encoding.
        if (data9f74 == null || data9f74.length == 0) {
            return combine7172(data71, data72);
        }

        if (data71 == null || data71.length == 0) {
            return mergeByteArrays(createTLVByTV((byte) 0x91, data9f74), createTLVByTV((byte) 0x72, data72));
        }

        if (data72 == null || data72.length == 0) {
            return mergeByteArrays(createTLVByTV((byte) 0x91, data9f74), createTLVByTV((byte) 0x71, data71));
        }

        // room for the tag 91 header, both 71/72 headers and their optional long length prefixes
        ByteBuffer bytes = ByteBuffer.allocate(8 + data9f74.length + data71.length + data72.length);
        // Tag '91' - Issuer Authentication Data
        bytes.put((byte) 0x91);
        bytes.put((byte) data9f74.length);
        bytes.put(data9f74, 0, data9f74.length);

        // Output order is always 91, then 71, then 72.
        byte[] combined = combine7172(data71, data72);
        bytes.put(combined, 0, combined.length);

        // The buffer is sized with slack, so only the written bytes are copied out. With a 10-byte
        // 91 value, 5-byte 71 and 3-byte 72, 26 bytes are allocated and 24 are written (2+10, 2+5,
        // 2+3).
        int bytesInsideBuffer = bytes.position();
        bytes.position(0);
        byte[] buff = new byte[bytesInsideBuffer];
        bytes.get(buff, 0, buff.length);
        return buff;
    }

    /**
     * Combines the tag 71 and 72 data into one TLV byte array.
     *
     * @param data71 Data for tag 71.
     * @param data72 Data for tag 72.
     * @return Byte array with the combined data.
     */
    public static byte[] combine7172(byte[] data71, byte[] data72) {
        // Null and empty arrays are both treated as absent.
        boolean emptyData71 = data71 == null || data71.length <= 0;
        boolean emptyData72 = data72 == null || data72.length <= 0;

        if (emptyData71 && emptyData72) {
            return new byte[0];
        }

        if (emptyData71 && !emptyData72) {
            return createTLVByTV((byte) 0x72, data72);
        }

        if (!emptyData71 && emptyData72) {
            return createTLVByTV((byte) 0x71, data71);
        }

        byte[] combined71 = createTLVByTV((byte) 0x71, data71);
        byte[] combined72 = createTLVByTV((byte) 0x72, data72);

        // Tag 71 always comes before tag 72.
        return mergeByteArrays(combined71, combined72);
    }

    /**
     * Builds one tag-length-value entry. Values up to 127 bytes use a single length byte. Longer
     * values get a 0x81 prefix before the length, so a 200-byte value starts 71 81 C8.
     */
    private static byte[] createTLVByTV(byte tag, byte[] value) {
        if (value == null || value.length <= 0) {
            return new byte[0];
        }

        // 3 covers the tag, the optional 0x81 byte and the length byte.
        ByteBuffer bytes = ByteBuffer.allocate(3 + value.length);
        bytes.put(tag);
        if (value.length > 0x7F) {
            bytes.put((byte) 0x81);
        }
        bytes.put((byte) value.length);
        bytes.put(value, 0, value.length);

        // Short-form lengths leave one byte unused, which is trimmed here.
        int bytesInsideBuffer = bytes.position();
        bytes.position(0);
        byte[] buff = new byte[bytesInsideBuffer];
        bytes.get(buff, 0, buff.length);
        return buff;
    }

    /**
     * Merge two byte arrays.
     *
     * @param firstArr  First byte array.
     * @param secondArr Second byte array.
     * @return A merged byte array.
     */
    private static byte[] mergeByteArrays(byte[] firstArr, byte[] secondArr) {
        // When one side is empty, the other array itself is returned, not a copy.
        if (firstArr == null || firstArr.length <= 0) {
            return secondArr;
        }

        if (secondArr == null || secondArr.length <= 0) {
            return firstArr;
        }

        byte[] merged = Arrays.copyOf(firstArr, firstArr.length + secondArr.length);
        System.arraycopy(secondArr, 0, merged, firstArr.length, secondArr.length);
        return merged;
    }

    /**
     * @param panData The pan data to format.
     * @return 'F' padding to a field of an even length.
     */
    public static String formatPanData(String panData) {
        // An odd-length PAN gets a trailing F, so "1234567" becomes "1234567F". Blank input is
        // returned unchanged.
        if (Util.isNotBlank(panData) && panData.length() % 2 != 0) {
            panData += "F";
        }
        return panData;
    }

    /**
     * Retrieves the Filtered Issuer Discretionary Data from the provided input string.
     *
     * @param infoData The input string containing the Filtered Issuer Discretionary Data.
     * @return The extracted substring representing the Filtered Issuer Discretionary Data,
     * or an empty string if the input is blank.
     */
    public static String getFilteredIssDiscrData(String infoData) {
        if (Util.isBlank(infoData)) {
            return "";
        }
        String trimmedDataString = infoData.trim();
        // The first two characters give the data length in bytes, as hex. "04AABBCCDD" gives 4*2+2
        // = 10, and characters 2..10 ("AABBCCDD") are returned. Shorter input throws
        // StringIndexOutOfBoundsException.
        int issDsrLen = (Integer.parseInt(trimmedDataString.substring(0, 2), 16) * 2) + 2;
        return trimmedDataString.substring(2, issDsrLen);
    }

    /**
     * Checks if the given CvmOptions value corresponds to online mode.
     *
     * @param cvmOption String representing the cvm options.
     * @return true if either of the first two flag characters is set; false otherwise.
     */
    public static boolean isOnlineSupported(String cvmOption) {
        // A non-blank value must have at least two characters, or charAt(1) throws.
        return Util.isNotBlank(cvmOption) && (Util.charFlagToBoolean(cvmOption.charAt(0)) || Util.charFlagToBoolean(cvmOption.charAt(1)));
    }

    /**
     * Retrieves the application name based on the provided AID.
     *
     * @param aid The AID for which the application name is requested.
     * @return The application name corresponding to the AID, or an empty string if not found.
     */
    public static String getApplicationName(String aid) {
        // Stays empty when the AID is blank, has no stored chip data, or has a blank app name.
        String appName = "";
        if (Util.isNotBlank(aid)) {
            EmvChipData emvChipDataByAID = Persistence.getEmvChipDataByAID(aid);
            if (emvChipDataByAID != null && Util.isNotBlank(emvChipDataByAID.getAppName())) {
                appName = emvChipDataByAID.getAppName();
            }
        }

        return appName;
    }

    /**
     * get revocation list by RID, cert serial num and index
     *
     * @param rid    Register index.
     * @param certSn Certificate serial number.
     * @param index  Certificate index.
     * @return The EMV_REVOCLIST request struct.
     */
    public static EMV_REVOCLIST getRevocList(final byte[] rid, final byte[] certSn,
                                             final byte[] index) {
        EMV_REVOCLIST reToc = new EMV_REVOCLIST();
        // Copies exactly 5 RID bytes, 3 serial bytes and 1 index byte, so shorter arrays throw.
        // Blank inputs leave that field as the new struct holds it.
        if (Utils.isNotBlank(rid)) {
            System.arraycopy(rid, 0, reToc.ucRid, 0, 5);
        }
        if (Utils.isNotBlank(certSn)) {
            System.arraycopy(certSn, 0, reToc.ucCertSn, 0, 3);
        }
        if (Utils.isNotBlank(index)) {
            reToc.ucIndex = index[0];
        }
        return reToc;
    }

    /**
     * Retrieves the get card holder name based on the provided track 1 data
     *
     * @param track1Data The track1 data.
     * @return The card holder name.
     */
    public static String getCardHolderNameFromTrack1(String track1Data) {
        if (Util.isBlank(track1Data)) {
            return "";
        }
        try {
            // Pattern.quote is needed because '^' is a regex anchor. The name is the second
            // '^'-separated field. Input without '^' fails at parts[1], is logged, and yields "".
            String[] parts = track1Data.trim().split(Pattern.quote("^"));
            return validateCardHolderName(parts[1]);

        } catch (Exception e) {
            Logger.INSTANCE.error("getCardHolderNameFromTrack1 : " + e);
        }
        return "";
    }

    /**
     * Replaces '/' with spaces and trims the card holder name.
     *
     * @param cardHolderName The card holder name extracted from track 1 data.
     * @return The sanitized card holder name.
     */
    public static String validateCardHolderName(String cardHolderName) {
        if (Util.isBlank(cardHolderName)) {
            return "";
        }

        // "DOE/JOHN " becomes "DOE JOHN".
        return cardHolderName.replace('/', ' ').trim();
    }

    /**
     * The PAN from track 2 data: the digits before the field separator ('D' in EMV data, '=' on a
     * magnetic stripe). Track 2 without a separator is returned whole; null stays null.
     */
    public static String getPan(String track2Data) {
        if (track2Data == null) {
            return null;
        }
        String track2 = track2Data.startsWith(";") ? track2Data.substring(1) : track2Data;
        for (int i = 0; i < track2.length(); i++) {
            char c = track2.charAt(i);
            if (c == 'D' || c == 'd' || c == '=') {
                return track2.substring(0, i);
            }
        }
        return track2;
    }

    /**
     * The PAN from the hex value of tag 5A, without its trailing 'F' padding.
     */
    public static String validatePanData(String panData) {
        if (Util.isBlank(panData)) {
            return panData;
        }
        String pan = panData.trim().toUpperCase();
        int end = pan.length();
        while (end > 0 && pan.charAt(end - 1) == 'F') {
            end--;
        }
        return pan.substring(0, end);
    }

    /**
     * Track 2 as EMV hex data (tag 57): start and end sentinels (';' and '?') removed, the '='
     * separator written as 'D', upper case, and an 'F' added to an odd length.
     */
    public static String validateTrack2Data(String track2Data) {
        if (Util.isBlank(track2Data)) {
            return track2Data;
        }
        String track2 = track2Data.trim().toUpperCase();
        if (track2.startsWith(";")) {
            track2 = track2.substring(1);
        }
        int end = track2.indexOf('?');
        if (end >= 0) {
            track2 = track2.substring(0, end);
        }
        return formatPanData(track2.replace('=', 'D'));
    }

    /**
     * True when the card of the current transaction has a Visa AID.
     */
    public static boolean isVisaCard() {
        AID aid = currentAid();
        return aid != null && aid.isVisaCard();
    }

    /**
     * True when the card of the current transaction has an Interac (Flash) AID.
     */
    public static boolean isFlashCard() {
        AID aid = currentAid();
        return aid != null && aid.isFlashCard();
    }

    private static AID currentAid() {
        CardDetails cardDetails = InstancesManager.transactionData.getCardDetails();
        return cardDetails == null ? null : cardDetails.getAid();
    }
}
