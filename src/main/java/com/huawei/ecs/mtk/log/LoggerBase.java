package com.huawei.ecs.mtk.log;

import com.huawei.ecs.mtk.base.FileOutStream;
import com.huawei.ecs.mtk.base.StringOutStream;
import com.huawei.ecs.mtk.pml.PmlInStream;
import com.huawei.ecs.mtk.pml.PmlOutStream;
import com.huawei.ecs.mtk.pml.ntv.Unit;
import com.huawei.ecs.mtk.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public abstract class LoggerBase
{
    private String           logfile_; // current log file path
    private long             maxSize_; // bytes, 0 is not limited
    private final Map<String, LogLevel> tags_ = new HashMap<>();

    /**
     * initialize the parameters
     */
    public LoggerBase(String file, long maxSize) {
        logfile_ = file;
        maxSize_ = maxSize;

        // access the environment variable ECS_LOG_CFG
        String logcfg = System.getenv("ECS_LOG_CFG");
        if (logcfg != null && logcfg.length() > 0) setup(logcfg);
    }

    /**
     * @param file the log file name, null is no file logging.
     */
    public LoggerBase(String file) {
        this(file, 0);
    }

    /**
     * create a not file logging instance.
     */
    public LoggerBase() {
        this(null);
    }

    /**
     * setup log level from pml file.
     * @param file the pml file path.
     **/
    public void setup(String file) {
        PmlInStream ps = null;
        try {
            ps = new PmlInStream(file);
        }
        catch(Exception e) {
            // A file that cannot be opened is only logged; levels stay unchanged and nothing is
            // thrown.
            Logger.beginError().p("invalid file.").end();
        }

        if (ps != null) {
            Logger.beginInfo().p("logcfg = ").p(file).end();
            setup(ps);
        }
    }

    /**
     * setup log level from PmlInStream object.
     * @param ps the input stream.
     **/
    public synchronized void setup(PmlInStream ps) {
        if (ps == null) return;
        // "all" is applied first: it overwrites every known tag and the default. A "default" entry
        // then overrides only the fallback, and per-tag children override both.
        LogLevel l = getLevel(ps.get("all"));
        if (l != null) {
            // set all tags level as the default.
            Set<String> keys = tags_.keySet();
            // Replacing values of existing keys is not a structural change, so iterating keySet
            // here does not throw.
            for (String tag : keys) tags_.put(tag, l);
            // default_level_ is static, so configuring any instance changes the fallback level for
            // every LoggerBase.
            default_level_ = l;
        }

        l = getLevel(ps.get("default"));
        if (l != null) default_level_ = l;

        List<Unit> children = ps.children();
        if (children == null) return;

        for (Unit u : children) {
            // skip the all and default tags.
            if (u.name().equals("all") || u.name().equals("default")) continue;

            l = getLevel(u);
            // Children with an empty or null value are ignored, so they keep the tag's current
            // level.
            if (l != null) tags_.put(u.name(), l);
        }
    }

    /**
     * child must not be null. Returns null for a null or empty value, so callers can skip the
     * entry.
     */
    public static LogLevel getLevel(Unit child) {
        if (child.is_null()) return null;
        String value = child.valueString();
        return Util.empty(value) ? null : LogLevel.get(value);
    }

    /**
     * for subclass to implement, writes the logger content.
     * @param logger the logger object.
     **/
    public abstract void write(Logger logger);

    /**
     * write the information string to the specified log file.
     * @param tag the logger tag name.
     * @param level the logger log level.
     * @param info the information content.
     **/
    protected void writeLogFile(String tag, LogLevel level, String info) {
        // apply log file level.
        if (isFileLoggable(tag, level)) writeLogFile(info);
    }

    /**
     * check if the specified tag and level is loggable in file.
     * @param tag the logger tag name.
     * @param level the logger log level.
     **/
    public boolean isFileLoggable(String tag, LogLevel level) {
        return level.value() >= this.getLogLevel(tag).value();
    }

    /**
     * the function must check if shall loggable.
     * @param tag the logger tag.
     **/
    public abstract boolean isLoggable(String tag, LogLevel level);

    /**
     * default level.
     */
    private static LogLevel default_level_ = LogLevel.INFO;

    /**
     * number of writes to the log file.
     */
    static int count = 0;

    public synchronized void setDefaultLevel(LogLevel l) {
        Logger.beginInfo().p("default = ").p(l).end();
        default_level_ = l;
    }

    /**
     * set the configuration for all logger.
     */
    public void setLogLevel(LogLevel l) {
        Logger.beginInfo().p("all = ").p(l).end();

        synchronized (this) {
            default_level_ = l;
            Set<Entry<String, LogLevel>> l2 = tags_.entrySet();
            for (Entry<String, LogLevel> e :l2) e.setValue(l);
        }
    }

    /**
     * set the specified tag configuration.
     *
     * @param key the tag name.
     * @return the previous level of the tag, or null.
    */
    public LogLevel setLogLevel(String key, LogLevel l) {
        Logger.beginInfo().p(key).p(" = ").p(l).end();

        synchronized (this) {
            LogLevel oldLevel = tags_.get(key);
            // Storing null makes later lookups return the default level, since a null entry is
            // treated as absent.
            tags_.put(key, l);
            return oldLevel;
        }
    }

    public synchronized LogLevel getLogLevel(String tag) {
        LogLevel level = tags_.get(tag);
        return level == null? default_level_ : level;
    }

    /**
     * change the log file name.
     **/
    public synchronized void setLogFile(String logFile) {
        logfile_ = logFile;
    }

    /**
     * return the log file name.
     */
    public synchronized String getLogFile() {
        return logfile_;
    }

    /**
     * get the log file max size(bytes). 0 is not limited.
     * @return max size
     */
    public long getMaxLogFileSize() {
        return maxSize_;
    }

    /**
     * set the log file size. 0 is not limited.
     */
    public void setMaxLogFileSize(long maxS) {
        maxSize_ = maxS;
    }

    /**
    * write the content to the log file, renaming the file to *_1.log
    * first when the max size would be exceeded.
    * @param info the content to log
    */
    protected synchronized void writeLogFile(String info) {
        // With no log file the call does nothing and count is not incremented.
        if(logfile_ != null) {
            boolean limited = false;
            String newName = null;
            boolean success = false;
            long maxSize = getMaxLogFileSize();
            // A limit of zero or less disables renaming.
            if (maxSize > 0) {
                File log = new File(logfile_);
                // Compares the file's current byte length plus the characters in info against the
                // limit. For example, a 990-byte file, 20 characters of info and a limit of 1000
                // trigger a rename. A missing file counts as length 0.
                if (log.length() + info.length() > maxSize) {
                    limited = true;
                    // Keeps the text before the first ".log" and adds "_1.log", so "app.log"
                    // becomes "app_1.log". A name without ".log" keeps the whole name, so
                    // "app.txt" becomes "app.txt_1.log". Only one backup is kept, because an
                    // existing backup is deleted first.
                    newName = logfile_.split("\\.log")[0] + "_1.log";
                    File newLog = new File(newName);
                    if (newLog.exists()) newLog.delete();
                    // The rename can fail. The result is reported in the notice below, and on
                    // failure the append goes to the same oversized file.
                    success = log.renameTo(newLog);
                }
            }

            FileOutStream fs = new FileOutStream(logfile_, true);
            if (limited) {
                String and = success ? "success" : "failure";
                StringOutStream oss = StringOutStream.begin();
                oss.p("rename to ").p(newName).p(" ").p(and);

                if (count > 0) {
                    oss.nl().p(Logger.copyright(false));
                }

                fs.println(Logger.beginInfo().p(oss).toString());
            }

            fs.println(info);
            fs.close();
            count++;
        }
    }

    @Override
    public synchronized String toString() {
        PmlOutStream ps = new PmlOutStream();
        ps.write("default", default_level_);
        Set<Entry<String, LogLevel>> vals = tags_.entrySet();
        for (Entry<String, LogLevel> m : vals) {
            ps.write(m.getKey(), m.getValue());
        }

        return ps.toPml();
    }

    public String getPid() {
        return null;
    }
}
