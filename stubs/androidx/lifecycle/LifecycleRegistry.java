// Stand-in for androidx.lifecycle's LifecycleRegistry (lifecycle-runtime, AAR-only): holds a state and tells observers of each event.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {

    private final LifecycleOwner owner;
    private State state = State.INITIALIZED;
    private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    public void handleLifecycleEvent(Event event) {
        state = event.getTargetState();
        for (LifecycleEventObserver observer : new ArrayList<>(observers.values())) {
            observer.onStateChanged(owner, event);
        }
    }

    // A new observer is brought up to the current state, as if it had been there from the start.
    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        LifecycleEventObserver eventObserver = Lifecycling.lifecycleEventObserver(observer);
        observers.put(observer, eventObserver);
        State reached = State.INITIALIZED;
        while (state != State.DESTROYED && reached.compareTo(state) < 0) {
            Event event = Event.upFrom(reached);
            eventObserver.onStateChanged(owner, event);
            reached = event.getTargetState();
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }
}
