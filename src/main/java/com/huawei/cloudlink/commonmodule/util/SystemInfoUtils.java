/*
 * Reads CPU and memory facts from sysfs, /proc and ActivityManager. getCpuMaxFreqKHz depends on
 * getCpuCoreCount for how many cpuN folders to read. The file readers return null, -1 or 0 on
 * failure instead of throwing, and readLine closes its reader in every case.
 */
package com.huawei.cloudlink.commonmodule.util;

import android.app.ActivityManager;
import android.content.Context;

import com.huawei.ecs.mtk.log.LogUI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Device facts read from /proc and /sys, for logs and for the reader's cache choice.
 */
public final class SystemInfoUtils {
    private static final String CPU_DIR = "/sys/devices/system/cpu";

    /**
     * matches() needs the whole name, so cpu0 and cpu12 count but cpufreq and cpuidle do not.
     */
    private static final Pattern CPU_NAME = Pattern.compile("cpu[0-9]+");

    private SystemInfoUtils() {
    }

    /**
     * Counts the cpuN folders; falls back to the cores the VM sees.
     */
    public static int getCpuCoreCount() {
        File[] cpus = new File(CPU_DIR).listFiles();
        int count = 0;
        if (cpus != null) {
            for (File cpu : cpus) {
                if (CPU_NAME.matcher(cpu.getName()).matches()) {
                    count++;
                }
            }
        }
        // An unlistable folder, or one with no cpuN entries, falls back to the processors the
        // runtime reports.
        return count > 0 ? count : Runtime.getRuntime().availableProcessors();
    }

    /**
     * The highest max frequency over all cores, -1 when none can be read.
     */
    public static int getCpuMaxFreqKHz() {
        int max = -1;
        // The bound is evaluated on every pass, so the folder is rescanned each time. Cores are
        // assumed to be numbered 0 to count-1.
        for (int i = 0; i < getCpuCoreCount(); i++) {
            String value = readLine(CPU_DIR + "/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            // readLine has already trimmed the value. A missing file gives null, and a blank or
            // non-numeric value fails the regex, so that core is skipped.
            if (value != null && value.matches("[0-9]+")) {
                max = Math.max(max, Integer.parseInt(value));
            }
        }
        return max;
    }

    /**
     * Total memory in bytes.
     */
    public static long getTotalMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.totalMem;
    }

    /**
     * MemTotal of /proc/meminfo in GB, 0 when it cannot be read.
     */
    public static double getTotalMemoryGb() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // Drops everything but digits, so "MemTotal: 3882112 kB" becomes 3882112.
                    long kb = Long.parseLong(line.replaceAll("[^0-9]", ""));
                    // Divides by 1024 twice, so 3882112 kB gives about 3.70.
                    return kb / 1024.0 / 1024.0;
                }
            }
        } catch (IOException | NumberFormatException e) {
            LogUI.e("read meminfo failed: " + e.getMessage());
        } finally {
            FileUtils.closeQuietly(reader);
        }
        return 0;
    }

    private static String readLine(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (IOException e) {
            // A missing or unreadable file gives null, which the caller skips.
            return null;
        } finally {
            FileUtils.closeQuietly(reader);
        }
    }
}
