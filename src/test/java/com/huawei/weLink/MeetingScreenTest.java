package com.huawei.weLink;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.huawei.cloudlink.openapi.OpenSdkEventObserver;
import com.huawei.weLink.CarmerLibrary.TakeCamerActivity;
import com.huawei.weLink.media.ui.PicturePreviewActivity;
import com.huawei.weLink.qrcode.ui.CaptureActivity;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.velnelia.zycloudec.zyCloudEC;
import com.velnelia.zycloudec.zyCloudECApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import www.IndexPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The meeting screen driven by the page's calls, made as the page makes them (through the page
 * stand-in); what the screen tells the page is read from what the page got.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingScreenTest {
    private ActivityController<WeLinkActivity> controller;

    @Before
    public void setUp() throws Exception {
        new zyCloudECApplication().onApplicationCreate(RuntimeEnvironment.getApplication(), new AppInfo());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new zyCloudEC(new UZWebView(host)).jsmethod_init(new UZModuleContext(host, new JSONObject(), "init"));
        idle();
        // the observer is the app's one; earlier tests leave events in it
        ReflectionHelpers.setField(OpenSdkEventObserver.getInstance(), "pendingEvents", new ArrayList<Object>());
        AppContext.getInstance().appContext = RuntimeEnvironment.getApplication();
        IndexPage.get().received.clear();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object page(String method, Object... args) {
        Object result = IndexPage.get().call(method, args);
        idle();
        return result;
    }

    private WeLinkActivity screen() {
        controller = Robolectric.buildActivity(WeLinkActivity.class).setup();
        idle();
        return controller.get();
    }

    /** The last script the page got that calls window.name. */
    static String pageGot(String name) {
        List<String> received = new ArrayList<>(IndexPage.get().received);
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).startsWith("javascript:window." + name + "(")) {
                return received.get(i);
            }
        }
        return null;
    }

    @Test
    public void callsMadeBeforeTheScreenIsUpReachItInTheirOrder() {
        OpenSdkEventObserver.getInstance().registerListeners();
        page("showCameraActivity", "259");
        page("showMediaActivity", 0, 9, "image", true);
        WeLinkActivity activity = screen();
        // the system's list gives the latest start first
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PicturePreviewActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("image", picker.getStringExtra("media_type"));
        assertEquals(TakeCamerActivity.class.getName(),
                shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void scannedCodeReachesThePage() {
        WeLinkActivity activity = screen();
        page("startScanQRCode", "Scan the meeting code", false);
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("qr_scan_result", "cloudlink://join?confid=7"));
        assertEquals("javascript:window.qrCodeScanned(\"cloudlink:\\/\\/join?confid=7\");", pageGot("qrCodeScanned"));
        // a cancelled scan tells the page nothing
        IndexPage.get().received.clear();
        page("startScanQRCode", "Scan the meeting code", true);
        scan = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertTrue(IndexPage.get().received.isEmpty());
    }
}
