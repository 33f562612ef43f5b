package server;

import static server.StandInServer.text;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for a payment terminal in cloud mode (a device at the other end of the Pusher channel
 * "private-{serial}-{type}"), plain, written from what the POS side (CloudConnection) sends and
 * reads: it answers client-event-anyDeviceListening with client-event-deviceListening; on a
 * client-event-financialRequest it sends a status (WaitingForCard) and then an end of transaction
 * computed from the request: type from the operation, AUTHORISED, requested and total amount the
 * request's amount in its currency, a transaction id of its own; tokenizeCard and cardPan read the
 * card it is given (a token from it, its masked number). Operations it does not know end in
 * client-event-endOfTransactionResult-error. The result is resent every 3 s until
 * client-event-EotAck-{uuid}. Each answer goes 100 ms later, as over a network.
 */
public final class CloudTerminal implements PusherServer.Member
{
	private static final Map<String, String> TYPES = Map.of ("sale", "SALE", "saleAndTokenizeCard", "SALE_AND_TOKENIZE_CARD",
		"refund", "REFUND", "saleReversal", "VOID_SALE", "refundReversal", "VOID_REFUND", "tokenizeCard", "TOKENIZE_CARD", "cardPan", "CARD_PAN");

	private final PusherServer pusher;
	private final String channel, serial, card;
	private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor ();
	private final Map<String, ScheduledFuture<?>> unacknowledged = new ConcurrentHashMap<> ();
	private int transactions;

	public CloudTerminal (PusherServer pusher, String serial, String type, String card)
	{
		this.pusher = pusher;
		this.serial = serial;
		this.card = card;
		this.channel = "private-" + serial + "-" + type;
		start ();
	}

	/** Switched on: joins its channel. */
	public void start ()
	{
		pusher.join (channel, this);
	}

	/** Switched off: leaves its channel. */
	public void stop ()
	{
		pusher.leave (channel, this);
	}

	private void later (long millis, String event, String data)
	{
		clock.schedule (() -> pusher.trigger (this, channel, event, data), millis, TimeUnit.MILLISECONDS);
	}

	@Override
	public void onEvent (String channel, String event, String data)
	{
		if (event.equals ("client-event-anyDeviceListening")) {
			later (100, "client-event-deviceListening", "{\"SerialNumber\":\"" + serial + "\",\"OperationTimeout\":\"30000\"}");
		} else if (event.equals ("client-event-financialRequest")) {
			JsonObject request = JsonParser.parseString (data).getAsJsonObject ();
			String uuid = request.get ("uuid").getAsString (), operation = request.get ("operation").getAsString ();
			String type = TYPES.get (operation);
			JsonObject result = new JsonObject ();
			if (type == null) {
				result.addProperty ("finStatus", "FAILED");
				result.addProperty ("errorMessage", "Operation " + operation + " not supported by this terminal");
				later (100, "client-event-endOfTransactionResult-error-" + uuid, result.toString ());
				return;
			}
			result.addProperty ("type", type);
			result.addProperty ("finStatus", "AUTHORISED");
			String amount = text (request, "amount"), currency = text (request, "currency");
			if (!amount.isEmpty ()) {
				result.addProperty ("requestedAmount", amount);
				result.addProperty ("totalAmount", amount);
				result.addProperty ("currency", currency);
			}
			result.addProperty ("transactionID", serial + "-" + (++transactions));
			result.addProperty ("originalEFTTransactionID", text (request, "originalTransactionId"));
			if (operation.contains ("okenize"))
				result.addProperty ("cardToken", StandInServer.hmacHex (serial, card).substring (0, 16));
			if (operation.equals ("cardPan"))
				result.addProperty ("maskedCardNumber", card.substring (0, 6) + "*".repeat (card.length () - 10) + card.substring (card.length () - 4));
			later (100, "client-event-currentTransactionStatus-" + uuid, "{\"status\":\"WaitingForCard\",\"message\":\"Present card\"}");
			String eot = "client-event-endOfTransactionResult-success-" + uuid;
			unacknowledged.put (uuid, clock.scheduleAtFixedRate (() -> pusher.trigger (this, channel, eot, result.toString ()), 300, 3000, TimeUnit.MILLISECONDS));
		} else if (event.startsWith ("client-event-EotAck-")) {
			ScheduledFuture<?> resend = unacknowledged.remove (event.substring ("client-event-EotAck-".length ()));
			if (resend != null)
				resend.cancel (false);
		}
	}
}
