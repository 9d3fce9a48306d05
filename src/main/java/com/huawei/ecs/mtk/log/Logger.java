package com.huawei.ecs.mtk.log;

import com.huawei.ecs.mtk.base.StringOutStream;
import com.huawei.ecs.mtk.util.SimpleThread;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 ******************************************************************************
 * @file            Logger.java
 * @brief           The low level log output service.
 *
 ******************************************************************************
 */
public class Logger {
    /**
     * The default log tag.
     *
     */
    public static final String DEFAULT_TAG = "ECS";

    /**
     * The low level log output thread.
     *
     */
    public static class LogThread extends SimpleThread {
        /**
         * Background printer: end() queues records here, and onLoop hands them one at a time, in
         * queue order, to the global device.
         */
        public LogThread() {
            super("logger");
        }

        /**
         * Add log record to the queue.
         *
         * @param record The log record.
         */
        public void add(Logger record) {
            // The queue has no capacity bound, so offer does not block the thread that logs.
            records_.offer(record);
        }

        /**
         * Print the queued records until the queue is empty.
         */
        public void flush() {
            // This runs on the calling thread and can race with onLoop. Poll removes each record,
            // so each is printed by only one of them, but order across the two threads is not
            // kept. Poll can still return null if onLoop took the last record first, and isEmpty
            // covers that.
            while (!records_.isEmpty()) {
                Logger record = records_.poll();
                if (!isEmpty(record)) {
                    record.println();
                }
            }
        }

        @Override
        protected boolean onBirth() {
            return true;
        }

        @Override
        protected boolean onLoop() {
            try {
                // While no device is set, records stay queued and the thread rechecks every
                // second.
                if (getLogger() != null) {
                    // Waits up to 3 seconds. A timeout yields null, which is skipped, and the loop
                    // goes on.
                    Logger record = records_.poll(3, TimeUnit.SECONDS);
                    if (!isEmpty(record)) {
                        record.println();
                    }
                    else {
                        // A queued record with no buffer is the stop marker from onStop. Returning
                        // false ends the loop.
                        if (record != null) {
                            return false;
                        }
                    }
                } else {
                    // To wait if logger is null.
                    synchronized(this) {
                        wait(1000);
                    }
                }
            } catch (InterruptedException ignor) {
                // Program stopped.
            }

            // An interrupt also lands here, so by itself it does not stop the loop.
            return true; // Continue
        }

        @Override
        protected void onDeath() {
        }

        @Override
        protected void onStop() {
            // Queues the stop marker, so records queued before it are printed first. The marker is
            // only reached while a device is set, since onLoop does not poll otherwise.
            records_.offer(Logger.empty());
        }

        /** The log records queue to be printed. */
        private BlockingQueue<Logger> records_ =
                new LinkedBlockingQueue<Logger>();
    }

    // ////////////////////////////////////////////////////////////////
    //
    // Global options
    // ==============
    //

    /**
     * The SDK version.
     */
    public static String VERSION__ = "3.4.42-00[20130712]";

    /**
     * The log thread instance object.
     */
    private static LogThread thread_ = new LogThread();

    /**
     * The global log output device.
     */
    private static LoggerBase loggerImpl_ = null;

    /**
     * The log tag name.
     */
    String tag_ = DEFAULT_TAG;

    /**
     * The log severity level.
     */
    LogLevel level_ = null;

    /**
     * The log stamp time.
     */
    long time_ = 0;

    /**
     * The thread id.
     */
    long threadId_ = 0;

    /**
     * The thread name.
     */
    String threadName_ = null;

    /**
     * The log class name.
     */
    String classname_;

    /**
     * The log function name.
     */
    String funcname_;

    /**
     * The log file name.
     */
    String filename_;

    /**
     * The log line number.
     */
    int linenum_;

    /**
     * The log content buffer.
     */
    StringBuilder buffer_ = null;

    // ////////////////////////////////////////////////////////////////
    //
    // Construction and initialize.
    // ============================
    //

    /**
     * Create a log record with tag and level.
     *
     * @param tag The log tag.
     * @param lv The log severity level.
     */
    private Logger(String tag, LogLevel lv) {
        // Sets only tag and level. begin fills the caller fields and the buffer when the record is
        // loggable.
        this.tag_ = tag;
        this.level_ = lv;
    }

    /**
     * Create an empty log record.
     */
    private Logger() {
    }

    /**
     * Logger copyright.
     *
     */
    public static String copyright(boolean compact) {
        // compact=true skips the banner. The file name and size lines are added only when a device
        // is set, so the compact form is empty without one.
        StringOutStream sos = StringOutStream.begin();
        if (!compact) {
            sos.p("===============================================================================\n");
            sos.p("====                                                                       ====\n");
            sos.p("====                    CloudLink Mobile SDK for Android                   ====\n");
            sos.p("====                     version ").p(VERSION__).p("                       ====\n");
            sos.p("====       MIP(Mobile Interface Protocol) with MTK(Mini Tool Kit)          ====\n");
            sos.p("====                 ECS(Enterprise Communication Suite)                   ====\n");
            sos.p("====        Copyright (c) 2018-2020 Example Vendor                         ====\n");
            sos.p("====                         All rights reserved.                          ====\n");
            sos.p("====                                                                       ====\n");
            sos.p("===============================================================================");
        }
        if (Logger.loggerImpl_ != null) {
            sos.nl().p("logfile name = ")
               .p(Logger.loggerImpl_.getLogFile());
            sos.nl().p("logfile max size = ")
               .p(Logger.loggerImpl_.getMaxLogFileSize());
        }
        return sos.end();
    }

    /**
     * Open the global log output service by starting the log thread.
     */
    public static void open() {
        // Starts the thread only when it is not already running.
        if (!thread_.isAlive()) {
            thread_.start(); // To start the logger thread.
        }
    }

    /**
     * Close the global log output service.</br>
     * Stops the log thread and prints the remaining log records.
     */
    public static void close() {
        // After the thread is closed, the remaining queue is drained on the calling thread.
        thread_.close();
        flush();
    }

    /**
     * To flush the log all records.</br>
     */
    public static void flush() {
        // Wait til all log records printed.
        if (Logger.thread_ != null) {
            Logger.thread_.flush();
        }
    }

    /**
     * Create an empty log record.</br>
     * This only for internal using.
     *
     * @return The empty log object.
     */
    public static Logger empty() {
        // The record has no buffer, so isEmpty is true and end() never queues it. onStop uses one
        // as the stop marker.
        return new Logger();
    }

    /**
     * To check the input log record be available.
     *
     * @param log The input log record.
     * @return Return true if the log is unavailable.
     */
    public static boolean isEmpty(Logger log) {
        // Null counts as empty, which covers a poll that timed out.
        return log == null || log.isEmpty();
    }

    /**
     * To check this log record be available.
     *
     * @return Return true if the log is unavailable.
     */
    public boolean isEmpty() {
        // The buffer is set only by begin, and only when the record passed the level check.
        return buffer_ == null;
    }

    /**
     * Get the global log util.
     *
     * @return The global log util.
     */
    public synchronized static LoggerBase getLogger() {
        return loggerImpl_;
    }

    /**
     * Set the global log util.</br>
     * Starts the log thread and logs the copyright banner.
     *
     * @param log The log utility.
     */
    public synchronized static void setLogger(LoggerBase log) {
        // The thread is started first. It idles until the device below is set.
        open();
        loggerImpl_ = log;
        // The banner is queued like any record, so the log thread writes it after the device is in
        // place.
        Logger.beginInfo().nl().p(Logger.copyright(false)).end();
    }

    /**
     * To enable logging ECS SDK messages to file.</br>
     * This API specifies a file name for storage of SDK log messages.</br>
     *
     * @param filename The file name for log saving.
     */
    public synchronized static void setLogFile(String filename) {
        // Throws NullPointerException until setLogger has been called.
        checkLogger(loggerImpl_);
        if (loggerImpl_ != null) {
            loggerImpl_.setLogFile(filename);
            // Logs the compact banner, which shows the new file name.
            Logger.beginInfo().nl().p(Logger.copyright(true)).end();
        }
    }

    /**
     * To set the maximum log file size.</br>
     *
     * @param size The maximum log file size.
     */
    public synchronized static void setMaxLogFileSize(long size) {
        checkLogger(loggerImpl_);
        if (loggerImpl_ != null) {
            loggerImpl_.setMaxLogFileSize(size);
            // Logs the compact banner, which shows the new size.
            Logger.beginInfo().nl().p(Logger.copyright(true)).end();
        }
    }

    /**
     * To checks to see if the default verbose tag is loggable. </br>
     *
     * @return Return true if loggable.
     */
    public static boolean isVerboseLoggable() {
        // A null tag is resolved to DEFAULT_TAG by isLoggable.
        return isLoggable(null, LogLevel.VERBOSE);
    }

    /**
     * To check to see if the verbose log message is loggable.</br>
     * This API controls log output selectively based on the severity level.
     *
     * @param tag The log tag.
     * @return Return true if loggable.
     */
    public static boolean isVerboseLoggable(String tag) {
        return isLoggable(tag, LogLevel.VERBOSE);
    }

    /**
     * Start a new verbose level log record with default verbose tag.</br>
     * <pre>
     * This verbose tag name is set to be "ECS" by default.
     * If you want to use other custom tag names, please call {@code beginVerbose(tag)}.
     * </pre>
     *
     * @return The new Logger object.
     */
    public static Logger beginVerbose() {
        return begin(null, LogLevel.VERBOSE);
    }

    /**
     * Start a new verbose level log record with specified tag.
     *
     * @param tag The log tag.
     * @return The new Logger object.
     */
    public static Logger beginVerbose(String tag) {
        return begin(tag, LogLevel.VERBOSE);
    }

    /**
     * Log a verbose level message with default verbose tag.</br>
     * <pre>
     *      To check {@code beginVerbose()} for details.
     * </pre>
     *
     * @param message The log message.
     */
    public static void verbose(String message) {
        // Checked first, so a filtered message skips begin entirely.
        if (isVerboseLoggable()) {
            Logger.begin(null, LogLevel.VERBOSE).p(message).end();
        }
    }

    /**
     * Log a verbose level message.
     *
     * @param tag     The log tag.
     * @param message The log message.
     */
    public static void verbose(String tag, String message) {
        if (isVerboseLoggable(tag)) {
            Logger.begin(tag, LogLevel.VERBOSE).p(message).end();
        }
    }

    /**
     * To checks to see if the default debug tag is loggable.</br>
     *
     * @return Return true if loggale.
     */
    public static boolean isDebugLoggable() {
        return isLoggable(null, LogLevel.DEBUG);
    }

    /**
     * To check to see if the debug log message is loggable.</br>
     *
     * @param tag The log tag.
     * @return Return true if loggale.
     */
    public static boolean isDebugLoggable(String tag) {
        return isLoggable(tag, LogLevel.DEBUG);
    }

    /**
     * Start a new debug level log message with default the default debug tag.</br>
     * <pre>
     *      This debug tag name is set to be "ECS" by default.
     *      If you want to use other custom tag names, please call {@code beginDebug(tag)},
     *      and decide whether to display this log record by using {@code isDebugLoggable(tag)}.
     * </pre>
     *
     * @return The new Logger object.
     */
    public static Logger beginDebug() {
        return begin(null, LogLevel.DEBUG);
    }

    /**
     * Start a new debug level log record with specified tag.
     *
     * @param tag The log tag.
     * @return The new Logger object.
     */
    public static Logger beginDebug(String tag) {
        return begin(tag, LogLevel.DEBUG);
    }

    /**
     * Log a debug level message with default debug tag.</br>
     * To check {@code beginDebug()} for details.</br>
     *
     * @param message The log message.
     */
    public static void debug(String message) {
        if (isDebugLoggable()) {
            Logger.begin(null, LogLevel.DEBUG).p(message).end();
        }
    }

    /**
     * Log a debug level message.
     *
     * @param tag     The log tag.
     * @param message The log message.
     */
    public static void debug(String tag, String message) {
        if (isDebugLoggable(tag)) {
            Logger.begin(tag, LogLevel.DEBUG).p(message).end();
        }
    }

    /**
     * To checks to see if the default information tag is loggable.</br>
     *
     * @return Return true if loggable.
     */
    public static boolean isInfoLoggable() {
        return isLoggable(null, LogLevel.INFO);
    }

    /**
     * To check to see if the info log message is loggable.</br>
     *
     * @param tag The log tag.
     * @return Return true if loggable.
     */
    public static boolean isInfoLoggable(String tag) {
        return isLoggable(tag, LogLevel.INFO);
    }

    /**
     * Start a new information level log record with default info tag.</br>
     * </br>
     * This info tag name is set to be "ECS" by default.
     * If you want to use other tag names, please call {@code beginInfo(tag)},
     * and decide whether to display this log record, by using {@code isInfoLoggable(tag)}.</br>
     *
     * @return The new Logger object.
     */
    public static Logger beginInfo() {
        return begin(null, LogLevel.INFO);
    }

    /**
     * Start a new information level log record.
     *
     * @param tag The log tag.
     * @return The new Logger object.
     */
    public static Logger beginInfo(String tag) {
        return begin(tag, LogLevel.INFO);
    }

    /**
     * Log a information level message with default the default info tag.</br>
     * <pre>
     *      To check {@code beginInfo()} for details.
     * </pre>
     *
     * @param message The log message.
     */
    public static void info(String message) {
        if (isInfoLoggable()) {
            Logger.begin(null, LogLevel.INFO).p(message).end();
        }
    }

    /**
     * Log a information level message.
     *
     * @param tag     The log tag.
     * @param message The log message.
     */
    public static void info(String tag, String message) {
        if (isInfoLoggable(tag)) {
            Logger.begin(tag, LogLevel.INFO).p(message).end();
        }
    }

    /**
     * To checks to see if the default warning tag is loggable.</br>
     * @return Return true if loggable.
     */
    public static boolean isWarnLoggable() {
        return isLoggable(null, LogLevel.WARN);
    }

    /**
     * To check to see if the warning log message is loggable.</br>
     *
     * @param tag The log tag.
     * @return Return true if loggable.
     */
    public static boolean isWarnLoggable(String tag) {
        return isLoggable(tag, LogLevel.WARN);
    }

    /**
     * Start a new warning level log record with default warning tag.</br>
     * <pre>
     *      This warning tag name is set to be "ECS" by default.
     *      If you want to use other custom tag name, please call {@code beginWarn(tag)},
     *      and decide whether to display this log record, by using {@code isWarnLoggable(tag)}.
     * </pre>
     *
     * @return The new Logger object.
     */
    public static Logger beginWarn() {
        return begin(null, LogLevel.WARN);
    }

    /**
     * Start a new warning level log record.
     *
     * @param tag The log tag.
     * @return The new Logger object.
     */
    public static Logger beginWarn(String tag) {
        return begin(tag, LogLevel.WARN);
    }

    /**
     * Log a warning level message with default the default warning tag.</br>
     * <pre>
     *      To check {@code beginWarn()} for details.
     * </pre>
     *
     * @param message The log message.
     */
    public static void warn(String message) {
        if (isWarnLoggable()) {
            Logger.begin(null, LogLevel.WARN).p(message).end();
        }
    }

    /**
     * Log a warning level message.
     *
     * @param tag     The log tag.
     * @param message The log message.
     */
    public static void warn(String tag, String message) {
        if (isWarnLoggable(tag)) {
            Logger.begin(tag, LogLevel.WARN).p(message).end();
        }
    }

    /**
     * To checks to see if the default error level tag is loggable.</br>
     *
     * @return Return true if loggable.
     */
    public static boolean isErrorLoggable() {
        return isLoggable(null, LogLevel.ERROR);
    }

    /**
     * To check to see if the error log message is loggable.</br>
     *
     * @param tag The log tag.
     * @return Return true if loggable.
     */
    public static boolean isErrorLoggable(String tag) {
        return isLoggable(tag, LogLevel.ERROR);
    }

    /**
     * To checks to see if the default javascript log level is loggable.
     *
     */
    public static boolean isJsLoggable() {
        return isLoggable(null, LogLevel.JS);
    }

    /**
     * To checks to see if the javascript log message is loggable.
     *
     */
    public static boolean isJsLoggable(String tag) {
        return isLoggable(tag, LogLevel.JS);
    }

    /**
     * Start a new error level log record with default the default error tag.</br>
     * <pre>
     *      This error tag name is set to be "ECS" by default.
     *      If you want to use other custom tag name, please call {@code beginError(tag)},
     *      and decide whether to display this log record, by calling {@code isErrorLoggable(tag)}.
     * </pre>
     *
     * @return The new Logger object.
     */
    public static Logger beginError() {
        return begin(null, LogLevel.ERROR);
    }

    /**
     * Start a new error level log record with specified tag.
     *
     * @param tag The log tag.
     * @return The new Logger object.
     */
    public static Logger beginError(String tag) {
        return begin(tag, LogLevel.ERROR);
    }

    /**
     * Log a error level message with default the default error tag.</br>
     * <pre>
     *      To check {@code beginError()} for details.
     * </pre>
     *
     * @param message The log message.
     */
    public static void error(String message) {
        if (isErrorLoggable()) {
            Logger.begin(null, LogLevel.ERROR).p(message).end();
        }
    }

    /**
     * Log a error level message.
     *
     * @param tag     The log tag.
     * @param message The log message.
     */
    public static void error(String tag, String message) {
        if (isErrorLoggable(tag)) {
            Logger.begin(tag, LogLevel.ERROR).p(message).end();
        }
    }

    /**
     * Start a new javascript level log record with default the default js tag.
     *
     * @return The new Logger object.
     */
    public static Logger beginJs() {
        return begin(null, LogLevel.JS);
    }

    /**
     * Start a new javascript level log record with specified tag.
     *
     * @param tag The log tag.
     * @return The new Logger object.
     */
    public static Logger beginJs(String tag) {
        return begin(tag, LogLevel.JS);
    }

    /**
     * Log a javascript level message with default the default js tag.</br>
     *
     * @param message The log message.
     */
    public static void js(String message) {
        if (isJsLoggable()) {
            Logger.begin(null, LogLevel.JS).p(message).end();
        }
    }

    /**
     * Log a javascript level message.
     *
     * @param tag     The log tag.
     * @param message The log message.
     */
    public static void js(String tag, String message) {
        if (isJsLoggable(tag)) {
            Logger.begin(tag, LogLevel.JS).p(message).end();
        }
    }

    /**
     * To checks to see if the output log of the default output log levels is loggable.
     *
     * @return Return true if loggable.
     */
    public static boolean isOutLoggable() {
        return isLoggable(null, LogLevel.OUT);
    }

    /**
     * To checks to see if the log output level of the tag is loggable.
     *
     * @param tag The log tag.
     * @return Return true if loggable.
     */
    public static boolean isOutLoggable(String tag) {
        return isLoggable(tag, LogLevel.OUT);
    }

    /**
     * Start a normal output log record with default output tag.</br>
     * @return The new Logger object.
     */
    public static Logger beginOut() {
        return begin(null, LogLevel.OUT);
    }

    /**
     * Start a normal output log record with specified tag.
     *
     * @param tag The log tag.
     * @return The new Logger object.
     */
    public static Logger beginOut(String tag) {
        return begin(tag, LogLevel.OUT);
    }

    /**
     * Output a normal log with default output tag.
     *
     * @param message The log message.
     */
    public static void out(String message) {
        if (isOutLoggable()) {
            Logger.begin(null, LogLevel.OUT).p(message).end();
        }
    }

    /**
     * Output a normal log.
     *
     * @param tag     The log tag.
     * @param message The log message.
     */
    public static void out(String tag, String message) {
        if (isOutLoggable(tag)) {
            Logger.begin(tag, LogLevel.OUT).p(message).end();
        }
    }

    /**
     * Start a default tag/level log record and put an object.
     *
     * @param <T> The object type.
     * @param obj The object to be put.
     * @return The new Logger object.
     */
    public static <T> Logger begin(T obj) {
        // With no tag or level given, the record uses DEFAULT_TAG and the OUT level.
        return begin(null, LogLevel.OUT).<T>p(obj);
    }

    /**
     * Start a default tag/level log record.
     *
     * @return The new Logger object.
     */
    public static Logger begin() {
        return begin(null, LogLevel.OUT);
    }

    /**
     * Start a log record with tag and level.
     *
     * @param tag The log message category tag name.
     * @param lv  The log message importance level.
     * @return The new Logger object.
     */
    public static Logger begin(String tag, LogLevel lv) {
        // A null tag becomes DEFAULT_TAG, so tag_ is never null.
        if (tag == null) {
            tag = Logger.DEFAULT_TAG;
        }
        Logger log = new Logger(tag, lv);

        // With no device set, isLoggable is true. Every record is then captured and waits in the
        // queue until setLogger.
        if (log.isLoggable()) {
            log.time_ = System.currentTimeMillis();

            Thread thread = Thread.currentThread();
            log.threadId_ = thread.getId();
            log.threadName_ = thread.getName();

            // A stack trace is built for each loggable record; filtered records skip this.
            StackTraceElement[] traces =
                    new Exception().getStackTrace();
            StackTraceElement trace = null;

            boolean fromLogEx = false;
            // The first frame whose class name ends in LogEx marks a call made through that
            // wrapper.
            for (int i = 0; i < traces.length; ++i) {
                if (traces[i] != null
                        && traces[i].getClassName().endsWith("LogEx")) {
                    // To check the real caller calls the LogEx instead.
                    trace = traces[i + 2];
                    // The frame two past that first LogEx frame is taken as the caller.
                    fromLogEx = true;
                    break; // Is form log-ex wrapper.
                }
            }
            if (!fromLogEx) {
                // Index 0 is begin and index 1 the method that called it. Index 2 is therefore
                // where that method was called from.
                trace = new Exception().getStackTrace()[2];
            }

            String className = trace.getClassName();
            // Keeps the simple class name: com.x.Foo gives Foo.
            log.classname_ = className.substring(className.lastIndexOf('.') + 1);
            log.funcname_ = trace.getMethodName();
            log.filename_ = trace.getFileName();
            log.linenum_ = trace.getLineNumber();

            // Allocating the buffer is what makes the record non-empty, so that end() will queue
            // it.
            log.buffer_ = new StringBuilder(32);
        }
        return log;
    }

    /**
     * Put a new line '\n' character.
     *
     * @return This log record.
     */
    public Logger nl() {
        return this.<Character>p(new Character('\n'));
   }

    /**
     * Put an object.
     *
     * @param <T> The object type.
     * @param obj The object to be put.
     * @return This log record.
     */
    public <T> Logger p(T obj) {
        // Appends are skipped on a filtered record, whose buffer is null.
        if (!isEmpty()) {
            pr(obj);
        }
        return this;
    }

    /**
     * Put an object.
     *
     * @param thrown The exception to be put.
     * @return This log record.
     */
    public Logger p(Throwable thrown) {
        if (!isEmpty()) {
            // Puts the stack trace on a new line. A null throwable adds only the newline.
            pr('\n').pr(getStackTraceString(thrown));
        }
        return this;
    }

    /**
     * Append a string to the log buffer directly.
     *
     * @param <T> The type name.
     * @param obj The object.
     * @return This log record.
     */
    private <T> Logger pr(T obj) {
        // Assumes a non-null buffer; callers check isEmpty first.
        buffer_.append(obj);
        return this;
    }

    /**
     * Write the object as string to the log, and send this log to output.
     *
     * @param <T> The object type.
     * @param obj The object to be put.
     */
    public <T> void end(T obj) {
        p(obj);
        end();
    }

    /**
     * Send log to output.
     */
    public void end() {
        // Filtered records are dropped here. Ending the same record twice queues it twice.
        if (buffer_ != null) {
            thread_.add(this);
        }
    }

    /**
     * The output implement in the logger thread.
     *
     */
    void println() {
        // Runs on the log thread. If no device is set at print time, the record is dropped.
        LoggerBase logr = getLogger();
        if (logr != null) {
            logr.write(this);
        }
    }

    // / Log File Util ////////////////////////////////////////////////

    /**
     * To check the current global loggable setting for custom tag and level.
     *
     * @return loggable.
     */
    private boolean isLoggable() {
        return isLoggable(this.tag_, this.level_);
    }

    /**
     * To check the global loggable setting for custom tag and level.</br>
     *
     * @param tag The log tag name.
     * @param lv  The log message importance level.
     * @return Return true if loggable.
     */
    public static boolean isLoggable(String tag, LogLevel lv) {
        // With no device set, every tag and level counts as loggable.
        LoggerBase logger = Logger.getLogger();
        // 判断loggerImpl_是否为null;
        return (logger == null)
                ? true
                : logger.isLoggable((tag == null)
                ? DEFAULT_TAG
                : tag, lv);
    }

    /**
     * To set log level for the custom logger tag.</br>
     *
     * @param tag   The log tag.
     * @param level The log level.
     * @return The log level returned by the logger.
     */
    public static LogLevel setLogLevel(String tag, LogLevel level) {
        LoggerBase logr = Logger.getLogger();
        // Throws NullPointerException before setLogger has been called.
        Logger.checkLogger(logr);
        return (logr != null)
                ? logr.setLogLevel((tag == null) ? DEFAULT_TAG : tag, level)
                : null;
    }

    /**
     * Set ECS global log level.</br>
     *
     * @param level The global log level.
     */
    public static void setLogLevel(LogLevel level) {
        LoggerBase logr = Logger.getLogger();
        // Throws NullPointerException before setLogger has been called.
        Logger.checkLogger(logr);
        if (logr != null) {
            logr.setLogLevel(level);
        }
    }

    /**
     * Guard for the setters that need a device. It is unchecked, so callers need not declare it.
     */
    private static void checkLogger(LoggerBase logr) {
        if (logr == null) {
            throw new NullPointerException(
                    "loggerImpl_ is null, should call setLogger() first.");
        }
    }

    /**
     * Setup the logger configuration parameters.</br>
     *
     * @param config The configuration literal string.
     */
    public static void setup(String config) {
        LoggerBase logr = Logger.getLogger();
        // Without a device, the configuration is ignored.
        if (logr != null) {
            logr.setup(config);
        }
    }

    /**
     * Get the global logger process ID.
     *
     * @return The global logger process ID, or null if no logger is set.
     */
    public static String getPid() {
        LoggerBase logr = Logger.getLogger();
        return (logr == null) ? null : logr.getPid();
    }

    /**
     * Get the stack trace from an exception object.</br>
     *
     * @param thrown The thrown exception object.
     * @return The stack trace string.
     */
    public static String getStackTraceString(Throwable thrown) {
        if (thrown == null) {
            // Null yields an empty string, so p(Throwable) adds only a newline.
            return "";
        }
        StringWriter writer = new StringWriter();
        thrown.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Get head string to string builder.
     *
     * @param out The output string builder.
     * @return The string builder of head string.
     */
    public StringOutStream head(StringOutStream out) {
        // JS records have no head: no time, tag or level.
        if (level_ == LogLevel.JS) {
            out.p("");
        } else {
            // A new SimpleDateFormat is made per call, since that class is not thread-safe. The
            // time is shown to the millisecond in the default time zone.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                    .format(time_);
            out.p(time);

            out.p('[').p(tag_).p(']');
            out.p('[').p(level_).p(']');
        }
        return out;
    }

    /**
     * Get body string to string builder.
     *
     * @param out The output string builder.
     * @return The string builder of body string.
     */
    public StringOutStream body(StringOutStream out) {
        if (level_ == LogLevel.JS) {
            // The JS body is the message alone. buffer_ is non-null here because the log thread
            // prints only non-empty records.
            out.p("").p(buffer_.toString());
        } else {
            // The pid is shown in brackets only when the device reports a non-empty one.
            String pid = Logger.getPid();
            if (pid != null && pid.length() > 0) {
                out.p('[').p(pid).p(']');
            }

            // A non-JS INFO record reads like main{1} Foo.bar() text. WARN, ERROR and ASSERT also
            // put file:line inside the parentheses and add the level between <<< and >>>.
            out.p(threadName_).p('{').p(threadId_).p('}');
            out.p(' ').p(classname_).p('.')
                    .p(funcname_).p('(');

            if (level_ == LogLevel.ASSERT ||
                    level_ == LogLevel.ERROR ||
                    level_ == LogLevel.WARN) {
                out.p(filename_).p(':').p(linenum_);
            }

            out.p(')');

            if (level_ == LogLevel.ASSERT ||
                    level_ == LogLevel.ERROR ||
                    level_ == LogLevel.WARN) {
                out.p(" <<< ").p(level_).p(" >>>");
            }
            out.p(' ').p(buffer_.toString());
        }
        return out;
    }

    /**
     * Get the head string only.
     *
     * @return The head string.
     */
    public String head() {
        StringOutStream out = StringOutStream.begin();
        head(out);
        return out.end();
    }

    /**
     * Get the body string only.
     *
     * @return The body string.
     */
    public String body() {
        StringOutStream out = StringOutStream.begin();
        body(out);
        return out.end();
    }

    /**
     * Get the log record string.
     *
     * @return The record string.
     */
    @Override
    public String toString() {
        StringOutStream out = StringOutStream.begin();
        head(out);
        body(out);
        return out.end();
    }
}
