/*
 * Runs the audio recording plugin through a Cordova PluginManager built from the app's config.xml.
 * The web view is a proxy that only collects sendPluginResult calls into results. The microphone
 * is Robolectric's shadow AudioRecord, fed by a source that fills each buffer with a repeating 0
 * to 63 byte ramp and sleeps in proportion to the buffer size to imitate real-time capture. Each
 * test calls exec with an action and JSON arguments, sleeps while the plugin works in the
 * background, then checks the collected results and the output file. The cases are a full
 * recording with volume reports, a missing storage permission, and arguments without filePath.
 */
package com.huawei.cloudlink.customplugins.audioreord;

import android.Manifest;
import android.app.Application;

import com.huawei.weLink.AppContext;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaApplicationInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioRecordPluginTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A CopyOnWriteArrayList, because results arrive from whichever thread the plugin sends them
     * on while the test thread reads them.
     */
    private final List<PluginResult> results = new CopyOnWriteArrayList<>();
    private Application app;
    private PluginManager plugins;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The application is registered with AppContext before any plugin is created or run.
        AppContext.getInstance().initialize(app);
        // The plugins of config.xml, as the web view sets them up; the page keeps each result.
        ConfigXmlParser config = new ConfigXmlParser();
        // The parsed plugin entries tell the PluginManager which class serves the name
        // AudioRecordPlugin.
        config.parse(app);
        // The dynamic proxy answers every CordovaWebView method with null. Only sendPluginResult
        // has any effect, which is to record its result.
        CordovaWebView page = (CordovaWebView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {CordovaWebView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendPluginResult")) {
                        results.add((PluginResult) args[0]);
                    }
                    return null;
                });
        plugins = new PluginManager(page, new CordovaApplicationInterfaceImpl(app), config.getPluginEntries());
        // The microphone: a rising tone in real time, 8000 samples of 2 bytes a second.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    // The bytes run 0, 1, ..., 63 and restart at the beginning of every read, so
                    // every read carries the same signal.
                    data[offset + i] = (byte) (i % 64);
                }
                try {
                    // size/16 ms of pacing: 8000 samples of 2 bytes is 16000 bytes a second, or 16
                    // bytes a millisecond, so a 1600-byte read takes 100 ms.
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                    // An interrupt during the pacing ends the read with 0 bytes reported.
                    return 0;
                }
                return size;
            }
        });
    }

    private void exec(String action, String args) {
        // The callback id never changes, so every result lands in the same list whatever the
        // action.
        plugins.exec("AudioRecordPlugin", action, "AudioRecordPlugin1", args);
    }

    private static String path(File file) {
        // Builds the one-element argument array by string concatenation, with no escaping of the
        // path.
        return "[{\"filePath\":\"" + file.getAbsolutePath() + "\"}]";
    }

    @Test
    public void recordsToFileAndReportsVolumeEvery500ms() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // has_permission is expected to answer "true" once both permissions are granted.
        exec("has_permission", "[]");
        assertEquals("true", results.get(0).getMessage());
        // Cleared so the indexes below count only results from the recording.
        results.clear();

        // The rec subfolder does not exist yet, and the recording is expected to produce the file
        // inside it.
        File wav = new File(tmp.getRoot(), "rec/a.wav");
        exec("startRecordAudio", path(wav));
        // 1.3 s of recording: reports at about 10, 510 and 1010 ms give the three results checked
        // below.
        Thread.sleep(1300);
        exec("stopRecordAudio", "[]");

        // At 10 ms nothing is read yet; then every 500 ms the level of the tone, 31.2 dB; the
        // stop is handled and gives no error.
        assertEquals(3, results.size());
        for (PluginResult r : results.subList(0, 3)) {
            assertEquals(PluginResult.Status.OK, r.getStatus());
            // keepCallback true leaves the page's callback open for further volume reports.
            assertTrue(r.getKeepCallback());
        }
        assertEquals("{\"volume\":0}", results.get(0).getMessage());
        // Matched by prefix, so only the first decimals of the level are fixed.
        assertTrue(results.get(2).getMessage().startsWith("{\"volume\":31.22"));
        // Gives the recorder time after the stop to finish writing the file.
        Thread.sleep(600);
        byte[] bytes = Files.readAllBytes(wav.toPath());
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
        assertEquals("WAVE", new String(bytes, 8, 4, "US-ASCII"));
        // The standard 44-byte WAV header plus more than one second of data at 16000 bytes a
        // second; 1.3 s is about 20800 bytes.
        assertTrue(bytes.length > 44 + 16000);
    }

    @Test
    public void deniedPermissionGivesErrorAndNoRecording() throws Exception {
        // Only RECORD_AUDIO is granted, so WRITE_EXTERNAL_STORAGE stays denied, and that alone
        // must stop the recording.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        File wav = new File(tmp.getRoot(), "b.wav");
        exec("startRecordAudio", path(wav));
        Thread.sleep(600);
        assertEquals(1, results.size());
        assertEquals(PluginResult.Status.ERROR, results.get(0).getStatus());
        // The message is JSON-encoded, hence the surrounding quotes.
        assertEquals("\"User has denied permission\"", results.get(0).getMessage());
        assertFalse(wav.exists());
    }

    @Test
    public void startWithoutFilePathGivesJsonError() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The object has path instead of filePath, so the plugin is expected to answer
        // JSON_EXCEPTION and send nothing else.
        exec("startRecordAudio", "[{\"path\":\"c.wav\"}]");
        Thread.sleep(600);
        assertEquals(1, results.size());
        assertEquals(PluginResult.Status.JSON_EXCEPTION, results.get(0).getStatus());
    }
}
