/*
 * Turns a raw byte stream into protocol events for eftEvent. Incoming bytes are appended to a
 * fixed 10000-byte buffer, and processRawData reads repeatedly from the start of the buffer. A
 * two-byte DLE ACK, DLE NAK or DLE EOT becomes an acknowledgement or end-of-session event. DLE STX
 * starts a frame that runs up to an escaped ETB or ETX plus two checksum bytes; the complete frame
 * is checked against its checksum, unescaped and parsed into a Frame. Consumed bytes are shifted
 * out, and the parse state, the buffered bytes and whether the last frame was multipart carry over
 * between calls until resetState.
 */
package com.braberix.api;

import com.braberix.api.shared.Crypto;
import com.braberix.api.shared.LogLevel;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.Util;

import java.io.ByteArrayOutputStream;
import java.nio.BufferOverflowException;
import java.nio.charset.Charset;

final class EftProtocolProcessor {

    /**
     * Input that would push the buffer past this many bytes is refused with
     * BufferOverflowException before any copy, so the buffer stays as it was.
     */
    private static final int MAX_BUFFER_SIZE = 10000;
    /**
     * In state Start, a DLE and a control byte are expected at indexes 0 and 1; in FindEnd, a DLE
     * STX header sits at index 0 and its end has not been found yet.
     */
    private static final int Start = 0;
    private static final int FindEnd = 1;
    /**
     * Smallest frame length accepted: DLE STX, at least one payload byte, DLE plus ETB or ETX, and
     * two checksum bytes.
     */
    private static final int MIN_FRAME_SIZE = 7;

    private byte[] currentData;
    private int currentSize;
    private int state;
    private Charset encoding;
    /**
     * True when the previous frame ended with ETB; the next frame is then parsed as a continuation
     * with no code, status or length header.
     */
    private boolean wasMultipart;
    private EftEvent eftEvent;

    public EftProtocolProcessor(EftEvent eftEvent, Charset encoding) {
        this.eftEvent = eftEvent;
        this.encoding = encoding;
        currentData = new byte[MAX_BUFFER_SIZE];
        resetState();
    }

    /**
     * A dataSize of zero or less just runs the parser again on the buffered bytes. Each pass
     * removes whatToCutOff bytes from the front, and the loop stops when the buffer is empty or
     * more input is needed (wait).
     */
    public void processRawData(byte[] data, int dataSize) {

        if (dataSize > 0) {
            if (currentSize + dataSize > MAX_BUFFER_SIZE) {
                throw new BufferOverflowException();
            }
            System.arraycopy(data, 0, currentData, currentSize, dataSize);
            currentSize += dataSize;
        }

        int whatToCutOff = 0;
        boolean wait = false;
        Frame frame;
        do {
            whatToCutOff = 0;
            // At least two bytes are needed to read a DLE and its control byte.
            if (currentSize > 1) {
                switch (state) {
                    case Start:
                        // Bytes before a header are skipped: findPattern returns the index of an
                        // escaped control byte, and cutting index-1 bytes leaves its DLE at index
                        // 0. Example: stray byte X, then DLE ACK gives ACK at 2, so one byte is
                        // cut and parsing goes on at DLE ACK.
                        if (currentData[0] != Frame.ControlCharacters.DLE.getByte()) {
                            Logger.INSTANCE.log(LogLevel.Debug, "First character read is not a DLE. Message must be corrupt. Attempting to find a valid header.");
                            int index_data_to_keep = findPattern(currentData, currentSize, 1, Frame.ControlCharacters.STX.getByte(), Frame.ControlCharacters.ACK.getByte(), Frame.ControlCharacters.NAK.getByte(), Frame.ControlCharacters.EOT.getByte());
                            // findPattern reports "not found" as 0, which cannot be a match here
                            // because the search starts at index 1.
                            if (index_data_to_keep == 0) {
                                whatToCutOff = currentSize;
                                Logger.INSTANCE.log(LogLevel.Debug, "Did not find a valid header. Throwing corrupt message away: " + Util.bytesToHexString(currentData, 0, currentSize));
                                break;
                            } else {
                                whatToCutOff = index_data_to_keep - 1;
                                Logger.INSTANCE.log(LogLevel.Debug, "Found a valid header. Fixing buffer. Throwing corrupt message away." + Util.bytesToHexString(currentData, 0, whatToCutOff));
                                currentSize = translateBuffer(currentData, whatToCutOff, currentSize);
                            }
                        }

                        // Two-byte control sequences are consumed whole and reported with a null
                        // frame.
                        if (currentData[1] == Frame.ControlCharacters.ACK.getByte()) {
                            state = Start;
                            whatToCutOff = 2;
                            eftEvent.onEftEvent(EftEvent.Type.PositiveACKReceived, null);
                            break;
                        } else if (currentData[1] == Frame.ControlCharacters.NAK.getByte()) {
                            state = Start;
                            whatToCutOff = 2;
                            eftEvent.onEftEvent(EftEvent.Type.NegativeACKReceived, null);
                            break;
                        } else if (currentData[1] == Frame.ControlCharacters.EOT.getByte()) {
                            state = Start;
                            whatToCutOff = 2;
                            eftEvent.onEftEvent(EftEvent.Type.EndOfSessionReceived, null);
                            break;
                        } else if (currentData[1] == Frame.ControlCharacters.STX.getByte()) {
                            // STX switches to FindEnd without consuming anything, and the switch
                            // falls through to search for the end right away.
                            state = FindEnd;
                            whatToCutOff = 0;
                        } else {
                            // An unknown second byte drops only the first byte, so the next pass
                            // tries again from the old second byte.
                            whatToCutOff = 1;
                            break;
                        }
                        // Falls through to look for the end of the frame
                    case FindEnd:
                        // The search starts after DLE STX. Example: DLE STX d1 d2 DLE ETX c1 c2
                        // has ETX at 5, so endIndex becomes 8, the length of the whole frame
                        // including both checksum bytes.
                        int endIndex = findPattern(currentData, currentSize, 2, Frame.ControlCharacters.ETB.getByte(), Frame.ControlCharacters.ETX.getByte());
                        if (endIndex != 0) {
                            endIndex += 3;
                            // If the terminator is present but its checksum bytes are not, the
                            // state stays FindEnd and the next call scans again from index 2.
                            if (endIndex <= currentSize) {
                                if (validateChecksum(currentData, endIndex)) {
                                    Logger.INSTANCE.full("checksum valid, will process");
                                    try {
                                        frame = createFrameFromBuffer(currentData, endIndex, wasMultipart);
                                    } catch (IllegalArgumentException e) {
                                        // The unreadable frame is dropped so later input is still read.
                                        Logger.INSTANCE.log(LogLevel.Debug, "Dropping unreadable frame: " + e.getMessage());
                                        // A frame that passes the checksum but cannot be parsed is
                                        // skipped whole.
                                        state = Start;
                                        whatToCutOff = endIndex;
                                        break;
                                    }
                                    // Recorded only after a successful parse, so the next frame
                                    // knows whether it continues this one.
                                    wasMultipart = frame.isMultipart();
                                    eftEvent.onEftEvent(EftEvent.Type.FrameReceived, frame);
                                } else {
                                    Logger.INSTANCE.full("Invalid checksum " + Util.bytesToHexString(currentData, 0, endIndex));
                                    // A checksum mismatch is reported without a frame, and its
                                    // bytes are dropped below just like those of a good frame.
                                    eftEvent.onEftEvent(EftEvent.Type.FaultyFrameReceived, null);
                                }
                                state = Start;
                                whatToCutOff = endIndex;
                                break;
                            }
                            else {
                                Logger.INSTANCE.log(LogLevel.Debug, "checksum not yet read");
                                wait = true;
                                break;
                            }
                        }
                        else {
                            Logger.INSTANCE.log(LogLevel.Debug, "end not found");
                            // whatToCutOff is 0 on this path, so the partial frame stays buffered
                            // until more input arrives.
                            currentSize = translateBuffer(currentData, whatToCutOff, currentSize);
                            wait = true;
                            break;
                        }
                    default:
                        Logger.INSTANCE.info("Invalid case in ProcessRawData.");
                }
            } else {
                wait = true;
            }
            if(whatToCutOff > 0) { //Only print if we read something usable
                Logger.INSTANCE.log(LogLevel.Debug, "Read: " + Util.bytesToHexString(currentData,0, whatToCutOff));
            }
        } while ((currentSize = translateBuffer(currentData, whatToCutOff, currentSize)) > 0 && !wait);
    }

    /**
     * index is the frame length found by processRawData. A first frame is read as a 4-byte code, a
     * 4-byte status only when the code's fourth byte is RES, a 6-byte length and then the data; a
     * continuation frame is all data and leaves the header arrays unfilled. Example: a response
     * header takes 4+4+6 = 14 bytes before the data, a request header 10. Short or unknown headers
     * throw IllegalArgumentException, which processRawData handles by dropping the frame.
     */
    private Frame createFrameFromBuffer(byte[] data, int index, boolean isFollowUp) {
        if (index < MIN_FRAME_SIZE) {
            throw new IllegalArgumentException("The frame read was too small");
        }
        // Ending at index - 4 stops before the closing DLE, so the terminator and the checksum are
        // left out of the unescaped payload.
        byte[] dataWithoutHeaderAndFooter = cleanData(data, 2, index - 4);

        byte[] codeBytes = new byte[4];
        byte[] statusBytes = new byte[4];
        byte[] messageLengthBytes = new byte[6];

        byte[] contolMessage = new byte[2];
        byte[] checksumBuffer = new byte[2];

        int pointer = 0;

        if (!isFollowUp) {
            if (dataWithoutHeaderAndFooter.length < 4) {
                throw new IllegalArgumentException("Frame read was too small. Unable to read CODE.");
            }
            System.arraycopy(dataWithoutHeaderAndFooter, 0, codeBytes, 0, 4);
            Frame.Code code = Frame.Code.getCode(new String(codeBytes, encoding));
            if (code == Frame.Code.Unknown) {
                throw new IllegalArgumentException("Illegal CODE. Code was Unknown");
            }

            pointer = 4;
            byte resPeek = codeBytes[3];
            if (resPeek == Frame.ControlCharacters.RES.getByte()) {
                if (dataWithoutHeaderAndFooter.length < 8) {
                    throw new IllegalArgumentException("Frame read was too small. Unable to read STATUS.");
                }
                System.arraycopy(dataWithoutHeaderAndFooter, pointer, statusBytes, 0, 4);
                Frame.Status frameStatus = Frame.Status.getStatus(statusBytes);
                if(frameStatus == Frame.Status.Unknown) {
                    throw new IllegalArgumentException("Illegal STATUS. Status was Unknown.");
                }
                pointer += 4;
            }

            if (dataWithoutHeaderAndFooter.length < pointer + 6) {
                throw new IllegalArgumentException("Frame read was too small. Unable to read LENGTH.");
            }
            System.arraycopy(dataWithoutHeaderAndFooter, pointer, messageLengthBytes, 0, 6);
            pointer += 6;
        }

        int realDataBytesLength = dataWithoutHeaderAndFooter.length - pointer;
        byte[] dataBlock = new byte[realDataBytesLength];

        System.arraycopy(dataWithoutHeaderAndFooter, pointer, dataBlock, 0, realDataBytesLength);
        System.arraycopy(data, index - 4, contolMessage, 0, 2);
        System.arraycopy(data, index - 2, checksumBuffer, 0, 2);

        // The byte just before the checksum is the terminator: ETB marks one piece of a multipart
        // message, ETX a single or final frame.
        Frame.Type type = contolMessage[1] == Frame.ControlCharacters.ETB.getByte() ? Frame.Type.MultipartBody : Frame.Type.SingleFrame;


        return new Frame(Frame.Code.getCode(new String(codeBytes, encoding)),
                dataBlock,
                Frame.Status.getStatus(statusBytes),
                type,
                Util.asciiBytesToInt(messageLengthBytes));
    }

    /**
     * The checksum covers bytes 2 to index-3, which are the still-escaped payload plus the closing
     * DLE and ETB or ETX; in the DLE STX d1 d2 DLE ETX c1 c2 example that is d1 d2 DLE ETX. The
     * two trailing bytes become one byte through Crypto.getChecksum, which is compared with
     * Crypto.calculateChecksum.
     */
    private boolean validateChecksum(byte[] data, int index) {
        byte[] checkableBuffer = new byte[index - 4];
        System.arraycopy(data, 2, checkableBuffer, 0, checkableBuffer.length);


        byte[] checksumBuffer = new byte[2];
        System.arraycopy(data, index - 2, checksumBuffer, 0, 2);

        byte inputChecksum = Crypto.getChecksum(checksumBuffer);
        byte outputChecksum = Crypto.calculateChecksum(checkableBuffer);
        return inputChecksum == outputChecksum;
    }

    /**
     * Scans from startAt and returns an index i holding a listed control byte when data[i-1] is a
     * DLE that flips escaped to true; 0 means none was found. A DLE DLE pair stands for a literal
     * DLE: in DLE DLE DLE ETX scanned from 0, only the ETX at 3 matches.
     */
    private int findPattern(byte[] data, int frameSize, int startAt, byte... controlCharacters) {

        boolean escaped = false;
        byte prev = 0;
        byte current;
        for (int i = startAt; i < frameSize; i++) {
            current = data[i];
            if (prev == Frame.ControlCharacters.DLE.getByte()) {
                escaped = !escaped;
                if (escaped) {
                    for (byte controlCharacter : controlCharacters) {
                        if (current == controlCharacter) {
                            return i;
                        }
                    }
                }
            }
            prev = current;
        }
        return 0; //not found
    }

    /**
     * Drops the first index bytes by moving the rest to the front and returns the new size; an
     * index of 0 leaves the buffer alone, and an index equal to max empties it.
     */
    private int translateBuffer(byte[] data, int index, int max) {
        if (index == 0) {
            return max;
        }
        int newPointer = max - index;
        if (newPointer == 0) {
            return newPointer;
        }
        byte[] temp = new byte[newPointer];
        System.arraycopy(data, index, temp, 0, newPointer);
        System.arraycopy(temp, 0, data, 0, newPointer);
        return newPointer;
    }

    /**
     * Copies data from startIndex up to, but not including, stopIndex into a new array, so the
     * caller gets the payload without the frame's header and trailer.
     */
    private byte[] cleanData(byte[] data, int startIndex, int stopIndex) {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte dataByte;
        boolean dleWritten = false;
        for (int i = startIndex; i < stopIndex; i++) {
            dataByte = data[i];
            if (dataByte == Frame.ControlCharacters.DLE.getByte()) {
                // Escaped DLE: the second one of a pair is dropped
                if (dleWritten) {
                    dleWritten = false;
                    continue;
                }
                dleWritten = true;
            }
            outputStream.write(dataByte);
        }
        return outputStream.toByteArray();
    }

    /**
     * Setting currentSize to 0 discards buffered bytes without clearing the array; the constructor
     * calls this method too.
     */
    public void resetState() {
        state = EftProtocolProcessor.Start;
        currentSize = 0;
        wasMultipart = false;
    }
}
