/*
 * Drives the zyCloudEC module's script-facing methods on a Robolectric host activity and checks
 * the JSON replies collected on each UZModuleContext. The call helper invokes a method, then
 * drains the main looper so posted replies exist before any assertion reads them. Calls that open
 * a meeting are followed by taking the started intent and running that screen through its
 * lifecycle. Because the open API lives for the whole process, state such as login carries between
 * tests, so a test that needs the logged-out state logs out first.
 */
package com.velnelia.zycloudec;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.huawei.cloudlink.openapi.CloudLinkOpenApiImpl;
import com.huawei.cloudlink.openapi.api.CLMResult;
import com.huawei.cloudlink.openapi.api.CloudLinkSDK;
import com.huawei.weLink.WeLinkActivity;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.ArrayList;
import java.util.List;

import www.IndexPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The module's jobs through the open API and the page stand-in, which answers each request with
 * code 0. The open API is one per process, so every test starts with init (the first one runs the
 * page; later ones are answered at once).
 */
@RunWith(RobolectricTestRunner.class)
public class zyCloudECTest {
    private Activity host;
    private zyCloudEC module;

    @Before
    public void setUp() throws Exception {
        // Runs the application hook on the Robolectric application before any module is built, so
        // each test starts with the same application-level setup.
        new zyCloudECApplication().onApplicationCreate(RuntimeEnvironment.getApplication(), new AppInfo());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        module = new zyCloudEC(new UZWebView(host));
        // Every test fails here unless init's first reply is exactly this status-true object.
        assertEquals("{\"status\":true,\"result\":\"初始化完成\"}", call("init", "{}").replies.get(0).toString());
    }

    /**
     * Maps a script method name to its Java method by prefix, so "CreateMeeting" invokes
     * jsmethod_CreateMeeting; an unknown name throws NoSuchMethodException.
     */
    private UZModuleContext call(String method, String params) throws Exception {
        UZModuleContext context = new UZModuleContext(host, new JSONObject(params), method);
        zyCloudEC.class.getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module, context);
        // Without this idle, replies the module posts to the main thread would still be queued
        // when the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return context;
    }

    private static String result(UZModuleContext context) {
        // Takes the last reply, since some calls answer more than once; optString gives "" if the
        // field is absent, and an empty reply list throws.
        return context.replies.get(context.replies.size() - 1).optString("result");
    }

    /** Brings up the meeting screen the open API started, as the system would, and closes it again. */
    private void meetingScreenComesUp(String cmd) {
        // getNextStartedActivity removes the intent it returns, so each meeting call's screen is
        // checked and used up exactly once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WeLinkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(cmd, intent.getStringExtra("cmd"));
        ActivityController<WeLinkActivity> screen = Robolectric.buildActivity(WeLinkActivity.class, intent).setup();
        assertSame(screen.get(), WeLinkActivity.instance);
        // Takes the screen through to destroy so it is not left open when the next call starts
        // one.
        screen.pause().stop().destroy();
    }

    @Test
    public void initTwiceIsAnsweredAtOnceWithoutAnotherStart() throws Exception {
        // The page's received count before a second init; it must not grow.
        int scripts = IndexPage.get().received.size();
        UZModuleContext context = new UZModuleContext(host, new JSONObject(), "init");
        // Called directly instead of through call(), so the reply is read before the looper runs,
        // which shows it was given synchronously.
        module.jsmethod_init(context);
        assertEquals("初始化完成", result(context));
        shadowOf(Looper.getMainLooper()).idle();
        // Still one reply after idling: nothing further was posted.
        assertEquals(1, context.replies.size());
        assertEquals(scripts, IndexPage.get().received.size());
    }

    @Test
    public void loginAndLogout() throws Exception {
        assertEquals("登录成功", result(call("login", "{\"account\":\"alice\",\"password\":\"pw\"}")));
        assertEquals("登出成功", result(call("logout", "{}")));
    }

    @Test
    public void createAndJoinBringUpTheMeetingScreen() throws Exception {
        assertEquals("创建会议成功", result(call("CreateMeeting", "{\"subject\":\"sync\",\"type\":1}")));
        meetingScreenComesUp("createMeeting");
        assertEquals("创建会议成功", result(call("CreateMeeting",
                "{\"subject\":\"1:1\",\"needWithMember\":true,\"number\":\"6001\",\"name\":\"Bob\"}")));
        meetingScreenComesUp("createMeetingWithParticipants");
        assertEquals("加入会议成功", result(call("JoinMeeting", "{\"mId\":\"981\",\"passCode\":\"1\",\"nickName\":\"A\"}")));
        meetingScreenComesUp("joinMeetingById");
    }

    @Test
    public void joinOnADeviceWithoutBluetoothBringsUpTheMeetingScreen() throws Exception {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        // Logged out, as the open API is shared with the tests that log in
        call("logout", "{}");
        assertEquals("加入会议成功", result(call("JoinMeeting", "{\"mId\":\"981\",\"passCode\":\"1\",\"nickName\":\"A\"}")));
        meetingScreenComesUp("joinMeetingById");
    }

    @Test
    public void startCall() throws Exception {
        assertEquals("呼叫成功", result(call("startCall", "{\"number\":\"6001\",\"account\":\"bob\",\"isVideo\":true}")));
        meetingScreenComesUp("call");
    }

    @Test
    public void kickedOutAnswersOnTheInitContext() throws Exception {
        // The init context stays open to carry later events; index 0 holds the init reply, so the
        // kick notice is expected at index 1.
        UZModuleContext init = call("init", "{}");
        IndexPage.get().call("handleUserWasKicked", "{\"code\":1,\"msg\":\"elsewhere\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"status\":false,\"result\":\"您的账号已经在其他设备登录\"}", init.replies.get(1).toString());
    }

    @Test
    public void ssoLoginIsAnsweredByThePage() {
        List<CLMResult> results = new ArrayList<>();
        // Goes to the open API directly, without the module, to check the page answers an SSO
        // login with code 0.
        CloudLinkSDK.getOpenApi().clmSSOLogin("example.net", "ticket", results::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ssoLogin", results.get(0).getCmd());
        assertEquals(0, results.get(0).getCode());
    }

    @Test
    public void callsOutOfOrderAreRefused() {
        // A fresh instance that was never initialised, so login is refused with "no init" and
        // logout with "no login" and code -1.
        CloudLinkOpenApiImpl api = new CloudLinkOpenApiImpl();
        List<CLMResult> results = new ArrayList<>();
        api.clmLogin("alice", "pw", results::add);
        api.clmLogout(results::add);
        assertEquals("no init", results.get(0).getMessage());
        assertEquals("no login", results.get(1).getMessage());
        assertEquals(-1, results.get(1).getCode());
    }
}
