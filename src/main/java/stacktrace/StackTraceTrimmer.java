/*
 * Shortens stack traces longer than 1024 frames. The first supplied transformer gets one try, and
 * if its result is still too long, the FallbackTransformer built in the constructor trims it.
 */
package stacktrace;

import trimming.FallbackTransformer;

public final class StackTraceTrimmer implements StackTraceTransformer {
  public final StackTraceTransformer[] transformers;
  public final FallbackTransformer fallback;

  public StackTraceTrimmer(StackTraceTransformer... transformers) {
    this.transformers = transformers;
    this.fallback = new FallbackTransformer();
  }

  @Override
  public final StackTraceElement[] trim(StackTraceElement[] stackTrace) {
    // Traces of 1024 frames or fewer are returned as the same array.
    if (stackTrace.length <= 1024) {
      return stackTrace;
    }
    StackTraceElement[] st = stackTrace;
    // only the first transformer is consulted
    for (int i = 0; i < 1; i++) {
      StackTraceTransformer transformer = transformers[i];
      if (st.length <= 1024) {
        break;
      }
      // The transformer receives the original stackTrace argument.
      st = transformer.trim(stackTrace);
    }
    if (st.length <= 1024) {
      return st;
    }
    // Reached only when the first transformer left more than 1024 frames.
    return fallback.trim(st);
  }
}
