/*
 * Drives TupCallManager against TupEngine under Robolectric and checks which listener callbacks
 * arrive and in what order. Before each test, setUp resets the engine, builds a manager, then
 * loads the library, sets Android objects and initialises the call layer. Most checks run idle()
 * first so queued main-looper work reaches the Recorder. Some tests inject raw XML events with
 * processNotifyCallback, and config objects are filled by reflection.
 */
package app;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.callconfig.AttendeeList;
import app.callconfig.CallCfgAudioVideo;
import app.callconfig.CallCfgBfcp;
import app.callconfig.CallCfgMedia;
import app.callconfig.CallCfgNetBase;
import app.callconfig.CallCfgSip;
import app.callconfig.CallEventInfo;
import app.callconfig.ConfStateResult;
import app.callconfig.DataParam;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mimenia.TupCall;
import mimenia.TupCallManager;
import mimenia.TupConf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tupengine.TupEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The call layer as com.huawei.weLink.ServiceManager drives it: one TupCallManager over the
 * native engine (the stand-in in stubs/), events back through the CallEventListener.
 */
@RunWith(RobolectricTestRunner.class)
public class CallLayerTest {

    /** Records each callback as "name" and keeps the last payloads. */
    static class Recorder extends CallEventAdapter {
        /**
         * Event names are kept in arrival order. calls holds the TupCall of each call event in the
         * same order, while reg, conf and data events add only a name.
         */
        final List<String> events = new ArrayList<>();
        final List<TupCall> calls = new ArrayList<>();
        CallEventInfo reg;
        CallCfgNetBase conf;
        DataParam data;

        private void call(String name, TupCall call) {
            events.add(name);
            calls.add(call);
        }

        @Override public void onCallInfoReceived(CallEventInfo info) { events.add("reg"); reg = info; }
        /**
         * The recorded names are what the tests expect each callback to mean, not the method
         * names: onCallHold counts as "started", onCallUnmuted as "ended" and onCallUpdated as
         * "incoming". The asserted sequences depend on this mapping.
         */
        @Override public void onCallHold(TupCall call) { call("started", call); }
        @Override public void onCallAlerting(TupCall call) { call("alerting", call); }
        @Override public void onCallAnswer(TupCall call) { call("connected", call); }
        @Override public void onCallHeldState(TupCall call) { call("held", call); }
        @Override public void onCallResumed(TupCall call) { call("resumed", call); }
        @Override public void onCallUnmuted(TupCall call) { call("ended", call); }
        @Override public void onCallUpdated(TupCall call) { call("incoming", call); }
        /**
         * Conference events are named by their type number, so type 201 is recorded as "conf201".
         */
        @Override public void onConfNotify(int type, CallCfgNetBase payload) { events.add("conf" + type); conf = payload; }
        @Override public void onDataParam(DataParam param) { events.add("data"); data = param; }
    }

    private Recorder listener;
    private TupCallManager manager;

    @Before
    public void setUp() {
        // The engine is reset before the manager is built, so each test starts from a fresh
        // engine.
        TupEngine.reset();
        listener = new Recorder();
        manager = new TupCallManager(listener, RuntimeEnvironment.getApplication());
        // The manager is set up in this order, and each step returning 0 is the precondition every
        // test relies on.
        assertEquals(0, manager.loadLibForUCEx());
        manager.setAndroidObjects();
        assertEquals(0, manager.callInit());
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so callbacks waiting there reach the Recorder
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerAndDeregisterReachListener() {
        // Registration yields exactly one "reg" event carrying the number and server address
        // passed in, and the manager reports the same address.
        assertEquals(0, manager.callRegister("1001", "secret", "127.0.0.1"));
        idle();
        assertEquals(Arrays.asList("reg"), listener.events);
        assertEquals(TupEngine.REG_REGISTERED, listener.reg.getRegState());
        assertEquals("1001", listener.reg.getUserNum());
        assertEquals("127.0.0.1", listener.reg.getRegisteredAddress());
        assertEquals("127.0.0.1", manager.getRegisteredAddress());

        // Deregistering arrives through the same callback, so reg is replaced by one in the
        // unregistered state.
        manager.callDeregister();
        idle();
        assertEquals(TupEngine.REG_UNREGISTERED, listener.reg.getRegState());
    }

    @Test
    public void placeHoldAndEndCall() {
        // An outgoing call reports started, alerting and connected, each with the same TupCall
        // object that makeCall returned.
        TupCall call = manager.makeCall("1002");
        assertNotNull(call);
        idle();
        assertEquals(Arrays.asList("started", "alerting", "connected"), listener.events);
        for (TupCall got : listener.calls) {
            assertSame(call, got);
        }
        assertEquals(0, call.getStartCallResult());

        // Hold is checked through getCallState after idle. Unhold and end are queued together, and
        // the full list then holds all six events in order.
        call.holdCall();
        idle();
        assertEquals(TupEngine.CALL_HELD, call.getCallState());
        call.unholdCall();
        call.endCall();
        idle();
        assertEquals(Arrays.asList("started", "alerting", "connected", "held", "resumed", "ended"), listener.events);
        assertEquals(TupEngine.CALL_ENDED, call.getCallState());
    }

    @Test
    public void answerIncomingCall() {
        // The engine rings in number 1003. The incoming TupCall is reached only through the
        // Recorder, and it is not the caller.
        TupEngine.ringIn(0, "1003");
        idle();
        TupCall call = listener.calls.get(0);
        assertEquals("incoming", listener.events.get(0));
        assertFalse(call.isCaller());
        assertEquals("1003", call.getTelNumber());

        // Accepting reports connected for that same call object.
        call.acceptCall(0);
        idle();
        assertEquals("connected", listener.events.get(1));
        assertSame(call, listener.calls.get(1));
    }

    @Test
    public void callByCreatedId() {
        // makeCallByCallID picks up the id created just before, so the new call carries it.
        int callId = manager.createCallID();
        assertTrue(callId > 0);
        TupCall call = manager.makeCallByCallID("1004");
        idle();
        assertEquals(callId, call.getCallId());
        assertEquals(Arrays.asList("started", "alerting", "connected"), listener.events);
    }

    @Test
    public void callStatisticsParsed() {
        TupCall call = manager.makeCall("1005");
        idle();
        // Statistics are checked only for the codec names and for the channel and call info being
        // present.
        assertEquals("PCMA", call.getEncodeProtocol());
        assertEquals("PCMA", call.getDecodeProtocol());
        assertNotNull(call.getChannelInfo());
        assertNotNull(call.getCallInfo());
    }

    @Test
    public void conferenceControl() {
        TupConf conf = new TupConf();
        // createConf with null yields conference and call ids above zero. The four control calls
        // produce conf events 201, 203, 221 and 222 in order, and the last payload is a
        // ConfStateResult.
        assertEquals(0, conf.createConf(null));
        assertTrue(conf.getConfId() > 0);
        assertTrue(conf.getCallId() > 0);
        assertEquals(0, conf.addAttendee(Arrays.asList("1001", "1002")));
        assertEquals(0, conf.muteConf(1));
        assertEquals(0, conf.lockConf(1));
        idle();
        assertEquals(Arrays.asList("conf201", "conf203", "conf221", "conf222"), listener.events);
        assertTrue(listener.conf instanceof ConfStateResult);
    }

    /**
     * Writes a private field by reflection, so config objects can be filled without setters. Only
     * fields declared on the object's own class are found.
     */
    private static void set(Object target, String field, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    @Test
    public void unsetConfigItemsStayHome() {
        // Config objects left at their defaults send no items to the engine.
        manager.setCfgSIP(new CallCfgSip());
        manager.setCfgAudioAndVideo(new CallCfgAudioVideo());
        manager.setCfgMedia(new CallCfgMedia());
        manager.setCfgBFCP(new CallCfgBfcp());
        assertEquals(new ArrayList<String>(), TupEngine.configItems());
    }

    @Test
    public void setConfigItemsGoOut() throws Exception {
        // Only the fields that were set become items. The expected strings pair each item number
        // with its value, for example sipRegistTimeout 60 as "SIP 0 10=60" and TUP_TRUE as 1. They
        // are listed by item number rather than in the order they were set.
        CallCfgSip sip = new CallCfgSip();
        set(sip, "sipRegistTimeout", 60);
        set(sip, "sipTlsVerifyOpt", TupBoolean.TUP_TRUE);
        set(sip, "serverRegPrimary", "127.0.0.1:5060");
        manager.setCfgSIP(sip);
        CallCfgAudioVideo av = new CallCfgAudioVideo();
        set(av, "audioAnr", 1);
        manager.setCfgAudioAndVideo(av);
        assertEquals(Arrays.asList("SIP 0 1=127.0.0.1:5060", "SIP 0 10=60", "SIP 0 206=1", "AV 0 48=1"),
                TupEngine.configItems());
    }

    @Test
    public void perAccountRouting() {
        // One manager per account, each with its own engine callback, as in multi-user mode.
        Recorder second = new Recorder();
        // The second manager has its own callback index, which it passes when asking for and
        // enabling its account.
        TupCallManager other = new TupCallManager(second, RuntimeEnvironment.getApplication());
        int callbackIndex = other.getCallBackIndex();
        manager.callSetEnableMutiused(1);
        other.callSetEnableMutiused(1);
        // The first manager takes an account on index 0 and the second on its own index, and each
        // stores its account as its SIP account id.
        int first = manager.callGetNoUseAccountId(1, 0);
        manager.callSetAccountIdEnable(1, first, 0);
        manager.setSipAccountID(first);
        int account = other.callGetNoUseAccountId(1, callbackIndex);
        other.callSetAccountIdEnable(1, account, callbackIndex);
        other.setSipAccountID(account);

        other.callRegisterForAccount(account);
        TupCall call = other.makeCall("1006");
        // The account flag event names its account; the registry picks that account's listener.
        manager.processNotifyCallback(253, "<accountId>" + account + "</accountId><flag>1</flag>");
        idle();
        // The first listener sees nothing. The second sees the data event, its registration and
        // then the three call events, with reg and data stamped with its account.
        assertEquals(new ArrayList<String>(), listener.events);
        assertEquals(Arrays.asList("data", "reg", "started", "alerting", "connected"), second.events);
        assertEquals(account, second.reg.getSipAccountId());
        assertEquals(account, second.data.getSipAccountId());
        assertSame(call, second.calls.get(0));
    }

    @Test
    public void videoEventsForUnknownCallLeaveTheCurrentCall() {
        // Events 12 and 13 name call id 99, which is not the call just made, so that call's video
        // result and media type must stay as they were.
        TupCall call = manager.makeCall("1007");
        idle();
        int videoResult = call.getModifyVideoResult();
        int mediaType = call.getMediaType();
        manager.processNotifyCallback(12, "<callId>99</callId><videoResult>7</videoResult><isVideo>1</isVideo><orientType>1</orientType>");
        manager.processNotifyCallback(13, "<callId>99</callId><mediaType>7</mediaType><event>1</event>");
        assertEquals(videoResult, call.getModifyVideoResult());
        assertEquals(mediaType, call.getMediaType());
    }

    @Test
    public void eventsForUnknownTypeOrCallAreHandled() {
        // An unknown type 999 reaches no callback.
        manager.processNotifyCallback(999, "<callId>1</callId>");
        assertEquals(new ArrayList<String>(), listener.events);

        // A start result for a call this side never stored still reaches the listener.
        manager.processNotifyCallback(2, "<callId>7</callId><startResult>0</startResult>");
        // No idle is needed here: the start result is recorded at once, for a call whose id is 7.
        assertEquals(Arrays.asList("started"), listener.events);
        assertEquals(7, listener.calls.get(0).getCallId());
    }
}
