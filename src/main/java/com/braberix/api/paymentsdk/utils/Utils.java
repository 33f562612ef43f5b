/*
 * Static helpers for the payment SDK. They turn bytes into hex, show toasts and one shared
 * progress dialog on the current activity's UI thread, format amounts and card numbers, and copy
 * CVM results into the shared transaction data. Every UI method returns early when
 * SdkPreferenceStorage says UI components are hidden. The progress dialog is a single static
 * instance that getProgressDialog rebuilds whenever its owner activity is missing, finishing or
 * destroyed. The CVM methods write the signature-required flag ("0" or "1"), the CVM type and the
 * authentication fields into InstancesManager.transactionData, so they need a current transaction
 * there.
 */
package com.braberix.api.paymentsdk.utils;

import android.app.Activity;
import android.widget.Toast;

import com.braberix.api.applicationprovider.ActivityProvider;
import com.braberix.api.applicationprovider.ApplicationProvider;
import com.braberix.api.shared.Constants;
import com.braberix.api.paymentsdk.InstancesManager;
import com.braberix.api.paymentsdk.dialogs.CustomProgressDialog;
import com.braberix.api.paymentsdk.emv.TransactionResultHandler;
import com.braberix.api.paymentsdk.store.Persistence;
import com.braberix.api.shared.AndroidDeviceIdentifier;
import com.braberix.api.shared.ConnectionMethod;
import com.braberix.api.shared.Currency;
import com.braberix.api.shared.Device;
import com.braberix.api.shared.EventHandler;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.MessageType;
import com.braberix.api.shared.PaymentScenario;
import com.braberix.api.shared.TerminalType;
import com.braberix.api.shared.TransactionResult;
import com.braberix.api.shared.TransactionResultFactory;
import com.braberix.api.shared.TransactionType;
import com.braberix.api.shared.Util;
import com.braberix.api.shared.VerificationMethod;
import com.braberix.api.shared.enums.AuthenticationEntity;
import com.braberix.api.shared.enums.AuthenticationMethod;
import com.braberix.api.shared.i18n.I18n;
import com.braberix.api.shared.i18n.I18nStrings;
import com.braberix.api.shared.networking.crapi.model.response.CardInvolvedResponse;
import com.braberix.api.shared.operations.BaseOperation;
import com.braberix.api.shared.options.BypassOptions;
import com.braberix.api.paymentsdk.store.SdkPreferenceStorage;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.nibor.autolink.LinkExtractor;
import org.nibor.autolink.LinkSpan;
import org.nibor.autolink.LinkType;

public class Utils extends Constants {

    public static final int UPDATE_DELAY = 2000;
    /**
     * Maps a nibble value 0–15 to its upper-case hex digit for toHexString.
     */
    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    /**
     * Shared by every progress-dialog method; getProgressDialog creates it lazily and replaces it,
     * and setProgressDialog can swap it directly.
     */
    private static CustomProgressDialog progressDialog;
    /**
     * A single worker thread, so tasks given to runTaskAfterDelay run one at a time in order of
     * their due time.
     */
    private static ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /**
     * @param bytes Byte array to convert to a string.
     * @return Hexadecimal string value.
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            // Null input gives null, not an empty string.
            return null;
        }

        return toHexString(bytes, 0, bytes.length);
    }

    /**
     * @param bytes  Byte array to convert to a string.
     * @param offset The index of the first byte to print.
     * @param count  The number of bytes to print.
     * @return Hexadecimal string value.
     */
    public static String toHexString(byte[] bytes, int offset, int count) {
        if (bytes == null) {
            return null;
        }

        // each byte in octets is split into two hex characters, so we need twice as many
        char[] hexChars = new char[count * 2];
        // offset and count are not range-checked, so a span past the end of the array throws
        // ArrayIndexOutOfBoundsException.
        for (int i = offset; i < offset + count; i++) {
            byte octet = bytes[i];
            // Masking with 0xFF stops sign extension before the shift. For byte 0xA7 (-89), 167
            // >>> 4 = 10 gives 'A', and 0xA7 & 0x0F = 7 gives '7'.
            hexChars[(i - offset) * 2] = hexArray[(octet & 0xFF) >>> 4];
            hexChars[(i - offset) * 2 + 1] = hexArray[octet & 0x0F];
        }
        return new String(hexChars);
    }

    public static void showToastMessage(final String message) {
        if (SdkPreferenceStorage.INSTANCE.getShowUIComponents()) {
            // The toast is built and shown inside runOnUiThread, so callers may be on any thread.
            ActivityProvider.getCurrentActivity().runOnUiThread(()-> Toast.makeText(ApplicationProvider.getApplicationContext(), message, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showToastMessage(final String message, final int gravity, final int x, final int y) {
        if (SdkPreferenceStorage.INSTANCE.getShowUIComponents()) {
            ActivityProvider.getCurrentActivity().runOnUiThread(() -> {
                Toast toast = Toast.makeText(ApplicationProvider.getApplicationContext(), message, Toast.LENGTH_SHORT);
                // gravity, x and y go straight to Toast.setGravity.
                toast.setGravity(gravity, x, y);
                toast.show();
            });
        }
    }

    public static String bytes2String(byte[] bytes) {
        // A null array throws NullPointerException; an empty one gives "".
        return bytes.length > 0 ? new String(bytes, StandardCharsets.UTF_8) : "";
    }

    public static synchronized void showProgressDialog() {
        if (!SdkPreferenceStorage.INSTANCE.getShowUIComponents()) {
            return;
        }
        Activity activity = ActivityProvider.getCurrentActivity();
        // Nothing is shown when the current activity is finishing. Otherwise the dialog is set up
        // again on each call, with the same translated "please wait" text as both title and
        // message.
        if (!activity.isFinishing()) {
            activity.runOnUiThread(() -> {
                CustomProgressDialog dialog = getProgressDialog();
                dialog.setTitle(I18n.translate(I18nStrings.PLEASE_WAIT_STRING));
                dialog.setMessage(I18n.translate(I18nStrings.PLEASE_WAIT_STRING));
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(false);
                dialog.show();
            });
        }
    }

    public static synchronized boolean dismissProgressDialog() {
        // getProgressDialog may build a fresh dialog here, and a fresh one is not showing, so the
        // method returns false.
        if (!SdkPreferenceStorage.INSTANCE.getShowUIComponents() || !getProgressDialog().isShowing()) {
            return false;
        }

        Activity activity = ActivityProvider.getCurrentActivity();
        activity.runOnUiThread(() -> getProgressDialog().dismiss());
        // true means a dismiss was posted to the UI thread, not that the dialog has already
        // closed.
        return true;
    }

    public static synchronized void setProgressDialogMessage(String message) {
        if (!SdkPreferenceStorage.INSTANCE.getShowUIComponents()) {
            return;
        }
        Activity activity = ActivityProvider.getCurrentActivity();
        // The log line is written before the finishing check, so it appears even when no dialog is
        // shown.
        Logger.INSTANCE.info(activity.getTaskId() + " Showing progress dialog message " + message);
        if (activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> {
            getProgressDialog().setTitle(I18n.translate(I18nStrings.PLEASE_WAIT_STRING));
            getProgressDialog().setMessage(message);
            getProgressDialog().setCanceledOnTouchOutside(true);
            getProgressDialog().setCancelable(false);
            getProgressDialog().show();
        });
    }

    public static Device getCurrentAndroidDevice() {
        TerminalType currentDevice = AndroidDeviceIdentifier.getDevice();
        // Built from the detected terminal type's manufacturer and name, the ANDROID_PAYMENT
        // connection method and the stored shared secret.
        return new Device(
            currentDevice.manufacturer().name(),
            currentDevice.name(),
            "",
            ConnectionMethod.ANDROID_PAYMENT,
            Persistence.getSharedSecret()
        );
    }

    public static String getManufacturer() {
        return AndroidDeviceIdentifier.getDevice().manufacturer().name();
    }

    // formats a bigInteger to a correctly scaled decimal
    public static String convertCurrency(BigInteger amount, Currency currency) {
        // The amount is in minor units. For example, 12345 with two fraction digits divides by
        // 100.0 to give "123.45". For ISK the divisor is 1, so the amount counts as whole units
        // and is then scaled to getFractionDigits places.
        double divisor = Math.pow(10D, currency.equals(Currency.ISK) ? 0D : currency.getFractionDigits());
        int fractionDigits = currency.getFractionDigits();
        // The divisor is always a power of ten, so the exact divide always terminates.
        return new BigDecimal(amount).divide(BigDecimal.valueOf(divisor)).setScale(fractionDigits, BigDecimal.ROUND_UP).toString();
    }

    public static String getValidCard(String card) {
        StringBuilder formatted = new StringBuilder();
        // 16 digits are grouped 4-4-4-4. 15 digits are grouped 4-6-5, so "123456789012345" becomes
        // "1234 567890 12345". Any other length is returned unchanged, and a null card throws.
        if (card.length() == 16) {
            formatted.append(card.substring(0, 4));
            formatted.append(" ");
            formatted.append(card.substring(4, 8));
            formatted.append(" ");
            formatted.append(card.substring(8, 12));
            formatted.append(" ");
            formatted.append(card.substring(12, 16));
        } else if (card.length() == 15) {
            formatted.append(card.substring(0, 4));
            formatted.append(" ");
            formatted.append(card.substring(4, 10));
            formatted.append(" ");
            formatted.append(card.substring(10, 15));
        } else {
            formatted.append(card);
        }
        return formatted.toString();
    }

    public static void checkForSignature(final String tag56) {
        if (isSignatureCheckRequired(tag56)) {
            // The second character of tag 56 decides the result. For "1E03", charAt(1) is 'E', so
            // the signature flag becomes "1".
            char cvmCharacter = tag56.charAt(1);
            if (cvmCharacter == '3' || cvmCharacter == 'E') {
                InstancesManager.transactionData.setSignatureRequired("1");
            } else {
                InstancesManager.transactionData.setSignatureRequired("0");
            }
        } else {
            InstancesManager.transactionData.setSignatureRequired("0");
        }
    }

    private static boolean isSignatureCheckRequired(final String tag56) {
        boolean signatureCheckRequired = true;
        // No signature check is done when tag 56 is null or at most two characters, when PIN was
        // bypassed, or when signature bypass is on for the transaction.
        if (tag56 == null || tag56.length() <= 2 || PaxErrorUtils.isPinByPassed() || InstancesManager.transactionData.getSignatureBypassEnabled()) {
            signatureCheckRequired = false;
        }
        return signatureCheckRequired;
    }

    public static boolean verifyNetwork() {
        boolean connected = Util.isNetworkAvailable();
        // With no network, the transaction is ended here with an EX_UNKNOWN_HOST result built from
        // the current transaction data, and false tells the caller to stop.
        if (!connected) {
            TransactionResultHandler.transactionFinished(
                TransactionResultFactory.getTransactionResultFromTransaction(
                    InstancesManager.transactionData.generateTransactionResult(new TransactionResult()),
                    MessageType.EX_UNKNOWN_HOST,
                    InstancesManager.transactionData.getCurrentOperation(),
                    InstancesManager.transactionData.getCurrentTransactionType()
                )
            );
        }
        return connected;
    }

    public static void checkForMobilePassCode(final String tag56) {
        if (Util.isBlank(tag56)) {
            return;
        }

        // Only the exact values "41" and "01" count; any other value leaves the CVM type as it
        // was.
        if (tag56.equals("41") || tag56.equals("01")) {
            Logger.INSTANCE.info("Mobile pass code Activated");
            InstancesManager.transactionData.setCvmType(VerificationMethod.MOBILE_PASS_CODE.name());
        }
    }

    /**
     * Checks and Enables Mobile Passcode Chip for RBA Kernel Application.
     *
     * @param cvmOptions Cvm Options given by Chip
     */
    public static void checkAndEnableMobilePassCode(final String cvmOptions) {
        // Only exactly four characters are read. The flag is the first character of
        // HexUtil.hexToBinary applied to the third character.
        if (Util.isBlank(cvmOptions) || cvmOptions.length() != 4) {
            return;
        }

        String binaryString = HexUtil.hexToBinary(cvmOptions.charAt(2));
        if (Util.isNotBlank(binaryString) && Util.charFlagToBoolean(binaryString.charAt(0))) {
            Logger.INSTANCE.info("Mobile pass code Activated");
            InstancesManager.transactionData.setCvmType(VerificationMethod.MOBILE_PASS_CODE.name());
        }
    }

    /**
     * True when the current transaction was restarted for strong customer authentication.
     */
    public static boolean isSCARestartedTransaction() {
        return InstancesManager.transactionData.getScaRestartedTransaction();
    }

    public static boolean isCDCVMVerifiedForPAX() {
        // true whenever the CVM type is anything other than mobile pass code, including when it is
        // null.
        return !VerificationMethod.MOBILE_PASS_CODE.name().equals(InstancesManager.transactionData.getCvmType());
    }

    protected static CustomProgressDialog getProgressDialog() {
        // A new dialog is made when there is none, when it has no owner, or when its owner is
        // destroyed or finishing. It is then owned by the current activity, so a dialog is never
        // shown on a dead activity.
        if (progressDialog == null
            || (progressDialog.getOwnerActivity() == null
            || (progressDialog.getOwnerActivity() != null && (progressDialog.getOwnerActivity().isDestroyed() || progressDialog.getOwnerActivity().isFinishing())))) {
            Logger.INSTANCE.debug("Creating a new instance of CustomProgressDialog");
            Activity activity = ActivityProvider.getCurrentActivity();
            progressDialog = new CustomProgressDialog(activity);
            progressDialog.setOwnerActivity(activity);
        }
        return progressDialog;
    }

    static void setProgressDialog(final CustomProgressDialog progressDialog) {
        // Package-private, so only code in this package can replace the shared dialog.
        Utils.progressDialog = progressDialog;
    }


    /**
     * Left-pads the trimmed string with zeros up to the given width.
     *
     * @param number - string representation of a number
     * @param width  - width of final field
     * @return String - the zero padded value
     */
    public static String padLeftZeros(String number, int width) {
        // Left-pads with spaces, then turns every space into '0', so "42" at width 5 gives
        // "00042". Inner spaces also become zeros: "1 2" at width 5 gives "01020". When width is
        // not larger than the trimmed length, the string is returned unpadded.
        return String.format("%" + width + "s", number.trim()).replace(' ', '0');
    }

    /**
     * Maps a payment scenario to its base scenario: contactless, chip, magstripe or unknown.
     *
     * @param paymentScenario - the payment scenario to map
     * @return the base payment scenario
     */
    public static PaymentScenario formatPaymentScenario(PaymentScenario paymentScenario) {
        // A null scenario throws NullPointerException from the enum switch.
        switch (paymentScenario) {
            case CONTACTLESS:
            case CHIPCONTACTLESS:
            case MAGSTRIPECONTACTLESS:
                return PaymentScenario.CONTACTLESS;
            case CHIP_RECEIPT:
            case CHIP:
                return PaymentScenario.CHIP;
            case SWIPED:
            case CHIPFAILMAGSTRIPE:
            case MAGSTRIPE:
            case FALLBACK_SWIPE:
                return PaymentScenario.MAGSTRIPE;
            default:
                return PaymentScenario.UNKNOWN;
        }
    }

    public static Boolean isSwipe(PaymentScenario scenario) {
        // Only MAGSTRIPE and CHIPFAILMAGSTRIPE count here, while formatPaymentScenario also maps
        // SWIPED and FALLBACK_SWIPE to MAGSTRIPE.
        switch (scenario) {
            case MAGSTRIPE:
            case CHIPFAILMAGSTRIPE:
                return true;
            default:
                return false;
        }
    }

    public static String formatCancellationType(TransactionType type) {
        if (type != null) {
            switch (type) {
                case SALE:
                case SALE_AND_TOKENIZE_CARD:
                    // A sale is reported as "authorization" only when the sale mode is exactly
                    // "authorization"; every other mode, null included, gives "payment".
                    if ("authorization".equals(InstancesManager.transactionData.getSale_mode())) {
                        return "authorization";
                    }
                    return "payment";
                case REFUND:
                    return "refund";
                case PRE_AUTHORIZATION:
                    return "preauthorization";
                default:
                    return null;
            }
        }

        return null;
    }

    public static void handleUpdateScenarios(CardInvolvedResponse response) {
        EventHandler eventHandler = EventHandler.getInstance();
        // The three checks are independent, so one response can raise a config, a software and a
        // firmware update event.
        if (response.viscusSaidConfigUpdateRequire()) {
            eventHandler.configUpdateRequired();
        }
        if (Util.isNotBlank(response.getSoftwareUpdateUrl())) {
            eventHandler.softwareUpdateRequired(response.getSoftwareUpdateUrl());
        }
        if (Util.isNotBlank(response.getFirmwareUpdateUrl())) {
            eventHandler.firmwareUpdateRequired(response.getFirmwareUpdateUrl());
        }
    }

    public static void runTaskAfterDelay(Runnable task, int millis) {
        // The task runs on the shared executor thread, not on the UI thread, after millis
        // milliseconds.
        executor.schedule(task, millis, TimeUnit.MILLISECONDS);
    }

    // Formats the amount. ex: "1,000.00" to "100000". Removes . and , from the amount.
    public static long formatAmount(String amount) {
        if (Util.isBlank(amount)) {
            return 0L;
        }

        // "1,000.00" becomes "100000", giving 100000. Separators are simply removed, so "10.5"
        // becomes 105; the input must carry all of its fraction digits.
        String formattedAmount = amount.replace(",", "").replace(".", "");
        return SafeParserUtil.parseToLong(formattedAmount);
    }

    public static void checkForTelpoCvmData(final String cvmData) {
        // Null or two-character CVM data clears the signature flag and leaves everything else as
        // it was.
        if (cvmData == null || cvmData.length() <= 2) {
            InstancesManager.transactionData.setSignatureRequired("0");
            return;
        }

        // The second character chooses the CVM. '1' and '4' set PIN with ICC authentication but
        // leave the signature flag unchanged. 'E' sets only the signature flag. '3' sets PIN plus
        // signature. Any other character clears the signature flag.
        switch (cvmData.charAt(1)) {
            case '1':
            case '4':
                InstancesManager.transactionData.setCvmType(VerificationMethod.PIN.name());
                InstancesManager.transactionData.setAuthenticationMethod(AuthenticationMethod.PIN.getCode());
                InstancesManager.transactionData.setAuthenticationEntity(AuthenticationEntity.ICC.getCode());
                break;
            case 'E':
                InstancesManager.transactionData.setSignatureRequired("1");
                break;
            case '3':
                InstancesManager.transactionData.setCvmType(VerificationMethod.PIN_SIGNATURE.name());
                InstancesManager.transactionData.setSignatureRequired("1");
                InstancesManager.transactionData.setAuthenticationMethod(AuthenticationMethod.PIN.getCode());
                InstancesManager.transactionData.setAuthenticationEntity(AuthenticationEntity.ICC.getCode());
                break;
            default:
                InstancesManager.transactionData.setSignatureRequired("0");
        }
    }

    /**
     * Check is the byte array is blank.
     * A byte array is blank when it is null or empty
     *
     * @param bytes - the byte array.
     */
    public static boolean isBlank(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    /**
     * Check if the byte array is not blank.
     * The byte array is blank when it is null or empty
     *
     * @param bytes - the byte array.
     */
    public static boolean isNotBlank(byte[] bytes) {
        return !isBlank(bytes);
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmptyList(List<?> list) {
        return !isEmptyList(list);
    }

    /**
     * Checks if the content of the magstripe cannot be read via CTLS.
     * The first bit of the first hex character is set when it cannot.
     *
     * @param configDataImageTagFF83 the hex config data to check.
     * @return true if it cannot be swiped via CTLS, otherwise false.
     */
    public static boolean isMagstripeCtlsNotSupported(String configDataImageTagFF83) {
        boolean isCtlsMagstripeNotSupported = false;
        // The catch also covers a short or empty result from hexToBinary, which leaves the answer
        // false.
        try {
            if (Util.isNotBlank(configDataImageTagFF83)) {
                final String hexEMVTags = configDataImageTagFF83.charAt(0) + "";
                final String binaryString = HexUtil.hexToBinary(hexEMVTags.charAt(0));
                boolean isNotSupportedBy_MagstripeCtls = Util.charFlagToBoolean(binaryString.charAt(0));
                isCtlsMagstripeNotSupported = isNotSupportedBy_MagstripeCtls;
            }
        } catch (Exception e) {
            Logger.INSTANCE.error("Exception inside isMagstripeCtlsSupported : " + e);
        }
        return isCtlsMagstripeNotSupported;
    }

    public static List<String> getLinksFromString(String string) {
        // Only URL and WWW link types are extracted, so e-mail addresses are not returned.
        Iterable<LinkSpan> links = LinkExtractor.builder()
            .linkTypes(EnumSet.of(LinkType.URL, LinkType.WWW))
            .build()
            .extractLinks(string);

        List<String> linkList = new ArrayList<>();
        for (LinkSpan link : links) {
            // Each link is cut from the original string by its span, so the text keeps its
            // original form; no links gives an empty list.
            linkList.add(string.substring(link.getBeginIndex(), link.getEndIndex()));
        }
        return linkList;
    }

    public static BypassOptions getBypassOptions(BaseOperation operation) {
        // A null operation, or options of another type, yields a new default BypassOptions, so
        // callers never receive null.
        if (operation != null && operation.getOptions() instanceof BypassOptions) {
            return (BypassOptions) operation.getOptions();
        } else {
            return new BypassOptions();
        }
    }
}
