/*
 * Routes tagged log lines to one shared sink, falling back to Android Log when no LogSink is set.
 * Every tag is the owner prefixed with "TUP_CONF_JAVA_", so owner "Annot" logs as
 * "TUP_CONF_JAVA_Annot".
 */
package com.huawei.meeting;

/**
 * 日志.
 *
 */
public class ConfLog
{
    private static ConfLog instance = null;
    private LogSink listener = null;

    /**
     * Creates the single instance lazily on the first call.
     */
    public static ConfLog getInstance()
    {
        if (null == instance)
        {
            instance = new ConfLog();
        }
        return instance;
    }

    private ConfLog()
    {
    }

    public void setListener(LogSink logSink)
    {
        listener = logSink;
    }

    public void info(String owner, String msg)
    {
        String name = "TUP_CONF_JAVA_" + owner;
        if (null != listener)
        {
            listener.info(name, msg);
        }
        else
        {
            android.util.Log.i(name, msg);
        }
    }

    public void error(String owner, String msg)
    {
        String name = "TUP_CONF_JAVA_" + owner;
        if (null != listener)
        {
            listener.error(name, msg);
        }
        else
        {
            android.util.Log.e(name, msg);
        }
    }
}
