/*
 * Abstract base that gathers several unrelated capabilities behind overridable hooks: scheduler
 * wrappers and subscribe entry points, default TemporalAccessor behaviour built on isSupported and
 * getLong, a per-path counter update, localized day-name abbreviations, and a buffer-shape check
 * before renderer creation. The concrete methods validate their input and then delegate to hooks
 * such as subscribeActual, subscribeStream, findEntry, storeEntry and createRendererBuffer. A
 * subclass must override the matching hook before the entry point that uses it is called.
 */
package app.nodes

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.view.InputEvent

import androidx.fragment.app.t_2
import androidx.lifecycle.e1_2

import app.cache.PathKey

import assertions.Assertions

import com.pelvera.ledclock.R

import events.Listener

import helpers.Callbacks
import helpers.ObjectChecks

import lookups.Lookup
import lookups.Query
import lookups.ValueLookup

import media.InputBuffer

import members.CallableMember

import observers.CallbackObserver

import output.DecodedOutput

import payloads.Payload

import plugins.ErrorHooks

import providers.FlowHandle
import providers.LocalProvider

import reactive.Buffering
import reactive.Observer
import reactive.Scheduler
import reactive.Subscriber

import requests.Request

import singles.ObserveOnSingle
import singles.SubscribeOnSingle

import sources.ReactivePuddle

import streams.ObserveOnStream
import streams.SubscribeOnStream

import types.TypeRef

import java.nio.ByteBuffer

import org.threeten.bp.temporal.ChronoField
import org.threeten.bp.temporal.TemporalAccessor
import org.threeten.bp.temporal.TemporalField
import org.threeten.bp.temporal.TemporalQueries
import org.threeten.bp.temporal.TemporalQuery
import org.threeten.bp.temporal.UnsupportedTemporalTypeException
import org.threeten.bp.temporal.ValueRange

// Members that throw AbstractMethodError are implemented only by the subclasses that need them.
abstract class ReactiveSource() : TemporalAccessor {

    /**
     * Ignores variant and behaves like the no-argument constructor.
     */
    constructor(variant: Int) : this()

    /**
     * Wraps this source in an ObserveOnStream sized by the shared Buffering.BUFFER_SIZE. A null
     * scheduler or a non-positive size fails before any wrapper is built.
     */
    open fun observeOnBuffered(scheduler: Scheduler?): ObserveOnStream<Any?> {
        val bufferSize: Int = Buffering.BUFFER_SIZE
        ObjectChecks.requireNonNull(scheduler, "scheduler is null")
        ObjectChecks.verifyPositive(bufferSize, "bufferSize")
        return ObserveOnStream<Any?>(this, scheduler, bufferSize)
    }


    /**
     * Unbuffered counterpart of observeOnBuffered; only the scheduler is checked.
     */
    open fun observeOnLite(scheduler: Scheduler?): ObserveOnSingle<Any?> {
        ObjectChecks.requireNonNull(scheduler, "scheduler is null")
        return ObserveOnSingle<Any?>(this, scheduler)
    }

    /**
     * Passes collection, null included, straight to member.setOverridden; nothing of this source
     * is used.
     */
    open fun addMembers(member: CallableMember, collection: Collection<*>?){
         member.setOverridden(collection)
    }

    /**
     * Entry point for observers: checks the argument, then runs subscribeActual. A
     * NullPointerException escapes unchanged. Any other Throwable is first passed to e1_2.f and
     * then rethrown as a NullPointerException with the original as its cause.
     */
    open fun subscribeObserver(observer: Observer?) {
        ObjectChecks.requireNonNull(observer, "observer is null")
        try {
            subscribeActual(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            e1_2.f(e)
            val npe = NullPointerException("subscribeActual failed")
            npe.initCause(e)
            throw npe
        }
    }

    /**
     * Goes through the same checks and wrapping as subscribeObserver, using a CallbackObserver
     * built from Callbacks.NO_OP.
     */
    open fun subscribeEmpty() {
        subscribeObserver(CallbackObserver<Any?>(Callbacks.NO_OP))
    }

    /**
     * Like subscribeObserver but for a Subscriber, with no null check here. Failures other than
     * NullPointerException also reach ErrorHooks.onError before being wrapped.
     */
    open fun subscribeSafely(subscriber: Subscriber?) {
        try {
            subscribeStream(subscriber)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            e1_2.f(e)
            ErrorHooks.onError(e)
            val npe = NullPointerException(
                "Actually not, but can't throw other exceptions due to RS"
            )
            npe.initCause(e)
            throw npe
        }
    }

    /**
     * Returns a SubscribeOnStream over this source; only the scheduler is checked.
     */
    open fun subscribeOnLite(scheduler: Scheduler?): SubscribeOnStream<Any?> {
        ObjectChecks.requireNonNull(scheduler, "scheduler is null")
        return SubscribeOnStream<Any?>(this, scheduler)
    }

    /**
     * Returns a SubscribeOnSingle; no buffer size is involved here.
     */
    open fun subscribeOnBuffered(scheduler: Scheduler?): SubscribeOnSingle<Any?> {
        ObjectChecks.requireNonNull(scheduler, "scheduler is null")
        return SubscribeOnSingle<Any?>(this, scheduler)
    }

    /**
     * Reads through getLong and narrows to Int only after range(field) accepts the value, so an
     * out-of-range or unsupported field throws instead of truncating.
     */
    override fun get(field: TemporalField): Int {
        return range(field).checkValidIntValue(getLong(field), field)
    }

    override fun <T> query(query: TemporalQuery<T>): T? {
        // Zone, chronology and precision queries report null; any other query is answered by the
        // query itself against this accessor.
        return if (query === TemporalQueries.zoneId() || query === TemporalQueries.chronology() || query === TemporalQueries.precision()) {
            null
        } else query.queryFrom(this)
    }

    override fun range(field: TemporalField): ValueRange {
        // A ChronoField takes its own range once isSupported accepts it; other fields refine their
        // range against this accessor. Because the base isSupported throws, ChronoField ranges
        // work only in subclasses that override it.
        return if (field is ChronoField) {
            if (isSupported(field)) {
                field.range()
            } else {
                throw UnsupportedTemporalTypeException("Unsupported field: $field")
            }
        } else field.rangeRefinedBy(this)
    }

    override fun isSupported(field: TemporalField): Boolean = throw AbstractMethodError()

    override fun getLong(field: TemporalField): Long = throw AbstractMethodError()

    /**
     * Increments a per-path counter. It looks up the entry for onResult's prefix and name, builds
     * a fresh PathKey from them when none is found, bumps its count, stores it, and copies the new
     * count onto onResult. E.g. a stored count of 4 becomes 5 in both the entry and onResult.
     */
    open fun MediaPlaybackService(onResult: PathKey) {
        var entry = findOrCreateEntry(onResult)
        if (entry == null) {
            entry = PathKey(onResult.prefix, onResult.name)
        }
        System.currentTimeMillis()
        entry.count++
        storeEntry(entry)
        val count = entry.count
        System.currentTimeMillis()
        onResult.count = count
    }

    open fun findEntry(prefix: String?, name: String?): PathKey? = throw AbstractMethodError()

    /**
     * The base version only looks up by prefix and name; when it returns null the caller builds
     * the new entry.
     */
    open fun findOrCreateEntry(onResult: PathKey): PathKey? {
        return findEntry(onResult.prefix, onResult.name)
    }
    open fun storeEntry(entry: PathKey): Unit = throw AbstractMethodError()

    open fun flow(observerIfNot: ReactivePuddle): FlowHandle = throw AbstractMethodError()

    open fun flowBlock(block: ReactivePuddle): LocalProvider = throw AbstractMethodError()

    open fun subscribeStream(subscriber: Subscriber?): Unit = throw AbstractMethodError()

    open fun subscribeActual(observer: Observer?): Unit = throw AbstractMethodError()

    open fun matchesKey(key: StateProvider<*>): Boolean = throw AbstractMethodError()

    open fun currentValue(): Any? = throw AbstractMethodError()

    open fun onFailed(code: Int): Unit = throw AbstractMethodError()

    open fun onMember(member: CallableMember): Unit = throw AbstractMethodError()

    open fun onConflict(first: CallableMember, second: CallableMember): Unit = throw AbstractMethodError()

    open suspend fun handleRequest(request: Request): Any? = throw AbstractMethodError()

    open suspend fun fetchStatus(): Any? = throw AbstractMethodError()

    open suspend fun handlePayload(payload: Payload): Any? = throw AbstractMethodError()

    companion object {
        // Day 0 maps to Monday through 5 to Saturday; any other value, including 6 and negatives,
        // gives Sunday. Returns the first character of the localized name, so that name must not
        // be empty.
        fun firstLetterOfDay(fragmentActivity: t_2, day: Int): String {
            val day: String = when (day) {
                0 -> fragmentActivity.resources.getString(R.string.day_monday)
                1 -> fragmentActivity.resources.getString(R.string.day_tuesday)
                2 -> fragmentActivity.resources.getString(R.string.day_wednesday)
                3 -> fragmentActivity.resources.getString(R.string.day_thursday)
                4 -> fragmentActivity.resources.getString(R.string.day_friday)
                5 -> fragmentActivity.resources.getString(R.string.day_saturday)
                else -> fragmentActivity.resources.getString(R.string.day_sunday)
            }
            return day.substring(0, 1)
        }

        // Uses the same day mapping as firstLetterOfDay but returns up to three characters. A
        // shorter name, e.g. one of two letters, comes back whole.
        fun abbreviatedDay(fragmentActivity: Context, day: Int): String {
            val day: String = when (day) {
                0 -> fragmentActivity.resources.getString(R.string.day_monday)
                1 -> fragmentActivity.resources.getString(R.string.day_tuesday)
                2 -> fragmentActivity.resources.getString(R.string.day_wednesday)
                3 -> fragmentActivity.resources.getString(R.string.day_thursday)
                4 -> fragmentActivity.resources.getString(R.string.day_friday)
                5 -> fragmentActivity.resources.getString(R.string.day_saturday)
                else -> fragmentActivity.resources.getString(R.string.day_sunday)
            }
            return if (day.length >= 3) {
                day.substring(0, 3)
            } else day.substring(0, day.length)
        }
    }

    open fun bindListener(listener: Listener): Unit = throw AbstractMethodError()

    open suspend fun handleUri(uri: Uri): Any? = throw AbstractMethodError()

    open suspend fun handleInput(uri: Uri, inputEvent: InputEvent): Any? = throw AbstractMethodError()

    open fun isReady(): Boolean = throw AbstractMethodError()

    open fun release(): Unit = throw AbstractMethodError()

    open fun isActive(): Boolean = throw AbstractMethodError()

    open fun applyTypeface(typeface: Typeface, isDefault: Boolean): Unit = throw AbstractMethodError()

    open fun isEnabled(): Boolean = throw AbstractMethodError()

    /**
     * Accepts only a buffer at position 0 that is backed by an accessible array starting at offset
     * 0. Index i of that array then equals index i of the buffer. Assertions.checkArgument rejects
     * anything else before createRendererBuffer runs.
     */
    open fun createRenderer(source: InputBuffer): DecodedOutput {
        val buffer = source.data
        Assertions.checkArgument((buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0))
        return createRendererBuffer(source, buffer)
    }

    /**
     * Hook for createRenderer, given the buffer already checked there.
     */
    open fun createRendererBuffer(source: InputBuffer, buffer: ByteBuffer): DecodedOutput = throw AbstractMethodError()

    open fun createQuery(target: TypeRef, name: List<*>): Query = throw AbstractMethodError()

    open fun createLookupWithValue(baseClass: TypeRef, value: Any?): ValueLookup = throw AbstractMethodError()

    open fun createLookup(key: String?, target: TypeRef): Lookup = throw AbstractMethodError()
}
