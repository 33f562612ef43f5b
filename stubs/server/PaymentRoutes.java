package server;

import static server.StandInServer.hex;
import static server.StandInServer.sha256;
import static server.StandInServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A plain stand-in for the card-payment SDK maker's servers that the server-backed jobs of Hapi
 * reach, as routes of StandInServer: the SDK API (tip adjustment), the microservices (transaction
 * status), the statistics feed (events and the transactions report), file uploads (receipts) and
 * the e-commerce API (MoTo token, terminal config and operations). Written from the SDK's callers.
 *
 * It keeps what it is sent: each transaction it authorises (new guid, amounts and references
 * echoed), the statistics events and the uploaded files. The status lookup finds a recorded
 * transaction by guid or customer reference; the report's counts and sums are computed over the
 * recorded transactions of the serial numbers, currency and period asked for. It checks each
 * request's signature with the merchant's shared secret, the cloud API key and the device key it is
 * given, and refuses a wrong one as the SDK reads a refusal: 401 (hmac, HPV1-HMAC-SHA256, CrKeyCloud,
 * token), 403 (X-Shared-Secret, or a MoTo hmac, with the e-commerce API's JSON error).
 */
public final class PaymentRoutes
{
	/** A transaction the stand-in authorised. */
	public static final class Transaction
	{
		public final String guid = UUID.randomUUID ().toString ();
		public final String dateTime = new SimpleDateFormat ("yyyyMMddHHmmss").format (new Date ());
		public String type, serial, currency, customerReference = "", originalGuid = "", cardType = "", paymentCode = "C";
		public BigDecimal amount = BigDecimal.ZERO, tip = BigDecimal.ZERO;
		public boolean reversed;
	}

	public final List<Transaction> transactions = Collections.synchronizedList (new ArrayList<> ());
	/** The statistics events posted, each "collection: properties (JSON)". */
	public final List<String> events = Collections.synchronizedList (new ArrayList<> ());
	/** Each request taken, "METHOD host path", in order. */
	public final List<String> requests = Collections.synchronizedList (new ArrayList<> ());
	/** The uploaded files by the URL given back for each. */
	public final Map<String, String> files = new ConcurrentHashMap<> ();

	private final String sharedSecret;
	private final String apiKey;
	private final String deviceKey;
	private final String virtualTerminal;
	private final Set<String> tokens = ConcurrentHashMap.newKeySet ();

	/**
	 * Registers the routes on server. sharedSecret: the merchant's (hmac, X-Shared-Secret, CrKeyCloud
	 * with the reader's key, which is the merchant's secret); apiKey: the cloud API key (MoTo token
	 * login); deviceKey: the key of the HPV1 signature (the device's stored terminal secret, which is
	 * "DO_NOT_TRUST" on a device with no terminal config); virtualTerminal: the serial number the MoTo
	 * transactions are recorded under.
	 */
	public PaymentRoutes (StandInServer server, String sharedSecret, String apiKey, String deviceKey, String virtualTerminal)
	{
		this.sharedSecret = sharedSecret;
		this.apiKey = apiKey;
		this.deviceKey = deviceKey;
		this.virtualTerminal = virtualTerminal;
		route (server, "api.sdkhost.example", 443, "/sdk/financial/v1/tipadjustment", this::tipAdjustment);
		route (server, "cloud.example", 443, "/transactions/", this::status);
		route (server, "txnfeed.payments.example", 443, "/statistics/", this::statistics);
		route (server, "txnfeed.payments.example", 443, "/transactions/aggregate/", this::report);
		route (server, "files.example", 443, "/api/readers/", this::upload);
		route (server, "files.example", 443, "/files/", e -> StandInServer.reply (e, files.containsKey (url (e)) ? 200 : 404, "text/html", files.getOrDefault (url (e), "")));
		route (server, "cnp.payments.example", 444, "/viscus/ecomm/v1/token/", this::token);
		route (server, "cnp.payments.example", 444, "/viscus/ecomm/v1/terminal/config", this::motoConfig);
		route (server, "cnp.example", 444, "/viscus/ecomm/v1/moto/", this::moto);
	}

	private void route (StandInServer server, String host, int port, String prefix, HttpHandler handler)
	{
		server.route (host, port, prefix, e -> {
			requests.add (e.getRequestMethod () + " " + host + e.getRequestURI ().getRawPath ());
			handler.handle (e);
		});
	}

	// SDK API: <tipadjustment><originalGuid/><tipAmount>1.50</tipAmount></tipadjustment>, header hmac = Base64(HMAC-SHA256(secret, body)).
	private void tipAdjustment (HttpExchange e) throws IOException
	{
		String body = StandInServer.body (e);
		if (!base64Hmac (sharedSecret, body).equals (e.getRequestHeaders ().getFirst ("hmac"))) {
			StandInServer.reply (e, 401, "application/xml", "");
			return;
		}
		Transaction t = new Transaction ();
		t.type = "TIP_ADJUSTMENT";
		t.originalGuid = xml (body, "originalGuid");
		t.tip = new BigDecimal (xml (body, "tipAmount"));
		Transaction original = find (t.originalGuid);
		if (original != null) {
			original.tip = original.tip.add (t.tip);
			t.serial = original.serial;
			t.currency = original.currency;
		}
		transactions.add (t);
		StandInServer.reply (e, 200, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><tipadjustment><httpStatus>200</httpStatus>"
			+ "<issuerResponseText>TIP ADJUSTED " + t.tip + "</issuerResponseText><tipAdjustmentGuid>" + t.guid + "</tipAdjustmentGuid></tipadjustment>");
	}

	// Microservices: GET /transactions/{reference}/status, Authorization: HPV1-HMAC-SHA256 over the seven fields of HpHmacSha256.
	private void status (HttpExchange e) throws IOException
	{
		String expected = "HPV1-HMAC-SHA256 " + StandInServer.hmacHex (deviceKey, String.join ("\n", "GET", url (e).toLowerCase (),
			header (e, "x-device-serial"), header (e, "x-device-manufacturer"), header (e, "x-device-model"), header (e, "x-terminal-datetime"), hex (sha256 (new byte[0]))));
		if (!expected.equals (e.getRequestHeaders ().getFirst ("Authorization"))) {
			StandInServer.reply (e, 401, "application/json", "{\"error\":\"signature refused\"}");
			return;
		}
		Matcher m = Pattern.compile ("/transactions/([^/]+)/status").matcher (e.getRequestURI ().getRawPath ());
		Transaction t = m.matches () ? find (URLDecoder.decode (m.group (1), StandardCharsets.UTF_8)) : null;
		if (t == null) {
			StandInServer.reply (e, 404, "application/json", "{\"error\":\"transaction not found\"}");
			return;
		}
		JsonObject r = new JsonObject ();
		r.addProperty ("type", t.type);
		r.addProperty ("finStatus", t.reversed ? "CANCELLED" : "AUTHORISED");
		r.addProperty ("transactionID", t.guid);
		r.addProperty ("transactionReference", t.customerReference);
		r.addProperty ("customerReference", t.customerReference);
		r.addProperty ("originalEFTTransactionID", t.originalGuid);
		r.addProperty ("totalAmount", minor (t.amount.add (t.tip)));
		r.addProperty ("requestedAmount", minor (t.amount));
		r.addProperty ("tipAmount", minor (t.tip));
		if (t.currency != null && t.currency.matches ("[A-Z]{3}"))
			r.addProperty ("currency", t.currency);
		r.addProperty ("cardSchemeName", t.cardType);
		StandInServer.reply (e, 200, "application/json", r.toString ());
	}

	// Statistics feed: POST /statistics/{collection}, the event's properties as JSON; a blank errorMessage takes it.
	private void statistics (HttpExchange e) throws IOException
	{
		String body = StandInServer.body (e);
		if (!crKeyCloudValid (e)) {
			StandInServer.reply (e, 401, "application/json", "{\"errorMessage\":\"CrKeyCloud refused\"}");
			return;
		}
		events.add (e.getRequestURI ().getRawPath ().substring ("/statistics/".length ()) + ": " + body);
		StandInServer.reply (e, 200, "application/json", "{}");
	}

	// Statistics feed, report: POST /transactions/aggregate/{count|sum|group/sum}/{payouts|refundsandreversals}[/{field}], a RequestConfig as JSON.
	private void report (HttpExchange e) throws IOException
	{
		String body = StandInServer.body (e);
		if (!crKeyCloudValid (e)) {
			StandInServer.reply (e, 401, "application/json", "{\"errorMessage\":\"CrKeyCloud refused\"}");
			return;
		}
		JsonObject config = JsonParser.parseString (body).getAsJsonObject ();
		List<String> serials = new ArrayList<> ();
		if (config.has ("terminalSerialNumbers"))
			for (JsonElement s : config.getAsJsonArray ("terminalSerialNumbers"))
				serials.add (s.getAsString ());
		String currency = config.has ("currencyOpts") && config.getAsJsonObject ("currencyOpts").has ("currency") ? config.getAsJsonObject ("currencyOpts").get ("currency").getAsString () : null;
		String start = config.has ("startDate") ? config.get ("startDate").getAsString () : "";
		String end = config.has ("endDate") ? config.get ("endDate").getAsString () : "99999999999999";
		String[] path = e.getRequestURI ().getRawPath ().substring ("/transactions/aggregate/".length ()).split ("/");
		boolean grouped = path[0].equals ("group");
		int i = grouped ? 1 : 0;
		String aggregate = path[i], kind = path[i + 1], field = path.length > i + 2 ? path[i + 2] : "amount";
		List<Transaction> selected = new ArrayList<> ();
		synchronized (transactions) {
			for (Transaction t : transactions)
				if (serials.contains (t.serial) && (currency == null || currency.equals (t.currency)) && t.dateTime.compareTo (start) >= 0 && t.dateTime.compareTo (end) <= 0
					&& !t.reversed && (kind.equals ("payouts") ? t.type.endsWith ("SALE") : t.type.endsWith ("REFUND") || t.type.endsWith ("REVERSAL")))
					selected.add (t);
		}
		JsonObject r = new JsonObject ();
		if (grouped) {
			Map<String, JsonObject> groups = new LinkedHashMap<> ();
			for (Transaction t : selected) {
				JsonObject g = groups.computeIfAbsent (t.cardType + "/" + t.paymentCode, k -> {
					JsonObject key = new JsonObject ();
					key.addProperty ("cardTypeId", t.cardType);
					key.addProperty ("paymentCode", t.paymentCode);
					JsonObject n = new JsonObject ();
					n.add ("key", key);
					n.addProperty ("count", 0);
					n.addProperty ("totalSum", BigDecimal.ZERO);
					return n;
				});
				g.addProperty ("count", g.get ("count").getAsInt () + 1);
				g.addProperty ("totalSum", g.get ("totalSum").getAsBigDecimal ().add (field.equals ("tipAmount") ? t.tip : t.amount));
			}
			JsonArray results = new JsonArray ();
			groups.values ().forEach (results::add);
			r.addProperty ("groupBy", "cardTypeId,paymentCode");
			r.addProperty ("sumAggregation", field);
			r.add ("results", results);
		} else if (aggregate.equals ("count")) {
			r.addProperty ("totalCount", selected.size ());
		} else {
			BigDecimal sum = BigDecimal.ZERO;
			for (Transaction t : selected)
				sum = sum.add (field.equals ("tipAmount") ? t.tip : t.amount);
			r.addProperty ("totalSum", sum);
		}
		StandInServer.reply (e, 200, "application/json", r.toString ());
	}

	// File uploads: POST /api/readers/{serial}/files, header X-Shared-Secret, {content_type, content, name} -> {url, hash}.
	private void upload (HttpExchange e) throws IOException
	{
		String body = StandInServer.body (e);
		if (!sharedSecret.equals (e.getRequestHeaders ().getFirst ("X-Shared-Secret"))) {
			StandInServer.reply (e, 403, "application/json", "{\"error\":\"shared secret refused\"}");
			return;
		}
		JsonObject file = JsonParser.parseString (body).getAsJsonObject ();
		String serial = e.getRequestURI ().getRawPath ().split ("/")[3];
		String content = file.get ("content").getAsString ();
		String url = "https://files.example/files/" + serial + "/" + (files.size () + 1) + "/" + file.get ("name").getAsString ();
		files.put (url, content);
		JsonObject r = new JsonObject ();
		r.addProperty ("url", url);
		r.addProperty ("hash", hex (sha256 (content.getBytes (StandardCharsets.UTF_8))));
		StandInServer.reply (e, 200, "application/json", r.toString ());
	}

	// E-commerce: POST token/login {apiKey, dateTime} or token/refresh {refreshToken}, header hmac -> {accessToken, refreshToken, expiresIn}.
	private void token (HttpExchange e) throws IOException
	{
		String body = StandInServer.body (e);
		JsonObject request = JsonParser.parseString (body).getAsJsonObject ();
		boolean login = e.getRequestURI ().getPath ().endsWith ("/login");
		boolean known = login ? request.has ("apiKey") && apiKey.equals (request.get ("apiKey").getAsString ())
			: request.has ("refreshToken") && tokens.remove ("refresh:" + request.get ("refreshToken").getAsString ());
		if (!base64Hmac (sharedSecret, body).equals (e.getRequestHeaders ().getFirst ("hmac")) || !known) {
			StandInServer.reply (e, 401, "application/json", error ("401", login ? "API key or signature refused" : "refresh token refused", 401));
			return;
		}
		String access = UUID.randomUUID ().toString (), refresh = UUID.randomUUID ().toString ();
		tokens.add (access);
		tokens.add ("refresh:" + refresh);
		StandInServer.reply (e, 200, "application/json", "{\"accessToken\":\"" + access + "\",\"refreshToken\":\"" + refresh + "\",\"expiresIn\":\"3600\"}");
	}

	// E-commerce: GET terminal/config, Authorization: <token> -> {"config": "<MotoConfig>...</MotoConfig>"}.
	private void motoConfig (HttpExchange e) throws IOException
	{
		if (!tokens.contains (String.valueOf (e.getRequestHeaders ().getFirst ("Authorization")))) {
			StandInServer.reply (e, 401, "application/json", error ("1001", "token refused", 401));
			return;
		}
		JsonObject r = new JsonObject ();
		r.addProperty ("config", "<MotoConfig><E0></E0></MotoConfig>");
		StandInServer.reply (e, 200, "application/json", r.toString ());
	}

	// E-commerce: POST moto/{sale|refund|reversal|preauthorization|cancel}, headers Authorization (token) and hmac.
	private void moto (HttpExchange e) throws IOException
	{
		String body = StandInServer.body (e);
		String operation = e.getRequestURI ().getPath ().substring ("/viscus/ecomm/v1/moto/".length ());
		if (!tokens.contains (String.valueOf (e.getRequestHeaders ().getFirst ("Authorization")))) {
			StandInServer.reply (e, 401, "application/json", error ("401", "token refused", 401));
			return;
		}
		if (!base64Hmac (sharedSecret, body).equals (e.getRequestHeaders ().getFirst ("hmac"))) {
			StandInServer.reply (e, 403, "application/json", error ("403", "signature refused", 403));
			return;
		}
		JsonObject request = JsonParser.parseString (body).getAsJsonObject ();
		Transaction original = find (text (request, "originalGuid"));
		if (!text (request, "originalGuid").isEmpty () && (original == null || original.reversed)) {
			StandInServer.reply (e, 404, "application/json", error ("404", "original transaction " + text (request, "originalGuid") + " not found", 404));
			return;
		}
		Transaction t = new Transaction ();
		t.type = "MOTO_" + operation.toUpperCase ();
		t.serial = virtualTerminal;
		t.customerReference = text (request, "customerReference");
		t.originalGuid = text (request, "originalGuid");
		if (original != null && (operation.equals ("reversal") || operation.equals ("cancel"))) {
			original.reversed = true;
			t.amount = original.amount;
			t.currency = original.currency;
			t.cardType = original.cardType;
		} else {
			// A linked refund with no amount refunds the original's amount.
			t.amount = original != null && text (request, "amount").isEmpty () ? original.amount : new BigDecimal (text (request, "amount"));
			t.currency = original != null && text (request, "currency").isEmpty () ? original.currency : text (request, "currency");
			if (original != null && t.amount.compareTo (original.amount) > 0) {
				StandInServer.reply (e, 400, "application/json", error ("400", "refund " + t.amount + " over the original's " + original.amount, 400));
				return;
			}
			t.cardType = original != null ? original.cardType : scheme (text (request, "pan"));
		}
		transactions.add (t);
		String pan = text (request, "pan");
		JsonObject r = new JsonObject ();
		r.addProperty ("guid", t.guid);
		r.addProperty ("amount", t.amount.toPlainString ());
		r.addProperty ("currency", t.currency);
		r.addProperty ("customerReference", t.customerReference);
		r.addProperty ("originalGuid", t.originalGuid);
		r.addProperty ("approvalCode", t.guid.substring (0, 6).toUpperCase ());
		r.addProperty ("issuerResponseCode", "00");
		r.addProperty ("issuerResponseText", "APPROVED");
		r.addProperty ("cardTypeName", t.cardType);
		r.addProperty ("maskedCardNumber", pan.length () > 10 ? pan.substring (0, 6) + "*".repeat (pan.length () - 10) + pan.substring (pan.length () - 4) : "");
		r.addProperty ("expiryDateMMYY", text (request, "expiryDateMMYY"));
		r.addProperty ("serverDateTime", t.dateTime);
		r.addProperty ("terminalDateTime", text (request, "dateTime"));
		StandInServer.reply (e, 200, "application/json", r.toString ());
	}

	/** The recorded transaction whose guid or customer reference is reference, if any. */
	public Transaction find (String reference)
	{
		synchronized (transactions) {
			for (Transaction t : transactions)
				if (!reference.isEmpty () && (t.guid.equals (reference) || t.customerReference.equals (reference)))
					return t;
		}
		return null;
	}

	// CrKeyCloud = serial_type_hex(HMAC-SHA256(secret, serial_type_timestamp)), with the timestamp header.
	private boolean crKeyCloudValid (HttpExchange e)
	{
		String key = String.valueOf (e.getRequestHeaders ().getFirst ("CrKeyCloud"));
		int cut = key.lastIndexOf ('_');
		return cut > 0 && key.substring (cut + 1).equals (StandInServer.hmacHex (sharedSecret, key.substring (0, cut) + "_" + header (e, "timestamp")));
	}

	private static String error (String code, String description, int status)
	{
		JsonObject error = new JsonObject ();
		error.addProperty ("errorCode", code);
		error.addProperty ("errorGuid", UUID.randomUUID ().toString ());
		error.addProperty ("description", description);
		error.addProperty ("httpStatus", status);
		JsonObject r = new JsonObject ();
		r.add ("error", error);
		return r.toString ();
	}

	private static String scheme (String pan)
	{
		return pan.startsWith ("4") ? "VISA" : pan.startsWith ("5") ? "MASTERCARD" : pan.startsWith ("3") ? "AMEX" : "CARD";
	}

	private static long minor (BigDecimal amount)
	{
		return amount.movePointRight (2).longValue ();
	}

	private static String url (HttpExchange e)
	{
		String host = e.getRequestHeaders ().getFirst ("Host");
		String query = e.getRequestURI ().getRawQuery ();
		return "https://" + host + e.getRequestURI ().getRawPath () + (query == null ? "" : "?" + query);
	}

	private static String header (HttpExchange e, String name)
	{
		String value = e.getRequestHeaders ().getFirst (name);
		return value == null ? "" : value.trim ();
	}

	private static String xml (String body, String element)
	{
		Matcher m = Pattern.compile ("<" + element + ">([^<]*)</" + element + ">").matcher (body);
		return m.find () ? m.group (1) : "";
	}

	private static String base64Hmac (String key, String data)
	{
		return Base64.getEncoder ().encodeToString (StandInServer.hmacSha256 (key, data.getBytes (StandardCharsets.UTF_8)));
	}
}
