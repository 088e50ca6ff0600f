/*
 * Static helpers grouped into five parts. A composable keeps a remembered item holder in step with
 * a container looked up through z1.c0_2.a_5. Precondition checks throw formatted argument, state,
 * null and index errors, sharing checkIndexMessage for index wording. Opus helpers compute packet
 * duration and derive three values from a header. The rest are an accessor-name prefix rewrite and
 * coroutine timeout wrappers, where withTimeoutDuration funnels into withTimeout, and both
 * withTimeout and withTimeoutOrNull build a timeout coroutine and run the block through
 * withTimeoutInternal.
 */
package app.util2;

import androidx.compose.runtime.Composer;
import app.util.MiscUtils;
import eq.a1_2;
import eq.p2_2;
import eq.q2_2;
import eq.r0_2;
import eq.y0_2;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.TimeoutCancellationException;
import r0.o3_2;
import r0.q0_2;
import r0.s0_2;
import validators.AngleValidator;

public final class ComposeSupport {
    /**
     * Remembers a holder for the key and list, keeps it in sync with the container from the
     * composition local and provides the holder to the content.
     */
    public static final void ProvideItemHolder(Object key, int index, j0.e0_2 itemList, z0.e_2 content, Composer composer, int changed) {
        // changed carries three bits per parameter from the caller; dirty fills a slot only where
        // the caller left it zero, recording 4/32/256/2048 when restartComposer.y or .d returns
        // true and 2/16/128/1024 otherwise.
        androidx.compose.runtime.a_2 restartComposer = composer.g(872548579);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (restartComposer.y(key) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.d(index) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.y(itemList) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.y(content) ? 2048 : 1024;
        }
        // 0x493 masks bit 0 plus the low two bits of each parameter slot; equality with 1170
        // (0x492) means every slot holds its false code 2/16/128/1024, and together with dirty & 1
        // this decides between running the body and the else branch.
        if (restartComposer.p(dirty & 1, (dirty & 0x493) != 1170)) {
            boolean invalid = restartComposer.H(key) | restartComposer.H(itemList);
            Object holderValue = restartComposer.w();
            Object empty = Composer.a_2.a;
            // A new holder is built from key and itemList when either H check reports true or the
            // slot read yields Composer.a_2.a; otherwise the stored holder is reused.
            if (invalid || holderValue == empty) {
                holderValue = new j0.b0_2(key, itemList);
                restartComposer.q(holderValue);
            }
            j0.b0_2 holder = (j0.b0_2) holderValue;
            // index is written on every pass, not only at creation, so a reused holder tracks the
            // current position.
            holder.c = index;
            o3_2 containerState = holder.g;
            q0_2 local = z1.c0_2.a_5;
            z1.b0_2 container = (z1.b0_2) restartComposer.B(local);
            // The current snapshot and its read observer are saved so the finally block can hand
            // them back to b1.h_2.a_2.d even if the container update throws.
            b1.h_2 snapshot = b1.h_2.a_2.a();
            in.l<Object, tm.b0_2> readObserver;
            if (snapshot != null) {
                readObserver = snapshot.e();
            } else {
                readObserver = null;
            }
            b1.h_2 previousSnapshot = b1.h_2.a_2.b(snapshot);
            try {
                // Reference comparison: the state is written and the handle touched only when a
                // different container object arrives; a null container after a non-null one leaves
                // holder.e null.
                if (container != (z1.b0_2) containerState.getValue()) {
                    containerState.setValue(container);
                    // re-acquire the handle from the new container while the holder is in use
                    if (holder.d > 0) {
                        z1.b0_2.a_2 handle = holder.e;
                        if (handle != null) {
                            handle.release();
                        }
                        holder.e = container != null ? container.a() : null;
                    }
                }
            } finally {
                b1.h_2.a_2.d(snapshot, previousSnapshot, readObserver);
            }
            boolean holderChanged = restartComposer.H(holder);
            Object effect = restartComposer.w();
            // ar.d_2(holder, 1) is rebuilt only when H reports holder changed or the slot read
            // yields Composer.a_2.a, then passed with holder to s0_2.a.
            if (holderChanged || effect == empty) {
                effect = new ar.d_2(holder, 1);
                restartComposer.q(effect);
            }
            s0_2.a(holder, (in.l) effect, restartComposer);
            // dirty >> 6 moves content's slot (bits 10-11) down to bits 4-5 and 0x70 keeps only
            // that slot; content coded 2048 becomes 32, and OR 8 gives 40.
            r0.c0_2.a(local.a(holder), content, restartComposer, dirty >> 6 & 0x70 | 8);
        } else {
            restartComposer.D();
        }
        // When a scope comes back, it keeps a j0.c0_2 built from the original arguments and the
        // caller's changed value, not dirty.
        androidx.compose.runtime.c_2 scope = restartComposer.T();
        if (scope != null) {
            scope.d = new j0.c0_2(key, index, itemList, content, changed);
        }
    }

    public static final void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static final void checkNotNull(Object reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
    }

    /**
     * index may equal size because it names a position, not an element; index 5 with size 5
     * passes, 6 fails.
     */
    public static final void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(checkIndexMessage(index, size, "index"));
        }
    }

    public static final void checkState(String errorMessage, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }

    /**
     * Unlike checkPositionIndex, index must be strictly below size. A negative index is reported
     * before size is looked at, so index -1 with size -3 gives the negative-index message rather
     * than the negative-size error.
     */
    public static final void checkElementIndex(int index, int size) {
        String strFormatTemplate;
        if (index < 0 || index >= size) {
            if (index < 0) {
                strFormatTemplate = MiscUtils.formatTemplate("%s (%s) must not be negative", "index", Integer.valueOf(index));
            } else {
                // A negative size reaches here only with a non-negative index and becomes
                // IllegalArgumentException instead of an index error.
                if (size < 0) {
                    throw new IllegalArgumentException(AngleValidator.appendInt(size, "negative size: "));
                }
                strFormatTemplate = MiscUtils.formatTemplate("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size));
            }
            throw new IndexOutOfBoundsException(strFormatTemplate);
        }
    }

    /**
     * Valid when 0 <= start <= end <= size. The message names the first bad bound: start outside
     * 0..size, then end outside 0..size, then the ordering; start 3, end 2, size 5 yields the
     * end-less-than-start message.
     */
    public static final void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start < 0 || start > size ? checkIndexMessage(start, size, "start index") : (end < 0 || end > size) ? checkIndexMessage(end, size, "end index") : MiscUtils.formatTemplate("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start)));
        }
    }

    /**
     * Negative index is checked first; a negative size throws IllegalArgumentException instead of
     * returning; otherwise the index is described as greater than size.
     */
    public static final String checkIndexMessage(int index, int size, String desc) {
        if (index < 0) {
            return MiscUtils.formatTemplate("%s (%s) must not be negative", desc, Integer.valueOf(index));
        }
        if (size < 0) {
            throw new IllegalArgumentException(AngleValidator.appendInt(size, "negative size: "));
        }
        return MiscUtils.formatTemplate("%s (%s) must not be greater than size (%s)", desc, Integer.valueOf(index), Integer.valueOf(size));
    }

    /**
     * value is boxed and formatted only on failure, so passing checks do no formatting.
     */
    public static final void checkArgument(String template, long value, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(MiscUtils.formatTemplate(template, Long.valueOf(value)));
        }
    }

    /**
     * Returns microseconds. The top five TOC bits pick the configuration: 16 and up use 2500 <<
     * size, 12-15 use 10000 or 20000 by the low bit, lower ones use 10000 << size with 60000 for
     * size 3. The low two bits give one frame, two frames, or a count from the second byte's low
     * six bits; firstByte 0x03 with secondByte 5 gives config 0, 10000 times 5 frames, 50000.
     */
    public static final long opusPacketDuration(byte firstByte, byte secondByte) {
        int toc = firstByte & 255;
        int frameCountCode = firstByte & 3;
        long frameCount = (frameCountCode == 0 ? (long) 1 : (frameCountCode == 1 || frameCountCode == 2) ? (long) 2 : (long) (secondByte & 63));
        int config = toc >> 3;
        int sizeIndex = config & 3;
        // frame duration selected by the configuration bits, times the frame count
        return frameCount * (config >= 16 ? 2500 << sizeIndex : config >= 12 ? 10000 << (config & 1) : sizeIndex == 3 ? 60000 : 10000 << sizeIndex);
    }

    /**
     * header must hold at least 12 bytes; bytes 10 and 11 form the little-endian pre-skip with
     * byte 11 high. The list holds the header itself, the pre-skip in nanoseconds and a fixed
     * value, each long in native byte order.
     */
    public static final ArrayList<byte[]> buildOpusPackets(byte[] header) {
        int preSkipSamples = ((header[11] & 255) << 8) | ((header[10] & 255) & 255);
        ArrayList<byte[]> arrayList = new ArrayList<>(3);
        arrayList.add(header);
        // pre-skip converted from 48 kHz samples to nanoseconds
        arrayList.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(((long) preSkipSamples) * 1000000000L / 48000L).array());
        // The third entry is a constant 80 ms in nanoseconds, independent of the header.
        arrayList.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array());
        return arrayList;
    }

    /**
     * Strips the prefix from the name; returns the name with the new prefix when one is given,
     * the unchanged name or the decapitalized remainder otherwise, or null when it does not apply.
     */
    public static yo.f_2 stripAccessorPrefix(yo.f_2 name, String prefix, String newPrefix, int defaultsMask) {
        // Bits 4 and 8 of defaultsMask override the arguments: bit 4 turns on decapitalizing, bit
        // 8 discards newPrefix.
        boolean decapitalize = (defaultsMask & 4) != 0;
        if ((defaultsMask & 8) != 0) {
            newPrefix = null;
        }
        // When name.c is true nothing is stripped and null is returned.
        if (!name.c) {
            String identifier = name.c();
            // A name equal in length to the prefix is rejected, as is one where
            // bq.r_2.E(identifier, prefix, false) returns false.
            if (bq.r_2.E(identifier, prefix, false) && identifier.length() != prefix.length()) {
                char next = identifier.charAt(prefix.length());
                // the prefix must not be followed by a lowercase letter
                if ('a' > next || next >= '{') {
                    // newPrefix takes precedence over decapitalize: it is prepended to the result
                    // of W and no case change happens.
                    if (newPrefix != null) {
                        return yo.f_2.f(newPrefix.concat(bq.v_2.W(identifier, prefix)));
                    }
                    // Without decapitalizing, the original name object is returned, prefix
                    // included.
                    if (!decapitalize) {
                        return name;
                    }
                    String stripped = bq.v_2.W(identifier, prefix);
                    // Case changes run only when o2.h0_2.e accepts index 0; otherwise stripped
                    // reaches the final check unchanged.
                    if (stripped.length() != 0 && o2.h0_2.e(0, stripped)) {
                        if (stripped.length() != 1 && o2.h0_2.e(1, stripped)) {
                            // lowercase the leading run of uppercase letters except the last one
                            on.g_2 indices = new on.h_2(0, stripped.length() - 1, 1).iterator();
                            Object firstNotUpper;
                            do {
                                if (!indices.d) {
                                    firstNotUpper = null;
                                    break;
                                }
                                firstNotUpper = indices.next();
                            } while (o2.h0_2.e(((Number) firstNotUpper).intValue(), stripped));
                            // Indices 0 and 1 already passed e, so the first failing index is at
                            // least 2 and end at least 1; if it fails first at 4, end is 3,
                            // characters 0-2 go through o2.h0_2.f and index 3 onward is kept.
                            Integer notUpperIndex = (Integer) firstNotUpper;
                            if (notUpperIndex != null) {
                                int end = notUpperIndex.intValue() - 1;
                                String head = stripped.substring(0, end);
                                String loweredHead = o2.h0_2.f(head);
                                String tail = stripped.substring(end);
                                stripped = loweredHead.concat(tail);
                            } else {
                                // When every index passes, the whole remainder goes through
                                // o2.h0_2.f.
                                stripped = o2.h0_2.f(stripped);
                            }
                        } else if (stripped.length() != 0) {
                            char first = stripped.charAt(0);
                            if ('A' <= first && first < '[') {
                                char lowerFirst = Character.toLowerCase(first);
                                String rest = stripped.substring(1);
                                stripped = lowerFirst + rest;
                            }
                        }
                    }
                    // The rewritten remainder is returned only if yo.f_2.g accepts it; otherwise
                    // control falls through to null.
                    if (yo.f_2.g(stripped)) {
                        return yo.f_2.f(stripped);
                    }
                }
            }
        }
        return null;
    }

    public static final Object withTimeoutInternal(p2_2 coroutine, in.p_2 block) {
        // The handle obtained with coroutine.f and coroutine.d is wrapped in a1_2 and attached to
        // the coroutine through aq.l.g before cp.f_2.d runs the block.
        y0_2 timeoutHandle = r0_2.b(coroutine.e.getContext()).p(coroutine.f, coroutine, coroutine.d);
        aq.l.g(coroutine, new a1_2(timeoutHandle));
        return cp.f_2.d(coroutine, false, coroutine, block);
    }

    public static final Object withTimeout(long timeMillis, in.p_2 block, zm.c_2 completion) {
        // Zero or negative timeouts throw at once and the block never runs.
        if (timeMillis <= 0L) {
            throw new TimeoutCancellationException("Timed out immediately", null);
        }
        return withTimeoutInternal(new p2_2<>(timeMillis, completion), block);
    }

    public static final Object withTimeoutDuration(long duration, kj.a0_2 block, kj.z_2 completion) {
        long timeMillis = 0L;
        // Non-positive durations leave timeMillis at 0, which makes withTimeout throw immediately.
        if (duration > 0L) {
            // add 999999 ns before converting so partial milliseconds round up
            timeMillis = cq.b_2.e(cq.b_2.h(duration, q8.m0_2.n(999999L, cq.d_2.NANOSECONDS)));
        }
        return withTimeout(timeMillis, block, completion);
    }

    /**
     * Runs the block with a timeout; returns null when this call's own timeout fires.
     */
    public static final Object withTimeoutOrNull(long timeMillis, in.p_2 block, zm.c_2 completion) {
        q2_2 continuation;
        resumed: {
            // A q2_2 whose n has the top bit set is being resumed: the flag is cleared and its
            // saved state reused; any other completion gets a fresh q2_2 wrapper.
            if (completion instanceof q2_2) {
                continuation = (q2_2) completion;
                int resumedLabel = continuation.n;
                if ((resumedLabel & 0x80000000) != 0) {
                    continuation.n = resumedLabel - Integer.MIN_VALUE;
                    break resumed;
                }
            }
            continuation = new q2_2<>(completion);
        }
        Object result = continuation.m;
        ym.a_2 suspended = ym.a_2.COROUTINE_SUSPENDED;
        int label = continuation.n;
        Ref.ObjectRef timeoutCoroutine;
        TimeoutCancellationException timeoutException;
        timedOut: {
            if (label == 0) {
                tm.o_2.b(result);
                // Unlike withTimeout, a non-positive timeout returns null without running the
                // block.
                if (timeMillis <= 0L) {
                    return null;
                }
                timeoutCoroutine = new Ref.ObjectRef<>();
                Object value;
                try {
                    // The timeout coroutine is saved in continuation.l and n set to 1 before the
                    // block runs, so a resumption after suspension can still identify this call's
                    // coroutine.
                    continuation.l = timeoutCoroutine;
                    continuation.n = 1;
                    p2_2 coroutine = new p2_2<>(timeMillis, continuation);
                    timeoutCoroutine.element = coroutine;
                    value = withTimeoutInternal(coroutine, block);
                } catch (TimeoutCancellationException e) {
                    timeoutException = e;
                    break timedOut;
                }
                // A suspended block hands back the suspension marker; the result arrives later
                // through the label 1 path.
                if (value == suspended) {
                    return suspended;
                }
                return value;
            }
            // Only labels 0 and 1 are valid; any other value means resumption without a prior
            // start.
            if (label != 1) {
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            timeoutCoroutine = continuation.l;
            try {
                // A TimeoutCancellationException thrown while checking the resumed result is
                // handled the same way as one thrown before suspension.
                tm.o_2.b(result);
                return result;
            } catch (TimeoutCancellationException e) {
                timeoutException = e;
            }
        }
        // only swallow the timeout raised by this call's own coroutine
        if (timeoutException.coroutine != timeoutCoroutine.element) {
            // A timeout belonging to a different coroutine propagates unchanged.
            throw timeoutException;
        }
        return null;
    }
}
