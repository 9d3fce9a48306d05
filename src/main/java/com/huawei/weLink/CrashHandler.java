/*
 * Installs itself as the default uncaught-exception handler and keeps the previous one. On a crash
 * it writes a log file holding a timestamp, app and device details and the stack trace under the
 * app directory's log/fr_exception folder. It then passes the crash to the previous handler, or
 * kills the process if there was none. init must run before a crash so the context used for
 * package details is set.
 */
package com.huawei.weLink;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import com.huawei.cloudlink.commonmodule.util.FileUtils;
import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.ecs.mtk.log.LogUI;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Computed once when the class loads, so the application from AppInitializer must already be
     * available then.
     */
    private static final String crashLogDir = FileUtils.getAppDirPath(AppInitializer.getApplication())
            + "/log/fr_exception/";
    private static CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    private Context context;

    private CrashHandler() {}

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The previous handler is kept so the crash still reaches it after the log is written.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Only the application context is kept, which writeDeviceInfo uses to look up package
        // details.
        this.context = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            // keeps the IOException handler below valid
            if (false) {
                throw (IOException) null;
            }
            dumpCrash(e);
            flushLogs();
        } catch (IOException ex) {
            LogUI.e("uncaughtException error");
        }
        LogUI.e(e.getMessage());
        // Chains to the previous handler; with none, the process is killed instead of running on
        // after an uncaught exception.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            Process.killProcess(Process.myPid());
        }
    }

    private void dumpCrash(Throwable e) {
        // Without mounted external storage, no file is written and the crash is only logged.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            LogUI.e("sdcard unmounted,skip dump exception");
            return;
        }

        File dir = new File(crashLogDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        long current = System.currentTimeMillis();
        // The timestamp is 14 digits to the second, so two crashes in the same second share a file
        // name, and FileWriter overwrites the earlier file.
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(current));
        File file = new File(crashLogDir + "CloudLinkCrash" + time + ".log");
        try {
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            pw.println(time);
            // A NameNotFoundException from the package lookup falls into the generic catch below.
            writeDeviceInfo(pw);
            pw.println();
            e.printStackTrace(pw);
            pw.close();
        } catch (Exception ex) {
            LogUI.e("dump crash info failed");
        }

    }

    /**
     * Writes lines such as "App Version: <versionName>_<versionCode>" and "OS Version:
     * <release>_<sdk>", followed by vendor, model and CPU ABI.
     */
    private void writeDeviceInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        pw.print("App Version: ");
        pw.print(pi.versionName);
        pw.print('_');
        pw.println(pi.versionCode);
        pw.print("OS Version: ");
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.println(Build.VERSION.SDK_INT);
        pw.print("Vendor: ");
        pw.println(Build.MANUFACTURER);
        pw.print("Model: ");
        pw.println(Build.MODEL);
        pw.print("CPU ABI: ");
        pw.println(Build.CPU_ABI);
    }

    private void flushLogs() {
    }

}
