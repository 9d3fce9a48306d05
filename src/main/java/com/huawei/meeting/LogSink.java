/*
 * Receives tagged info and error lines, and ConfLog sends its output here once one is set.
 */
package com.huawei.meeting;

public interface LogSink
{
    void info(String tag, String msg);

    void error(String tag, String msg);
}
