package com.huawei.ecs.mtk.log;

/**
 * Tagged log calls. Logger.begin finds the caller two frames above this class, so it is called
 * only through LogUI and keeps its name.
 */
public class LogEx {
    private final String tag_;

    public LogEx(String tag) {
        tag_ = tag;
    }

    public void v(String msg) {
        Logger.beginVerbose(tag_).p(msg).end();
    }

    public void d(String msg) {
        Logger.beginDebug(tag_).p(msg).end();
    }

    public void i(String msg) {
        Logger.beginInfo(tag_).p(msg).end();
    }

    public void w(String msg) {
        Logger.beginWarn(tag_).p(msg).end();
    }

    public void e(String msg) {
        Logger.beginError(tag_).p(msg).end();
    }

    public void j(String msg) {
        Logger.beginJs(tag_).p(msg).end();
    }
}
