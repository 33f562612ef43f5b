/*
 * Runs the host side of the card-reader protocol. handleFrame builds outgoing frames and queues
 * them through the connection's postman, and decodeFrame dispatches each incoming frame to a
 * handler that usually answers by calling handleFrame again. After initialisation the reader's
 * buffer size and pending-result flag are read, the log level is set, and a lost transaction may
 * be recovered. A financial result is held in storedTransactionResult. When it carries receipts,
 * or the reader has challenged us, it is published only after our shared-secret challenge is
 * verified. Connect, send, receive, disconnect and post requests are relayed over a host socket or
 * HTTPS and answered with status frames.
 */
package com.braberix.api;

import com.braberix.api.Frame.Code;
import com.braberix.api.Frame.Status;
import com.braberix.api.Frame.Type;
import com.braberix.api.shared.AsyncTaskWithResultCompletion;
import com.braberix.api.shared.ConverterUtil;
import com.braberix.api.shared.Crypto;
import com.braberix.api.shared.Device;
import com.braberix.api.shared.DeviceStatus;
import com.braberix.api.shared.EventHandler;
import com.braberix.api.shared.LogLevel;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.MapCompat;
import com.braberix.api.shared.Parser;
import com.braberix.api.shared.ParsingRule;
import com.braberix.api.shared.ReceiptsContainer;
import com.braberix.api.shared.SignatureRequest;
import com.braberix.api.shared.StatusInfo;
import com.braberix.api.shared.TransactionResult;
import com.braberix.api.shared.TransactionResultFactory;
import com.braberix.api.shared.TypeOfResult;
import com.braberix.api.shared.Util;
import com.braberix.api.shared.networking.NetworkUtils;
import com.braberix.api.shared.operations.BaseOperation;
import com.braberix.api.shared.operations.OperationWithAmountAndCurrency;
import com.braberix.api.shared.operations.SignatureResultOperation;
import com.braberix.api.shared.operations.SimpleDataHolderOperation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * This class is reponsible for interpreting frames and managing the protocol while in transaction.
 */
public class EftBusinessLogic
{

	/**
	 * Logged by the recovery, sale/refund and tokenization handlers just before they parse the
	 * reader's result.
	 */
	private static final String	AUTHENTICATING_STR			= "Authenticating pos.";
	/**
	 * Fixed size for the initialisation frame, and the fallback maxFrameSize when the reader
	 * reports no COMM_BUFFER_SIZE.
	 */
	private static final int	DEFAULT_PACKAGE_SIZE		= 2048;
	/**
	 * Key of the status entry in the maps handed to the ReceiveResponse case of handleFrame, which
	 * reads it back with toString and parseInt.
	 */
	private static final String	STATUS_KEY					= "Status";
	public static final String	UNABLE_PARSE_FIN_TXN		= "Unable to parse the financial transaction.";
	private static final boolean USEPOSTMESSAGE				= true;

	/**
	 * Shared zero-length payload for frames without data; also the random number held before any
	 * challenge is sent.
	 */
	private static final byte[]	emptyBytes					= new byte[0];	

	/**
	 * The buffer size announced in the initialisation request, as the decimal text "2048".
	 */
	private static final String	DEFAULT_BUFFER_SIZE			= String.valueOf(DEFAULT_PACKAGE_SIZE);

	/**
	 * Set once our challenge is queued; while true, decodeFrame drops every frame except
	 * SharedSecretChallengeResponse. Cleared by reset, by a verified challenge response, and
	 * whenever a result is delivered without a challenge.
	 */
	private boolean				challengeSent;													
	/**
	 * Set when the reader challenges us or asks for a signature; it makes the next financial or
	 * tokenization response trigger our own challenge even when no receipt text is present.
	 */
	private boolean				forceSSChallenge;
	/**
	 * Host connection opened on ConnectRequest and used by send and receive requests; null means
	 * no connection, and the handlers then answer with error statuses.
	 */
	private InternetConnection	internetConnection;
	/**
	 * Taken from the initialisation response; when true, the SetLogLevelResponse step starts
	 * recovery of the lost transaction instead of ending the session.
	 */
	private boolean				isTransactionPending;
	/**
	 * Size passed to Frame.prepare for every outgoing frame except the initialisation request.
	 */
	private int					maxFrameSize;
	/**
	 * The 32 random bytes sent in our last challenge, kept so the reader's HMAC answer can be
	 * checked against them.
	 */
	private byte[]				ourRandomNumber;
	/**
	 * Marks that storedTransactionResult came from recovery, so a verified result is published
	 * through transactionResultReady instead of endOfTransaction.
	 */
	private boolean				recovered;
	private InternetConnectionFactory	internetConnectionFactory;
	/**
	 * Holds a parsed result between the reader's response and the outcome of the challenge; the
	 * invalid-response placeholder until then.
	 */
	private TransactionResult	storedTransactionResult;

	private final EftConnection	connection;
	/**
	 * Charset used to encode command XML and to decode command responses.
	 */
	private final Charset		encoding;

	/**
	 * Starts with no random number, a placeholder invalid result and the default frame size until
	 * the reader reports its own.
	 */
	public EftBusinessLogic(final EftConnection connection, InternetConnectionFactory internetConnectionFactory)
	{
		super();
		this.connection = connection;
		this.encoding = connection.getEncoding();
		this.internetConnectionFactory = internetConnectionFactory;
		this.ourRandomNumber = emptyBytes;
		this.storedTransactionResult = TransactionResultFactory.invalidFinResponse();
		this.maxFrameSize = DEFAULT_PACKAGE_SIZE;
	}

	/**
	 * Every frame queued by this class goes through this postman.
	 */
	public EftPostman getPostman()
	{
		return this.connection.getPostman();
	}

	public EventHandler getEventHandler()
	{
		return EventHandler.getInstance();
	}

	/**
	 * Reset all variables to their initial values so a new transaction/recovery can be attepmted.
	 */
	public void reset()
	{
		// Only the per-transaction flags and stored result are cleared; frame size, pending flag,
		// host connection and the last random number are kept.
		this.storedTransactionResult = TransactionResultFactory.invalidFinResponse();
		this.challengeSent = false;
		this.forceSSChallenge = false;
		this.recovered = false;
	}

	/**
	 * First logic step: sends the initialisation request to the card reader.
	 */
	public void init()
	{
		// The reply is handled by decodeInitialisationResponseFrame, which starts the rest of the
		// start-up chain.
		handleFrame(Code.InitialisationRequest, null);
	}

	private boolean enqueueFrames(final List<Frame> frames)
	{
		// The boolean from the postman is what handleFrame and the decode handlers return.
		return getPostman().addToWriteQueue(frames);
	}

	/**
	 * Handle the building to and enqueue of the appropriate frames depending on the
	 * code passed.
	 *
	 * @param requestCode the code of the frame
	 * @param requestData a possible data payload accompanying the request
	 *
	 * @return true if everything can be sent
	 */
	public boolean handleFrame(final Code requestCode, final BaseOperation requestData)
	{
		boolean result = false;
		// Cleared for every outgoing frame, so a signature wait ends once any frame, including the
		// signature answer, is sent.
		this.connection.setWaitingForSignature(false);
		switch (requestCode)
		{
			case CardTokenizationRequest:
				result = enqueueFrames(new Frame(requestCode,
						EftCommandParser.buildCardTokenizationRequest(requestData), Status.Unknown, Type.SingleFrame)
								.prepare(getMaxFrameSize()));
				break;
			case CommandRequest:
				// The operation is serialised to XML and encoded with the connection's charset;
				// the reply is handled by handleCommandResponse.
				result = enqueueFrames(new Frame(requestCode, ConverterUtil.convertToXml(requestData).getBytes(this.encoding))
						.prepare(getMaxFrameSize()));
				break;
			case ConnectResponse:
			case DisconnectResponse:
			case SendResponse:
				// requestData must wrap an Integer status, as the decode handlers pass
				// status.getValue(); any other type fails the cast with ClassCastException.
				final SimpleDataHolderOperation statusfromCardreader = (SimpleDataHolderOperation) requestData;
				final int status = (Integer) statusfromCardreader.getData();
				result = enqueueFrames(
						new Frame(requestCode, emptyBytes, Frame.Status.getStatus(status), Type.SingleFrame)
								.prepare(getMaxFrameSize()));
				break;
			case FinancialInitialisationRequest:
			case RecoverLostTransactionRequest:
				// Both requests carry no payload; only the code tells the reader what is wanted.
				result = enqueueFrames(new Frame(requestCode, emptyBytes).prepare(getMaxFrameSize()));
				break;
			case GetLogInfoRequest:
				result = enqueueFrames(new Frame(requestCode, emptyBytes).prepare(getMaxFrameSize()));
				break;
			case IdleStateRequest:
				result = enqueueFrames(new Frame(requestCode, EftCommandParser.buildIdleStateRequest(),
						Frame.Status.Unknown, Type.SingleFrame).prepare(getMaxFrameSize()));
				break;
			case InitialisationRequest:
				Logger.INSTANCE.log(LogLevel.Debug, "Init request with XML added. usePostMessage = "+USEPOSTMESSAGE);
				// Prepared with the fixed default size instead of maxFrameSize, so a size learned
				// from an earlier initialisation response does not apply to this frame.
				result = enqueueFrames(new InitRequestFrame(EftCommandParser.buildInitRequest("7.1004.3",DEFAULT_BUFFER_SIZE,USEPOSTMESSAGE)).prepare(DEFAULT_PACKAGE_SIZE));
				break;
			case RefundReversalRequest:
			case RefundRequest:
			case SaleReversalRequest:
			case SaleRequest:
				try
				{
					// requestData must be an OperationWithAmountAndCurrency; if building the
					// request throws IllegalArgumentException, the message is logged, nothing is
					// queued and false is returned.
					result = enqueueFrames(new Frame(requestCode, EftCommandParser
							.buildTransactionRequest((OperationWithAmountAndCurrency) requestData), Frame.Status.Unknown,
							Type.SingleFrame).prepare(getMaxFrameSize()));
				}
				catch (final IllegalArgumentException ex)
				{
					Logger.INSTANCE.info(ex.getMessage());
				}
				break;
			case ReceiveResponse:
				// requestData wraps a map with an optional "data" byte array and a status under
				// STATUS_KEY, as built by the receive and post handlers.
				final SimpleDataHolderOperation fromCardReader = (SimpleDataHolderOperation) requestData;
				@SuppressWarnings("unchecked")
				final Map<String, Object> response = (Map<String, Object>) fromCardReader.getData();
				final byte[] data = (byte[]) response.get("data");
				final int status2 = Integer.parseInt(response.get(STATUS_KEY).toString());

				final Frame frame = new Frame(Code.ReceiveResponse, emptyBytes, Frame.Status.getStatus(status2),
						Type.SingleFrame);
				// With data, the payload is a length field from Util.intToBinary(data.length, 4)
				// followed by the bytes; for 300 received bytes the field encodes 300 and the 300
				// bytes follow. Without data only the status is sent.
				if (data != null)
				{
					frame.appendData(Util.intToBinary(data.length, 4));
					frame.appendData(data);
				}
				result = enqueueFrames(frame.prepare(getMaxFrameSize()));
				break;
			case SetLogLevelRequest:
				// requestData is not read here; the level sent is LogLevel.None.
				final int frameData = LogLevel.None.getLevel();
				result = enqueueFrames(
						new Frame(requestCode, Util.intToBinary(frameData, 1), Frame.Status.Unknown, Type.SingleFrame)
								.prepare(getMaxFrameSize()));
				break;
			case SharedSecretChallengeRequest:
				// A new 32-byte number is drawn for each challenge and kept for verification; from
				// here on decodeFrame ignores everything but the reader's challenge response.
				this.ourRandomNumber = Crypto.getRandomBytes(32);
				final byte[] challengeRequest = EftCommandParser.buildSharedSecretChallengeRequest(this.ourRandomNumber);

				result = enqueueFrames(
						new Frame(Code.SharedSecretChallengeRequest, challengeRequest, Frame.Status.Unknown,
								Type.SingleFrame).prepare(getMaxFrameSize()));
				this.challengeSent = true;
				break;
			case SharedSecretChallengeResponse:
				// The reader's challenge bytes are combined with the device's encrypted shared
				// secret to build the answer, sent with EFT_SUCCESS.
				final byte[] challengeData = (byte[]) ((SimpleDataHolderOperation) requestData).getData();
				final byte[] truncatedChallenge = EftCommandParser.buildSharedSecretChallengeResponse(
						this.connection.getDevice().getEncryptedSharedSecret(), challengeData);
				result = enqueueFrames(new Frame(requestCode, truncatedChallenge, Frame.Status.EFT_SUCCESS,
						Type.SingleFrame).prepare(getMaxFrameSize()));
				break;
			case SignatureRequiredResponse:
				// Boolean.parseBoolean treats only "true", in any case, as approval; any other
				// text or null sends EFT_INVALID_SIGNATURE.
				final boolean approved = Boolean.parseBoolean(((SignatureResultOperation) requestData).getData());
				result = enqueueFrames(new Frame(requestCode, emptyBytes,
						approved ? Frame.Status.EFT_SUCCESS : Frame.Status.EFT_INVALID_SIGNATURE, Type.SingleFrame)
								.prepare(getMaxFrameSize()));
				break;
			case ResetLogInfoRequest:
				// No frame is queued for these two codes, so false is returned.
				Logger.INSTANCE.debug(requestCode.toString() + " has not been implemented");
				break;
			case Unknown:
				Logger.INSTANCE.debug(requestCode.toString() + " what is happening?");
				break;
			case ReceiveRequest:
			case SendRequest:
			case ConnectRequest:
			case DisconnectRequest:
			case GetLogInfoResponse:
			case PostRequest:
			case InitialisationResponse:
			// Codes the reader sends to us are never built here; they fall through and return
			// false.
			default:
				break;
		}
		return result;
	}

	/**
	 * When a frames arrives the protocol logic will perform the appropriate steps depending on the type of frame.
	 */
	@SuppressWarnings("unchecked")
	public boolean decodeFrame(final Frame frame)
	{
		boolean result = false;
		// Cleared for each incoming frame; only the SignatureRequiredRequest case sets it again
		// further down.
		this.connection.setWaitingForSignature(false);
		// Discard any message until the challenge response has been received
		if (this.challengeSent && (frame.getCode() != Code.SharedSecretChallengeResponse))
		{
			Logger.INSTANCE.info("Ignoring card reader because it hasn't authenticated itself properly");
			return false;
		}
		
		Logger.INSTANCE.debug("Decoding: "+frame.getCode().name());
		
		switch (frame.getCode())
		{
			case CardTokenizationResponse:
				result = decodeCardTokenizationResponseFrame(frame);
				break;
			case CommandResponse:
				// The in-transaction flag is cleared whether or not the command response was
				// valid.
				result = handleCommandResponse(frame);
				getPostman().setInTransaction(false);
				break;
			case ConnectRequest:
				result = decodeConnectRequesFrame(frame);
				break;
			case EventInfoResponse:
				// The cancel permission is updated before the status event fires, so listeners see
				// the current value.
				final Map<String, String> map = EftCommandParser.parseEventInfoResponse(frame);
				final StatusInfo statusInfo = new StatusInfo(map);
				this.connection.setCancelAllowed(statusInfo.isCancelAllowed());
				getEventHandler().currentTransactionStatus(statusInfo, connection.getDevice());
				result = true;
				break;
			case DisconnectRequest:
				result = decodeDisconnectRequestFrame();
				break;
			case FinancialInitialisationResponse:
				result = decodeFinancialInitialisationResponse(frame);
				break;
			case GetLogInfoResponse:
				// This answers the log request queued after a result is delivered; the
				// in-transaction flag is cleared here.
				final String logMap = EftCommandParser.parseLogResponse(frame);
				getEventHandler().deviceLogsReady(logMap, connection.getDevice());
				getPostman().setInTransaction(false);
				result = true;
				break;
			case InitialisationResponse:
				result = decodeInitialisationResponseFrame(frame);
				break;
			case PostRequest:
				result = decodePostRequestFrame(frame);
				break;
			case ReceiveRequest:
				result = decodeReceiveRequesFrame(frame);
				break;
			case RecoverLostTransactionResponse:
				result = decodeRecoverLostTransactionResponseFrame(frame);
				break;
			case RefundResponse:
			case SaleResponse:
			case SaleReversalResponse:
			case RefundReversalResponse:
				result = decodeSaleOrRefundResponseFrame(frame);
				break;
			case SendRequest:
				result = decodeSendRequestFrame(frame);
				break;
			case SetLogLevelResponse:
				result = decodeSetLogLevelResponseFrame();
				break;
			case SharedSecretChallengeRequest:
				// The reader challenged us, so our own challenge is forced on the next financial
				// or tokenization response before it is answered.
				this.forceSSChallenge = true;
				final byte[] mt = EftCommandParser.parseSharedSecretChallengeRequest(frame);

				result = handleFrame(
						Frame.Code.SharedSecretChallengeResponse, new SimpleDataHolderOperation(mt));
				break;
			case SharedSecretChallengeResponse:
				result = decodeSharedSecretChallengeResponseFrame(frame);
				break;
			case SignatureRequiredRequest:
				this.forceSSChallenge = true;
				// The signature answer comes back through handleFrame with
				// SignatureRequiredResponse, which clears the waiting flag again.
				final Map<String, String> signatureMap = EftCommandParser.parseSignatureRequest(frame);
				this.connection.setWaitingForSignature(true);
				getEventHandler().signatureRequired(new SignatureRequest(signatureMap), connection.getDevice());
				result = true;
				break;
			case IdleStateResponse:
				// No reply is queued for the idle state response, so false is returned.
				getPostman().setInTransaction(false);
				break;
			case ResetLogInfoResponse:
				Logger.INSTANCE.debug(frame.getCode().toString() + " has not been implemented");
				getPostman().setInTransaction(false);
				break;
			case CardTokenizationRequest:
			case CommandRequest:
			case ConnectResponse:
			case DisconnectResponse:
			case FinancialInitialisationRequest:
			case GetLogInfoRequest:
			case IdleStateRequest:
			case InitialisationRequest:
			case ReceiveResponse:
			case RecoverLostTransactionRequest:
			case RefundReversalRequest:
			case RefundRequest:
			case ResetLogInfoRequest:
			case SaleReversalRequest:
			case SaleRequest:
			case SendResponse:
			case SetLogLevelRequest:
			case SignatureRequiredResponse:
			case Unknown:
			default:
				// Codes that only this side sends are logged and ignored, returning false.
				Logger.INSTANCE.debug(frame.getCode().toString() + " unknown!!!!");
				break;
		}
		return result;
	}

	/**
	 * @param frame
	 * @return true if a frame could be properly constructed and sent to the EFT Device.
	 */
	private boolean decodeInitialisationResponseFrame(final Frame frame)
	{
		// The status is published before the buffer size and pending flag are read.
		final Map<String, String> infoMap = EftCommandParser.parseInitialisationResponse(frame);
		Logger.INSTANCE.full("InitialisationResponse: " + infoMap);
		final StatusInfo statusInfo = new StatusInfo(infoMap);
		getEventHandler().currentTransactionStatus(statusInfo, connection.getDevice());

		final String bufferSize = infoMap.get("COMM_BUFFER_SIZE");
		// For COMM_BUFFER_SIZE "4096", later frames are prepared with 4096; a blank or missing
		// value falls back to 2048. Non-numeric text throws NumberFormatException from
		// Integer.parseInt.
		if (Util.isNotBlank(bufferSize))
		{
			setMaxFrameSize(Integer.parseInt(bufferSize));
		}
		else
		{
			setMaxFrameSize(DEFAULT_PACKAGE_SIZE);
		}

		final String pending = infoMap.get("TransactionResultPending");
		// Only "true", in any case, marks a pending result; a blank value resets the flag to
		// false.
		if (Util.isNotBlank(pending))
		{
			this.isTransactionPending = Boolean.parseBoolean(pending);
		}
		else
		{
			this.isTransactionPending = false;
		}

		// Next step: the log level; its response decides whether recovery runs.
		return handleFrame(Code.SetLogLevelRequest, new SimpleDataHolderOperation(LogLevel.None));
	}

	/**
	 * @param frame
	 * @return true if a frame could be properly constructed and sent to the EFT Device.
	 */
	private boolean decodeRecoverLostTransactionResponseFrame(final Frame frame)
	{
		boolean result;

		// A shared-secret mismatch ends the flow at once with the invalid-secret result.
		if (Status.EFT_SHARED_SECRET_INVALID.equals(frame.getStatus()))
		{
			return handleSharedSecretInvalid();
		}

		Logger.INSTANCE.info(AUTHENTICATING_STR);
		try
		{
			// The pending flag is cleared only when parsing succeeds; on a parse failure it keeps
			// its value and the invalid placeholder is stored.
			final Map<String, String> parsedFin = EftCommandParser.parseFinancialResponse(frame);
			this.storedTransactionResult = TransactionResultFactory.getTransactionResultFromTransaction(parsedFin);
			this.isTransactionPending = false;
		}
		catch (final Exception ex)
		{
			Logger.INSTANCE.log(LogLevel.Debug, UNABLE_PARSE_FIN_TXN);
			this.storedTransactionResult = TransactionResultFactory.invalidFinResponse();
		}

		// A forced challenge or any receipt text sends our challenge first; recovered routes the
		// later verified result to transactionResultReady.
		if (this.forceSSChallenge
				|| (Util.isNotBlank(this.storedTransactionResult.getMerchantReceipt()) == true)
				|| (Util.isNotBlank(this.storedTransactionResult.getCustomerReceipt()) == true))
		{
			this.forceSSChallenge = false;
			this.recovered = true;
			result = handleFrame(Code.SharedSecretChallengeRequest, null);
		}
		else
		{
			// No receipts and no forced challenge: the result is published at once, the challenge
			// gate is cleared, and the log request follows.
			getEventHandler().transactionResultReady(this.storedTransactionResult, connection.getDevice());

			this.challengeSent = false;

			result = handleFrame(Code.GetLogInfoRequest, null);
		}
		return result;
	}

	/**
	 * @param frame
	 * @return true if a frame could be properly constructed and sent to the EFT Device.
	 */
	private boolean decodeSaleOrRefundResponseFrame(final Frame frame)
	{
		boolean result;
		// Same shared-secret check as recovery; the result is reported through endOfTransaction.
		if (frame.getStatus().equals(Frame.Status.EFT_SHARED_SECRET_INVALID))
		{
			return handleSharedSecretInvalid();
		}

		Logger.INSTANCE.info(AUTHENTICATING_STR);
		try
		{
			// A parse failure replaces the stored result with the invalid placeholder, which then
			// goes through the same receipt check.
			final Map<String, String> parsedFin = EftCommandParser.parseFinancialResponse(frame);
			this.storedTransactionResult = TransactionResultFactory.getTransactionResultFromTransaction(parsedFin);
		}
		catch (final Exception ex)
		{
			Logger.INSTANCE.log(LogLevel.Debug, UNABLE_PARSE_FIN_TXN);
			this.storedTransactionResult = TransactionResultFactory.invalidFinResponse();
		}

		// recovered is left untouched, so after a verified challenge this result is reported
		// through endOfTransaction.
		if (this.forceSSChallenge
				|| (Util.isNotBlank(this.storedTransactionResult.getMerchantReceipt()) == true)
				|| (Util.isNotBlank(this.storedTransactionResult.getCustomerReceipt()) == true))
		{
			this.forceSSChallenge = false;
			result = handleFrame(Code.SharedSecretChallengeRequest, null);
		}
		else
		{
			// Reported without a challenge, then logs are requested; their response clears the
			// in-transaction flag.
			endOfTransaction(this.storedTransactionResult, connection.getDevice());

			this.challengeSent = false;

			result = handleFrame(Code.GetLogInfoRequest, null);
		}
		return result;
	}

	/**
	 * Delivers the final result to the event handler, either directly or after uploading receipts.
	 */
	private void endOfTransaction(final TransactionResult transactionResult, final Device device) {

		if (com.braberix.api.shared.Config.RECEIPTS_AS_URLS) {

			// The upload is keyed by the device serial number and the encrypted shared secret; the
			// event fires from the callback, so it can come after this method returns.
			NetworkUtils.uploadReceipts(transactionResult.getDeviceStatus().getSerialNumber(), device.getEncryptedSharedSecret(),
					transactionResult, new AsyncTaskWithResultCompletion<ReceiptsContainer>() {
						@Override
						public void completed(ReceiptsContainer receiptsContainer) {
							// On success the receipt fields are replaced with what the upload
							// returned before the result is reported.
							transactionResult.setMerchantReceipt(receiptsContainer.getMerchantReceipt());
							transactionResult.setCustomerReceipt(receiptsContainer.getCustomerReceipt());
							getEventHandler().endOfTransaction(transactionResult, device);
						}

						@Override
						public void failed(String error) {
							// Finish the transaction without informing of any receipts (merchant or customer)
							getEventHandler().endOfTransaction(transactionResult, device);
						}
					});
		}
		else {
			// With receipts not configured as URLs, the result is reported at once as it is.
			getEventHandler().endOfTransaction(transactionResult, device);
		}
	}

	/**
	 * @param frame
	 * @return true if a frame could be properly constructed and sent to the EFT Device.
	 */
	private boolean decodeConnectRequesFrame(final Frame frame)
	{
		// The device parsed from the frame picks the host connection that the factory builds.
		final Device device = EftCommandParser.parseHostConnect(frame);
		// Any earlier connection is closed first, so at most one host connection stays open.
		if (this.internetConnection != null)
		{
			this.internetConnection.close(false);
			this.internetConnection = null;
		}
		this.internetConnection = this.internetConnectionFactory.getInternetConnection(device);
		Frame.Status status;
		// A null connection from the factory or a failed open both answer EFT_CONNECT_ERROR.
		if ((this.internetConnection != null) && this.internetConnection.open())
		{
			status = Frame.Status.EFT_SUCCESS;
		}
		else
		{
			status = Frame.Status.EFT_CONNECT_ERROR;
		}

		return handleFrame(Code.ConnectResponse, new SimpleDataHolderOperation(status.getValue()));
	}

	/**
	 * @param frame
	 * @return true if a frame could be properly constructed and sent to the EFT Device.
	 */
	private boolean decodeSendRequestFrame(final Frame frame)
	{
		// Stays an error when there is no connection, when write returns false, or when it throws.
		Frame.Status status = Frame.Status.EFT_SENDING_ERROR;
		if (this.internetConnection != null)
		{
			final HostData data = EftCommandParser.parseHostSend(frame);
			// The reader gives the timeout in seconds; 30 becomes 30000 ms.
			final int timeoutMs = data.getTimeout() * 1000;
			this.internetConnection.setWriteTimeout(timeoutMs);
			boolean success;
			try
			{
				success = this.internetConnection.write(data.getData());
			}
			catch (final IOException ex)
			{
				Logger.INSTANCE.log(LogLevel.Debug, "Unable to write to internet connection. Reason: " + ex.getMessage());
				success = false;
			}
			if (success)
			{
				status = Frame.Status.EFT_SUCCESS;
			}
		}

		return handleFrame(Code.SendResponse, new SimpleDataHolderOperation(status.getValue()));
	}

	/**
	 * @param frame
	 * @return true if a frame could be properly constructed and sent to the EFT Device.
	 */
	private boolean decodeReceiveRequesFrame(final Frame frame)
	{
		if (this.internetConnection != null)
		{
			final HostData data = EftCommandParser.parseHostReceive(frame);
			// Received bytes are collected here across reads, so data from several reads goes back
			// in one response.
			final ByteArrayOutputStream stream = new ByteArrayOutputStream();
			Frame.Status status = Frame.Status.EFT_SUCCESS;
			final int timeoutMs = data.getTimeout() * 1000;
			this.internetConnection.setReadTimeout(timeoutMs);
			final int bufferSize = 1024;
			final byte[] buffer = new byte[bufferSize];
			int size = 0;
			// Reads 1024-byte chunks until a read returns zero or less; 2500 arriving bytes give
			// reads of 1024, 1024 and 452, then a read of zero or less ends the loop. An
			// IOException also ends it, keeping the bytes already read.
			do
			{
				try
				{
					size = this.internetConnection.read(buffer);
					if (size > 0)
					{
						stream.write(buffer, 0, size);
					}
				}
				catch (final IOException ex)
				{
					Logger.INSTANCE.log(LogLevel.Debug, "Unable to read from internet connection. Reason: " + ex.getMessage());
					break;
				}
			} while (size > 0);
			// Nothing read marks EFT_RECEIVING_ERROR, but the response is still sent, with the
			// empty data.
			if (stream.size() <= 0)
			{
				status = Frame.Status.EFT_RECEIVING_ERROR;
			}

			final Map<String, Object> bytes = Util.simpleDataMap(stream.toByteArray());
			bytes.put(STATUS_KEY, status.getValue());
			return handleFrame(Code.ReceiveResponse, new SimpleDataHolderOperation(bytes));
		}

		// Without a host connection the response carries EFT_PROCESSING_ERROR and no data.
		final Frame.Status status = Frame.Status.EFT_PROCESSING_ERROR;
		final Map<String, Object> bytes = new HashMap<>();
		bytes.put(STATUS_KEY, status.getValue());

		return handleFrame(Code.ReceiveResponse, new SimpleDataHolderOperation(bytes));
	}

	/**
	 * @return true if a frame could be properly constructed and sent to the EFT Device.
	 */
	private boolean decodeDisconnectRequestFrame()
	{
		// Stays a processing error when there is no connection or when close returns false.
		Frame.Status status = Frame.Status.EFT_PROCESSING_ERROR;
		if (this.internetConnection != null)
		{
			if (this.internetConnection.close(false))
			{
				status = Frame.Status.EFT_SUCCESS;
			}
			// The reference is dropped even if close failed, so a later connect request opens a
			// new connection.
			this.internetConnection = null;
		}
		return handleFrame(Code.DisconnectResponse, new SimpleDataHolderOperation(status.getValue()));
	}

	/**
	 * @param frame
	 * @return true if a frame could be properly constructed and sent to the EFT Device.
	 */

	private boolean decodePostRequestFrame(final Frame frame)
	{
		Logger.INSTANCE.log(LogLevel.Debug, "Processing PostRequest");

		Logger.INSTANCE.debug(Util.bytesToHexString(frame.getData()));

		PostData pt = EftCommandParser.parseHostPost(frame);

		// The post payload is a raw HTTP request: the header is everything before the first blank
		// line and the body is everything after it.
		String dataToPost = extractHeaderFromDataPart(pt.getData());
		byte[] data = extractDataFromDataPart(pt.getData(), dataToPost);

		// The URL joins https, the main host and port from the frame, and the path from the
		// request line.
		String specificUrl = extractHttpRequestUrl(pt, dataToPost);

		HttpPostResponse response;
		ResponseToCardReader responseToCardReader;
		HttpURLConnection urlConnection = null;

		try
		{
			// Any exception here, including a failed cast to HttpsURLConnection, answers with
			// EFT_PROCESSING_ERROR.
			urlConnection = (HttpsURLConnection) HttpConnectionHandler.postToUrl(specificUrl, data);
			response = HttpConnectionHandler.readResponse(urlConnection);

			responseToCardReader = generateResponseToCardReader(response);
		}
		catch (Exception e)
		{
			Logger.INSTANCE.log(LogLevel.Debug, "Caught exception in post code: " + e.toString());
			responseToCardReader = new ResponseToCardReader(Status.EFT_PROCESSING_ERROR);
		}
		finally
		{
			// Disconnecting in finally releases the connection on both the success and the error
			// path.
			if (urlConnection != null)
			{
				urlConnection.disconnect();
			}
		}

		// The HTTP answer goes back to the reader as a ReceiveResponse frame.
		return handleFrame(Code.ReceiveResponse, new SimpleDataHolderOperation(responseToCardReader.toMap()));
	}

	/**
	 * @return true if a frame could be properly constructed and sent to the EFT Device.
	 */
	private boolean decodeSetLogLevelResponseFrame()
	{
		boolean result;
		Logger.INSTANCE.full("Succesfully set the logging level");
		// A pending result starts recovery, so the in-transaction flag stays set until that flow
		// finishes.
		if (this.isTransactionPending)
		{
			Logger.INSTANCE.full("There is a pending TransactionResult");
			Logger.INSTANCE.full("Auto recovering the TransactionResult");
			return handleFrame(Code.RecoverLostTransactionRequest, null);
		}
		else
		{
			// With nothing to recover, start-up ends here and the in-transaction flag is cleared.
			getPostman().setInTransaction(false);
			result = false;
		}
		
		return result;
	}

	/**
	 * @param frame
	 * @return true if a frame could be properly constructed and sent to the EFT Device.
	 */
	private boolean decodeSharedSecretChallengeResponseFrame(final Frame frame)
	{
		// If the reader's answer cannot be parsed, both fields stay empty so the HMAC check below
		// fails instead of throwing on null.
		byte[] mtInfoData = emptyBytes;
		byte[] ztInfoData = emptyBytes;
		try
		{
			final Map<String, byte[]> challengeResponse = EftCommandParser.parseSharedSecretChallengeResponse(frame);
			mtInfoData = challengeResponse.get(ParsingRule.Mx_INFO_DATA.getName());
			ztInfoData = challengeResponse.get(ParsingRule.Zx_INFO_DATA.getName());
		}
		catch (final Exception ex)
		{
			Logger.INSTANCE.log(LogLevel.Debug,
					"This exception is handled. Card reader has not been configured with a shared secret");
		}
		try
		{
			boolean verified = false;
			try
			{
				// Checks the reader's HMAC over our random number and its two fields, keyed by the
				// device's shared secret decoded from hex; a throw leaves verified false.
				verified = Crypto.verifyHmac(this.ourRandomNumber, mtInfoData, ztInfoData, Util.hexToBytes(this.connection.getDevice().getEncryptedSharedSecret()));
			}
			catch (final Exception e)
			{
				// A shared secret that cannot be used counts as a failed check, so the result is still reported.
				Logger.INSTANCE.info("Unable to verify the card reader's challenge response");
			}
			if (verified)
			{
				Logger.INSTANCE.info("Card reader authenticated.");

				// A recovered result goes to transactionResultReady and the flag is cleared;
				// otherwise the stored result ends the transaction.
				if (this.recovered)
				{
					getEventHandler().transactionResultReady(this.storedTransactionResult, this.connection.getDevice());
					this.recovered = false;
				}
				else
				{
					endOfTransaction(storedTransactionResult, connection.getDevice());
				}

				// The gate is opened only after a verified answer, so the log request and its
				// response get through decodeFrame.
				this.challengeSent = false;

				return handleFrame(Code.GetLogInfoRequest, null);
			}
			else
			{
				Logger.INSTANCE
						.info("Card reader failed to authenticate it self properly. We will now ignore the card reader");
				// On failure the tampered-reader result is reported instead of the stored one;
				// challengeSent stays true, so later frames other than a challenge response are
				// dropped until reset.
				if (this.recovered)
				{
					getEventHandler().transactionResultReady(TransactionResultFactory.tamperedCardReader(), connection.getDevice());
					this.recovered = false;
				}
				else
				{
					endOfTransaction(TransactionResultFactory.tamperedCardReader(), connection.getDevice());
				}
				return false;
			}
		}
		catch (final Exception e)
		{
			Logger.INSTANCE.info("Unable to authenticate card reader. We will now ignore the card reader");
			return false;
		}
	}

	/**
	 * @param frame
	 * @return true if a frame could be properly constructed and sent to the EFT Device.
	 */
	private boolean decodeCardTokenizationResponseFrame(final Frame frame)
	{
		// Same shared-secret check and challenge decision as sale and refund responses, using the
		// tokenization parser.
		if (Frame.Status.EFT_SHARED_SECRET_INVALID.equals(frame.getStatus()))
		{
			return handleSharedSecretInvalid();
		}

		Logger.INSTANCE.info(AUTHENTICATING_STR);
		try
		{
			final Map<String, String> parsedFin = EftCommandParser.parseCardTokenizationResponse(frame);
			this.storedTransactionResult = TransactionResultFactory.getTransactionResultFromTransaction(parsedFin);
		}
		catch (final Exception ex)
		{
			Logger.INSTANCE.log(LogLevel.Debug, "Unable to parse card tokenization transaction");
			this.storedTransactionResult = TransactionResultFactory.invalidFinResponse();
		}

		if (this.forceSSChallenge
				|| (Util.isNotBlank(this.storedTransactionResult.getMerchantReceipt()) == true)
				|| (Util.isNotBlank(this.storedTransactionResult.getCustomerReceipt()) == true))
		{
			this.forceSSChallenge = false;
			// recovered is not set, so a verified tokenization result is reported through
			// endOfTransaction.
			return handleFrame(Code.SharedSecretChallengeRequest, null);
		}
		else
		{
			endOfTransaction(this.storedTransactionResult, connection.getDevice());

			this.challengeSent = false;

			return handleFrame(Code.GetLogInfoRequest, null);
		}
	}

	/**
	 * @param frame
	 * @return always true.
	 */
	private boolean decodeFinancialInitialisationResponse(final Frame frame)
	{
		// The in-transaction flag is cleared before parsing, so it is cleared even when parsing
		// fails.
		getPostman().setInTransaction(false);
		try
		{
			final Map<String, String> parsedFin = EftCommandParser.parseFinancialResponse(frame);
			this.storedTransactionResult = TransactionResultFactory.getTransactionResultFromTransaction(parsedFin);
			// The result is reported only when parsing succeeds; on failure the invalid
			// placeholder is stored but not reported.
			endOfTransaction(this.storedTransactionResult, connection.getDevice());
			this.challengeSent = false;
		}
		catch (final Exception ex)
		{
			Logger.INSTANCE.log(LogLevel.Debug, UNABLE_PARSE_FIN_TXN);
			this.storedTransactionResult = TransactionResultFactory.invalidFinResponse();
		}
		return true;
	}

	private boolean handleSharedSecretInvalid()
	{

		Logger.INSTANCE.info("Card reader was unable to authenticate us (mismatch in shared secrets).");
		// Reports the invalid-secret result, opens the challenge gate, clears the in-transaction
		// flag, then asks for financial initialisation.
		endOfTransaction(TransactionResultFactory.invalidSSResult(), connection.getDevice());

		this.challengeSent = false;

		getPostman().setInTransaction(false);

		return handleFrame(Code.FinancialInitialisationRequest, null);
	}

	/**
	 * @param frame
	 * @return true if a valid command response was reported.
	 */
	private boolean handleCommandResponse(final Frame frame)
	{
		// The payload is decoded with the connection charset; a blank payload is rejected before
		// XML parsing.
		final String payload = new String(frame.getData(), this.encoding);
		if (Util.isBlank(payload))
		{
			Logger.INSTANCE.info("Error, blank xml in command response");
			return false;
		}

		final Map<String, String> parsedData = Parser.xmlToMap(payload);

		// topLevelElement decides the result type; a missing key or an unknown element ends in the
		// invalid-XML log and false.
		if (parsedData.containsKey("topLevelElement"))
		{
			final DeviceStatus deviceStatus = new DeviceStatus(parsedData);
			final String responseType = MapCompat.getOrDefault(parsedData,"topLevelElement","");
			switch (responseType)
			{
				case "getStatusResponse":
					getEventHandler().reportResult(TypeOfResult.STATUS, "", deviceStatus, connection.getDevice());
					return true;
				case "getBluetoothNameResponse":
					getEventHandler().reportResult(TypeOfResult.BLUETOOTHNAME, "", deviceStatus, connection.getDevice());
					return true;
				case "getReportResponse":
					// For getReportResponse, StatusMessage must equal "Success" in any case and
					// Data must be present; Data is then reported as the EMV configuration.
					if(MapCompat.getOrDefault(parsedData,"StatusMessage","").equalsIgnoreCase("Success") && parsedData.containsKey("Data")) {
						getEventHandler().reportResult(TypeOfResult.EMVCONFIGURATION, MapCompat.getOrDefault(parsedData, "Data", ""), deviceStatus, connection.getDevice());
						return true;
					}
					Logger.INSTANCE.info("getReportResponse received but no valid data");
					return false;
				default:
					break;
			}
		}

		Logger.INSTANCE.info("Error, invalid xml in command response");
		return false;
	}
	
	public int getMaxFrameSize()
	{
		return this.maxFrameSize;
	}

	/**
	 * @return true if there is any stored TransactionResult to be processed.
	 */
	public boolean isTransactionResultPending()
	{
		return this.isTransactionPending;
	}

	/**
	 * Set from the initialisation response; it applies to all later frames except the
	 * initialisation request.
	 */
	public void setMaxFrameSize(final int size)
	{
		this.maxFrameSize = size;
	}

	private String extractHeaderFromDataPart(byte[] data) {
		// Decoded with the platform default charset; without a blank line the whole payload counts
		// as the header.
		return new String(data).split("\r\n\r\n")[0];
	}

	private byte[] extractDataFromDataPart(byte[] dataWithHeader, String header) {
		// Adds 4 for the CRLFCRLF separator: a 100-character header in 150 bytes gives a 46-byte
		// body from offset 104. The offset counts characters, which matches bytes for single-byte
		// header text.
		int length = header.length() + 4;
		byte[] result = new byte[dataWithHeader.length-length];
		System.arraycopy(dataWithHeader, length, result, 0, dataWithHeader.length-length);
		return result;
	}

	private String extractHttpRequestUrl(PostData pt, String dataToPost) {
		String[] headerRows = dataToPost.split("\r\n");
		String serviceUrl = headerRows[0].split(" ")[1];
		String specificUrl = "https://" + pt.getMainHost() + ":" + (int) pt.getMainPort() + serviceUrl;
		Logger.INSTANCE.log(LogLevel.Debug, "http request: "+specificUrl);
		return specificUrl;
	}

	private ResponseToCardReader generateResponseToCardReader(HttpPostResponse response) {
		Status status = Status.EFT_SUCCESS;
		// Builds a status line such as "HTTP/1.1 200 OK" and a blank line for the reader, then
		// appends the body.
		String headerDataToCardReader = MessageFormat.format("HTTP/1.1 {0} {1}\r\n\r\n", response.getResponseCode(), response.getResponseMessage());
		Logger.INSTANCE.log(LogLevel.Debug, headerDataToCardReader);
		byte[] headerBytes = headerDataToCardReader.getBytes();
		byte[] dataToSend = new byte[headerBytes.length+response.getResponseData().length];

		// An empty body marks EFT_RECEIVING_ERROR and nothing is copied into the array.
		if(response.getResponseData().length>0) {
			System.arraycopy(headerBytes, 0, dataToSend, 0, headerBytes.length);
			System.arraycopy(response.getResponseData(), 0, dataToSend, headerBytes.length, response.getResponseData().length);
		}
		else {
			status = Status.EFT_RECEIVING_ERROR;
		}

		return new ResponseToCardReader(status, dataToSend);

	}

	/**
	 * Holds the status and optional data of a post reply and converts them into the map that the
	 * ReceiveResponse case of handleFrame reads.
	 */
	private class ResponseToCardReader {
		private Status status;
		private byte[] data;

		ResponseToCardReader(Status status) {
			this.status = status;
		}

		ResponseToCardReader(Status status, byte[] data) {
			this.status = status;
			this.data = data;
		}

		Map<String, Object> toMap() {
			Map<String, Object> responseMap;

			// A processing error carries only its status; any other status adds the data through
			// Util.simpleDataMap.
			switch (this.status) {
				case EFT_PROCESSING_ERROR: {
					responseMap = new HashMap<>();
					responseMap.put(STATUS_KEY, Status.EFT_PROCESSING_ERROR.getValue());
					break;
				}
				default: {
					responseMap = Util.simpleDataMap(this.data);
					responseMap.put(STATUS_KEY, this.status.getValue());
				}
			}

			return responseMap;
		}
	}
}
