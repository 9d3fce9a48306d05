package com.huawei.ecs.mtk.log;

/**
 * Log severity; a higher value is more severe. JS and OUT pass the INFO level.
 */
public enum LogLevel {
    VERBOSE(2), DEBUG(3), INFO(4), JS(4), OUT(4), WARN(5), ERROR(6), ASSERT(7);

    private final int value_;

    LogLevel(int value) {
        value_ = value;
    }

    public int value() {
        return value_;
    }

    /**
     * The level of that name, any case; null when unknown.
     */
    public static LogLevel get(String name) {
        for (LogLevel l : values()) {
            if (l.name().equalsIgnoreCase(name.trim())) {
                return l;
            }
        }
        return null;
    }
}
