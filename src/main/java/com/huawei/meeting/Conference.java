/*
 * Singleton bridge to a native conference library. Most methods build a small UTF-8 XML MSG
 * document from their arguments or from stored settings, pass it to a native method, and return or
 * discard the int result. The DPI, log level, path and camera setters only store values, which
 * initSDK or initSDK2 later serialize, so those setters must run first. Events come back through
 * callback, multicallback and pingcallback, which forward them to DataListener entries in
 * callbackMap or to the single StatusListener. initSDK2 also starts a timer and a Handler for
 * heartbeats on the registered ConfInstance, and exitSDK2 stops both before uninitializing.
 */
package com.huawei.meeting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.ecs.mtk.xml.XML;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class Conference {

    /**
     * Created by initSDK2, then cancelled and set to null by exitSDK2; it is null before initSDK2
     * has run.
     */
    public Timer Conferencetimer;
    public HeartBeatTask ConferenceTimeTask;
    /**
     * Assigned by initSDK2 and set back to null by exitSDK2.
     */
    public static Handler mConferenceheartBeatHandler;
    /**
     * The volatile modifier lets the double-checked locking in getInstance publish a fully
     * constructed object to other threads.
     */
    private static volatile Conference instance = null;
    /**
     * Switch read by ConfUserData.setPayload; in this class only OpenLogPrint changes it.
     */
    static boolean IsOpenLogPrint = false;

    /**
     * Both axes are sent as 260 by initSDK unless setDpi changes them first.
     */
    private float devXDpi = 260;
    private float devYDpi = 260;

    // 日志级别
    private int sdkLogLevel = 1;
    private int mediaLogLevel = 1;

    private String logPath = "";
    private String tempPath = "";
    /**
     * Defaults to 1024 * 50 = 51200 and is sent as sdk_log_max_size at initialization.
     */
    private int sdkLogMaxFileSize = 1024 * 50;
    private String frontCameraName = "";
    private String backCameraName = "";

    /**
     * Keyed by an int the caller chooses; adding under an existing key replaces that listener.
     * callback notifies every entry, while multicallback looks up a single entry by local handle.
     */
    Map<Integer, DataListener> callbackMap = new HashMap<Integer, DataListener>();
    /**
     * A later setPingCallback replaces this listener; while it is null, pingcallback only logs an
     * error.
     */
    private StatusListener pingCB = null;
    private ConfLog logUtil = ConfLog.getInstance();

    public native int setAndroidObjects(Context context);

    private native int confInit(String utf8Xml);

    private native int confInitIsv(String utf8Xml, String utf8Key);

    private native int confUnInit();
    //  native method for SVN
    public native int confStartSvnNet(String utf8Xml);

    public native int confStartStgNet(String utf8Xml);

    public native int confStopSvnNet();

    public native int confSetSvnNetState(int netState);

    public native int confStopStgNet();

    public native int confPingRequest(String utf8Xml);

    public native int confNew(ConfNewParam param, String XmlIutf8, byte[] XmlIutf8_from);

    public native int confMultiNew(ConfConstants createParameters, String XmlIutf8_from, int type,
                                   byte[] configParam);

    public native int confHandleMsg(int Conf_Handle, int Msg_Type, String XmlIutf8,
                                    byte[] data);

    public native int confRelease(int Conf_Handle);

    public native int confHeartBeat(int confHandle);

    public native int confSetLocalIp(String ip);

    private native int confLogConfig(int nMediaLogLevel, int nSdkLogLevel);

    public native int confRenderInit();

    public native int confRenderPreDraw(int Width, int Height, float scale, int cameraType,
                                        int orientation);

    public native int confRenderResize(int veiwWidth, int viewHeight, int oldViewWidth,
                                       int oldViewHeight);

    public native int confRenderDraw(int viewWidth, int viewHeight, float scale, int surfaceType,
                                     int devicetype, int orientation);

    /**
     * The unlocked first test skips locking once the instance exists. The second test inside the
     * lock stops two threads that both saw null from each building an instance.
     */
    public static Conference getInstance() {
        if (instance == null) {
            synchronized (Conference.class) {
                if (instance == null) {
                    instance = new Conference();
                }
            }
        }
        return instance;
    }

    /**
     * 单例，私有构造方法
     */
    private Conference() {

    }

    /**
     * The heartbeat Handler from initSDK2 and exitSDK2 both dereference this, so setConfInstance
     * must be called before either runs.
     */
    private ConfInstance conf = null;

    /**
     * 添加会议实例引用
     *
     * @param instance 会议实例
     */
    public void setConfInstance(ConfInstance instance) {
        conf = instance;
    }

    public void setPingCallback(StatusListener listener) {
        if (logUtil != null) {
            logUtil.info("Conference", "setPingCallback : " + listener);
        }
        pingCB = listener;
    }

    public void addCallback(int key, DataListener value) {
        callbackMap.put(key, value);
    }

    public void removeCallback(int key) {
        callbackMap.remove(key);
    }

    public void OpenLogPrint(boolean bMode)

    {
        Conference.IsOpenLogPrint = bMode;
    }

    /**
     * Fans one event out to every non-null listener, in the HashMap's unspecified order. A
     * listener must not add or remove callbacks inside onData, because changing the map during
     * this loop makes its iterator throw ConcurrentModificationException.
     */
    public void callback(int confHandle, int msgId, long msgParam, String XmlMsg, byte[] pData) {
        for (DataListener temp : callbackMap.values()) {
            if (temp != null) {
                temp.onData(confHandle, msgId, msgParam, XmlMsg, pData);
            }
        }
    }

    public void multicallback(int localhandle, int confHandle, int msgId, long msgParam,
                              String XmlMsg, byte[] pData) {
        // Reads a negative value as a sign-extended 32-bit unsigned number. For example, -1
        // becomes 0x100000000 - 1 = 4294967295 and -2147483648 becomes 2147483648; non-negative
        // values pass through unchanged.
        if (msgParam < 0) {
            msgParam = 0x100000000L + msgParam;
        }
        // Only the listener registered under localhandle is told; with no such key, the event is
        // dropped silently.
        DataListener temp = callbackMap.get(localhandle);
        if (temp != null) {
            temp.onData(confHandle, msgId, msgParam, XmlMsg, pData);
        }
    }

    public void pingcallback(int nPingID, String dst_addr, int nType, int TTL, int RTT,
                             int svr_status) {
        // With no listener, the event is logged through both ConfLog and android.util.Log and then
        // dropped.
        if (null != pingCB) {
            if (logUtil != null) {
                logUtil.info(" conference",
                        "pingcallback nPingID : " + nPingID + ", dst_addr : " + dst_addr
                                + ", nType : " + nType + ", svr_status : " + svr_status + ", pingCB:"
                                + pingCB);

            }
            pingCB.onStatus(nPingID, dst_addr, nType, TTL, RTT, svr_status);
        } else {
            if (logUtil != null) {
                logUtil.error("conference", "pingCB == null ");
            }
            Log.e("Conference", "pingCB == null");
        }

    }

    /**
     * 查询ip是否可达
     */
    public int pingIpList(String[] ipList, int count, int UseTls, int timeout) {
        StringBuilder buildurl = new StringBuilder(120);
        buildurl.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        buildurl.append("<MSG type=\"PingIpList\">");
        buildurl.append("<version>0</version>");

        // Every address is followed by ';', so ["a", "b"] with count 2 gives "a;b;" and count 0
        // gives an empty element. count must not exceed ipList.length, or the loop throws
        // ArrayIndexOutOfBoundsException. Addresses are inserted without XML escaping.
        String ips = "";
        int i = 0;
        for (i = 0; i < count; i++) {
            ips += ipList[i];
            ips += ";";
        }
        buildurl.append("<ipaddrs>").append(ips).append("</ipaddrs>");
        buildurl.append("<count>").append(count).append("</count>");
        buildurl.append("<UseTls>").append(UseTls).append("</UseTls>");
        buildurl.append("<dwTimeOut>").append(timeout).append("</dwTimeOut>");
        buildurl.append("</MSG>");
        return confPingRequest(buildurl.toString());

    }

    /**
     * 功能描述:set local ip
     *
     * Params:
     * ip ---本地IP
     */
    public int SetLocalIp(String ip) {
        StringBuilder buildurl = new StringBuilder(120);
        buildurl.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        buildurl.append("<MSG type=\"SetLocalIp\">");
        buildurl.append("<version>0</version>");
        // The address is inserted unescaped, and a null ip is appended as the text "null".
        buildurl.append("<LocalIp>").append(ip).append("</LocalIp>");
        buildurl.append("</MSG>");
        return confSetLocalIp(buildurl.toString());
    }

    public void setDpi(float xDpi, float yDpi) {
        devXDpi = xDpi;
        devYDpi = yDpi;
    }

    /**
     * Only stores the levels, which reach native code at the next initSDK or initSDK2; use
     * setLogLevelDynamic for an SDK that is already running.
     */
    public void setLogLevel(int nMediaLogLevel, int nSdkLogLevel) {
        mediaLogLevel = nMediaLogLevel;
        sdkLogLevel = nSdkLogLevel;
    }

    public void setLogLevelDynamic(int nMediaLogLevel, int nSdkLogLevel) {
        mediaLogLevel = nMediaLogLevel;
        sdkLogLevel = nSdkLogLevel;
        // Applies the new levels to native code at once, and also keeps them for any later init.
        confLogConfig(mediaLogLevel, sdkLogLevel);
    }

    /**
     * Only stored; initSDK sends them as log_path and temp_path, so this must be called before it.
     */
    public void setPath(String localPath, String storePath) {
        if (logUtil != null) {
            logUtil.info("conference", "setPath logpath : " + localPath + ", temppath: " + storePath);
        }
        logPath = localPath;
        tempPath = storePath;
    }

    public void setLogMaxFileSize(int nSdkLogMaxFileSize) {
        sdkLogMaxFileSize = nSdkLogMaxFileSize;
    }

    /**
     * 功能描述:设置相机名称
     */
    public void setCaneraName(String backCameraName, String frontCameraName) {
        // The parameter order is back camera first, then front.
        this.frontCameraName = frontCameraName;
        this.backCameraName = backCameraName;
    }

    public void initSDK(boolean bSelfThread, int nConfMode) {
        // SelfThread is sent as 1 or 0. os_type is fixed at 5 and conf_mode at 0, while nConfMode
        // is sent as dev_type. String settings are inserted without escaping, and the confInit
        // result is discarded.
        int selfThread = bSelfThread ? 1 : 0;
        StringBuilder buildurl = new StringBuilder(120);
        buildurl.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        buildurl.append("<MSG type = \"initSDK\">");
        buildurl.append("<version>0</version>");
        buildurl.append("<os_type>5</os_type>");
        buildurl.append("<dev_type>" + nConfMode + "</dev_type>");
        buildurl.append("<SelfThread>" + selfThread + "</SelfThread>");
        buildurl.append("<dev_dpi_x>" + devXDpi + "</dev_dpi_x>");
        buildurl.append("<dev_dpi_y>" + devYDpi + "</dev_dpi_y>");
        buildurl.append("<media_log_level>" + mediaLogLevel + "</media_log_level>");
        buildurl.append("<sdk_log_level>" + sdkLogLevel + "</sdk_log_level>");
        buildurl.append("<log_path>" + logPath + "</log_path>");
        buildurl.append("<temp_path>" + tempPath + "</temp_path>");
        buildurl.append("<sdk_log_max_size>" + sdkLogMaxFileSize + "</sdk_log_max_size>");
        buildurl.append("<camera_back>" + backCameraName + "</camera_back>");
        buildurl.append("<camera_front>" + frontCameraName + "</camera_front>");
        buildurl.append("<conf_mode>0</conf_mode>");

        buildurl.append("</MSG>");
        if (logUtil != null) {
            logUtil.info("conference", "initSDK  bSelfThread: " + bSelfThread + ", logPath: " + logPath
                    + ", tempPath: " + tempPath + ", sdkLogMaxFileSize: " + sdkLogMaxFileSize);
        }
        confInit(buildurl.toString());
    }


    /**
     * Builds the same initSDK message as initSDK and then starts heartbeats. A Timer runs
     * HeartBeatTask after 200 ms and then repeatedly, and a Handler is created that calls
     * conf.confHeartBeat() for each message it receives.
     */
    public void initSDK2(boolean bSelfThread, int nConfMode) {
        int selfThread = bSelfThread ? 1 : 0;
        StringBuilder buildurl = new StringBuilder(120);
        buildurl.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        buildurl.append("<MSG type = \"initSDK\">");
        buildurl.append("<version>0</version>");
        buildurl.append("<os_type>5</os_type>");
        buildurl.append("<dev_type>" + nConfMode + "</dev_type>");
        buildurl.append("<SelfThread>" + selfThread + "</SelfThread>");
        buildurl.append("<dev_dpi_x>" + devXDpi + "</dev_dpi_x>");
        buildurl.append("<dev_dpi_y>" + devYDpi + "</dev_dpi_y>");
        buildurl.append("<media_log_level>" + mediaLogLevel + "</media_log_level>");
        buildurl.append("<sdk_log_level>" + sdkLogLevel + "</sdk_log_level>");
        buildurl.append("<log_path>" + logPath + "</log_path>");
        buildurl.append("<temp_path>" + tempPath + "</temp_path>");
        buildurl.append("<sdk_log_max_size>" + sdkLogMaxFileSize + "</sdk_log_max_size>");
        buildurl.append("<camera_back>" + backCameraName + "</camera_back>");
        buildurl.append("<camera_front>" + frontCameraName + "</camera_front>");
        buildurl.append("<conf_mode>0</conf_mode>");

        buildurl.append("</MSG>");
        if (logUtil != null) {
            logUtil.info("conference", "initSDK2  bSelfThread: " + bSelfThread + ", logPath: " + logPath
                    + ", tempPath: " + tempPath + ", sdkLogMaxFileSize: " + sdkLogMaxFileSize);
        }
        confInit(buildurl.toString());
        Conferencetimer = new Timer();
        ConferenceTimeTask = new HeartBeatTask();
        // Timer.schedule with a period uses fixed delay: each run is timed from the actual start
        // of the previous one. Late runs therefore push later ones back instead of causing
        // catch-up bursts.
        Conferencetimer.schedule(ConferenceTimeTask, 200, 50);
        // 显式申明一个父类的引用变量，指向子类的对象。
        mConferenceheartBeatHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Ignores the message contents; throws NullPointerException if setConfInstance was
                // never called.
                conf.confHeartBeat();
            }
        };
    }

    /**
     * Only isv_account and rsa_dir go into the XML, unescaped, with conf_mode fixed at 1. The key
     * is passed as a separate native argument, and the result is discarded.
     */
    public void initIsv(String isv_account, String key, String rsa_dir) {
        StringBuilder buildurl = new StringBuilder(120);
        buildurl.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        buildurl.append("<MSG type = \"initIsv\">");
        buildurl.append("<version>0</version>");
        buildurl.append("<isv_account>" + isv_account + "</isv_account>");
        buildurl.append("<rsa_dir>" + rsa_dir + "</rsa_dir>");
        buildurl.append("<conf_mode>1</conf_mode>");
        buildurl.append("</MSG>");
        confInitIsv(buildurl.toString(), key);
    }

    /**
     * Only uninitializes native code and leaves any timer from initSDK2 running; exitSDK2 stops
     * it.
     */
    public void exitSDK() {
        confUnInit();
    }

    public void exitSDK2() {
        // Timers are stopped before confUnInit so no further scheduled heartbeats start after
        // native teardown; a run already in progress may still finish.
        if (Conferencetimer != null) {
            Conferencetimer.cancel();    // 退出计时器
            Conferencetimer = null;
            System.out.printf("Conferencetimer.cancel\n");
        }
        if (ConferenceTimeTask != null) {
            ConferenceTimeTask.cancel();    // 删除计时器
            ConferenceTimeTask = null;

            System.out.printf("Conferencetimer.cancel\n");
        }
        // Needs the ConfInstance from setConfInstance, or throws NullPointerException; its handle
        // is reset to 0 before native uninitialization.
        conf.setConfHandle(0);
        mConferenceheartBeatHandler = null;
        confUnInit();

    }

    /**
     * Fixes the library name to libsvnapi.so, the work directory to /mnt/sdcard and the local
     * address to 0. Only the server URL, user name and password pass through escapeXml.
     */
    public int Svn_Start(String service, int port, int tunl, String usr, String passwd) {
        StringBuilder buildurl = new StringBuilder(120);
        buildurl.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        buildurl.append("<MSG type = \"Svn_Start\">");
        buildurl.append("<version>0</version>");
        buildurl.append("<utf8ShareLibName>libsvnapi.so</utf8ShareLibName>");
        buildurl.append("<androidWorkDir>/mnt/sdcard</androidWorkDir>");
        buildurl.append("<ulLocalAddress>0</ulLocalAddress>");
        buildurl.append("<acServerURL>" + escapeXml(service) + "</acServerURL>");
        buildurl.append("<usServerPort>" + port + "</usServerPort>");
        buildurl.append("<usTunnelMode>" + tunl + "</usTunnelMode>");
        buildurl.append("<acUserName>" + escapeXml(usr) + "</acUserName>");
        buildurl.append("<acPassword>" + escapeXml(passwd) + "</acPassword>");
        buildurl.append("</MSG>");

        return confStartSvnNet(buildurl.toString());
    }

    /**
     * Delegates to XML.escapeAttr; null stays null, which the callers' string concatenation then
     * writes as the text "null".
     */
    static String escapeXml(String s) {
        return s == null ? null : XML.escapeAttr(s);
    }

    /**
     * Only the four credential fields are escaped. shareLibName, serverUrl, acProxyUrl and ca are
     * inserted as given, so they must not contain XML markup characters. localAddress is written
     * as a decimal long.
     */
    public int Stg_Start(String shareLibName, long localAddress,
                         String serverUrl, int serverPort, String userName, String passWord,
                         int TunnelMode, String acProxyUrl, int nProxyPort,
                         String acProxyUserName, String acProxyPassWord, String ca,
                         int verifymode) {
        StringBuilder buildurl = new StringBuilder(120);
        buildurl.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        buildurl.append("<MSG type = \"Stg_Start\">");
        buildurl.append("<version>0</version>");
        buildurl.append("<utf8ShareLibName>" + shareLibName + "</utf8ShareLibName>");
        buildurl.append("<ulLocalAddress>" + localAddress + "</ulLocalAddress>");
        buildurl.append("<acServerURL>" + serverUrl + "</acServerURL>");
        buildurl.append("<usServerPort>" + serverPort + "</usServerPort>");
        buildurl.append("<acUserName>" + escapeXml(userName) + "</acUserName>");
        buildurl.append("<acPassword>" + escapeXml(passWord) + "</acPassword>");
        buildurl.append("<usTunnelMode>" + TunnelMode + "</usTunnelMode>");
        buildurl.append("<acProxyUrl>" + acProxyUrl + "</acProxyUrl>");
        buildurl.append("<usProxyPort>" + nProxyPort + "</usProxyPort>");
        buildurl.append("<acProxyUserName>" + escapeXml(acProxyUserName) + "</acProxyUserName>");
        buildurl.append("<acProxyPassword>" + escapeXml(acProxyPassWord) + "</acProxyPassword>");
        buildurl.append("<ca>" + ca + "</ca>");
        buildurl.append("<verifymode>" + verifymode + "</verifymode>");
        buildurl.append("</MSG>");
        return confStartStgNet(buildurl.toString());
    }

    /**
     * Unlike the five-argument overload, sends no library name, work directory or local address,
     * and adds proxy URL, port, type, credentials and domain. Only the user and proxy credentials
     * are escaped.
     */
    public int Svn_Start(String serverURL, int serverPort, int tunnelMode, String acUserName,
                         String acPassword, String acProxyUrl, int usProxyPort, int usProxyType,
                         String acProxyUserName,
                         String acProxyPassword, String acProxyDomain) {
        StringBuilder buildurl = new StringBuilder(120);
        buildurl.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        buildurl.append("<MSG type = \"Svn_Start\">");
        buildurl.append("<version>0</version>");
        buildurl.append("<acServerURL>" + serverURL + "</acServerURL>");
        buildurl.append("<usServerPort>" + serverPort + "</usServerPort>");
        buildurl.append("<usTunnelMode>" + tunnelMode + "</usTunnelMode>");
        buildurl.append("<acUserName>" + escapeXml(acUserName) + "</acUserName>");
        buildurl.append("<acPassword>" + escapeXml(acPassword) + "</acPassword>");
        buildurl.append("<acProxyUrl>" + acProxyUrl + "</acProxyUrl>");
        buildurl.append("<usProxyPort>" + usProxyPort + "</usProxyPort>");
        buildurl.append("<usProxyType>" + usProxyType + "</usProxyType>");
        buildurl.append("<acProxyUserName>" + escapeXml(acProxyUserName) + "</acProxyUserName>");
        buildurl.append("<acProxyPassword>" + escapeXml(acProxyPassword) + "</acProxyPassword>");
        buildurl.append("<acProxyDomain>" + acProxyDomain + "</acProxyDomain>");
        buildurl.append("</MSG>");
        return confStartSvnNet(buildurl.toString());
    }

    public int Svn_Stop() {
        return confStopSvnNet();
    }


    /**
     * The native result is discarded, so failures are not reported to the caller.
     */
    public void  Svn_SetState(int netState) {
        confSetSvnNetState(netState);
    }


    public float getDevXdpi() {
        return devXDpi;
    }

    public float getDevYdpi() {
        return devYDpi;
    }

    /**
     * Calls the native heartbeat directly with the given handle, apart from the Handler path set
     * up by initSDK2.
     */
    public void  confereceHeartBeat(int ConfHandle) {
            confHeartBeat(ConfHandle);
    }

    /**
     * Returns true if any lowercased line of /proc/cpuinfo contains both "features" and "neon",
     * and keeps reading after a match. On IOException it prints the stack trace and returns
     * whatever was found before the error.
     */
    private static boolean getNeon() {
        boolean ret = false;
        BufferedReader reader = null;
        FileReader fr = null;
        try {

            fr = new FileReader("/proc/cpuinfo");
            reader = new BufferedReader(fr, 1024);
            String line;
            while ((line = reader.readLine()) != null) {
                String temp = line.toLowerCase();
                if (temp.contains("neon") && temp.contains("features")) {
                    ret = true;
                }
            }
            return ret;
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the wrapped FileReader, so closing fr
            // afterwards has no further effect.
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != fr) {
                try {
                    fr.close();
                } catch (IOException e) {
                }
            }
        }
        return ret;
    }

}
