/*
 * Replaces inline HTML receipts in a transaction result with the URLs of uploaded files. The
 * merchant and customer receipts are each handled only if non-empty and not already an https URL.
 * Any base64 signature image inside the receipt is uploaded first and its src swapped for the
 * returned URL. The resulting HTML is then uploaded, and the field is replaced only if the
 * returned value starts with https. Uploads use the app serial number and the device's encrypted
 * shared secret.
 */
package com.braberix.api.cloud;

import com.braberix.api.paymentsdk.utils.AppInfoUtil;
import com.braberix.api.shared.Device;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.TransactionResult;
import com.braberix.api.shared.networking.NetworkUtils;
import com.braberix.api.shared.networking.files.ContentType;
import com.braberix.api.shared.networking.files.FileUploadRequest;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

public class CloudReceiptHelper {

    /**
     * Prefix that marks a receipt or signature as already uploaded, so repeated calls skip it.
     */
    private static String HTTPS = "https://";

    /**
     * A null result yields a new empty TransactionResult; otherwise the same object is modified in
     * place and returned. One try block covers both receipts, so an exception on the merchant
     * receipt leaves the customer receipt untouched.
     */
    static TransactionResult uploadReceiptsIfRequired(TransactionResult result, Device device) {

        if (result != null) {
            try {
                // upload Merchant file
                if (!result.getMerchantReceipt().isEmpty() && !result.getMerchantReceipt().startsWith(HTTPS)) {
                    String finalReceipt = uploadSignatureIfRequired(result.getMerchantReceipt(), result, device);
                    FileUploadRequest file = new FileUploadRequest(ContentType.TEXT_HTML.toString(), finalReceipt, "merchant-"+result.getTransactionID()+".html");
                    String url = NetworkUtils.INSTANCE.uploadFileFromJava(AppInfoUtil.getSerialNumber(), device.getEncryptedSharedSecret(), file);

                    // Any other return value leaves the inline HTML in place for a later attempt.
                    if (url.startsWith(HTTPS)) {
                        result.setMerchantReceipt(url);
                    }
                }

                // upload Customer file
                if (!result.getCustomerReceipt().isEmpty() && !result.getCustomerReceipt().startsWith(HTTPS)) {
                    String finalReceipt = uploadSignatureIfRequired(result.getCustomerReceipt(), result, device);
                    FileUploadRequest file = new FileUploadRequest(ContentType.TEXT_HTML.toString(), finalReceipt, "customer-"+result.getTransactionID()+".html");
                    String url = NetworkUtils.INSTANCE.uploadFileFromJava(AppInfoUtil.getSerialNumber(), device.getEncryptedSharedSecret(), file);

                    if (url.startsWith(HTTPS)) {
                        result.setCustomerReceipt(url);
                    }
                }

            } catch (Exception e) {
                Logger.INSTANCE.error("Unable to upload receipts on uploadReceiptsIfRequired -> " + e);
            }
            return result;
        }
        return new TransactionResult();
    }

    /**
     * If the receipt contains an HTML signature with base64 content
     * it uploads the image as file and adds the url into the input html
     */
    private static String uploadSignatureIfRequired(String receiptHtml, TransactionResult result, Device device) {

        String finalReceipt = receiptHtml;
        try {
            Document doc = Jsoup.parse(receiptHtml);
            Element element = doc.getElementById("signature");
            if (element != null) {
                // Takes the second child node of the signature element; if there is none, the
                // exception is caught below and the receipt is returned unchanged.
                Node node = element.childNode(1);
                String signatureTag = node.attr("src");

                if (!signatureTag.isEmpty() && !signatureTag.startsWith(HTTPS)) {
                    // Strips the JPEG data-URI prefix, including its trailing space, leaving the
                    // raw base64 payload to upload.
                    signatureTag = signatureTag.replace("data:image/jpeg;base64, ", "");
                    String fileName = result.getTransactionID().concat("-signature.jpeg");
                    FileUploadRequest file = new FileUploadRequest(ContentType.IMAGE_JPG.toString(), signatureTag, fileName);
                    String signatureUrl = NetworkUtils.INSTANCE.uploadFileFromJava(AppInfoUtil.getSerialNumber(), device.getEncryptedSharedSecret(), file);

                    // An empty URL keeps the original src, but the document is still serialized
                    // again below.
                    if (!signatureUrl.isEmpty()) {
                        node.attr("src", signatureUrl);
                        result.setSignatureUrl(signatureUrl);
                    } else {
                        Logger.INSTANCE.error("CLOUD-STORAGE - Unable to upload signature on CloudEndOfTransactionStorage");
                    }
                    doc.outputSettings().syntax(Document.OutputSettings.Syntax.xml);
                    finalReceipt = doc.html();
                }
            }
        } catch (Exception ex) {
            Logger.INSTANCE.error("CLOUD-STORAGE - Unable to upload/parse signature on CloudEndOfTransactionStorage -> " + ex);
        }
        return finalReceipt;
    }
}
