// Stand-in for androidx.lifecycle's LiveData (lifecycle-livedata-core, AAR-only): holds a value and hands each new one, on the main thread, to the observers whose owner is at least STARTED; an observer is dropped when its owner is destroyed.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {

    private final class Binding implements LifecycleEventObserver {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        int lastVersion = -1;

        Binding(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        boolean active() {
            return owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        void deliver() {
            if (active() && lastVersion < version) {
                lastVersion = version;
                observer.onChanged(value);
            }
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeObserver(observer);
            } else {
                deliver();
            }
        }
    }

    private final Map<Observer<? super T>, Binding> bindings = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private T value;
    private int version = -1;

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || bindings.containsKey(observer)) {
            return;
        }
        Binding binding = new Binding(owner, observer);
        bindings.put(observer, binding);
        owner.getLifecycle().addObserver(binding);
    }

    public void removeObserver(Observer<? super T> observer) {
        Binding binding = bindings.remove(observer);
        if (binding != null) {
            binding.owner.getLifecycle().removeObserver(binding);
        }
    }

    public void removeObservers(LifecycleOwner owner) {
        for (Binding binding : new ArrayList<>(bindings.values())) {
            if (binding.owner == owner) {
                removeObserver(binding.observer);
            }
        }
    }

    public boolean hasObservers() {
        return !bindings.isEmpty();
    }

    protected void postValue(T value) {
        main.post(() -> setValue(value));
    }

    protected void setValue(T value) {
        this.value = value;
        version++;
        for (Binding binding : new ArrayList<>(bindings.values())) {
            binding.deliver();
        }
    }

    public T getValue() {
        return value;
    }
}
