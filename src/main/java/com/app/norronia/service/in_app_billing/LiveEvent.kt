/*
 * Delivers each value once: setValue raises a pending flag, and one internal observer registered
 * with the parent forwards the value to all stored observers only if it can clear that flag. A
 * newly attached observer does not replay the old value; postValue reaches setValue on the main
 * thread.
 */
package com.app.norronia.service.in_app_billing

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean

class LiveEvent<T>: MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)
    private val observers = LinkedHashSet<Observer<in T>>()
    private val internalObserver = Observer<T> { t ->
        if (pending.compareAndSet(true, false)) {
            observers.forEach { it.onChanged(t) }
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        observers.add(observer)
        // Only the first owner gets the internal observer; later owners just add to the set.
        if (!hasObservers()) {
            super.observe(owner, internalObserver)
        }
    }

    override fun removeObservers(owner: LifecycleOwner) {
        observers.clear()
        super.removeObservers(owner)
    }

    override fun removeObserver(observer: Observer<in T>) {
        observers.remove(observer)
        super.removeObserver(observer)
    }

    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    fun call() {
        value = null
    }
}
