/*
 * Checks that a call event raised in the engine reaches the page as a local broadcast. The test
 * resets TupEngine, initializes AppContext and registers a receiver for the callback action. It
 * then registers an account through ServiceManager's call manager and rings in a call. After the
 * main looper is idled, it reads the second broadcast, whose extras carry the call id and a JSON
 * callback.
 */
package com.huawei.weLink;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import tupengine.TupEngine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {

    @Test
    public void callEventReachesPageAsTupCallback() throws Exception {
        TupEngine.reset();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().initialize(app);
        List<Intent> page = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                page.add(intent);
            }
        }, new IntentFilter("action_tup_callback"));

        ServiceManager services = new ServiceManager();
        // The account state is -1 before any registration. After callRegister it becomes
        // REG_REGISTERED.
        assertEquals(-1, services.getAccountState());
        services.setRenderState(3, true);
        services.getCallManager().callRegister("alice", "secret", "127.0.0.1");
        int callId = TupEngine.ringIn(0, "1001");
        shadowOf(Looper.getMainLooper()).idle();

        // Two broadcasts arrive, and the call update is the second. Its callback JSON names the
        // event and holds the caller's number in args[0].
        assertEquals(2, page.size());
        assertEquals(TupEngine.REG_REGISTERED, services.getAccountState());
        assertEquals(callId, page.get(1).getIntExtra("key_tup_key", -1));
        JSONObject callback = new JSONObject(page.get(1).getStringExtra("key_tup_callback"));
        assertEquals("onCallUpdated", callback.getString("event"));
        assertEquals("1001", callback.getJSONArray("args").getJSONObject(0).getString("fromNumber"));
    }
}
