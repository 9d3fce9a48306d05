/*
 * Groups device and network helpers. It finds the local IPv4 address, classifies the active
 * connection into a type name and an integer code, and holds two static wake locks. It also opens
 * system screens, the updater and the package installer, and can end the process. Address lookup
 * tries getTunnelIp first, then gets a code through getConnectionTypeCode, getConnectionJson,
 * getConnectionTypeName and typeNameToCode, and then picks getWifiIp or getEthernetIp. Every
 * candidate address passes through isIpv4Address. The wake lock fields are shared state, guarded
 * by the class lock through the synchronized acquire and release methods.
 */
package com.huawei.weLink.util;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.PendingIntent.CanceledException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.cloudlink.commonmodule.util.FileUtils;
import com.huawei.cloudlink.commonmodule.util.StringUtils;
import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.UpdateTmpActivity;
import com.huawei.weLink.WeLinkActivity;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtil
{
    private static android.os.PowerManager.WakeLock screenWakeLock = null;
    
    private static android.os.PowerManager.WakeLock pushWakeLock = null;
    
    /**
     * Read once when the class loads, from the system resources rather than from any activity
     * context.
     */
    static final float displayDensity = Resources.getSystem().getDisplayMetrics().density;
    
    /**
     * 获取网络下的IP地址
     * @param context 上下文环境
     * @return ip地址
     */
    public static String getIpAddress2(Context context)
    {
        if (context == null)
        {
            LogUI.e("getIpAddress error context is null ");
            return "";
        }
        // An address on ppp0 or tun0 takes priority over the physical network, so while a tunnel
        // is up the Wi-Fi address is never returned.
        String ip = getTunnelIp();
        if (!StringUtils.isEmpty(ip))
        {
            LogUI.i("getIpAddress vpn: [" + maskIp(ip)
                    + "]");
            return ip;
        }
        // Codes come from typeNameToCode. Code 0 also covers an unknown or disconnected network
        // and 1 is Wi-Fi. Every other code, including cellular, falls through to scanning the
        // non-wlan interfaces.
        int type = NetworkUtil.getConnectionTypeCode(context);
        LogUI.i("getIpAddress current type: " + type);
        // 0: 无网络，1: wifi
        if (type == 0)
        {
            return "";
        }
        else
            if (type == 1)
            {
                ip = getWifiIp(context);
            }
            else
            {
                ip = getEthernetIp();
            }
        return ip;
    }
    
    /**
     * 获取wifi下的IP地址
     * @param context 上下文环境
     * @return ip地址
     */
    public static String getWifiIp(Context context) {
        LogUI.i("enter getWiFiIP ");
        WifiInfo info = ((WifiManager)context.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE)).getConnectionInfo();
        // Zero means no address is assigned. The address is packed low byte first, which is the
        // order intToIp unpacks.
        int wifiAddr = info.getIpAddress();
        String ip = intToIp(wifiAddr);
        if (wifiAddr != 0 && isIpv4Address(ip))
        {
            LogUI.i("getWiFiIP: [" + maskIp(ip) + "]");
            return ip;
        }
        return "";
    }
    
    /**
     * 获取以太网IP地址
     * 不应调用该方法获取wlan的ip地址
     * @return ip地址
     */
    public static String getEthernetIp()
    {
        LogUI.i("enter getEthernetIP ");
        String ip = "";
        NetworkInterface networkInterface = null;
        InetAddress ipAddress = null;
        Enumeration<NetworkInterface> enumNetworkInterface = null;
        try
        {
            enumNetworkInterface = NetworkInterface.getNetworkInterfaces();
            if (enumNetworkInterface == null)
            {
                return ip;
            }
            while (enumNetworkInterface.hasMoreElements())
            {
                networkInterface = enumNetworkInterface.nextElement();
                LogUI.i("networkInterface displayname: "
                        + networkInterface.getDisplayName());
                // The interface vmnet0 is skipped outright, and any interface whose display name
                // contains wlan is skipped below, so this scan never reports the Wi-Fi address.
                if ("vmnet0".equals(networkInterface.getDisplayName()))
                {
                    continue;
                }

                if (networkInterface.isUp()
                        && !networkInterface.getDisplayName().contains("wlan"))
                {
                    Enumeration<InetAddress> enumIpAddress = networkInterface
                            .getInetAddresses();
                    while (enumIpAddress.hasMoreElements())
                    {
                        ipAddress = enumIpAddress.nextElement();
                        if (!ipAddress.isLoopbackAddress())
                        {
                            ip = ipAddress.getHostAddress();
                            // Returns the first non-loopback IPv4 address on the first interface
                            // that is up and not excluded; IPv6 and link-local addresses are
                            // passed over.
                            if (isIpv4Address(ip))
                            {
                                LogUI.i("getEthernetIP " + "ip: " + maskIp(ip));
                                return ip;
                            }
                        }
                    }
                }
            }
        }
        catch (SocketException ex)
        {
            LogUI.e(ex.getMessage());
        }
        // Reached when no interface gave a usable IPv4 address, or when listing the interfaces
        // threw.
        return "";
    }
    
    /**
     * 屏蔽IP地址
     * @param ip 待屏蔽的IP地址
     * @return 已屏蔽的IP地址
     */
    public static String maskIp(String ip)
    {
        // Empty or non-IPv4 input gives an empty string, so an IPv6 address is never logged in any
        // form.
        if (TextUtils.isEmpty(ip) || !isIpv4Address(ip))
        {
            return "";
        }
        String oldRegex = "(\\d{1,3}\\.)\\d{1,3}\\.\\d{1,3}(\\.\\d{1,3})";
        String newRegex = "$1*\\.*$2";
        return ip.replaceAll(oldRegex, newRegex);
    }
    
    /**
     * int型的ip地址转换为可读String
     * @param addr int型IP地址
     * @return 可读String类型的IP地址
     */
    public static String intToIp(int addr)
    {
        // Reads the int low byte first: 0x0A01A8C0 gives C0=192, A8=168, 01=1, 0A=10, so
        // 192.168.1.10. The last shift is masked as well, so a negative int does not carry its
        // sign into the top octet.
        return (addr & 0xFF) + "." + ((addr >> 8) & 0xFF) + "."
                + ((addr >> 16) & 0xFF) + "." + (addr >> 24 & 0xFF);
    }
    
    private static String getTunnelIp()
    {
        NetworkInterface networkInterface = null;
        InetAddress ipAddress = null;
        Enumeration<NetworkInterface> enumInterface = null;
        Enumeration<InetAddress> enumIpAddress = null;
        String ip = null;
        String tunnelIp = null;
        String pppIp = null;
        String interfaceName = null;
        try
        {
            enumInterface = NetworkInterface.getNetworkInterfaces();
            if (enumInterface == null)
            {
                return tunnelIp;
            }
            while (enumInterface.hasMoreElements())
            {
                networkInterface = enumInterface.nextElement();
                enumIpAddress = networkInterface.getInetAddresses();
                interfaceName = networkInterface.getName()
                        .toLowerCase(Locale.ENGLISH);
                // Only interfaces named ppp0 or tun0 are examined, compared case-insensitively.
                if (!interfaceName.equals("ppp0") && !interfaceName.equals("tun0"))
                {
                    continue;
                }
                while (enumIpAddress.hasMoreElements())
                {
                    ipAddress = enumIpAddress.nextElement();
                    if (!ipAddress.isLoopbackAddress())
                    {
                        ip = ipAddress.getHostAddress();
                        if (isIpv4Address(ip))
                        {
                            // If one interface lists several IPv4 addresses, the last one seen is
                            // kept.
                            if (interfaceName.equals("ppp0"))
                            {
                                LogUI.d("ppp0 Ip is " + ip);
                                pppIp = ip;
                            }
                            else if (interfaceName.equals("tun0"))
                            {
                                LogUI.d("tun0 Ip is " + ip);
                                tunnelIp = ip;
                            }
                        }
                    }
                }
            }
        }
        catch (SocketException ex)
        {
            LogUI.e(ex.getMessage());
        }
        // ppp0与tun0同时存在时优先使用tun0的地址
        if (StringUtils.isEmpty(tunnelIp))
        {
            // With no tun0 address a ppp0 address is used. Failing that, ip holds the last
            // non-loopback address read from either interface, whether or not it passed the IPv4
            // check, or null if none was read.
            tunnelIp = !StringUtils.isEmpty(pppIp) ? pppIp : ip;
        }
        return tunnelIp;
    }
    
    /**
     * 判断IP地址是否为IPV4地址
     * @param ipAddr ip地址
     * @return 是否ipv4
     */
    public static boolean isIpv4Address(String ipAddr)
    {
        if (TextUtils.isEmpty(ipAddr))
        {
            LogUI.e("isIPV4Addr ipaddr is empty ");
            return false;
        }
        String v4Addr = "^((25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.){3}" +
                "(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])$";
        Pattern pattern = Pattern.compile(v4Addr);
        Matcher matcher = pattern.matcher(ipAddr);
        boolean bip = matcher.matches();
        // Addresses starting with 169.254, the link-local range, are rejected even when they match
        // the pattern.
        boolean linkLocalIp = ipAddr.startsWith("169.254");
        return bip && !linkLocalIp;
    }

    /**
     * 获取OS名称
     * @return os名称
     */
    public static String getOsName()
    {
        return "android";
    }
    
    /**
     * 获取OS版本（固定值）
     * @return os版本
     */
    public static String getOsVersion()
    {
        // Returns a fixed string, whatever version the device actually runs.
        return "7.0";
    }

    /**
     * 获取cpu架构
     * @return cpu架构
     */
    public static String getCpuArch()
    {
        // Fixed value; the device's real CPU architecture is not consulted.
        String arch = "arm";
        return arch;
    }
    
    /**
     * 注册电源管理器，屏幕常亮
     * @param context 应用上下文对象
     */
    public static synchronized void acquireScreenWakeLock(Context context)
    {
        // Releasing first leaves the field null, so each call drops any held lock and takes a
        // fresh one. This lock has no timeout and stays held until releaseScreenWakeLock runs.
        releaseScreenWakeLock();
        if (screenWakeLock == null)
        {
            LogUI.i("setKeepScreenOn() context = " + context);
            PowerManager mgr = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            String tag = new StringBuffer().append(
                    AppInitializer.getApplication().getPackageName()).append(":")
                        .append("ScreenOn").toString();
            screenWakeLock = mgr.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, tag
            );
            screenWakeLock.acquire();
        }
    }
    
    /**
     * 释放电源管理器
     */
    public static synchronized void releaseScreenWakeLock()
    {
        LogUI.i("releaseWakeLock " + screenWakeLock);
        if (screenWakeLock != null)
        {
            // With reference counting off, one release frees the lock however many times it was
            // acquired. The isHeld check avoids releasing a lock that is no longer held.
            screenWakeLock.setReferenceCounted(false);
            if (screenWakeLock.isHeld())
            {
                screenWakeLock.release();
            }
            screenWakeLock = null;
        }
    }
    
    /**
     * 注册电源管理器，设备唤醒
     * @param context 应用上下文对象
     */
    public static synchronized void acquirePushWakeLock(Context context)
    {
        releasePushWakeLock();
        if (pushWakeLock == null)
        {
            LogUI.i("pushWakeup() context = " + context);
            PowerManager pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            // If the power service is unavailable, no lock is taken and the field stays null.
            if (pm != null)
            {
                pushWakeLock = pm
                        .
                        newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                                | PowerManager.ACQUIRE_CAUSES_WAKEUP), "DeviceUtil");
                // This lock times out after 600000 ms, ten minutes, even if releasePushWakeLock is
                // never called.
                pushWakeLock.acquire(600000);
            }
        }
    }
    
    /**
     * 释放电源管理器
     */
    public static synchronized void releasePushWakeLock()
    {
        LogUI.i("releasePushWacklock " + pushWakeLock);
        if (pushWakeLock != null)
        {
            pushWakeLock.setReferenceCounted(false);
            if (pushWakeLock.isHeld())
            {
                pushWakeLock.release();
            }
            pushWakeLock = null;
        }
    }
    
    /**
     * 判断是否已经登录
     * @return 是否存在登录会话
     */
    public static boolean hasLoginSession()
    {
        // Only open activities are counted, so any running activity is treated as a logged-in
        // session.
        if (AppInitializer.getActivityCount() <= 0)
        {
            return false;
        }
        return true;
    }
    
    public static void launchUpdateActivity()
    {
        Intent intent = new Intent(AppInitializer.getApplication(),
                UpdateTmpActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ONE_SHOT lets this pending intent be sent only once. Because it starts from the
        // application context, the NEW_TASK flag set above is required.
        PendingIntent pendingIntent = PendingIntent.getActivity(AppInitializer.getApplication(), 0,
                intent, PendingIntent.FLAG_ONE_SHOT);
        try
        {
            pendingIntent.send();
        }
        catch (CanceledException e)
        {
            LogUI.e(e.getMessage());
        }
    }
    
    public static void goToHomeScreen()
    {
        LogUI.i("jump to home screen.");
        // Starting the launcher's home intent moves the app to the background without finishing
        // it.
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_HOME);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppInitializer.getApplication().startActivity(main);
    }
    
    /**
     * 获取网络连接类型
     * @param info 网络信息
     * @return 网络连接类型
     */
    public static String getConnectionTypeName(NetworkInfo info)
    {
        // Null info gives none. A non-null type that matches no branch stays unknown, which
        // typeNameToCode later maps to 0.
        String type = "unknown";

        if (info != null)
        {
            String name = info.getTypeName().toLowerCase(Locale.US);

            LogUI.i("toLower : " + name.toLowerCase());
            LogUI.i("getSubtypeName toLower : "
                    + info.getSubtypeName().toLowerCase(Locale.US));

            if (name.equals("wifi"))
            {
                type = "wifi";
            }
            else if (name.toLowerCase(Locale.ENGLISH).equals("ethernet")
                    || name.toLowerCase(Locale.ENGLISH).startsWith("eth"))
            {
                type = "ethernet";
            }
            else if (name.equals("mobile") || name.equals("cellular"))
            {
                // 区分 mobile 网络信息
                String subName = info.getSubtypeName().toLowerCase(Locale.US);

                // Subtype names are matched case-insensitively against fixed lists; for example
                // HSPA+ maps to 4g and UMTS to 3g.
                if (subName.equals("gsm") || subName.equals("gprs")
                        || subName.equals("edge") || subName.equals("2g"))
                {
                    type = "2g";
                }
                else if (subName.startsWith("cdma") || subName.equals("umts")
                        || subName.equals("1xrtt") || subName.equals("ehrpd")
                        || subName.equals("hsupa") || subName.equals("hsdpa")
                        || subName.equals("hspa") || subName.equals("3g"))
                {
                    type = "3g";
                }
                else if (subName.equals("lte") ||
                        subName.equals("lte_ca") || subName.equals("umb")
                        || subName.equals("hspa+") || subName.equals("4g"))
                {
                    type = "4g";
                }
                else if (subName.equals("5g")
                        || subName.equals("nr"))
                {
                    type = "5g";
                }
                else
                {
                    // Any mobile subtype not listed above is reported as 4g rather than unknown.
                    LogUI.w("unknown type " );
                    type = "4g";
                }
            }
        }
        else
        {
            type = "none";
        }
        return type;
    }
    
    /**
     * 获取网络连接信息JSON
     * @param info 网络信息
     * @return 连接信息JSON对象
     */
    public static JSONObject getConnectionJson(NetworkInfo info)
    {
        String type = "none";
        String extraInfo = "";

        if (info != null)
        {
            // A network that is present but not both connected and available is reported as none,
            // though its extra info is still recorded.
            if (info.isConnected() && info.isAvailable())
            {
                type = getConnectionTypeName(info);
            }

            extraInfo = info.getExtraInfo();
        }
        LogUI.i("Connection Type: " + type);
        LogUI.i("Connection Extra Info: " + extraInfo);

        JSONObject json = new JSONObject();
        try
        {
            json.put("type", type);
            json.put("extraInfo", extraInfo);
        }
        catch (JSONException e)
        {
            LogUI.i(e.getLocalizedMessage());
        }
        return json;
    }
    
    /**
     * 获取网络详细状态
     * @param context 上下文环境
     * @return 序列化的网络状态详细信息
     */
    public static String[] getNetworkDetails(Context context)
    {
        if (context == null)
        {
            LogUI.e("context is null ");
            return null;
        }

        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMgr.getActiveNetworkInfo();

        // No active network gives null instead of an array, so callers must check for null.
        if (info == null)
        {
            LogUI.e("NetworkInfo info is null ");
            return null;
        }
        JSONObject activeConnection = NetworkUtil.getConnectionJson(info);
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String opera = tm.getSimOperatorName();
        String connectionType = "";
        try
        {
            connectionType = activeConnection.getString("type");
        }
        catch (JSONException e)
        {
            LogUI.e("JSONException: " + e.toString());

        }
        // The array order is operator name, classified type such as wifi or 4g, then the raw
        // lowercased platform type name such as mobile.
        return new String[]
        { opera, connectionType, info.getTypeName().toLowerCase(Locale.US) };
    }
    
    /**
     * 获取网络连接类型，返回为一整形的编码
     * @param context 上下文环境
     * @return 网络连接类型，返回为一整形的编码
     */
    public static int getConnectionTypeCode(Context context)
    {
        if (context == null)
        {
            LogUI.e("context is null ");
            return 0;
        }

        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMgr.getActiveNetworkInfo();

        // A null active network reaches getConnectionJson and comes back as type none, which maps
        // to 0.
        JSONObject json = NetworkUtil.getConnectionJson(info);

        int type = 0;
        try
        {
            // For example, a connected LTE network becomes 4g and then 4; a failed JSON lookup
            // leaves 0.
            type = typeNameToCode(json.getString("type"));
        }
        catch (JSONException e)
        {
            LogUI.e("JSONException: " + e.toString());
        }

        return type;
    }
    
    /**
     * 将连接类型的字符串转换为相应的整形编码
     * @param typeName 连接类型字符串
     * @return 相应的整形编码
     */
    public static int typeNameToCode(String typeName)
    {
        int type = 0;
        if ("none".equals(typeName))
        {
            type = 0;
        }
        else if ("wifi".equals(typeName))
        {
            type = 1;
        }
        else if ("2g".equals(typeName))
        {
            type = 2;
        }
        else if ("3g".equals(typeName))
        {
            type = 3;
        }
        else if ("4g".equals(typeName))
        {
            type = 4;
        }
        else if ("5g".equals(typeName))
        {
            type = 5;
        }
        else if ("ethernet".equals(typeName))
        {
            // Ethernet gets 255, outside the 0 to 5 range. Any name not listed, including unknown,
            // returns 0, the same as none.
            type = 255;
        }
        return type;
    }
    
    /**
     * 重新启动应用并退出当前进程
     * @param context 上下文环境
     */
    public static void relaunchApp(Context context) {
        try {
            if (context != null) {
                Intent intent = new Intent(context, WeLinkActivity.class);
                // CLEAR_TASK together with NEW_TASK removes the existing task, so the relaunched
                // activity starts in a fresh one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            LogUI.e(ex.getMessage());
        }
        // The process is killed even when starting the activity failed, so a failed relaunch still
        // exits.
        exitProcess();
    }
    
    /**
     * 退出程序
     */
    public static void exitProcess()
    {
        LogUI.i("exitSystem kill process, exit CloudLink");
        android.os.Process.killProcess(android.os.Process.myPid());
        // System.exit follows killProcess as a second way to end the process.
        System.exit(0);
    }
    
    /**
     * 判断应用是否为可调试版本
     * @param context 上下文环境
     * @return 是否可调试
     */
    public static boolean isDebuggable(Context context)
    {
        boolean debuggable = false;
        try
        {            
            // Any failure reading the application info is swallowed, and the app is reported as
            // not debuggable.
            debuggable = (0 != (context.getApplicationInfo().flags
                    & (ApplicationInfo.FLAG_DEBUGGABLE)));            
        }
        catch (Exception e)
        {
            
        }
        return debuggable;
    }
    
    /**
     * 获取EMUI版本
     * @return EMUI版本
     */
    @SuppressLint("PrivateApi") public static String getEmuiVersion() {
        String emuiVersion = null;
        try {
            // SystemProperties is not public API, so it is reached through reflection. Any failure
            // is logged and null is returned.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getDeclaredMethod("get", String.class);
            emuiVersion = (String) method.invoke(clz, "ro.build.version.emui");
        } catch (Exception e) {
            LogUI.e(e.getMessage());
        }
        return emuiVersion;
    }


    /**
     * 根据Build信息判断设备厂商
     */
    public static boolean isHuaweiDevice() {
        // Any one of three checks is enough, each case-insensitive: the manufacturer contains
        // huawei, or the device name or the build fingerprint contains hw.
        if (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().contains("huawei"))
            return true;
        if (!TextUtils.isEmpty(Build.DEVICE) && Build.DEVICE.toLowerCase().contains("hw"))
            return true;
        if (!TextUtils.isEmpty(Build.FINGERPRINT) && Build.FINGERPRINT.toLowerCase().contains("hw"))
            return true;
        return false;
    }

    /**
     * 按EMUI版本打开应用详情或自动启动管理界面
     * @param context 上下文
     * @param packageName 包名
     */
    public static void openAppPermissionPage(Context context, String packageName) {
        String emuiVerison = getEmuiVersion();
        LogUI.i("emuiVersion : " + emuiVerison);
        // Nothing opens when no version is found. A version containing 5. anywhere opens the app
        // details page, and any other non-empty value opens the startup manager.
        if (!TextUtils.isEmpty(emuiVerison)) {
            if (emuiVerison.contains("5.")) {
                openAppDetailSettings(context, packageName);
            } else {
                openStartupManager(context);
            }
        }
    }

    /**
     * 打开自启动管理界面
     * @param context   上下文
     */
    public static void openStartupManager(Context context) {
        Intent intent = new Intent();
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName componentName = null;
            // A component is set only on matching devices. Otherwise the intent has neither
            // component nor action, and any exception from startActivity is caught and logged.
            if (isHuaweiDevice()) {
                componentName = ComponentName.unflattenFromString("com.huawei.systemmanager"
                        + "/.startupmgr.ui.StartupNormalAppListActivity");
            }
            intent.setComponent(componentName);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUI.e(e.getLocalizedMessage());
        }
    }

    /**
     * 使用SDK自带的应用详情设置界面
     */
    public static void openAppDetailSettings(Context context, String packageName) {
        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        // From API level 9 the standard details action with a package URI is used. Older levels
        // target the settings app's details class directly, with the extra key pkg on level 8 and
        // the longer key below it.
        if (apiLevel >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", packageName, null));
        } else {
            final String appPkgName = (apiLevel == 8 ? "pkg"
                    : "com.android.settings.ApplicationPkgName");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, packageName);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 判断设备是否在通话
     */
    public static boolean isInCall(Context context) {
        boolean isInCall = false;
        if (context != null) {
            TelephonyManager tm = (TelephonyManager)context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Ringing counts as being in a call as well as off-hook, since any state other than
            // idle gives true.
            isInCall = tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        }
        return isInCall;
    }
    
    /**
     * 安装app
     * @param context 上下文环境
     */
    public static void installApk(Context context)
    {
        if (context != null)
        {
            // The upgrade path may be the package file itself or a directory. For a directory, the
            // first entry from listFiles is installed, in whatever order the file system lists
            // them. An empty or unreadable directory installs nothing.
            String updateFile = FileUtils.getUpgradeDir(AppInitializer
                    .getApplication());
            File installFile = new File(updateFile);
            if (installFile.exists())
            {
                if (!installFile.isFile())
                {
                    File[] files = installFile.listFiles();
                    if (files == null || files.length == 0)
                    {
                        return;
                    }
                    installFile = files[0];// try to install the
                    // first file
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 7.0以上适配
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    //FileProvider的authorities采用包名.fileprovider
                    Uri contentUri = FileUtils.getProviderUri(AppInitializer.getApplication(), installFile);
                    // From Android 7.0 a file URI cannot be handed to another app, so a content
                    // URI from the file provider is used with read access granted.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    //授权给所有符合intent条件的包
                    List<ResolveInfo> resInfoList = context.getPackageManager()
                            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    // Every activity that can handle the install intent is granted read and write
                    // access to the URI.
                    for (ResolveInfo resInfo : resInfoList) {
                        String packageName = resInfo.activityInfo.packageName;
                        LogUI.i("grantUri packageName: " + packageName);
                        context.grantUriPermission(packageName, contentUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                }
                else
                {
                    // Below Android 7.0 a plain file URI built from the path is enough.
                    intent.setDataAndType(Uri.parse("file://"
                            + installFile.toString()),
                            "application/vnd.android.package-archive");
                }
                context.startActivity(intent);
                // Unless the update config says to keep it, the process exits right after the
                // installer starts.
                if (!com.huawei.cloudlink.commonmodule.util.update.UpdateConfig.shouldKeepProcessAfterInstall())
                {
                    exitProcess();
                }
            }
        }
    }

    /**
     * 检测设备是否已经root过
     */
    public static boolean isRooted() {
        DataOutputStream dataOutputStream = null;
        boolean isDeviceRooted = false;
        try {
            LogUI.i("Root: exec su");
            // If su cannot be run, an IOException is thrown and the result stays false.
            Process process = Runtime.getRuntime().exec("su");
            LogUI.i("root: exec writeBytes");
            dataOutputStream = new DataOutputStream(process.getOutputStream());
            // The command and exit are written to the su shell's standard input, and closing the
            // stream lets the shell finish.
            dataOutputStream.writeBytes("echo \"Do I have root?\" >/system/sd/temporary.txt\n");
            dataOutputStream.writeBytes("exit\n");
            dataOutputStream.flush();
            dataOutputStream.close();
            LogUI.i("root: waitFor()#" + process.waitFor());
            // An exit value of 255 is read as no root; any other value, including other nonzero
            // failures, counts as rooted.
            isDeviceRooted = (255 != process.exitValue());
            LogUI.i("root: exitValue()" + process.exitValue());
        } catch (IOException e) {
            // donothing
        } catch (InterruptedException e) {
            LogUI.e("error is" + e.toString());
            LogUI.e("root: InterruptedException");
        } finally {
            // The stream is closed again quietly here to cover the exception paths.
            FileUtils.closeQuietly(dataOutputStream);
        }
        LogUI.i("root = " + isDeviceRooted);
        return isDeviceRooted;
    }

}
