// Stand-in for ButterKnife's Unbinder (butterknife-runtime, AAR-only): what bind() returns, to clear the bindings.
package butterknife;

public interface Unbinder {

    /** Returned when a class has no bindings. */
    Unbinder EMPTY = () -> {
    };

    void unbind();
}
