/*
 * Runs one background thread that drives a stop-and-wait exchange over eftConnection: frames
 * queued by addToWriteQueue go out one at a time, and events delivered through onEftEvent are
 * queued and handled before any further write. Each sent frame holds back further writes until a
 * positive ACK arrives, and a NACK resends the same encoded bytes until MAX_ATTEMPTS is reached.
 * Received frames are ACKed and joined until a frame that is not multipart ends the message, which
 * is then passed to the connection's logic for decoding. Per-kind timers run on their own Timer
 * threads and call reset() when they fire, which empties both queues and clears the waiting and
 * retry state shared with the thread. An IOException inside the loop, including one raised for end
 * of session or for running out of retries, resets, reconnects and ends the thread.
 */
package com.braberix.api;

import com.braberix.api.shared.LogLevel;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.Util;

import java.io.IOException;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;

/**
 * Implements EftEvent so that callbacks arriving through onEftEvent only enqueue; all protocol
 * handling happens on the writing thread.
 */
public class EftPostman implements EftEvent {

    //@formatter:off
    private static final EnumSet<Frame.Code> FinancialCodes = EnumSet.of(Frame.Code.SaleRequest,
                                    Frame.Code.SaleResponse,
                                    Frame.Code.RefundRequest,
                                    Frame.Code.RefundResponse,
                                    Frame.Code.SaleReversalRequest,
                                    Frame.Code.SaleReversalResponse,
                                    Frame.Code.RefundReversalRequest,
                                    Frame.Code.RefundReversalResponse,
                                    Frame.Code.ConnectRequest,
                                    Frame.Code.ConnectResponse,
                                    Frame.Code.SendRequest,
                                    Frame.Code.SendResponse,
                                    Frame.Code.ReceiveRequest,
                                    Frame.Code.ReceiveResponse,
                                    Frame.Code.DisconnectRequest,
                                    Frame.Code.DisconnectResponse,
                                    Frame.Code.CardTokenizationRequest,
                                    Frame.Code.CardTokenizationResponse);
    /**
     * As the complement of FinancialCodes, this set also holds InitialisationRequest and
     * InitialisationResponse, which is why the thread tests for the initialisation codes before
     * testing this set.
     */
    private static final EnumSet<Frame.Code> commandCodes = EnumSet.complementOf(FinancialCodes);
    private static final int MAX_ATTEMPTS = 3; //Maximum of times that the postman will try to send a package of data if it receives a NACK
    //@formatter:on

    enum TimeoutNames {
        /**
         * Delays in milliseconds, as passed to Timer.schedule: 20 s for an acknowledgement, 15 s
         * for a command reply, 120 s for a financial reply and 5 s for an initialisation reply.
         */
        AKNOWLEDGMENT (20000),
        COMMAND (15000),
        FINANCIAL (120000),
        INITIALISATION (5000);

        private final long value;
        TimeoutNames(long value) {
            this.value = value;
        }
        public long getValue() {
            return value;
        }
    }

    /**
     * True from a write until a positive ACK or a reset; while it is set, nothing new is taken
     * from writingQueue.
     */
    private volatile boolean waitingForAnswer;
    /**
     * Set whenever a frame is queued for writing and cleared only by reset(); it is guarded by the
     * synchronized accessors rather than by volatile.
     */
    private boolean inTransaction;
    /**
     * Counts the NACKs received for the current lastWrittenPackage; an ACK or a reset sets it back
     * to zero.
     */
    private volatile int attempts;
    /**
     * Holds the encoded bytes of the last frame written, so a NACK can resend exactly those bytes;
     * while it equals Util.empty there is nothing to resend.
     */
    private volatile byte[] lastWrittenPackage = Util.empty;
    /**
     * The message being assembled from multipart frames; it is null between messages.
     */
    private volatile ExtendedFrame readPackage;
    /**
     * Loop flag for the writing thread; it is volatile so the loop sees the write made by
     * stopThread on another thread.
     */
    private volatile boolean keepWriting;
    private Semaphore writingThreadStopped; //This is required to wait our write thread to exit
    private Thread writingThread;

    /**
     * Both queues are concurrent because callers, onEftEvent and reset() on timer threads all
     * touch them while the writing thread polls them.
     */
    private Queue<ExtendedFrame> writingQueue = new ConcurrentLinkedQueue<>();
    private Queue<ExtendedFrame> readingQueue = new ConcurrentLinkedQueue<>();
    private final TimeoutHandler timeoutHandler = new TimeoutHandler();
    private final EftConnection eftConnection;

    /**
     * Runs on the thread of the Timer created for it once its timeout expires: it abandons the
     * whole exchange with reset(), and for INITIALISATION it also closes the connection.
     */
    class HPTimerTask extends TimerTask {
        private final TimeoutNames timer;

        HPTimerTask(TimeoutNames timer) {
            this.timer = timer;
        }

        @Override
        public void run() {
            try {
                EftPostman.this.reset();
                if(timer.equals(TimeoutNames.INITIALISATION)) {
                    Logger.INSTANCE.full("activateTimer: Timeout");
                    eftConnection.close(false);
                }
            } catch(ConcurrentModificationException e) {
                Logger.INSTANCE.full("Unable to cancel timer due to concurrent usage.");
            }
        }

    }

    /**
     * Keeps at most one Timer per timeout name; its methods are synchronized because the writing
     * thread and the timer threads (through reset) call them at the same time.
     */
    class TimeoutHandler {
        private final Map<TimeoutNames, Timer> timers;

        public TimeoutHandler() {
            timers = new HashMap<>();
        }

        /**
         * Timer.cancel drops the pending task and lets that Timer's thread end; a name with no
         * timer is ignored.
         */
        public synchronized void cancelTimer(TimeoutNames timerName) {
            if(timers.containsKey(timerName)) {
                timers.get(timerName).cancel();
                timers.remove(timerName);
            }
        }

        /**
         * Restarts rather than stacks: an existing timer of the same name is cancelled first, so a
         * resend after a NACK pushes the acknowledgement deadline back by the full 20 s.
         */
        public synchronized void activateTimer(TimeoutNames timerName) {
            cancelTimer(timerName);
            // A new Timer is needed each time because a cancelled Timer cannot schedule again.
            Timer timer = new Timer();
            timer.schedule(new HPTimerTask(timerName), timerName.getValue());
            timers.put(timerName, timer);
        }
    }

    /**
     * Pairs a frame with the event type that came with it; written frames carry a null type, which
     * the writing thread never reads for them.
     */
    class ExtendedFrame {
        private final Frame frame;
        private final Type type;

        /**
         * Copy used as the accumulator for a received message: it keeps the first part's code,
         * data, status and validation length but forces the type to SingleFrame, so later parts
         * added through appendData extend this object.
         */
        public ExtendedFrame(ExtendedFrame copyFrom) {
            frame = new Frame(copyFrom.getFrame().getCode(),
                    copyFrom.getFrame().getData(),
                    copyFrom.getFrame().getStatus(),
                    Frame.Type.SingleFrame,
                    copyFrom.getFrame().getValidationLength());
            type = copyFrom.getType();
        }
        public ExtendedFrame(Type type, Frame frame) {
            this.frame = frame;
            this.type = type;
        }
        public Frame getFrame() {
            return frame;
        }

        public Type getType() {
            return type;
        }
    }

    public EftPostman(EftConnection eftConnection) {
        this.eftConnection = eftConnection;
        waitingForAnswer = false;
        attempts = 0;
    }

    /**
     * Blocks until the writing thread leaves its loop and releases writingThreadStopped. It must not be called
     * from that thread, which would then wait on itself.
     */
    public void stopThread() {
        if(writingThread != null && writingThread.isAlive()) {
            Logger.INSTANCE.full("Attempting to stop writing thread");
            // The loop reads this flag at the top of each pass and releases writingThreadStopped
            // once it exits, which is what the next line waits for.
            keepWriting = false;
            writingThreadStopped.acquireUninterruptibly();
        } else {
            Logger.INSTANCE.full("Writing thread was not running");
        }
    }

    public void startThread() {
        // A terminated Thread cannot be restarted, so a fresh one is built; a thread that was
        // built but never started is reused.
        if(writingThread == null || writingThread.getState() == Thread.State.TERMINATED) {
            writingThread = writingThread();
        }
        if(!writingThread.isAlive()) {
            writingThread.start();
            Logger.INSTANCE.full("Postman thread started");
        }
    }

    public synchronized boolean isInTransaction() {
        return inTransaction;
    }

    public synchronized void setInTransaction(boolean transaction) {
        inTransaction = transaction;
    }

    @Override
    public void onEftEvent(Type type, Frame data) {
        addToReadQueue(type, data);
    }

    /**
     * Abandons any exchange in progress: pending writes and unread events are dropped, the wait
     * for an answer and the retry count are cleared, and all four timers are cancelled. Timer
     * threads call this as well as the writing thread, so the loop can see this state change in
     * the middle of a pass.
     */
    public void reset() {
        writingQueue.clear();
        readingQueue.clear();
        waitingForAnswer = false;
        attempts = 0;
        setInTransaction(false);
        lastWrittenPackage = Util.empty;
        readPackage = null;
        for (TimeoutNames timerName : TimeoutNames.values()) {
            timeoutHandler.cancelTimer(timerName);
        }
        Logger.INSTANCE.log(LogLevel.Debug, "Reset EftPostman");
    }

    /**
     * Marks a transaction as started before the frame is queued, with no event type attached;
     * ConcurrentLinkedQueue.add always returns true.
     */
    public boolean addToWriteQueue(Frame frame) {
        setInTransaction(true);
        return writingQueue.add(new ExtendedFrame(null, frame));
    }

    /**
     * Returns only the result of the last add, so an empty list gives false.
     */
    public boolean addToWriteQueue(List<Frame> packages) {

        boolean lastAdded = false;
        for (Frame pack : packages) {
            lastAdded = addToWriteQueue(pack);
        }
        return lastAdded;
    }

    public boolean addToReadQueue(Type type, Frame frame) {

        return readingQueue.add(new ExtendedFrame(type, frame));
    }

    /**
     * types and packages are read by the same index, so types needs at least as many entries as
     * packages, or List.get throws.
     */
    public boolean addToReadQueue(List<Type> types, List<Frame> packages) {

        boolean lastAdded = false;
        for (int i = 0; i < packages.size(); i++) {
            lastAdded = addToReadQueue(types.get(i), packages.get(i));
        }
        return lastAdded;
    }

    /**
     * Builds the writing thread but does not start it; the semaphore and keepWriting are set here,
     * before start, so stopThread waits on the semaphore that belongs to this thread.
     */
    private Thread writingThread() {
        writingThreadStopped = new Semaphore(0, true);
        keepWriting = true;
        return new Thread(() -> {
           // Each new thread starts with no frame to resend and no partial message.
           lastWrittenPackage = Util.empty;
           readPackage = null;
           while (keepWriting) {
               ExtendedFrame packageToProcess = null;
               try {
                    // Received events take priority: a write is considered only when readingQueue
                    // is empty, so ACKs and replies are handled before the next frame goes out.
                    if (readingQueue.isEmpty()) {
                        if (!waitingForAnswer) { //If we have nothing to read, lets check if we have to write
                            if(!writingQueue.isEmpty()){ //If there is something to write, lets try
                                packageToProcess = writingQueue.poll();
                                // Set before the write so that the next pass cannot send another
                                // frame before this one is acknowledged.
                                waitingForAnswer = true;
                                lastWrittenPackage = packageToProcess.getFrame().encapsulate();
                                // Initialisation is tested first because its code also belongs to
                                // commandCodes; it gets the short INITIALISATION timer, whose
                                // expiry also closes the connection.
                                if(packageToProcess.getFrame().getCode().equals(Frame.Code.InitialisationRequest)) {
                                    Logger.INSTANCE.log(LogLevel.Debug, Util.bytesToHexString(lastWrittenPackage));
                                    eftConnection.write(lastWrittenPackage);
                                    // Each write arms two timers, AKNOWLEDGMENT for the ACK and
                                    // one per kind for the reply frame; if either fires, reset()
                                    // runs.
                                    timeoutHandler.activateTimer(TimeoutNames.AKNOWLEDGMENT);
                                    timeoutHandler.activateTimer(TimeoutNames.INITIALISATION);
                                } else if(commandCodes.contains(packageToProcess.getFrame().getCode())) {
                                	Logger.INSTANCE.log(LogLevel.Debug, Util.bytesToHexString(lastWrittenPackage));
                                	eftConnection.write(lastWrittenPackage);
                                    timeoutHandler.activateTimer(TimeoutNames.AKNOWLEDGMENT);
                                    timeoutHandler.activateTimer(TimeoutNames.COMMAND);
                                } else if(FinancialCodes.contains(packageToProcess.getFrame().getCode())) {
                                	Logger.INSTANCE.log(LogLevel.Debug, Util.bytesToHexString(lastWrittenPackage));
                                	eftConnection.write(lastWrittenPackage);
                                    timeoutHandler.activateTimer(TimeoutNames.AKNOWLEDGMENT);
                                    timeoutHandler.activateTimer(TimeoutNames.FINANCIAL);
                                } else {
                                	Logger.INSTANCE.log(LogLevel.Debug, "We just wrote a strange frame");
                                }
                            }
                        }
                    } else {
                        packageToProcess = readingQueue.poll();
                        Frame.Code frameCode;
                        switch (packageToProcess.getType()) {
                            case PositiveACKReceived:
                                // An ACK ends the wait for the last write, so the next queued
                                // frame goes out on a later pass; the reply timer stays armed
                                // until the reply frame arrives.
                                timeoutHandler.cancelTimer(TimeoutNames.AKNOWLEDGMENT);
                                Logger.INSTANCE.log(LogLevel.Debug, "We received an ACK");
                                waitingForAnswer = false;
                                attempts = 0;
                                break;
                            case FrameReceived:
                                frameCode = packageToProcess.getFrame().getCode();
                                // Cancels the reply timer that matches the frame's code, mirroring
                                // the choice made when writing.
                                if (frameCode.equals(Frame.Code.InitialisationResponse)) {
                                    timeoutHandler.cancelTimer(TimeoutNames.INITIALISATION);
                                } else if(commandCodes.contains(packageToProcess.getFrame().getCode())) {
                                    timeoutHandler.cancelTimer(TimeoutNames.COMMAND);
                                } else if(FinancialCodes.contains(packageToProcess.getFrame().getCode())) {
                                    timeoutHandler.cancelTimer(TimeoutNames.FINANCIAL);
                                } else {
                                    Logger.INSTANCE.log(LogLevel.Debug, "We just received a strange frame");
                                }
                                // Each frame received here, including every multipart piece, is
                                // acknowledged at once, before it is known whether the message is
                                // complete.
                                eftConnection.write(Frame.ControlCharacters.POSITIVE_ACK);
                                Logger.INSTANCE.log(LogLevel.Debug, "We received a good frame");
                                // The first piece is copied into readPackage and each later
                                // piece's data is appended to it. Example: parts A and B marked
                                // multipart, then C single, are ACKed one by one and decoded once
                                // as A+B+C.
                                if(readPackage == null) {
                                	readPackage = new ExtendedFrame(packageToProcess);
                                } else {
                                    Logger.INSTANCE.full("Adding data from partial message");
                                    readPackage.getFrame().appendData(packageToProcess.getFrame().getData());
                                }
                                // A frame that is not multipart closes the message: the length of
                                // the whole message is checked, and then the message is decoded.
                                if(!packageToProcess.getFrame().isMultipart()) {
                                    try {
                                        if (readPackage.getFrame().validateLength()) {
                                        	EftPostman.this.eftConnection.getLogic().decodeFrame(readPackage.getFrame());
                                        } else {
                                            Logger.INSTANCE.log(LogLevel.Debug, "Lenght was not validated");
                                            // A failed length check ends the session with
                                            // SESSION_END and drops all queued work.
                                            eftConnection.write(Frame.ControlCharacters.SESSION_END);
                                            reset();
                                        }
                                    } catch (Exception e) {
                                        // Decode failures are only logged; readPackage is still
                                        // cleared below, so the next message starts fresh.
                                        Logger.INSTANCE.full("Exception caught when decoding frame " + e.getMessage());
                                    }
                                    readPackage = null;
                                }
                                break;
                            case FaultyFrameReceived:
                                // A frame with a bad checksum is answered with a NACK so the peer
                                // resends it; nothing from it is kept.
                                eftConnection.write(Frame.ControlCharacters.NEGATIVE_ACK);
                                Logger.INSTANCE.log(LogLevel.Debug, "We received a bad frame");
                                break;
                            case NegativeACKReceived:
                            	// Trace: the frame is sent once, the first and second NACKs each
                            	// resend it, and the third (attempts == 3) sends SESSION_END and
                            	// throws, so three sends in all. waitingForAnswer stays true, so
                            	// no new frame goes out between resends.
                            	attempts++;
                                timeoutHandler.cancelTimer(TimeoutNames.AKNOWLEDGMENT);
                                Logger.INSTANCE.log(LogLevel.Debug, "We received a NACK");
                                // A NACK that arrives when nothing has been written since thread
                                // start or the last reset is counted but not answered.
                                if(!Arrays.equals(lastWrittenPackage, Util.empty)) {
                                    if(attempts == MAX_ATTEMPTS) {
                                    	Logger.INSTANCE.log(LogLevel.Debug, "No more attempts will be done");
                                    	eftConnection.write(Frame.ControlCharacters.SESSION_END);
                                    	//We should raise an exception here as this EftPostman is very confused
                                    	throw new IOException("Handle will be broken");
                                    }
                                    // Resends the same encoded bytes and restarts the 20 s
                                    // acknowledgement timer.
                                    eftConnection.write(lastWrittenPackage);
                                    timeoutHandler.activateTimer(TimeoutNames.AKNOWLEDGMENT);
                                }
                                break;
                            case EndOfSessionReceived:
                            	Logger.INSTANCE.log(LogLevel.Debug, "End of session");
                                // End of session takes the same path as a write failure below.
                                throw new IOException("Handle will be broken");
                            default:
                                break;
                        }
                    }

                } catch(IOException e){
                    // Any IOException, whether from a write or thrown above, resets the state,
                    // asks the connection to reconnect, clears keepWriting so this loop ends after
                    // the current pass, and calls eftConnection.stopThread().
                    Logger.INSTANCE.full("Unable to write to socket.");
                    reset();
                    eftConnection.reconnect();
                    keepWriting = false;
                    eftConnection.stopThread();
                }catch(Exception e){
                    // Any other exception is logged, and the loop goes on with the next pass.
                    Logger.INSTANCE.full("Butterflies in the EftPostman: "+e.getMessage());
                }
            }

            // Released only after the loop has ended, which is what stopThread blocks on.
            writingThreadStopped.release();
            Logger.INSTANCE.full("Postman thread stopped");
        });
    }
}
