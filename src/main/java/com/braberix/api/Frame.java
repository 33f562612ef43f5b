/*
 * Builds outgoing messages as framed byte sequences and holds the fields of received frames.
 * prepare cuts the payload into DLE-escaped chunks sized to a transport unit and wraps each chunk
 * in a new Frame whose type marks its place in the sequence. encapsulate on each of those frames
 * writes the start pair, the header, the payload, the ending pair and the checksum. The six-array
 * constructor decodes a received frame, and appendData with validateLength lets later parts be
 * joined and checked against the declared length.
 */
package com.braberix.api;

import com.braberix.api.shared.Crypto;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.Util;
import com.braberix.api.shared.operations.BaseOperation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Frame {

    /**
     * Byte widths of the wire fields before escaping; calculateChunkSize subtracts them from the
     * transport unit to find the room left for payload.
     */
    public static final int CHECKSUM_LENGTH = 2;
    public static final int FRAME_START_LENGTH = 2;
    public static final int FRAME_END_LENGTH = 2;
    public static final int CODE_LENGTH = 4;
    public static final int LENGTH_LENGTH = 6;
    public static final int STATUS_LENGTH = 4;
    private final Code code;
    private final Status status;
    private final Type type;
    /**
     * Declared payload length. For a head or single frame from prepare it is the unescaped size of
     * the whole message, for a parsed frame it is the value read from the length field, and
     * otherwise it is 0.
     */
    private final int validationLength;
    /**
     * Payload collected so far; appendData grows it, so it can become longer than the first part.
     */
    private final ByteArrayOutputStream data;

    /**
     * Raw fields of a received frame, stored as passed alongside the decoded values; they stay
     * null for frames built from a Code.
     */
    public byte[] CodeBytes;
    public byte[] StatusBytes;
    public byte[] LengthBytes;
    public byte[] DataBytes;
    public byte[] ChechsumBytes;
    public byte[] EndingBytes;

    /**
     * Defaults to a single frame with status Unknown, so encapsulate writes no status field, and a
     * declared length of 0.
     */
    public Frame(Code code, byte[] data) {
        this(code, data, Status.Unknown, Type.SingleFrame);
    }

    public Frame(Code code, byte[] data, Status status, Type type) {
        this(code, data, status, type, 0);

    }

    /**
     * The payload array is cloned before it is written, so later changes to the caller's array do
     * not reach this frame.
     */
    public Frame(Code code, byte[] data, Status status, Type type, int length) {
        this.code = code;
        this.data = new ByteArrayOutputStream();
        byte[] data2 = data.clone();
        this.data.write(data2, 0, data2.length);
        this.status = status;
        this.type = type;
        this.validationLength = length;
    }

    /**
     * The code text is looked up through Code.getCode, so unknown text gives Code.Unknown. The
     * status is parsed through Status.getStatus and the length through Util.asciiBytesToInt. The
     * type is always SingleFrame, whatever the ending bytes are.
     */
    public Frame(byte[] code, byte[] status, byte[] length, byte[] data, byte[] checksum, byte[] eot) {
        this(
                Code.getCode(new String(code, Charset.availableCharsets().get("UTF-8"))),
                data,
                Status.getStatus(status),
                Type.SingleFrame,
                Util.asciiBytesToInt(length)
        );

        CodeBytes  = code;
        StatusBytes = status;
        LengthBytes = length;
        DataBytes = data;
        ChechsumBytes = checksum;
        EndingBytes = eot;
    }

    /**
     * Doubles every DLE byte so a receiver can tell payload DLE bytes from a DLE that starts a
     * control pair; for example {0x41,0x10,0x42} becomes {0x41,0x10,0x10,0x42}.
     */
    private static byte[] escape(byte[] command) {
        ByteArrayOutputStream escapedBytes = new ByteArrayOutputStream();
        for (byte c : command) {
            escapedBytes.write(c);
            if (c == ControlCharacters.DLE.getByte()) {
                escapedBytes.write(c);
            }
        }
        return escapedBytes.toByteArray();
    }

    /**
     * Adds a further part's payload after what is held, so validateLength can then compare the
     * joined total.
     */
    public void appendData(byte[] data) {
        this.data.write(data, 0, data.length);
    }

    public byte[] getData() {
        return data.toByteArray();
    }

    /**
     * Writes uppercase hex zero-padded to six digits, so 300 gives "00012C"; values above 0xFFFFFF
     * give more digits than LENGTH_LENGTH. Hex digit characters never equal DLE, so escaping
     * leaves them unchanged.
     */
    private byte[] lengthToEscapedByteArray(int length) {
        String lengthString = String.format("%06X", length);
        byte[] lengthBytes = lengthString.getBytes(Charset.availableCharsets().get("UTF-8"));
        return escape(lengthBytes);
    }

    /**
     * Writes four uppercase hex digits, so EFT_PIN_INPUT (0x19) gives "0019".
     */
    private byte[] statusToEscapedByteArray(Status status) {
        String statusString = String.format("%04X", status.getValue());
        byte[] statusBytes = statusString.getBytes(Charset.availableCharsets().get("UTF-8"));
        return escape(statusBytes);
    }

    private byte[] commandToEscapedByteArray(Code code) {
        byte[] commandBytes = code.toByteArray();
        return escape(commandBytes);
    }

    /**
     * The payload is written exactly as held and is not escaped here, so it must already be
     * escaped, as the chunks made by prepare are.
     */
    public byte[] encapsulate() {
        ByteArrayOutputStream frameBytesStream = new ByteArrayOutputStream();
        try {
            byte[] frameStart = ControlCharacters.FRAME_START;
            frameBytesStream.write(frameStart);
            // Only single and head frames carry the header; body and end parts carry only their
            // payload between the markers.
            if (type == Type.SingleFrame || type == Type.MultipartHead) {
                byte[] commandBytes = commandToEscapedByteArray(code);
                byte[] statusBytes = status != Status.Unknown ? statusToEscapedByteArray(status) : Util.empty;
                byte[] lengthBytes = lengthToEscapedByteArray(validationLength);
                frameBytesStream.write(commandBytes);
                frameBytesStream.write(statusBytes);
                frameBytesStream.write(lengthBytes);
            }
            frameBytesStream.write(data.toByteArray());
            byte[] frameEnding;
            // DLE ETX closes a message, while DLE ETB marks that more parts follow.
            if (type == Type.SingleFrame || type == Type.MultipartEnd) {
                frameEnding = ControlCharacters.FRAME_END;
            } else {
                frameEnding = ControlCharacters.PARTIAL_FRAME_END;
            }
            frameBytesStream.write(frameEnding);
            byte[] frameBytes = frameBytesStream.toByteArray();
            // The checksum covers everything after FRAME_START up to and including the ending
            // pair. The bytes that Crypto.processCrc returns for it are appended last.
            byte[] chechsum = Crypto.calculateChecksum(frameBytes, frameStart.length, frameBytesStream.size());
            byte[] crc = Crypto.processCrc(chechsum);
            frameBytesStream.write(crc);
        } catch (IOException e) {
            Logger.INSTANCE.debug("Unable to write to stream in prepare" + e.getMessage());
        }
        return frameBytesStream.toByteArray();
    }

    /**
     * An empty payload gives one SingleFrame with no data, and a single chunk also gives one
     * SingleFrame. Otherwise the result is a head, any bodies and an end, in payload order. Only
     * the first frame carries the status and the total unescaped length, which a receiver can
     * check after joining the parts.
     */
    public List<Frame> prepare(int mtu) {
        List<Frame> frames = new ArrayList<Frame>();
        List<byte[]> data = getEscapedDataChunks(mtu, this.data.toByteArray());
        if (data.isEmpty()) {
            Type type = Type.SingleFrame;
            Code code = this.code;
            Status status = this.status;
            // The four-argument constructor sets the declared length to 0, which matches the empty
            // payload.
            Frame frame = new Frame(code, Util.empty, status, type);
            frames.add(frame);
        } else {
            for (int i = 0; i < data.size(); i++) {
                Code code;
                Status status;
                Type type;
                int validationLength;
                if (i == 0) {
                    type = data.size() > 1 ? Type.MultipartHead : Type.SingleFrame;
                    code = this.code;
                    status = this.status;
                    // This is the length of the raw message, not of the escaped chunks; for
                    // example, 150 payload bytes that contain two DLE bytes still declare 150.
                    validationLength = this.data.size();
                } else if (i > 0 && i == data.size() - 1) {
                    type = Type.MultipartEnd;
                    code = this.code;
                    status = Status.Unknown;
                    validationLength = 0;
                } else {
                    type = Type.MultipartBody;
                    code = this.code;
                    status = Status.Unknown;
                    validationLength = 0;
                }
                frames.add(new Frame(code, data.get(i), status, type, validationLength));
            }
        }
        return frames;
    }

    /**
     * Before each byte it checks whether the chunk plus that byte, or its escaped pair, would
     * reach the limit, and if so it closes the chunk first. As a result a DLE pair is never split
     * across frames, and for limits of at least 2 no chunk exceeds its limit.
     */
    private List<byte[]> getEscapedDataChunks(int maxlen, byte[] data) {
        List<byte[]> chunks = new ArrayList<byte[]>();
        ByteArrayOutputStream escaped = new ByteArrayOutputStream();
        for (byte c : data) {
            boolean dleFound = c == ControlCharacters.DLE.getByte();
            int effectiveSize = escaped.size() + (dleFound ? 1 : 0);
            // The limit is recomputed for every byte, so the smaller first-chunk limit applies
            // until the first chunk is closed.
            int chunkSize = calculateChunkSize(maxlen, chunks.isEmpty());
            if (effectiveSize >= chunkSize) {
                chunks.add(escaped.toByteArray());
                escaped.reset();
            }
            escaped.write(c);
            if (dleFound) {
                escaped.write(c);
            }
        }
        // Adds the remaining bytes as the last chunk; empty input yields an empty list.
        if (escaped.size() > 0) {
            byte[] chunk = escaped.toByteArray();
            chunks.add(chunk);
        }
        return chunks;
    }

    /**
     * Payload room is mtu minus framing. With mtu 100 and a known status, the first chunk gets 100
     * - (6+4+4+2+2+2) = 80 bytes. With status Unknown it gets 84, and later chunks get 100 - 6 =
     * 94.
     */
    private int calculateChunkSize(int maxlen, boolean first) {
        int statusLen = status != null && status != Status.Unknown ? 4 : 0;
        int headerLen = LENGTH_LENGTH + statusLen + CODE_LENGTH;
        int singleFrameHeaderLen = headerLen + FRAME_START_LENGTH + FRAME_END_LENGTH + CHECKSUM_LENGTH;
        int fragmentedFrameHeaderLen = FRAME_START_LENGTH + FRAME_END_LENGTH + CHECKSUM_LENGTH;
        return first ? (maxlen - singleFrameHeaderLen) : (maxlen - fragmentedFrameHeaderLen);
    }

    /**
     * True while more parts follow, that is for a head or a body; single and end frames return
     * false.
     */
    public boolean isMultipart() {
        return type == Type.MultipartHead || type == Type.MultipartBody;
    }

    private int getDataLength() {
        return this.data.size();
    }

    /**
     * For example, a head declaring 150 validates only once the appended parts bring the data to
     * 150 bytes.
     */
    public boolean validateLength() {
        return this.validationLength == getDataLength();
    }

    public Code getCode() {
        return code;
    }

    public Status getStatus() {
        return status;
    }

    public Type getType() {
        return type;
    }

    public int getValidationLength() {
        return validationLength;
    }

    /**
     * Four-character message codes, written as ASCII text in the header; Unknown has empty text,
     * so no code bytes are written for it.
     */
    enum Code {
        CommandRequest("C000"),
        CommandResponse("C001"),
        InitialisationRequest("I000"),
        InitialisationResponse("I001"),
        IdleStateRequest("I010"),
        IdleStateResponse("I011"),
        SaleRequest("F000"),
        SaleResponse("F001"),
        RefundRequest("F010"),
        RefundResponse("F011"),
        SaleReversalRequest("F020"),
        SaleReversalResponse("F021"),
        RefundReversalRequest("F030"),
        RefundReversalResponse("F031"),
        FinancialInitialisationRequest("F060"),        // update
        FinancialInitialisationResponse("F061"),       // update
        RecoverLostTransactionRequest("F070"),
        RecoverLostTransactionResponse("F071"),
        CardTokenizationRequest("F080"),
        CardTokenizationResponse("F081"),
        ConnectRequest("H000"),
        ConnectResponse("H001"),
        SendRequest("H010"),
        SendResponse("H011"),
        ReceiveRequest("H020"),
        ReceiveResponse("H021"),
        DisconnectRequest("H030"),
        DisconnectResponse("H031"),
        PostRequest("H040"),
        EventInfoResponse("R001"),
        SignatureRequiredRequest("R010"),
        SignatureRequiredResponse("R011"),
        SharedSecretChallengeRequest("R020"),
        SharedSecretChallengeResponse("R021"),
        SetLogLevelRequest("L000"),
        SetLogLevelResponse("L001"),
        ResetLogInfoRequest("L010"),
        ResetLogInfoResponse("L011"),
        GetLogInfoRequest("L020"),
        GetLogInfoResponse("L021"),

        Unknown("");

        /**
         * Reverse lookup from code text. Unknown is registered under the empty string, so
         * getCode("") also returns Unknown.
         */
        private static final Map<String, Code> StringToCodeMap = new HashMap<String, Code>();

        static {
            for (Code code : Code.values()) {
                StringToCodeMap.put(code.value, code);
            }
        }

        private final String value;

        Code(String code) {
            this.value = code;
        }

        /**
         * Text missing from the table, including null, gives Unknown rather than null.
         */
        public static Code getCode(String code) {
            Code mapping = StringToCodeMap.get(code);
            return (mapping == null ? Unknown : mapping);
        }

        /**
         * Sale and saleAndTokenizeCard share SaleRequest, and emvReport, setParameter and
         * deleteDeviceConfig all map to CommandRequest. SignatureResult maps to a response code,
         * and any type not listed gives Unknown.
         */
        public static Code getCodeFromOperation(BaseOperation operation) {
            switch (operation.getType()) {
                case sale:
                case saleAndTokenizeCard:
                    return SaleRequest;
                case refund:
                    return RefundRequest;
                case saleReversal:
                    return SaleReversalRequest;
                case refundReversal:
                    return RefundReversalRequest;
                case tokenizeCard:
                    return CardTokenizationRequest;
                case update:
                    return FinancialInitialisationRequest;
                case setLogLevel:
                    return SetLogLevelRequest;
                case getLogs:
                    return GetLogInfoRequest;
                case signatureResult:
                    return SignatureRequiredResponse;
                case emvReport:
                case setParameter:
                case deleteDeviceConfig:
                    return CommandRequest;
            }

            return Unknown;
        }

        public byte[] toByteArray() {
            return value.getBytes();
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Every control sequence below starts with DLE, which is why payload DLE bytes are doubled.
     */
    enum ControlCharacters {
        STX(0x02),
        ETX(0x03),
        EOT(0x04),
        ENQ(0x05),
        ACK(0x06),
        DLE(0x10),
        NAK(0x15),
        ETB(0x17),
        REQ(0x30),
        RES(0x31);

        protected static final byte[] POSITIVE_ACK = new byte[]{DLE.getByte(), ACK.getByte()};
        protected static final byte[] NEGATIVE_ACK = new byte[]{DLE.getByte(), NAK.getByte()};
        protected static final byte[] SESSION_END = new byte[]{DLE.getByte(), EOT.getByte()};
        protected static final byte[] FRAME_START = new byte[]{DLE.getByte(), STX.getByte()};
        protected static final byte[] FRAME_END = new byte[]{DLE.getByte(), ETX.getByte()};
        protected static final byte[] PARTIAL_FRAME_END = new byte[]{DLE.getByte(), ETB.getByte()};

        private final int value;

        ControlCharacters(int value) {
            this.value = value;
        }

        public byte getByte() {
            return (byte) value;
        }
    }

    /**
     * Position of a frame in a message: SingleFrame stands alone, while Head, Body and End are the
     * first, middle and last parts.
     */
    enum Type {
        SingleFrame, MultipartHead, MultipartBody, MultipartEnd
    }

    /**
     * Status codes carried as four hex digits in the header; Unknown (0) means encapsulate sends
     * no status field.
     */
    enum Status {
        EFT_SUCCESS(0x0001),
        EFT_INVALID_DATA(0x0002),
        EFT_PROCESSING_ERROR(0x0003),
        EFT_COMMAND_NOT_ALLOWED(0x0004),
        EFT_NOT_INITIALISED(0x0005),
        EFT_CONNECT_TIMEOUT(0x0006),
        EFT_CONNECT_ERROR(0x0007),
        EFT_SENDING_ERROR(0x0008),
        EFT_RECEIVING_ERROR(0x0009),
        EFT_NO_DATA_AVAILABLE(0x000A),
        EFT_TRANS_NOT_ALLOWED(0x000B),
        EFT_UNSUPPORTED_CURRENCY(0x000C),
        EFT_NO_HOST_AVAILABLE(0x000D),
        EFT_CARD_READER_ERROR(0x000E),
        EFT_CARD_READING_FAILED(0x000F),
        EFT_INVALID_CARD(0x0010),
        EFT_INPUT_TIMEOUT(0x0011),
        EFT_USER_CANCELLED(0x0012),
        EFT_SHARED_SECRET_INVALID(0x001D),
        EFT_SHARED_SECRET_AUTH(0x001E),
        EFT_INVALID_SIGNATURE(0x0013),
        EFT_WAITING_CARD(0x0014),
        EFT_CARD_INSERTED(0x0015),
        EFT_APPLICATION_SELECTION(0x0016),
        EFT_APPLICATION_CONFIRMATION(0x0017),
        EFT_AMOUNT_VALIDATION(0x0018),
        EFT_PIN_INPUT(0x0019),
        EFT_MANUAL_CARD_INPUT(0x001A),
        EFT_WAITING_CARD_REMOVAL(0x001B),
        EFT_TIP_INPUT(0x001C),
        EFT_WAITING_SIGNATURE(0x001F),
        EFT_WAITING_HOST_CONNECT(0x0020),
        EFT_WAITING_HOST_SEND(0x0021),
        EFT_WAITING_HOST_RECEIVE(0x0022),
        EFT_WAITING_HOST_DISCONNECT(0x0023),
        EFT_PIN_INPUT_COMPLETED(0x0024),
        EFT_POS_CANCELLED(0x0025),
        EFT_REQUEST_INVALID(0x0026),
        EFT_CARD_CANCELLED(0x0027),
        EFT_CARD_BLOCKED(0x0028),
        EFT_REQUEST_AUTH_TIMEOUT(0x0029),
        EFT_REQUEST_PAYMENT_TIMEOUT(0x002A),
        EFT_RESPONSE_AUTH_TIMEOUT(0x002B),
        EFT_RESPONSE_PAYMENT_TIMEOUT(0x002C),
        EFT_PP_STATUS_ICC_CARD_SWIPED(0x002D),
        EFT_REMOVE_CARD(0x002E),
        EFT_SCANNER_IS_NOT_SUPPORTED(0x002F),
        EFT_SCANNER_EVENT(0x0030),
        EFT_BATTERY_TOO_LOW(0x0031),
        EFT_ACCOUNT_TYPE_SELECTION(0x0032),
        EFT_BT_IS_NOT_SUPPORTED(0x0033),
        Unknown(0x0000);

        private static final Map<Integer, Status> IntToCodeMap = new HashMap<Integer, Status>();

        static {
            for (Status status : Status.values()) {
                IntToCodeMap.put(status.value, status);
            }
        }

        private final int value;

        Status(int statusValue) {
            this.value = statusValue;
        }

        /**
         * Reads each byte as a character and then parses the text as hex; for example "001D" gives
         * 29, which is EFT_SHARED_SECRET_INVALID. Empty or non-hex text makes parseInt throw and
         * gives Unknown, as does a number with no entry.
         */
        public static Status getStatus(byte[] statusBytes) {
            String statusString = "";
            int b;
            for (byte statusByte : statusBytes) {
                b = statusByte;
                statusString += (char) b;
            }
            int valueAsInteger = 0;
            Status status;
            try {
                valueAsInteger = Integer.parseInt(statusString, 16);
                status = getStatus(valueAsInteger);
            } catch (Exception ignored) {
                status = Unknown;
            }

            return status;
        }

        public static Status getStatus(int statusNumber) {
            Status mapping = IntToCodeMap.get(statusNumber);
            return (mapping == null ? Unknown : mapping);
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        public int getValue() {
            return value;
        }
    }
}
