/*
 * Wraps Android's Log calls behind one static switch, so every level can be turned on or off
 * together.
 */
package app;

import android.util.Log;

public class AppLog
{
    /**
     * Starts false and no method here changes it, so each call returns 0 without writing anything;
     * when true, each returns the Log call's result.
     */
    private static boolean enabled = false;

    public static int verbose(String tag, String content)
    {
        return enabled ? Log.v(tag, content) : 0;
    }

    public static int debug(String tag, String content)
    {
        return enabled ? Log.d(tag, content) : 0;
    }

    public static int warning(String tag, String content)
    {
        return enabled ? Log.w(tag, content) : 0;
    }

    public static int error(String tag, String content)
    {
        return enabled ? Log.e(tag, content) : 0;
    }
}
