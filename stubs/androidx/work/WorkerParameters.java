// Stand-in for androidx.work's WorkerParameters (AAR-only): the (here empty) set-up that a Worker is constructed with.
package androidx.work;

public final class WorkerParameters {
}
