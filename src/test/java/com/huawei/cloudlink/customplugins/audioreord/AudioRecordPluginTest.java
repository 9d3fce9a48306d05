package com.huawei.cloudlink.customplugins.audioreord;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import com.huawei.weLink.AppContext;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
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

    private final List<PluginResult> results = new CopyOnWriteArrayList<>();
    private final CallbackContext page = new CallbackContext("AudioRecord1") {
        @Override
        public void sendPluginResult(PluginResult result) {
            results.add(result);
            super.sendPluginResult(result);
        }
    };
    private Application app;
    private AudioRecordPlugin plugin;
    private int[] answer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().initialize(app);
        plugin = new AudioRecordPlugin();
        // The host: checks the app's permissions and answers a request with this.answer.
        plugin.cordova = (CordovaInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {CordovaInterface.class}, (proxy, method, args) -> {
                    if (method.getName().equals("hasPermission")) {
                        return app.checkSelfPermission((String) args[0]) == PackageManager.PERMISSION_GRANTED;
                    }
                    ((CordovaPlugin) args[0]).onRequestPermissionResult((Integer) args[1], (String[]) args[2], answer);
                    return null;
                });
        // The microphone: a rising tone in real time, 8000 samples of 2 bytes a second.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (byte) (i % 64);
                }
                try {
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
    }

    private JSONArray path(File file) throws Exception {
        return new JSONArray("[{\"filePath\":\"" + file.getAbsolutePath() + "\"}]");
    }

    @Test
    public void recordsToFileAndReportsVolumeEvery500ms() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        plugin.execute("has_permission", new JSONArray(), page);
        assertEquals("true", results.get(0).getMessage());
        results.clear();

        File wav = new File(tmp.getRoot(), "rec/a.wav");
        assertTrue(plugin.execute("startRecordAudio", path(wav), page));
        Thread.sleep(1300);
        plugin.execute("stopRecordAudio", new JSONArray(), page);

        // At 10 ms nothing is read yet; then every 500 ms the level of the tone, 31.2 dB.
        assertEquals(3, results.size());
        for (PluginResult r : results) {
            assertEquals(PluginResult.Status.OK, r.getStatus());
            assertTrue(r.getKeepCallback());
        }
        assertEquals("{\"volume\":0}", results.get(0).getMessage());
        assertTrue(results.get(2).getMessage().startsWith("{\"volume\":31.22"));
        Thread.sleep(600);
        byte[] bytes = Files.readAllBytes(wav.toPath());
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
        assertEquals("WAVE", new String(bytes, 8, 4, "US-ASCII"));
        assertTrue(bytes.length > 44 + 16000);
    }

    @Test
    public void deniedPermissionGivesErrorAndNoRecording() throws Exception {
        answer = new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        File wav = new File(tmp.getRoot(), "b.wav");
        plugin.execute("startRecordAudio", path(wav), page);
        Thread.sleep(600);
        assertEquals(1, results.size());
        assertEquals(PluginResult.Status.ERROR, results.get(0).getStatus());
        assertEquals("\"User has denied permission\"", results.get(0).getMessage());
        assertFalse(wav.exists());
    }
}
