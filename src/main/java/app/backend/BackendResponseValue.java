/*
 * Concrete BackendResponse that holds a non-null status and a wait time and has value equality.
 * equals accepts any BackendResponse and compares it through its getters. hashCode mixes the same
 * two fields, so equal values hash equally.
 */
package app.backend;

public final class BackendResponseValue extends BackendResponse {
    public final ResponseStatus status;

    public final long nextRequestWaitMillis;

    public BackendResponseValue(final ResponseStatus status, final long nextRequestWaitMillis) {
        // Rejecting null at construction lets equals and hashCode use status without null checks.
        if (status == null) {
            throw new NullPointerException("Null status");
        }
        this.status = status;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public final long getNextRequestWaitMillis() {
        return this.nextRequestWaitMillis;
    }

    @Override
    public final ResponseStatus getStatus() {
        return this.status;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BackendResponse) {
            final BackendResponse backendResponse = (BackendResponse) o;
            // Both fields must match. A response with the same status but a different wait time is
            // not equal.
            return this.status.equals(backendResponse.getStatus()) && this.nextRequestWaitMillis == backendResponse.getNextRequestWaitMillis();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The 64-bit wait is folded to 32 bits by XOR of its high and low halves. For example, 1
        // and 4,294,967,296 both fold to 1.
        return (this.status.hashCode() ^ 0xF4243) * 1000003 ^ (int) (this.nextRequestWaitMillis >>> 32 ^ this.nextRequestWaitMillis);
    }

    @Override
    public final String toString() {
        return "BackendResponse{status=" + this.status + ", nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
    }
}
