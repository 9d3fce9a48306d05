/*
 * Runs the aliYunRtVoiceZY module inside an activity built by Robolectric. Each JS call gets a
 * UZModuleContext, and the test reads that context's replies list. Listeners are added by event
 * name through addEventListener, and isStarted asks the module and reads its first reply. setUp
 * calls ApiCloudHost.hearTone before building the activity and the module.
 */
package com.dalvavia.aliYunRtVoiceZY;

import android.app.Activity;
import android.os.Looper;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apicloud.host.ApiCloudHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class aliYunRtVoiceZYTest {
    private Activity activity;
    private aliYunRtVoiceZY module;

    @Before
    public void setUp() {
        ApiCloudHost.hearTone();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        module = new aliYunRtVoiceZY(new UZWebView(activity));
    }

    private UZModuleContext context(String params) throws Exception {
        // Each context is named "test" and has its own reply list, so a listener context collects
        // only the events of its own name.
        return new UZModuleContext(activity, new JSONObject(params), "test");
    }

    private UZModuleContext listen(String name) throws Exception {
        UZModuleContext context = context("{\"name\":\"" + name + "\"}");
        module.jsmethod_addEventListener(context);
        return context;
    }

    private boolean isStarted() throws Exception {
        UZModuleContext context = context("{}");
        module.jsmethod_recognizeIsStarted(context);
        return context.replies.get(0).getBoolean("isStarted");
    }

    @Test
    public void recordsAndRecognizes() throws Exception {
        // Config comes first with an id and a non-empty secret, and the listeners are added before
        // start so no event is missed.
        module.jsmethod_recognizeConfig(context("{\"keyId\":\"id\",\"keySecret\":\"secret\"}"));
        UZModuleContext start = listen("startRecognizing");
        UZModuleContext stop = listen("stopRecognizing");
        UZModuleContext volume = listen("volume");
        UZModuleContext result = listen("recognizeResult");
        module.jsmethod_recognizeStart(context("{}"));
        // The 350 ms sleep lets time-driven work run before the main looper is idled; the volume
        // check needs at least one reply by then.
        Thread.sleep(350);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(isStarted());
        assertEquals("open", start.replies.get(0).getString("status"));
        assertTrue(volume.replies.get(0).getInt("volume") > 0);
        module.jsmethod_recognizeStop(context("{}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(isStarted());
        // The module's own onStopRecognizing stops again; that ends nothing more.
        assertEquals(1, stop.replies.size());
        assertEquals("turn off", stop.replies.get(0).getString("status"));
        // After stop, the result reply has empty text and a positive duration.
        assertEquals("", result.replies.get(0).getString("text"));
        assertTrue(result.replies.get(0).getLong("duration") > 0);
    }

    @Test
    public void emptySecretIsRefused() throws Exception {
        // With an empty secret, start is refused: there is no start event and onError replies with
        // a non-zero code.
        module.jsmethod_recognizeConfig(context("{\"keyId\":\"id\",\"keySecret\":\"\"}"));
        UZModuleContext start = listen("startRecognizing");
        UZModuleContext error = listen("onError");
        module.jsmethod_recognizeStart(context("{}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(isStarted());
        assertTrue(start.replies.isEmpty());
        assertTrue(error.replies.get(0).getInt("error") != 0);
    }
}
