/*
 * Bridges script in a WebView to the native app, with every public method exposed through
 * @JavascriptInterface. Calls take three routes: getters that return device, file or network data
 * directly; calls that hand a numeric event id and optional payload to AppContext's listener
 * registry; and calls that send in-process LocalBroadcastManager intents, whose receivers deliver
 * results later. Shared state lives outside the class, chiefly AppContext's session id and current
 * call id and flags on SpeakerManager and MeetingState, so some calls depend on earlier ones. The
 * bridge runs these methods off the main thread, so several post their work to a handler.
 */
package com.huawei.weLink;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.huawei.cloudlink.common.clpermission.PermissionHelper;
import com.huawei.cloudlink.common.debugger.DebuggerManager;
import com.huawei.cloudlink.commonmodule.util.AppInfoUtils;
import com.huawei.cloudlink.commonmodule.util.BadgeUtil;
import com.huawei.cloudlink.commonmodule.util.FileUtils;
import com.huawei.cloudlink.commonmodule.util.PemFileInfo;
import com.huawei.cloudlink.commonmodule.util.ScreenUtils;
import com.huawei.cloudlink.commonmodule.util.StringUtils;
import com.huawei.cloudlink.commonmodule.util.ToastUtils;
import com.huawei.cloudlink.commonmodule.http.HttpUtil;
import com.huawei.cloudlink.commonmodule.image.ImageCompressor;
import com.huawei.cloudlink.hicar.HiCarManager;
import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.cloudlink.openapi.OpenApiHolder;
import com.huawei.cloudlink.openapi.api.CLMNotifyHandler;
import com.huawei.cloudlink.openapi.api.CLMResult;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.ecs.mtk.log.LogUtil;
import com.huawei.weLink.CarmerLibrary.TakeCamerActivity;
import com.huawei.weLink.media.MediaConfig;
import com.huawei.cloudlink.commonmodule.image.ExifUtil;
import com.huawei.weLink.meeting.DataConferenceShareManager;
import com.huawei.weLink.meeting.MeetingState;
import com.huawei.weLink.push.HuaweiPushRevicer;
import com.huawei.weLink.util.ClipboardUtil;
import com.huawei.weLink.util.LanguageUtil;
import com.huawei.weLink.util.NetworkUtil;
import com.huawei.weLink.util.NotificationHelper;
import com.huawei.weLink.util.RingtonePlayer;
import com.huawei.weLink.util.ShareUtil;
import com.huawei.weLink.util.SpeakerManager;
import com.huawei.weLink.util.WxApiManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * message send by H5
 */
@SuppressWarnings({"unused", "WeakerAccess", "checkstyle:MethodCount"})
public class WebViewInterface {
    /**
     * js call mobile
     * native: notify native message js init finished
     */
    @JavascriptInterface
    public void initMobileNative() {
        LogUI.i("[WebViewInterface] call initMobileNative ");
        // Clearing the session id first means getIntentAction and initJudgeDirExistProve, if
        // called after this, take their empty-session paths until something stores a new id.
        AppContext.getInstance().setSessionId("");
        Intent intent = new Intent("action_js_init_finished");
        // The broadcast stays inside this process; only receivers registered with
        // LocalBroadcastManager for this action string hear it.
        LocalBroadcastManager.getInstance(AppContext.getInstance().appContext).sendBroadcast(intent);
    }

    /**
     * 获取启动微会议时的intent action值
     *
     * @return action
     */
    @JavascriptInterface
    public String getIntentAction() {
        LogUI.i("[WebViewInterface] call getIntentAction ：" + AppContext.getInstance().getSessionId());
        String action = AppContext.getInstance().getSessionId();
        // Only an http or https value whose host equals the literal site host is rewritten; an
        // empty id, another scheme or another host is returned unchanged.
        if (!TextUtils.isEmpty(action)) {
            Uri uri = Uri.parse(action);
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                if ("meeting.site.example".equals(uri.getHost())) {
                    // Example: an https session value on that host with query confId=123 is turned
                    // into the in-app h5page link ending in confid=123; if confId is absent,
                    // getQueryParameter yields null and StringBuffer appends the text null.
                    String confId = uri.getQueryParameter("confId");
                    String linkAction = new StringBuffer().append("welink://welinksoftclient/h5page?")
                            .append("page=joinTempConf&")
                            .append("site_address=meeting.site.example&")
                            .append("confid=")
                            .append(confId).toString();
                    return linkAction;
                }
            }
        }
        return AppContext.getInstance().getSessionId();
    }

    /**
     * native: https post
     *
     * @param url  请求的url
     * @param body 请求的body
     * @return 始终返回null，请求结果通过广播发送
     */
    @JavascriptInterface
    public String doHttpsPost(final String url, final String body) {
        // The request runs on an AsyncTask worker thread, with url and body captured from the
        // parameters, so this method returns before the network call finishes.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                // doInBackground hands the empty varargs array to postRequest, which ignores it
                // and posts the captured url and body.
                return postRequest(objects);
            }

            @Override
            protected void onPostExecute(Object o) {
                // onPostExecute runs on the main thread; the cast holds because doInBackground
                // only ever returns the String from HttpUtil.post.
                deliverResult((String) o);
            }

            protected String postRequest(Object... objects) {
                return HttpUtil.post(url, body);
            }

            protected void deliverResult(String result) {
                // This calls AsyncTask's own onPostExecute, not the override above, so it does not
                // recurse.
                super.onPostExecute(result);
                Intent intent = new Intent("action_do_https_post");
                // Page code must listen for this action and read the result from this extra, since
                // the return value below carries nothing.
                intent.putExtra("key_do_https_post_result", result);
                LocalBroadcastManager.getInstance(AppContext.getInstance().appContext).sendBroadcast(intent);
            }
        }.execute();
        // Always null; the real outcome arrives later through the broadcast.
        return null;
    }

    /**
     * js call mobile
     * 通知角标系统
     *
     * @param num 未读消息数
     */
    @JavascriptInterface
    public void notifyUnreadMsgNum(int num) {
        LogUI.i("[WebViewInterface] call notifyUnreadMsgNum : " + num);
        // The count is passed through unchecked; any range handling is up to BadgeUtil.
        BadgeUtil.setBadgeNumber(AppContext.getInstance().appContext, num);
    }

    /**
     * js call mobile
     * 获取安卓手机的ip地址
     *
     * @return ip
     */
    @JavascriptInterface
    public String getLocalIp() {
        LogUI.i("[WebViewInterface] call getLocalIp ");
        // Uses the application context from AppInitializer, so it works without a live Activity.
        return NetworkUtil.getIpAddress2(AppInitializer.getApplication());
    }

    /**
     * js call mobile
     * 获取安卓系统的类型
     *
     * @return system
     */
    @JavascriptInterface
    public String getPlatform() {
        LogUI.i("call getPlatform ");
        // The next three getters each return a NetworkUtil value directly, with no caching in this
        // class.
        return NetworkUtil.getOsName();
    }

    /**
     * js call mobile
     * 获取安卓系统的版本
     *
     * @return OsVersion
     */
    @JavascriptInterface
    public String getPlatformVersion() {
        LogUI.i("call getPlatformVersion ");
        return NetworkUtil.getOsVersion();
    }

    /**
     * js call mobile
     * 获取安卓cpu架构
     *
     * @return CpuArch
     */
    @JavascriptInterface
    public String getCpu() {
        LogUI.i("call getCpu ");
        return NetworkUtil.getCpuArch();
    }

    /**
     * 安卓app在通知栏弹出通知
     *
     * @param notifyId key
     * @param title    标题
     * @param content  内容
     * @param extra    其他
     */
    @JavascriptInterface
    public void showNotification(int notifyId, String title, String content, String extra) {
        LogUI.i("[WebViewInterface] showNotification ");
        // The caller's notifyId is used as is; to clear the entry later with cancelNotification,
        // the id must equal the hashCode of the key passed there.
        NotificationHelper.showChatNotification(notifyId, title, content, extra);
    }

    /**
     * 用户点击通知栏消息设置
     */
    @JavascriptInterface
    public void setNotifitySetting() {
        LogUI.i("[WebViewInterface] setNotifitySetting ");
        // No payload; the registry routes the numeric id to whichever native listener handles it.
        AppContext.getInstance().getListenerRegistry().dispatch(100083, null);
    }

    /**
     * 取消通知
     *
     * @param key 取消key
     */
    @JavascriptInterface
    public void cancelNotification(String key) {
        // A null key is ignored; otherwise the key's String.hashCode() is the notification id that
        // gets cancelled, so the same text always maps to the same id.
        if (key != null) {
            // Posting to AppContext's messageHandler moves the cancel onto that handler's thread
            // instead of the bridge thread.
            AppContext.getInstance().messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    NotificationHelper.cancelNotification(key.hashCode());
                }
            });
        }
    }

    /**
     * 取消所有通知
     */
    @JavascriptInterface
    public void cancelAllMessageNotify() {
        // Like cancelNotification, the work runs on the messageHandler thread and returns before
        // it completes.
        AppContext.getInstance().messageHandler.post(new Runnable() {
            @Override
            public void run() {
                NotificationHelper.cancelAllNotifications();
            }
        });
    }

    /**
     * ecs log
     *
     * @param filePath 文件路径
     */
    @JavascriptInterface
    public void initLog(String filePath) {
        LogUI.i("[WebViewInterface] call initLog ");
        // 1024 * 1024 * 10 gives 10,485,760 bytes, the size value handed to initECSLog with the
        // fixed file name.
        int defaultSize = 1024 * 1024 * 10;
        LogUtil.initECSLog(true, filePath, "CloudLink.log", defaultSize);
    }

    /**
     * 升级目录
     *
     * @return 升级包路径
     */
    @JavascriptInterface
    public String getUpgradePath() {

        // An empty result from FileUtils maps to an empty string; otherwise the directory is
        // prepared before the path is returned.
        String dir = FileUtils.getUpgradeDir(AppInitializer.getApplication());
        if (StringUtils.isEmpty(dir)) {
            dir = "";
        } else {
            File file = new File(dir);
            if (!file.exists()) {
                // mkdir creates only the last path segment; its result is logged and not acted on,
                // and the path is returned either way.
                boolean isSuccess = file.mkdir();
                LogUI.i("[WebViewInterface] begin create upgrade file path == " + isSuccess);
            } else {
                LogUI.i("[WebViewInterface] begin delete upgrade files ");
                // An existing directory is handed to FileUtils.deleteDir to clear what it holds
                // before the path is returned to the page.
                FileUtils.deleteDir(file);
            }
            LogUI.i("[WebViewInterface] getUpgradePath: " + dir);
        }
        return dir;
    }

    /**
     * message send by H5
     *
     * @param fileBasePath file path
     * @param filename     file name
     * @param content      content
     */
    @JavascriptInterface
    public void writeFile(String fileBasePath, String filename, String content) {
        // The path is joined with the platform separator, so fileBasePath should not already end
        // in one to avoid a doubled separator.
        String path = fileBasePath + File.separator + filename;
        File oldFile = new File(path);
        if (oldFile.exists()) {
            // Removing any old file first means FileUtils.writeFile starts from no file at all;
            // the delete result is ignored.
            oldFile.delete();
        }
        FileUtils.writeFile(fileBasePath, filename, content);
    }

    /**
     * 判断文件是否存在
     *
     * @param path path
     * @return is file exist
     */
    @JavascriptInterface
    public boolean isFileExist(String path) {
        boolean isExit = false;
        // A null or empty path returns false without touching the file system.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file != null) {
                isExit = file.exists();
            }
        }
        return isExit;
    }

    /**
     * 记录H5 log信息到logcat
     *
     * @param msg 日志信息
     */
    @JavascriptInterface
    public void recordLog(String msg) {
        // The page's message goes to LogUI.j unchanged, with no prefix added here.
        LogUI.j(msg);
    }


    /**
     * native :
     * java 获取当前界面videoview的索引值
     *
     * @param currCallID 当前通话ID
     * @param isMultiVideoConf 视频会议标识
     */
    @JavascriptInterface
    public void showVideoFrame(int currCallID, int isMultiVideoConf) {
        LogUI.i("[WebViewInterface] [SvcConf_Key_Log] call showVideoFrame." +
                " curCallId: " + currCallID + " isConf: " + isMultiVideoConf);
        // The call id is stored before the dispatch so listeners that read the service manager's
        // current call id see the new value.
        AppContext.getInstance().getServiceManager().setCurrentCallId(currCallID);
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100005, isMultiVideoConf);
    }

    /**
     * native:
     * java 显示本地视频窗口
     *
     * @param camIndex 当前通话ID
     */
    @JavascriptInterface
    public void renderLocalVideo(int camIndex) {
        LogUI.i("[WebViewInterface] [SvcConf_Key_Log] call renderLocalVideo. curCallId: " + camIndex);
        // The argument is stored as the current call id and also sent as the event payload,
        // whatever its name says.
        AppContext.getInstance().getServiceManager().setCurrentCallId(camIndex);
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100002, camIndex);
    }

    /**
     * 显示本地窗口
     */
    @JavascriptInterface
    public void updateLocalView() {
        LogUI.i("[WebViewInterface] [SvcConf_Key_Log] call updateLocalView");
        // No payload; listeners act on the current state they hold.
        AppContext.getInstance().getListenerRegistry().dispatch(100003, null);
    }

    /**
     * 移除本地窗口
     */
    @JavascriptInterface
    public void removeLocalView() {
        // Only logs; nothing native is changed here.
        LogUI.i("[WebViewInterface] call removeLocalView");
    }

    /**
     * 更新远端窗口
     */
    @JavascriptInterface
    public void updateRemoteView(int callID) {
        LogUI.i("[WebViewInterface] call updateRemoteView");
        // The call id goes out as the payload without being stored in the service manager, unlike
        // showVideoFrame.
        AppContext.getInstance().getListenerRegistry().dispatch(100004, callID);
    }

    /**
     * js call  mobile
     * 初始化视频通话
     */
    @JavascriptInterface
    public void initCallVideo() {
        LogUI.i("[WebViewInterface] call initCallVideo");
        // MeetingState is locked before the dispatch so listeners handling 100001 already see the
        // locked state.
        MeetingState.getInstance().setLocked(true);
        AppContext.getInstance().getListenerRegistry().dispatch(100001, null);
    }

    /**
     * js call  mobile
     * 反初始化视频通话
     */
    @JavascriptInterface
    public void unInitCallVideo() {
        LogUI.i("[WebViewInterface] call unInitCallVideo ");
        // Dispatches 100007 with no payload and leaves the MeetingState flag set by initCallVideo
        // untouched.
        AppContext.getInstance().getListenerRegistry().dispatch(100007, null);
    }

    /**
     * 通话建立通知
     */
    @JavascriptInterface
    public void callConnectedNotify() {
        LogUI.i("[WebViewInterface] call callConnectedNotify ");
        // No payload; this method only relays the event.
        AppContext.getInstance().getListenerRegistry().dispatch(100031, null);
    }

    /**
     * 是否为平板屏
     *
     * @return pad
     */
    @JavascriptInterface
    public boolean getIsPadScreen() {
        Context context = AppInitializer.getApplication();
        // Both screen checks use the application context, so they answer without an Activity.
        return ScreenUtils.isTablet(context);
    }

    /**
     * 是否是大屏设备
     *
     * @return large screen
     */
    @JavascriptInterface
    public boolean isTV() {
        Context context = AppInitializer.getApplication();
        return ScreenUtils.isLargeScreen(context);
    }

    /**
     * js call mobile
     * 常亮屏幕
     */
    @JavascriptInterface
    public void setKeepScreenOn() {
        LogUI.i("[WebViewInterface] call setKeepScreenOn ");
        // Each of the next four methods forwards a bare event id and holds no state in this class.
        AppContext.getInstance().getListenerRegistry().dispatch(100008, null);
    }

    /**
     * js call mobile
     * 重置常亮屏幕
     */
    @JavascriptInterface
    public void releaseKeepScreenOn() {
        LogUI.i("[WebViewInterface] call releaseKeepScreenOn ");
        AppContext.getInstance().getListenerRegistry().dispatch(100009, null);
    }

    /**
     * js call mobile
     * 恢复靠近键盘锁屏功能
     */
    @JavascriptInterface
    public void setFrontToLock() {
        LogUI.i("[WebViewInterface] call setFrontToLock ");
        AppContext.getInstance().getListenerRegistry().dispatch(100010, null);
    }

    /**
     * js call mobile
     * 取消靠近键盘锁屏功能
     */
    @JavascriptInterface
    public void releaseFrontToLock() {
        LogUI.i("[WebViewInterface] call releaseFrontToLock ");
        AppContext.getInstance().getListenerRegistry().dispatch(100011, null);
    }

    /**
     * 设置前、后置摄像头
     *
     * @param index 摄像头标识
     */
    @JavascriptInterface
    public void setCamIndex(int index) {
        LogUI.i("[WebViewInterface] call setCamIndex." +
                " camIndex: " + index +
                " (1:Front 0: Back)");
        // The log text labels 1 as front and 0 as back; the value itself is passed to
        // CallVideoManager unchecked.
        CallVideoManager.getInstance().setCameraIndex(index);
    }

    /**
     * 播放音频资源文件
     *
     * @param resourceId 资源ID
     * @param fileName   文件名
     */
    @JavascriptInterface
    public void playAudio(int resourceId, String fileName) {
        LogUI.i("[WebViewInterface] playAudio " + fileName);
        // Both the resource id and file name are forwarded; RingtonePlayer decides which one it
        // uses.
        RingtonePlayer.getInstance().playResource(resourceId, fileName);
    }

    /**
     * 播放音频
     *
     * @param audioName 音频名称
     * @param times 播放次数
     */
    @JavascriptInterface
    public void playRing(String audioName, int times) {
        LogUI.i("[WebViewInterface] call playRing." +
                " audioName: " + audioName +
                " times: " + times);
        // Only zero selects true for the third argument; every other count, including 1 or a
        // negative, selects false, and the count itself is not forwarded.
        if (times == 0) {
            RingtonePlayer.getInstance().play(false, audioName, true);
        } else {
            RingtonePlayer.getInstance().play(false, audioName, false);
        }

        try {
            // After playback starts, a missing login session brings WeLinkActivity forward; the
            // exception handler logs and swallows any failure so it does not return to the script.
            if (!NetworkUtil.hasLoginSession()) {
                Context context = AppContext.getInstance().appContext;
                if (context != null) {
                    Intent intent = new Intent(context, WeLinkActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the context is the application
                    // context, not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            LogUI.e(e.getMessage());
        }

    }

    /**
     * 停止播放音频
     */
    @JavascriptInterface
    public void stopPlayAudio() {
        LogUI.i("[WebViewInterface] call stopPlayAudio ");
        RingtonePlayer.getInstance().stop();
    }

    /**
     * js call mobile
     * 获取外置存储目录绝对路径
     *
     * @return absolutPath
     */
    @JavascriptInterface
    public String getExternalFilesDir() {
        LogUI.i("[WebViewInterface] call getExternalFilesDir ");
        // Returns whatever FileUtils reports for external storage; no directory is created here.
        return FileUtils.getExternalFilesDir(AppInitializer.getApplication());
    }

    /**
     * 获取私有文件目录
     *
     * @return paths
     */
    @JavascriptInterface
    public String getFilesDirPath() {
        // The path is logged before it is returned so it shows up in support logs.
        String path = FileUtils.getFilesPath(AppInitializer.getApplication());
        LogUI.i("[WebViewInterface] call getFilesDirPath: " + path);
        return path;
    }

    /**
     * 创建音频悬浮窗
     *
     * @param params params
     */
    @JavascriptInterface
    public void createAudioFloatWindow(int params) {
        LogUI.i("[WebViewInterface] call createAudioFloatWindow " + params);
        // speakerVideo is the flag isSvcToNative sets; while it is true the audio window request
        // is dropped and only logged.
        if (SpeakerManager.getInstance().speakerVideo) {
            LogUI.i("[WebViewInterface] " +
                    "curr is SvcConf, call createAudioFloatWindow is error, return");
        } else {
            AppContext.getInstance().getListenerRegistry()
                    .dispatch(100032, params);
        }
    }

    /**
     * 创建视频悬浮窗
     *
     * @param params params
     */
    @JavascriptInterface
    public void createVideoFloatWindow(int params) {
        LogUI.i("[WebViewInterface] call createVideoFloatWindow ");
        // Event 100014 is also sent by createSvcConfFloatWindow, which always passes 1 instead of
        // the caller's value.
        AppContext.getInstance().getListenerRegistry().dispatch(100014, params);
    }

    /**
     * 移除所有悬浮窗
     */
    @JavascriptInterface
    public void removeAllFloatWindows() {
        LogUI.i("[WebViewInterface] call removeAllFloatWindows ");
        // Each of these next three methods dispatches a bare event id with a null payload.
        AppContext.getInstance().getListenerRegistry().dispatch(100016, null);
    }

    /**
     * 回到视频通话页面
     */
    @JavascriptInterface
    public void resumeView() {
        LogUI.i("[WebViewInterface] call resumeView ");
        AppContext.getInstance().getListenerRegistry().dispatch(100015, null);
    }

    /**
     * 通话结束回调
     */
    @JavascriptInterface
    public void callOrConfEnded() {
        LogUI.i("[WebViewInterface] call callOrConfEnded ");
        AppContext.getInstance().getListenerRegistry().dispatch(100017, null);
    }

    /**
     * 共享停止事件
     *
     * @param isConf 视频会议标识
     */
    @JavascriptInterface
    public void bfcpStopEvent(int isConf) {
        LogUI.i("[WebViewInterface] call bfcpStopEvent ");
        // The flag is forwarded as the payload; BfcpFragment's call id is not changed on stop.
        AppContext.getInstance().getListenerRegistry().dispatch(100020, isConf);
    }

    /**
     * 接受会议共享
     *
     * @param isConf 视频会议标识
     */
    @JavascriptInterface
    public void bfcpCommingEvent(int isConf) {
        LogUI.i("[WebViewInterface] call bfcpCommingEvent ");
        // The flag is stored as BfcpFragment's call id before the dispatch so the fragment holds
        // it when listeners react.
        BfcpFragment.getInstance().setCallId(isConf);
        AppContext.getInstance().getListenerRegistry().dispatch(100018, isConf);
    }

    /**
     * 开始解析会议共享
     *
     * @param isConf 视频会议标识
     */
    @JavascriptInterface
    public void bfcpDecodeSuccessEvent(int isConf) {
        LogUI.i("[WebViewInterface] call bfcpDecodeSuccessEvent ");
        // Same order as bfcpCommingEvent: the fragment's call id is set first, then 100019 is
        // dispatched.
        BfcpFragment.getInstance().setCallId(isConf);
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100019, isConf);
    }

    /**
     * native:
     * 关闭WebView页面
     */
    @JavascriptInterface
    public void closeWebView() {
        LogUI.i("[WebViewInterface] call closeWebView ");
        // Closing and showing the page are both left to listeners; this class keeps no record of
        // which was last requested.
        AppContext.getInstance().getListenerRegistry().dispatch(100021, null);
    }

    /**
     * native:
     * 直接显示WebView页面
     */
    @JavascriptInterface
    public void showWebView() {
        LogUI.i("[WebViewInterface] call showWebView ");
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100056, null);
    }

    /**
     * 跳转到手机HOME 界面
     */
    @JavascriptInterface
    public void jumpToHomeScreen() {
        LogUI.i("[WebViewInterface] call jumpToHomeScreen ");
        // Delegates to NetworkUtil; the WebView and its page are not touched here.
        NetworkUtil.goToHomeScreen();
    }

    /**
     * 压缩文件夹
     *
     * @param folderPath folderPath
     * @param outPath    outPath
     * @param zipName    zipName
     */
    @JavascriptInterface
    public void comPressDirOrFile(final String folderPath, final String outPath, final String zipName) {
        LogUI.i("[WebViewInterface] call comPressDirOrFile ");
        // A plain thread does the work so the bridge call returns at once; the outcome reaches the
        // page only through the action_files_compressed broadcast.
        new Thread() {
            @Override
            public void run() {
                LogUI.i("compressDirOrFile thread start, fileListStr="
                        + folderPath + ", outPath=" + outPath + ", zipName=" + zipName);
                List<String> fileList = new ArrayList<String>();
                try {
                    // folderPath must be a JSON array string of paths; if parsing fails the error
                    // is logged and compression still runs with whatever entries were added before
                    // the failure, possibly none.
                    JSONArray array = new JSONArray(folderPath);
                    for (int i = 0; i < array.length(); i++) {
                        fileList.add(array.getString(i));
                    }
                } catch (Exception e) {
                    LogUI.i("comPressDirOrFile catch e=" + e);
                }
                boolean isSuccess = FileUtils.compressFiles(fileList, outPath, zipName);
                Intent intent = new Intent("action_files_compressed");
                // The reported path is normalizePath(outPath) followed by a slash and zipName; it
                // is sent whether or not compression succeeded, with ret carrying the result.
                intent.putExtra("zipAbsolutePath",
                        FileUtils.normalizePath(outPath) + "/" + zipName);
                intent.putExtra("ret", isSuccess);
                LocalBroadcastManager.getInstance(AppContext.getInstance().appContext).sendBroadcast(intent);
            }
        }.start();
    }

    /**
     * 获取文件大小
     *
     * @param filePath filePath
     * @return fileSize
     */
    @JavascriptInterface
    public long getFileSize(String filePath) {
        LogUI.i("[WebViewInterface] call getFileSize ");
        // FileUtils.getFileSize decides the value for a missing path; this method adds nothing.
        return FileUtils.getFileSize(filePath);
    }

    /**
     * 获取目录下唯一的升级包文件路径
     *
     * @param filePath filePath
     * @return filename
     */
    @JavascriptInterface
    public String getProcessFileName(String filePath) {
        LogUI.i("[WebViewInterface] call getFileSize1 ");
        File file = new File(filePath);
        List fileNames = FileUtils.listFileNames(file);
        LogUI.i("getProcessFileName 升级包名字:" + fileNames);
        String filename = "";
        // Both tests together mean exactly one entry; a directory with one file pkg.apk yields
        // filePath, a separator and pkg.apk, while zero or two entries yield an empty string.
        if (fileNames.size() > 0 && fileNames.size() == 1) {
            filename = filePath + File.separator + (String) fileNames.get(0);
        }
        return filename;
    }

    /**
     * 切换摄像头状态和静音状态
     *
     * @param isCloseCam isMute
     * @param isOpen isClose
     */
    @JavascriptInterface
    public void switchLocalVideoState(int isCloseCam, int isOpen) {
        LogUI.i("[WebViewInterface] call switchLocalVideoState isCoseCam : " + isCloseCam + " isOpen : " + isOpen);
        // isOpen wins: isOpen 1 gives state 2 whatever isCloseCam is; otherwise isCloseCam 1 gives
        // 1; anything else gives 0.
        int state = 0;
        if (isOpen == 1) {
            state = 2;
        } else if (isCloseCam == 1) {
            state = 1;
        } else {
            state = 0;
        }
        // The camera is enabled only for state 2, so (isCloseCam 1, isOpen 0) disables it and (0,
        // 1) enables it.
        CallVideoManager.getInstance().setEnabled(state == 2);
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100022, state);
    }

    /**
     * 视频切语音功能
     *
     * @param callID 当前通话ID
     * @param isResumeFullScreen 是否重现全屏状态
     */
    @JavascriptInterface
    public void switchToAudioFromVideo(int callID, int isResumeFullScreen) {
        LogUI.i("[WebViewInterface] call switchToAudioFromVideo." + "callId: " + callID);
        // The call id is only logged; listeners receive the full-screen flag alone.
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100023, isResumeFullScreen);
    }

    /**
     * A视频加上传图片、视频Activity
     *
     * @param isVideo 视频标识
     * @param maxNumber 最大文件数量
     * @param type  文件类型
     * @param isAll 所有标识
     */
    @JavascriptInterface
    public void showMediaActivity(int isVideo, int maxNumber, String type, boolean isAll) {
        LogUI.i(" showMediaActivity ");
        JSONObject json = new JSONObject();
        try {
            // Only isVideo 0 does anything; any other value returns without a dispatch or a change
            // to MediaConfig.
            if (isVideo == 0) {
                // defaultLimit is a static field, so the new maximum stays in effect for later
                // media selections until something changes it again.
                MediaConfig.defaultLimit = maxNumber;
                LogUI.i("[WebViewInterface] showMediaActivity isVideo: " + isVideo
                        + " MAX_NUMBER: " + maxNumber
                        + " type:" + type + ",isAll = " + isAll);
                json.put("isVideo", isVideo);
                json.put("media_type", type);
                // The payload's type is "all" when isAll is true and an empty string otherwise,
                // next to isVideo and the caller's media_type.
                if (!isAll) {
                    json.put("type", "");
                } else {
                    json.put("type", "all");
                }
                AppContext.getInstance().getListenerRegistry().dispatch(
                        100024, json.toString());
            }
        } catch (JSONException e) {
            LogUI.i(" showMediaActivity " + e.toString());
        }

    }

    /**
     * 显示拍照Activity
     *
     * @param stringValue 字符串
     */
    @JavascriptInterface
    public void showCameraActivity(String stringValue) {
        // The string reaches listeners untouched; parsing it is their job.
        AppContext.getInstance().getListenerRegistry().dispatch(
                100081, stringValue);
    }

    /**
     * 升级软件版本
     */
    @JavascriptInterface
    public void upgradeSoftVersion() {
        // The payload is this bridge instance, so the listener can call back into it.
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100077, this);
    }

    /**
     * 改变APP方向
     *
     * @param orientation 屏幕方向
     */
    @JavascriptInterface
    public void changeScreenOrientation(int orientation) {
        LogUI.i("[WebViewInterface] changeScreenOrientation " + orientation);
        // The orientation value is passed through as an int extra with no range check.
        Intent intent = new Intent("action_change_orientation");
        intent.putExtra("orientation", orientation);
        LocalBroadcastManager.getInstance(AppContext.getInstance().appContext).sendBroadcast(intent);
    }

    /**
     * 视频通话中图片拖动事件
     *
     * @param isHide 是否隐藏
     */
    @JavascriptInterface
    public void videoBgDragEvent(int isHide) {
        LogUI.i("[WebViewInterface] videoBgDragEvent");
        // Forwards the flag as the payload; no state is kept here.
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100025, isHide);
    }

    /**
     * 加入协助
     *
     * @param sharaCode sharaCode
     */
    @JavascriptInterface
    public void startJoinDataconf(String sharaCode) {
        LogUI.i("[WebViewInterface] call startJoinDataconf ");
        // The share code is forwarded as given, with no format check here.
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100026, sharaCode);
    }

    /**
     * leaveMobileDataConf
     */
    @JavascriptInterface
    public void leaveMobileDataConf() {
        LogUI.i("[WebViewInterface] call leaveMobileDataConf");
        AppContext.getInstance().getListenerRegistry().dispatch(100028, null);
    }

    /**
     * 开启小米悬浮窗
     */
    @JavascriptInterface
    public void showOpenMIUIPermision() {
        LogUI.i("[WebViewInterface] call showOpenMIUIPermision");
        // Only dispatches; the permission result is not returned through this call.
        AppContext.getInstance().getListenerRegistry().dispatch(100030, null);
    }

    /**
     * 判断悬浮窗权限是否开启
     *
     * @return hasPermision
     */
    @JavascriptInterface
    public int isNeedFloatWindowPermision() {
        // The result is inverted to mean "permission needed": 0 when the check passes, 1 when it
        // fails.
        boolean isHasPermision = FloatWindowManager.getInstance().checkPermission(AppInitializer.getApplication());
        LogUI.i("[WebViewInterface] call isNeedFloatWindowPermision: " + isHasPermision);
        return isHasPermision ? 0 : 1;
    }

    /**
     * 更新震动方式
     *
     * @param type type
     */
    @JavascriptInterface
    public void vibrate(int type) {
        LogUI.i("[WebViewInterface] vibrate");
        // Receivers read the type from the vibrateType extra.
        Intent intent = new Intent("action_vibrate_type");
        intent.putExtra("vibrateType", type);
        LocalBroadcastManager.getInstance(AppContext.getInstance().appContext).sendBroadcast(intent);
    }

    /**
     * 查询当前网络类型
     *
     * @return typeCode
     */
    @JavascriptInterface
    public int getCurrentNetWorkType() {
        // The code comes straight from NetworkUtil; its meaning is defined there.
        int type = NetworkUtil.getConnectionTypeCode(AppInitializer.getApplication());
        LogUI.i("[WebViewInterface] getCurrentNetWorkType: " + type);

        return type;
    }

    /**
     * 打开应用列表发送文件
     *
     * @param filePath 文件路径的uri
     * @param title    标题
     */
    @JavascriptInterface
    public boolean openAppListToSendFiles(String filePath, String title) {
        LogUI.i("[WebViewInterface] start openAppListToSendFiles");
        // Returns FileUtils' result, so false reports the share could not be started.
        return FileUtils.openFileToShare(AppInitializer.getApplication(), filePath, title);
    }

    /**
     * 获取构建时间
     *
     * @return time
     */
    @JavascriptInterface
    public long getBuildTime() {
        LogUI.i("[WebViewInterface] call getBuildTime");
        // A fixed constant compiled into the class, not read from the package at run time.
        return 1572678155161L;
    }

    /**
     * 监测输出设备切换
     */
    @JavascriptInterface
    public void detectAudioOutputDevices() {
        LogUI.i("[WebViewInterface] detectAudioOutputDevices");
        // Bare event; detection happens in the listener.
        AppContext.getInstance().getListenerRegistry().dispatch(100035, null);
    }

    /**
     * 查询当前屏幕是否锁屏
     *
     * @return isLock
     */
    @JavascriptInterface
    public boolean isScreenLock() {
        PowerManager powerManager
                = (PowerManager) AppContext.getInstance().appContext.getSystemService(Context.POWER_SERVICE);
        // isInteractive reports whether the device is in an interactive (screen on) state, so a
        // screen that is on but behind the keyguard still reports not locked.
        boolean status = powerManager.isInteractive();
        LogUI.i("[WebViewInterface] screen lock: " + !status);
        return !status;
    }

    /**
     * 获取文件内容
     *
     * @param filePath 文件路径
     * @return content
     */
    @JavascriptInterface
    public String readP4BFCP(String filePath) {
        LogUI.i("[WebViewInterface] readP4BFCP");
        String content = "";
        File file = new File(filePath);
        // Only an existing regular file is read; a missing path or a directory falls back to the
        // bundled asset p4bfcp.txt.
        if (file.exists() && file.isFile()) {
            content = FileUtils.readFileText(filePath);
        } else {
            content = FileUtils.readAsset(AppContext.getInstance().appContext, "p4bfcp.txt");
        }
        return content;
    }

    /**
     * 通话状态改变通知
     *
     * @param stringValue stringValue
     * @param intCall intCall
     */
    @JavascriptInterface
    public void callStatusChangeNotify(String stringValue, int intCall) {
        LogUI.i("[WebViewInterface] callStatusChangeNotify: " + stringValue);
        // The current call id is updated before the status string is dispatched, matching
        // showVideoFrame's order.
        AppContext.getInstance().getServiceManager().setCurrentCallId(intCall);
        AppContext.getInstance().getListenerRegistry().dispatch(
                100037, stringValue);
    }

    /**
     * 停留通话界面通知
     *
     * @param intValue intValue
     */
    @JavascriptInterface
    public void stayCallMainPageNotify(int intValue) {
        LogUI.i("[WebViewInterface] stayCallMainPageNotify " + intValue);
        // The int is forwarded unchanged as the payload.
        AppContext.getInstance().getListenerRegistry().dispatch(100036, intValue);
    }

    /**
     * 通知接收到屏幕共享事件
     *
     * @param stringValue stringValue
     */
    @JavascriptInterface
    public void notifyScreenShareOwner(String stringValue) {
        LogUI.i("[WebViewInterface] notifyScreenShareOwner");
        // The string is forwarded unchanged as the payload.
        AppContext.getInstance().getListenerRegistry().dispatch(100038, stringValue);
    }

    /**
     * 调用邮箱分享保存在本地的图片
     *
     * @param stringValue1 stringValue1
     * @param stringValue2 stringValue2
     * @return isEmail
     */
    @JavascriptInterface
    public boolean shareToMail(String stringValue1, String stringValue2) {
        LogUI.i("[WebViewInterface] start shareToMail");
        // Both sharing calls return ShareUtil's result directly, so false means the share intent
        // was not started.
        return ShareUtil.sendMail(stringValue1, stringValue2);
    }

    /**
     * 调用手机信息分享保存在本地的图片
     *
     * @param imgPath imgPath
     * @return isShare
     */
    @JavascriptInterface
    public boolean shareToMessage(String imgPath) {
        LogUI.i("[WebViewInterface] start shareToMail");
        return ShareUtil.sendMessage(imgPath);
    }

    /**
     * 分享会议信息、图片到微信
     *
     * @param title   title1
     * @param content title2
     * @param imgPath imgPath
     * @return isWxShare
     */
    @JavascriptInterface
    public boolean shareToWeChat(String title, String content, String imgPath) {
        LogUI.i("[WebViewInterface] start shareToWeChat");
        // Title, content and image path go to ShareUtil in the order received.
        return ShareUtil.sendWeChat(title, content, imgPath);
    }

    /**
     * 初始化判断目录是否存在H5服务器证书
     */
    @JavascriptInterface
    public void initJudgeDirExistProve() {
        String sessionId = AppContext.getInstance().getSessionId();
        // An empty session id selects the certificate check; a non-empty one is treated as a URI
        // from which a file path may be reported.
        if (TextUtils.isEmpty(sessionId)) {
            PemFileInfo pemFileInfo = FileUtils.loadPemFileInfo(AppInitializer.getApplication(), "impBfcpTLS");
            String pemPath = pemFileInfo.getCertName();
            String keyPemPath = pemFileInfo.getKeyName();
            String resultCode = pemFileInfo.getMode();
            Intent intent = new Intent("action_judge_dir_exist_prove");
            // A certificate counts as present only when both cert and key names are non-empty and
            // the mode is not "0"; otherwise an empty server pem is broadcast.
            if (!"".equals(pemPath) && !"".equals(keyPemPath) && !"0".equals(resultCode)) {
                //服务器证书存在，设置网络请求的证书路径
                intent.putExtra("argsServerPem", pemFileInfo.getCertName());
            } else {
                //服务器证书不存在，不走验签
                intent.putExtra("argsServerPem", "");
            }
            LocalBroadcastManager.getInstance(AppContext.getInstance().appContext).sendBroadcast(intent);
            return;
        }
        Uri uri = Uri.parse(sessionId);
        if (uri == null) {
            Intent intent = new Intent("action_m_init_impt_vc_result");
            intent.putExtra("argsFilePath", "");
            LocalBroadcastManager.getInstance(AppContext.getInstance().appContext).sendBroadcast(intent);
            return;
        }
        String scheme = uri.getScheme();
        // An empty scheme broadcasts an empty path and a file scheme broadcasts the URI's path;
        // any other scheme, such as https, sends no broadcast at all.
        if (TextUtils.isEmpty(scheme)) {
            Intent intent = new Intent("action_m_init_impt_vc_result");
            intent.putExtra("argsFilePath", "");
            LocalBroadcastManager.getInstance(AppContext.getInstance().appContext).sendBroadcast(intent);
        } else if ("file".equals(scheme)) {
            String path = uri.getPath();
            Intent intent = new Intent("action_m_init_impt_vc_result");
            intent.putExtra("argsFilePath", path);
            LocalBroadcastManager.getInstance(AppContext.getInstance().appContext).sendBroadcast(intent);
        }
    }

    /**
     * 查询退出的时候请求服务器证书存不存在
     *
     * @param selectProve 退出弹框选择自签证书
     */
    @JavascriptInterface
    public void logoutAndFreeLoginInitProve(String selectProve) {
        PemFileInfo pemFileInfo = FileUtils.loadPemFileInfo(AppInitializer.getApplication(), "impBfcpTLS");
        String pemPath = pemFileInfo.getCertName();
        String keyPemPath = pemFileInfo.getKeyName();
        String resultCode = pemFileInfo.getMode();
        Intent intent = new Intent("action_logout_and_freelogin");
        // Same presence rule as initJudgeDirExistProve; selectProve goes into the intent unchanged
        // in both branches.
        if (!"".equals(pemPath) && !"".equals(keyPemPath) && !"0".equals(resultCode)) {
            //服务器证书存在，设置网络请求的证书路径
            intent.putExtra("argsServerPem", pemFileInfo.getCertName());
            intent.putExtra("argsSelectProve", selectProve);
        } else {
            //服务器证书不存在，不走验签
            intent.putExtra("argsServerPem", "");
            intent.putExtra("argsSelectProve", selectProve);
        }
        LocalBroadcastManager.getInstance(AppContext.getInstance().appContext).sendBroadcast(intent);

    }

    /**
     * 解压证书压缩包并广播结果
     *
     * @param zipUrl zipUrl
     */
    @JavascriptInterface
    public void unzipOfZipPackage(final String zipUrl) {
        try {
            LogUI.i("[WebViewInterface] start unzipOfZipPackage");
            // The unzip runs on the calling bridge thread, so the script waits until it finishes.
            PemFileInfo pemFileInfo = FileUtils.unzipPackage(zipUrl);
            String serverPem = pemFileInfo.getCertName();
            String serverKeyPem = pemFileInfo.getKeyName();
            String resultCode = pemFileInfo.getMode();
            LogUI.i("[WebViewInterface] start unzipOfZipPackage serverPem: " + serverPem
                    + " serverKeyPem:" + serverKeyPem + " resultCode: " + resultCode);
            // All three PemFileInfo fields plus the original zipUrl go into one broadcast; if any
            // step throws, the exception is only logged and nothing is broadcast.
            Intent intent = new Intent("action_vc_notice");
            intent.putExtra("argsServerPem", serverPem);
            intent.putExtra("argsServerKeyPem", serverKeyPem);
            intent.putExtra("argsResultCode", resultCode);
            intent.putExtra("argsZipUrl", zipUrl);
            LocalBroadcastManager.getInstance(AppContext.getInstance().appContext).sendBroadcast(intent);
        } catch (Exception e) {
            LogUI.e(e.getMessage());
        }

    }

    /**
     * 导入证书并广播结果
     *
     * @param serverName serverName
     * @param proveUrl proveUrl
     * @param keysUrl keysUrl
     * @param zipUrl zipUrl
     */
    @JavascriptInterface
    public void mImptProve(final String serverName, final String proveUrl,
                           final String keysUrl, final String zipUrl) {

        try {
            LogUI.i("[WebViewInterface] start mImptProve");
            LogUI.i("mProveUrl" + proveUrl);
            LogUI.i("mkeysUrl" + keysUrl);
            LogUI.i("mZipUrl" + zipUrl);
            // Import also runs synchronously on the bridge thread; a thrown exception is logged
            // and no result broadcast follows.
            PemFileInfo pemFileInfo = FileUtils.importProve(AppInitializer.getApplication(),
                    serverName, proveUrl, keysUrl, zipUrl);
            Intent intent = new Intent("action_m_impt_vc_result");
            // The broadcast reuses the cert name as the server name and the mode as the import
            // result code.
            intent.putExtra("argsServerName", pemFileInfo.getCertName());
            intent.putExtra("argsImptResultCode", pemFileInfo.getMode());
            LocalBroadcastManager.getInstance(AppContext.getInstance().appContext).sendBroadcast(intent);
        } catch (Exception e) {
            LogUI.e(e.getMessage());
        }
    }

    /**
     * check wechat is exist
     *
     * @return IsExist
     */
    @JavascriptInterface
    public boolean isWXAppInstalled() {
        // Asks the shared API object from WxApiManager each time; nothing is cached here.
        return WxApiManager.getInstance().getWxApi().isWXAppInstalled();
    }

    /**
     * 复制到剪切板
     *
     * @param contentStr contentStr
     */
    @JavascriptInterface
    public void doCopy(String contentStr) {
        // Copying and reading both go through ClipboardUtil, which supplies its own context.
        ClipboardUtil.copyToClipboard(contentStr);
    }

    /**
     * 获取剪贴板内容
     *
     * @return clipboardContent
     */
    @JavascriptInterface
    public String getClipboardContent() {

        return ClipboardUtil.getClipboardText();
    }

    /**
     * SVC会议状态通知
     *
     * @param isContinuousBright 是否多方会议
     * @param confId 当前通话ID
     * @param isSvcConf 标志位
     */
    @JavascriptInterface
    public void isSvcToNative(boolean isContinuousBright, int confId, boolean isSvcConf) {
        LogUI.i("[WebViewInterface] [SvcConf_Key_Log] call isSvcToNative." + " isMultiConf: " +
                isContinuousBright + " flag= " + isSvcConf);
        // speakerVideo is the flag createAudioFloatWindow checks, so this call must come first for
        // that method to drop audio window requests.
        SpeakerManager.getInstance().speakerVideo = isSvcConf;
        // confId is stored as the current call id before the dispatch, following the same order as
        // the other call-state methods.
        AppContext.getInstance().getServiceManager().setCurrentCallId(confId);
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100043, isContinuousBright);
        // Listener registration on LargeVideoFragment runs after the dispatch, so listeners
        // reached by 100043 act before it.
        LargeVideoFragment.getInstance().registerListenService();
    }

    /**
     * 大流硬解码
     *
     * @param isHardDecode isHardDecode
     */
    @JavascriptInterface
    public void isHardDecodeToNative(int isHardDecode) {
        LogUI.i("[WebViewInterface] [SvcConf_Key_Log] call isHardDecodeToNative. isHard: " + isHardDecode);
        // Only 1 sets speakerPinned; 0 or any other value clears it.
        SpeakerManager.getInstance().speakerPinned = isHardDecode == 1;
    }

    /**
     * 更新NativeVideoListView
     *
     * @param json json
     * @param isUpdateVideo isUpdateVideo
     */
    @JavascriptInterface
    public void updateNativeVideoView(String json, boolean isUpdateVideo) {
        LogUI.i("[WebViewInterface] [SvcConf_Key_Log] call updateNativeVideoView.isRecall= " + isUpdateVideo);
        // When isUpdateVideo is true, event 100055 is sent with true and the json is ignored;
        // otherwise 100050 carries the json.
        if (isUpdateVideo) {
            AppContext.getInstance().getListenerRegistry()
                    .dispatch(100055, isUpdateVideo);
        } else {
            AppContext.getInstance().getListenerRegistry()
                    .dispatch(100050, json);
        }
    }

    /**
     * json
     *
     * @param json json
     */
    @JavascriptInterface
    public void updateSvcSpeakerToNative(String json) {
        LogUI.i("[WebViewInterface] [SvcConf_Key_Log] call updateSvcSpeakerToNative.");
        // The next five methods forward their JSON text unparsed to listeners under different
        // event ids.
        AppContext.getInstance().getListenerRegistry().dispatch(100044, json);
    }

    /**
     * json
     *
     * @param json json
     */
    @JavascriptInterface
    public void SvcWatchIndNotifyToNative(String json) {
        LogUI.i("[WebViewInterface] [SvcConf_Key_Log] call SvcWatchIndNotifyToNative.");
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100046, json);
    }

    /**
     * json
     *
     * @param json json
     */
    @JavascriptInterface
    public void broadCastInfoToNative(String json) {
        LogUI.i("[WebViewInterface] [SvcConf_Key_Log] broadCastInfoToNative ");
        AppContext.getInstance().getListenerRegistry().dispatch(100047, json);
    }

    /**
     * json
     *
     * @param json json
     */
    @JavascriptInterface
    public void SvcClickJSPageToNative(String json) {
        LogUI.i("[WebViewInterface] [SvcConf_Key_Log] SvcClickJSPageToNative " + json);
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100048, json);

    }

    /**
     * json
     *
     * @param json json
     */
    @JavascriptInterface
    public void SvcLockWatchToNative(String json) {
        LogUI.i("[WebViewInterface] [SvcConf_Key_Log] SvcLockWatchToNative ");
        AppContext.getInstance().getListenerRegistry().dispatch(100049, json);

    }

    /**
     * int
     *
     * @param time time
     */
    @JavascriptInterface
    public void createSvcConfFloatWindow(int time) {
        LogUI.i("[WebViewInterface]  [SvcConf_Key_Log]  call createSvcConfFloatWindow  time= " + time);
        // The time is only logged; event 100014 always gets payload 1.
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100014, 1);
    }

    /**
     * intBigConf
     *
     * @param isBigConfInt isBigConfInt
     */
    @JavascriptInterface
    public void notifyIsBigConf(int isBigConfInt) {
        LogUI.i("[WebViewInterface]  [SvcConf_Key_Log]  notifyIsBigConf  isBigConfInt = " + isBigConfInt);
        boolean isBigConf = false;
        // Only 2 counts as a big conference; 0, 1 and any other value give false, which is both
        // stored in SpeakerManager and dispatched.
        if (2 == isBigConfInt) {
            isBigConf = true;
        } else {
            isBigConf = false;
        }
        SpeakerManager.getInstance().setActive(isBigConf);
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100060, Boolean.valueOf(isBigConf));
    }

    /**
     * isChairMainInt
     *
     * @param isChairMainInt isChairMainInt
     */
    @JavascriptInterface
    public void notifyIsSelfChairMan(int isChairMainInt) {
        LogUI.i("[WebViewInterface]  [SvcConf_Key_Log]  notifyIsSelfChairMan  isSelfChairMainInt = " + isChairMainInt);
        boolean isChairMain = false;
        // Only 1 means chairman; the same boolean goes to SpeakerManager.setLocked and out as
        // event 100061's payload.
        if (1 == isChairMainInt) {
            isChairMain = true;
        } else {
            isChairMain = false;
        }
        SpeakerManager.getInstance().setLocked(isChairMain);
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100061, Boolean.valueOf(isChairMain));
    }

    /**
     * 显示Toast消息
     *
     * @param timeType 显示类型
     * @param string 显示内容
     * @param timestamp 时间
     * @param location 位置
     */
    @JavascriptInterface
    public void JSToNativeToast(int timeType, String string, int timestamp, String location) {
        LogUI.i("[WebViewInterface] [SvcConf_Key_Log] coreLogInfo JSToNativeToast " +
                "times= " + timeType + " position =" + location);
        // -1 cancels the current toast; any other value shows the text with a fixed 0 second
        // argument plus timestamp and location, and timeType itself is not forwarded.
        if (timeType == -1) {
            ToastUtils.getInstance().cancel();
        } else {
            ToastUtils.getInstance().show(AppContext.getInstance().appContext, 0, string, timestamp, location);
        }
    }

    /**
     * isSimCardCall
     *
     * @return isSimCardCall
     */
    @JavascriptInterface
    public boolean isSimCardCall() {
        // Reports NetworkUtil's view of whether a phone call is active.
        boolean isCalling = NetworkUtil.isInCall(AppInitializer.getApplication());
        LogUI.i("[WebViewInterface] isSimCardCall: " + isCalling);
        return isCalling;
    }

    /**
     * 竖屏显示
     */
    @JavascriptInterface
    public void setScreenPortrait() {
        LogUI.i("[WebViewInterface] setScreenPortrait ");
        // Bare event; the orientation change is left to listeners.
        AppContext.getInstance().getListenerRegistry().dispatch(100051, null);
    }

    /**
     * 动态申请权限
     *
     * @param perm perm
     */
    @JavascriptInterface
    public void requestPermissions(String perm) {
        LogUI.i("[WebViewInterface] requestPermissions: " + perm);
        // The request is asynchronous; the page must call isHavePermission later to learn the
        // outcome.
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100053, perm);
    }

    /**
     * 是否有权限
     *
     * @param perm perm
     * @return isHavePerm
     */
    @JavascriptInterface
    public boolean isHavePermission(String perm) {
        // The perm string is passed to PermissionHelper, which defines the accepted names.
        boolean isHavePerm = PermissionHelper.hasPermissionType(AppInitializer.getApplication().getApplicationContext(), perm);
        LogUI.i("[WebViewInterface] isHavePermission: " + perm + " isHavePerm: " + isHavePerm);
        return isHavePerm;
    }

    /**
     * 软键盘模式设置
     *
     * @param params params
     */
    @JavascriptInterface
    public void setKeyBoardMode(String params) {
        LogUI.i("[WebViewInterface] call setKeyBoardMode ");
        // The mode string travels in the mode extra without validation.
        Intent intent = new Intent("action_set_keyboard_mode");
        intent.putExtra("mode", params);
        LocalBroadcastManager.getInstance(AppContext.getInstance().appContext).sendBroadcast(intent);
    }

    /**
     * 读取language文件
     *
     * @param fileName language 文件名称
     * @return langJson
     */
    @JavascriptInterface
    public String readLangFile(String fileName) {
        LogUI.i("[WebViewInterface] readLang:" + fileName);
        // fileName is looked up among the app's bundled assets, not on the file system.
        String langJson = FileUtils.readAsset(AppContext.getInstance().appContext, fileName);
        return langJson;
    }

    /**
     * 开启通知
     *
     * @param string 通知内容
     */
    @JavascriptInterface
    public void showCallNotify(String string) {
        // The notification is shown only when there is no login session, the device check is false
        // and the text is non-empty; it always uses id -100 with the fixed call page link.
        if (!NetworkUtil.hasLoginSession()) {
            if (!NetworkUtil.isHuaweiDevice()) {
                if (!TextUtils.isEmpty(string)) {
                    NotificationHelper.showNotification(-100, "welink://welinksoftclient/h5page?page=call", string);
                }
            }
        }

    }

    /**
     * 判断设备厂商
     *
     * @return isHuawei
     */
    @JavascriptInterface
    public boolean isHuaweiDevice() {
        // Both device getters read values without side effects.
        return NetworkUtil.isHuaweiDevice();
    }

    /**
     * 获取手机设备型号
     *
     * @return deviceModel
     */
    @JavascriptInterface
    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取EMUI版本
     *
     * @return EMUI
     */
    @JavascriptInterface
    public String getEMUI() {
        return NetworkUtil.getEmuiVersion();
    }

    /**
     * 跳转到手机系统中本应用的设置界面
     */
    @JavascriptInterface
    public void goToSystemCloudLinkSetting() {
        // Opens the permission page for this app's own package name.
        NetworkUtil.openAppPermissionPage(AppContext.getInstance().appContext,
                AppContext.getInstance().appContext.getPackageName());
    }

    /**
     * 获取APP包名
     *
     * @return packageName
     */
    @JavascriptInterface
    public String getPackageName() {
        return AppContext.getInstance().appContext.getPackageName();
    }

    /**
     * 设置沉浸式状态栏的背景颜色
     *
     * @param params 背景颜色
     */
    @JavascriptInterface
    public void setImmersionBarColor(String params) {
        // Only logs; the colour is not applied anywhere here.
        LogUI.i("[WebViewInterface] call setImmersionBarColor " + params);
    }

    /**
     * 判定是否是Googleplay 内购包
     *
     * @return IsGooglePlayPkg
     */
    @JavascriptInterface
    public boolean IsGooglePlayPkg() {
        LogUI.i("[WebViewInterface] start IsGooglePlayPkg");
        boolean isEqual = false;
        // A SHA1 digest of the installed package's signature is compared with the fixed hex
        // constant; a null digest gives false.
        String appSignature = AppInfoUtils.getSignatureDigest(
                AppContext.getInstance().appContext.getApplicationContext(),
                AppContext.getInstance().appContext.getPackageName(), "SHA1");
        String releaseSignature = "287288E2C7D02AD29D31831839C1BB14B5AAA697";
        // Both sides are lower-cased with Locale.ENGLISH so the comparison is case-insensitive
        // without locale-specific case rules.
        if (appSignature != null && releaseSignature.toLowerCase(Locale.ENGLISH).equals(appSignature.toLowerCase(Locale.ENGLISH))) {
            isEqual = true;
        }
        return isEqual;
    }

    /**
     * BFCP：发送图片或者发送文档
     *
     * @param type type
     */
    @JavascriptInterface
    public void androidSendPictureOrDocument(String type) {
        LogUI.i("[WebViewInterface] [BFCP] androidSendPictureOrDocument isPicture : " + type);
        // The payload is true only for the exact text "picture"; any other value, including null,
        // sends false.
        AppContext.getInstance().getListenerRegistry().dispatch(100057,
                "picture".equals(type));
    }

    /**
     * BFCP：H5发送消息返回succes OR failed
     *
     * @param type type
     * @param isSuccess isSuccess 0 : 表示协助成功 ,1 : 表示协助失败
     */
    @JavascriptInterface
    public void androidSendBfcpResult(int type, int isSuccess) {
        LogUI.i("[WebViewInterface] [BFCP] androidSendBfcpSuccessOrFailed isSuccess : " + isSuccess);
        // 0 maps to success and any other value to failure; type is not used.
        boolean isSucess = isSuccess == 0;
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100059, isSucess);
    }

    /**
     * BFCP：H5通用结束共享事件
     *
     * @param type 停止类型
     * @param isRecv 为1时不处理
     */
    @JavascriptInterface
    public void androidStopBfcpFlag(int type, int isRecv) {
        boolean stopSend = true;
        LogUI.i("[WebViewInterface] [BFCP] androidStopBfcpFlag stopType : " + type);
        // isRecv 1 dispatches nothing; otherwise stopSend stays true only for type 1, so type 2
        // with isRecv 0 dispatches false.
        if (1 != isRecv) {
            if (1 != type) {
                stopSend = false;
            }
            AppContext.getInstance().getListenerRegistry()
                    .dispatch(100058, stopSend);
        }
    }

    /**
     * 通知检测系统剪贴板
     */
    @JavascriptInterface
    public void checkClipboardAction() {
        // Bare broadcast; the receiver reads the clipboard itself.
        Intent intent = new Intent("action_check_clicpboard");
        LocalBroadcastManager.getInstance(AppContext.getInstance().appContext).sendBroadcast(intent);
    }

    /**
     * 开始扫描二维码
     *
     * @param hintText    dialogHintText
     * @param isForceScan isForceScan
     */
    @JavascriptInterface
    public void startScanQRCode(String hintText, boolean isForceScan) {
        LogUI.i("[WebViewInterface] start startScanQRCode, isForce=" + isForceScan);
        Intent intent = new Intent("action_scan_qr_code");
        // Receivers get the hint text under tips and the flag under isForce.
        intent.putExtra("tips", hintText);
        intent.putExtra("isForce", isForceScan);
        LocalBroadcastManager.getInstance(AppContext.getInstance().appContext).sendBroadcast(intent);
    }

    /**
     * 状态栏字体黑色 和 白色
     *
     * @param isStatusBarDarkFont isStatusBarDarkFont
     */
    @JavascriptInterface
    public void statusBarDarkFont(int isStatusBarDarkFont) {
        LogUI.i("[WebViewInterface] statusBarDarkFont " + isStatusBarDarkFont);
        Intent intent = new Intent("action_status_bar_dark_font");
        // Only 1 maps to true; any other value asks for light text.
        intent.putExtra("key_status_bar_dark_font", isStatusBarDarkFont == 1);
        LocalBroadcastManager.getInstance(AppContext.getInstance().appContext).sendBroadcast(intent);
    }

    /**
     * 获取安卓状态栏高度
     */
    @JavascriptInterface
    public void getStatusBarHeight() {
        // The next three getters return nothing; a receiver of each action must gather the data
        // and deliver it to the page.
        Intent intent = new Intent("action_get_status_bar_height");
        LocalBroadcastManager.getInstance(AppContext.getInstance().appContext).sendBroadcast(intent);
    }

    /**
     * 获取手机尺寸
     */
    @JavascriptInterface
    public void getScreenSize() {
        Intent intent = new Intent("action_get_screen_size");
        LocalBroadcastManager.getInstance(AppContext.getInstance().appContext).sendBroadcast(intent);
    }

    /**
     * 获取手机信息
     */
    @JavascriptInterface
    public void getMobileInfo() {
        Intent intent = new Intent("action_get_mobile_info");
        LocalBroadcastManager.getInstance(AppContext.getInstance().appContext).sendBroadcast(intent);
    }

    /**
     * 切换软键盘显示
     *
     * @param isShow 软键盘显示标识
     */
    @JavascriptInterface
    public void toggleKeyBoard(int isShow) {
        LogUI.i("[WebViewInterface] call toggleKeyBoard :" + isShow);
        Intent intent = new Intent("action_toggle_keyboard");
        // The raw int is sent, not a boolean, so receivers decide how to read it.
        intent.putExtra("isShow", isShow);
        LocalBroadcastManager.getInstance(AppContext.getInstance().appContext).sendBroadcast(intent);
    }

    /**
     * 开启白板
     *
     */
    @JavascriptInterface
    public void startWhiteBoard() {
        LogUI.i("[WebViewInterface] start white board ");
        // Both whiteboard calls send bare events with no state kept here.
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100066, null);
    }

    /**
     * 关闭白板
     *
     */
    @JavascriptInterface
    public void stopWhiteBoard() {
        LogUI.i("[WebViewInterface] stop white board ");
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100067, null);
    }

    /**
     * 切换app语言
     *
     * @param langCode 语言Code
     */
    @JavascriptInterface
    public void changeLangeuage(String langCode) {
        LogUI.i("[WebViewInterface] changeLangeuage lang: " + langCode);
        // The language is saved before the relaunch so the restarted app reads the new choice.
        LanguageUtil.saveLanguage(LanguageUtil.langCodeToName(langCode));
        NetworkUtil.relaunchApp(AppContext.getInstance().appContext);
    }

    /**
     * 获取手机当前语言设置
     *
     * @return language
     */
    @JavascriptInterface
    public String getSystemLanguage() {
        // Returns the language LanguageUtil has stored, not a fresh read of the device setting.
        String language = LanguageUtil.getSavedLanguage();
        LogUI.i("[WebViewInterface] getSystemLanguage: " + language);
        return language;
    }

    /**
     * 显示toast
     *
     * @param text text
     */
    @JavascriptInterface
    public void showCallTips(String text) {
        // The three tip methods differ only in event id; the text is forwarded unchanged.
        AppContext.getInstance().getListenerRegistry().dispatch(100071, text);
    }

    /**
     * 显示toast
     *
     * @param text text
     */
    @JavascriptInterface
    public void showMicMutTips(String text) {
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100084, text);
    }

    /**
     * 显示toast
     *
     * @param text text
     */
    @JavascriptInterface
    public void showHandUpTips(String text) {
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100088, text);
    }

    /**
     * 会议是否已经开始录制
     *
     * @param isRecord isRecord
     */
    @JavascriptInterface
    public void setIsRecord(int isRecord) {
        // The int is forwarded without conversion to boolean.
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100082, isRecord);
    }

    /**
     * 获取协助码
     *
     */
    @JavascriptInterface
    public void getASCodeInfo() {
        LogUI.i("[WebViewInterface] getASCodeInfo");
        // 获取协助码
        DataConferenceShareManager.getInstance().getDataConfCodeInfo();
    }

    /**
     * 设备品牌
     *
     * @return deviceBrand
     */
    @JavascriptInterface
    public String deviceBrand() {
        // These four getters return build constants or the fixed text Android directly.
        return Build.BRAND;
    }

    /**
     * 操作系统名称
     *
     * @return osName
     */
    @JavascriptInterface
    public String osName() {
        return "Android";
    }

    /**
     * 操作系统版本
     *
     * @return osVersion
     */
    @JavascriptInterface
    public String osVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * CPU Arch描述
     *
     * @return CpuDesc
     */
    @JavascriptInterface
    public String cpuDesc() {
        // Scans /proc/cpuinfo line by line and stops at the first line containing Hardware.
        try {
            FileReader fileReader = new FileReader("/proc/cpuinfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String text;
            while (true) {
                text = bufferedReader.readLine();
                if (text == null) {
                    break;
                }
                if (text.contains("Hardware")) {
                    break;
                }
            }
            bufferedReader.close();
            if (text != null) {
                // Returns the text after the first colon with its leading space, so "Hardware\t:
                // XYZ" yields " XYZ".
                return text.split(":")[1];
            }
        } catch (IOException e) {
            LogUI.e("cpuDesc IOException: " + e.toString());
        }
        // Reached when no Hardware line exists or reading fails; falls back to the first supported
        // ABI, or an empty string.
        String cpuAbiStr = Build.SUPPORTED_ABIS[0];
        return !TextUtils.isEmpty(cpuAbiStr) ? cpuAbiStr : "";
    }

    /**
     * 设备机型
     *
     * @return deviceModel
     */
    @JavascriptInterface
    public String deviceModel() {
        return Build.MODEL;
    }

    /**
     * 运营商、接入网们网络类型、接入点
     *
     * @return netInfo
     */
    @JavascriptInterface
    public String netInfo() {
        String[] details = NetworkUtil.getNetworkDetails(AppInitializer.getApplication());
        // A null from NetworkUtil gives an empty string; otherwise indexes 0 to 2 become carrier,
        // access and accessSubType.
        if (details == null) {
            return "";
        }
        JSONObject info = new JSONObject();
        try {
            info.put("carrier", details[0]);
            info.put("access", details[1]);
            info.put("accessSubType", details[2]);
        } catch (JSONException e) {
            LogUI.e("JSONException: " + e.toString());
            return "";
        }
        return info.toString();
    }

    /**
     * 音视频
     *
     * @param type type
     * @param param param
     */
    @JavascriptInterface
    public void sendCMD(int type, String param) {
        // Type and param are passed straight to the service manager with no checks.
        AppContext.getInstance().getServiceManager().sendCommand(type, param);
    }

    /**
     * 文档共享：开启屏幕共享
     *
     */
    @JavascriptInterface
    public void startScreenShare() {
        LogUI.i("[WebViewInterface] start screen share ");
        // Start and stop of screen sharing are bare events handled by listeners.
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100072, null);
    }

    /**
     * 文档共享：关闭屏幕共享
     *
     */
    @JavascriptInterface
    public void stopScreenShare() {
        LogUI.i("[WebViewInterface] stop screen share ");
        AppContext.getInstance().getListenerRegistry()
                .dispatch(100073, null);
    }

    /**
     * base64
     *
     * @param filePath 文件路径
     * @return fileBase64
     */
    @JavascriptInterface
    public String readBytesToBase64(String filePath) {
        LogUI.i("[WebViewInterface] readBytesToBase64");
        String content = "";
        File file = new File(filePath);
        // Only an existing regular file is encoded; a missing path or a directory yields an empty
        // string.
        if (file.exists() && file.isFile()) {
            content = FileUtils.readBytesToBase64(filePath);
        }
        return content;
    }

    /**
     * 创建目录
     *
     * @param filePath 文件路径
     * @return makeSuccess
     */
    @JavascriptInterface
    public Boolean makeNewDir(String filePath) {
        LogUI.i("[WebViewInterface] makeNewDir");
        // An empty path returns false; otherwise any existing entry is deleted first, then mkdir's
        // result is returned.
        if (StringUtils.isEmpty(filePath)) {
            return false;
        } else {
            File file = new File(filePath);
            if (file.exists()){
                // File.delete removes only a file or an empty directory; if it fails, mkdir
                // returns false because the path still exists.
                file.delete();
            }
            return file.mkdir();
        }
    }

    /**
     * 写入字符串到文件
     *
     * @param filePath 文件路径
     * @param filebase64 文件内容
     * @return 保存结果
     */
    @JavascriptInterface
    public Boolean writeStringToFile(String filePath, String filebase64) {
        LogUI.i("[WebViewInterface] writeStringToFile");
        // The result is always true; the outcome of the delete and write is not checked.
        File file = new File(filePath);
        if (file.exists()){
            file.delete();
        }
        // Splitting into parent and name lets FileUtils.writeFile reuse its directory-plus-name
        // form.
        FileUtils.writeFile(file.getParent(), file.getName(), filebase64);
        return true;
    }

    /**
     * 删除文件
     *
     * @param filePath 文件路径
     * @return delete successful
     */
    @JavascriptInterface
    public Boolean deleteFile(String filePath) {
        LogUI.i("[WebViewInterface] deleteFile");
        // Returns true whether the file was missing, deleted or left in place.
        File file = new File(filePath);
        if (file.exists()){
            file.delete();
        }
        return true;
    }

    /**
     * 获取路径下所有文件列表
     *
     * @param path 目录路径
     * @return fileList
     */
    @JavascriptInterface
    public String getFileList(String path){
        LogUI.i("[WebViewInterface] getFileList");
        if (StringUtils.isEmpty(path)) {
            return "";
        } else {
            File file = new File(path);
            // Lists both files and subdirectories one level deep; an empty directory gives "[]",
            // while a missing path or a non-directory gives an empty string.
            if (file.exists() && file.isDirectory()){
                String[] files = file.list();
                JSONArray jsonlist=new JSONArray();
                for (int i = 0 ;i < files.length; i++){
                    jsonlist.put(files[i]);
                }
                String result = jsonlist.toString();
                return result;
            } else {
                return "";
            }
        }
    }

    /**
     * 获取path下面所有文件的文件名列表 只支持一级目录
     *
     * @param path 目录地址
     * @return fileNames 返回文件名列表
     */
    @JavascriptInterface
    public String fetchNativeCrashInfo(String path) {
        LogUI.i("[WebViewInterface] fetchNativeCrashInfo");
        if (StringUtils.isEmpty(path)) {
            LogUI.i("[WebViewInterface] fetchNativeCrashInfo path is empty, ignore!");
            return "";
        } else {
            // A null or empty list from FileUtils both give an empty string, so unlike getFileList
            // an empty result never shows as "[]".
            List<String> fileNames = FileUtils.listCrashFiles(path);
            if (null == fileNames) {
                LogUI.i("[WebViewInterface] fetchNativeCrashInfo fileNames is null");
                return "";
            }
            if (fileNames.size() > 0) {
                JSONArray jsonlist = new JSONArray();
                for (int i = 0; i < fileNames.size(); i++) {
                    jsonlist.put(fileNames.get(i));
                }
                return jsonlist.toString();
            }
            return "";
        }
    }

    /**
     * 移动文件
     *
     * @param srcPath 源文件路径
     * @param destPath 目的文件路径
     */
    @JavascriptInterface
    public void moveFile(String srcPath, String destPath) {
        // Either path empty stops the move before touching the file system.
        if (StringUtils.isEmpty(srcPath) || StringUtils.isEmpty(destPath)) {
            LogUI.i("[WebViewInterface] moveFile path is empty, ignore!");
            return;
        }

        File srcFile = new File(srcPath);
        if (srcFile.exists() && srcFile.isFile()) {
            // The source is deleted only after a successful copy; a failed copy leaves it intact,
            // and a failed delete leaves both copies.
            if (ImageCompressor.copyFile(srcPath, destPath)) {
                if (!srcFile.delete()) {
                    LogUI.i("[WebViewInterface] moveFile deleteFile failed");
                }
            } else {
                LogUI.i("[WebViewInterface] moveFile copyFile failed");
            }
        } else {
            LogUI.i("[WebViewInterface] moveFile srcFile is illegal");
        }
    }

    /**
     * is rooted
     *
     * @return status
     */
    @JavascriptInterface
    public boolean isRoot() {
        // Delegates to NetworkUtil; nothing is cached.
        return NetworkUtil.isRooted();
    }

    /**
     * check the file numbers in path
     *
     * @param path filepath
     * @return number
     */
    @JavascriptInterface
    public int fileCountInPath(String path) {
        int count = 0;
        // An empty path returns 0 without calling FileUtils, the same value an empty directory may
        // give.
        if (TextUtils.isEmpty(path)) {
            LogUI.i("filepath is empty!");
        } else {
            count = FileUtils.countFiles(path);
        }
        return count;
    }

    /**
     * call clm callback
     *
     * @param data result
     * @param cmd type
     */
    @JavascriptInterface
    public void clmApiCallback(final String cmd, final String data) {
        LogUI.i("receive clm callback,data = " + data + "cmd:" + cmd);
        // The callback is posted to the main looper so notifyJs runs on the main thread rather
        // than the bridge thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OpenApiHolder.getOpenApi().notifyJs(cmd, data);
            }
        });
    }

    /**
     * back to native view
     */
    @JavascriptInterface
    public void backToNativeView() {
        LogUI.i("receive clm back to native event");
        // Unlike clmApiCallback, onReady is called directly on the bridge thread.
        OpenApiHolder.getOpenApi().onReady();
    }

    /**
     * exit app
     */
    @JavascriptInterface
    public void exitSystem() {
        // Ends the process through NetworkUtil; nothing after this call in the page can rely on
        // the native side.
        NetworkUtil.exitProcess();
    }

    /**
     * get picture direction
     *
     * @param path image path
     * @return angle
     */
    @JavascriptInterface
    public int getPictureDegree(String path) {
        // Returns ExifUtil's rotation value for the image at that path.
        return ExifUtil.getRotation(path);
    }

    /**
     * conf incoming handler
     */
    @JavascriptInterface
    public void handleClmConfIncoming() {
        LogUI.i("handleClmConfIncoming");
        // Both incoming-call handlers end in the same onClose call.
        OpenApiHolder.getOpenApi().onClose();
    }

    /**
     * call incoming handler
     */
    @JavascriptInterface
    public void handleClmCallIncoming() {
        LogUI.i("handleClmConfIncoming");
        OpenApiHolder.getOpenApi().onClose();
    }

    /**
     * writeDebugInfo to support debug mode
     * @param key debug key
     * @param content debug content
     */
    @JavascriptInterface
    public void writeDebugInfo(String key, String content) {
        // Either value empty is logged as a warning and nothing is written.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(content)) {
            LogUI.w("[WebViewInterface] param is empty, ignore!");
            return;
        }
        FileUtils.writeDebugFile(AppInitializer.getApplication(), key, content);
    }

    // Delegates to AppContext.consumePendingRestore and returns its result as is.
    @JavascriptInterface
    public boolean isLaunchFromPush() {
        return AppContext.getInstance().consumePendingRestore();
    }

    /**
     * handle clm user was kicked out
     * @param data json status data
     */
    @JavascriptInterface
    public void handleUserWasKicked(final String data) {
        LogUI.i("receive clm sip kick event");
        // With no handler registered the event is dropped; otherwise data must be JSON holding an
        // int code and a string msg.
        final CLMNotifyHandler handler = OpenApiHolder.getOpenApi().getNotifyHandler();
        if (null != handler) {
            try {
                JSONObject clmStatus = new JSONObject(data);
                final CLMResult result = new CLMResult();
                result.setCode(clmStatus.getInt("code"));
                result.setMessage(clmStatus.getString("msg"));
                // The handler is called on the main thread; a parse failure is logged and nothing
                // is delivered.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.clmUserWasKickedOut(result);
                    }
                });
            } catch (JSONException e) {
                LogUI.e("plugin receive kick data parse fail");
                return;
            }
        }
    }

    /**
     * save pictures to photos
     * @param imagePath image path
     */
    @JavascriptInterface
    public void saveImgToPhotos(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            // The extension includes its dot, so "/x/a.jpg" gives ".jpg" and a file name like
            // picture_ plus the current millis plus .jpg; no dot means nothing is saved.
            String picFormat = imagePath.lastIndexOf(".") >= 0 ? imagePath.substring(imagePath.lastIndexOf(".")) : "";
            if (!TextUtils.isEmpty(picFormat)) {
                String fileName = "picture_" + System.currentTimeMillis() + picFormat;
                String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "Camera" + File.separator
                        + fileName;
                ImageCompressor.copyFile(imagePath, targetPath);
                // After the copy, TakeCamerActivity.scanFile is called with the new path and name;
                // the copy's result is not checked first.
                TakeCamerActivity.scanFile(targetPath, fileName);
            }
        }
    }

    /**
     * open file
     * @param filePath file path
     */
    @JavascriptInterface
    public boolean openFile(String filePath) {
        // Returns FileUtils' result, so false means the file could not be opened.
        return FileUtils.openFile(AppInitializer.getApplication(), filePath);
    }

    /**
     * response debugger info
     * @param key debug key
     * @param data debug data
     */
    @JavascriptInterface
    public void responseDebuggerInfo(String key, String data) {
        // Key and data are passed to DebuggerManager unchanged.
        DebuggerManager.getInstance().dispatchResponse(key, data);
    }

    /**
     * @return isInFloatWinMode
     */
    @JavascriptInterface
    public boolean isInFloatWinMode() {
        // True when the floating window is shown or merely enabled.
        return FloatWindowManager.getInstance().isFloatingWindowShown() ||
                FloatWindowManager.getInstance().isFloatingWindowEnabled();
    }

    /**
     * show conf select time popwindow
     */
    @JavascriptInterface
    public void showConfSelectTimePop() {
        // The three dialog and pop-up methods only dispatch events, passing isShowEnd where given.
        AppContext.getInstance().getListenerRegistry().dispatch(100085, null);
    }

    /**
     * showLeaveOrEndConfDialog
     */
    @JavascriptInterface
    public void showLeaveOrEndConfDialog(boolean isShowEnd) {
        AppContext.getInstance().getListenerRegistry().dispatch(100090,
                isShowEnd);
    }

    /**
     * showConfDurationTimePop
     */
    @JavascriptInterface
    public void showConfDurationTimePop() {
        AppContext.getInstance().getListenerRegistry().dispatch(100086,
                null);
    }

    /**
     * 同步会议信息到HiCar
     *
     * @param value value
     */
    @JavascriptInterface
    public void handleConfInfoFromJs(String value) {
        // The value string goes to HiCarManager unparsed.
        HiCarManager.getInstance().handleConfInfo(value);
    }

    /**
     * 是否HiCar模式
     *
     * @return HicarMode
     */
    @JavascriptInterface
    public boolean isHicarMode() {
        return HiCarManager.getInstance().isEnabled();
    }

    /**
     * get push info
     *
     * @return push info string
     */
    @JavascriptInterface
    public String getPushInfo() {
        String pushInfo = null;
        try {
            ComponentName componentName = new ComponentName(AppContext.getInstance().appContext,
                    HuaweiPushRevicer.class);
            ActivityInfo info = AppContext.getInstance().appContext.getPackageManager()
                    .getReceiverInfo(componentName, PackageManager.GET_META_DATA);
            // Reads the pushMessage meta-data int from the receiver's manifest entry and resolves
            // it as a string resource; a missing receiver is logged and null is returned.
            int resid = info.metaData.getInt("pushMessage");
            pushInfo = AppContext.getInstance().appContext.getResources().getString(resid);
        } catch (PackageManager.NameNotFoundException e) {
            LogUI.e(e.getMessage());
        }
        return pushInfo;
    }

    /**
     * H5 to android, trans to conf from video
     */
    @JavascriptInterface
    public void transToConfFromVideo() {

        // Bare event; the switch itself is done by listeners.
        AppContext.getInstance().getListenerRegistry().dispatch(100089, null);
    }

    /**
     * change Config Vtp Mode
     *
     * @param mode vtp mode
     */
    @JavascriptInterface
    public void changeVTPConfiguration(int mode) {
        // Only mode 1 sets the hand-up flag; any other value clears it.
        MeetingState.getInstance().setHandUp(mode == 1 ? true : false);
    }
}
