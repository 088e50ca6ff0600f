/*
 * Holds the context, binder adapter and intent for one bound service, and tracks its outstanding
 * requests and tasks under a shared lock. getHandler gives every instance with the same service
 * name one background Handler, created on first use and kept in a static map. When the binder
 * dies, failPendingRequests fails every task in pendingTasks with a RemoteException and empties
 * the set. A death recipient is built around this instance, and the request counter starts at
 * zero.
 */
package inappreview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Manages connection to in-app review service.
 */
public final class ReviewServiceConnection {

    public final Context context;
    public final BinderAdapter serviceBinder;
    public final String serviceName;  // name of the service, also used as the handler key

    // handler registry, keyed by service name
    public static final HashMap registry = new HashMap();

    public final ServiceDeathRecipient deathRecipient;
    public final ArrayList pendingRequests;
    public final HashSet pendingTasks;
    /**
     * Lock object for pendingTasks; failPendingRequests holds it while it iterates and clears the
     * set, so other code touching the set must take the same lock.
     */
    public final Object pendingLock;
    public final Intent serviceIntent;
    public final AtomicInteger requestCounter;
    public final WeakReference serviceRef;
    public ServiceListener listener;
    public boolean connected;
    public CallbackHolder callbackHolder;

    /**
     * Creates a new instance of the service connection.
     *
     * @param context context for binding service
     * @param serviceBinder binder adapter
     * @param serviceIntent intent for service binding
     */
    public ReviewServiceConnection(Context context, BinderAdapter serviceBinder, Intent serviceIntent) {
        this.pendingRequests = new ArrayList();
        this.pendingTasks = new HashSet();
        this.pendingLock = new Object();
        this.deathRecipient = new ServiceDeathRecipient(this);
        this.requestCounter = new AtomicInteger(0);
        this.context = context;
        this.serviceBinder = serviceBinder;
        // The name is a fixed constant and does not come from serviceIntent, so all instances map
        // to the same registry entry and therefore share one handler thread.
        this.serviceName = "com.google.android.finsky.inappreviewservice.InAppReviewService";
        this.serviceIntent = serviceIntent;
        // Starts out holding null; because the field is final, this reference object stays the
        // same for the life of the instance.
        this.serviceRef = new WeakReference((Object) null);
    }

    public final Handler getHandler() {
        synchronized (registry) {
            // The check and the insert happen inside the same lock on the static map, so two
            // threads calling at once cannot each start a HandlerThread for the same name.
            if (!registry.containsKey(serviceName)) {
                // Priority 10 matches Process.THREAD_PRIORITY_BACKGROUND, so the looper thread
                // runs at background priority.
                HandlerThread thread = new HandlerThread(serviceName, 10);
                thread.start();
                registry.put(serviceName, new Handler(thread.getLooper()));
            }
            return (Handler) registry.get(serviceName);
        }
    }

    /**
     * Fails all pending requests with RemoteException.
     */
    public final void failPendingRequests() {
        synchronized (pendingLock) {
            for (TaskCompletionSource task : (HashSet<TaskCompletionSource>) pendingTasks) {
                // trySetException does nothing on a task that is already complete, so tasks that
                // finished elsewhere keep their results; each remaining task gets the service name
                // followed by " : Binder has died.".
                task.trySetException(new RemoteException(String.valueOf(this.serviceName).concat(" : Binder has died.")));
            }
            // The set is cleared only after every task has been failed, and still under the lock,
            // so no task is dropped without a result.
            pendingTasks.clear();
        }
    }
}
