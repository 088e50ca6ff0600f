/*
 * Holds a throwable's message, class name and frames in final fields, linked through cause into a
 * chain of causes.
 */
package stacktrace;

public final class ThrowableInfo {
  public final ThrowableInfo cause;
  public final String message;
  public final String className;
  public final StackTraceElement[] stackTrace;

  public ThrowableInfo(String message, String className, StackTraceElement[] stackTrace, ThrowableInfo cause) {
    this.message = message;
    this.className = className;
    this.stackTrace = stackTrace;
    this.cause = cause;
  }

}
