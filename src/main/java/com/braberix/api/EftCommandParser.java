/*
 * Converts between the byte frames exchanged with the hardware and Java values: parse methods
 * decode a Frame's data, and build methods produce request bytes. Most parsers list ParsingRules
 * in wire order and hand them to magicParser. It reads each field either at its fixed width or at
 * a length taken from the rule just before it, and stores the results in a name-to-string map. Any
 * non-blank EFT detail XML is flattened into that same map. Builders list BuildingRules for
 * magicBuilder, which writes each formatted value and puts a byte count in front of it when a
 * length rule came just before. Host and shared-secret messages are read or written by hand with
 * Util stream helpers, and each shared-secret builder writes its leading fields in the order its
 * parse counterpart reads them.
 */
package com.braberix.api;

import com.braberix.api.shared.ConnectionMethod;
import com.braberix.api.shared.Crypto;
import com.braberix.api.shared.Device;
import com.braberix.api.shared.Formats;
import com.braberix.api.shared.LogLevel;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.Parser;
import com.braberix.api.shared.ParsingRule;
import com.braberix.api.shared.Util;
import com.braberix.api.shared.XmlTags;
import com.braberix.api.shared.operations.BaseOperation;
import com.braberix.api.shared.operations.OperationWithAmountAndCurrency;
import com.braberix.api.shared.operations.OperationWithAmountCurrencyAndTransactionId;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.braberix.api.shared.ConverterUtil.convertToXml;
import static com.braberix.api.shared.Formats.ALPHA;
import static com.braberix.api.shared.Formats.BINARY;
import static com.braberix.api.shared.Parser.xmlToMap;
import static com.braberix.api.shared.ParsingRule.APPLICATION_NAME;
import static com.braberix.api.shared.ParsingRule.APPLICATION_VERSION;
import static com.braberix.api.shared.ParsingRule.AUTHORISED_AMOUNT;
import static com.braberix.api.shared.ParsingRule.CARD_PRESENT;
import static com.braberix.api.shared.ParsingRule.COMM_BUFFER_SIZE;
import static com.braberix.api.shared.ParsingRule.CURRENCY_CODE;
import static com.braberix.api.shared.ParsingRule.CUSTOMER_RECEIPT_DATA;
import static com.braberix.api.shared.ParsingRule.CUSTOMER_RECEIPT_LENGTH;
import static com.braberix.api.shared.ParsingRule.EFT_DETAIL_DATA;
import static com.braberix.api.shared.ParsingRule.EFT_DETAIL_DATA_LENGTH;
import static com.braberix.api.shared.ParsingRule.EMV_PARAM_VER;
import static com.braberix.api.shared.ParsingRule.FINANCIAL_STATUS;
import static com.braberix.api.shared.ParsingRule.GENERAL_PARAM_VER;
import static com.braberix.api.shared.ParsingRule.LOGGING_INFO;
import static com.braberix.api.shared.ParsingRule.LOGGING_INFO_LENGTH;
import static com.braberix.api.shared.ParsingRule.MANUFACTURER_CODE;
import static com.braberix.api.shared.ParsingRule.MERCHANT_RECEIPT_DATA;
import static com.braberix.api.shared.ParsingRule.MERCHANT_RECEIPT_LENGTH;
import static com.braberix.api.shared.ParsingRule.MODEL_CODE;
import static com.braberix.api.shared.ParsingRule.ORIG_TRANS_ID;
import static com.braberix.api.shared.ParsingRule.ORIG_TRANS_ID_LENGTH;
import static com.braberix.api.shared.ParsingRule.PUBLIC_KEY_VER;
import static com.braberix.api.shared.ParsingRule.RANDOM_NUMBER_LENGTH;
import static com.braberix.api.shared.ParsingRule.SERIAL_NUMBER;
import static com.braberix.api.shared.ParsingRule.TRANSACTION_ID;
import static com.braberix.api.shared.ParsingRule.TRANSACTION_ID_LENGTH;
import static com.braberix.api.shared.ParsingRule.TRANS_AMOUNT;
import static com.braberix.api.shared.ParsingRule.XML_DATA;
import static com.braberix.api.shared.ParsingRule.XML_DATA_LENGTH;
import static com.braberix.api.shared.Util.getSendableCardPresent;
import static com.braberix.api.shared.Util.isNotBlank;
import static com.braberix.api.shared.Util.longToBcd;

/**
 * Parses the response received from the hardware. Also, it generates the request message.
 * The main parsing methods uses a set of Parsing Rules to parse and build the responses.
 */
public class EftCommandParser {

    /**
     * Parses the initialization response frame into a map.
     *
     * @param response frame of the response.
     * @return Map of response data.
     */
    static Map<String, String> parseInitialisationResponse(Frame response) {
        // Rule order is the field order in the frame, and each length rule must sit directly
        // before the field it sizes, as EFT_DETAIL_DATA_LENGTH does for EFT_DETAIL_DATA.
        List<ParsingRule> rules = new ArrayList<>();
        rules.add(COMM_BUFFER_SIZE);
        rules.add(SERIAL_NUMBER);
        rules.add(PUBLIC_KEY_VER);
        rules.add(EMV_PARAM_VER);
        rules.add(GENERAL_PARAM_VER);
        rules.add(MANUFACTURER_CODE);
        rules.add(MODEL_CODE);
        rules.add(APPLICATION_NAME);
        rules.add(APPLICATION_VERSION);
        rules.add(EFT_DETAIL_DATA_LENGTH);
        rules.add(EFT_DETAIL_DATA);

        // The identification fields are read at each rule's own fixed width; only the EFT detail
        // field is sized by a length read from the frame.
        Map<String, String> parsedMessage = magicParser(rules, response.getData());


        String eftDetailData = parsedMessage.get(EFT_DETAIL_DATA.getName());

        if (isNotBlank(eftDetailData)) {
            // XML entries are merged into the same map, so an XML key equal to a rule name
            // overwrites the value parsed from the frame.
            parsedMessage.putAll(xmlToMap(eftDetailData));
        }

        // This is written after the XML merge, so the fixed status code replaces any StatusCode
        // the XML carried; it is not read from the frame.
        parsedMessage.put(XmlTags.StatusCode.name(), "39321");

        return parsedMessage;
    }

    /**
     * Shared by the card tokenization and financial parsers. It runs magicParser, then flattens
     * any non-blank EFT detail XML into the result, and the raw XML string also stays under its
     * own key.
     */
    protected static Map<String, String> parseFrame(Frame response, List<ParsingRule> rules) {

        Map<String, String> parsedMessage = magicParser(rules, response.getData());

        String eftDetailData = parsedMessage.get(EFT_DETAIL_DATA.getName());
        // Parse the XML
        if (isNotBlank(eftDetailData)) {
            parsedMessage.putAll(xmlToMap(eftDetailData));
        }
        return parsedMessage;
    }


    static Map<String, String> parseCardTokenizationResponse(Frame response) {

        List<ParsingRule> rules = new ArrayList<>();
        rules.add(EFT_DETAIL_DATA_LENGTH);
        rules.add(EFT_DETAIL_DATA);

        return parseFrame(response, rules);
    }

    static Map<String, String> parseFinancialResponse(Frame response) {

        List<ParsingRule> rules = new ArrayList<>();
        // FINANCIAL_STATUS and AUTHORISED_AMOUNT use the fixed widths from their rules; each later
        // field is sized by the length rule listed just before it.
        rules.add(FINANCIAL_STATUS);
        rules.add(AUTHORISED_AMOUNT);
        rules.add(TRANSACTION_ID_LENGTH);
        rules.add(TRANSACTION_ID);
        rules.add(MERCHANT_RECEIPT_LENGTH);
        rules.add(MERCHANT_RECEIPT_DATA);
        rules.add(CUSTOMER_RECEIPT_LENGTH);
        rules.add(CUSTOMER_RECEIPT_DATA);
        rules.add(EFT_DETAIL_DATA_LENGTH);
        rules.add(EFT_DETAIL_DATA);

        return parseFrame(response, rules);
    }


    /**
     * Parse the host connect command.
     *
     * @param frame DLE Message.
     * @return a {@link Device BureauHost} object.
     */
    static Device parseHostConnect(Frame frame) {

        // Layout: one length byte, then the address text of that length, then two bytes kept as a
        // BINARY-format string, then two bytes decoded as an integer.
        byte[] data = frame.getData();
        InputStream stream = new ByteArrayInputStream(data);

        byte[] lengthOfIpAddressStr = Util.readBytes(stream, 1);
        // Example: if the first byte decodes to 14, the next 14 bytes become the address string.
        int lengthOfIpAddress = Util.binaryToInt(lengthOfIpAddressStr);

        String addressWithPort = Util.readFromStream(stream, lengthOfIpAddress, ALPHA);
        String publicKey = Util.readFromStream(stream, 2, BINARY);

        byte[] bytes = Util.readBytes(stream, 2);
        int p = Util.binaryToInt(bytes);

        // The last field is multiplied by 1000 before it reaches Device, so a decoded value of 30
        // is passed as 30000. The name and the HTTPS method are fixed here.
        return new Device("BureauConnection", addressWithPort, publicKey, ConnectionMethod.HTTPS, p * 1000);

    }


    /**
     * Extract the data to be send to the host.
     *
     * @param frame to be parsed.
     * @return data to be send to the host
     */
    static HostData parseHostSend(Frame frame) {

        // Layout: a two-byte host id, a two-byte length, then that many data bytes; nothing after
        // the data is read.
        InputStream stream = new ByteArrayInputStream(frame.getData());
        byte[] bytes = Util.readBytes(stream, 2);
        int hostId = Util.binaryToInt(bytes);

        bytes = Util.readBytes(stream, 2);
        int length = Util.binaryToInt(bytes);

        // If the length field decodes to 3, exactly the next 3 bytes become the payload.
        byte[] data = Util.readBytes(stream, length);

        return new HostData(hostId, data);

    }

    public static PostData parseHostPost(Frame frame) {
        // All fixed-width fields come first: two two-byte fields read as BINARY strings, then the
        // host id, then the lengths of the message type, status and data. The three variable
        // fields follow in that same order.
        InputStream stream = new ByteArrayInputStream(frame.getData());

        String additionalDataLength = Util.readFromStream(stream, 2, BINARY);
        String additionalData = Util.readFromStream(stream, 2, BINARY);
        byte[] bytes = Util.readBytes(stream, 2);
        int hostId = Util.binaryToInt(bytes);
        int messageTypeLength = Util.binaryToInt(Util.readBytes(stream, 1));
        int statusLength = Util.binaryToInt(Util.readBytes(stream, 1));
        int dataLength = Util.binaryToInt(Util.readBytes(stream, 2));

        // Each read here uses a length decoded above, so these reads must stay in this order.
        String messageType = Util.readFromStream(stream, messageTypeLength, ALPHA);
        String status = Util.readFromStream(stream, statusLength, ALPHA);
        byte[] data = Util.readBytes(stream, dataLength);
        return new PostData(hostId, messageType, additionalDataLength, status, additionalData, data);
    }

    /**
     * Extract the received message from the host.
     * The first two bytes are taken as the data, the next two as the host id.
     *
     * @param frame to be parsed.
     * @return data received from the host.
     */
    static HostData parseHostReceive(Frame frame) {

        InputStream stream = new ByteArrayInputStream(frame.getData());
        // The field order is the reverse of parseHostSend: the data bytes come before the host id.
        byte[] bytes = Util.readBytes(stream, 2);

        int hostId = Util.binaryToInt(Util.readBytes(stream, 2));

        return new HostData(hostId, bytes);

    }


    /**
     * Parse the merchant receipt and detail data of a signature request.
     *
     * @param response DLE Message
     * @return Map of response data
     */
    static Map<String, String> parseSignatureRequest(Frame response) {

        List<ParsingRule> rules = new ArrayList<>();
        rules.add(MERCHANT_RECEIPT_LENGTH);
        rules.add(MERCHANT_RECEIPT_DATA);
        rules.add(EFT_DETAIL_DATA_LENGTH);
        rules.add(EFT_DETAIL_DATA);

        // Same steps as parseFrame, applied only to the merchant receipt and EFT detail fields.
        Map<String, String> parsedMessage = magicParser(rules, response.getData());

        String eftDetailData = parsedMessage.get(EFT_DETAIL_DATA.getName());
        // Parse the XML
        if (isNotBlank(eftDetailData)) {
            parsedMessage.putAll(xmlToMap(eftDetailData));
        }
        return parsedMessage;
    }

    /**
     * Parses logging data
     *
     * @param response DLE Message
     * @return logging information
     */
    static String parseLogResponse(Frame response) {

        List<ParsingRule> rules = new ArrayList<>();
        rules.add(LOGGING_INFO_LENGTH);
        rules.add(LOGGING_INFO);

        // The log text is sized by the length rule before it; the length entry itself is not
        // returned.
        Map<String, String> parseMsg = magicParser(rules, response.getData());

        String loggingData = parseMsg.get(LOGGING_INFO.getName());

        return loggingData;
    }

    /**
     * Perform like {@link #parseCardTokenizationResponse(Frame)} Add the statusCode on the parsed data.
     */
    static Map<String, String> parseEventInfoResponse(Frame response) {

        List<ParsingRule> rules = new ArrayList<>();
        rules.add(EFT_DETAIL_DATA_LENGTH);
        rules.add(EFT_DETAIL_DATA);

        Map<String, String> parsedMessage = magicParser(rules, response.getData());
        String eftDetailData = parsedMessage.get(EFT_DETAIL_DATA.getName());

        if (isNotBlank(eftDetailData)) {
            parsedMessage.putAll(Parser.xmlToMap(eftDetailData));
        }

        // This is put after the XML merge, so the frame's own status value, as a decimal string,
        // replaces any StatusCode from the XML.
        parsedMessage.put(XmlTags.StatusCode.name(), String.valueOf(response.getStatus().getValue()));

        return parsedMessage;
    }

    /**
     * Parses shared secret challenge request data.
     */
    public static byte[] parseSharedSecretChallengeRequest(Frame response) {

        InputStream stream = new ByteArrayInputStream(response.getData());
        // The width of the nonce length field comes from RANDOM_NUMBER_LENGTH, the same width
        // buildSharedSecretChallengeRequest writes. Bytes after the nonce are not read.
        int nonceLength = Util.binaryToInt(Util.readBytes(stream, ParsingRule.RANDOM_NUMBER_LENGTH.getLength()));
        return Util.readBytes(stream, nonceLength);
    }

    /**
     * Parses shared secret challenge response data
     */
    public static Map<String, byte[]> parseSharedSecretChallengeResponse(Frame response) {

        Map<String, byte[]> parsedMessage = new HashMap<>();

        InputStream stream = new ByteArrayInputStream(response.getData());
        // Each value is a length field, whose width comes from its length rule, followed by that
        // many bytes: mx first, then zx, the order buildSharedSecretChallengeResponse writes them.
        int mxLen = Util.binaryToInt(Util.readBytes(stream, ParsingRule.Mx_INFO_LENGTH.getLength()));
        byte[] mx = Util.readBytes(stream, mxLen);

        int zxLen = Util.binaryToInt(Util.readBytes(stream, ParsingRule.Zx_INFO_LENGTH.getLength()));
        byte[] zx = Util.readBytes(stream, zxLen);

        // The values stay raw bytes, so this returns a byte-array map rather than magicParser's
        // string map.
        parsedMessage.put(ParsingRule.Mx_INFO_DATA.getName(), mx);
        parsedMessage.put(ParsingRule.Zx_INFO_DATA.getName(), zx);

        return parsedMessage;
    }


    /**
     * This method does the magic parsing of a byte array using a set of parsing rules.
     *
     * @return Map containing key and parsed values.
     */
    public static Map<String, String> magicParser(List<ParsingRule> parsingRules, byte[] data) {
        // Bytes are taken from one stream strictly in rule order, so each read starts where the
        // previous one ended.
        Map<String, String> parsedMessage = new HashMap<>();
        InputStream stream = new ByteArrayInputStream(data);
        int index = 0;

        for (ParsingRule rule : parsingRules) {
            // A length rule makes no map entry; it only stores the decoded length for the next
            // rule.
            if (rule.isIndex()) {
                byte[] bytes = Util.readBytes(stream, rule.getLength());
                index = Util.binaryToInt(bytes);
                continue;
            }

            // Example: a length rule that decodes to 12 makes the next field read 12 bytes. With
            // no length pending, or a decoded length of 0, the rule's own fixed length is used
            // instead.
            String value = Util.readFromStream(stream, index != 0 ? index : rule.getLength(), rule.getFormat());
            parsedMessage.put(rule.getName(), value);
            // The reset makes a length apply to one field only.
            index = 0;
        }
        return parsedMessage;
    }


    /**
     * This method is used to create byte arrays for parsing using a set of parsing rules.
     *
     * @return the built message bytes.
     */
    public static byte[] magicBuilder(List<BuildingRule> buildingRules) {
        // The reverse of magicParser: each length rule is remembered and written just before the
        // next value, holding that value's encoded byte count.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        ParsingRule lengthHeaderRule = null;

        for (BuildingRule buildingRule : buildingRules) {
            // With null data the payload stays Util.empty, but a pending length header is still
            // written for it.
            byte[] data = Util.empty;

            ParsingRule rule = buildingRule.getRule();

            if (rule.isIndex()) {
                // A length rule is just kept until the next time around.
                lengthHeaderRule = rule;
                continue;
            }

            if (buildingRule.getData() != null) {
                Formats format = buildingRule.getRule().getFormat();
                int length = buildingRule.getRule().getLength();
                // The value's toString is formatted using the rule's format and length.
                data = Util.formatData(format, length, buildingRule.getData().toString());
            }

            try {
                if (lengthHeaderRule != null) {
                    // The header holds the formatted payload's byte count. For example, if the XML
                    // formats to 120 bytes, "120" is formatted with the length rule's own format
                    // and width and written first.
                    stream.write(Util.formatData(lengthHeaderRule.getFormat(), lengthHeaderRule.getLength(), String.valueOf(data.length)));
                    lengthHeaderRule = null;
                }
                stream.write(data);

            } catch (IOException e) {
                // A failed write is logged and the loop moves on to the next rule, so the result
                // can lack that field.
                Logger.INSTANCE.debug("Error in magicBuilder " + e.getMessage());
            }
        }
        return stream.toByteArray();
    }


    /**
     * This method returns the buffer containing the transaction request message.
     *
     * @param transaction to be sent.
     */
    public static byte[] buildTransactionRequest(OperationWithAmountAndCurrency transaction) {

        // Values go into a map and are taken back out with remove as each rule is added.
        // CARD_PRESENT is always "true" here before getSendableCardPresent converts it.
        Map<String, String> transactionItems = new HashMap<>();

        transactionItems.put(TRANS_AMOUNT.getName(), transaction.getAmount().toString());
        transactionItems.put(CURRENCY_CODE.getName(), transaction.getSendableCurrencyCode());
        transactionItems.put(CARD_PRESENT.getName(), "true");

        // Only operations that carry an original transaction id get one. For other operations,
        // remove returns null below, so the id field is written with a length header but no value.
        if (transaction instanceof OperationWithAmountCurrencyAndTransactionId) {
            transactionItems.put(ORIG_TRANS_ID.getName(),
              ((OperationWithAmountCurrencyAndTransactionId) transaction).getOriginalTransactionID());
        }

        // This order fixes the wire layout: currency, amount, card present, original id length and
        // id, then XML length and XML.
        List<BuildingRule> rules = new ArrayList<>();
        rules.add(new BuildingRule(CURRENCY_CODE, transactionItems.remove(CURRENCY_CODE.getName()), true));
        rules.add(new BuildingRule(TRANS_AMOUNT, transactionItems.remove(TRANS_AMOUNT.getName()), true));
        rules.add(new BuildingRule(CARD_PRESENT, getSendableCardPresent(transactionItems.remove(CARD_PRESENT.getName())), true));
        // Conditional Data according to the Transaction.
        rules.add(new BuildingRule(ORIG_TRANS_ID_LENGTH, null, true));
        rules.add(new BuildingRule(ORIG_TRANS_ID, transactionItems.remove(ORIG_TRANS_ID.getName()), true));

        rules.add(new BuildingRule(XML_DATA_LENGTH, null, true));
        String xml = convertToXml(transaction, true, false, true);
        rules.add(new BuildingRule(XML_DATA, xml, false));

        return magicBuilder(rules);
    }

    /**
     * With no rules, magicBuilder writes nothing, so this returns a zero-length array.
     */
    static byte[] buildIdleStateRequest() {
        return magicBuilder(new ArrayList<>());
    }


    static byte[] buildSharedSecretChallengeResponse(String secret, byte[] nonce) {
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        // The secret arrives as hex text and is decoded to key bytes before the HMAC over the
        // nonce.
        byte[] secretKey = Util.hexToBytes(secret);
        try {
            Crypto.SecretHolder holder = Crypto.hmac(secretKey, nonce);

            int mxLen = holder.mx.length;
            int zxLen = holder.zx.length;

            // Each value gets a two-byte length prefix followed by its bytes, mx before zx.
            response.write(Util.intToBinary(mxLen, 2));
            response.write(holder.mx);

            response.write(Util.intToBinary(zxLen, 2));
            response.write(holder.zx);
        } catch (Exception e) {
            Logger.INSTANCE.debug("Unable to create secretChallenge " + e.getMessage());
        }
        return response.toByteArray();
    }


    /**
     * Shared secret challenge request message format:
     * Random Number Length
     * Random Number Data
     * XML Length
     * XML Data: an empty SharedSecretRequest element.
     */
    static byte[] buildSharedSecretChallengeRequest(byte[] Nonce) {
        List<BuildingRule> rules = new ArrayList<>();
        rules.add(new BuildingRule(XML_DATA_LENGTH, null, true));
        // An empty map gives the empty SharedSecretRequest element.
        String xml = Parser.mapToXML("SharedSecretRequest", new HashMap<>());
        rules.add(new BuildingRule(XML_DATA, xml, false));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            // The nonce goes first, with a length prefix of RANDOM_NUMBER_LENGTH width, followed
            // by the XML length and XML that magicBuilder produces.
            byte[] nonceLength = Util.intToBinary(Nonce.length, RANDOM_NUMBER_LENGTH.getLength());
            buffer.write(nonceLength);
            buffer.write(Nonce);
            buffer.write(magicBuilder(rules));
        } catch (IOException e) {
            Logger.INSTANCE.error(e);
        }
        return buffer.toByteArray();
    }


    /**
     * Initialise frame structure
     * <p/>
     * 7 Bytes Time Stamp
     * XML Length
     * XML Data (only when an SDK version is given)
     */

    static byte[] buildInitRequest(String sdkVersion, String comBufSize, boolean isAmexSupported) {

        List<BuildingRule> rules = new ArrayList<>();

        // Without an SDK version the rule list stays empty, so the message is the timestamp alone.
        if (isNotBlank(sdkVersion)) {
            // The XML carries comBufSize and sdkVersion, with a v in front of the version. A
            // PostEnabled element of 1 is added only when the boolean flag is true.
            String sdkversion = MessageFormat.format(
              "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><InitRequest><ComBufSize>{0}</ComBufSize><SDKName>android</SDKName><SDKVersion>v{1}</SDKVersion>{2}</InitRequest>", comBufSize,
              sdkVersion, isAmexSupported ? "<PostEnabled>1</PostEnabled>" : "");
            Logger.INSTANCE.log(LogLevel.Debug, "xml_string: " + sdkversion);
            rules.add(new BuildingRule(XML_DATA_LENGTH, null, true));
            rules.add(new BuildingRule(XML_DATA, sdkversion, false));
        }
        // The timestamp has 14 digits in the default time zone. longToBcd packs them two digits
        // per byte into the 7 bytes written first, ahead of the XML rules built above.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeStamp = formatter.format(new Date());
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            buffer.write(longToBcd(Long.parseLong(timeStamp), 7), 0, 7);
            buffer.write(magicBuilder(rules));
        } catch (IOException e) {
            Logger.INSTANCE.error(e);
        }
        return buffer.toByteArray();
    }

    /**
     * <p/>
     * This method returns the buffer containing the card tokenize request message.
     *
     * @param operation to be sent.
     */
    public static byte[] buildCardTokenizationRequest(BaseOperation operation) {
        // Only XML is sent: its length, then the operation converted to XML.
        List<BuildingRule> rules = new ArrayList<>();

        rules.add(new BuildingRule(XML_DATA_LENGTH, null, true));
        String xml = convertToXml(operation, true, false, true);
        rules.add(new BuildingRule(XML_DATA, xml, false));

        return magicBuilder(rules);
    }


}
