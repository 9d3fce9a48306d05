/*
 * Sends each record twice: the body to logcat at the mapped priority, and the full record text to
 * the log file through writeLogFile. A record passes isLoggable when its level value is at least
 * that of the tag's configured level.
 */
package com.huawei.ecs.mtk.log;

import android.util.Log;

/**
 * The device that prints records to logcat and to the log file.
 */
public class AndroidLogger extends LoggerBase {
    @Override
    public void write(Logger logger) {
        Log.println(priority(logger.level_), logger.tag_, logger.body());
        writeLogFile(logger.tag_, logger.level_, logger.toString());
    }

    @Override
    public boolean isLoggable(String tag, LogLevel level) {
        return level.value() >= getLogLevel(tag).value();
    }

    @Override
    public String getPid() {
        return String.valueOf(android.os.Process.myPid());
    }

    private static int priority(LogLevel level) {
        switch (level) {
            case VERBOSE:
                return Log.VERBOSE;
            case DEBUG:
                return Log.DEBUG;
            case WARN:
                return Log.WARN;
            case ERROR:
                return Log.ERROR;
            case ASSERT:
                return Log.ASSERT;
            // JS, OUT and INFO fall to this default and print at INFO priority.
            default:
                return Log.INFO;
        }
    }
}
