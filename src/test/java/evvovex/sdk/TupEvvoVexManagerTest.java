/*
 * Exercises TupEvvoVexManager against the engine shadow, recording each ConfCallback invocation as
 * its method name plus arguments in a shared list. Tests call the manager's conference methods and
 * check both the returned codes (0 accepted, 1 refused) and which callbacks fired with which
 * arguments. Notify parsing is checked by feeding processNotifyCallback raw tagged messages with a
 * notify id. The list is cleared between phases where a callback of the same name fires again,
 * because only() demands exactly one match.
 */
package evvovex.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import evvovex.core.AttendeeUpdate;
import evvovex.core.ConfCallback;
import evvovex.core.ConfType;
import evvovex.core.TupBool;
import evvovex.model.ConfAck;
import evvovex.model.ConfAlert;
import evvovex.model.ConfDetail;
import evvovex.model.ConfEnvelope;
import evvovex.model.ConfListResult;
import evvovex.model.ConfPayload;
import evvovex.model.ConfQuery;
import evvovex.model.ConfReplyBase;
import evvovex.model.ConfResourceRequest;
import evvovex.model.MediaStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The evvovex jobs through TupEvvoVexManager on the engine shadow, and its notify parsing. */
@RunWith(RobolectricTestRunner.class)
public class TupEvvoVexManagerTest {
    /**
     * Each entry is {method name, argument array}, in the order the manager invoked the callbacks.
     */
    private final List<Object[]> calls = new ArrayList<Object[]>();
    private TupEvvoVexManager manager;

    @Before
    public void setUp() {
        ConfCallback callback = (ConfCallback) Proxy.newProxyInstance(ConfCallback.class.getClassLoader(),
                new Class<?>[] {ConfCallback.class}, (proxy, method, args) -> {
                    // A method with no parameters passes null args; an empty array keeps call[1]
                    // castable to Object[] for only().
                    calls.add(new Object[] {method.getName(), args == null ? new Object[0] : args});
                    return null;
                });
        manager = new TupEvvoVexManager(callback, RuntimeEnvironment.getApplication());
        // The library must be loaded before any manager call.
        manager.loadLib();
    }

    /** Arguments of the only callback with this name. */
    private Object[] only(String name) {
        // Scans every recorded call and counts name matches; zero or several matches fail the
        // assertion, with the name as its message.
        Object[] found = null;
        int n = 0;
        for (Object[] call : calls) {
            if (call[0].equals(name)) {
                found = (Object[]) call[1];
                n++;
            }
        }
        assertEquals(name, 1, n);
        return found;
    }

    @Test
    public void booksAndListsConferences() {
        assertEquals(0, manager.tupEvvovexBookConf(new ConfReplyBase()));
        // The first booking reports result 0 and conference id "1000".
        assertArrayEquals(new Object[] {0, "1000"}, only("onTextReceived"));
        // A second booking gives the list two conferences; entry 1 then carries id 1001.
        manager.tupEvvovexBookConf(new ConfReplyBase());
        assertEquals(0, manager.tupEvvovexGetConfList(new ConfAck()));
        ConfListResult list = (ConfListResult) only("onRequestReceived")[0];
        assertEquals(2, list.getCount());
        assertTrue(list.toString().contains("<confId1>1001</confId1><confName1>Conference 1001</confName1>"));
    }

    @Test
    public void createsPostponesEndsAndDestroysHandle() {
        int handle = manager.tupEvvovexCreateConfHandle(ConfType.EVVOVEX_CONF_TYPE_MCU, new ConfAlert());
        // Creation reports the new handle with state 0.
        assertArrayEquals(new Object[] {handle, 0}, only("onStateChanged"));
        assertEquals(0, manager.tupEvvovexPostponeConf(handle, 30));
        // The postponement arrives as a long, so 30L is needed: assertArrayEquals compares with
        // equals, and Integer 30 would not match.
        assertArrayEquals(new Object[] {handle, 30L}, only("onLongValueReceived"));
        assertEquals(0, manager.tupEvvovexEndConf(handle));
        only("onClosed");
        assertEquals(0, manager.tupEvvovexDestroyConfHandle(handle));
        // Destroying twice gives 1 the second time, and ending a destroyed handle is also refused.
        assertEquals(1, manager.tupEvvovexDestroyConfHandle(handle));
        assertEquals(1, manager.tupEvvovexEndConf(handle));
    }

    @Test
    public void controlsAttendees() {
        int handle = manager.tupEvvovexCreateConfHandle(ConfType.EVVOVEX_CONF_TYPE_MCU, new ConfAlert());
        assertEquals(0, manager.tupEvvovexAddAttendee(handle, new ConfEnvelope()));
        assertEquals(0, manager.tupEvvovexMuteAttendee(handle, new ConfPayload(), TupBool.TUP_TRUE));
        assertEquals(0, manager.tupEvvovexHangupAttendee(handle, new ConfPayload()));
        assertEquals(0, manager.tupEvvovexLockConf(handle, TupBool.TUP_TRUE));
        assertEquals(0, manager.tupEvvovexRequestChairman(handle, "123456"));
        List<Object> updates = new ArrayList<Object>();
        // Gathers the update type (second argument) of each onAttendeeUpdated in order: add, mute
        // and hang-up give ADD, MUTE and LEAVE, while locking and the chairman request add none.
        for (Object[] call : calls) {
            if (call[0].equals("onAttendeeUpdated")) {
                updates.add(((Object[]) call[1])[1]);
            }
        }
        assertEquals(List.of(AttendeeUpdate.CC_ATTENDEE_UPDATE_ADD, AttendeeUpdate.CC_ATTENDEE_UPDATE_MUTE,
                AttendeeUpdate.CC_ATTENDEE_UPDATE_LEAVE), updates);
        assertArrayEquals(new Object[] {handle, TupBool.TUP_TRUE}, only("onMuteChanged"));
        assertArrayEquals(new Object[] {handle, TupBool.TUP_TRUE, -1, -1}, only("onTupChangedDetail"));
        // a handle the engine never gave out: refused, nothing reported
        assertEquals(1, manager.tupEvvovexAddAttendee(handle + 1, new ConfEnvelope()));
        assertEquals(3, updates.size());
    }

    @Test
    public void getsDataConferenceParameters() {
        manager.tupEvvovexGetConfParams(new ConfQuery());
        // Before any server parameters are set, the query reports 1.
        assertEquals(1, only("onInfoReceived")[0]);
        // Cleared so only() sees only the second query's onInfoReceived.
        calls.clear();
        MediaStream server = new MediaStream();
        server.setName("127.0.0.1");
        server.setKind(8443);
        manager.tupEvvovexSetServerParams(server);
        manager.tupEvvovexBookConf(new ConfReplyBase());
        manager.tupEvvovexGetConfParams(new ConfQuery());
        Object[] info = only("onInfoReceived");
        ConfDetail detail = (ConfDetail) info[1];
        assertEquals(0, info[0]);
        assertEquals("1000", detail.getWebUrl());
        assertEquals("127.0.0.1", detail.getPassword());
        assertEquals("https://127.0.0.1/conf/1000", detail.getHostNumber());
        assertEquals(1, detail.getMaxParticipants());
    }

    @Test
    public void getsResourceOrEmptyOnFailure() {
        ConfResourceRequest request = new ConfResourceRequest();
        request.setBody("abc");
        // With no URL set the resource is ""; once a URL is set the body "abc" comes back.
        assertEquals("", manager.tupEvvovexGetConfResource(request));
        request.setUrl("https://127.0.0.1/res");
        assertEquals("abc", manager.tupEvvovexGetConfResource(request));
    }

    @Test
    public void parsesNotifyBranches() {
        // Notify id 99 is not handled, so no callback fires.
        manager.processNotifyCallback(99, "<result>0</result><handle>1</handle>");
        assertTrue(calls.isEmpty());
        // local mute is its own update, a missing update type is BUTT
        manager.processNotifyCallback(6, "<handle>1</handle><updateType>9</updateType><name></name>");
        assertEquals(AttendeeUpdate.CC_ATTENDEE_UPDATE_LOCAL_MUTE, only("onAttendeeUpdated")[1]);
        calls.clear();
        manager.processNotifyCallback(6, "<handle>1</handle><name></name>");
        assertEquals(AttendeeUpdate.CC_ATTENDEE_UPDATE_BUTT, only("onAttendeeUpdated")[1]);
        // exactly count members, also where the message holds fewer; negative counts give nothing
        manager.processNotifyCallback(20, "<handle>1</handle><floorCount>3</floorCount><m0>1</m0><volumn0>7</volumn0>");
        assertEquals(3, ((List<?>) only("onListReceived")[1]).size());
        calls.clear();
        manager.processNotifyCallback(20, "<handle>1</handle><floorCount>-3</floorCount>");
        assertTrue(((List<?>) only("onListReceived")[1]).isEmpty());
    }
}
