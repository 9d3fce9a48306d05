/*
 * Prepares a log directory and points the Logger service at a file inside it, choosing the file
 * and level from a debug flag. initECSLog only logs the path and delegates. The helper creates the
 * directories, installs an AndroidLogger if none is set, and then sets the file and level. That
 * order matters because Logger's setLogFile and setLogLevel throw when no logger is installed.
 */
package com.huawei.ecs.mtk.log;

import android.text.TextUtils;

import java.io.File;

/**
 * 针对ECS场景，提供将LOG写入文件的功能，并提供常用的日志配置项设置。
 *
 */
public final class LogUtil {

    /**
     * ECS CloudLink的日志文件名
     */
    private static final String ECS_LOG_FILENAME = "/CloudLink.txt";

    /**
     * 初始化日志设置
     * logPath或logPrefix为空时不做任何处理。
     *
     * @param isDebugEnabled true表示日志级别为debug，日志写到logPath下的logPrefix文件中；</br>
     *                       false表示日志级别为info，日志写到logPath下的CloudLink.txt文件中。</br></br>
     * @param logPath 日志文件保存路径。</br></br>
     */
    public static void initECSLog(boolean isDebugEnabled, String logPath, String logPrefix, int maxLogFileNum) {
        LogUI.i("start initECSLog. path: " + logPath);
        initLogcatEcs(isDebugEnabled, logPath, logPrefix, maxLogFileNum);
    }

    private static void initLogcatEcs(boolean isDebugEnabled, String logPath, String logPrefix, int maxLogFileNum) {
        // An empty path or prefix leaves the Logger configuration untouched.
        if (TextUtils.isEmpty(logPath) || TextUtils.isEmpty(logPrefix)) {
            return;
        }
        File outputDir = new File(logPath);
        // mkdirs also returns false when the folder already exists, so this error line appears on
        // every call after the first.
        File fr_exception = new File(logPath + "/fr_exception/");
        if (!fr_exception.mkdirs()) {
            LogUI.e("make fr_exception failed.");
        }
        // If the directory cannot be created, the method returns before any Logger setup.
        if (!outputDir.isDirectory()) {
            try {
                if (!outputDir.mkdirs()) {
                    return;
                }
            } catch (SecurityException e) {
                LogUI.e("logcat ecs error.");
                return;
            }
        }
        // maxLogFileNum only takes effect when the logger is first installed; later calls keep the
        // existing size.
        if (Logger.getLogger() == null) {
            Logger.setLogger(new AndroidLogger());
            Logger.setMaxLogFileSize(maxLogFileNum);
        }
        // 打开日志级别控制
        if (isDebugEnabled) {
            Logger.setLogFile(logPath + "/" + logPrefix);
            Logger.setLogLevel(LogLevel.DEBUG);
            LogUI.i("set Logcat ECS DEBUG");
        } else {
            // Non-debug mode ignores logPrefix and writes to CloudLink.txt at INFO level.
            Logger.setLogFile(logPath + ECS_LOG_FILENAME);
            Logger.setLogLevel(LogLevel.INFO);
            LogUI.i("set Logcat ECS ERROR");
        }

    }

}
