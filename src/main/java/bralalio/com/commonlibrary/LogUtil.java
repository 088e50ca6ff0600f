/*
 * Sends debug messages to the Android log under one shared tag; IsLogging always returns true, so
 * every guarded call logs.
 */
package bralalio.com.commonlibrary;

import android.util.Log;

/**
 * LogUtil - this utility class helps with logging.
 */
public final class LogUtil
{

    private final static String COMMON_LOG_TAG = "Common";

    public final static boolean IsLogging()
    {
        return true;
    }

    public static void LogUtilMessage(String message)
    {

        Log.d(COMMON_LOG_TAG, message);

    }
}
