package com.solvilio.dataman.sdk;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * State machine that parses DMCC messages byte by byte.
 * A message consists of a header starting with "||", a payload with backslash escapes,
 * a CR LF footer and optional binary data that follows the message.
 */
class DmccParser {

    private static final String TAG = "DMCC parser";

    /**
     * Last message parsed.
     */
    private DmccMessage mLastDmccMessage = new DmccMessage();

    /**
     * Current state of DMCC message parsing.
     */
    private DmccParserState mState;

    /**
     * Character encoding used for header fields and payload.
     */
    private Charset mCharset = Charset.forName("US-ASCII");

    /**
     * Digits of the header number currently being collected.
     */
    private StringBuilder mHdrNum = new StringBuilder();

    /**
     * Payload bytes collected until the footer is reached.
     */
    private List<Byte> mPayload = new ArrayList<Byte>();

    /**
     * Whether the previous payload byte was an escaping backslash.
     */
    private Boolean mInPayloadEscape;

    /**
     * Checksum byte taken from the end of the payload.
     */
    private byte mChecksumByteInCommand;

    /**
     * Determines whether checksum is used at all.
     */
    private DmccMessageChecksumType mChecksumType;

    /**
     * Logger instance for debug logs.
     */
    private Logger mLogger;

    /**
     * Number of binary data bytes still expected.
     */
    private int mBinaryDataLeft;

    /**
     * Total size of the binary data.
     */
    private int mTotalBinaryDataSize;

    /**
     * Creates a parser that logs through the given logger.
     */
    DmccParser(Logger logger) {
        reset();
        mLogger = logger;
    }

    /**
     * Reset DMCC state machine.
     */
    void reset() {
        mChecksumType = DmccMessageChecksumType.NoChecksum;
        mLastDmccMessage = new DmccMessage();
        stateChange(DmccParserState.EMPTY);
        mHdrNum.setLength(0);
        mInPayloadEscape = false;
        mPayload.clear();
        mChecksumByteInCommand = 0;
        mBinaryDataLeft = 0;
        mTotalBinaryDataSize = 0;
    }

    /**
     * State machine that parses a byte.
     *
     * @param b Byte to be processed by the parser.
     * @return Returns parser state after processed byte.
     */
    DmccParserState parseByte(byte b) {
        // A finished or failed message is discarded before the next byte is handled, so
        // getLastDmccMessage must be read before feeding the first byte of the next message.
        resetStateOnInput();

        // Header rules work on this decoded char, while payload bytes are stored raw. With
        // US-ASCII, a byte of 0x80 or above never decodes to a digit.
        char c = new String(new byte[] { b }, mCharset).charAt(0);

        // AT_MESSAGE_END and ERROR never reach this switch, because resetStateOnInput has already
        // moved them back to EMPTY.
        switch (mState) {
            case EMPTY:
                // first header bar character expected
                if (b == '|')
                    stateChange(DmccParserState.HEADER_BAR1);
                else
                    emitOffProtocolByteError(true, b);
                break;

            case HEADER_BAR1:
                // second header bar character expected
                if (b == '|')
                    stateChange(DmccParserState.HEADER_BAR2);
                else
                    emitOffProtocolByteError(false, b);
                break;

            case HEADER_BAR2:
                // header number, colon, semicolon, header end or status bracket expected
                if (Character.isDigit(c)) {
                    // digit => checksum type expected
                    mHdrNum.append(c);
                    stateChange(DmccParserState.HEADER_FIRST_NUM);
                }
                else {
                    // non-digit character was sent
                    if (c == ':')
                        stateChange(DmccParserState.HEADER_COLON1);
                    else if (c == ';')
                        stateChange(DmccParserState.HEADER_SEMICOLON);
                    else if (c == '>')
                        { mLastDmccMessage.setType(DmccMessageType.Command); stateChange(DmccParserState.HEADER_COMMAND_END); }
                    else if (c == '[') {
                        // With no header number, the checksum type stays NoChecksum as set by
                        // reset.
                        mLastDmccMessage.setType(DmccMessageType.Response);
                        stateChange(DmccParserState.STATUS_OPEN_BRACKET);
                    } else // invalid character
                        parseError(String.format("invalid character after second bar: 0x%02X", b));
                }
                break;
            case HEADER_FIRST_NUM:
                // more digits or a separator expected
                if (Character.isDigit(c)) {
                    mHdrNum.append(c);
                }
                else {
                    // evaluate and continue iff the number was a valid checksum type string
                    if (evalChecksumTypeString(mHdrNum.toString())) {
                        if (c == ':') {
                            stateChange(DmccParserState.HEADER_COLON1);
                        }
                        else if (c == ';')
                            stateChange(DmccParserState.HEADER_SEMICOLON);
                        else if (c == '>') {
                            mLastDmccMessage.setType(DmccMessageType.Command);
                            stateChange(DmccParserState.HEADER_COMMAND_END);
                        } else if (c == '[') {
                            mLastDmccMessage.setType(DmccMessageType.Response);
                            stateChange(DmccParserState.STATUS_OPEN_BRACKET);
                        }
                        else {
                            parseError(String.format("invalid character after header number: 0x%02X", b));
                        }
                    }
                }
                break;

            case HEADER_COLON1:
                // command ID digit or a separator expected
                if (Character.isDigit(c)) {
                    // digit follows, expecting command id
                    mHdrNum.setLength(0);
                    mHdrNum.append(c);
                    stateChange(DmccParserState.HEADER_COMMAND_ID);
                }
                else {
                    // command id omitted
                    if (c == ':')
                        stateChange(DmccParserState.HEADER_COLON2);
                    else if (c == ';')
                        stateChange(DmccParserState.HEADER_SEMICOLON);
                    else if (c == '>') {
                        mLastDmccMessage.setType(DmccMessageType.Command);
                        stateChange(DmccParserState.HEADER_COMMAND_END);
                    } else if (c == '[') {
                        mLastDmccMessage.setType(DmccMessageType.Response);
                        stateChange(DmccParserState.STATUS_OPEN_BRACKET);
                    } else // invalid character after the colon
                        parseError(String.format("invalid character after header colon: 0x%02X", b));
                }
                break;

            case HEADER_COMMAND_ID:
                // more digits or a separator expected
                if (Character.isDigit(c)) {
                    // more digits
                    mHdrNum.append(c);
                }
                else {
                    // evaluate and continue iff there is a valid command id
                    if (evalCommandIdString(mHdrNum.toString())) {
                        if (c == ':')
                            stateChange(DmccParserState.HEADER_COLON2);
                        else if (c == ';')
                            stateChange(DmccParserState.HEADER_SEMICOLON);
                        else if (c == '>') {
                            mLastDmccMessage.setType(DmccMessageType.Command);
                            stateChange(DmccParserState.HEADER_COMMAND_END);
                        } else if (c == '[') {
                            mLastDmccMessage.setType(DmccMessageType.Response);
                            stateChange(DmccParserState.STATUS_OPEN_BRACKET);
                        } else // invalid character after command ID
                            parseError(String.format("invalid character after command id: 0x%02X", b));
                    }
                }
                break;

            case HEADER_COLON2:
                // response ID digit or a separator expected
                if (Character.isDigit(c)) {
                    mHdrNum.setLength(0);
                    mHdrNum.append(c);
                    stateChange(DmccParserState.HEADER_RESPONSE_ID);
                }
                else {
                    if (c == ';')
                        stateChange(DmccParserState.HEADER_SEMICOLON);
                    else if (c == '>') {
                        mLastDmccMessage.setType(DmccMessageType.Command);
                        stateChange(DmccParserState.HEADER_COMMAND_END);
                    } else if (c == '[') {
                        mLastDmccMessage.setType(DmccMessageType.Response);
                        stateChange(DmccParserState.STATUS_OPEN_BRACKET);
                    } else // invalid character after colon
                        parseError(String.format("invalid character after header colon: 0x%02X", b));
                }
                break;

            case HEADER_RESPONSE_ID:
                // more digits or a separator expected
                if (Character.isDigit(c)) {
                    mHdrNum.append(c);
                }
                else {
                    // non-digit follows
                    if (evalResponseIdString(mHdrNum.toString())) {
                        if (c == ';')
                            stateChange(DmccParserState.HEADER_SEMICOLON);
                        else if (c == '>') {
                            mLastDmccMessage.setType(DmccMessageType.Command);
                            stateChange(DmccParserState.HEADER_COMMAND_END);
                        } else if (c == '[') {
                            mLastDmccMessage.setType(DmccMessageType.Response);
                            stateChange(DmccParserState.STATUS_OPEN_BRACKET);
                        } else // invalid character after response id
                            parseError(String.format("invalid character after response id: 0x%02X", b));
                    }
                }
                break;

            case HEADER_SEMICOLON:
                // response mode flag (0/1) expected.
                if (c == '1') {
                    mLastDmccMessage.setStatusCodeRequestType(DmccMessageStatusCodeRequestType.Send);
                    stateChange(DmccParserState.HEADER_RESP_MODE_FLAG);
                }
                else if (c == '0') {
                    mLastDmccMessage.setStatusCodeRequestType(DmccMessageStatusCodeRequestType.DoNotSend);
                    stateChange(DmccParserState.HEADER_RESP_MODE_FLAG);
                }
                else
                    parseError(String.format("invalid character after command id: 0x%02X", b));
                break;

            case HEADER_RESP_MODE_FLAG:
                // header end expected
                if (c == '>') {
                    mLastDmccMessage.setType(DmccMessageType.Command);
                    stateChange(DmccParserState.HEADER_COMMAND_END);
                } else // invalid character after response mode flag
                    parseError(String.format("invalid character after response mode flag: 0x%02X", b));
                break;

            case HEADER_COMMAND_END:
                // header end
                stateChange(DmccParserState.PAYLOAD);
                // The byte after '>' is already payload. A CR here starts the footer, which gives
                // an empty payload.
                storePayloadByte(b);
                break;

            case STATUS_OPEN_BRACKET:
                // status code digit expected
                if (Character.isDigit(c)) {
                    mHdrNum.setLength(0);
                    mHdrNum.append(c);
                    stateChange(DmccParserState.STATUS_CODE);
                } else // invalid character after opening bracket
                    parseError(String.format("invalid character after opening bracket: 0x%02X", b));
                break;

            case STATUS_CODE:
                // more digits or closing bracket expected
                if (Character.isDigit(c)) {
                    // more digits
                    mHdrNum.append(c);
                }
                else {
                    // evaluate and continue iff there is a valid status code
                    if (evalStatusCodeString(mHdrNum.toString())) {
                        if (c == ']')
                            stateChange(DmccParserState.STATUS_CLOSE_BRACKET);
                        else // invalid character in status code
                            parseError(String.format("invalid character in status code: 0x%02X", b));
                    }
                }
                break;

            case STATUS_CLOSE_BRACKET:
                // As after '>', the byte after ']' is the first payload byte.
                stateChange(DmccParserState.PAYLOAD);
                storePayloadByte(b);
                break;

            case PAYLOAD:
            // FOOTER_CR still passes bytes to storePayloadByte, which decides whether an LF ends
            // the message or a byte is kept as payload.
            case FOOTER_CR:
                storePayloadByte(b);
                break;

            case FOOTER_LF:
            // Bytes are ignored here. setExpectedBinaryDataSize is what leaves FOOTER_LF.
            case AT_MESSAGE_END:
                // no more bytes expected
                break;

            case BINARY_DATA:
                storeBinaryDataByte(b);
                break;

            default:
                // Reached for states that no branch of this method sets and that only stateChange
                // can produce.
                parseError(String.format("invalid parser state: %s", mState.toString()));
                break;
        }

        return mState;
    }

    /**
     * Set the number of binary data bytes that follow the message.
     * A non-positive size ends the message.
     */
    void setExpectedBinaryDataSize(int bytes) {
        // Zero or a negative size skips BINARY_DATA and ends the message at once. A positive size
        // presizes the buffer to that many bytes.
        if (bytes > 0) {
            mBinaryDataLeft = bytes;
            mLastDmccMessage.setBinaryData(new ByteArrayOutputStream(mBinaryDataLeft));
            stateChange(DmccParserState.BINARY_DATA);
        } else
            stateChange(DmccParserState.AT_MESSAGE_END);
    }

    /**
     * Appends a chunk of binary data to the message. More bytes than expected is an error.
     */
    void storeBinaryDataBytes(byte[] b, int start, int count) {
        // A chunk larger than what is left fails as a whole and nothing is written. For example,
        // with 10 bytes expected, chunks of 6 and 4 end the message, but 6 then 5 sets ERROR.
        if (mBinaryDataLeft < count) {
            stateChange(DmccParserState.ERROR);
            return;
        }

        mLastDmccMessage.getBinaryData().write(b, start, count);
        mBinaryDataLeft -= count;
        // A count of 0 is allowed. When nothing is left, it also moves to AT_MESSAGE_END.
        if (mBinaryDataLeft == 0)
            stateChange(DmccParserState.AT_MESSAGE_END);
    }

    /**
     * Set checksum type from the given string.
     */
    private Boolean evalChecksumTypeString(String input) {
        // Sets mChecksumType as a side effect, so it must run before the footer is parsed.
        boolean ok = true;

        if (input.equals("0"))
            mChecksumType = DmccMessageChecksumType.NoChecksum;
        else if (input.equals("1"))
            mChecksumType = DmccMessageChecksumType.XorAtFooter;
        else {
            ok = false;
            parseError(String.format("invalid checksum type: %s", input));
        }
        return ok;
    }

    /**
     * Converts the buffered header number into a command ID.
     */
    private Boolean evalCommandIdString(String input) {
        try {
            // Only digits reach this call, so it can only fail on overflow. For example,
            // "2147483648" is one past Integer.MAX_VALUE and gives a parse error.
            mLastDmccMessage.setCommandId(Integer.parseInt(input));
            return true;
        }
        catch (NumberFormatException exception) {
            parseError(String.format("invalid command id: %s", input));
            return false;
        }
    }

    /**
     * Converts the buffered header number into a response ID.
     */
    private Boolean evalResponseIdString(String input) {
        try {
            mLastDmccMessage.setResponseId(Integer.parseInt(input));
            return true;
        }
        catch (NumberFormatException exception) {
            parseError(String.format("invalid response id: %s", input));
            return false;
        }
    }

    /**
     * Converts the buffered header number into a status code.
     */
    private Boolean evalStatusCodeString(String input) {
        try {
            mLastDmccMessage.setResponseStatusCode(Integer.parseInt(input));
            return true;
        }
        catch (NumberFormatException exception) {
            parseError(String.format("invalid status code: %s", input));
            return false;
        }
    }

    /**
     * Payload byte capturing state machine.
     */
    private void storePayloadByte(byte b) {

        switch (b) {
            case 0x0A: // \n
                // Only an LF right after the footer CR ends the message.
                if (mState == DmccParserState.FOOTER_CR) {
                    // LF found after CR => end of the message
                    stateChange(DmccParserState.FOOTER_LF);

                    if (mChecksumType == DmccMessageChecksumType.XorAtFooter) {
                        // checksum byte is the last payload byte
                        if (mPayload.size() < 1)
                            parseError("missing checksum byte");
                        else {
                            // Taken after unescaping, so this is the last stored byte, which need
                            // not be the last byte received.
                            mChecksumByteInCommand = mPayload.get(mPayload.size() - 1);
                            mPayload.remove(mPayload.size() - 1);
                        }
                    }

                    // After a parse error, the payload is neither set nor cleared. The next byte
                    // resets the parser anyway.
                    if(mState != DmccParserState.ERROR) { // a missing checksum byte is an error
                        mLastDmccMessage.setPayLoad(new String(toByteArray(mPayload), mCharset));
                        mPayload.clear();
                    }
                }
                else // LF not preceded by CR is payload
                    mPayload.add(b);
                break;

            case 0x0D: // \r
                // A backslash still pending at the CR is kept literally. For example, "ab\" CR LF
                // gives the payload "ab\".
                if (mState != DmccParserState.FOOTER_CR) {
                    // first CR => begin footer, expect LF next
                    if (mInPayloadEscape) {
                        // keep the pending backslash
                        mPayload.add((byte) '\\');
                        mInPayloadEscape = false;
                    }
                    stateChange(DmccParserState.FOOTER_CR);
                }
                else
                    // CR after CR is payload
                    mPayload.add(b);
                break;

            case 0x5C: // \ (escape)
                // A doubled backslash produces one backslash and clears the escape, so "\\\\n"
                // yields a backslash followed by 'n', not a newline.
                if (mInPayloadEscape) {
                    // doubled backslash stands for a single one
                    mPayload.add((byte) '\\');
                    mInPayloadEscape = false;
                } else // remember the escape and look at the next byte
                    mInPayloadEscape = true;

                break;

            default: // real chars or unescaping
                // Known escapes map to one byte each. Any other escape keeps both bytes, so "\x"
                // stays "\x". It is only logged and is not a parse error.
                if (mInPayloadEscape) {
                    switch (b) {
                        case 0x22: // "
                            mPayload.add((byte) '"');
                            break;
                        case 0x7C: // |
                            mPayload.add((byte) '|');
                            break;
                        case 0x6E: // n
                            mPayload.add((byte) '\n');
                            break;
                        case 0x74: // t
                            mPayload.add((byte) '\t');
                            break;
                        case 0x72: // r
                            mPayload.add((byte) '\r');
                            break;
                        default:
                            mPayload.add((byte) '\\');
                            mPayload.add(b);
                            log(TAG, String.format("invalid escaped character: '%d', accepted as '\\%d'", b, b));
                            break;
                    }
                    mInPayloadEscape = false;
                }
                else
                    // any other char
                    mPayload.add(b);
        }
    }

    /**
     * Stores a single byte of binary data.
     */
    private void storeBinaryDataByte(byte b) {
        mLastDmccMessage.getBinaryData().write(b);
        --mBinaryDataLeft;
        if (mBinaryDataLeft == 0)
            stateChange(DmccParserState.AT_MESSAGE_END);
    }

    /**
     * Resets state machine if the previous message was finished or failed.
     */
    private void resetStateOnInput() {
        // Reset also restores mChecksumType and replaces mLastDmccMessage, so nothing from the
        // previous message carries over.
        if (mState == DmccParserState.EMPTY || mState == DmccParserState.AT_MESSAGE_END)
            reset();

        if (mState == DmccParserState.ERROR)
            reset();
    }

    private void emitOffProtocolByteError(Boolean leading, byte valueToEmit) {
        String leadingMsg = leading ? "first" : "second";
        // Java bytes are signed, so bytes 0x80 to 0xFF are negative and also take this branch.
        if (valueToEmit < 0x20)
            parseError(String.format("unexpected byte: <0x%02X> (%s | is expected)", valueToEmit, leadingMsg));
        else
            parseError(String.format("unexpected byte: %s (%s | is expected)", new String(new byte[] { valueToEmit }, mCharset), leadingMsg));
    }

    private void parseError(String message) {
        log(TAG, String.format("parse error: %s", message));
        stateChange(DmccParserState.ERROR);
    }

    private void log(String tag, String message) {
        // The logger may be null. Logging is then skipped.
        if (mLogger != null && mLogger.isEnabled())
            mLogger.log(tag, message);
    }

    /**
     * Unboxes the collected payload bytes in list order.
     */
    private byte[] toByteArray(List<Byte> list) {
        byte[] array = new byte[list.size()];
        int i = 0;

        for (byte b : list)
            array[i++] = b;

        return array;
    }

    DmccMessage getLastDmccMessage() {
        return mLastDmccMessage;
    }

    DmccParserState getState() {
        return mState;
    }

    enum DmccParserState {
        EMPTY,
        ERROR,
        AT_HEADER_END, AT_MESSAGE_END,
        HEADER_BAR1, HEADER_BAR2, HEADER_CHECKSUM_TYPE,
        HEADER_COLON1, HEADER_COMMAND_ID, HEADER_SEMICOLON, HEADER_RESP_MODE_FLAG, HEADER_COMMAND_END,
        PAYLOAD, CHECKSUM, FOOTER_CR, FOOTER_LF,
        HEADER_COLON2, HEADER_RESPONSE_ID,
        STATUS_OPEN_BRACKET, STATUS_CODE, STATUS_CLOSE_BRACKET,
        BINARY_DATA, HEADER_FIRST_NUM,
    }

    int getTotalBinaryDataSize() {
        return mTotalBinaryDataSize;
    }

    void setTotalBinaryDataSize(int value) {
        mTotalBinaryDataSize = value;
    }

    /**
     * Package-visible, so callers can force a state such as ERROR. The next parseByte then resets
     * the parser.
     */
    void stateChange(DmccParserState newState) {
        mState = newState;
    }
}
