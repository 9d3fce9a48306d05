/*
 * Prefixes each message with the current user in square brackets, when one is set, and hands it to
 * one shared LogEx tagged "LogUI". The user text lives in a single static buffer, so setUser
 * changes the prefix for all later calls from any thread.
 */
package com.huawei.ecs.mtk.log;

/**
 * 与UI组件关联的LOG操作。
 *
 */
public final class LogUI {
    private static final String TAG = "LogUI";

    private static final StringBuffer USER = new StringBuffer("");

    private static final LogEx LOG = new LogEx(TAG);

    /**
     * Clears and then refills the buffer; a null user appends the text "null", so later messages
     * start with "[null]", while an empty string turns the prefix off.
     */
    public static void setUser(String user) {
        USER.setLength(0);
        USER.append(user);
    }

    /**
     * Example: after setUser("bob"), d("x") logs "[bob]x" with no space in between.
     */
    public static void d(String msg) {
        String tmp = msg;
        if (USER != null && USER.length() != 0) {
            tmp = "[" + USER.toString() + "]" + msg;
        }
        LOG.d(tmp);
    }

    public static void e(String msg) {
        String tmp = msg;
        if (USER != null && USER.length() != 0) {
            tmp = "[" + USER.toString() + "]" + msg;
        }
        LOG.e(tmp);
    }

    public static void i(String msg) {
        String tmp = msg;
        if (USER != null && USER.length() != 0) {
            tmp = "[" + USER.toString() + "]" + msg;
        }
        LOG.i(tmp);
    }

    public static void v(String msg) {
        String tmp = msg;
        if (USER != null && USER.length() != 0) {
            tmp = "[" + USER.toString() + "]" + msg;
        }
        LOG.v(tmp);
    }

    public static void w(String msg) {
        String tmp = msg;
        if (USER != null && USER.length() != 0) {
            tmp = "[" + USER.toString() + "]" + msg;
        }
        LOG.w(tmp);
    }

    public static void j(String msg) {
        String tmp = msg;
        if (USER != null && USER.length() != 0) {
            tmp = "[" + USER.toString() + "]" + msg;
        }
        LOG.j(tmp);
    }

    private LogUI() {
    }

}
