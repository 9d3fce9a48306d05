/*
 * Exercises the native bridge methods the web page calls, each one made through IndexPage.call and
 * followed by an idle of the main looper. setUp initializes the module as the app does, clears the
 * page's received scripts and points AppContext at this test's application. Methods that answer by
 * return value are compared directly. Those that answer later by broadcast are read with pageGot.
 * idleUntil waits up to about five seconds for answers produced off the main thread.
 */
package com.huawei.weLink;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import com.huawei.cloudlink.common.debugger.DebuggerManager;
import com.huawei.cloudlink.commonmodule.util.FileUtils;
import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.weLink.util.LanguageUtil;
import com.huawei.weLink.util.NotificationHelper;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.velnelia.zycloudec.zyCloudEC;
import com.velnelia.zycloudec.zyCloudECApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import apicloud.host.EchoServer;
import engines.DeviceNetwork;
import engines.ShadowProcessEnd;
import www.IndexPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page's calls into native code, made as the page makes them (through the page stand-in),
 * with the answers that come back by broadcast read from what the page got.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewInterfaceTest {
    /**
     * files holds the path of the application's files directory, the root for every file test.
     */
    private Context app;
    private String files;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new zyCloudECApplication().onApplicationCreate(RuntimeEnvironment.getApplication(), new AppInfo());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new zyCloudEC(new UZWebView(host)).jsmethod_init(new UZModuleContext(host, new JSONObject(), "init"));
        // The condition is already true, so the loop body never runs and only the final idle
        // drains what init posted.
        idleUntil(() -> true);
        files = app.getFilesDir().getPath();
        IndexPage.get().received.clear();
        // the bridge keeps the first test's application; each test has its own
        AppContext.getInstance().appContext = app;
    }

    /** Calls the bridge method as the page does, then lets the broadcasts it sent arrive. */
    private static Object page(String method, Object... args) {
        Object result = IndexPage.get().call(method, args);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** The last script the page got that calls window.name. */
    private static String pageGot(String name) {
        List<String> received = new ArrayList<>(IndexPage.get().received);
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).startsWith("javascript:window." + name + "(")) {
                return received.get(i);
            }
        }
        return null;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of idle plus a 50 ms sleep, about 5 seconds, stopping as soon as done
        // holds. The last idle runs even when the wait ran out, so work posted after the final
        // check still gets drained.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchLinkAndPushInfo() {
        page("initMobileNative");
        // With no session set, the launch action is the empty string. After setSessionId, the
        // action is rebuilt as an h5 join link carrying the site host and the confId from that
        // address.
        assertEquals("", page("getIntentAction"));
        AppContext.getInstance().setSessionId("https://meeting.site.example/j?confId=42");
        assertEquals("welink://welinksoftclient/h5page?page=joinTempConf&site_address=meeting.site.example&confid=42",
                page("getIntentAction"));
        assertEquals("push", page("getPushInfo"));
    }

    @Test
    public void deviceAndNetworkFacts() throws Exception {
        // DeviceNetwork.wifi sets up a Wi-Fi connection with the given address. The bridge then
        // reports that address, network type 1 and access "wifi".
        DeviceNetwork.wifi(app, "192.0.2.10");
        assertEquals("192.0.2.10", page("getLocalIp"));
        assertEquals(1, page("getCurrentNetWorkType"));
        assertEquals("wifi", new JSONObject((String) page("netInfo")).getString("access"));
    }

    @Test
    public void factsAnsweredByBroadcastReachThePage() throws Exception {
        page("getScreenSize");
        // The screen size arrives as a window.screenSize script sent by broadcast, not as the
        // call's return value.
        assertEquals("javascript:window.screenSize(320,470);", pageGot("screenSize"));
        page("doCopy", "cloudlink://welinksoftclient/h5page?page=joinConf&confid=7");
        // checkClipboardAction recognizes the copied link, and getIntentAction then returns it as
        // the launch action.
        page("checkClipboardAction");
        assertEquals("javascript:window.clipboardChecked(true);", pageGot("clipboardChecked"));
        assertEquals("cloudlink://welinksoftclient/h5page?page=joinConf&confid=7", page("getIntentAction"));
    }

    @Test
    public void httpsPostIsEchoedByTheServer() throws Exception {
        EchoServer server = new EchoServer();
        try {
            page("doHttpsPost", server.url() + "/q", "{\"confId\":\"7\"}");
            // The POST completes off the main thread, so the test waits for the result script. The
            // server echoes the body with a prefix and a trailing newline, and it arrives
            // JSON-quoted.
            idleUntil(() -> pageGot("httpsPostResult") != null);
            assertEquals("javascript:window.httpsPostResult(\"echo: {\\\"confId\\\":\\\"7\\\"}\\n\");", pageGot("httpsPostResult"));
            IndexPage.get().received.clear();
            // The connection to port 1 fails, and the page gets a null result.
            page("doHttpsPost", "https://127.0.0.1:1/closed", "{}");
            idleUntil(() -> pageGot("httpsPostResult") != null);
            assertEquals("javascript:window.httpsPostResult(null);", pageGot("httpsPostResult"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void notificationPostedAndCancelledOnAndroid8() throws Exception {
        // Sets the API level to 26 so the notification channel path is taken. finally sets it back
        // to 35 even when an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 26);
        try {
            NotificationHelper.createNotificationChannel(app);
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification is posted on the channel the helper created. cancelNotification
            // with the same name removes it.
            page("showNotification", 1, "alice", "Bob", "Are you joining?");
            Notification posted = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("my_channel_01", posted.getChannelId());
            page("cancelNotification", "alice");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, shadowOf(manager).getAllNotifications().size());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void debugInfoIsWrittenAndDebuggerResponsesReachTheirCallback() throws Exception {
        page("writeDebugInfo", "netTrace", "{\"rtt\":12}");
        // An empty name writes nothing, so the debug folder ends up holding the one file.
        page("writeDebugInfo", "", "{}");
        File debug = new File(FileUtils.getAppDirPath(app), "log/debug");
        assertEquals("{\"rtt\":12}", new String(Files.readAllBytes(new File(debug, "netTrace.txt").toPath())));
        assertEquals(1, debug.list().length);
        List<String> got = new ArrayList<>();
        // Only the registered key's response reaches the callback. The "other" response has no
        // listener and is dropped.
        DebuggerManager.getInstance().register("netTrace", (key, json) -> got.add(key + json.optInt("rtt")));
        page("responseDebuggerInfo", "netTrace", "{\"rtt\":12}");
        page("responseDebuggerInfo", "other", "{\"rtt\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[netTrace12]", got.toString());
    }

    @Test
    public void filesMadeReadBackMovedAndDeleted() {
        // writeFile makes the folder as needed. 13 is the byte length of the text, and the text's
        // Base64 form is checked as well.
        page("writeFile", files + "/share", "a.txt", "meeting notes");
        assertEquals(true, page("isFileExist", files + "/share/a.txt"));
        assertEquals(13L, page("getFileSize", files + "/share/a.txt"));
        assertEquals("meeting notes", page("readP4BFCP", files + "/share/a.txt"));
        assertEquals("bWVldGluZyBub3Rlcw==", page("readBytesToBase64", files + "/share/a.txt"));
        page("moveFile", files + "/share/a.txt", files + "/share/b.txt");
        assertEquals("[\"b.txt\"]", page("getFileList", files + "/share"));
        assertEquals(1, page("fileCountInPath", files + "/share"));
        page("deleteFile", files + "/share/b.txt");
        assertEquals("[]", page("getFileList", files + "/share"));
        // the upgrade folder asked for again is emptied, not gone
        String upgrade = (String) page("getUpgradePath");
        // After old.apk is written, asking for the path again returns the same folder, now empty.
        page("writeFile", upgrade, "old.apk", "v1");
        assertEquals(upgrade, page("getUpgradePath"));
        assertEquals("[]", page("getFileList", upgrade));
    }

    @Test
    public void missingFilesAndEmptyPathsGetTheCodesOwnAnswers() {
        // Each missing file or empty path gets a fixed answer rather than an exception: false, ""
        // or 0.
        String missing = files + "/missing.txt";
        assertEquals(false, page("isFileExist", missing));
        assertEquals(false, page("isFileExist", ""));
        assertEquals("", page("readP4BFCP", missing));
        assertEquals("", page("readBytesToBase64", missing));
        assertEquals(false, page("makeNewDir", ""));
        assertEquals("", page("getFileList", ""));
        assertEquals(0, page("fileCountInPath", ""));
        assertEquals("", page("fetchNativeCrashInfo", ""));
        // Moving a file that does not exist creates nothing at the target.
        page("moveFile", missing, files + "/b.txt");
        assertFalse(new File(files, "b.txt").exists());
    }

    @Test
    public void compressedZipHoldsWhatWasCompressed() throws Exception {
        page("writeFile", files + "/logs", "call.log", "ring ring");
        // the folder is made for the zip
        page("comPressDirOrFile", "[\"" + files + "/logs\"]", files + "/out", "logs.zip");
        // Compression finishes off the main thread, so the test waits for the filesCompressed
        // script. It carries the zip's path and true.
        idleUntil(() -> pageGot("filesCompressed") != null);
        assertEquals("javascript:window.filesCompressed(" + JSONObject.quote(files + "/out/logs.zip") + ",true);",
                pageGot("filesCompressed"));
        try (ZipFile zip = new ZipFile(files + "/out/logs.zip")) {
            // Entries are stored under the name of the compressed folder, so the file sits at
            // logs/call.log.
            ZipEntry entry = zip.getEntry("logs/call.log");
            assertEquals("ring ring", new String(zip.getInputStream(entry).readAllBytes()));
        }
    }

    @Test
    public void importedCertificateIsFoundAtStartAndLogout() throws Exception {
        page("writeFile", files + "/certs", "server.pem", "CERT");
        page("writeFile", files + "/certs", "server_key.pem", "KEY");
        page("makeNewDir", files + "/out");
        page("comPressDirOrFile", "[\"" + files + "/certs\"]", files + "/out", "prove.zip");
        idleUntil(() -> pageGot("filesCompressed") != null);
        // The two entry paths name files inside the zip built above. Success is reported as the
        // certificate's file name and "1".
        page("mImptProve", "meeting.example.net", "certs/server.pem", "certs/server_key.pem", files + "/out/prove.zip");
        assertEquals("javascript:window.imptVcResult(\"server.pem\",\"1\");", pageGot("imptVcResult"));
        page("initMobileNative");
        // After init, the imported certificate is found under impBfcpTLS, and logout reports the
        // same path with "1".
        page("initJudgeDirExistProve");
        String pem = JSONObject.quote(files + "/impBfcpTLS/server.pem");
        assertEquals("javascript:window.judgeDirExistProve(" + pem + ");", pageGot("judgeDirExistProve"));
        page("logoutAndFreeLoginInitProve", "1");
        assertEquals("javascript:window.logoutAndFreeLogin(" + pem + ",\"1\");", pageGot("logoutAndFreeLogin"));
    }

    @Test
    public void audioPlaysTheRawFileOnTheCallStream() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        page("playAudio", 0, "in.wav");
        // Playback starts off the main thread, so the test waits until audio focus has been
        // requested, and that request is on the voice call stream.
        idleUntil(() -> shadowOf(audio).getLastAudioFocusRequest() != null);
        assertEquals(AudioManager.STREAM_VOICE_CALL, shadowOf(audio).getLastAudioFocusRequest().streamType);
        page("stopPlayAudio");
        assertNotNull(shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void sharingAndOpeningFilesReachOtherApps() throws Exception {
        assertEquals(true, page("shareToMail", "Weekly sync", "Join 981"));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Weekly sync", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Sharing a file that does not exist returns false.
        assertEquals(false, page("shareToMessage", files + "/none.png"));
        Files.write(new File(files, "shot.png").toPath(), new byte[] {1, 2, 3});
        assertEquals(true, page("shareToMessage", files + "/shot.png"));
        chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The picture is in the intent wrapped inside the chooser, as EXTRA_STREAM.
        Uri picture = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        // a file:// link may not leave the app from Android 7 on
        assertEquals("content", picture.getScheme());
        assertEquals(true, page("openFile", files + "/shot.png"));
        // Opening a file also hands the other app a content URI.
        assertEquals("content", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void languageIsSavedAcrossTheRelaunchAndRead() {
        // changeLangeuage throws IllegalStateException in this runner. getSystemLanguage
        // afterwards returns FR, and toLocale splits "fr_FR" into language and country.
        assertThrows(IllegalStateException.class, () -> page("changeLangeuage", "1036"));
        assertEquals("FR", page("getSystemLanguage"));
        assertEquals(new Locale("fr", "FR"), LanguageUtil.toLocale("fr_FR"));
    }
}
