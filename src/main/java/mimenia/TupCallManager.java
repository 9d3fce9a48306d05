/*
 * Wraps a native call engine for Android. A loader method loads the shared libraries in order and
 * initialises JNI; after that the public methods forward to private native methods, mostly with
 * the account index kept in sipAccountID. Started calls are kept as TupCall objects in callMap,
 * keyed by call id. processNotifyCallback takes each notification as a type number plus an XML
 * string, parses it with TupXmlCodec, updates callMap, realCall and the cached fields, and then
 * calls a CallEventListener. With enableMutiused at 1, most types go to the per-account listener
 * in ListenerRegistry; otherwise they go to the constructor's listener.
 */
package mimenia;

import app.AppLog;
import app.CallAuthType;
import app.CallEventListener;
import app.MediaSendMode;
import app.NetworkConnState;
import app.RejectVideoType;
import app.AndroidVideoMode;
import app.TupBoolean;
import app.TupXmlBuilder;

import app.callconfig.CallCfgAccount;
import app.callconfig.CallCfgAudioLevels;
import app.callconfig.CallCfgAudioVideo;
import app.callconfig.CallCfgBfcp;
import app.callconfig.CallCfgCodecs;
import app.callconfig.CallCfgFlags;
import app.callconfig.CallCfgHolder;
import app.callconfig.CallCfgLegacy;
import app.callconfig.CallCfgMedia;
import app.callconfig.CallCfgNetwork;
import app.callconfig.CallCfgPeer;
import app.callconfig.CallCfgSip;
import app.callconfig.CallCfgSnapshot;
import app.callconfig.CallCfgTimers;
import app.callconfig.CallEventInfo;
import app.callconfig.CallerInfo;
import app.callconfig.ConfAttendee;
import app.callconfig.ConfBaseInfo;
import app.callconfig.ConfInvite;
import app.callconfig.ConfPasscodeResult;
import app.callconfig.AttendeeList;
import app.callconfig.AttendeeDetails;
import app.callconfig.SpeakerInfo;
import app.callconfig.ConfIdResult;
import app.callconfig.ConfCreateInfo;
import app.callconfig.ConfCallResult;
import app.callconfig.CallCfgGeneral;
import app.callconfig.ConfMediaResult;
import app.callconfig.ConfMember;
import app.callconfig.ConfMsgInfo;
import app.callconfig.ConfResultCallInfo;
import app.callconfig.ConfStateInfo;
import app.callconfig.ConfStateResult;
import app.callconfig.ConfSubjectInfo;
import app.callconfig.DataConfNotifier;
import app.callconfig.DataParam;
import app.callconfig.CameraInfo;
import app.callconfig.NetStats;
import app.callconfig.PlayFileInfo;
import app.callconfig.ReinviteInfo;
import app.callconfig.SdpInfo;
import app.callconfig.ShareInfo;
import app.callconfig.VideoParam;
import app.callconfig.VideoWindowInfo;

import android.content.Context;
import android.os.Build;

import com.huawei.AudioDeviceAndroid;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds one listener, one Android context and one current account index. Serving several accounts
 * works only through ListenerRegistry routing, because sipAccountID, callId, accountIndex and
 * realCall are single fields shared by every call and notification. The public methods and
 * processNotifyCallback read and write callMap and these fields with no locking in the shown code.
 */
public class TupCallManager {
	//interface to application
	private CallEventListener callBack;
	
	//voip call
	private TupCall realCall;
	
    //audio and video list
	private List<CameraInfo> tupDevices;
	
	//data for mobile
	private static AudioDeviceAndroid Boradcast = new AudioDeviceAndroid();
	
	/**
	 * Most recent call id. createCallID and each start method set it, and most notification cases
	 * overwrite it from their <callId> tag, where a missing tag gives -1. makeCallByCallID reads
	 * it, so it must run right after createCallID with no other start or notification in between.
	 */
	private int callId;
	
	//data parsed from notifications
	private int accountIndex;
	private int confId;
	/**
	 * Last list delivered by notification type 158. It is kept after being passed to the listener
	 * and is replaced only by a later successful parse.
	 */
	private List<String> historyNums;
	/**
	 * Last attendee list from notification type 49. It is replaced only when a new parse succeeds,
	 * so a failed parse leaves the earlier list here.
	 */
	private List<ConfAttendee> tupMsgWaitInfos;
	/**
	 * Last list from notification type 256. It is replaced only when parsing succeeds.
	 */
	private List<ConfMember> ServiceRightCfg;
	/**
	 * Last PlayFileInfo from notification type 266. It is replaced only when parsing succeeds.
	 */
	private PlayFileInfo conferenceInfo;
	
	//saving all the calls
	private Map<Integer, TupCall> callMap = new HashMap<Integer, TupCall>();
	
	//using in register
	private int regState;
	/**
	 * Reason code from the latest registration notification (type 1). setReasonCode can also set
	 * it, and the next type 1 notification overwrites either value.
	 */
	private int reasonCode;
	/**
	 * User number copied from the latest type 1 registration notification.
	 */
	private String userNum;
	
	//default values
	private int NOT_SET = -1;
	/**
	 * String forms of off and on. setAssistStreamEnable sends one of these two as the config
	 * value.
	 */
	private String SETCFG_FALSE = "0";
	private String SETCFG_TRUE = "1";
	/**
	 * Routing switch for processNotifyCallback. Only the value 1 sends notifications to
	 * per-account listeners from ListenerRegistry; 0 (the default) or any other value keeps the
	 * single callBack. It changes only through callSetEnableMutiused.
	 */
	private int enableMutiused = 0;
	/**
	 * True until an audio-only loader clears it. setAndroidObjects reads it to decide whether to
	 * hand the context to the video module, so a loader must run first. Nothing in the class sets
	 * it back to true.
	 */
	private boolean bEnableVideo = true;
	
	/**
	 * Account index used by most native calls and by every setCfg method. It starts at 0 and is
	 * set by setSipAccountID. Every successful type 1 registration notification overwrites it, so
	 * later calls use the account from the last registration.
	 */
	private int sipAccountID = 0;

	/**
	 * Empty until a type 1 registration notification supplies the number.
	 */
	private String telNum = "";
	/**
	 * Registered address from the last type 1 notification; empty before that.
	 */
	private String registedAddress = "";
	
	/**
	 * Context handed to the audio device and, when video is enabled, to the video module in
	 * setAndroidObjects.
	 */
	private Context context;

	public int getSipAccountID() {
		return sipAccountID;
	}

	/**
	 * Besides storing the index, puts the listener passed to the constructor into ListenerRegistry
	 * under that index. That registry lookup is what per-account routing uses when enableMutiused
	 * is 1, so each account needs this call before its notifications can be routed to it.
	 */
	public void setSipAccountID(int sipAccountID) {
		this.sipAccountID = sipAccountID;
		AppLog.warning("mimenia", "this.sipAccountID " + this.sipAccountID);
		AppLog.warning("mimenia", "callBack " + callBack);
		ListenerRegistry.getInstance().putListener(sipAccountID, callBack);
	}

	public int getRegState() {
		return regState;
	}

	/**
	 * The next type 1 notification overwrites whatever is set here.
	 */
	public void setRegState(int regState) {
		this.regState = regState;
	}

	public int getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(int reasonCode) {
		this.reasonCode = reasonCode;
	}

	public String getUserNum() {
		return userNum;
	}

	public void setUserNum(String userNum) {
		this.userNum = userNum;
	}

	public String getTelNum() {
		return telNum;
	}

	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}

	/**
	 * Returns the value stored by setRegistedAddress or by the last type 1 notification.
	 */
	public String getRegisteredAddress() {
		return registedAddress;
	}

	public void setRegistedAddress(String registedAddress) {
		this.registedAddress = registedAddress;
	}

	/**
	 * Only stores the listener and the context. No library is loaded and no native call is made,
	 * so one of the loaders below must run before any method that reaches native code. The
	 * listener is registered for per-account routing only when setSipAccountID is called.
	 */
	public TupCallManager(CallEventListener callBack, Context context){
		this.callBack = callBack;
		this.context = context;
		AppLog.warning("mimenia", "callBack " + this.callBack);
	}
	
	/*************************************************************
	 * initialization: load library for init
	 *************************************************************/
	
	/**
	 * UC platform
	 */
	public void loadLibForUC() {
		// Loads the libraries by name in a fixed order that ends with tup_call_service.
		// System.loadLibrary throws UnsatisfiedLinkError for a library it cannot find, which stops
		// the sequence before jniInit runs.
		System.loadLibrary("securec");
		System.loadLibrary("ipsi_osal");
		System.loadLibrary("ipsi_crypto");
        System.loadLibrary("ipsi_pse");
        System.loadLibrary("ipsi_ssl");
        System.loadLibrary("tup_os_adapter");
        System.loadLibrary("tscsvn");
        System.loadLibrary("uspsdk");
        System.loadLibrary("tup_socket");
        System.loadLibrary("tup_commonlib");
        System.loadLibrary("tup_dns");
        System.loadLibrary("tup_logone");
        System.loadLibrary("tup_publiclib");
        System.loadLibrary("tup_msg");
        System.loadLibrary("tup_xml");
        
        System.loadLibrary("HME-Audio");
        System.loadLibrary("HME-Video");
        System.loadLibrary("websockets");
        
        System.loadLibrary("tup_call_audio");
        System.loadLibrary("tup_call_video");
        System.loadLibrary("tup_call_mediaservice");
        System.loadLibrary("tup_call_bfcp");
        System.loadLibrary("tup_call_sip");
        System.loadLibrary("KMC");
        System.loadLibrary("tup_zip");
        System.loadLibrary("tup_call_service");
        
        // Initialises the JNI layer with video enabled. The result is only logged, so use
        // loadLibForUCEx when the caller needs it.
        jniInit(true);
	}

	/**
	 * @return result of the JNI initialization
	 */
	public int loadLibForUCEx() {
		// Same order as loadLibForUC without tscsvn and uspsdk. The native init result is returned
		// instead of logged.
		System.loadLibrary("securec");
		System.loadLibrary("ipsi_osal");
		System.loadLibrary("ipsi_crypto");
        System.loadLibrary("ipsi_pse");
        System.loadLibrary("ipsi_ssl");
        System.loadLibrary("tup_os_adapter");
        System.loadLibrary("tup_socket");
        System.loadLibrary("tup_commonlib");
        System.loadLibrary("tup_dns");
        System.loadLibrary("tup_logone");
        System.loadLibrary("tup_publiclib");
        System.loadLibrary("tup_msg");
        System.loadLibrary("tup_xml");
        
        System.loadLibrary("HME-Audio");
        System.loadLibrary("HME-Video");
        System.loadLibrary("websockets");
        
        System.loadLibrary("tup_call_audio");
        System.loadLibrary("tup_call_video");
        System.loadLibrary("tup_call_mediaservice");
        System.loadLibrary("tup_call_bfcp");
        System.loadLibrary("tup_call_sip");
        System.loadLibrary("KMC");
        System.loadLibrary("tup_zip");
        System.loadLibrary("tup_call_service");
        
        // getCallBackIndex returns this same native init result under the name callback index.
        int res = jniInitEx(true);
        return res;
	}
	
	/**
	 * TE platform
	 */
	public void loadLibForTE() {
		// Adds sqlite_plugin before the common libraries and two more after the call service;
		// otherwise the list matches loadLibForUC.
		System.loadLibrary("sqlite_plugin");
		System.loadLibrary("securec");
		System.loadLibrary("ipsi_osal");
		System.loadLibrary("ipsi_crypto");
        System.loadLibrary("ipsi_pse");
        System.loadLibrary("ipsi_ssl");
        System.loadLibrary("tup_os_adapter");
        System.loadLibrary("tscsvn");
        System.loadLibrary("uspsdk");
        System.loadLibrary("tup_socket");
        System.loadLibrary("tup_commonlib");
        System.loadLibrary("tup_dns");
        System.loadLibrary("tup_logone");
        System.loadLibrary("tup_publiclib");
        System.loadLibrary("tup_msg");
        System.loadLibrary("tup_xml");
        
        System.loadLibrary("HME-Audio");
        System.loadLibrary("HME-Video");
        System.loadLibrary("websockets");
        
        System.loadLibrary("tup_call_audio");
        System.loadLibrary("tup_call_video");
        System.loadLibrary("tup_call_mediaservice");
        System.loadLibrary("tup_call_bfcp");
        System.loadLibrary("tup_call_sip");
        System.loadLibrary("KMC");
        System.loadLibrary("tup_zip");
        System.loadLibrary("tup_call_service");
        
        // These two load only after tup_call_service, which is the last library the other loaders
        // need.
        System.loadLibrary("tup_cwmp_h5");
        System.loadLibrary("tup_im_json");
        
        // The result is only logged, as in loadLibForUC.
        jniInit(true);
	}

	/**
	 * @return result of the JNI initialization
	 */
	public int loadLibForTEEx() {
		// Loads the same list in the same order as loadLibForUCEx and also returns the init
		// result, so the two Ex variants do the same work in the shown code.
		System.loadLibrary("securec");
		System.loadLibrary("ipsi_osal");
		System.loadLibrary("ipsi_crypto");
        System.loadLibrary("ipsi_pse");
        System.loadLibrary("ipsi_ssl");
        System.loadLibrary("tup_os_adapter");
        System.loadLibrary("tup_socket");
        System.loadLibrary("tup_commonlib");
        System.loadLibrary("tup_dns");
        System.loadLibrary("tup_logone");
        System.loadLibrary("tup_publiclib");
        System.loadLibrary("tup_msg");
        System.loadLibrary("tup_xml");
        
        System.loadLibrary("HME-Audio");
        System.loadLibrary("HME-Video");
        System.loadLibrary("websockets");
        
        System.loadLibrary("tup_call_audio");
        System.loadLibrary("tup_call_video");
        System.loadLibrary("tup_call_mediaservice");
        System.loadLibrary("tup_call_bfcp");
        System.loadLibrary("tup_call_sip");
        System.loadLibrary("KMC");
        System.loadLibrary("tup_zip");
        System.loadLibrary("tup_call_service");
        
        int res = jniInitEx(true);
        return res;
	}
		
	/**
	 * only audio, not video
	 */
    public void loadLibOnlyAudio() {
    	// Audio-only list: the loadLibForUC list without HME-Video and tup_call_video.
    	System.loadLibrary("securec");
    	System.loadLibrary("ipsi_osal");
    	System.loadLibrary("ipsi_crypto");
    	System.loadLibrary("ipsi_pse");
    	System.loadLibrary("ipsi_ssl");
    	System.loadLibrary("tup_os_adapter");
        System.loadLibrary("tscsvn");
        System.loadLibrary("uspsdk");
        System.loadLibrary("tup_socket");
        System.loadLibrary("tup_commonlib");
        System.loadLibrary("tup_dns");
        System.loadLibrary("tup_logone");
        System.loadLibrary("tup_publiclib");
        System.loadLibrary("tup_msg");
        System.loadLibrary("tup_xml");
        
        System.loadLibrary("HME-Audio");
        System.loadLibrary("websockets");
        
        System.loadLibrary("tup_call_audio");
        System.loadLibrary("tup_call_mediaservice");
        System.loadLibrary("tup_call_bfcp");
        System.loadLibrary("tup_call_sip");
        System.loadLibrary("KMC");
        System.loadLibrary("tup_zip");
        System.loadLibrary("tup_call_service");
        
        // Cleared before init so that setAndroidObjects later skips the video module, matching the
        // false flag passed to native init.
        bEnableVideo = false;
        jniInit(false);
    }


    /**
     * Loads the full loadLibForUC list but runs no init. Pair it with getCallBackIndex, or another
     * path to native init, before using any native method.
     */
    public void onlyLoadLibForUC() {
    	System.loadLibrary("securec");
    	System.loadLibrary("ipsi_osal");
    	System.loadLibrary("ipsi_crypto");
        System.loadLibrary("ipsi_pse");
        System.loadLibrary("ipsi_ssl");
        System.loadLibrary("tup_os_adapter");
        System.loadLibrary("tscsvn");
        System.loadLibrary("uspsdk");
        System.loadLibrary("tup_socket");
        System.loadLibrary("tup_commonlib");
        System.loadLibrary("tup_dns");
        System.loadLibrary("tup_logone");
        System.loadLibrary("tup_publiclib");
        System.loadLibrary("tup_msg");
        System.loadLibrary("tup_xml");
        
        System.loadLibrary("HME-Audio");
        System.loadLibrary("HME-Video");
        System.loadLibrary("websockets");
        
        System.loadLibrary("tup_call_audio");
        System.loadLibrary("tup_call_video");
        System.loadLibrary("tup_call_mediaservice");
        System.loadLibrary("tup_call_bfcp");
        System.loadLibrary("tup_call_sip");
        System.loadLibrary("KMC");
        System.loadLibrary("tup_zip");
        System.loadLibrary("tup_call_service");     
    }

    /**
     * Loads the same list as loadLibForTEEx without running init.
     */
    public void onlyLoadLibForTE() {
		System.loadLibrary("securec");
		System.loadLibrary("ipsi_osal");
		System.loadLibrary("ipsi_crypto");
        System.loadLibrary("ipsi_pse");
        System.loadLibrary("ipsi_ssl");
        System.loadLibrary("tup_os_adapter");
        System.loadLibrary("tup_socket");
        System.loadLibrary("tup_commonlib");
        System.loadLibrary("tup_dns");
        System.loadLibrary("tup_logone");
        System.loadLibrary("tup_publiclib");
        System.loadLibrary("tup_msg");
        System.loadLibrary("tup_xml");
        
        System.loadLibrary("HME-Audio");
        System.loadLibrary("HME-Video");
        System.loadLibrary("websockets");
        
        System.loadLibrary("tup_call_audio");
        System.loadLibrary("tup_call_video");
        System.loadLibrary("tup_call_mediaservice");
        System.loadLibrary("tup_call_bfcp");
        System.loadLibrary("tup_call_sip");
        System.loadLibrary("KMC");
        System.loadLibrary("tup_zip");
        System.loadLibrary("tup_call_service");    
	}
    
    public int getCallBackIndex() {
        // Runs native init with video enabled and returns its result. It is meant to follow one of
        // the onlyLoadLib methods, and each call runs native init again.
        int callBackIndex = jniInitEx(true);
        return callBackIndex;
    }
    
	/**
	 * @return result of the JNI initialization
	 */
	public int loadLibOnlyAudioEx() {
    	// Audio-only counterpart of loadLibForUCEx: it drops HME-Video and tup_call_video and
    	// returns the init result.
    	System.loadLibrary("securec");
    	System.loadLibrary("ipsi_osal");
    	System.loadLibrary("ipsi_crypto");
    	System.loadLibrary("ipsi_pse");
    	System.loadLibrary("ipsi_ssl");
    	System.loadLibrary("tup_os_adapter");
        System.loadLibrary("tup_socket");
        System.loadLibrary("tup_commonlib");
        System.loadLibrary("tup_dns");
        System.loadLibrary("tup_logone");
        System.loadLibrary("tup_publiclib");
        System.loadLibrary("tup_msg");
        System.loadLibrary("tup_xml");
        
        System.loadLibrary("HME-Audio");
        System.loadLibrary("websockets");
        
        System.loadLibrary("tup_call_audio");
        System.loadLibrary("tup_call_mediaservice");
        System.loadLibrary("tup_call_bfcp");
        System.loadLibrary("tup_call_sip");
        System.loadLibrary("KMC");
        System.loadLibrary("tup_zip");
        System.loadLibrary("tup_call_service");
        
        // Cleared before init for the same reason as in loadLibOnlyAudio, so setAndroidObjects
        // skips the video module.
        bEnableVideo = false;
        int res = jniInitEx(false);
        return res;
	}

	/**
	 * Run after a loader. The audio device gets the context in every mode, the video module gets
	 * it only while bEnableVideo is still true, and the audio module receives the device model
	 * string from Build.MODEL.
	 */
	public void setAndroidObjects() {
		AudioDeviceAndroid.SetContext(context);
		if (true == bEnableVideo) {
			Tupmedia.getInstance().SetAndroidObjectsForVideo(context);
		}
		TupmediaAudio.getInstance().SetAndroidDeviceModel(Build.MODEL.toString());
	}

	/**
	 * Passes the enum's integer value to the video module and returns the module's result
	 * unchanged.
	 */
	public int SetSceneMode(AndroidVideoMode sceneMode) {
		return Tupmedia.getInstance().SetSceneMode(sceneMode.getValue());
	}

	public void registerReceiver() {
	}

	public void unregisterReceiver() {
	}

	/**
	 * Runs native init and logs the result, then discards it; callers that need the value use
	 * jniInitEx.
	 */
	private void jniInit(boolean enableVideo) {
		AppLog.debug("mimenia", "init res " + tupJniInitEx(enableVideo));
	}

	private int jniInitEx(boolean enableVideo) {
		return tupJniInitEx(enableVideo);
	}

	/**
	 * Both uninit helpers pass the current sipAccountID as the native callback index. The value
	 * used is the one from the last registration or setSipAccountID.
	 */
	private void jniUninit() {
		tupJniUninitEx(sipAccountID);
	}

	private void jniUninitEx() {
		tupJniUninitEx(sipAccountID);
	}
	
	/**************************************************************************************************************************
	 * native method to JNI layer
	 **************************************************************************************************************************/
	/**
	 * init
	 */
	private native void tupJniInit();
	
	/**
	 * This flag decides whether native init includes video; the audio-only loaders pass false and
	 * all the others pass true.
	 */
	private native int tupJniInitEx(boolean bEnableVideo);
	
	private native void tupJniUninit();
	
	private native void tupJniUninitEx(int CallBackIndex); 
	
	private native int tupCallInit();
	
	private native int tupCallUninit();
		
	/**
	 * account management
	 */
	private native int tupCallRegisterForAccount(int index);
	
	/**
	 * Takes the server first, so callRegister reorders its own arguments to fit.
	 */
	private native int tupCallRegister(String server, String userName, String password);

	private native int tupCallDeregister(int accountId);
	
	private native int tupCallStopRefreshRegister(int accountId);
	
	private native int tupCallStartRefreshRegister(int accountId);
	
	private native int tupCallRegisterNotifyForAccount(int index);
	
	private native void tupDeregisterNotify(int index);
	
	private native int tupGetAccIndexByCallId(int callId);
	
	/**
	 * call management
	 */
	private native int tupStartCall(int accountIndex, String callee, int mediaTpye);
	
	/**
	 * Starts a call on an id made earlier by tupCreateCallID. makeCallByCallID treats a result of
	 * 0 from it as success.
	 */
	private native int tupStartCallByCallID(int CallID, String callee, int mediaTpye);
	
	private native int tupStartCallEx(String callee_a, String callee_b);
	
	/**
	 * Declared with two conference id strings; the public wrappers fill them from pathNumber and
	 * accessCode in that order.
	 */
	private native int tupServerConfAccessReservedConfEx(int accountIndex, String confId, String confID, String callee, int mediaTpye, String confPassword);
	
	private native int tupStartAnonymousCall(int type, String strNumber);
	
	private native int tupSetCalleeW3Account(int accountIndex, String w3String);
	
	private native int tupSetMboileVideoOrient(int accountId, int callId, String android_info);
	
	/**
	 * Returns a new call id for the account; createCallID treats 0 as failure.
	 */
	private native int tupCreateCallID(int accountIndex);
	
	private native int tupStartAnonmousCall(String phoneNum);
	
	private native int tupGroupPickUp(int accountIndex, int CallId);
	
	private native int tupPointPickUp(int accountIndex, int CallId, String pickupNum);
	
	private native int tupGetCallAccountIsIdle(int accountId);
	
	private native int tupGetCallBasicIsIdle();
	
	private native int tupConsultTransfer(int consultId, int firstId);
	
	private native int tupServerconfTransfertoConfEx(int callID,int ConfId);
	
	private native int tupSetVideoEncLinkedInfo(int actID, int callId, int width, int height, int frame, String key);
	
	private native int tupSetDataTmmbr(int callId, int tmmbr); 
	
	private native int tupCallInitForMultiuser();
	
	private native int tupSetAudioDeviceName(String pszName); 
	
	private native void tupLogStart(int uiLevel, int uiMaxPkgNum, int uiMaxPkgSize, String pathname);
	
	private native int tupLogSetParams(int level, int pkgNum, int pkgSize, String path);
	
	private native void tupHmeLogInfo(int levelInfo, int seq, int callId, int output);
	
	private native int tupHmeSetLogParams(int level, int maxSize, int maxPkgCount, int maxLogTotalSize);
	
	private native void tupLogStop();
	
	private native int tupEnableIpAddrCall();
	private native int tupdisableIpAddrCall();
	
	private native int tupSwitchChannel(int actID, int typeId, int callId);
	
	private native int tupCallGetNoUseAccountId(int Conference_id, int account_callIndex);
	
	private native int tupCallSetAccountIdEnable(int Conference_id, int ConferenceacCountId, int account_callIndex);

	/**
	 * Receives the routing flag that callSetEnableMutiused also keeps in enableMutiused.
	 */
	private native int tupCallSetEnableMutiused(int i);
	
	private native int tupCallReleaseAccountById(int Conference_id, int ConferenceacCountId);
	
	private native int tupReleaseLicense();
	
	private native int tupGetLicenseType();
	
	private native int tupApplyLicense();

	/**
	 * The five tupSetCfg natives share one shape: account index, numeric config ID, and the value
	 * as a string. The setCfg methods treat a return of 1 as failure and only log it.
	 */
	private native int tupSetCfgMedia(int index, int ID, String value);
	
	private native int tupSetCfgSIP(int index, int ID, String value);	
	
	private native int tupSetCfgAccount(int index, int ID, String value);
	
	private native int tupSetCfgAudioVideo(int index, int ID, String value);	

	private native int tupSetCfgBFCP(int index, int ID, String value);
	
	private native int tupSetIPTservice(int index, String IPTservice);
	
	private native int tupSetLicenseManageParam(String param);
	
	private native int tupSwitchHeartBeat(int accountId);
	
	private native int tupCallStopLocalServer();
	
	private native int tupSwitchSendSipMsg(int accountId);
	
	
	/**********************************************************************************************************************
	 * audio and video data management
	 **********************************************************************************************************************/
	private native int tupMediaStartRecord(int recordHandle, String fileName, int MaxRecordTime);
	private native int tupMediaStopRecord(int recordHandle);
	private native int tupMediaStartPlay(int recordHandle, String fileName);
	
	private native int tupMediaStartPlayEx(int recordHandle, int MipInfo, String fileName);
	private native int tupMediaStartPlayExForAccountId(int accountId, int recordHandle, int MipInfo, String fileName);
	private native int tupMediaStopPlay(int recordHandle);
	
	private native int tupMediaGetSpeakLevel();
	
	/**
	 * Returns the device list as an XML string. tupGetDevices treats an empty string as no
	 * devices.
	 */
	private native String tupMediaGetDevices(int accountId, int type);
	private native int tupMediaSetMicVolume(int type, int volume);
	private native int tupMediaGetMicLevel();

	private native int tupMediaGetSpeakVolume();
	private native int tupMediaSetSpeakVolume(int type, int volume);
	private native int tupMediaSetAudioOutdev(int DeviceNum);
	private native int tupMediaSetAudioIndev(int DeviceNum);
	private native int tupMediaSetMicIndex(int Accout_id, int DeiceIndex);
	private native int tupMediaSetSpeakIndex(int Accout_id, int DeiceIndex);
	private native int tupMediaSetVideoIndex(int Accout_id, int DeiceIndex);
	private native String tupMediaGetHdaccelerate(int accountId); 
	private native int tupSetVideoWindow(int mimenia_video_type, int CamerapaID, int displayType, int DisplayRotation);
	private native int tupSetVideoCaptureFile(int device,String picpath); 
	private native int tupCreateVideoWindow(int nDisplayRotation, int nCaptureRotation, int nHdEnable);
	private native int tupUpdateVideoWindow( int Extend, int Direction,int sxpoint);
	/**
	 * Takes a serialized window description; updateVideoWindow fills it from
	 * VideoWindowInfo.toString().
	 */
	private native int tupUpdateVideoWindowWithFull(String xml, int CallId);
	private native int tupOpenPreview(int nDeviceID, int nFrameRate);
	private native int tupOpenPreviewForAccountId(int accountId, int nDeviceID, int nFrameRate);
	private native int tupClosePreview();
	private native int tupSetMobileAudioRoute(int accountId, int isSpeakOn);
	private native int tupSetMobileEnableAudioRoute(int isMobileEnableRoute);
	private native int tupGetMobileAudioRoute();
	
	/********************************--启动停止数据层--********************************/
	private native int tupStopData(int nHandle);
	private native int tupStartData(int nCallID);
	
	private native int tupSetCallCapability(int callIndex, int callId, int shareWay, String capability);
	private native int tupCallReinvite(int callid);
		
	private native int tupChangeRegisterPassword(String Switch);
	
	private native int tupVideoControl(String xml);
	
	private native int tupDataControl(String xml);
	
    /******************************************************************************************************
     * invoked from mobile to uc
     ******************************************************************************************************/
	/**
	 * @param level: log level
	 * @param size: log output size
	 * @param count: log files count
	 * @param logPath: Log storage path
	 */
	public void logStart(int level, int size, int count, String logPath) {
		// tupLogStart takes the package count before the package size, so count and size are
		// passed here in that swapped order.
		AppLog.verbose("mimenia", "call service log start path:" + logPath);
		tupLogStart(level, count, size, logPath);
	}

	/**
	 * init
	 */
	public int callInit() {
		// Must run after a loader has initialised JNI; returns the native result unchanged.
		return tupCallInit();
	}

	public int callUninit() {
		return tupCallUninit();
	}
	
	public int GetAccountIndexByCallId(int nCallID){
		return tupGetAccIndexByCallId(nCallID);
	}
	
	public void logSetParams(int level, int maxPkgNum, int maxPkgSize, String path) {
		// The native result is logged and not returned, so callers cannot check it.
		AppLog.verbose("mimenia", "call service log set params :"
		        + tupLogSetParams(level, maxPkgNum, maxPkgSize, path));
	}

	public void hmeLogInfo(int type, int level, int pktNum, int pktSize) {
		// Arguments go through positionally to native parameters declared levelInfo, seq, callId
		// and output.
		tupHmeLogInfo(type, level, pktNum, pktSize);
	}
	
	public void hmeSetLogParams(int level, int type, int pktNum, int pktSize) {
		// The native result is only logged. The four arguments pass positionally in the order
		// given.
		AppLog.verbose("mimenia", "hmeSetLogParams ret:" + tupHmeSetLogParams(level, type, pktNum, pktSize));
	}

	/**
	 * Stop log
	 */
	public void logStop() {
		AppLog.verbose("mimenia", "call service log stop");
		tupLogStop();
	}

	public int callRegister(String userName, String password, String ipAddress) {
		// Reorders the arguments into the native order: server address, user name, password.
		return tupCallRegister(ipAddress, userName, password);
	}

	public int callRegisterForAccount(int sipAccountID) {
		// Uses the argument, not the field; the field sipAccountID is left unchanged.
		return tupCallRegisterForAccount(sipAccountID);
	}

	public int callDeregister() {
		// Uses the field, so it acts on the account last set by setSipAccountID or by a type 1
		// notification; the two refresh methods below do the same.
		return tupCallDeregister(sipAccountID);
	}
	
	public int callStopRefreshRegister(){
		return tupCallStopRefreshRegister(sipAccountID);
	}
	
	public int callStartRefreshRegister(){
		return tupCallStartRefreshRegister(sipAccountID);
	}

	public int callStopLocalServer(){
		return tupCallStopLocalServer();
	}

	//create call id, then make call by this interface
	public int createCallID() {
		AppLog.verbose("mimenia", "this.sipAccountID " + sipAccountID);
		// A native id of 0 means failure and is turned into -1. Otherwise the id is kept in callId
		// and a placeholder TupCall is stored, which makeCallByCallID requires. Example: native
		// returns 9, so callId becomes 9 and callMap gains key 9.
		callId = tupCreateCallID(sipAccountID);
		if (0 == callId) {
			return -1;
		} else {
			TupCall tempCall = new TupCall(callId, 0);
			callMap.put(callId, tempCall);
			return callId;
		}
	}

	public int setAudioPlayfileAdditioninfo(int nHandle) {
		String android_info = TupXmlBuilder.audioPlayFileXml(nHandle);
		// Sends the XML as audio/video config ID 61 for the current account and returns the native
		// result.
		int res = tupSetCfgAudioVideo(sipAccountID, 61, android_info);
		return res;
	}

	public TupCall makeCall(String phoneNumber) {
		AppLog.verbose("mimenia", "this.sipAccountID " + sipAccountID);
		// Here a native result of 0 means the call could not start; any other value is the new
		// call id.
		callId = tupStartCall(sipAccountID, phoneNumber, 0);
		if (0 != callId) {
			// The second argument matches the media type passed to native: the audio start methods
			// use 0 and the video ones use 1.
			TupCall tempCall = new TupCall(callId, 0);
			tempCall.setCaller(true);
			tempCall.setNormalCall(true);
			tempCall.setToNumber(phoneNumber);
			// Stored so that later notifications with this id merge their data into this same
			// object instead of creating a new one.
			callMap.put(callId, tempCall);
			return tempCall;
		} else {
			return null;
		}
	}
	
	public TupCall makeCallByCallID(String phoneNumber) {
		AppLog.verbose("mimenia", "this.sipAccountID " + sipAccountID);
		// The reverse of makeCall: here a native result of 0 means success and anything else
		// returns null. It starts the call whose id createCallID left in callId.
		if (0 != tupStartCallByCallID(callId, phoneNumber, 0)) {
			return null;
		}
		
		// Needs the placeholder from createCallID; without it, null is returned even though the
		// native start already succeeded.
		if (null == callMap.get(callId)) {
			 return null;
		}
		
		// A fresh TupCall replaces the placeholder, so any data put on the placeholder in between
		// is dropped. Example: createCallID gives 9; this call returns a new TupCall(9, 0) and
		// callMap[9] now points to it.
		TupCall tempCall = new TupCall(callId, 0);
		tempCall.setCaller(true);
		tempCall.setNormalCall(true);
		tempCall.setToNumber(phoneNumber);
		callMap.put(callId, tempCall);
		return tempCall;
	}

	public int startAnonmousCall(String phoneNumber){
		// Null or empty numbers are refused with -1 before any native call.
		if (null == phoneNumber || phoneNumber.equals(""))
		{
			AppLog.error("mimenia", "toNumber wrong");
			return -1;
		}
		
		// Returns the call id rather than a TupCall, unlike the other start methods. A native
		// result of 0 also maps to -1.
		callId = tupStartAnonmousCall(phoneNumber);
		if (0 != callId) {
			TupCall tempCall = new TupCall(callId, 0);
			tempCall.setCaller(true);
			tempCall.setNormalCall(true);
			tempCall.setToNumber(phoneNumber);
			callMap.put(callId, tempCall);
			return callId;
		} else {
			return -1;
		}
	}
	
	public TupCall StartAnonymousVideoCall(String callNum) {
		// Passes type 1 to the native anonymous start and stores the call with media type 1.
		// Unlike startAnonmousCall, this method has no input check.
		callId = tupStartAnonymousCall(1, callNum);
		if (0 != callId) {
			TupCall tempCall = new TupCall(callId, 1);
			tempCall.setCaller(true);
			tempCall.setNormalCall(true);
			tempCall.setToNumber(callNum);
			callMap.put(callId, tempCall);
			return tempCall;
		} else {
			return null;
		}
	}

	public TupCall makeVideoCall(String address) {
		AppLog.verbose("mimenia", "video call this.sipAccountID " + sipAccountID);
		// Same as makeCall, with media type 1 used for both the native start and the stored
		// TupCall.
		callId = tupStartCall(sipAccountID, address, 1);
		if (0 != callId) {
			TupCall tempCall = new TupCall(callId, 1);
			tempCall.setCaller(true);
			tempCall.setNormalCall(true);
			tempCall.setToNumber(address);
			callMap.put(callId, tempCall);
			return tempCall;
		} else {
			return null;
		}
	}

	/**
	 * @param from_a
	 * @param to_b
	 * @return the new call, or null if it could not be started
	 */
	public TupCall makeCtdCall(String from_a, String to_b) {
		// Not tied to sipAccountID, since the native start takes only the two numbers. The call is
		// marked as not normal, and only to_b is recorded; from_a is not stored on the TupCall.
		callId = tupStartCallEx(from_a, to_b);
		if (0 != callId) {
			TupCall tempCall = new TupCall(callId, 0);
			tempCall.setCaller(true);
			tempCall.setNormalCall(false);
			tempCall.setToNumber(to_b);
			callMap.put(callId, tempCall);
			return tempCall;
		} else {
			return null;
		}
	}

	/**
	 * make access reserved conference call
	 * @param accountId
	 * @param pathNumber
	 * @param accessCode
	 * @return the new call, or null if it could not be started
	 */
	public TupCall makeAccessReservedConfCall(int accountId, String pathNumber, String accessCode, String callerId) {
		// Uses the accountId argument instead of sipAccountID. It fixes the last two native
		// arguments to 0 and an empty string, and records accessCode as the dialled number.
		callId = tupServerConfAccessReservedConfEx(accountId, pathNumber, accessCode, callerId, 0, "");
		if (0 != callId) {
			TupCall tempCall = new TupCall(callId, 0);
			tempCall.setCaller(true);
			tempCall.setNormalCall(true);
			tempCall.setToNumber(accessCode);
			callMap.put(callId, tempCall);
			return tempCall;
		} else {
			return null;
		}
	}
	public TupCall makeAccessReservedConfCallEx(int accountId, String pathNumber, String accessCode, String callerId, int isEncrypt, String conferenceType) {
		// Same as makeAccessReservedConfCall, except that isEncrypt and conferenceType fill the
		// last two native parameters, declared mediaTpye and confPassword.
		callId = tupServerConfAccessReservedConfEx(accountId, pathNumber, accessCode, callerId, isEncrypt, conferenceType);
		if (0 != callId) {
			TupCall tempCall = new TupCall(callId, 0);
			tempCall.setCaller(true);
			tempCall.setNormalCall(true);
			tempCall.setToNumber(accessCode);
			callMap.put(callId, tempCall);
			return tempCall;
		} else {
			return null;
		}
	}

	public int accessReservedConfDirectly(int sipAccountId, int confType, String confAccessCode, String confId, String caller, int hostOrGuest, String presetMsg) {
		return 0;	
	}

	public int setMboileVideoOrient(int accountId, int callId, int orientType, int width, int height, int orientDegree) {
		// Packs the four orientation values into XML and sends them for the given account and
		// call, not for sipAccountID.
		String android_info = TupXmlBuilder.videoOrientXml(orientType, width, height, orientDegree);
		int res = tupSetMboileVideoOrient(accountId, callId, android_info);
		return res;
	}

	public int setCalleeW3Account(int accountId, String w3Account){
		return tupSetCalleeW3Account(accountId, w3Account);
	}

	/**
	 * @param mediaType
	 * @param rotation
	 */
	public int createVideoWindow(int mediaType, int rotation) {
		// Forwards with the hardware flag 0. mediaType and rotation fill the native display and
		// capture rotation parameters, in that order.
		int res = tupCreateVideoWindow(mediaType, rotation, 0);
		return res;
	}

	public int createVideoWindow(int mediaType, int rotation, int hwCodeEnable) {
		int res = tupCreateVideoWindow(mediaType, rotation, hwCodeEnable);
		return res;
	}
	/**
	 * @param isLocal
	 * @param width
	 * @param height
	 */
	public int updateVideoWindow(int isLocal,int width, int height) {
		// The arguments fill the native Extend, Direction and sxpoint parameters in that order.
		int res = tupUpdateVideoWindow(isLocal,width,height);
		return res;
	}

	public int updateVideoWindow(VideoWindowInfo windinfo, int cnt) {
		AppLog.debug("mimenia", "updateVideoWindow in");
		// The window info is passed in its toString form, and cnt goes into the native CallId
		// parameter.
		int res = tupUpdateVideoWindowWithFull(windinfo.toString(), cnt);
		return res;
	}

	
	/**
	 * @param videoWndType
	 * @param terminalWidth
	 * @param terminalHeight
	 * @param screenRotation
	 */
	public int setVideoWindow(int videoWndType, int terminalWidth,
			int terminalHeight, int screenRotation) {
		// Logs terminalWidth under the label index. The four values go positionally to the native
		// window call.
		AppLog.debug("mimenia", "dev setVideoWindow videoWndType:" + videoWndType + "index: " + terminalWidth);
		int res = tupSetVideoWindow(videoWndType, terminalWidth, terminalHeight, screenRotation);
		return res;
	}
	
	/***
	 * @param deviceId
	 * @param fps
	 */
	public int openPreview(int deviceId, int fps) {
		// Opens the preview without an account; openPreviewForAccountId below takes one.
		int res = tupOpenPreview(deviceId, fps);
		return res;
	}

	/**
	 * @param accountId
	 * @param deviceId
	 * @param fps
	 */
	public int openPreviewForAccountId(int accountId, int deviceId, int fps) {
		// Same as openPreview, but tied to the given account index rather than to sipAccountID.
		int res = tupOpenPreviewForAccountId(accountId, deviceId, fps);
		return res;
	}

	public int closePreview() {
		int res = tupClosePreview();
		return res;
	}

	/**
	 * @param type : device type
	 * @param volume : The adjusted speaker volume
	 */
	public int mediaSetSpeakVolume(int type, int volume) {
		int res = tupMediaSetSpeakVolume(type, volume);
		return res;
	}

	/**
	 * @return Playout volume
	 */
	public int mediaGetSpeakVolume() {
		int res = tupMediaGetSpeakVolume();
		return res;
	}

	/**
	 * @param type : device type
	 * @param level
	 */
	public int mediaSetMicVolume(int type, int level) {
		int res = tupMediaSetMicVolume(type, level);
		return res;
	}

	/**
	 * @return Microphone volume
	 */
	public int mediaGetMicLevel() {
		int res = tupMediaGetMicLevel();
		return res;
	}

	/**
	 * @return Speaker volume
	 */
	public int mediaGetSpeakLevel() {
		int res = tupMediaGetSpeakLevel();
		return res;
	}

	/**
	 * @param accountIndex
	 */
	public int callGetAccountIsIdle(int accountIndex) {
		// Passes the account index given by the caller, not sipAccountID.
		int res = tupGetCallAccountIsIdle(accountIndex);
		return res;
	}

	public int CallGetBasicIsIdle() {
		int res = tupGetCallBasicIsIdle();
		return res;
	}

	public int mediaSetAudioOutdev(int DeviceNum) {
		int res = tupMediaSetAudioOutdev(DeviceNum);
		return res;
	}

	/**
	 * @param deviceNumber: Specify the audio device index
	 */
	public int mediaSetAudioIndev(int deviceNumber) {
		int res = tupMediaSetAudioIndev(deviceNumber);
		return res;
	}

	/**
	 * @param IPlayHandle
	 * @param tempFileName
	 */
	public int mediaStartplay(int IPlayHandle, String tempFileName) {
		int res = tupMediaStartPlay(IPlayHandle, tempFileName);
		return res;
	}

	/**
	 * @param IPlayHandle
	 * @param MediaInfo
	 * @param tempFileName
	 */
	public int mediaStartplayEx(int IPlayHandle, int MediaInfo, String tempFileName) {
		int res = tupMediaStartPlayEx(IPlayHandle, MediaInfo, tempFileName);
		return res;
	}

	/**
	 * @param accountId
	 * @param IPlayHandle
	 * @param MediaInfo
	 * @param tempFileName
	 */
	public int mediaStartplayExForAccountID(int accountId, int IPlayHandle, int MediaInfo, String tempFileName) {
		int res = tupMediaStartPlayExForAccountId(accountId, IPlayHandle, MediaInfo, tempFileName);
		return res;
	}

	/**
	 * @param IPlayHandle
	 */
	public int mediaStopplay(int IPlayHandle) {
		int res = tupMediaStopPlay(IPlayHandle);
		return res;
	}
	
	/**
	 * @param DeiceIndex
	 */
	public int mediaSetMicIndex(int DeiceIndex){
		// The device index applies to the account in sipAccountID; the speaker and video index
		// setters below do the same.
		int res = tupMediaSetMicIndex(sipAccountID, DeiceIndex);
		return res;
	}
	
	/**
	 * @param DeiceIndex
	 */
	public int mediaSetSpeakIndex(int DeiceIndex){
		int res = tupMediaSetSpeakIndex(sipAccountID, DeiceIndex);
		return res;
	}
	
	/**
	 * @param Devindex
	 */
	public int mediaSetVideoIndex(int Devindex){
		int res = tupMediaSetVideoIndex(sipAccountID, Devindex);
		return res;
	}
	
	/**
	 * @param Device
	 * @param OpenClose
	 * @param paValue
	 */
	public int vedioControl(int Device, int OpenClose, int paValue){
		// TupXmlBuilder wraps the three values into XML before the native call.
		String android_info = TupXmlBuilder.videoControlXml(Device,OpenClose,paValue);
		int res = tupVideoControl(android_info);
		return res;
	}
	
	/**
	 * @param Device
	 * @param Cntrl
	 * @param paValue
	 */
	public int dataControl(int Device, int Cntrl, int paValue){
		// Same XML packing as vedioControl, sent to the data control entry point.
		String android_info = TupXmlBuilder.dataControlXml(Device,Cntrl,paValue);
		int res = tupDataControl(android_info);
		return res;
	}
	
	/**
	 * @param isSpeakOn
	 */
	public int setMobileAudioRoute(int isSpeakOn){		
		// Applies to sipAccountID; the getter below takes no account.
		int res = tupSetMobileAudioRoute(sipAccountID, isSpeakOn);
		return res;
	}
	
	public int getMobileAudioRoute(){	
		int res = tupGetMobileAudioRoute();
		return res;
	}
	
	/**
	 * @param isMobileEnableRoute
	 */
	public int SetMobileEnableAudioRoute(int isMobileEnableRoute){		
		int res = tupSetMobileEnableAudioRoute(isMobileEnableRoute);
		return res;
	}
	
	public int mediaStartRecord(int localNum, String remoteNum, int isAutoAnswer) {
		// The values pass positionally into the native record handle, file name and maximum record
		// time parameters.
		int res = tupMediaStartRecord(localNum, remoteNum, isAutoAnswer);
		return res;
	}

	public int setCallDirCapability(int sendDirCapability, int recvDirCapability, int operationDirFlag, CallCfgSnapshot callCfgSnapshot) {
		// The snapshot's toString becomes the capability string. The three ints fill the native
		// callIndex, callId and shareWay parameters in order.
		String android_info = callCfgSnapshot.toString();
		int res = tupSetCallCapability(sendDirCapability, recvDirCapability, operationDirFlag, android_info);
		return res;
	}

	public int callReinvite(int iCallId) {
		int res = tupCallReinvite(iCallId);
		return res;
	}
	
	public int switchChannel(int nAccId, int nCallId, int nChannelCount) {
		int res = tupSwitchChannel(nAccId, nCallId, nChannelCount);
		return res;
	}

	public int callGetNoUseAccountId(int conf_id, int callType) {
		// Logs conf_id and callType under other labels before the native lookup.
		AppLog.debug("mimenia", "ProtocolType is " + conf_id);
		AppLog.debug("mimenia", "cbIndex is " + callType);
		int res = tupCallGetNoUseAccountId(conf_id, callType);
		return res;
	}

	/**
	 * for multiuser
	 * @param conf_id 
	 * @param conf_account_id
	 * @param callType
	 */
    public int callSetAccountIdEnable(int conf_id, int conf_account_id, int callType) {
		AppLog.debug("mimenia", "ProtocolType is " + conf_id);
		AppLog.debug("mimenia", "accountid is " + conf_account_id);
		AppLog.debug("mimenia", "cbIndex is " + callType);
        int res = tupCallSetAccountIdEnable(conf_id, conf_account_id, callType);
        return res;
    }

    /**
     * @param onlyApplyCallBack: 1 dispatches notifications to the listener of each account
     */
    public int callSetEnableMutiused(int onlyApplyCallBack){
    	// Stored before the native call, so notification routing changes even when the native side
    	// reports an error. Only 1 selects per-account listeners.
    	enableMutiused = onlyApplyCallBack;
    	int res = tupCallSetEnableMutiused(onlyApplyCallBack);
    	return res;
    }

    /**
     * @param Conference_id
     * @param ConferenceacCountId
     */
    public int callReleaseAccountById(int Conference_id, int ConferenceacCountId) {
    	int res = tupCallReleaseAccountById(Conference_id, ConferenceacCountId);
        return res;
    }

	public int mediaStopRecord(int handle) {
	    return tupMediaStopRecord(handle);
	}

	/**
	 * get the devices list
	 * @param type: device type
	 * @return the devices, or null if there are none
	 */
	public List<CameraInfo> tupGetDevices(int type) {
		// Asks native for the device XML of the current account and the given device type.
		String xmlStr =  tupMediaGetDevices(sipAccountID, type);
		// An empty string means no devices: null is returned and the cached list stays as it was.
		if (!xmlStr.equals("")){
			//xml to list
			tupDevices = TupXmlCodec.parseCameraList(xmlStr); 
			return tupDevices;
		} else {
			AppLog.verbose("mimenia", "no tupDevice");
			return null;
		}
	}
	
	public int enableIpAddrCall() {
		int res = tupEnableIpAddrCall();
		return res;
	}
	
	public int disableIpAddrCall() {
		int res = tupdisableIpAddrCall();
		return res;
	}
	
	/**
	 * xml to Flag
	 * @return CallCfgFlags: Hdaccelerate flags
	 */
	public CallCfgFlags getHdaccelerate(){
		// The new CallCfgFlags is replaced by the parser result, so the caller gets whatever
		// parseHdInfo returns.
		CallCfgFlags flags = new CallCfgFlags();
		String hdInfo = tupMediaGetHdaccelerate(sipAccountID);	
		flags = TupXmlCodec.parseHdInfo(hdInfo);
		return flags;
	}

	public int changeRegisterPassword(DataConfNotifier notifyCb) {
		// The notifier's toString is sent as the single native argument.
		String xmlStr = notifyCb.toString();
		int res = tupChangeRegisterPassword(xmlStr); 
		return res;
	}
	
	public int setLicenseManageParam(CallCfgLegacy aindex) {
		// Sends the object's toString form.
		return tupSetLicenseManageParam(aindex.toString()); 
	}
	
	public int GetLicenseType() {
		return tupGetLicenseType();
	}
	
	public int ApplyLicense() {
		return tupApplyLicense();
	}
	
	public int ReleaseLicense() {
		return tupReleaseLicense();
	}
	
	public int groupPickUp(int accountId, int callId){
		return tupGroupPickUp(accountId, callId);
	}
	
	public int pointPickUp(int accountId, int callId, String callee){
		return tupPointPickUp(accountId, callId, callee);
	}
	
	public int consultTransfer(int callId, int transferToCaller){
		// callId goes into the native consultId parameter and transferToCaller into firstId.
		return tupConsultTransfer(callId, transferToCaller);
	}
	
	public int serverconfTransfertoConfEx(int callId, int callId_b){
		return tupServerconfTransfertoConfEx(callId, callId_b);
	}
	
	public int setVideoEncLinkedInfo(int accountId, int callId, int width, int height, int frame, String key){
		return tupSetVideoEncLinkedInfo(accountId, callId, width, height, frame, key);
	}
	
	public int setDataTmmbr(int nCallID, int nTmmbr){
		return tupSetDataTmmbr(nCallID, nTmmbr);
	}
	
	public int callInitForMultiuser(){
		return tupCallInitForMultiuser();
	}
	
	public int setAudioDeviceName(String deviceName){
		return tupSetAudioDeviceName(deviceName);
	}
	
	
	public int callRegisterNotifyForAccount(int aindex){
		return tupCallRegisterNotifyForAccount(aindex);
	}
	
	public void callDeregisterNotifyForAccount(int aindex){
		tupDeregisterNotify(aindex);
	}
	
	/**************************************************************************************************************************
	 * callback
	 **************************************************************************************************************************/
	
	/**
	 * @param notifyType: callback type
	 * @param callBackValue: xml value to be parsed
	 * 
	 */
	public void processNotifyCallback(int notifyType, String callBackValue) {
		// Each case reads only the tags it needs from callBackValue through TupXmlCodec. Each read
		// carries its own default when a tag cannot be used: -1 for integers, -1.0 for floats and
		// an empty string for text.
		CallEventInfo regInfo;

		// An exception in any case, such as a missing listener or a null call, is caught at the
		// end and printed. That case stops where it failed, and the method returns normally.
		try {
			AppLog.warning("mimenia", 
					"msgType = " + notifyType);
			// Types without a case reach default and are dropped without a log.
			switch (notifyType) {
			case 1: {

				// Registration result. When parsing succeeds, its six values replace the manager's
				// registration state before any listener runs, so sipAccountID now points to the
				// reported account for all later account-scoped calls.
				regInfo =  TupXmlCodec.parseRegInfo(callBackValue);
				AppLog.warning("mimenia", "regiter result!");
				if (regInfo != null) {
					sipAccountID = regInfo.getSipAccountId();
					regState = regInfo.getRegState();
					reasonCode = regInfo.getReasonCode();
					userNum = regInfo.getUserNum();
					telNum = regInfo.getTelNum();
					registedAddress = regInfo.getRegisteredAddress();
					AppLog.warning("mimenia", "regiter result![" + regState + "]"); 
					// Per-account routing: when enableMutiused is 1, the listener is looked up by
					// the account id just parsed, so it must have been put in ListenerRegistry
					// under that id beforehand. Otherwise the constructor's listener is called.
					if(enableMutiused == 1){
						ListenerRegistry.getInstance().getListener(sipAccountID).onCallInfoReceived(regInfo);
					}else{
						callBack.onCallInfoReceived(regInfo);
					}					
				}
			}
			break;
			case 2: {
				// Call start result. Example: the payload
				// <callId>12</callId><startResult>0</startResult> gives callId 12 and startResult
				// 0; a missing tag gives -1.
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				int startResult = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<startResult>", "</startResult>", ""), -1);
				// Reuses the stored call when there is one. Otherwise a new TupCall with media
				// type 0 is created and stored so that later notifications find it.
				TupCall realCall_temp = callMap.get(callId);
				if (realCall_temp != null) {
					realCall = realCall_temp;
					realCall.setStartCallResult(startResult);
				} else {
					realCall = new TupCall(callId, 0);
					realCall.setStartCallResult(startResult);
					callMap.put(callId, realCall);
				}
				
				if(enableMutiused == 1){
					// The routing account comes from asking the native layer which account owns
					// this call id, not from the payload.
					ListenerRegistry.getInstance().getListener(GetAccountIndexByCallId(callId)).onCallHold(realCall);
				}else{
					callBack.onCallHold(realCall);
				}
			}
			break;
			case 3:
			    // Parses a full call description. On success it is marked incoming, its number is
			    // copied into fromNumber, and it replaces any stored call with the same id. If
			    // parsing fails, nothing is stored and no listener is called.
			    TupCall tempCall = TupXmlCodec.parseTupCall(callBackValue);
				if (null != tempCall)
			    {
			        realCall = tempCall;
			        realCall.setCaller(false);
			        realCall.setFromNumber(tempCall.getTelNumber());
			        callMap.put(realCall.getCallId(), realCall);
			        
					if(enableMutiused == 1){
						// Routed by the account id carried on the parsed call.
						ListenerRegistry.getInstance().getListener(realCall.getSipAccountID()).onCallUpdated(realCall);
					}else{
						callBack.onCallUpdated(realCall);
					}					
			    }
				break;
			case 4: {
			    // setRealCallData merges the payload into the stored call, or stores it as new. If
			    // parsing fails, realCall keeps the call from an earlier notification, and that
			    // older call is what the listener receives.
			    tempCall = setRealCallData(callBackValue);
				if (tempCall != null ){
					realCall = tempCall;
					
				}	

				if(enableMutiused == 1){
					ListenerRegistry.getInstance().getListener(realCall.getSipAccountID()).onCallTransferred(realCall);
				}else{
					callBack.onCallTransferred(realCall);
				}

			}
			break;
			case 5: {
			    // Same merge-and-notify pattern as type 4, ending in onCallHeldState.
			    tempCall = setRealCallData(callBackValue);
				if (tempCall != null ){
					realCall = tempCall;
				} 

				if(enableMutiused == 1){
					ListenerRegistry.getInstance().getListener(realCall.getSipAccountID()).onCallHeldState(realCall);
				}else{
					callBack.onCallHeldState(realCall);
				}

			}
			break;
			case 6: {
				// Same merge pattern as type 4, ending in onCallResumed.
				tempCall = setRealCallData(callBackValue);
				if (tempCall != null ){
					realCall = tempCall;
				}
				
				if(enableMutiused == 1){
					ListenerRegistry.getInstance().getListener(realCall.getSipAccountID()).onCallResumed(realCall);
				}else{
					callBack.onCallResumed(realCall);
				}

			}
			break;
			case 7: {
				// Same merge pattern as type 4, ending in onCallMuted.
				tempCall = setRealCallData(callBackValue);
				if (tempCall != null ){
					realCall = tempCall;
				}

				if(enableMutiused == 1){
					ListenerRegistry.getInstance().getListener(realCall.getSipAccountID()).onCallMuted(realCall);
				}else{
					callBack.onCallMuted(realCall);
				}

			}
			break;
			case 8: {
				tempCall = setRealCallData(callBackValue);
				if (tempCall != null ){
					realCall = tempCall;
				}
			
				// Unlike the other merge cases, this removes the call from callMap after merging.
				// A later merge notification for this id will be stored as a new call by
				// setRealCallData, and the lookup-only cases will not find it.
				callMap.remove(realCall.getCallId());
				
				if(enableMutiused == 1){
					ListenerRegistry.getInstance().getListener(realCall.getSipAccountID()).onCallUnmuted(realCall);
				}else{
					callBack.onCallUnmuted(realCall);
				}

			}
			break;
			case 9: {
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				// Lookup only: an unknown id is logged, and realCall keeps the previous call,
				// which the listener then receives.
				TupCall realCall_ = callMap.get(callId);
				if (realCall_ != null) {
				    realCall = realCall_;
				} else {
					AppLog.error("mimenia", "callMap.get(" + callId + ") is null");
				}
				
				if(enableMutiused == 1){
					ListenerRegistry.getInstance().getListener(realCall.getSipAccountID()).onCallVideoStarted(realCall);
				}else{
					callBack.onCallVideoStarted(realCall);
				}

			}
			break;
			case 10: {
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				// The orientation is applied only to a stored call; an unknown id is logged and
				// nothing is changed.
				int orientType = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<orientType>", "</orientType>", ""), -1);
				TupCall realCall_temp = callMap.get(callId);
				if (realCall_temp != null) {
					realCall = realCall_temp;
					realCall.setOrientType(orientType);
				} else {
					AppLog.error("mimenia", "callMap.get(" + callId + ") is null");
				}
				

				if(enableMutiused == 1){
					// The routing account is kept in the accountIndex field, where type 268 later
					// reads it.
					accountIndex = GetAccountIndexByCallId(callId);
					ListenerRegistry.getInstance().getListener(accountIndex).onCallVideoStopped(realCall);
				}else{
					callBack.onCallVideoStopped(realCall);
				}
				
			}
			break;
			case 11: {
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				// Lookup-only case like type 9, but routed through the native owner of the call
				// id.
				TupCall realCall_temp = callMap.get(callId);
				if (realCall_temp != null) {
					realCall = realCall_temp;
				} else {
					AppLog.error("mimenia", "callMap.get(" + callId + ") is null");
				}

				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(callId);
					ListenerRegistry.getInstance().getListener(accountIndex).onCallRecordStarted(realCall);
				}else{
					callBack.onCallRecordStarted(realCall);
				}

			}
			break;
			case 12: {
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				// Reads three values. If the call is not stored, a new TupCall carrying them is
				// built for the listener but not put in callMap, so later lookups still miss it.
				int videoResult = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<videoResult>", "</videoResult>", ""), -1);
				int isVideo = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<isVideo>", "</isVideo>", ""), -1);
				int orientType = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<orientType>", "</orientType>", ""), -1);
				TupCall realCall_temp = callMap.get(callId);
				if (realCall_temp != null) {
					realCall = realCall_temp;
					realCall.setModifyVideoResult(videoResult);
					realCall.setIsviedo(isVideo);
					realCall.setOrientType(orientType);
				} else {
					AppLog.error("mimenia", "callMap.get(" + callId + ") is null");
					realCall = new TupCall(callId, 0);
					realCall.setModifyVideoResult(videoResult);
					realCall.setIsviedo(isVideo);
					realCall.setOrientType(orientType);
				}

				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(callId);
					ListenerRegistry.getInstance().getListener(accountIndex).onCallRecordStopped(realCall);
				}else{
					callBack.onCallRecordStopped(realCall);
				}
				
			}
			break;
			case 13: {
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				
				// Media type and event are set on the stored call, or, as in type 12, on a new
				// unstored TupCall when the id is unknown.
				int mediaType = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<mediaType>", "</mediaType>", ""), -1);
				int event = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<event>", "</event>", ""), -1);

				
				TupCall realCall_temp = callMap.get(callId);
				if (realCall_temp != null) {
					realCall = realCall_temp;
					realCall.setMediaType(mediaType);
					realCall.setEvent(event);
				} else {
					AppLog.error("mimenia", "callMap.get(" + callId + ") is null");
					realCall = new TupCall(callId, 0);
					realCall.setMediaType(mediaType);
					realCall.setEvent(event);
				}
				
			
				AppLog.warning("mimenia", "realCall" + realCall.getMediaType());
							
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(callId);
					ListenerRegistry.getInstance().getListener(accountIndex).onCallShareStarted(realCall);
				}else{
					callBack.onCallShareStarted(realCall);
				}
			}
			break;
			case 15: {
			    // The account index is read from the <callId> tag and used directly as the
			    // ListenerRegistry key. The call passed on is realCall as left by an earlier
			    // notification; this payload does not change it.
			    accountIndex = TupXmlCodec.parseIntOrDefault(
			            TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
			    TupXmlCodec.parseIntOrDefault(
			            TupXmlCodec.extractTagValue(callBackValue, "<route>", "</route>", ""), -1);
				if(enableMutiused == 1){
					ListenerRegistry.getInstance().getListener(accountIndex).onCallTimeout(realCall);
				}else {
					callBack.onCallTimeout(realCall);
				}

			}
			break;	
			case 16: {
				// The state is read from the <handle> tag. callId is updated but is not used for
				// routing.
				int state = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<handle>", "</handle>", ""), -1);
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
			
				if(enableMutiused == 1){
					// In per-account mode, every listener in the registry receives the state in
					// turn. An exception from one listener ends the loop for those after it.
					for(Map.Entry entry : (Set<Map.Entry>) ListenerRegistry.getInstance().getListeners().entrySet()){
						Integer tmpKey = (Integer) entry.getKey();
						ListenerRegistry.getInstance().getListener(tmpKey.intValue()).onCallStateChanged(state);
					}
				}else{
					callBack.onCallStateChanged(state);
				}
			}
			break;
			case 17: {
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				int netError = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<netError>", "</netError>", ""), -1);
				int netLevel = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<netLevel>", "</netLevel>", ""), -1);
				// CallCfgTimers is used as a carrier: callId goes into the connect timeout,
				// netError into the read timeout and netLevel into the write timeout. A listener
				// must read them back in that mapping.
				CallCfgTimers audioParam = new CallCfgTimers();
				audioParam.setConnectTimeout(callId);
				audioParam.setReadTimeout(netError);
				audioParam.setWriteTimeout(netLevel);
				
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(callId);
					ListenerRegistry.getInstance().getListener(accountIndex).onAudioParam(audioParam);
				}else{
					callBack.onAudioParam(audioParam);
				}
			}
			break;		
			case 18:{
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				int lost = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<lost>", "</lost>", ""), -1);
				int delay = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<delay>", "</delay>", ""), -1);
				int jitter = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<jitter>", "</jitter>", ""), -1);
				// The call id and the three values are copied into a VideoParam under their own
				// names.
				VideoParam videoParam_temp = new VideoParam();
				videoParam_temp.setCallId(callId);
				videoParam_temp.setLost(lost);
				videoParam_temp.setDelay(delay);
				videoParam_temp.setJitter(jitter);
				
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(callId);
					ListenerRegistry.getInstance().getListener(accountIndex).onVideoParam(videoParam_temp);
				}else{
					callBack.onVideoParam(videoParam_temp);
				}
			}
			break;
			case 19:{
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				// The mos tag is parsed as an integer here, while type 20 parses its mosval tag as
				// a float.
				int mosVal = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<mos>", "</mos>", ""), -1);
				
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(callId);
					ListenerRegistry.getInstance().getListener(accountIndex).onCallPairEvent(callId, mosVal);
				}else{
					callBack.onCallPairEvent(callId, mosVal);
				}
			}
			break;
			case 20:{
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				// Media statistics. Floats default to -1.0, integers to -1 and strings to empty,
				// so a listener cannot tell a missing tag from a reported -1.
				float mosval = TupXmlCodec.parseFloatOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<mosval>", "</mosval>", ""), -1.0f);
				int lostval = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<lostval>", "</lostval>", ""), -1);
				int delayval = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<delayval>", "</delayval>", ""), -1);
				int jitterval = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<jitterval>", "</jitterval>", ""), -1);
				int abnormityTime = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<abnormityTime>", "</abnormityTime>", ""), -1);
				// This tag name starts with a digit and is matched exactly as written.
				int _5sMaxcontinueLoss = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<5sMaxcontinueLoss>", "</5sMaxcontinueLoss>", ""), -1);
				int MaxcontinueLoss = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<MaxcontinueLoss>", "</MaxcontinueLoss>", ""), -1);
				
				String AudioCodec = TupXmlCodec.extractTagValue(callBackValue, "<AudioCodec>", "</AudioCodec>", "");
				
				String LocalIP = TupXmlCodec.extractTagValue(callBackValue, "<LocalIP>", "</LocalIP>", "");
				String RemoteIP = TupXmlCodec.extractTagValue(callBackValue, "<RemoteIP>", "</RemoteIP>", "");
				String HMEVersion = TupXmlCodec.extractTagValue(callBackValue, "<HMEVersion>", "</HMEVersion>", "");
				
				int ulNetLostValue = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<ulNetLostValue>", "</ulNetLostValue>", ""), -1);
				
				int ulRtpLossValue = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<ulRtpLossValue>", "</ulRtpLossValue>", ""), -1);
				
				int ulSpeechLevel = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<ulSpeechLevel>", "</ulSpeechLevel>", ""), -1);
				
				int ulNoiseLevel = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<ulNoiseLevel>", "</ulNoiseLevel>", ""), -1);
				
				int ulBytesRecv = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<ulBytesRecv>", "</ulBytesRecv>", ""), -1);
				
				int uiAvgBytesRecvPerPkt = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<uiAvgBytesRecvPerPkt>", "</uiAvgBytesRecvPerPkt>", ""), -1);
				
				float fSendMosValue = TupXmlCodec.parseFloatOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<fSendMosValue>", "</fSendMosValue>", ""), -1.0f);
				
				int ulSendLostValue = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<ulSendLostValue>", "</ulSendLostValue>", ""), -1);
				
				int ulSendJitterValue = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<ulSendJitterValue>", "</ulSendJitterValue>", ""), -1);
				
				int ulSendSpeechLevel = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<ulSendSpeechLevel>", "</ulSendSpeechLevel>", ""), -1);
				
				int ulSendNoiseLevel = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<ulSendNoiseLevel>", "</ulSendNoiseLevel>", ""), -1);
				
				int ulBytesSend = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<ulBytesSend>", "</ulBytesSend>", ""), -1);
				
				int uiAvgBytesSendPerPkt = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<uiAvgBytesSendPerPkt>", "</uiAvgBytesSendPerPkt>", ""), -1);
				
				int bCallEndNotify = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<bCallEndNotify>", "</bCallEndNotify>", ""), -1);
				
				String acConfIndex = TupXmlCodec.extractTagValue(callBackValue, "<acConfIndex>", "</acConfIndex>", "");
				
				int uiActiveTime = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<uiActiveTime>", "</uiActiveTime>", ""), -1);
							
				// Every value read above is copied into one NetStats object before dispatch.
				NetStats mediStat_temp = new NetStats();
				mediStat_temp.setCallId(callId);
				mediStat_temp.setMosValue(mosval);
				mediStat_temp.setLostValue(lostval);
				mediStat_temp.setDelayValue(delayval);
				mediStat_temp.setJitterValue(jitterval);
				mediStat_temp.setFiveSecMaxContinueLoss(_5sMaxcontinueLoss);
				mediStat_temp.setMaxContinueLoss(MaxcontinueLoss);		
				mediStat_temp.setAbnormityTime(abnormityTime);
				mediStat_temp.setAudioCodec(AudioCodec);
				mediStat_temp.setLocalIp(LocalIP);
				mediStat_temp.setRemoteIp(RemoteIP);
				mediStat_temp.setHmeVersion(HMEVersion);
				mediStat_temp.setNetLostValue(ulNetLostValue);
				mediStat_temp.setRtpLossValue(ulRtpLossValue);
				mediStat_temp.setSpeechLevel(ulSpeechLevel);
				mediStat_temp.setNoiseLevel(ulNoiseLevel);
				mediStat_temp.setBytesRecv(ulBytesRecv);
				mediStat_temp.setAvgBytesRecvPerPkt(uiAvgBytesRecvPerPkt);
				mediStat_temp.setSendMosValue(fSendMosValue);
				mediStat_temp.setSendLostValue(ulSendLostValue);
				mediStat_temp.setSendJitterValue(ulSendJitterValue);
				mediStat_temp.setSendSpeechLevel(ulSendSpeechLevel);
				mediStat_temp.setSendNoiseLevel(ulSendNoiseLevel);
				mediStat_temp.setBytesSend(ulBytesSend);
				mediStat_temp.setAvgBytesSendPerPkt(uiAvgBytesSendPerPkt);
				mediStat_temp.setCallEndNotify(bCallEndNotify);
				mediStat_temp.setConfIndex(acConfIndex);
				mediStat_temp.setActiveTime(uiActiveTime);
				
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(callId);
					ListenerRegistry.getInstance().getListener(accountIndex).onNetStats(mediStat_temp);
				}else{
					callBack.onNetStats(mediStat_temp);
				}

			}
			break;
			case 21:{
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				float mosval = TupXmlCodec.parseFloatOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<mosval>", "</mosval>", ""), -1.0f);
				int lostval = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<lostval>", "</lostval>", ""), -1);
				int delayval = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<delayval>", "</delayval>", ""), -1);
				int jitterval = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<jitterval>", "</jitterval>", ""), -1);
				// CallCfgAudioLevels is used as a carrier: callId goes to input gain, mos to
				// output gain, lost to mic level, delay to noise level and jitter to speaker
				// level.
				CallCfgAudioLevels mediA_VOLUMNE_temp = new CallCfgAudioLevels();
				mediA_VOLUMNE_temp.setInputGain(callId);
				mediA_VOLUMNE_temp.setOutputGain(mosval);
				mediA_VOLUMNE_temp.setMicLevel(lostval);
				mediA_VOLUMNE_temp.setNoiseLevel(delayval);
				mediA_VOLUMNE_temp.setSpeakerLevel(jitterval);
				
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(callId);
					ListenerRegistry.getInstance().getListener(accountIndex).onMediaStats(mediA_VOLUMNE_temp);
				}else{
					callBack.onMediaStats(mediA_VOLUMNE_temp);
				}					
			}
			break;			
			case 25:{
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				// The tags operation, renderHanle and type are matched exactly as written.
				int operAtionvalue = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<operation>", "</operation>", ""), -1);
				int renderHanleval = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<renderHanle>", "</renderHanle>", ""), -1);
				int typeval = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<type>", "</type>", ""), -1);
				// The values are set only on a stored call. An unknown id leaves realCall as it
				// was, and the listener gets that call.
				TupCall realCall_temp = callMap.get(callId);
				if (realCall_temp != null) {
				    realCall = realCall_temp;
				    realCall.setOperation(operAtionvalue);
				    realCall.setRenderHanle(renderHanleval);
				    realCall.setVideoType(typeval);
				} else {
					AppLog.error("mimenia", "callMap.get(" + callId + ") is null");					
				}				
				
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(callId);
					ListenerRegistry.getInstance().getListener(accountIndex).onCallRefer(realCall);
				}else{
					callBack.onCallRefer(realCall);
				}	
			}
			break;
			case 26: {
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				int lost = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<lost>", "</lost>", ""), -1);
				int delay = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<delay>", "</delay>", ""), -1);
				int jitter = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<jitter>", "</jitter>", ""), -1);
				int sendlost = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<sendlost>", "</sendlost>", ""), -1);
				int senddelay = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<senddelay>", "</senddelay>", ""), -1);
				int sendjitter = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<sendjitter>", "</sendjitter>", ""), -1);
				
				// Receive and send figures are copied one to one into ReinviteInfo.
				ReinviteInfo reInfo_temp = new ReinviteInfo();
				reInfo_temp.setCallId(callId);
				reInfo_temp.setLost(lost);
				reInfo_temp.setDelay(delay);
				reInfo_temp.setJitter(jitter);
				reInfo_temp.setSendLost(sendlost);
				reInfo_temp.setSendDelay(senddelay);
				reInfo_temp.setSendJitter(sendjitter);			
				if(enableMutiused == 1){					
					accountIndex = GetAccountIndexByCallId(callId);
					ListenerRegistry.getInstance().getListener(accountIndex).onReinviteInfo(reInfo_temp);
				}else{
					callBack.onReinviteInfo(reInfo_temp);
				}
			}
			break;
			case 27: {
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				int netError = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<netError>", "</netError>", ""), -1);
				int netLevel = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<netLevel>", "</netLevel>", ""), -1);
				
		    	// Same tags as type 17, but copied into a ShareInfo under matching names.
		    	ShareInfo share_temp = new ShareInfo();
		    	share_temp.setCallId(callId);
		    	share_temp.setNetError(netError);
		    	share_temp.setNetLevel(netLevel);
				
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(callId);
					ListenerRegistry.getInstance().getListener(accountIndex).onShareInfo(share_temp);
				}else{
					callBack.onShareInfo(share_temp);
				}

			}
			break;
			case 28:
			// Types 28 and 61 share the parsing: width and height go onto the stored call, and
			// only the listener method differs.
			case 61: {
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				int width = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<width>", "</width>", ""), -1);
				int height = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<height>", "</height>", ""), -1);
				tempCall = callMap.get(callId);
				if(tempCall != null){
					realCall = tempCall;
					realCall.setVideoWidth(width);
					realCall.setVideoHeight(height);
				}else{
					AppLog.error("mimenia", "callMap.get(" + callId + ") is null");
				}
				
				// Type 28 leads to onCallHangupRequest and type 61 to onCallConnected.
				if(notifyType == 28){
					if(enableMutiused == 1){
						accountIndex = GetAccountIndexByCallId(callId);
						ListenerRegistry.getInstance().getListener(accountIndex).onCallHangupRequest(realCall);
					}else{
						callBack.onCallHangupRequest(realCall);
					}

				}else{
					if(enableMutiused == 1){
						accountIndex = GetAccountIndexByCallId(callId);
						ListenerRegistry.getInstance().getListener(accountIndex).onCallConnected(realCall);
					}else{
						callBack.onCallConnected(realCall);
					}		
				}
			}
			break;
			case 30:{
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				// The tag is bIsDataReady. The call id and the value go to the listener as two
				// integers.
				int isDataReady = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<bIsDataReady>", "</bIsDataReady>", ""), -1);
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(callId);
					ListenerRegistry.getInstance().getListener(accountIndex).onCallPairChanged(callId, isDataReady);
				}else{
					callBack.onCallPairChanged(callId, isDataReady);
				}

			}
			break;
			case 31:{
				// Types 31 to 34 read the call id (type 33 also reads a start error reason) and
				// pass plain integers to the listener.
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(callId);
					ListenerRegistry.getInstance().getListener(accountIndex).onCallTypeChanged(callId);
				}else{
					callBack.onCallTypeChanged(callId);
				}
			}
			break;
			case 32:{					
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(callId);
					ListenerRegistry.getInstance().getListener(accountIndex).onCallReason(callId);
				}else{
					callBack.onCallReason(callId);
				}
			}
			break;
			case 33:{
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				int errorReason = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<startErrorReason>", "</startErrorReason>", ""), -1);
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(callId);
					ListenerRegistry.getInstance().getListener(accountIndex).onCallRate(callId,errorReason);
				}else{
					callBack.onCallRate(callId,errorReason);
				}
			}
			break;
			case 34:{
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(callId);
					ListenerRegistry.getInstance().getListener(accountIndex).onCallQuality(callId);
				}else{
					callBack.onCallQuality(callId);
				}
			}
			break;
			case 35:{
				// Parses a full call description but applies only a subset of its fields to the
				// stored call. The stored object is kept, so listeners that already hold it see
				// the change.
				tempCall = TupXmlCodec.parseTupCall(callBackValue);
				if (null != tempCall ){
					if (null != callMap.get(tempCall.getCallId())){
						TupCall realCall_temp = callMap.get(tempCall.getCallId());
				    	realCall = realCall_temp;
				    	realCall.setCallId(tempCall.getCallId());	
						realCall.setIsFocus(tempCall.getIsFocus());
						realCall.setServerConfType(tempCall.getServerConfType());
						realCall.setServerConfID(tempCall.getServerConfID());
						realCall.setOrientType(tempCall.getOrientType());
						realCall.setLocalAddr(tempCall.getLocalAddr());
						realCall.setRemoteAddr(tempCall.getRemoteAddr());
						realCall.setReinvieType(tempCall.getReinvieType());
						realCall.setAudioSendMode(tempCall.getAudioSendMode());
						realCall.setVideoSendMode(tempCall.getVideoSendMode());
						realCall.setDataSendMode(tempCall.getDataSendMode());
						// isviedo becomes 1 whenever the video send mode is anything other than
						// inactive, and 0 otherwise. Example: an inactive video send mode gives 0.
						if (MediaSendMode.CALL_E_MEDIA_SENDMODE_INACTIVE != tempCall.getVideoSendMode()) {
							realCall.setIsviedo(1);
						} else {
							realCall.setIsviedo(0);
						}
					}else{
						// The id in this log is the callId field, which this case does not update,
						// so it comes from an earlier notification.
						AppLog.error("mimenia", "callMap.get(" + callId + ") is null");
					}					
				}
				// Routed by the id of realCall, which is the previous call when parsing or the
				// lookup failed.
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(realCall.getCallId());
					ListenerRegistry.getInstance().getListener(accountIndex).onCallAnswer(realCall);
				}else{
					callBack.onCallAnswer(realCall);
				}
			}
			break;
			case 36:{						
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				// mediaType 1 updates the audio codec names and 2 the video ones; codecType 1 sets
				// the encoder name and 2 the decoder name. Example: mediaType 2 with codecType 2
				// sets the video decoder name.
				int mdiaType = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<mediaType>", "</mediaType>", ""), -1);
				int codecType = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<codecType>", "</codecType>", ""), -1);
				String codecName = TupXmlCodec.extractTagValue(callBackValue, "<codecName>", "</codecName>", "");
				
				// Codec names are set only on a stored call, but the listener is called with
				// realCall either way.
				tempCall = callMap.get(callId);
				if (tempCall != null) {
				    realCall = tempCall;
					switch (mdiaType) {
					case 0:
						AppLog.debug("mimenia", "mdiaType unknown type");
						break;
					case 1:
						if (1 == codecType) {
							realCall.setAudioCodecName(codecName);
						} else if (2 == codecType) {
							realCall.setAudioDecodecName(codecName);
						} else {
							AppLog.debug("mimenia", "codecType unknown type");
						}
						break;
					case 2: {
							if (1 == codecType) {
								realCall.setVideoCodecName(codecName);
							} else if (2 == codecType) {
								realCall.setVideoDecodecName(codecName);
							} else {
								AppLog.debug("mimenia", "codecType unknown type");
							}
					}
						break;
					case 3:
						AppLog.verbose("mimenia", "mdiaType == 3");
						break;
					default:
						break;
					}

				} else {
					AppLog.error("mimenia", "callMap.get(" + callId + ") is null");
				}					
				
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(callId);
					ListenerRegistry.getInstance().getListener(accountIndex).onCallReject(realCall);
				}else{
					callBack.onCallReject(realCall);
				}
			}
			break;
			case 37:{
			    // Merge pattern as in type 4. The error log uses the callId field from an earlier
			    // notification, since this case does not set it.
			    tempCall = setRealCallData(callBackValue);
				if (tempCall != null ){
					realCall = tempCall;
				} else {
					AppLog.error("mimenia", "callMap.get(" + callId + ") is null");
				} 
				if(enableMutiused == 1){
					ListenerRegistry.getInstance().getListener(realCall.getSipAccountID()).onCallCancel(realCall);
				}else{
					callBack.onCallCancel(realCall);	
				}

			}
			break;
			case 38:{
			    // Merge pattern as in type 4, ending in onCallFailed.
			    tempCall = setRealCallData(callBackValue);
				if (tempCall != null ){
					realCall = tempCall;
				} else {
					AppLog.error("mimenia", "callMap.get(" + callId + ") is null");
				} 
				
				if(enableMutiused == 1){
					ListenerRegistry.getInstance().getListener(realCall.getSipAccountID()).onCallFailed(realCall);
				}else{
					callBack.onCallFailed(realCall);
				}
			}
			break;
			case 39:{
			    // Merge pattern as in type 4, ending in onCallBusy.
			    tempCall = setRealCallData(callBackValue);
				if (tempCall != null ){
					realCall = tempCall;
				} else {
					AppLog.error("mimenia", "callMap.get(" + callId + ") is null");
				} 

				if(enableMutiused == 1){
					ListenerRegistry.getInstance().getListener(realCall.getSipAccountID()).onCallBusy(realCall);
				}else{
					callBack.onCallBusy(realCall);
				}

			}
			break;
			case 40:{
			    // Merge pattern as in type 4, ending in onCallForbidden.
			    tempCall = setRealCallData(callBackValue);
				if (tempCall != null ){
					realCall = tempCall;
				} else {
					AppLog.error("mimenia", "callMap.get(" + callId + ") is null");
				} 
				if(enableMutiused == 1){
					ListenerRegistry.getInstance().getListener(realCall.getSipAccountID()).onCallForbidden(realCall);
				}else{
					callBack.onCallForbidden(realCall);
				}

			}
			break;
			case 43:{
			    // Merge pattern as in type 4, ending in onCallRingingState.
			    tempCall = setRealCallData(callBackValue);
				if (tempCall != null ){
					realCall = tempCall;
				} else {
					AppLog.error("mimenia", "callMap.get(" + callId + ") is null");
				} 
				
				if(enableMutiused == 1){
					ListenerRegistry.getInstance().getListener(realCall.getSipAccountID()).onCallRingingState(realCall);
				}else{
					callBack.onCallRingingState(realCall);
				}			
				
			}
			break;
			case 44:{
				// Merge pattern without the error log, ending in onCallRedirect.
				tempCall = setRealCallData(callBackValue);
				if (tempCall != null ){
					realCall = tempCall;
				} 

				if(enableMutiused == 1){
					ListenerRegistry.getInstance().getListener(realCall.getSipAccountID()).onCallRedirect(realCall);
				}else{
					callBack.onCallRedirect(realCall);				
				}

			}
			break;
			case 47:{
				// Types 47 and 48 read the <type> tag and always use the constructor's listener,
				// whatever enableMutiused holds.
				int NotifyError = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<type>", "</type>", ""), -1);
				callBack.onCallError(NotifyError);		
			}
			break;
			case 48:{
				int notifyState = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<type>", "</type>", ""), -1);
				callBack.onCallStatus(notifyState);
			}
			break;
			case 49:{
				// The list is kept in tupMsgWaitInfos and delivered only when parsing succeeds. On
				// failure the previous list stays and no listener is called.
				List<ConfAttendee> msgWaitInfos = TupXmlCodec.parseMsgList(callBackValue);
				if (msgWaitInfos != null) {
					tupMsgWaitInfos = msgWaitInfos;
					callBack.onConfAttendees(tupMsgWaitInfos);
				} else{
					AppLog.debug("mimenia", "parserMsgWaitInfo fail");
				}
			}
			break;
			case 50:{
				tempCall = setRealCallData(callBackValue);
				if (tempCall != null ){
					realCall = tempCall;
				} 
				
				if(enableMutiused == 1){
					ListenerRegistry.getInstance().getListener(realCall.getSipAccountID()).onCallProgress(realCall);
				}else{
					callBack.onCallProgress(realCall);				
				}

			}
			break;
			case 58:{
				// Types 58 and 59 carry no payload values and always go to the constructor's
				// listener.
				callBack.onConfReady();
			}
			break;
			case 59:{
				callBack.onConfEnded();
			}
			break;
			case 60:{
				// In per-account mode, the parsed object's log level value is what gets passed to
				// the native call-id lookup to find the account.
				CallCfgGeneral mediaTpeTemp = TupXmlCodec.parseMediaTypeInfo(callBackValue);
				if (enableMutiused == 1) {
							
					accountIndex = GetAccountIndexByCallId(mediaTpeTemp.getLogLevel());
					ListenerRegistry.getInstance().getListener(accountIndex).onConfStatus(mediaTpeTemp);
				} else {
					callBack.onConfStatus(mediaTpeTemp);
				}
			}
			break;
			case 121:{
				// Delivered only when parsed. In per-account mode, the registry key is the
				// object's count value.
				CallCfgCodecs onlineStateInfo = TupXmlCodec.parseContactList(callBackValue);
				if (onlineStateInfo != null) {
					
					if (enableMutiused == 1) {
						
						ListenerRegistry.getInstance().getListener(onlineStateInfo.getCount()).onAttendeeInfo(onlineStateInfo);
					} else {
						callBack.onAttendeeInfo(onlineStateInfo);
					}
				} else{
					AppLog.debug("mimenia", "parserOnlineStateInfo fail");
				}
			}
			break;
			case 122:{
				// Delivered to the constructor's listener only when parsing succeeds.
				CallCfgPeer historyInfo = TupXmlCodec.parseAccountInfo(callBackValue);
				if (historyInfo != null) {
					AppLog.verbose("mimenia", "onNotifyNetAddress");
					
					callBack.onConfInfoChanged(historyInfo);
				} else{
					AppLog.debug("mimenia", "parserHistoryInfo fail");
				}			
			}
			break;
			case 123:{
				// No null check here: whatever the parser returns, including null, is passed on.
				CallCfgHolder ipInfo = TupXmlCodec.parseIpInfo(callBackValue);				
				callBack.onCallInfo(ipInfo);
			}			
			break;
			case 124:{
				// The account id and the result are read from the payload; in per-account mode the
				// account id is also the registry key.
				int ulSipAccountId = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<ulSipAccountId>", "</ulSipAccountId>", ""), -1);
				int ulResult = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<ulResult>", "</ulResult>", ""), -1);
				if(enableMutiused == 1){
					ListenerRegistry.getInstance().getListener(ulSipAccountId).onCallVideoSize(ulSipAccountId, ulResult);
				}else{
					callBack.onCallVideoSize(ulSipAccountId, ulResult);
				}

			}
			break;
			case 125:{
				int ulResult = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<result>", "</result>", ""), -1);
				// The call id comes from the ulCallId tag and is used only to find the routing
				// account; the listener gets just the result.
				int ulCallId = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<ulCallId>", "</ulCallId>", ""), -1);
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(ulCallId);
					ListenerRegistry.getInstance().getListener(accountIndex).onCallCodec(ulResult);
				}else{
					callBack.onCallCodec(ulResult);
				}
			}
			break;
			case 126:{
			    // The value read from <callId> serves both as a call id for the account lookup and
			    // as the first listener argument.
			    int itsproxyStatus = TupXmlCodec.parseIntOrDefault(
			            TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
			    int bIdoOverBFCP = TupXmlCodec.parseIntOrDefault(
			            TupXmlCodec.extractTagValue(callBackValue, "<bIdoOverBFCP>", "</bIdoOverBFCP>", ""), -1);
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(itsproxyStatus);
					ListenerRegistry.getInstance().getListener(accountIndex).onCallDelay(itsproxyStatus, bIdoOverBFCP);
				}else{
					callBack.onCallDelay(itsproxyStatus, bIdoOverBFCP);
				}

			}
			break;
			case 127:{
				// The account index comes from the <sipAccountID> tag, and the status is converted
				// to a NetworkConnState through fromValue before dispatch.
				accountIndex = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<sipAccountID>", "</sipAccountID>", ""),
						-1);
				int deviceStatus = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<deviceStatus>", "</deviceStatus>", ""),
						-1);
				if(enableMutiused == 1){
					ListenerRegistry.getInstance().getListener(accountIndex).onNetworkStateChanged(NetworkConnState.fromValue(deviceStatus));
				}else{
					callBack.onNetworkStateChanged(NetworkConnState.fromValue(deviceStatus));
				}
				
				break;		
			}
			case 128:{
				// The tags sipAcountId and authortype are matched as spelled, and the type is
				// converted with CallAuthType.fromValue.
				int ulSipAccountId = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<sipAcountId>", "</sipAcountId>", ""), -1);
				int authorType = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<authortype>", "</authortype>", ""), -1);
				
				if(enableMutiused == 1){
					ListenerRegistry.getInstance().getListener(ulSipAccountId).onCallAuthChanged(ulSipAccountId, CallAuthType.fromValue(authorType));
				}else{
					callBack.onCallAuthChanged(ulSipAccountId, CallAuthType.fromValue(authorType));
				}

			}
			break;
			case 129:{
				// Types 129, 130, 131 and 132 go only to the constructor's listener.
				int ulResult = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<result>", "</result>", ""), -1);
				int ulType = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<type>", "</type>", ""), -1);
				
				callBack.onCallBitRate(ulResult, ulType);
			
			}
			break;
			case 130:{
				int ulResult = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<result>", "</result>", ""), -1);

				callBack.onCallRole(ulResult);
			
			}
			break;
			case 131:{
				callBack.onRegistered();
			}
			break;
			case 132:{
				int ulResult = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<result>", "</result>", ""), -1);
				callBack.onCallProtocol(ulResult);
			}
			break;
			case 133:{
				// Only the call id is used, both for routing and as the listener argument.
				int ulCallId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				if(enableMutiused == 1) {
					accountIndex = GetAccountIndexByCallId(ulCallId);
					ListenerRegistry.getInstance().getListener(accountIndex).onCallShareStopped(ulCallId);
				}else{
					callBack.onCallShareStopped(ulCallId);
				}
			}
			break;
			case 158:{
				// The parsed list replaces historyNums and is delivered only on success.
				List<String> confIdTemp = TupXmlCodec.parseHistoryList(callBackValue);
				if (confIdTemp != null) {
					historyNums = confIdTemp;
					
					callBack.onConfUris(historyNums);
				} else{
					AppLog.debug("mimenia", "parserHistoryInfo fail");
				}			
			}
			break;
			case 175:{
			    // Merge pattern as in type 4, ending in onCallAlerting.
			    tempCall = setRealCallData(callBackValue);
				if (tempCall != null ){
					realCall = tempCall;
				} 
		
				if(enableMutiused == 1){
					ListenerRegistry.getInstance().getListener(realCall.getSipAccountID()).onCallAlerting(realCall);
				}else{
					callBack.onCallAlerting(realCall);
				}
			}
			break;
			case 176:{
				// The call id and the on flag come from the ulCallId and bIsOn tags.
				int ulCallId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<ulCallId>", "</ulCallId>", ""), -1);
				int bIsOn = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<bIsOn>", "</bIsOn>", ""), -1);
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(ulCallId);
					ListenerRegistry.getInstance().getListener(accountIndex).onCallFrameSize(ulCallId, bIsOn);
				}else{
					callBack.onCallFrameSize(ulCallId, bIsOn);
				}
			}
			break;
			case 200:{
				// Types 200 to 224 each parse a conference object of their own kind and pass it,
				// with a notification number, to onConfNotify on the constructor's listener. A
				// failed parse is only logged.
				ConfInvite confInfo = TupXmlCodec.parseConfInfo(callBackValue);
				if (confInfo != null) {
					AppLog.verbose("mimenia", "onNotifysvrConf");
					
					callBack.onConfNotify(200, confInfo);
				} else{
					AppLog.debug("mimenia", "parsersvrConf fail");
				}
			}
			break;
			case 201:{
				ConfPasscodeResult confCreateResult = TupXmlCodec.parseConfResult(callBackValue);
				if(confCreateResult != null){
					AppLog.verbose("mimenia", "onNotify svrConfCreateRst");
					
					callBack.onConfNotify(201, confCreateResult);
				}else{
					AppLog.debug("mimenia", "parser svrConfCreateRst fail");
				}
			}
			break;
			case 202:{
				ConfResultCallInfo confConnectResult = TupXmlCodec.parseConfBaseInfo(callBackValue);
				if(confConnectResult != null){
					AppLog.verbose("mimenia", "onNotify svrConfCnntRst");
				
					callBack.onConfNotify(202, confConnectResult);
				}else{
					AppLog.debug("mimenia", "parser svrConfCnntRst fail");
				}
			}
			break;
			case 203:{
				AttendeeList addCallee = TupXmlCodec.parseAttendeeList(callBackValue);
				if(addCallee != null){
					AppLog.debug("mimenia", "add attendee ");
				
					callBack.onConfNotify(203, addCallee);
				}else{
					AppLog.debug("mimenia", "add attendee fail");
				}
			}
			break;
			case 204:{
				AttendeeDetails modifycallee = TupXmlCodec.parseAttendeeDetails(callBackValue);
				if(modifycallee != null){
					AppLog.verbose("mimenia", "refreshlist");
					
					callBack.onConfNotify(204, modifycallee);
				}else{
					AppLog.debug("mimenia", "refreshlist fail");
				}
			}
			break;
			case 205:{
				ConfBaseInfo confSubjectInfo = TupXmlCodec.parseConfSubjectInfo(callBackValue);
				if(confSubjectInfo != null){
					AppLog.verbose("mimenia", "onNotify svrConfSubject");
					
					callBack.onConfNotify(205, confSubjectInfo);
				}else{
					AppLog.debug("mimenia", "parser svrConfSubject fail");
				}
			}
			break;	
				
			case 206:{
				ConfSubjectInfo confDetailInfo = TupXmlCodec.parseConfDetail(callBackValue);
				if(confDetailInfo != null){
					AppLog.verbose("mimenia", "onNotify chairman num");
				
					callBack.onConfNotify(206, confDetailInfo);
				}else{
					AppLog.debug("mimenia", "parser chairman num fail");
				}
			}
			break;
			case 207:{
				CallCfgNetwork DataConfInfo = TupXmlCodec.parseConfCreateInfo(callBackValue);
				if(DataConfInfo != null){
					AppLog.verbose("mimenia", "onNotify dataconf");
					
					callBack.onConfNotify(207, DataConfInfo);
				}else{
					AppLog.debug("mimenia", "parser dataconf fail");
				}
			}
			break;
			case 208:{
				SpeakerInfo confAddressortInfo = TupXmlCodec.parseSpeakerInfo(callBackValue);
				if(confAddressortInfo != null){
					AppLog.verbose("mimenia", "onNotify svrConfAddressor");
					
					callBack.onConfNotify(208, confAddressortInfo);
				}else{
					AppLog.debug("mimenia", "parser svrConfAddressor fail");
				}		
			}
			break;
			case 209:{
				ConfMsgInfo confModifyResult = TupXmlCodec.parseConfMsgInfo(callBackValue);				
				if(confModifyResult != null){
					AppLog.verbose("mimenia", "onNotify modify attendee");
					
					callBack.onConfNotify(209, confModifyResult);
				}else{
					AppLog.debug("mimenia", "parser modify attendee fail");
				}
			}
			break;
			case 210:{
				// Types 209, 210 and 213 to 216 all parse a ConfMsgInfo and differ only in the
				// number handed to onConfNotify.
				ConfMsgInfo confDeleteResult = TupXmlCodec.parseConfMsgInfo(callBackValue);
				if(confDeleteResult != null){
					AppLog.verbose("mimenia", "onNotify kick result");
					
					callBack.onConfNotify(210, confDeleteResult);
				}else{
					AppLog.debug("mimenia", "parser kick result fail");
				}
			}
			break;
			case 211:{
				// Types 211, 212, 219 and 220 all parse a ConfIdResult.
				ConfIdResult confStopResult = TupXmlCodec.parseConfResultInfo(callBackValue);
				if(confStopResult != null){
					AppLog.verbose("mimenia", "onNotify end");
					
					callBack.onConfNotify(211, confStopResult);
				}else{
					AppLog.debug("mimenia", "parser end fail");
				}
			}
			break;
			case 212:{
				ConfIdResult confDisconnectResult = TupXmlCodec.parseConfResultInfo(callBackValue);
				if(confDisconnectResult != null){
					AppLog.verbose("mimenia", "onNotify end");
					
					callBack.onConfNotify(212, confDisconnectResult);
				}else{
					AppLog.debug("mimenia", "parser end fail");
				}
			}
			break;
			case 213:{
				ConfMsgInfo confAddResult = TupXmlCodec.parseConfMsgInfo(callBackValue);
				if(confAddResult != null){
					AppLog.verbose("mimenia", "accesscode join");
					
					callBack.onConfNotify(213, confAddResult);
				}else{
					AppLog.debug("mimenia", "accesscode join fail");
				}
			}
			break;
			case 214:{
				ConfMsgInfo confDeleteResult = TupXmlCodec.parseConfMsgInfo(callBackValue);
				if(confDeleteResult != null){
					AppLog.verbose("mimenia", "onNotify kicked");
				
					callBack.onConfNotify(214, confDeleteResult);
				}else{
					AppLog.debug("mimenia", "parser kicked fail");
				}
			}
			break;
			case 215:{
				ConfMsgInfo confCallinResult = TupXmlCodec.parseConfMsgInfo(callBackValue);
				if(confCallinResult != null){
					AppLog.verbose("mimenia", "join");
				
					callBack.onConfNotify(215, confCallinResult);
				}else{
					AppLog.debug("mimenia", "join fail");
				}
			}
			break;
			case 216:{
				ConfMsgInfo confBookDisconnectResult = TupXmlCodec.parseConfMsgInfo(callBackValue);
				if(confBookDisconnectResult != null){
					AppLog.verbose("mimenia", "join");
				
					callBack.onConfNotify(216, confBookDisconnectResult);
				}else{
					AppLog.debug("mimenia", "join fail");
				}
			}
			break;
			case 217:{
				ConfCreateInfo comfInfo = TupXmlCodec.parseConfInvite(callBackValue);
				if(comfInfo != null){
					AppLog.verbose("mimenia", "be transfer");
					
					callBack.onConfNotify(217, comfInfo);
				}else{
					AppLog.debug("mimenia", "be transfer fail");
				}
			}
			break;
			case 218:{
				ConfCallResult conJoinResultInfo = TupXmlCodec.parseConfResultCallInfo(callBackValue);
				if(conJoinResultInfo != null){
					AppLog.verbose("mimenia", "transfer");
				
					callBack.onConfNotify(218, conJoinResultInfo);
				}else{
					AppLog.debug("mimenia", "transfer fail");
				}
			}
			break;
			case 219:{
				ConfIdResult conJoinResultInfo = TupXmlCodec.parseConfResultInfo(callBackValue);
				if(conJoinResultInfo != null){
					AppLog.verbose("mimenia", "join");
					
					callBack.onConfNotify(219, conJoinResultInfo);
				}else{
					AppLog.debug("mimenia", "join fail");
				}		
			}
			break;
			case 220:{
				ConfIdResult confHistoryResultInfo = TupXmlCodec.parseConfResultInfo(callBackValue);
				if(confHistoryResultInfo != null){
					AppLog.verbose("mimenia", "join");				
					callBack.onConfNotify(220, confHistoryResultInfo);
				}else{
					AppLog.debug("mimenia", "join fail");
				}		
			}
			break;
			case 221:{
				ConfStateInfo confStateInfo = TupXmlCodec.parseConfStateInfo(callBackValue);
				if(confStateInfo != null){
					AppLog.verbose("mimenia", "mute");
					
					callBack.onConfNotify(221, confStateInfo);
				}else{
					AppLog.debug("mimenia", "mute fail");
				}
			}
			break;
			case 222:{
				ConfStateResult confLockResult = TupXmlCodec.parseConfStateResult(callBackValue);
				if(confLockResult != null){
					AppLog.verbose("mimenia", "lock");
					
					callBack.onConfNotify(222, confLockResult);
				}else{
					AppLog.debug("mimenia", "lock fail");
				}
			}
			break;
			case 223:
			{
				ConfMediaResult confMediaResult = TupXmlCodec.parseConfMediaResult(callBackValue);
				if (confMediaResult != null){
					AppLog.verbose("mimenia", "onekey to conf");
					
					callBack.onConfNotify(223, confMediaResult);					
				}else{
					AppLog.debug("mimenia", "onekey to conf fail");
				}					
			}
			break;
			case 224:{
				ConfMsgInfo result = TupXmlCodec.parseConfMsgInfo(callBackValue);
				if(result != null){
					AppLog.verbose("mimenia", "join");
				
					callBack.onConfNotify(215, result);
				}else{
					AppLog.debug("mimenia", "join fail");
				}
			}
			break;
			case 230:{					
				// Media type, sub media type and info body are passed on as raw strings; nested
				// markup in the body is handed on as text, not parsed.
				int call_id = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				String mediaTypeXML = TupXmlCodec.extractTagValue(callBackValue, "<mediaType>", "</mediaType>", "");
				String subMediaTypeXML = TupXmlCodec.extractTagValue(callBackValue, "<subMediaType>", "</subMediaType>", "");
				String infoBodyXML = TupXmlCodec.extractTagValue(callBackValue, "<infoBody>", "</infoBody>", "");					
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(call_id);
					ListenerRegistry.getInstance().getListener(accountIndex).onConfInfo(call_id, mediaTypeXML, subMediaTypeXML, infoBodyXML);
				}else{
					callBack.onConfInfo(call_id, mediaTypeXML, subMediaTypeXML, infoBodyXML);
				}
			}
			break;
			case 250:{
			    // The parsed caller info's id selects the stored call. Its id and both numbers are
			    // copied onto that call before it is passed to onCallEnded.
			    CallerInfo caller_info = TupXmlCodec.parseCallerInfo(callBackValue);
			    realCall = callMap.get(caller_info.getCallId());
			    realCall.setCtdCallId(caller_info.getCallId());
			    realCall.setCtdCallerNum(caller_info.getCallerNum());
			    realCall.setCtdCalleeNum(caller_info.getCalleeNum());
			    	
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(realCall.getCallId());
					ListenerRegistry.getInstance().getListener(accountIndex).onCallEnded(realCall);
				}else{
					callBack.onCallEnded(realCall);
				}					
			}
			break;
			case 252:{
			    // If parsing fails or the call is not stored, the case ends here without calling
			    // any listener, unlike the other call cases.
			    tempCall = TupXmlCodec.parseTupCall(callBackValue);

				if(tempCall == null ||
				        null == callMap.get(tempCall.getCallId())){
					break;
				}
			    
			    TupCall realCall_temp = callMap.get(tempCall.getCallId());
		    	realCall = realCall_temp;
		    	// Only the conference fields are copied onto the stored call.
		    	realCall.setServerConfID(tempCall.getServerConfID());
		    	realCall.setConfMediaType(tempCall.getConfMediaType());
		    	realCall.setServerConfType(tempCall.getServerConfType());
		    	realCall.setConfSubject(tempCall.getConfSubject());		    	
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(realCall.getCallId());
					ListenerRegistry.getInstance().getListener(accountIndex).onConfEscalated(realCall);
				}else{
					callBack.onConfEscalated(realCall);
				}			
			}
			break;
			case 253:{
			    // In per-account mode, the registry key is the account id carried in the parsed
			    // DataParam.
			    DataParam data = TupXmlCodec.parseAccountFlag(callBackValue);
				if(enableMutiused == 1){
					ListenerRegistry.getInstance().getListener(data.getSipAccountId()).onDataParam(data);
				}else{
					callBack.onDataParam(data);
				}
			}
			break;
			case 254:{
				// Goes only to the constructor's listener.
				callBack.onLogout();
			}
			break;
			case 255:{
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				if(enableMutiused == 1) {
					accountIndex = GetAccountIndexByCallId(callId);
					ListenerRegistry.getInstance().getListener(accountIndex).onCallDirection(callId);
				}else{
					callBack.onCallDirection(callId);
				}
			}
			break;
			case 256:{
				// The list replaces ServiceRightCfg and is delivered only on success.
				List<ConfMember> serverConfRight = TupXmlCodec.parseAccessCodeList(callBackValue);
				if(serverConfRight != null){
					ServiceRightCfg = serverConfRight;
					
					callBack.onConfMembers(ServiceRightCfg);
				}else{
					AppLog.debug("mimenia", "paserServiceRightCfg fail");
				}					
			}
			break;
			case 257:{
				int ucCallId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				// The call id and the duration are passed as plain integers.
				int duration = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<duration>", "</duration>", ""), -1);
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(ucCallId);
					ListenerRegistry.getInstance().getListener(accountIndex).onCallLoss(ucCallId,duration);
				}else{
					callBack.onCallLoss(ucCallId,duration);
				}	
			}
			break;
			case 258:{
			    // Merge pattern as in type 4, ending in onCallUpdate; type 259 below does the same
			    // with onCallInfoReceived.
			    tempCall = setRealCallData(callBackValue);
				if (tempCall != null ){
					realCall = tempCall;
				} else{
					AppLog.error("mimenia", "call Id is null");
				}
				
				if(enableMutiused == 1){
					ListenerRegistry.getInstance().getListener(realCall.getSipAccountID()).onCallUpdate(realCall);
				}else{
					callBack.onCallUpdate(realCall);
				}
				break;
			}
			case 259: {
			    tempCall = setRealCallData(callBackValue);
				if (tempCall != null ){
					realCall = tempCall;
				} else{
					AppLog.error("mimenia", "call Id is null");
				}		
				
				if(enableMutiused == 1){
					ListenerRegistry.getInstance().getListener(realCall.getSipAccountID()).onCallInfoReceived(realCall);
				}else{
					callBack.onCallInfoReceived(realCall);
				}
				break;
			}
			case 260:{
				// The message call id and type are passed to onCallJitter as two integers.
				int msgCallId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				int msgType = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<msgType>", "</msgType>", ""), -1);
				
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(msgCallId);
					ListenerRegistry.getInstance().getListener(accountIndex).onCallJitter(msgCallId, msgType);
				}else{
					callBack.onCallJitter(msgCallId, msgType);
				}				
			}
			break;
			case 261:{
				// The account id comes from the lowercase sipaccountid tag; the direction and
				// status tags fill the two port arguments in that order.
				int accId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<sipaccountid>", "</sipaccountid>", ""), -1);
				int lPort = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<direction>", "</direction>", ""), -1);
				int rPort = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<status>", "</status>", ""), -1);
				if(enableMutiused == 1) {
					ListenerRegistry.getInstance().getListener(accId).onCallPort(lPort, rPort);
				}else{
					callBack.onCallPort(lPort, rPort);
				}
			}
			break;
			case 262: {
				// The call id and the status go to onCallPayload.
				int statusCallId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				int status = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<status>", "</status>", ""), -1);
				if(enableMutiused == 1) {
					accountIndex = GetAccountIndexByCallId(statusCallId);
					ListenerRegistry.getInstance().getListener(accountIndex).onCallPayload(statusCallId, status);
				}else{
					callBack.onCallPayload(statusCallId, status);
				}
			}
			break;
			case 263: {
				// Uses the same lowercase account tag as type 261; the interface name and error
				// code go to onNamedValue.
				int accId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<sipaccountid>", "</sipaccountid>", ""), -1);
				String interfaceName = TupXmlCodec.extractTagValue(callBackValue, "<HmeInterfaceName>", "</HmeInterfaceName>", "");
				int errorCode = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<ErrorCode>", "</ErrorCode>", ""), -1);
				if(enableMutiused == 1) {
					ListenerRegistry.getInstance().getListener(accId).onNamedValue(interfaceName, errorCode);
				}else{
					callBack.onNamedValue(interfaceName, errorCode);
				}
			}
			break;		
			case 264: {
				// onLinkData is called even when parsing returned null, so the listener can
				// receive null.
				LinkData linkData = TupXmlCodec.parseLinkInfo(callBackValue);
				if(null == linkData) {
					AppLog.error("mimenia", "linkData is null");
				}
				callBack.onLinkData(linkData);				
			}
			break;
			case 265: {
				// The result goes only to the constructor's listener.
				int result = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<result>", "</result>", ""), -1);
				callBack.onCallModeChanged(result);
			}
			break;
			case 266: {
				PlayFileInfo pfInfo = TupXmlCodec.parseConfState(callBackValue);
				if (pfInfo != null) {
					// Kept in conferenceInfo and delivered only when parsing succeeds.
					conferenceInfo = pfInfo;
				
					callBack.onPlayFileInfo(conferenceInfo);
				} else{
					AppLog.debug("mimenia", "paserServiceRightCfg fail");
				}		
			}
			break;
			case 267:
			{
				// The local confId here is a string and hides the int field of the same name; both
				// values go to onCallStringEvent on the constructor's listener.
				int eventCallId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				String confId = TupXmlCodec.extractTagValue(callBackValue, "<confId>", "</confId>", "");
				callBack.onCallStringEvent(eventCallId, confId);
				break;
			}
			case 268:
			{
				// In per-account mode, the key is whatever accountIndex holds from an earlier
				// notification or lookup; this payload does not set it.
				SdpInfo sdpInfo = TupXmlCodec.parseConfSchedule(callBackValue);
				if (enableMutiused == 1) {
					ListenerRegistry.getInstance().getListener(accountIndex).onSdpInfo(sdpInfo);
				} else {
					callBack.onSdpInfo(sdpInfo);
				}
				break;
			}
			case 269:
			{
				callId = TupXmlCodec.parseIntOrDefault(
						TupXmlCodec.extractTagValue(callBackValue, "<callId>", "</callId>", ""), -1);
				int type = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<is_data>", "</is_data>", ""), -1);
				// Frame counts are parsed as int and widened to long, so they carry at most the
				// int range.
				long recFrameCount = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<rec_frame_counts>", "</rec_frame_counts>", ""), -1);
				long decFrameCount = TupXmlCodec.parseIntOrDefault(
				        TupXmlCodec.extractTagValue(callBackValue, "<dec_frame_counts>", "</dec_frame_counts>", ""), -1);
				if(enableMutiused == 1){
					accountIndex = GetAccountIndexByCallId(callId);
					ListenerRegistry.getInstance().getListener(accountIndex).onStatistics(callId, type, recFrameCount, decFrameCount);
				}else{
					callBack.onStatistics(callId, type, recFrameCount, decFrameCount);
				}					
				break;
			}
			default:
			    break;
			}

		} catch (Exception e) {
			// Printing the stack trace is the only handling: the notification is not retried and
			// no listener learns of the failure.
			e.printStackTrace();
		}
	}
	
	/**
	 * @param iAccountID :index of calling user
	 */
	public int SwitchSendSipMsg( int iAccountID)
	{
		return tupSwitchSendSipMsg( iAccountID );
	}
	/**
	 * @param iAccountID
	 */
	public int SwitchHeartBeat( int iAccountID )
	{
		return tupSwitchHeartBeat( iAccountID );
	}

	/**
	 * Parses a call description and merges it into the stored call with the same id, keeping that
	 * object so references already handed to listeners see the new values. Returns the stored
	 * call; the parsed call when none is stored (it is then added to callMap); or null when
	 * parsing fails.
	 */
	public TupCall setRealCallData(String callBackValue){
		TupCall tempCall = null;
		TupCall tempCall_ = TupXmlCodec.parseTupCall(callBackValue);
		if (null != tempCall_ ) {
			if (null != (tempCall = callMap.get(tempCall_.getCallId()))) {
		    	tempCall.setCallId(tempCall_.getCallId());
		    	tempCall.setSipAccountID(tempCall_.getSipAccountID());	
				tempCall.setCallType(tempCall_.getCallType());
				
			
				tempCall.setCallState(tempCall_.getCallState());
				// Number direction follows isCaller on the stored call. An outgoing call takes the
				// parsed number as its to number and an incoming one as its from number; the other
				// side keeps its stored value. Example: makeCall("2001") stored id 5 as caller, so
				// a payload for id 5 with number 2001 sets toNumber to 2001 and leaves fromNumber
				// as it was.
				if (tempCall.isCaller()){
					tempCall.setFromNumber(tempCall.getFromNumber());
					tempCall.setToNumber(tempCall_.getTelNumber());
				} else {						
					tempCall.setFromNumber(tempCall_.getTelNumber());
					tempCall.setToNumber(tempCall.getToNumber());
				}
				// From here, each listed field is overwritten from the parsed call with no check
				// on the parsed value. Fields not listed, such as codec names or video size, keep
				// what earlier notifications set.
				tempCall.setFromDisplayName(tempCall_.getFromDisplayName());
				tempCall.setReasonCode(tempCall_.getReasonCode());
				tempCall.setIsIn(tempCall_.getIsIn());
				tempCall.setIsPassiveEnd(tempCall_.getIsPassiveEnd());
				tempCall.setAlertType(tempCall_.getAlertType());
				tempCall.setIsAccept(tempCall_.getIsAccept());
				tempCall.setIsTimeout(tempCall_.getIsTimeout());
				tempCall.setIsInLocalConf(tempCall_.getIsInLocalConf());
				tempCall.setIsInBridgeConf(tempCall_.getIsInBridgeConf());
				tempCall.setCompletedElsewhere(tempCall_.getCompletedElsewhere());
				tempCall.setIsAutoAnswer(tempCall_.getIsAutoAnswer());
				tempCall.setAutoAnswerTime(tempCall_.getAutoAnswerTime());
				tempCall.setCause(tempCall_.getCause());
				tempCall.setPresetMsg(tempCall_.getPresetMsg());
				tempCall.setIsPaging(tempCall_.getIsPaging());
				tempCall.setHaveSDP(tempCall_.getHaveSDP());
				tempCall.setPAIHeader(tempCall_.getPAIHeader());
				tempCall.setUriType(tempCall_.getUriType());
				tempCall.setIsFwdCallForbidden(tempCall_.getIsFwdCallForbidden());
				tempCall.setIsFwdCall(tempCall_.getIsFwdCall());
				tempCall.setFwdFromNum(tempCall_.getFwdFromNum());
				tempCall.setFwdFromName(tempCall_.getFwdFromName());
				tempCall.setTelNumTel(tempCall_.getTelNumTel());
				tempCall.setDisplayNameTel(tempCall_.getDisplayNameTel());
				tempCall.setIsShareLine(tempCall_.getIsShareLine());
				tempCall.setScaLineId(tempCall_.getScaLineId());
				tempCall.setBossLineId(tempCall_.getBossLineId());
				tempCall.setIsReplace(tempCall_.getIsReplace());
				tempCall.setReplaceId(tempCall_.getReplaceId());
				tempCall.setBossNum(tempCall_.getBossNum());
				tempCall.setRmtCtrl(tempCall_.getRmtCtrl());
				tempCall.setSwitchId(tempCall_.getSwitchId());
				tempCall.setIsFocus(tempCall_.getIsFocus());
				tempCall.setServerConfType(tempCall_.getServerConfType());
				tempCall.setServerConfID(tempCall_.getServerConfID());
				tempCall.setOrientType(tempCall_.getOrientType());
				tempCall.setLocalAddr(tempCall_.getLocalAddr());
				tempCall.setRemoteAddr(tempCall_.getRemoteAddr());
				tempCall.setAudioSendMode(tempCall_.getAudioSendMode());
				tempCall.setVideoSendMode(tempCall_.getVideoSendMode());
				tempCall.setDataSendMode(tempCall_.getDataSendMode());
				tempCall.setConfSubject(tempCall_.getConfSubject());
				tempCall.setIsRmtHangup(tempCall_.getIsRmtHangup());
				tempCall.setRmtEndCallReason(tempCall_.getRmtEndCallReason());
				tempCall.setHavePEM(tempCall_.getHavePEM());
				tempCall.setGroupUri(tempCall_.getGroupUri());
				tempCall.setUserRegType(tempCall_.getUserRegType());
				tempCall.setAutoEndPreCall(tempCall_.getAutoEndPreCall());
				tempCall.setBindNo(tempCall_.getBindNo());
			} else {
				// An unknown id is stored as parsed, so the next notification for this id merges
				// into this object.
				callMap.put(tempCall_.getCallId(), tempCall_);
				tempCall = tempCall_;
			}
				
		} else {
			// On a parse failure tempCall_ is null, so null is returned and the callers keep their
			// previous realCall.
			AppLog.debug("mimenia", "tempCall is null");
			tempCall = tempCall_;
		}
		
		
		return tempCall;
	}

	/**
	 * Sends each field of the BFCP config to native for sipAccountID, skipping any field that
	 * still holds its unset marker: NOT_SET for ints, null for objects and strings, and null or
	 * TupBoolean.TUP_BUT for flags. A native result of 1 is logged and the method moves on;
	 * nothing is returned, so the caller cannot see individual failures.
	 */
	public void setCfgBFCP( CallCfgBfcp bfcpCfg ){
		AppLog.debug("mimenia", "this.sipAccountID " + sipAccountID);
		// Example: a loss rate of -1 equals NOT_SET and is skipped, while 5 is sent as the string
		// 5 under BFCP config ID 94.
		if (bfcpCfg.getBfcpDataNetLossRate() != NOT_SET) {
			if (1 == tupSetCfgBFCP(sipAccountID, 94,
					String.valueOf(bfcpCfg.getBfcpDataNetLossRate()))) {
				AppLog.debug("mimenia", "setBFCPDataNetLossRate is fail");
			}
		}
		
		if (null != bfcpCfg.getH264QualityLevelTable()) {
			if (1 == tupSetCfgBFCP(sipAccountID, 95,
					bfcpCfg.getH264QualityLevelTable().toString())) {
				AppLog.debug("mimenia", "setH264QualityLevelTable is fail");
			}
		}
		
		if (null != bfcpCfg.getBfcpParam()) {
			if (1 == tupSetCfgBFCP(sipAccountID, 96,
					bfcpCfg.getBfcpParam().toString())) {
				AppLog.debug("mimenia", "setBfcpParam is fail");
			}
		}
		
		if (null != bfcpCfg.getBfcpPort()) {
			if (1 == tupSetCfgBFCP(sipAccountID, 97,
					bfcpCfg.getBfcpPort().toString())) {
				AppLog.debug("mimenia", "setBfcpPort is fail");
			}
		}
		
		if (null != bfcpCfg.getBfcpTlsParam()) {
			if (1 == tupSetCfgBFCP(sipAccountID, 159,
					bfcpCfg.getBfcpTlsParam().toString())) {
				AppLog.debug("mimenia", "setBfcpTlsParam is fail");
			}
		}
		
		// From here, the data-channel settings go through the audio/video config entry point
		// instead of the BFCP one, still for the same account.
		if (null != bfcpCfg.getDataLevel()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 103,
					bfcpCfg.getDataLevel())) {
				AppLog.debug("mimenia", "setDataLevel is fail");
			}
		}
		
		// A flag counts as unset when it is null or TUP_BUT; a set flag is sent in its toString
		// form.
		if (null != bfcpCfg.getDataArq()) {
			if (TupBoolean.TUP_BUT != bfcpCfg.getDataArq()) {
				if (1 == tupSetCfgAudioVideo(sipAccountID, 104,
						bfcpCfg.getDataArq().toString())) {
					AppLog.debug("mimenia", "setDataArq is fail");
				}
			}
		}
		
		if (NOT_SET != bfcpCfg.getDataTactic()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 105,
					String.valueOf(bfcpCfg.getDataTactic()))) {
				AppLog.debug("mimenia", "setDataTactic is fail");
			}
		}
		
		if (null != bfcpCfg.getDataCodec()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 106,
					bfcpCfg.getDataCodec())) {
				AppLog.debug("mimenia", "setDataCodec is fail");
			}
		}
		
		if (null != bfcpCfg.getDataErrorCorrecting()) {
			// This flag is sent as its numeric getValue, unlike ID 104 above, which uses toString.
			if (bfcpCfg.getDataErrorCorrecting() != TupBoolean.TUP_BUT) {
				if (1 == tupSetCfgAudioVideo(sipAccountID, 107,
						String.valueOf(bfcpCfg.getDataErrorCorrecting().getValue()))) {
					AppLog.debug("mimenia", "setDataErrorcorrecting is fail");
				}
			}
		}
		
		if (null != bfcpCfg.getDataFrameSize()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 108,
					bfcpCfg.getDataFrameSize())) {
				AppLog.debug("mimenia", "setDataFramesize is fail");
			}
		}
		
		if (null != bfcpCfg.getDataDataRate()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 109,
					bfcpCfg.getDataDataRate())) {
				AppLog.debug("mimenia", "setDataDatarate is fail");
			}
		}
		
		if (null != bfcpCfg.getDataDataRate()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 109,
					bfcpCfg.getDataDataRate())) {
				AppLog.debug("mimenia", "setDataDatarate is fail");
			}
		}
		
		if (null != bfcpCfg.getDataFrameRate()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 111,
					bfcpCfg.getDataFrameRate())) {
				AppLog.debug("mimenia", "setDATAFramerate is fail");
			}
		}
		
		// Integer fields are compared with NOT_SET only, so any other value, negatives included,
		// is sent.
		if (NOT_SET != bfcpCfg.getDataKeyFrameInterval()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 112,
					String.valueOf(bfcpCfg.getDataKeyFrameInterval()))) {
				AppLog.debug("mimenia", "setDataKeyframeinterval is fail");
			}
		}
		
		if (null != bfcpCfg.getDataArs()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 116,
					bfcpCfg.getDataArs())) {
				AppLog.debug("mimenia", "setDataArs is fail");
			}
		}
		
		if (null != bfcpCfg.getDataPortRange()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 113,
					bfcpCfg.getDataPortRange())) {
				AppLog.debug("mimenia", "setDataPortRange is fail");
			}
		}
		
		if (null != bfcpCfg.getDataHdAccelerate()) {
			// Objects like this one are sent in their toString form.
			if (1 == tupSetCfgAudioVideo(sipAccountID, 110,
					bfcpCfg.getDataHdAccelerate().toString())) {
				AppLog.debug("mimenia", "setVideoHdaccelerate is fail");
			}
		}
		
		if (null != bfcpCfg.getDataAdjTable()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 182,
					bfcpCfg.getDataAdjTable().toString())) {
				AppLog.debug("mimenia", "setVideoAdjTable is fail");
			}
		}
	}
	
	/**
	 * Same field-by-field pattern as setCfgBFCP, through the SIP config entry point for
	 * sipAccountID. Each field is checked and sent on its own, so a failure on one does not stop
	 * the rest.
	 */
	public void setCfgSIP( CallCfgSip sipCfg ){
		
		if (null != sipCfg.getSipIceOpt()){
			if (1 == tupSetCfgSIP(sipAccountID, 174,
					String.valueOf(sipCfg.getSipIceOpt()))) {
				AppLog.debug("mimenia", "getDisableAutoDereg is fail");
			}
		}
		
		if (null != sipCfg.getSipCipherOpt()){
			// Flag fields are skipped when they are null or TUP_BUT.
			if (TupBoolean.TUP_BUT != sipCfg.getSipCipherOpt()) {
				if (1 == tupSetCfgSIP(sipAccountID, 154,
						String.valueOf(sipCfg.getSipCipherOpt()))) {
					AppLog.debug("mimenia", "Set disaster recovery is fail");
				}
			}					
		}
		
		//set sip static proxy
		if (sipCfg.getServerProxyPrimary() != null) {
			// Server entries are sent as given. Only null skips them, so an empty string is still
			// sent.
			if (1 == tupSetCfgSIP(sipAccountID, 4,
					sipCfg.getServerProxyPrimary())) {
				AppLog.debug("mimenia", "setServerProxyPrimary is fail");
			}
		}	
		
		if (null != sipCfg.getServerRegPrimary()) {
			if (1 == tupSetCfgSIP(sipAccountID, 1,
					sipCfg.getServerRegPrimary())) {
				AppLog.debug("mimenia", "setServerRegPrimary is fail");
			}
		}
		
		if (null != sipCfg.getServerRegBackup()) {
			if (1 == tupSetCfgSIP(sipAccountID, 2,
					sipCfg.getServerRegBackup())) {
				AppLog.debug("mimenia", "setServerRegBackup is fail");
			}
		}
		
		if (null != sipCfg.getServerRegTertiary()) {
			if (1 == tupSetCfgSIP(sipAccountID, 86,
					sipCfg.getServerRegTertiary())) {
				AppLog.debug("mimenia", "setServerRegBackup2 is fail");
			}
		}

		if (null != sipCfg.getServerProxyTertiary()) {
			if (1 == tupSetCfgSIP(sipAccountID, 87,
					sipCfg.getServerProxyTertiary())) {
				AppLog.debug("mimenia", "setServerRegBackup3 is fail");
			}
		}

		if (null != sipCfg.getServerRegLocal()) {
			if (1 == tupSetCfgSIP(sipAccountID, 3,
					sipCfg.getServerRegLocal())) {
				AppLog.debug("mimenia", "setServerRegLocal is fail");
			}
		}	
		
		//setSipNatMode
		if (null != sipCfg.getSipNatMode()) {
			if (1 == tupSetCfgSIP(sipAccountID, 131,
					sipCfg.getSipNatMode().toString())) {
				AppLog.debug("mimenia", "SetReferMode is fail");
			}
		}
		
		if (null != sipCfg.getServerProxyBackup()) {
			if (1 == tupSetCfgSIP(sipAccountID, 5,
					sipCfg.getServerProxyBackup())) {
				AppLog.debug("mimenia", "setServerProxyBackup is fail");
			}
		}
		
		if (null != sipCfg.getServerRegRemote()) {
			if (1 == tupSetCfgSIP(sipAccountID, 88,
					sipCfg.getServerRegRemote())) {
				AppLog.debug("mimenia", "setServerProxyBackup is fail");
			}
		}	
		
		if (null != sipCfg.getServerProxyRemote()) {
			if (1 == tupSetCfgSIP(sipAccountID, 89,
					sipCfg.getServerProxyRemote())) {
				AppLog.debug("mimenia", "setServerProxyBackup is fail");
			}
		}	
		
		if (null != sipCfg.getServerProxyLocal()) {
			if (1 == tupSetCfgSIP(sipAccountID, 6,
					sipCfg.getServerProxyLocal())) {
				AppLog.debug("mimenia", "setServerProxyLocal is fail");
			}
		}
		
		// Example: getNotSet returning 30 sends the string 30 as SIP config ID 9, while -1 skips
		// it.
		if (NOT_SET != sipCfg.getNotSet()) {
			if (1 == tupSetCfgSIP(sipAccountID, 9,
					String.valueOf(sipCfg.getNotSet()))) {
				AppLog.debug("mimenia", "setSipPort is fail");
			}
		}
		
		if (NOT_SET != sipCfg.getSipRegistTimeout()) {
			if (1 == tupSetCfgSIP(sipAccountID, 10,
					String.valueOf(sipCfg.getSipRegistTimeout()))) {
				AppLog.debug("mimenia", "setSipRegistTimeout is fail");
			}
		}
		
		if (NOT_SET != sipCfg.getSipSubscribeTimeout()) {
			if (1 == tupSetCfgSIP(sipAccountID, 11,
					String.valueOf(sipCfg.getSipSubscribeTimeout()))) {
				AppLog.debug("mimenia", "setSipSubscribeTimeout is fail");
			}
		}
		
		if (NOT_SET != sipCfg.getSipReregisterTimeout()) {
			if (1 == tupSetCfgSIP(sipAccountID, 12,
					String.valueOf(sipCfg.getSipReregisterTimeout()))) {
				AppLog.debug("mimenia", "setSipReregisterTimeout is fail");
			}
		}
		
		if (NOT_SET != sipCfg.getSipSwitchCallTimeout()) {
			if (1 == tupSetCfgSIP(sipAccountID, 13,
					String.valueOf(sipCfg.getSipSwitchCallTimeout()))) {
				AppLog.debug("mimenia", "setSipSwitchCallTimeout is fail");
			}
		}
		
		if (null != sipCfg.getSipSessionTimerEnable()) {
			if (TupBoolean.TUP_BUT != sipCfg.getSipSessionTimerEnable()) {
				if (1 == tupSetCfgSIP(sipAccountID, 14,
						String.valueOf(sipCfg.getSipSessionTimerEnable().getValue()))) {
					AppLog.debug("mimenia", "setSipSessionTimerEnable is fail");
				}
			}
		}
		
		if (NOT_SET != sipCfg.getSipSessionTime()) {
			if (1 == tupSetCfgSIP(sipAccountID, 15,
					String.valueOf(sipCfg.getSipSessionTime()))) {
				AppLog.debug("mimenia", "setSipSessionTime is fail");
			}
		}
		
		if (NOT_SET != sipCfg.getSipHoldTimeout()) {
			if (1 == tupSetCfgSIP(sipAccountID, 199,
					String.valueOf(sipCfg.getSipHoldTimeout()))) {
				AppLog.debug("mimenia", "SipKeepAliveTime is fail");
			}
		}	
		
		if (NOT_SET != sipCfg.getSipRingTimeout()) {
			if (1 == tupSetCfgSIP(sipAccountID, 200,
					String.valueOf(sipCfg.getSipRingTimeout()))) {
				AppLog.debug("mimenia", "BfcpKeepAliveTime is fail");
			}
		}
		
		if (NOT_SET != sipCfg.getSipRejectType()) {
			if (1 == tupSetCfgSIP(sipAccountID, 16,
					String.valueOf(sipCfg.getSipRejectType()))) {
				AppLog.debug("mimenia", "setSipRejectType is fail");
			}
		}
		
		if (NOT_SET != sipCfg.getSipTransMode()) {
			if (1 == tupSetCfgSIP(sipAccountID, 17,
					String.valueOf(sipCfg.getSipTransMode()))) {
				AppLog.debug("mimenia", "setSipTransMode is fail");
			}
		}
		
		if (null != sipCfg.getSipTlsRootcertpath()) {
			if (1 == tupSetCfgSIP(sipAccountID, 18,
					sipCfg.getSipTlsRootcertpath())) {
				AppLog.debug("mimenia", "setSipTlsRootcertpath is fail");
			}
		}		
		
		if (null != sipCfg.getSipSupport100rel()) {
			if (TupBoolean.TUP_BUT != sipCfg.getSipSupport100rel()) {
				if (1 == tupSetCfgSIP(sipAccountID, 19,
						sipCfg.getSipSupport100rel().toString())) {
					AppLog.debug("mimenia", "setSipSupport100rel is fail");
				}			
			}
		}

		if (null != sipCfg.getDscpEnable()) {
			if (TupBoolean.TUP_BUT != sipCfg.getDscpEnable()) {
				if (1 == tupSetCfgSIP(sipAccountID, 20,
						sipCfg.getDscpEnable().toString())) {
					AppLog.debug("mimenia", "setDscpEnable is fail");
				}
			}
		}
		
		if (NOT_SET != sipCfg.getDscpSip()) {
			if (1 == tupSetCfgSIP(sipAccountID, 21,
					String.valueOf(sipCfg.getDscpSip()))) {
				AppLog.debug("mimenia", "setDscpSip is fail");
			}
		}
		
		//set env solution
		if (NOT_SET != sipCfg.getEnvSolution()) {
			if (1 == tupSetCfgSIP(sipAccountID, 22,
					String.valueOf(sipCfg.getEnvSolution()))) {
				AppLog.debug("mimenia", "setEnvSolution is fail");
			}
		}

		//set disaster recovery mode
		if (NOT_SET != sipCfg.getEnvDisasterRecoveryMode()) {
			if (1 == tupSetCfgSIP(sipAccountID, 23,
					String.valueOf(sipCfg.getEnvDisasterRecoveryMode()))) {
				AppLog.debug("mimenia", "setEnvDisasterRecoveryMode is fail");
			}
		}
		
		if (NOT_SET != sipCfg.getEnvProductType() ) {
			if (1 == tupSetCfgSIP(sipAccountID, 24,
					String.valueOf(sipCfg.getEnvProductType()))) {
				AppLog.debug("mimenia", "setEnvProductType is fail");
			}
		}

		
		if (NOT_SET != sipCfg.getEnvFlag()) {
			if (1 == tupSetCfgSIP(sipAccountID, 181,
					String.valueOf(sipCfg.getEnvFlag()))) {
				AppLog.debug("mimenia", "ForceDeregDisconnectTls is fail");
			}
		}
		
		// This flag, and a few later ones, are compared with TUP_BUT only, with no null check
		// first.
		if (TupBoolean.TUP_BUT != sipCfg.getSipTlsVerifyOpt()) {				
				if (1 == tupSetCfgSIP(sipAccountID, 206,
						String.valueOf(sipCfg.getSipTlsVerifyOpt()))) {
					AppLog.debug("mimenia", "UseW3Account is fail");
				}
		}
		
		if (null != sipCfg.getEnvUseagent()) {
			if (1 == tupSetCfgSIP(sipAccountID, 25,
					sipCfg.getEnvUseagent())) {
				AppLog.debug("mimenia", "setEnvUseagent is fail");
			}
		}

		if (null != sipCfg.getServrightDnd()) {
			if (1 == tupSetCfgSIP(sipAccountID, 26,
					sipCfg.getServrightDnd())) {
				AppLog.debug("mimenia", "setServrightDnd is fail");
			}
		}
		
		if (null != sipCfg.getServrightCfu()) {
			if (1 == tupSetCfgSIP(sipAccountID, 27,
					sipCfg.getServrightCfu())) {
				AppLog.debug("mimenia", "setServrightCfu is fail");
			}
		}
		
		if (null != sipCfg.getServrightCfb()) {
			if (1 == tupSetCfgSIP(sipAccountID, 28,
					sipCfg.getServrightCfb())) {
				AppLog.debug("mimenia", "setServrightCfb is fail");
			}
		}
		
		if (null != sipCfg.getServrightCfnr()) {
			if (1 == tupSetCfgSIP(sipAccountID, 29,
					sipCfg.getServrightCfnr())) {
				AppLog.debug("mimenia", "setServrightCfnr is fail");
			}
		}

		if (null != sipCfg.getServrightCfna()) {
			if (1 == tupSetCfgSIP(sipAccountID, 30,
					sipCfg.getServrightCfna())) {
				AppLog.debug("mimenia", "setServrightCfna is fail");
			}
		}
		
		if (null != sipCfg.getServrightCallwait()) {
			if (1 == tupSetCfgSIP(sipAccountID, 31,
					sipCfg.getServrightCallwait())) {
				AppLog.debug("mimenia", "setServrightCallwait is fail");
			}
		}
		
		if (null != sipCfg.getNetAddress()) {
			if (1 == tupSetCfgSIP(sipAccountID, 32,
					sipCfg.getNetAddress())) {
				AppLog.debug("mimenia", "setNetAddress is fail");
			}
		}
		
		if (null != sipCfg.getOutGoingCode()) {
			if (1 == tupSetCfgSIP(sipAccountID, 33,
					sipCfg.getOutGoingCode())) {
				AppLog.debug("mimenia", "setOutGoingCode is fail");
			}
		}
		
		if (null != sipCfg.getMobileVvmRight()) {
			if (TupBoolean.TUP_BUT != sipCfg.getMobileVvmRight()) {
				if (1 == tupSetCfgSIP(sipAccountID, 34,
						sipCfg.getMobileVvmRight().toString())) {
					AppLog.debug("mimenia", "setMobileVvmRight is fail");
				}			
			}
		}
		  
		if (null != sipCfg.getSipReplaceOpt()) {
			if (TupBoolean.TUP_BUT != sipCfg.getSipReplaceOpt()) {
				if (1 == tupSetCfgSIP(sipAccountID, 136,
						sipCfg.getSipReplaceOpt().toString())) {
					AppLog.debug("mimenia", "setAllowInfo is fail");
				}
			}
		}
		
		if (null != sipCfg.getSipTransportOpt()) {
			if (TupBoolean.TUP_BUT != sipCfg.getSipTransportOpt()) {
				if (1 == tupSetCfgSIP(sipAccountID, 132,
						sipCfg.getSipTransportOpt().toString())) {
					AppLog.debug("mimenia", "setAllowMessage is fail");
				}			
			}
		}
		
		if (null != sipCfg.getSipRefreshOpt()) {
			if (TupBoolean.TUP_BUT != sipCfg.getSipRefreshOpt()) {
				if (1 == tupSetCfgSIP(sipAccountID, 138,
						sipCfg.getSipRefreshOpt().toString())) {
					AppLog.debug("mimenia", "setAllowNotify is fail");
				}
			}
		}
		
		if (null != sipCfg.getSipPrivacyOpt()) {
			if (TupBoolean.TUP_BUT != sipCfg.getSipPrivacyOpt()) {
				if (1 == tupSetCfgSIP(sipAccountID, 133,
						sipCfg.getSipPrivacyOpt().toString())) {
					AppLog.debug("mimenia", "setAllowPrack is fail");
				}			
			}
		}
		
		if (null != sipCfg.getSipUpdateOpt()) {
			if (TupBoolean.TUP_BUT != sipCfg.getSipUpdateOpt()) {
				if (1 == tupSetCfgSIP(sipAccountID, 137,
						sipCfg.getSipUpdateOpt().toString())) {
					AppLog.debug("mimenia", "setAllowRefer is fail");
				}
			}
		}
		
		if (null != sipCfg.getSipEarlyMediaOpt()) {
			if (TupBoolean.TUP_BUT != sipCfg.getSipEarlyMediaOpt()) {
				if (1 == tupSetCfgSIP(sipAccountID, 135,
						sipCfg.getSipEarlyMediaOpt().toString())) {
					AppLog.debug("mimenia", "setAllowSubscribe is fail");
				}			
			}
		}
		
		if (null != sipCfg.getSipPrackOpt()) {
			if (TupBoolean.TUP_BUT != sipCfg.getSipPrackOpt()) {
				if (1 == tupSetCfgSIP(sipAccountID, 134,
						sipCfg.getSipPrackOpt().toString())) {
					AppLog.debug("mimenia", "setAllowUpdate is fail");
				}				
			}
		}
		
		if (null != sipCfg.getAnonymousNum()) {
			if (1 == tupSetCfgSIP(sipAccountID, 126,
					sipCfg.getAnonymousNum())) {
				AppLog.debug("mimenia", "setAnonymousNum is fail");
			}
		}
		
		if (null != sipCfg.getReservedStr()) {
			if (1 == tupSetCfgSIP(sipAccountID, 179,
					sipCfg.getReservedStr())) {
				AppLog.debug("mimenia", "setUnDialogInfoNumber is fail");
			}
		}
			
		if (sipCfg.getSipMaxForwards() != NOT_SET) {
			if (1 == tupSetCfgSIP(sipAccountID, 90,
					String.valueOf(sipCfg.getSipMaxForwards()))) {
				AppLog.debug("mimenia", "setMobileVvmRight is fail");
			}			
		}
		
		// Uses its own unset marker, CALL_D_REJECTVIDEOTYPE_BUTT, and sends the enum's numeric
		// value.
		if (sipCfg.getSipSignalTypeCfg() != RejectVideoType.CALL_D_REJECTVIDEOTYPE_BUTT) {
			if (1 == tupSetCfgSIP(sipAccountID, 91,
					String.valueOf(sipCfg.getSipSignalTypeCfg().getValue()))) {
				AppLog.debug("mimenia", "setMobileVvmRight is fail");
			}
		}
		
		if (sipCfg.getSipDtmfOpt() != null) {
			if (sipCfg.getSipDtmfOpt() != TupBoolean.TUP_BUT) {
				if (1 == tupSetCfgSIP(sipAccountID, 92,
						String.valueOf(sipCfg.getSipDtmfOpt().getValue()))) {
					AppLog.debug("mimenia", "setMobileVvmRight is fail");
				}
			}			
		}
		
		if (sipCfg.getSipFeatureFlag() != null) {
			if (sipCfg.getSipFeatureFlag() != TupBoolean.TUP_BUT) {
				if (1 == tupSetCfgSIP(sipAccountID, 121,
						String.valueOf(sipCfg.getSipFeatureFlag().getValue()))) {
					AppLog.debug("mimenia", "setSessionTimerLenient is fail");
				}
			}	
		}
		
		// Sent through String.valueOf, that is the flag's toString, while IDs 92 and 121 above
		// send getValue.
		if (sipCfg.getSipMsgOpt() != null) {
			if (sipCfg.getSipMsgOpt() != TupBoolean.TUP_BUT) {
				if (1 == tupSetCfgSIP(sipAccountID, 124,
						String.valueOf(sipCfg.getSipMsgOpt()))) {
					AppLog.debug("mimenia", "SetSubAuthType is fail");
				}
			}				
		}
		
		if (sipCfg.getSipTimerOpt() != null) {
			if (sipCfg.getSipTimerOpt() != TupBoolean.TUP_BUT) {
				if (1 == tupSetCfgSIP(sipAccountID, 125,
						String.valueOf(sipCfg.getSipTimerOpt()))) {
					AppLog.debug("mimenia", "setCheckCSeq is fail");
				}
			}			
		}

		if (sipCfg.getSipHeaderOpt() != null) {
			if (sipCfg.getSipHeaderOpt() != TupBoolean.TUP_BUT) {
				if (1 == tupSetCfgSIP(sipAccountID, 129,
						String.valueOf(sipCfg.getSipHeaderOpt()))) {
					AppLog.debug("mimenia", "SetTlsNoStandard is fail");
				}
			}			
		}

		if (sipCfg.getSipPoolSize() != NOT_SET ) {
			if (1 == tupSetCfgSIP(sipAccountID, 139,
					String.valueOf(sipCfg.getSipPoolSize()))) {
				AppLog.debug("mimenia", "setTlsVersion is fail");
			}
		}
		
		if (sipCfg.getSipMaxCalls() != NOT_SET ) {
			if (1 == tupSetCfgSIP(sipAccountID, 140,
					String.valueOf(sipCfg.getSipMaxCalls()))) {
				AppLog.debug("mimenia", "setReferAutoBye is fail");
			}
		}
		
		if (null != sipCfg.getServerRegSecondary()) {
			if (1 == tupSetCfgSIP(sipAccountID, 141,
					sipCfg.getServerRegSecondary())) {
				AppLog.debug("mimenia", "setContentType is fail");
			}
		}
		
		if (null != sipCfg.getSipAuthOpt()){
			if (TupBoolean.TUP_BUT != sipCfg.getSipAuthOpt()) {
				if (1 == tupSetCfgSIP(sipAccountID, 145,
						String.valueOf(sipCfg.getSipAuthOpt()))) {
					AppLog.debug("mimenia", "SetUseMAA is fail");
				}
			}					
		}
		
		if (null != sipCfg.getSipProxyOpt()){
			if (TupBoolean.TUP_BUT != sipCfg.getSipProxyOpt()) {
				if (1 == tupSetCfgSIP(sipAccountID, 146,
						String.valueOf(sipCfg.getSipProxyOpt()))) {
					AppLog.debug("mimenia", "Set ntf remotectrl is fail");
				}
			}					
		}	
		
		if (null != sipCfg.getSipSrtpOpt()){
			if (TupBoolean.TUP_BUT != sipCfg.getSipSrtpOpt()) {
				if (1 == tupSetCfgSIP(sipAccountID, 148,
						String.valueOf(sipCfg.getSipSrtpOpt()))) {
					AppLog.debug("mimenia", "Set ntf 180 instead is fail");
				}
			}					
		}	
		
		if (sipCfg.getSipPortRange() != NOT_SET ) {
			if (1 == tupSetCfgSIP(sipAccountID, 149,
					String.valueOf(sipCfg.getSipPortRange()))) {
				AppLog.debug("mimenia", "Set pai priority is fail");
			}
		}		
		
		if (null != sipCfg.getSipTlsOpt()){
			if (TupBoolean.TUP_BUT != sipCfg.getSipTlsOpt()) {
				if (1 == tupSetCfgSIP(sipAccountID, 150,
						String.valueOf(sipCfg.getSipTlsOpt()))) {
					AppLog.debug("mimenia", "Set regsub is fail");
				}
			}					
		}	
		
		if (null != sipCfg.getSipCertOpt()) {
			if (TupBoolean.TUP_BUT != sipCfg.getSipCertOpt()) {
				if (1 == tupSetCfgSIP(sipAccountID, 152,
						String.valueOf(sipCfg.getSipCertOpt()))) {
					AppLog.debug("mimenia", "SetTlsNoStandard is fail");
				}
			}			
		}		
		
		if (null != sipCfg.getSipTlsClientCert()) {
			if (1 == tupSetCfgSIP(sipAccountID, 155,
					sipCfg.getSipTlsClientCert())) {
				AppLog.debug("mimenia", "set DataServiceRight is fail");
			}
		}
		
		//set backlog		
		if (NOT_SET != sipCfg.getSipBacklog()) {
			if (1 == tupSetCfgSIP(sipAccountID, 156,
					String.valueOf(sipCfg.getSipBacklog()))) {
				AppLog.debug("mimenia", "Set SipUserType is fail");
			}
		}
		
		// Sent in the object's toString form.
		if (null != sipCfg.getSipSecurityCfg()) {
			if (1 == tupSetCfgSIP(sipAccountID, 160,
					sipCfg.getSipSecurityCfg().toString())) {
				AppLog.debug("mimenia", "setFireWallMode is fail");
			}
		}
		
		if (null != sipCfg.getFireWallEnable()) {
			if (TupBoolean.TUP_BUT != sipCfg.getFireWallEnable()) {
				if (1 == tupSetCfgSIP(sipAccountID, 161,
						String.valueOf(sipCfg.getFireWallEnable()))) {
					AppLog.debug("mimenia", "setFireWallMode is fail");
				}
			}
		}
		
		if (null != sipCfg.getTlsAnonymousEnable()) {
			if (TupBoolean.TUP_BUT != sipCfg.getTlsAnonymousEnable()) {
				if (1 == tupSetCfgSIP(sipAccountID, 167,
						String.valueOf(sipCfg.getTlsAnonymousEnable()))) {
					AppLog.debug("mimenia", "setTLSAnonymousEnable is fail");
				}
			}
		}
		
		if (null != sipCfg.getDataConfAuxSwitch()) {
			if (1 == tupSetCfgSIP(sipAccountID, 173,
					String.valueOf(sipCfg.getDataConfAuxSwitch()))) {
				AppLog.debug("mimenia", "setDataConfAuxSwitch is fail");
			}
		}
		
		if (null != sipCfg.getSipIceOpt()) {
			if (1 == tupSetCfgSIP(sipAccountID, 174,
					String.valueOf(sipCfg.getSipIceOpt()))) {
				AppLog.debug("mimenia", "getDisenableAutoDereg is fail");
			}
		}
		
		if (NOT_SET != sipCfg.getContactWithWelinkSymbol()) {
			if (1 == tupSetCfgSIP(sipAccountID, 183,
					String.valueOf(sipCfg.getContactWithWelinkSymbol()))) {
				AppLog.debug("mimenia", "Set ContactWithWelinkSymbol is fail");
			}
		}
		
		if (null != sipCfg.getPreventAttackEnable()) {
			if (TupBoolean.TUP_BUT != sipCfg.getPreventAttackEnable()) {
				if (1 == tupSetCfgSIP(sipAccountID, 170,
						String.valueOf(sipCfg.getPreventAttackEnable()))) {
					AppLog.debug("mimenia", "setPreventAttackEnable is fail");
				}
			}
		}
		
		if (null != sipCfg.getWhiteListInfo()) {
			if (1 == tupSetCfgSIP(sipAccountID, 180,
					sipCfg.getWhiteListInfo())) {
				AppLog.debug("mimenia", "set WhiteListInfo is fail");
			}
		}
		
		if (null != sipCfg.getEnableCallWait()) {
			if (TupBoolean.TUP_BUT != sipCfg.getEnableCallWait()) {
				if (1 == tupSetCfgSIP(sipAccountID, 185,
						sipCfg.getEnableCallWait().toString())) {
					AppLog.debug("mimenia", "setCallWaitEnable is fail");
				}
			}
		}
		
		if (null != sipCfg.getServrightGroupPickup()) {
			if (1 == tupSetCfgSIP(sipAccountID, 187,
					sipCfg.getServrightGroupPickup())) {
				AppLog.debug("mimenia", "setServrightGroupPickup is fail");
			}
		}
		
		if (null != sipCfg.getServrightDesignatedPickup()) {
			if (1 == tupSetCfgSIP(sipAccountID, 188,
					sipCfg.getServrightDesignatedPickup())) {
				AppLog.debug("mimenia", "setServrightDesignatedPickup is fail");
			}
		}
		
		if (null != sipCfg.getResumeWithRecvonlyIfBeHeld()) {
			if (1 == tupSetCfgSIP(sipAccountID, 189,
					sipCfg.getResumeWithRecvonlyIfBeHeld().toString())) {
				AppLog.debug("mimenia", "setResumeWithRecvonlyIfBeHeld is fail");
			}
		}
		
		if (null != sipCfg.getPickupOption()) {
			if (1 == tupSetCfgSIP(sipAccountID, 191,
					sipCfg.getPickupOption().toString())) {
				AppLog.debug("mimenia", "setServrightDesignatedPickup is fail");
			}
		}
		
		if (null != sipCfg.getFireWallOption()) {
			if (1 == tupSetCfgSIP(sipAccountID, 190,
					sipCfg.getFireWallOption().toString())) {
				AppLog.debug("mimenia", "setFireWallMode is fail");
			}
		}
		
		if (null != sipCfg.getSipRequestUri()) {
			if (1 == tupSetCfgSIP(sipAccountID, 201,
					sipCfg.getSipRequestUri())) {
				AppLog.debug("mimenia", "setSipRequestUri is fail");
			}
		}
		
		if (sipCfg.getSipVcomTickTime() != NOT_SET) {
			if (1 == tupSetCfgSIP(sipAccountID, 203,
					String.valueOf(sipCfg.getSipVcomTickTime()))) {
				AppLog.debug("mimenia", "setSipVcomTickTime is fail");
			}
		}
		
		if (TupBoolean.TUP_BUT != sipCfg.getSipRegHwEcCap()) {
			if (1 == tupSetCfgSIP(sipAccountID, 205,
					String.valueOf(sipCfg.getSipRegHwEcCap()))) {
				AppLog.debug("mimenia", "setSipRegHwEcCap is fail");
			}
		}
		
		if (TupBoolean.TUP_BUT != sipCfg.getUsmInCorpCallas()) {
			if (1 == tupSetCfgSIP(sipAccountID, 208,
					String.valueOf(sipCfg.getUsmInCorpCallas()))) {
				AppLog.debug("mimenia", "setUsmInCorpCallas is fail");
			}
		}
	}

	/**
	 * Writes SIP config ID 203 directly; this is the same setting that setCfgSIP sends from
	 * getSipVcomTickTime.
	 */
	public void setSipVcomTickTime(int tickTime) {
		if (1 == tupSetCfgSIP(sipAccountID, 203, String.valueOf(tickTime))) {
			AppLog.debug("mimenia", "setSipVcomTickTime is fail");
		}
	}

	public void setCfgIPTService(int index, String iptService) {
		// Uses the index argument, not sipAccountID; a failure is only logged.
		if (1 == tupSetIPTservice(index, iptService)) {
			AppLog.debug("mimenia", "set IPTService is fail");
		}
	}
	
	/**
	 * Same pattern for account settings: four object fields are sent as toString when not null,
	 * and one flag when it is neither null nor TUP_BUT.
	 */
	public void setCfgAccount( CallCfgAccount accountCfg ){
		AppLog.debug("mimenia", "this.sipAccountID " + sipAccountID);
		if (null != accountCfg.getAccountInfo()) {
			if (1 == tupSetCfgAccount(sipAccountID, 151,
					accountCfg.getAccountInfo().toString())) {
				AppLog.debug("mimenia", "getVideoRenderInfo is fail");
			}
		}
		
		if (null != accountCfg.getLoginMode()) {
			if (1 == tupSetCfgAccount(sipAccountID, 157,
					accountCfg.getLoginMode().toString())) {
				AppLog.debug("mimenia", "set login mode is fail");
			}
		}
		
		if (null != accountCfg.getLabelName()) {
			if (1 == tupSetCfgAccount(sipAccountID, 163,
					accountCfg.getLabelName().toString())) {
				AppLog.debug("mimenia", "set label name is fail");
			}
		}
		
		if (null != accountCfg.getW3Account()) {
			if (1 == tupSetCfgAccount(sipAccountID, 207,
					accountCfg.getW3Account().toString())) {
				AppLog.debug("mimenia", "set w3 account is fail");
			}
		}
		
		if (null != accountCfg.getSipAccountEnable()) {
			if (TupBoolean.TUP_BUT != accountCfg.getSipAccountEnable()) {
				if (1 == tupSetCfgAccount(sipAccountID, 177,
						accountCfg.getSipAccountEnable().toString())) {
					AppLog.debug("mimenia", "setSipAccountEnable is fail");
				}
			}
		}
	}

	/**
	 * Same pattern for media settings, through the media config entry point. The last few flags
	 * are compared with TUP_BUT only.
	 */
	public void setCfgMedia( CallCfgMedia mediaCfg ){
		AppLog.debug("mimenia", "this.sipAccountID " + sipAccountID);
		if (null != mediaCfg.getMediaSrtpmki()) {
			if (TupBoolean.TUP_BUT != mediaCfg.getMediaSrtpmki()) {
				if (1 == tupSetCfgMedia(sipAccountID, 35,
						mediaCfg.getMediaSrtpmki().toString())) {
					AppLog.debug("mimenia", "setMediaSrtpmki is fail");
				}
			}			
		}
		
		if (NOT_SET != mediaCfg.getMediaSrtpMode()) {
			if (1 == tupSetCfgMedia(sipAccountID, 36,
					String.valueOf(mediaCfg.getMediaSrtpMode()))) {
				AppLog.debug("mimenia", "setMediaSrtpMode is fail");
			}
		}
		
		if (null != mediaCfg.getMediaMergeSrtpRtp()) {
			if (TupBoolean.TUP_BUT != mediaCfg.getMediaMergeSrtpRtp()) {
				if (1 == tupSetCfgMedia(sipAccountID, 37,
						mediaCfg.getMediaMergeSrtpRtp().toString())) {
					AppLog.debug("mimenia", "setMediaMergeSrtpRtp is fail");
				}
			}			
		}		
				
		if (NOT_SET != mediaCfg.getMediaRtpPriority()) {
			if (1 == tupSetCfgMedia(sipAccountID, 38,
					String.valueOf(mediaCfg.getMediaRtpPriority()))) {
				AppLog.debug("mimenia", "setMediaRtpPriority is fail");
			}
		}
		
		if (null != mediaCfg.getMediaCryptosuite()) {
			if (1 == tupSetCfgMedia(sipAccountID, 39,
					mediaCfg.getMediaCryptosuite())) {
				AppLog.debug("mimenia", "setMediaCryptosuite is fail");
			}
		}
		
		if (null != mediaCfg.getMediaSdpOlineInfo())
		{
			if (1 == tupSetCfgMedia(sipAccountID, 40,
					mediaCfg.getMediaSdpOlineInfo())) {
				AppLog.debug("mimenia", "setMediaSdpOlineInfo is fail");
			}
		}		
		
		if (NOT_SET != mediaCfg.getMediaMosTime())
		{
			if (1 == tupSetCfgMedia(sipAccountID, 41,
					String.valueOf(mediaCfg.getMediaMosTime()))) {
				AppLog.debug("mimenia", "setMediaMostime is fail");
			}
		}
		
		if (NOT_SET != mediaCfg.getMediaMosThreshold()) {
			if (1 == tupSetCfgMedia(sipAccountID, 42,
					String.valueOf(mediaCfg.getMediaMosThreshold()))) {
				AppLog.debug("mimenia", "setMediaMosThreshold is fail");
			}
		}
		
		if (null != mediaCfg.getMediaMosSendInfoSwitch())
		{
			if (TupBoolean.TUP_BUT != mediaCfg.getMediaMosSendInfoSwitch()) {
				if (1 == tupSetCfgMedia(sipAccountID, 43,
						mediaCfg.getMediaMosSendInfoSwitch().toString())) {
					AppLog.debug("mimenia", "setMediaMosSendInfoSwitch is fail");
				}
			}			
		}
		
		if (null != mediaCfg.getMediaSendonlyfree())
		{
			if (TupBoolean.TUP_BUT != mediaCfg.getMediaSendonlyfree()) {
				if (1 == tupSetCfgMedia(sipAccountID, 44,
						mediaCfg.getMediaSendonlyfree().toString())) {
					AppLog.debug("mimenia", "setMediaSendonlyfree is fail");
				}
			}			
		}	
		
		if (null != mediaCfg.getMediaUsepackmode())
		{
			if (TupBoolean.TUP_BUT != mediaCfg.getMediaUsepackmode()) {
				if (1 == tupSetCfgMedia(sipAccountID, 45,
						mediaCfg.getMediaUsepackmode().toString())) {
					AppLog.debug("mimenia", "setMediaUsepackmode is fail");
				}
			}			
		}
		
		if (null != mediaCfg.getMediaRecordfileInfo())
		{
			if (1 == tupSetCfgMedia(sipAccountID, 46,
					mediaCfg.getMediaRecordfileInfo())) {
				AppLog.debug("mimenia", "setMediaRecordfileInfo is fail");
			}
		}
		
		if (null != mediaCfg.getMediaSourceTag())
		{
			if (1 == tupSetCfgMedia(sipAccountID, 127,
					mediaCfg.getMediaSourceTag())) {
				AppLog.debug("mimenia", "setMediaSetQosInfo is fail");
			}
		}		
		
		if (null != mediaCfg.getMediaSdpExtra())
		{
			if (1 == tupSetCfgMedia(sipAccountID, 184,
					mediaCfg.getMediaSdpExtra())) {
				AppLog.debug("mimenia", "setMediaBwCalcPolicy is fail");
			}
		}
		
		// These three options are sent as numeric getValue strings; the flags further down use
		// String.valueOf instead.
		if (null != mediaCfg.getMediaRtcpMux())
		{
			if (TupBoolean.TUP_BUT != mediaCfg.getMediaRtcpMux()) {
				if (1 == tupSetCfgMedia(sipAccountID, 98,
						String.valueOf(mediaCfg.getMediaRtcpMux().getValue()))) {
					AppLog.debug("mimenia", "setMediaIframeMethod is fail");
				}			
			}		
		}
		
		if (null != mediaCfg.getMediaDtlsOption())
		{
			if (TupBoolean.TUP_BUT != mediaCfg.getMediaDtlsOption()) {
				if (1 == tupSetCfgMedia(sipAccountID, 100,
						String.valueOf(mediaCfg.getMediaDtlsOption().getValue()))) {
					AppLog.debug("mimenia", "SetMediaDelPort0Line is fail");
				}
			}			
		}
		
		if (null != mediaCfg.getMediaIceOption())
		{
			if (TupBoolean.TUP_BUT != mediaCfg.getMediaIceOption()) {
				if (1 == tupSetCfgMedia(sipAccountID, 99,
						String.valueOf(mediaCfg.getMediaIceOption().getValue()))) {
					AppLog.debug("mimenia", "setMediaFluidControl is fail");
				}
			}			
		}
		
		if (null != mediaCfg.getMediaStreamInfo())
		{
			if (1 == tupSetCfgMedia(sipAccountID, 102,
					mediaCfg.getMediaStreamInfo().toString())) {
				AppLog.debug("mimenia", "getVideoRenderInfo is fail");
			}
		}
		
		if (null != mediaCfg.getMediaCodecInfo())
		{
			if (1 == tupSetCfgMedia(sipAccountID, 153,
					mediaCfg.getMediaCodecInfo().toString())) {
				AppLog.debug("mimenia", "getVideoScrnCapInfo is fail");
			}
		}
		
		if (NOT_SET != mediaCfg.getMediaPortBase()) {
			if (1 == tupSetCfgMedia(sipAccountID, 119,
					String.valueOf(mediaCfg.getMediaPortBase()))) {
				AppLog.debug("mimenia", "setCt is fail");
			}
		}
		
		if (null != mediaCfg.getMediaAuthMode())
		{
			if (TupBoolean.TUP_BUT != mediaCfg.getMediaAuthMode()) {
				if (1 == tupSetCfgMedia(sipAccountID, 123,
						String.valueOf(mediaCfg.getMediaAuthMode()))) {
					AppLog.debug("mimenia", "SetEnableBFCP is fail");
				}
			}			
		}
		
		if (null != mediaCfg.getMediaVideoMode())
		{
			if (TupBoolean.TUP_BUT != mediaCfg.getMediaVideoMode()) {
				if (1 == tupSetCfgMedia(sipAccountID, 143,
						String.valueOf(mediaCfg.getMediaVideoMode()))) {
					AppLog.debug("mimenia", "SetLoosePortNego is fail");
				}
			}			
		}

		if (null != mediaCfg.getMediaAudioMode())
		{
			if (TupBoolean.TUP_BUT != mediaCfg.getMediaAudioMode()) {
				if (1 == tupSetCfgMedia(sipAccountID, 144,
						String.valueOf(mediaCfg.getMediaAudioMode()))) {
					AppLog.debug("mimenia", "SetLooseIPNego is fail");
				}	
			}			
		}
		
		if (null != mediaCfg.getMediaCallMode())
		{
			if (TupBoolean.TUP_BUT != mediaCfg.getMediaCallMode()) {
				if (1 == tupSetCfgMedia(sipAccountID, 186,
						String.valueOf(mediaCfg.getMediaCallMode()))) {
					AppLog.debug("mimenia", "SetLooseIPNego is fail");
				}	
			}			
		}
		

		
		if (NOT_SET != mediaCfg.getMediaStreamCount()) {
			if (1 == tupSetCfgMedia(sipAccountID, 147,
					String.valueOf(mediaCfg.getMediaStreamCount()))) {
				AppLog.debug("mimenia", "set mos Notify Type is fail");
			}
		}
		

		if (NOT_SET != mediaCfg.getVideoMtu()) {
			if (1 == tupSetCfgMedia(sipAccountID, 172,
					String.valueOf(mediaCfg.getVideoMtu()))) {
				AppLog.debug("mimenia", "setVideoMTU is fail");
			}
		}
		
		if (NOT_SET != mediaCfg.getMediaPollInterval()) {
			if (1 == tupSetCfgMedia(sipAccountID, 175,
					String.valueOf(mediaCfg.getMediaPollInterval()))) {
				AppLog.debug("mimenia", "setVideoMTU is fail");
			}
		}
		
		if (NOT_SET != mediaCfg.getMediaTtl()) {
			if (1 == tupSetCfgMedia(sipAccountID, 176,
					String.valueOf(mediaCfg.getMediaTtl()))) {
				AppLog.debug("mimenia", "setVideoMTU is fail");
			}
		}
		
		// From here, flags are compared with TUP_BUT only, without a null check.
		if (TupBoolean.TUP_BUT != mediaCfg.getMediaSecureFlag()) {
			if (1 == tupSetCfgMedia(sipAccountID, 195,
					String.valueOf(mediaCfg.getMediaSecureFlag()))) {
				AppLog.debug("mimenia", "setRtpHdrExt is fail");
			}
		}
		
		if (TupBoolean.TUP_BUT != mediaCfg.getMediaRecordFlag()) {
			if (1 == tupSetCfgMedia(sipAccountID, 197,
					String.valueOf(mediaCfg.getMediaRecordFlag()))) {
				AppLog.debug("mimenia", "setSendECPktInRtpEnable is fail");
			}
		}
		
		if (TupBoolean.TUP_BUT != mediaCfg.getMediaOwnerFlag()) {
			if (1 == tupSetCfgMedia(sipAccountID, 198,
					String.valueOf(mediaCfg.getMediaOwnerFlag()))) {
				AppLog.debug("mimenia", "setSdpRTCPVsrEnable is fail");
			}
		}
		
		if (NOT_SET != mediaCfg.getMediaJitterBuffer()) {
			if (1 == tupSetCfgMedia(sipAccountID, 202,
					String.valueOf(mediaCfg.getMediaJitterBuffer()))) {
				AppLog.debug("mimenia", "setLinkType is fail");
			}
		}
		
	}
	
	public void setAssistStreamEnable(boolean enable)
	{
		// true sends SETCFG_TRUE and false sends SETCFG_FALSE, as media config ID 81.
		String value = enable ? SETCFG_TRUE : SETCFG_FALSE;
		if (1 == tupSetCfgMedia(sipAccountID, 81, value)) {
			AppLog.debug("mimenia", "setAssistStreamEnable is fail");
		}
	}
	
	public void setAssistStreamDataCaptureFunction(int data)
	{
		// The integer is sent as its decimal string under media config ID 82.
		if (1 == tupSetCfgMedia(sipAccountID, 82,
				String.valueOf(data))) {
			AppLog.debug("mimenia", "setAssistStreamDataCaptureFunction is fail");
		}
	}
	
	public int startAssistData(int dataStatus)
	{
		// dataStatus goes into the native parameter declared nCallID.
		return tupStartData(dataStatus);
	}
	
	public int stopAssistData(int dataStatus)
	{
		// dataStatus goes into the native parameter declared nHandle.
		return tupStopData(dataStatus);
	}

	/**
	 * @param index: index of video
	 * @param picpath: load picture path
	 */
	public int setVideoCaptureFile(int index, String picpath) {
		// Uses the index argument and takes no account.
		return tupSetVideoCaptureFile(index, picpath);
	}

	public void enableCorporate_directory(TupBoolean enableFlag){
		// Sent as the flag's toString under media config ID 83.
		if (1 == tupSetCfgMedia(sipAccountID, 83,
				enableFlag.toString())){
			AppLog.debug("mimenia", "enableCorporate_directory is fail");
		}
	}

	public void enablePresence_te(){
		// Writes media config ID 85 with the fixed value 1; enablePrecence below writes the same
		// ID from a flag.
		if (1 == tupSetCfgMedia(sipAccountID, 85, "1") ){
			AppLog.debug("mimenia", "enablePresence_te is fail");
		}
	}

	public void enablePrecence(TupBoolean blPrecence){
		if (1 == tupSetCfgMedia(sipAccountID, 85,
				blPrecence.toString())){
			AppLog.debug("mimenia", "enablePrecence is fail");
		}
	}

	/**
	 * Same field-by-field pattern for audio and video settings through the audio/video entry
	 * point. Several flag getters here are compared with TUP_BUT without a null check, and each
	 * failure is only logged.
	 */
	public void setCfgAudioAndVideo( CallCfgAudioVideo audioVideoCfg ){
		
		if (null != audioVideoCfg.getAudioCodec()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 47,
					audioVideoCfg.getAudioCodec())) {
				AppLog.debug("mimenia", "setAudioCodec is fail");
			}
		}
		
		if (NOT_SET != audioVideoCfg.getAudioAnr()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 48,
					String.valueOf(audioVideoCfg.getAudioAnr()))) {
				AppLog.debug("mimenia", "setAudioAnr is fail");
			}
		}
		
		if (NOT_SET != audioVideoCfg.getAudioAec()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 49,
					String.valueOf(audioVideoCfg.getAudioAec()))) {
				AppLog.debug("mimenia", "setAudioAec is fail");
			}
		}
		
		if (NOT_SET != audioVideoCfg.getAudioAgc()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 50,
					String.valueOf(audioVideoCfg.getAudioAgc()))) {
				AppLog.debug("mimenia", "setAudioAgc is fail");
			}
		}
		
		if (NOT_SET != audioVideoCfg.getAudioDtmfMode()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 51,
					String.valueOf(audioVideoCfg.getAudioDtmfMode()))) {
				AppLog.debug("mimenia", "setAudioDtmfMode is fail");
			}
		}
		
		if (NOT_SET != audioVideoCfg.getAudioDtmfPt()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 52,
					String.valueOf(audioVideoCfg.getAudioDtmfPt()))) {
				AppLog.debug("mimenia", "setAudioDtmfPt is fail");
			}
		}
		
		if (NOT_SET != audioVideoCfg.getAudioIlbcmode()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 53,
					String.valueOf(audioVideoCfg.getAudioIlbcmode()))) {
				AppLog.debug("mimenia", "setAudioIlbcmode is fail");
			}
		}
		
		if (NOT_SET != audioVideoCfg.getAudioPackettime()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 54,
					String.valueOf(audioVideoCfg.getAudioPackettime()))) {
				AppLog.debug("mimenia", "setAudioPackettime is fail");
			}
		}
		
		if (NOT_SET != audioVideoCfg.getAudioNetatelevel()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 55,
					String.valueOf(audioVideoCfg.getAudioNetatelevel()))) {
				AppLog.debug("mimenia", "setAudioNetatelevel is fail");
			}
		}
		
		if (TupBoolean.TUP_BUT != audioVideoCfg.getAudioVadflag()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 56,
					audioVideoCfg.getAudioVadflag().toString())) {
				AppLog.debug("mimenia", "setAudioVadflag is fail");
			}			
		}
		
		if (NOT_SET != audioVideoCfg.getAudioClockrate()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 57,
					String.valueOf(audioVideoCfg.getAudioClockrate()))) {
				AppLog.debug("mimenia", "setAudioClockrate is fail");
			}
		}
		
		if (NOT_SET != audioVideoCfg.getAudioChannels()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 58,
					String.valueOf(audioVideoCfg.getAudioChannels()))) {
				AppLog.debug("mimenia", "setAudioChannels is fail");
			}
		}
		
		if (NOT_SET != audioVideoCfg.getAudioBits()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 59,
					String.valueOf(audioVideoCfg.getAudioBits()))) {
				AppLog.debug("mimenia", "setAudioBits is fail");
			}
		}
		
		if (NOT_SET != audioVideoCfg.getAudioCloseWait()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 141,
					String.valueOf(audioVideoCfg.getAudioCloseWait()))) {
				AppLog.debug("mimenia", "setAudioCloseWait is fail");
			}
		}
		
		if (null != audioVideoCfg.getAudioPortRange())
		{
			if (1 == tupSetCfgAudioVideo(sipAccountID, 60,
					audioVideoCfg.getAudioPortRange())) {
				AppLog.debug("mimenia", "setAudioPortRange is fail");
			}
		}
		
		if (null != audioVideoCfg.getNetAteParams())
		{
			if (1 == tupSetCfgAudioVideo(sipAccountID, 165,
					audioVideoCfg.getNetAteParams())) {
				AppLog.debug("mimenia", "setNetATEParams is fail");
			}
		}
		
		if (null != audioVideoCfg.getAudioJitterBuf())
		{
			if (1 == tupSetCfgAudioVideo(sipAccountID, 166,
					audioVideoCfg.getAudioJitterBuf())) {
				AppLog.debug("mimenia", "set jitter buf is fail");
			}
		}
		
		if (NOT_SET != audioVideoCfg.getIAudioOpenSLESMode()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 171,
					String.valueOf(audioVideoCfg.getIAudioOpenSLESMode()))) {
				AppLog.debug("mimenia", "setAudioOpenSLESMode is fail");
			}
		}
		
		if (TupBoolean.TUP_BUT != audioVideoCfg.getMediaRetPtSwitch()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 178,
					String.valueOf(audioVideoCfg.getMediaRetPtSwitch()))) {
				AppLog.debug("mimenia", "setMediaRetPtSwitch is fail");
			}
		}
		
		if (null != audioVideoCfg.getAudioPktNumInStg())
		{
			if (1 == tupSetCfgAudioVideo(sipAccountID, 192,
					audioVideoCfg.getAudioPktNumInStg())) {
				AppLog.debug("mimenia", "getAudioPktNumInStg is fail");
			}
		}
		
		if (null != audioVideoCfg.getVideoLevel())
		{
			if (1 == tupSetCfgAudioVideo(sipAccountID, 62,
					audioVideoCfg.getVideoLevel())) {
				AppLog.debug("mimenia", "setVideoLevel is fail");
			}
		}
		
		if (null != audioVideoCfg.getVideoDefaultImage())
		{
			if (1 == tupSetCfgAudioVideo(sipAccountID, 63,
					audioVideoCfg.getVideoDefaultImage())) {
				AppLog.debug("mimenia", "setVideoDefaultImage is fail");
			}
		}
		
		if (TupBoolean.TUP_BUT != audioVideoCfg.getVideoArq()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 64,
					audioVideoCfg.getVideoArq().toString())) {
				AppLog.debug("mimenia", "setVideoArq is fail");
			}
		}
		
		if (TupBoolean.TUP_BUT != audioVideoCfg.getVideoForceSingleH264Pt()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 162,
					audioVideoCfg.getVideoForceSingleH264Pt().toString())) {
				AppLog.debug("mimenia", "setVideoForceSingleH264Pt is fail");
			}
		}
		
		if (NOT_SET != audioVideoCfg.getVideoTactic()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 65,
					String.valueOf(audioVideoCfg.getVideoTactic()))) {
				AppLog.debug("mimenia", "setVideoTactic is fail");
			}
		}
		
		if (null != audioVideoCfg.getVideoCodec())
		{
			if (1 == tupSetCfgAudioVideo(sipAccountID, 66,
					audioVideoCfg.getVideoCodec())) {
				AppLog.debug("mimenia", "setVideoCodec is fail");
			}
		}

		// Sent as the flag's numeric getValue, unlike ID 64 above, which uses toString.
		if (audioVideoCfg.getVideoErrorcorrecting() != TupBoolean.TUP_BUT) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 67,
					String.valueOf(audioVideoCfg.getVideoErrorcorrecting().getValue()))) {
				AppLog.debug("mimenia", "setVideoErrorcorrecting is fail");
			}		
		}
		
		if (null != audioVideoCfg.getVideoFramesize())
		{
			if (1 == tupSetCfgAudioVideo(sipAccountID, 68,
					audioVideoCfg.getVideoFramesize())) {
				AppLog.debug("mimenia", "setVideoFramesize is fail");
			}
		}
		
		if (null != audioVideoCfg.getVideoDatarate())
		{
			if (1 == tupSetCfgAudioVideo(sipAccountID, 69,
					audioVideoCfg.getVideoDatarate())) {
				AppLog.debug("mimenia", "setVideoDatarate is fail");
			}
		}
		
		if (null != audioVideoCfg.getVideoHdaccelerate())
		{
			if (1 == tupSetCfgAudioVideo(sipAccountID, 70,
					audioVideoCfg.getVideoHdaccelerate().toString())) {
				AppLog.debug("mimenia", "setVideoHdaccelerate is fail");
			}
		}
		
		if (null != audioVideoCfg.getVideoFramerate())
		{
			if (1 == tupSetCfgAudioVideo(sipAccountID, 71,
					audioVideoCfg.getVideoFramerate())) {
				AppLog.debug("mimenia", "setVideoFramerate is fail");
			}
		}
		
		if (NOT_SET != audioVideoCfg.getVideoCoderQuality()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 72,
					String.valueOf(audioVideoCfg.getVideoCoderQuality()))) {
				AppLog.debug("mimenia", "setVideoCoderQuality is fail");
			}
		}
		
		if (NOT_SET != audioVideoCfg.getVideoKeyframeinterval()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 73,
					String.valueOf(audioVideoCfg.getVideoKeyframeinterval()))) {
				AppLog.debug("mimenia", "setVideoKeyframeinterval is fail");
			}
		}
		
		if (null != audioVideoCfg.getVideoArs())
		{
			if (1 == tupSetCfgAudioVideo(sipAccountID, 74,
					audioVideoCfg.getVideoArs())) {
				AppLog.debug("mimenia", "setVideoArs is fail");
			}
		}
		
		if (NOT_SET != audioVideoCfg.getVideoCaptureRotation()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 75,
					String.valueOf(audioVideoCfg.getVideoCaptureRotation()))) {
				AppLog.debug("mimenia", "setVideoCaptureRotation is fail");
			}
		}
		
		if (null != audioVideoCfg.getVideoPortRange())
		{
			if (1 == tupSetCfgAudioVideo(sipAccountID, 76,
					audioVideoCfg.getVideoPortRange())) {
				AppLog.debug("mimenia", "setVideoPortRange is fail");
			}
		}
		
		if (null != audioVideoCfg.getVideoSplitNum())
		{
			if (1 == tupSetCfgAudioVideo(sipAccountID, 122,
					audioVideoCfg.getVideoSplitNum().toString())) {
				AppLog.debug("mimenia", "setVideoPortRange is fail");
			}
		}
		
		if (NOT_SET != audioVideoCfg.getDscpAudio()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 77,
					String.valueOf(audioVideoCfg.getDscpAudio()))) {
				AppLog.debug("mimenia", "setDscpAudio is fail");
			}
		}
		
		if (NOT_SET != audioVideoCfg.getDscpVideo()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 78,
					String.valueOf(audioVideoCfg.getDscpVideo()))) {
				AppLog.debug("mimenia", "setDscpVideo is fail");
			}
		}
		
		// Only 1 and 2 pass through as themselves; any other set value becomes 0. Example: 5 is
		// sent as 0, 2 is sent as 2, and -1 skips the field.
		if (NOT_SET != audioVideoCfg.getForceIdrInfo()) {
			String value = "0";
			if (1 == audioVideoCfg.getForceIdrInfo()) {
				value = "1";
			} else if (2 == audioVideoCfg.getForceIdrInfo()) {
				value = "2";
			}
			if (1 == tupSetCfgAudioVideo(sipAccountID, 79, value)) {
				AppLog.debug("mimenia", "setForceIdrInfo is fail");
			}
		}
		
		if (NOT_SET != audioVideoCfg.getVideoNetLossRate()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 93,
					String.valueOf(audioVideoCfg.getVideoNetLossRate()))) {
				AppLog.debug("mimenia", "setVideoNetLossRate is fail");
			}
		}
		
		if (null != audioVideoCfg.getAudioRfc2198())
		{
			if (1 == tupSetCfgAudioVideo(sipAccountID, 101,
					audioVideoCfg.getAudioRfc2198().toString())) {
				AppLog.debug("mimenia", "setAudioRFC2198 is fail");
			}
		}
		
		if (TupBoolean.TUP_BUT != audioVideoCfg.getLowBandWidthAbility())
		{
			if (1 == tupSetCfgAudioVideo(sipAccountID, 115,
					audioVideoCfg.getLowBandWidthAbility().toString())) {
				AppLog.debug("mimenia", "setLowBandWidthAbility is fail");
			}
		}

		
		if (TupBoolean.TUP_BUT != audioVideoCfg.getCaptureRotateMode())
		{
			if (1 == tupSetCfgAudioVideo(sipAccountID, 128,
					audioVideoCfg.getCaptureRotateMode().toString())) {
				AppLog.debug("mimenia", "setCaptureRotateMode is fail");
			}
		}
		
		if (TupBoolean.TUP_BUT != audioVideoCfg.getVideoClarityFluencyEnable())
		{
			if (1 == tupSetCfgAudioVideo(sipAccountID, 130,
					audioVideoCfg.getVideoClarityFluencyEnable().toString())) {
				AppLog.debug("mimenia", "setVideoClarityFluencyEnable is fail");
			}
		}
		
		if (NOT_SET != audioVideoCfg.getPreviewType()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 117,
					String.valueOf(audioVideoCfg.getPreviewType()))) {
				AppLog.debug("mimenia", "setPreviewType is fail");
			}
		}
		
		if (null != audioVideoCfg.getVideoDisplayRotation())
		{
			// The rotation object is sent through String.valueOf.
			if (1 == tupSetCfgAudioVideo(sipAccountID, 118,
					String.valueOf(audioVideoCfg.getVideoDisplayRotation()))) {
				AppLog.debug("mimenia", "setVideoDisplayRotation is fail");
			}
		}
		
		if (null != audioVideoCfg.getH264QualityLevelTable())
		{
			if (1 == tupSetCfgAudioVideo(sipAccountID, 84,
					audioVideoCfg.getH264QualityLevelTable().toString())) {
				AppLog.debug("mimenia", "setH264QualityLevelTable is fail");
			}
		}
		
		if (null != audioVideoCfg.getH264QualityLevelTableHd())
		{
			if (1 == tupSetCfgAudioVideo(sipAccountID, 114,
					audioVideoCfg.getH264QualityLevelTableHd().toString())) {
				AppLog.debug("mimenia", "setH264QualityLevelTable is fail");
			}
		}
		
		if (null != audioVideoCfg.getVideoAdjTable())
		{
			if (1 == tupSetCfgAudioVideo(sipAccountID, 168,
					audioVideoCfg.getVideoAdjTable().toString())) {
				AppLog.debug("mimenia", "setVideoAdjTable is fail");
			}
		}

		
		if (NOT_SET != audioVideoCfg.getVideoResolutionAdjNum()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 169,
					String.valueOf(audioVideoCfg.getVideoResolutionAdjNum()))) {
				AppLog.debug("mimenia", "setVideoResolutionAdjNum is fail");
			}
		}
		
		if (TupBoolean.TUP_BUT != audioVideoCfg.getVideoBitrateLimited()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 158,
					audioVideoCfg.getVideoBitrateLimited().toString())) {
				AppLog.debug("mimenia", "setVideoBitrateLimited is fail");
			}
		}
		
		if (TupBoolean.TUP_BUT != audioVideoCfg.getVideoHarq()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 193,
					audioVideoCfg.getVideoHarq().toString())) {
				AppLog.debug("mimenia", "setVideoHarq is fail");
			}
		}
		
		if (TupBoolean.TUP_BUT != audioVideoCfg.getDataHarq()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 194,
					audioVideoCfg.getDataHarq().toString())) {
				AppLog.debug("mimenia", "setDataHarq is fail");
			}
		}
		
		if (null != audioVideoCfg.getTmmbrThreshold())
		{
			if (1 == tupSetCfgAudioVideo(sipAccountID, 196,
					audioVideoCfg.getTmmbrThreshold())) {
				AppLog.debug("mimenia", "setTmmbrThreshold is fail");
			}
		}
		
		if (TupBoolean.TUP_BUT != audioVideoCfg.getVideoEnableCrop()) {
			if (1 == tupSetCfgAudioVideo(sipAccountID, 204,
					audioVideoCfg.getVideoEnableCrop().toString())) {
				AppLog.debug("mimenia", "setVideoEnableCrop is fail");
			}
		}
		
	}

	/**
	 * Runs native uninit for the current sipAccountID when the garbage collector finalizes this
	 * object. The JVM gives no guarantee about when, or whether, finalize runs.
	 */
	@Override
	protected void finalize() {
		jniUninit();
	}

}
