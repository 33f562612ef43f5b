/*
 * Frames built by Frame are turned into wire bytes through prepare and encapsulate, then fed to
 * EftProtocolProcessor or to FrameReader. The processor's callback appends to two lists, and the
 * tests assert on what those lists hold. JUnit creates a new instance for each test, so both lists
 * start empty every time.
 */
package com.braberix.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** DLE frames as Frame builds them, read back by the link's parser and by the simulator's reader. */
public class FrameProtocolTest {

    /**
     * Every callback is recorded here in order, including events that carry no frame, such as an
     * ACK.
     */
    private final List<EftEvent.Type> events = new ArrayList<>();
    private final List<Frame> frames = new ArrayList<>();
    /**
     * Only non-null frames are kept, so frames.get(0) is the first frame-bearing event, not the
     * first event.
     */
    private final EftProtocolProcessor processor = new EftProtocolProcessor((type, frame) -> {
        events.add(type);
        if (frame != null) frames.add(frame);
    }, StandardCharsets.UTF_8);

    /** 60 bytes holding DLE, ETX and ETB values, which must travel escaped. */
    private static byte[] payload() {
        byte[] data = new byte[60];
        // Because the index is taken mod 0x18, the values run 0..0x17, then again, then 0..0x0B.
        // This puts 0x10 at indexes 16 and 40.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i % 0x18);
        return data;
    }

    private static byte[] wire(Frame frame, int mtu) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // prepare(mtu) splits the frame into parts. Each part is encapsulated separately, and the
        // results are joined in order.
        for (Frame part : frame.prepare(mtu)) out.writeBytes(part.encapsulate());
        return out.toByteArray();
    }

    private void feed(byte[] bytes) {
        processor.processRawData(bytes, bytes.length);
    }

    @Test
    public void singleFrameIsReadBackWhenItsLastByteArrives() {
        byte[] wire = wire(new Frame(Frame.Code.SaleResponse, payload(), Frame.Status.EFT_INVALID_CARD, Frame.Type.SingleFrame), 512);

        // With the final byte held back, no event fires, which shows the parser completes a frame
        // only on its last byte.
        feed(Arrays.copyOf(wire, wire.length - 1));
        assertTrue(events.isEmpty());
        feed(new byte[]{wire[wire.length - 1]});

        assertEquals(List.of(EftEvent.Type.FrameReceived), events);
        Frame frame = frames.get(0);
        assertEquals(Frame.Code.SaleResponse, frame.getCode());
        assertEquals(Frame.Status.EFT_INVALID_CARD, frame.getStatus());
        assertArrayEquals(payload(), frame.getData());
        assertTrue(frame.validateLength());
    }

    @Test
    public void multipartFrameIsJoinedToItsDeclaredLength() {
        // An MTU of 40 splits the 60-byte payload into several parts, and each part arrives as its
        // own FrameReceived.
        feed(wire(new Frame(Frame.Code.SaleRequest, payload()), 40));

        assertTrue(frames.size() > 2);
        Frame head = frames.get(0);
        assertEquals(Frame.Code.SaleRequest, head.getCode());
        // On its own, the first part holds less data than its declared length. Appending the later
        // parts in arrival order makes the two match.
        assertFalse(head.validateLength());
        for (Frame part : frames.subList(1, frames.size())) head.appendData(part.getData());
        assertTrue(head.validateLength());
        assertArrayEquals(payload(), head.getData());
    }

    @Test
    public void badChecksumIsReportedAndTheNextFrameStillRead() {
        byte[] bad = wire(new Frame(Frame.Code.SaleRequest, payload()), 512);
        // The last byte becomes a different ASCII digit: '0' turns into '1', and anything else
        // turns into '0'. It therefore no longer matches.
        bad[bad.length - 1] = (byte) (bad[bad.length - 1] == '0' ? '1' : '0');
        feed(bad);
        // A DLE followed by 0x06 is reported as PositiveACKReceived with no frame. That is why the
        // refund frame sits at frames index 0.
        feed(new byte[]{0x10, 0x06});
        feed(wire(new Frame(Frame.Code.RefundRequest, payload()), 512));

        assertEquals(List.of(EftEvent.Type.FaultyFrameReceived, EftEvent.Type.PositiveACKReceived,
                EftEvent.Type.FrameReceived), events);
        assertEquals(Frame.Code.RefundRequest, frames.get(0).getCode());
    }

    /**
     * In one read: a DLE before an unknown byte, then a frame with a good checksum but an unknown
     * code. Both are dropped, and the frame after them is read.
     */
    @Test
    public void unreadableInputIsDroppedAndTheNextFrameStillRead() {
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        read.writeBytes(new byte[]{0x10, 0x41});
        read.writeBytes(wire(new Frame(Frame.Code.Unknown, payload()), 512));
        read.writeBytes(wire(new Frame(Frame.Code.RefundRequest, payload()), 512));
        // Everything arrives in a single call, so the parser has to resync inside one buffer.
        feed(read.toByteArray());

        // Neither the stray pair nor the Unknown-code frame yields any event, not even
        // FaultyFrameReceived.
        assertEquals(List.of(EftEvent.Type.FrameReceived), events);
        assertEquals(Frame.Code.RefundRequest, frames.get(0).getCode());
    }

    @Test
    public void simulatorReaderChecksTypeAndChecksum() {
        FrameReader reader = new FrameReader();
        byte[] wire = wire(new Frame(Frame.Code.SaleRequest, payload()), 512);

        assertEquals(FrameReader.MessageType.EndFrame, reader.DetermineMessageType(wire));
        // After this call, GetFrame returns the frame that was just checked.
        assertTrue(reader.ValidateChecksum(wire, true));
        assertArrayEquals(payload(), reader.GetFrame().getData());

        // Flipping the low bit of byte 20 alters the content without changing the frame length, so
        // only the checksum check can catch it.
        wire[20] ^= 0x01;
        assertFalse(reader.ValidateChecksum(wire, true));
        try {
            // Dropping byte 0, the leading DLE, makes DetermineMessageType throw instead of
            // returning a type.
            reader.DetermineMessageType(Arrays.copyOfRange(wire, 1, wire.length));
            fail("a frame not starting with DLE is refused");
        } catch (IllegalArgumentException expected) {
        }
    }
}
