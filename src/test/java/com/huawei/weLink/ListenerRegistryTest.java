/*
 * Tests the listener registry held by the app-wide AppContext singleton. setUp initializes that
 * context with the Robolectric application and takes its registry. Each test registers the
 * recording listener and drives events, either through phone broadcasts or by calling dispatch
 * directly. It then idles the main looper so posted deliveries run, and compares the recorded
 * strings in order. The registry outlives a single test, so each test removes its listeners at the
 * end and later tests start without them.
 */
package com.huawei.weLink;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListenerRegistryTest {
    /**
     * Shared record of deliveries in arrival order. Assertions compare the whole list, so any
     * extra or duplicate delivery fails the test.
     */
    private final List<String> got = new ArrayList<>();
    private Application app;
    private ListenerRegistry registry;

    /** Records "event:data", and whether it came on the main looper. */
    private final DataListener listener = (event, data) ->
            got.add(event + ":" + data + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off-main"));

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Initialization must run before getListenerRegistry, because the registry is read from
        // the same singleton.
        AppContext.getInstance().initialize(app);
        registry = AppContext.getInstance().getListenerRegistry();
    }

    /**
     * Sets the shadowed call state before sending the broadcast, so a receiver that reads
     * TelephonyManager on receipt sees the new state. The idle then delivers the broadcast and
     * anything it posts.
     */
    private void phone(String action, int state) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void phoneStateChangesReachListenerOnMainLooper() throws Exception {
        // the module's init registers the phone-state receiver, as in the app
        new zyCloudECApplication().onApplicationCreate(app, new AppInfo());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new zyCloudEC(new UZWebView(host)).jsmethod_init(new UZModuleContext(host, new JSONObject(), "init"));
        shadowOf(Looper.getMainLooper()).idle();
        // Four consecutive event ids, 100039 through 100042. The expected list shows exactly one
        // delivery for each, all with null data and all on the main looper.
        for (int event = 100039; event <= 100042; event++) {
            registry.addListener(event, listener);
        }
        // Marks a call as active before the transitions. The checks below show it still active
        // after off-hook and cleared by the final idle state.
        AppContext.getInstance().setCallActive(true);
        phone(Intent.ACTION_NEW_OUTGOING_CALL, TelephonyManager.CALL_STATE_IDLE);
        phone(TelephonyManager.ACTION_PHONE_STATE_CHANGED, TelephonyManager.CALL_STATE_RINGING);
        phone(TelephonyManager.ACTION_PHONE_STATE_CHANGED, TelephonyManager.CALL_STATE_OFFHOOK);
        assertTrue(AppContext.getInstance().isCallActive());
        phone(TelephonyManager.ACTION_PHONE_STATE_CHANGED, TelephonyManager.CALL_STATE_IDLE);
        assertEquals(List.of("100039:null", "100040:null", "100041:null", "100042:null"), got);
        assertFalse(AppContext.getInstance().isCallActive());
        registry.removeListenerFromAll(listener);
    }

    @Test
    public void unregisteredListenerGetsNothingOthersStillDo() {
        List<String> other = new ArrayList<>();
        DataListener second = (event, data) -> other.add(event + ":" + data);
        // The same listener is added twice for 100001, yet the result holds a single "100001:a". A
        // duplicate registration therefore gives one delivery, not two.
        registry.addListener(100001, listener);
        registry.addListener(100001, listener);
        registry.addListener(100002, listener);
        registry.addListener(100001, second);
        registry.dispatch(100001, "a");
        // The removal comes after the "a" dispatch but before the idle, and "a" is still recorded,
        // so removal does not take back a dispatch already made. "b" and "c" reach only the second
        // listener.
        registry.removeListenerFromAll(listener);
        registry.dispatch(100001, "b");
        registry.dispatch(100002, "c");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("100001:a"), got);
        assertEquals(List.of("100001:a", "100001:b"), other);
        registry.removeListenerFromAll(second);
    }
}
