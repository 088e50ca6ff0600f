// Stand-in for androidx.lifecycle's Observer (lifecycle-livedata-core, AAR-only).
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
