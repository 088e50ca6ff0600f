// Stand-in for Jake Wharton's Timber (timber.log.Timber, AAR-only): the static log calls, handed on to android.util.Log under a one-time tag or the calling class's name.
package timber.log;

import android.util.Log;

public final class Timber {

    private static final ThreadLocal<String> explicitTag = new ThreadLocal<>();
    private static final Tree FOREST = new Tree();

    private Timber() {
    }

    /** Sets the tag for the next log call on this thread. */
    public static Tree tag(String tag) {
        explicitTag.set(tag);
        return FOREST;
    }

    public static void d(String message, Object... args) {
        FOREST.d(message, args);
    }

    public static void w(String message, Object... args) {
        FOREST.w(message, args);
    }

    public static void e(String message, Object... args) {
        FOREST.e(message, args);
    }

    public static void e(Throwable t) {
        FOREST.e(t);
    }

    public static class Tree {

        public void d(String message, Object... args) {
            log(Log.DEBUG, null, message, args);
        }

        public void w(String message, Object... args) {
            log(Log.WARN, null, message, args);
        }

        public void e(String message, Object... args) {
            log(Log.ERROR, null, message, args);
        }

        public void e(Throwable t) {
            log(Log.ERROR, t, null);
        }

        private void log(int priority, Throwable t, String message, Object... args) {
            String tag = explicitTag.get();
            explicitTag.remove();
            if (tag == null) {
                tag = callerName();
            }
            if (message != null && args != null && args.length > 0) {
                message = String.format(message, args);
            }
            if (t != null) {
                message = (message == null ? "" : message + "\n") + Log.getStackTraceString(t);
            }
            Log.println(priority, tag, message == null ? "" : message);
        }

        private static String callerName() {
            for (StackTraceElement element : new Throwable().getStackTrace()) {
                String className = element.getClassName();
                if (!className.startsWith(Timber.class.getName())) {
                    String name = className.substring(className.lastIndexOf('.') + 1);
                    int inner = name.indexOf('$');
                    return inner > 0 ? name.substring(0, inner) : name;
                }
            }
            return "Timber";
        }
    }
}
