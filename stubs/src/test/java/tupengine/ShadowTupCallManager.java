/*
 * Stand-in for the native methods of mimenia.TupCallManager (the TUP call service): routes them
 * to TupEngine. Natives not listed keep Robolectric's default (0 / null).
 */
package tupengine;

import mimenia.TupCallManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Init hands the real manager to TupEngine and ignores the video flag. Registering by server drops
 * the password and uses account 0; registering by index passes an empty server and user. Config
 * setters tag each value with a section name (SIP, MEDIA, AV, ACCOUNT, BFCP); protocol types are
 * ignored, and hardware acceleration is fixed at 0 for both decoder and encoder.
 */
@Implements(TupCallManager.class)
public class ShadowTupCallManager {

    @RealObject
    private TupCallManager real;

    @Implementation
    protected int tupJniInitEx(boolean enableVideo) {
        return TupEngine.init(real);
    }

    @Implementation
    protected int tupCallRegister(String server, String userName, String password) {
        return TupEngine.register(0, server, userName);
    }

    @Implementation
    protected int tupCallRegisterForAccount(int index) {
        return TupEngine.register(index, "", "");
    }

    @Implementation
    protected int tupCallDeregister(int accountId) {
        return TupEngine.deregister(accountId);
    }

    @Implementation
    protected int tupCallGetNoUseAccountId(int protocolType, int callbackIndex) {
        return TupEngine.noUseAccount();
    }

    @Implementation
    protected int tupCallSetAccountIdEnable(int protocolType, int accountId, int callbackIndex) {
        return TupEngine.bindAccount(accountId, callbackIndex);
    }

    @Implementation
    protected int tupGetAccIndexByCallId(int callId) {
        return TupEngine.accountOf(callId);
    }

    @Implementation
    protected int tupStartCall(int accountId, String callee, int mediaType) {
        return TupEngine.startCall(accountId, callee, mediaType);
    }

    @Implementation
    protected int tupCreateCallID(int accountId) {
        return TupEngine.createCall(accountId);
    }

    @Implementation
    protected int tupStartCallByCallID(int callId, String callee, int mediaType) {
        return TupEngine.startCallById(callId, callee, mediaType);
    }

    @Implementation
    protected int tupSetCfgSIP(int accountId, int item, String value) {
        return TupEngine.setConfig("SIP", accountId, item, value);
    }

    @Implementation
    protected int tupSetCfgMedia(int accountId, int item, String value) {
        return TupEngine.setConfig("MEDIA", accountId, item, value);
    }

    @Implementation
    protected int tupSetCfgAudioVideo(int accountId, int item, String value) {
        return TupEngine.setConfig("AV", accountId, item, value);
    }

    @Implementation
    protected int tupSetCfgAccount(int accountId, int item, String value) {
        return TupEngine.setConfig("ACCOUNT", accountId, item, value);
    }

    @Implementation
    protected int tupSetCfgBFCP(int accountId, int item, String value) {
        return TupEngine.setConfig("BFCP", accountId, item, value);
    }

    @Implementation
    protected int tupMediaSetVideoIndex(int accountId, int index) {
        return TupEngine.setVideoDevice(index);
    }

    // No camera or microphone on the JVM: an empty list.
    @Implementation
    protected String tupMediaGetDevices(int accountId, int type) {
        return "";
    }

    @Implementation
    protected String tupMediaGetHdaccelerate(int accountId) {
        return "<ulHdDecoder>0</ulHdDecoder><ulHdEncoder>0</ulHdEncoder>";
    }
}
