/*
 * Runs the conference-control calls of TupConference against the engine shadow and checks the
 * return codes and the JSON request the engine last received. TupConfManager is a singleton that
 * maps each conference handle to its TupConference, and it also holds the conference environment
 * type that switches calls into VC mode. That type is static state, so tearDown resets it after
 * every test. A return code of 0 means success, and the engine answers 1 for a handle it no longer
 * knows.
 */
package com.huawei.tup.confctrl.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.huawei.tup.confctrl.Ccsitecalllanguagetype;
import com.huawei.tup.confctrl.Ccsitecallterminaltype;
import com.huawei.tup.confctrl.ConfctrlConfEnvType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import java.util.List;

import tupengine.ShadowConfAdaptService;

/** The conference-control jobs through TupConference on the engine shadow. */
@RunWith(RobolectricTestRunner.class)
public class TupConferenceTest {

    @After
    public void tearDown() {
        // Two tests switch the shared manager to a VC environment, and resetting it to null keeps
        // later tests on the default path.
        TupConfManager.getIns().setConfType(null);
    }

    private static String lastRequest() {
        // Shadow.extract returns the Robolectric shadow of the engine service, which stores the
        // last JSON request sent to it.
        ShadowConfAdaptService engine = Shadow.extract(ConfAdaptJsonInterface.getIns().getIfService());
        return engine.getLastRequest();
    }

    private static TupConfCreateInstantConfInfo instantConf() {
        TupConfECAttendeeInfo attendee = new TupConfECAttendeeInfo();
        attendee.setName("Ann");
        attendee.setNumber("8001");
        TupConfCreateInstantConfInfo info = new TupConfCreateInstantConfInfo();
        info.setSubject("Weekly");
        info.setMediaType(1);
        info.setAttendees(List.of(attendee));
        return info;
    }

    private static TupConference created() {
        TupConference conf = new TupConference();
        // Every test that uses created() depends on this 0 result; after it, the conference has a
        // handle and is registered with the manager.
        assertEquals(0, conf.createInstantConf(instantConf()));
        return conf;
    }

    @Test
    public void createsInstantConference() {
        TupConference conf = created();
        assertTrue(conf.getConfHandle() > 0);
        // A successful create registers this exact instance under its new handle.
        assertSame(conf, TupConfManager.getIns().getConf(conf.getConfHandle()));
        assertTrue(lastRequest(), lastRequest().contains("\"subject\":\"Weekly\""));
        // The attendee is serialised with a default isMute of 0 between its name and its number.
        assertTrue(lastRequest(), lastRequest().contains("{\"name\":\"Ann\",\"isMute\":0,\"number\":\"8001\""));
    }

    @Test
    public void joinsByIdOrPasscodeAndFailsWithoutEither() {
        TupConference byId = new TupConference();
        assertEquals(0, byId.accessConf("123456"));
        assertSame(byId, TupConfManager.getIns().getConf(byId.getConfHandle()));

        TupConfManager.getIns().setConfType(ConfctrlConfEnvType.EVVOVEX_E_CONF_ENV_HOSTED_VC);
        TupConfAccessInfo info = new TupConfAccessInfo();
        info.setConfId("123456");
        info.setPasscode("778899");
        info.setCallId(7);
        TupConference byPasscode = new TupConference();
        // An access-info object is passed here, which selects the passcode-based join.
        assertEquals(0, byPasscode.accessConf(info));
        // VC: the handle is made from the passcode, not the conference id
        assertTrue(lastRequest(), lastRequest().contains("778899") && !lastRequest().contains("123456"));
        // A later conference gets a larger handle than an earlier one.
        assertTrue(byPasscode.getConfHandle() > byId.getConfHandle());

        TupConference none = new TupConference();
        // The cast picks the String overload; a null id returns 1, leaves the handle at 0 and
        // registers nothing under 0.
        assertEquals(1, none.accessConf((String) null));
        assertEquals(0, none.getConfHandle());
        assertNull(TupConfManager.getIns().getConf(0));
    }

    @Test
    public void controlsConference() {
        TupConference conf = created();
        assertEquals(0, conf.lockConf(true));
        // The boolean becomes the integer 1 in the request.
        assertTrue(lastRequest().contains("\"is_lock\":1"));
        assertEquals(0, conf.muteConf(true));
        assertEquals(0, conf.postponeConf(15));
        assertEquals(0, conf.holdConf(false));
        assertEquals(0, conf.endConf());
        // endConf removes the conference from the manager's map.
        assertNull(TupConfManager.getIns().getConf(conf.getConfHandle()));
        // the engine dropped the handle: later commands fail with its result
        assertEquals(1, conf.lockConf(false));
        TupConference other = created();
        // leaveConf also makes the engine drop the handle, so the next command on it returns 1.
        assertEquals(0, other.leaveConf());
        assertEquals(1, other.muteConf(false));
    }

    @Test
    public void controlsAttendees() {
        TupConference conf = created();
        // An attendee with no fields set is still accepted with 0.
        assertEquals(0, conf.addECAttendee(List.of(new TupConfECAttendeeInfo())));
        assertEquals(0, conf.muteAttendee("8001", true));
        // The request carries the number, then the conference's handle, then is_mute as 1.
        assertTrue(lastRequest().contains("\"number\":\"8001\",\"conf_handle\":" + conf.getConfHandle() + ",\"is_mute\":1"));
        assertEquals(0, conf.hangUpAttendee("8001"));
        assertEquals(0, conf.handup(true, "8001"));

        // VC conferences name terminals M:T and allow no hand raising
        TupConfManager.getIns().setConfType(ConfctrlConfEnvType.EVVOVEX_E_CONF_ENV_ON_PREMISE_VC);
        assertEquals(0, conf.recallAttendee("1:3"));
        // A terminal written "1:3" is sent as the object m 1, t 3.
        assertTrue(lastRequest().contains("\"attendee\":{\"m\":1,\"t\":3}"));
        assertEquals(0, conf.broadcastAttendee("2:5", false));
        assertEquals(0, conf.watchAttendee("2:5"));
        assertEquals(0, conf.removeAttendee("2:5"));
        // The refusal here is −1, unlike the 1 the engine returns for a dropped handle.
        assertEquals(-1, conf.handup(true, "1:3"));
        TupConfVCTerminalInfo terminal = new TupConfVCTerminalInfo();
        terminal.setPucNumber("02788");
        terminal.setTerminalType(Ccsitecallterminaltype.CC_sip);
        terminal.setLanguageType(Ccsitecalllanguagetype.CC_sitecall_english);
        terminal.setTelNum(List.of("8001"));
        assertEquals(0, conf.addVCAttendee(List.of(terminal)));
        // The terminal type enum is sent by its constant name.
        assertTrue(lastRequest(), lastRequest().contains("\"terminalType\":\"CC_sip\""));
        // Each phone number becomes a telInfo entry with its length: "8001" gives numberLen 4.
        assertTrue(lastRequest(), lastRequest().contains("\"telInfo\":[{\"number\":\"8001\",\"numberLen\":4}]"));
    }

    @Test
    public void takesChairmanRights() {
        TupConference conf = created();
        assertEquals(0, conf.requestChairman("123456", "8001"));
        assertEquals(0, conf.enterChairmanPassword("123456"));
        assertEquals(0, conf.requestConfRight("8001", "mcu", "mobile"));
        // The second argument is sent as mcu_ter_type and the third as device_type.
        assertTrue(lastRequest().contains("\"device_type\":\"mobile\",\"mcu_ter_type\":\"mcu\""));
        assertEquals(0, conf.releaseChairman("8001"));
    }

    @Test
    public void upgradesAndTransfersCallToConference() {
        TupConference conf = new TupConference();
        // Transferring call 5 creates and registers the conference just as createInstantConf does.
        assertEquals(0, conf.p2pTransferToConf(5, instantConf()));
        assertTrue(lastRequest().contains("\"call_id\":5"));
        assertSame(conf, TupConfManager.getIns().getConf(conf.getConfHandle()));
        assertEquals(0, conf.upgradeConf(1, "127.0.0.1"));
    }
}
