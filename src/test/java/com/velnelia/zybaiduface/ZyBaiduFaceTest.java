/*
 * Robolectric tests for a module that opens a face-capture page from a web view and answers
 * through its module context. Each test builds a context from JSON parameters, calls a jsmethod,
 * brings up the page the host was asked to start, and advances the main looper 1.5 s so the
 * capture runs. Replies collect in the context's list and are checked as JSON. The two timeout
 * tests check that exactly one reply is sent, whichever of the capture and the time limit comes
 * first.
 */
package com.velnelia.zybaiduface;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZyBaiduFaceTest {
    private Activity host;
    private ZyBaiduFace module;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The module is bound to a web view created on the host activity, which is where it starts
        // its page.
        module = new ZyBaiduFace(new UZWebView(host));
    }

    private UZModuleContext context(String params) throws Exception {
        // The parameters are parsed as JSON; a malformed string throws here, before the module is
        // called.
        return new UZModuleContext(host, new JSONObject(params), "face");
    }

    /** Brings up the page the module started, as the system would. */
    private Activity startedPage() throws Exception {
        // Takes the intent the host recorded, loads the class its component names and builds that
        // activity with the same intent. A class that is not an Activity throws
        // ClassCastException.
        Intent intent = shadowOf(host).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void capture() {
        // Runs everything posted to the main looper within the next 1500 ms; the tests rely on the
        // capture finishing in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void detectSavesTheCaptureToFilePath() throws Exception {
        File file = new File(host.getCacheDir(), "face.jpg");
        UZModuleContext context = context("{\"filePath\": \"" + file.getPath() + "\"}");
        module.jsmethod_faceDetect(context);
        Activity page = startedPage();
        capture();
        // The JSON output escapes "/" as "\/", so the expected path is escaped the same way;
        // "/cache/face.jpg" becomes "\/cache\/face.jpg".
        assertEquals("{\"status\":true,\"result\":\"" + file.getPath().replace("/", "\\/") + "\"}", context.replies.get(0).toString());
        assertTrue(file.length() > 0);
        assertTrue(page.isFinishing());
    }

    @Test
    public void detectWithBase64RepliesTheImageText() throws Exception {
        UZModuleContext context = context("{\"base64\": true}");
        module.jsmethod_faceDetect(context);
        startedPage();
        capture();
        // With "base64" set, the result is NO_WRAP Base64 text that must decode to a nonempty
        // image.
        assertTrue(Base64.decode(context.replies.get(0).getString("result"), Base64.NO_WRAP).length > 0);
    }

    @Test
    public void livenessSavesEachImageUnderItsLowerCasedKey() throws Exception {
        UZModuleContext context = context("{}");
        module.jsmethod_faceLiveness(context);
        startedPage();
        capture();
        JSONObject result = context.replies.get(0).getJSONObject("result");
        // With no filePath, each image is saved in the files directory under its lower-cased key
        // plus ".jpg".
        assertEquals(new File(host.getFilesDir(), "bestimage0.jpg").getAbsolutePath(), result.getString("bestimage0"));
        assertTrue(new File(result.getString("bestimage0")).isFile());
    }

    @Test
    public void detectTimesOutBeforeTheCaptureAndRepliesOnce() throws Exception {
        // The limit is 100 ms; the test sleeps 400 ms of wall time before the looper runs the
        // capture, so the timeout fires first.
        UZModuleContext context = context("{\"finishTime\": 100}");
        module.jsmethod_faceDetect(context);
        Activity page = startedPage();
        Thread.sleep(400);
        capture();
        // One reply only, with status false and the fixed message; the page is finished as well.
        assertEquals(1, context.replies.size());
        assertEquals("{\"status\":false,\"result\":\"采集超时\"}", context.replies.get(0).toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void detectCapturedBeforeTheTimeoutRepliesOnce() throws Exception {
        File file = new File(host.getCacheDir(), "face.jpg");
        // The limit is 3000 ms. The capture runs within 1.5 s of looper time, then a 3.5 s sleep
        // passes the limit, and still only the one successful reply is sent.
        UZModuleContext context = context("{\"finishTime\": 3000, \"filePath\": \"" + file.getPath() + "\"}");
        module.jsmethod_faceDetect(context);
        startedPage();
        capture();
        Thread.sleep(3500);
        assertEquals(1, context.replies.size());
        assertTrue(context.replies.get(0).getBoolean("status"));
    }
}
