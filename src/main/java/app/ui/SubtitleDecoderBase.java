/*
 * Pools input and output buffers for a subtitle decoder whose subclasses do the actual decoding. A
 * caller takes an input buffer with e(), fills it and returns it with d(), which queues it in
 * order or recycles it if it starts before startTimeUs. b() drains queued buffers whose time is at
 * or below positionUs and returns an output buffer for end-of-stream or ready output. Output
 * buffers come back to the pool through i(), which uses the owner set in the constructor. flush()
 * reclaims every input buffer and resets the sequence and the position.
 */
package app.ui;

import a7.l;
import a7.p_2;

import androidx.media3.decoder.DecoderException;
import androidx.media3.extractor.text.SubtitleDecoderException;

import app.ui.f_2;

import c2.x2_2;

import f5.d0_2;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

import subtitles.InputBuffer;

public abstract class SubtitleDecoderBase implements l {
    /**
     * The buffer handed out by e() and not yet returned through d(), or null. e() expects it to be
     * null, and d() expects to receive this same buffer.
     */
    public SubtitleInputBuffer currentInputBuffer;

    /**
     * A fixed pool of 10 input buffers. e() returns null once all of them are out.
     */
    public final ArrayDeque<SubtitleInputBuffer> availableInputBuffers;
    /**
     * A pool of 2 output buffers. b() returns null while callers hold both.
     */
    public final ArrayDeque<p_2> availableOutputBuffers;
    /**
     * Ordered by compareTo: buffers with flag 4 come last, and the rest are ordered by time, then
     * by sequence number.
     */
    public final PriorityQueue<SubtitleInputBuffer> queuedInputBuffers;
    public long positionUs;
    public long startTimeUs;
    /**
     * Counts queued buffers so that equal timestamps keep their arrival order. flush() resets it
     * to 0.
     */
    public long nextSequence;

    public SubtitleDecoderBase() {
        availableInputBuffers = new ArrayDeque<>();
        for (int i = 0; i < 10; i++) {
            SubtitleInputBuffer subtitleInputBuffer = new SubtitleInputBuffer();
            availableInputBuffers.add(subtitleInputBuffer);
        }
        availableOutputBuffers = new ArrayDeque<>();
        for (int i2 = 0; i2 < 2; i2++) {
            // Each output buffer gets a holder whose field is this decoder, and i() reads it to
            // find the pool to return to.
            BypassDialogListener lambda = new BypassDialogListener(this);
            SubtitleOutputBuffer subtitleOutputBuffer = new SubtitleOutputBuffer();
            subtitleOutputBuffer.owner = lambda;
            availableOutputBuffers.add(subtitleOutputBuffer);
        }
        queuedInputBuffers = new PriorityQueue<>();
        // -9223372036854775807 means no start time is set, so d() queues every buffer until c()
        // sets one.
        startTimeUs = -9223372036854775807L;
    }

    public abstract void decodeInputBuffer(SubtitleInputBuffer subtitleInputBuffer);

    public abstract f_2 decodeSubtitle();

    public abstract boolean isOutputReady();

    @Override
    public final void a(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public final void c(long startTimeUs) {
        this.startTimeUs = startTimeUs;
    }

    @Override
    public final void d(InputBuffer inputBuffer) throws DecoderException {
        x2_2.c(inputBuffer == currentInputBuffer);
        SubtitleInputBuffer subtitleInputBuffer = (SubtitleInputBuffer) inputBuffer;
        long j = startTimeUs;
        // Example: with startTimeUs 1000000, a buffer whose g is 900000 is cleared and pooled
        // again, while one at 1000000 is queued with the next sequence number.
        if (j == -9223372036854775807L || subtitleInputBuffer.g >= j) {
            long j2 = nextSequence;
            nextSequence = 1 + j2;
            subtitleInputBuffer.sequenceNumber = j2;
            queuedInputBuffers.add(subtitleInputBuffer);
        } else {
            subtitleInputBuffer.h();
            availableInputBuffers.add(subtitleInputBuffer);
        }
        // Cleared on both paths so that e() can hand out a buffer again.
        currentInputBuffer = null;
    }

    @Override
    public final Object e() throws DecoderException {
        x2_2.f(currentInputBuffer == null);
        ArrayDeque<SubtitleInputBuffer> queue = availableInputBuffers;
        // Null means every input buffer is in use. One becomes free only after b() or flush()
        // recycles it.
        if (queue.isEmpty()) {
            return null;
        } else {
            SubtitleInputBuffer subtitleInputBuffer = queue.pollFirst();
            currentInputBuffer = subtitleInputBuffer;
            return subtitleInputBuffer;
        }
    }

    @Override
    public void flush() {
        // Restarting the sequence is safe because the loop below empties the queue.
        nextSequence = 0;
        positionUs = 0;
        ArrayDeque<SubtitleInputBuffer> queue = availableInputBuffers;
        while (!queuedInputBuffers.isEmpty()) {
            SubtitleInputBuffer subtitleInputBuffer = queuedInputBuffers.poll();
            int ignored = d0_2.a_5;
            subtitleInputBuffer.h();
            queue.add(subtitleInputBuffer);
        }
        // A buffer taken by e() but never passed to d() is also cleared and pooled, so no input
        // buffer is left out after a flush.
        SubtitleInputBuffer subtitleInputBuffer2 = currentInputBuffer;
        if (subtitleInputBuffer2 != null) {
            subtitleInputBuffer2.h();
            queue.add(subtitleInputBuffer2);
            currentInputBuffer = null;
        }
    }

    @Override
    public void release() {
    }

    @Override
    public p_2 b() throws SubtitleDecoderException {
        // With no free output buffer nothing is decoded, and queued inputs stay where they are.
        if (availableOutputBuffers.isEmpty()) {
            return null;
        } else {
            while (true) {
                if (queuedInputBuffers.isEmpty()) {
                    return null;
                } else {
                    SubtitleInputBuffer subtitleInputBuffer = queuedInputBuffers.peek();
                    int ignored = d0_2.a_5;
                    // The head stays queued until positionUs reaches its time. For example,
                    // positionUs 500 with the head at 600 returns null without polling.
                    if (subtitleInputBuffer.g > positionUs) {
                        return null;
                    } else {
                        subtitleInputBuffer = queuedInputBuffers.poll();
                        // A flag-4 input produces an output carrying only flag 4 and no subtitle.
                        // Because such buffers sort last, this happens only after the earlier
                        // queued inputs are drained.
                        if (subtitleInputBuffer.g(4)) {
                            p_2 subtitleOutputBuffer = availableOutputBuffers.pollFirst();
                            subtitleOutputBuffer.f(4);
                            subtitleInputBuffer.h();
                            availableInputBuffers.add(subtitleInputBuffer);
                            return subtitleOutputBuffer;
                        }
                        decodeInputBuffer(subtitleInputBuffer);
                        // When the subclass has nothing ready, the input is recycled and the loop
                        // continues with the next queued buffer within positionUs.
                        if (isOutputReady()) {
                            f_2 subtitle = decodeSubtitle();
                            p_2 subtitleOutputBuffer2 = availableOutputBuffers.pollFirst();
                            long j = subtitleInputBuffer.g;
                            // The input's time g is copied into both c and f of the output.
                            subtitleOutputBuffer2.c = j;
                            subtitleOutputBuffer2.e = subtitle;
                            subtitleOutputBuffer2.f = j;
                            subtitleInputBuffer.h();
                            availableInputBuffers.add(subtitleInputBuffer);
                            return subtitleOutputBuffer2;
                        }
                        subtitleInputBuffer.h();
                        availableInputBuffers.add(subtitleInputBuffer);
                    }
                }
            }
        }
    }

    public static final class SubtitleInputBuffer extends InputBuffer implements Comparable<SubtitleInputBuffer> {
        public long sequenceNumber;

        @Override
        public int compareTo(SubtitleInputBuffer other) {
            boolean current4 = g(4);
            boolean other4 = other.g(4);
            if (current4 != other4) {
                int it = current4 ? 1 : -1;
                return it;
            } else {
                long delta = g - other.g;
                if (delta == 0L) {
                    delta = sequenceNumber - other.sequenceNumber;
                    if (delta == 0L) {
                        return 0;
                    }
                }
                int it2 = delta > 0L ? 1 : -1;
                return it2;
            }
        }
    }

    public static final class SubtitleOutputBuffer extends p_2 {
        public BypassDialogListener owner;

        @Override
        public final void i() {
            BypassDialogListener lambda = this.owner;
            SubtitleDecoderBase subtitleDecoderBase = (SubtitleDecoderBase) lambda.fragment;
            h();
            subtitleDecoderBase.availableOutputBuffers.add(this);
        }
    }
}
