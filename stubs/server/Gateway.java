package server;

import com.pax.neptunelite.api.Dukpt;
import static server.StandInServer.sha256;

import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Cipher;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * A plain stand-in for the payment gateway's card-reader API (crapi) and the SDK API's
 * pre-authorization calls, which a PAX terminal reaches in terminal mode, on StandInServer.
 *
 * crapi (https://gw1.gateway.example/viscus/cr/v1/..., the SDK's default gateway, which the
 * configuration it serves names again): each body is DUKPT-wrapped as the SDK writes it: ASCII
 * 3-digit SMID length, the SMID (B0, register count, a length-prefixed A5 register with the KSN and
 * a D0 02 register with the IV), then triple-DES CBC under the data variant of the KSN's
 * transaction key over [XML | zero fill | SHA-256 of XML and fill | XML length, 4 bytes little
 * endian]. The gateway holds the PED's test BDK (Dukpt), derives the key from the KSN, checks the
 * hash and answers with XML wrapped the same way under the same key. Answers are computed from the
 * request: amount, currency, the card's track 2 (masked PAN, expiry MMYY, card type from the first
 * digit, a token from the PAN and expiry when the card is tokenized), references from a hash of the
 * request.
 *
 * Rule (README): an operation with a card is declined (httpStatus 403) when the card has expired
 * (issuer response 54), when its PIN block (f52) does not decrypt under the KSN's PIN key to an ISO
 * 9564 format 0 block for the card's PAN (55), or when the amount's minor units end in 51 (51,
 * insufficient funds); otherwise it is approved (200, issuer response 00). A reversal, capture or
 * increase names an original the gateway approved (else 403, 25): a reversal or capture takes it off
 * the book. The configuration provisions the terminal for the merchant whose shared secret
 * start() is given, lists the currencies of system property gateway.currencies (default
 * "EUR:978"), and one magnetic-stripe payment code whose PIN flag is gateway.msr.pin (default 0,
 * signature). software answers the URL of a download on https://api.example, whose body is computed
 * from the version asked for. The microservices' card-token lookup (https://cloud.example) gives the
 * token of the card of an operation the gateway approved.
 */
public final class Gateway
{
	static final String HOST = "gw1.gateway.example";
	static final String CONTEXT = "/viscus/cr/v1/";
	static final String SDK_API = "api.sdkhost.example";
	static final String FILES = "api.example";
	static final String MICROSERVICES = "cloud.example";
	static final String SOFTWARE_VERSION = "2.0.0";

	private static volatile String secret = "";
	/** Approved transactions still open: guid -> amount. */
	private static final Map<String, BigDecimal> book = new ConcurrentHashMap<> ();
	/** The card token of each approved card operation: guid -> token, which the microservices' lookup gives back. */
	private static final Map<String, String> tokens = new ConcurrentHashMap<> ();
	/** The currency of each approved transaction: guid -> currency as the request named it. */
	private static final Map<String, String> currencies = new ConcurrentHashMap<> ();

	private Gateway ()
	{
	}

	/** Registers the routes on the stand-in server (starting it if needed), provisioning the terminal for [merchantSecret]. */
	public static void start (String merchantSecret) throws IOException
	{
		secret = merchantSecret;
		StandInServer server = StandInServer.start ();
		server.route (HOST, 443, CONTEXT, Gateway::crapi);
		server.route (SDK_API, 443, "/sdk/financial/v1/preauthorization", Gateway::sdkApi);
		server.route (SDK_API, 443, "/sdk/financial/v1/reversal", Gateway::sdkApi);
		server.route (FILES, 443, "/software/", Gateway::download);
		server.route (MICROSERVICES, 443, "/transactions/original-guid/", Gateway::tokenization);
	}

	private static void crapi (HttpExchange exchange) throws IOException
	{
		byte[] body = readAll (exchange.getRequestBody ());
		int smidLength = Integer.parseInt (new String (body, 0, 3, StandardCharsets.US_ASCII));
		byte[] smid = Arrays.copyOfRange (body, 3, 3 + smidLength);
		byte[] ksn = register (smid, 0xA5);
		byte[] iv = Arrays.copyOfRange (register (smid, 0xD0), 1, 9);
		byte[] transactionKey = Dukpt.transactionKey (Dukpt.ipek (Dukpt.BDK, ksn), ksn);
		byte[] key = Dukpt.dataKey (transactionKey);
		byte[] clear = Dukpt.tdesCbc (Cipher.DECRYPT_MODE, key, iv, Arrays.copyOfRange (body, 3 + smidLength, body.length));
		int length = ByteBuffer.wrap (clear, clear.length - 4, 4).order (ByteOrder.LITTLE_ENDIAN).getInt ();
		byte[] padded = Arrays.copyOf (clear, clear.length - 36);
		if (!Arrays.equals (sha256 (padded), Arrays.copyOfRange (clear, clear.length - 36, clear.length - 4))) {
			StandInServer.reply (exchange, 400, "text/plain", "body hash does not match");
			return;
		}
		Document request = parse (Arrays.copyOf (clear, length));
		String operation = exchange.getRequestURI ().getPath ().substring (CONTEXT.length ());
		String answer = answer (operation, request, transactionKey, sha256 (body));
		byte[] xml = ("<?xml version='1.0' encoding='UTF-8'?>" + answer).getBytes (StandardCharsets.UTF_8);
		byte[] fill = new byte[(8 - (xml.length + 36) % 8) % 8];
		ByteArrayOutputStream plain = new ByteArrayOutputStream ();
		plain.write (xml);
		plain.write (fill);
		plain.write (sha256 (plain.toByteArray ()));
		plain.write (ByteBuffer.allocate (4).order (ByteOrder.LITTLE_ENDIAN).putInt (xml.length).array ());
		byte[] answerIv = Arrays.copyOf (sha256 (xml), 8);
		ByteArrayOutputStream wrapped = new ByteArrayOutputStream ();
		byte[] answerSmid = concat (new byte[] { (byte) 0xB0, 2, 11, (byte) 0xA5 }, ksn, new byte[] { 10, (byte) 0xD0, 2 }, answerIv);
		wrapped.write (String.format ("%03d", answerSmid.length).getBytes (StandardCharsets.US_ASCII));
		wrapped.write (answerSmid);
		wrapped.write (Dukpt.tdesCbc (Cipher.ENCRYPT_MODE, key, answerIv, plain.toByteArray ()));
		reply (exchange, "application/xml", wrapped.toByteArray ());
	}

	/** The answer to one crapi operation, from its request. */
	static String answer (String operation, Document request, byte[] transactionKey, byte[] digest)
	{
		String guid = UUID.nameUUIDFromBytes (digest).toString ();
		switch (operation) {
			case "config":
				return config ();
			case "software":
				return "<software><softwareVersion>" + SOFTWARE_VERSION + "</softwareVersion><url>https://" + FILES + "/software/"
					+ SOFTWARE_VERSION + ".apk</url></software>";
			case "reversal": {
				String original = text (request, "originalGuid");
				boolean open = original != null && book.remove (original) != null;
				return "<reversal>" + status (open ? "00" : "25") + element ("originalGuid", original) + element ("reversalGuid", guid)
					+ element ("amount", text (request, "amount")) + element ("currency", text (request, "currency"))
					+ element ("transactionReference", text (request, "transactionReference")) + "</reversal>";
			}
			default:
				return card (operation, request, transactionKey, guid);
		}
	}

	/** payment, refund, preauthorization, cardtokenization, cardpan: the card's track 2 decides. */
	private static String card (String operation, Document request, byte[] transactionKey, String guid)
	{
		String track2 = text (request, "track2Data");
		String pan = track2 == null ? "" : track2.substring (0, track2.indexOf ('='));
		String yymm = track2 == null ? "0000" : track2.substring (track2.indexOf ('=') + 1, track2.indexOf ('=') + 5);
		String amount = text (request, "amount");
		String pinBlock = text (request, "f52");
		String code = "00";
		if (YearMonth.parse (yymm, DateTimeFormatter.ofPattern ("yyMM")).isBefore (YearMonth.now ()))
			code = "54";
		else if (pinBlock != null && !pinMatches (pinBlock, pan, transactionKey))
			code = "55";
		else if (amount != null && new BigDecimal (amount).movePointRight (2).remainder (BigDecimal.valueOf (100)).intValue () == 51)
			code = "51";
		String root = operation.equals ("cardpan") ? "cardPan" : operation;
		String guidName = Map.of ("payment", "paymentGuid", "refund", "refundGuid", "preauthorization", "preAuthorizationGuid",
			"cardtokenization", "cardTokenizationGuid", "cardpan", "cardPanGuid").get (operation);
		if (code.equals ("00") && amount != null) {
			book.put (guid, new BigDecimal (amount));
			currencies.put (guid, text (request, "currency"));
		}
		if (code.equals ("00") && !pan.isEmpty ())
			tokens.put (guid, token (pan, yymm));
		return "<" + root + ">" + status (code) + element (guidName, guid) + element ("amount", amount)
			+ element ("currency", text (request, "currency")) + element ("maskedCardNumber", mask (pan))
			+ element ("expiryDateMMYY", yymm.substring (2) + yymm.substring (0, 2))
			+ element ("cardToken", operation.equals ("cardtokenization") || "1".equals (text (request, "tokenizeCard")) ? token (pan, yymm) : null)
			+ element ("cardTypeName", pan.startsWith ("4") ? "VISA" : pan.startsWith ("5") ? "MASTERCARD" : "CARD")
			+ element ("approvalCode", code.equals ("00") ? guid.substring (0, 6).toUpperCase () : null)
			+ element ("actionCode", code.equals ("00") ? "000" : "100")
			+ element ("unmaskedPan", operation.equals ("cardpan") ? pan : null)
			+ element ("originalGuid", text (request, "originalGuid"))
			+ element ("transactionReference", text (request, "transactionReference"))
			+ element ("customerReference", text (request, "customerReference")) + "</" + root + ">";
	}

	/**
	 * The SDK API's pre-authorization increase (increaseAmount), capture (capturedAmount) and
	 * reversal: plain XML, signed with the merchant's secret; httpStatus 200 or 403 in the body as in
	 * the HTTP status.
	 */
	private static void sdkApi (HttpExchange exchange) throws IOException
	{
		byte[] body = readAll (exchange.getRequestBody ());
		String hmac = exchange.getRequestHeaders ().getFirst ("hmac");
		if (hmac == null || !hmac.equals (hmac (body))) {
			StandInServer.reply (exchange, 401, "application/xml", "<error><reason>bad hmac</reason></error>");
			return;
		}
		Document request = parse (body);
		String path = exchange.getRequestURI ().getPath ();
		String original = text (request, "originalGuid");
		String guid = UUID.nameUUIDFromBytes (body).toString ();
		String amount = text (request, path.endsWith ("/increase") ? "increaseAmount" : "capturedAmount");
		BigDecimal held = original == null ? null : book.get (original);
		boolean approved = held != null;
		BigDecimal hold = !approved ? null : path.endsWith ("/increase") ? held.add (new BigDecimal (amount)) : BigDecimal.ZERO;
		if (approved && path.endsWith ("/increase"))
			book.put (original, hold);
		else if (approved)
			book.remove (original);
		String root = path.endsWith ("/increase") ? "preauthincrease" : path.endsWith ("/capture") ? "preauthcapture" : "reversal";
		String fields = path.endsWith ("/increase")
			? element ("preAuthorizationGuid", original) + element ("preAuthorizationIncreaseGuid", guid) + element ("increaseAmount", amount)
			: path.endsWith ("/capture")
			? element ("preAuthorizationGuid", original) + element ("preAuthorizationCaptureGuid", guid) + element ("capturedAmount", amount)
			: element ("originalGuid", original) + element ("reversalGuid", guid) + element ("amount", held == null ? null : held.toPlainString ());
		String answer = "<" + root + ">" + status (approved ? "00" : "25") + fields
			+ element ("originalAmount", held == null ? null : held.toPlainString ()) + element ("holdAmount", hold == null ? null : hold.toPlainString ())
			+ element ("currency", original == null ? null : currencies.get (original)) + "</" + root + ">";
		StandInServer.reply (exchange, approved ? 200 : 403, "application/xml", "<?xml version='1.0' encoding='UTF-8'?>" + answer);
	}

	/**
	 * The microservices' GET /transactions/original-guid/{guid}/cardtokenization/0: the card
	 * tokenization answer (PROCESSED, as JSON with the XML answer) of the card of an approved
	 * operation, 404 for a guid the gateway did not approve.
	 */
	private static void tokenization (HttpExchange exchange) throws IOException
	{
		String[] path = exchange.getRequestURI ().getPath ().split ("/");
		String token = path.length == 6 && path[4].equals ("cardtokenization") ? tokens.get (path[3]) : null;
		if (token == null) {
			StandInServer.reply (exchange, 404, "application/json", "{\"error\":\"transaction not found\"}");
			return;
		}
		String xml = "<cardtokenization>" + element ("httpStatus", "200") + element ("cardToken", token) + "</cardtokenization>";
		StandInServer.reply (exchange, 200, "application/json", "{\"transactionStatus\":\"PROCESSED\",\"transactionResponse\":\"" + xml + "\"}");
	}

	/** The software download: a package named after the version asked for. */
	private static void download (HttpExchange exchange) throws IOException
	{
		reply (exchange, "application/vnd.android.package-archive",
			("software " + exchange.getRequestURI ().getPath ().replaceAll (".*/|\\.apk$", "")).getBytes (StandardCharsets.UTF_8));
	}

	private static String config ()
	{
		StringBuilder currencies = new StringBuilder ();
		for (String currency : System.getProperty ("gateway.currencies", "EUR:978").split (",")) {
			String[] c = currency.split (":");
			currencies.append ("<currencyBlock>").append (element ("name", c[0])).append (element ("abbreviation", c[0]))
				.append (element ("code", c[1])).append (element ("decimalDigits", "2")).append (element ("decimalSep", "."))
				.append (element ("thousandSep", ",")).append ("</currencyBlock>");
		}
		return "<config>" + element ("configVersion", "1") + "<sharedsecret>" + element ("ss", secret) + "</sharedsecret>"
			+ "<MSRPaymentCodeList><codeBlock>" + element ("code", "01") + element ("pin", System.getProperty ("gateway.msr.pin", "0"))
			+ element ("name", "Card") + "</codeBlock></MSRPaymentCodeList>"
			+ "<CurrencyList>" + currencies + "</CurrencyList>"
			+ "<HostList><hostBlock>" + element ("cardAcceptorId", "STANDIN01") + element ("finMainAddr", HOST)
			+ element ("finMainPort", "443") + element ("finMainContextRoot", "viscus") + element ("finSecAddr", HOST)
			+ element ("finSecPort", "443") + element ("finSecContextRoot", "viscus") + element ("mntMainAddr", HOST)
			+ element ("mntMainPort", "443") + element ("mntMainContextRoot", "viscus") + element ("connectTimeout", "15")
			+ element ("responseTimeout", "30") + element ("signatureReqTimeout", "60") + "</hostBlock></HostList>"
			+ "</config>";
	}

	private static String status (String code)
	{
		boolean approved = code.equals ("00");
		return element ("httpStatus", approved ? "200" : "403") + element ("issuerResponseCode", code)
			+ element ("issuerResponseText", Map.of ("00", "Approved", "25", "Original not found", "51", "Insufficient funds",
				"54", "Expired card", "55", "Incorrect PIN").get (code));
	}

	/** Whether the PIN block decrypts to a format 0 block (0, length 4-12, digits, F fill) for the PAN. */
	private static boolean pinMatches (String pinBlock, String pan, byte[] transactionKey)
	{
		String panField = "0000" + pan.substring (pan.length () - 13, pan.length () - 1);
		String field = Dukpt.hex (Dukpt.xor (Dukpt.tdes (Cipher.DECRYPT_MODE, Dukpt.pinKey (transactionKey), Dukpt.hex (pinBlock)),
			Dukpt.hex (panField)));
		int length = Character.digit (field.charAt (1), 16);
		return field.charAt (0) == '0' && length >= 4 && length <= 12 && field.substring (2, 2 + length).matches ("\\d+")
			&& field.substring (2 + length).matches ("F*");
	}

	private static String mask (String pan)
	{
		return pan.length () < 10 ? pan : pan.substring (0, 6) + "*".repeat (pan.length () - 10) + pan.substring (pan.length () - 4);
	}

	private static String token (String pan, String yymm)
	{
		return Dukpt.hex (Arrays.copyOf (sha256 ((pan + "=" + yymm).getBytes (StandardCharsets.US_ASCII)), 12));
	}

	private static String hmac (byte[] body)
	{
		return Base64.getEncoder ().encodeToString (StandInServer.hmacSha256 (secret, body));
	}

	/** The value of the SMID register with [tag] (after the tag). */
	private static byte[] register (byte[] smid, int tag)
	{
		for (int i = 2, n = 0; n < smid[1]; n++, i += 1 + smid[i])
			if ((smid[i + 1] & 0xFF) == tag)
				return Arrays.copyOfRange (smid, i + 2, i + 1 + smid[i]);
		throw new IllegalArgumentException ("no SMID register " + Integer.toHexString (tag));
	}

	private static Document parse (byte[] xml)
	{
		try {
			return DocumentBuilderFactory.newInstance ().newDocumentBuilder ().parse (new ByteArrayInputStream (xml));
		} catch (Exception e) {
			throw new IllegalArgumentException ("not XML: " + new String (xml, StandardCharsets.UTF_8), e);
		}
	}

	/** The text of the first element named [name], or null. */
	static String text (Document document, String name)
	{
		NodeList nodes = document.getElementsByTagName (name);
		return nodes.getLength () == 0 ? null : nodes.item (0).getTextContent ().trim ();
	}

	private static String element (String name, String value)
	{
		return value == null ? "" : "<" + name + ">" + value.replace ("&", "&amp;").replace ("<", "&lt;") + "</" + name + ">";
	}

	private static byte[] concat (byte[]... parts)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream ();
		for (byte[] part : parts)
			out.writeBytes (part);
		return out.toByteArray ();
	}

	private static byte[] readAll (InputStream in) throws IOException
	{
		try (in) {
			return in.readAllBytes ();
		}
	}

	private static void reply (HttpExchange exchange, String contentType, byte[] body) throws IOException
	{
		exchange.getResponseHeaders ().set ("Content-Type", contentType);
		exchange.sendResponseHeaders (200, body.length);
		try (OutputStream out = exchange.getResponseBody ()) {
			out.write (body);
		}
	}
}
