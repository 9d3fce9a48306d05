/*
 * Drives a single conference through a JSON command bridge. Each operation fills a request object,
 * serializes it with the Gson instance from ConfAdaptJsonInterface, and passes the string to the
 * service's CallCMD. It then parses the reply and returns its integer result, where 0 means
 * success. createInstantConf, both accessConf overloads and p2pTransferToConf store the handle
 * from a successful reply and register this object with TupConfManager; most later commands embed
 * that handle, so one of those calls has to succeed first. destroyConf, rejectConf, leaveConf and
 * endConf unregister the object whatever the reply says. In hosted or on-premise VC environments,
 * attendee commands take an "M:T" string and split it into two integers; in other environments the
 * string is sent unchanged.
 */
package com.huawei.tup.confctrl.sdk;

import android.util.Log;

import com.huawei.tup.TUPCommonResponse;
import com.huawei.tup.confctrl.CCIPAddr;
import com.huawei.tup.confctrl.CcAddTerminalInfo;
import com.huawei.tup.confctrl.CcE164Num;
import com.huawei.tup.confctrl.Ccsitecalllanguagetype;
import com.huawei.tup.confctrl.Ccsitecallterminaltype;
import com.huawei.tup.confctrl.ConfctrlAcceptConf;
import com.huawei.tup.confctrl.ConfctrlAddAttendee;
import com.huawei.tup.confctrl.ConfctrlAddAttendeeInfo;
import com.huawei.tup.confctrl.ConfctrlAddMedia;
import com.huawei.tup.confctrl.ConfctrlAttendee;
import com.huawei.tup.confctrl.ConfctrlAttendeeVc;
import com.huawei.tup.confctrl.ConfctrlBroadcastAttendee;
import com.huawei.tup.confctrl.ConfctrlCallAttendee;
import com.huawei.tup.confctrl.ConfctrlConfEnvType;
import com.huawei.tup.confctrl.ConfctrlConfMode;
import com.huawei.tup.confctrl.ConfctrlConfRole;
import com.huawei.tup.confctrl.ConfctrlCreateConf;
import com.huawei.tup.confctrl.ConfctrlCreateConfHandle;
import com.huawei.tup.confctrl.ConfctrlCreateConfInfo;
import com.huawei.tup.confctrl.ConfctrlDestoryConfHanle;
import com.huawei.tup.confctrl.ConfctrlEndConf;
import com.huawei.tup.confctrl.ConfctrlEnterChairmanPassword;
import com.huawei.tup.confctrl.ConfctrlGetConfParams;
import com.huawei.tup.confctrl.ConfctrlGetConfResource;
import com.huawei.tup.confctrl.ConfctrlGetDataconfParamsEx;
import com.huawei.tup.confctrl.ConfctrlHandup;
import com.huawei.tup.confctrl.ConfctrlHangupAttendee;
import com.huawei.tup.confctrl.ConfctrlHoldConf;
import com.huawei.tup.confctrl.ConfctrlLeaveConf;
import com.huawei.tup.confctrl.ConfctrlLockConf;
import com.huawei.tup.confctrl.ConfctrlMcu;
import com.huawei.tup.confctrl.ConfctrlMuteAttendee;
import com.huawei.tup.confctrl.ConfctrlMuteConf;
import com.huawei.tup.confctrl.ConfctrlP2PTransferToConf;
import com.huawei.tup.confctrl.ConfctrlPostphone;
import com.huawei.tup.confctrl.ConfctrlRejectConf;
import com.huawei.tup.confctrl.ConfctrlReleaseChairman;
import com.huawei.tup.confctrl.ConfctrlRemoveAttendee;
import com.huawei.tup.confctrl.ConfctrlRequestChairman;
import com.huawei.tup.confctrl.ConfctrlRequestConfctrlRight;
import com.huawei.tup.confctrl.ConfctrlSetConfMode;
import com.huawei.tup.confctrl.ConfctrlSubscribe;
import com.huawei.tup.confctrl.ConfctrlUnholdConf;
import com.huawei.tup.confctrl.ConfctrlUpgradeConf;
import com.huawei.tup.confctrl.ConfctrlWatchAttendee;

import java.util.ArrayList;
import java.util.List;

/**
 * Most fields other than confHandle and jsonIf are plain state holders with public setters. No
 * command method reads or updates them, so they only change when outside code calls those setters.
 */
public class TupConference {
	
	/**
	 * Stays 0 until a create, access or transfer reply with result 0 supplies a value. Until then,
	 * every handle-based command sends 0 as its handle.
	 */
	private int confHandle;

	/**
	 * 用户在会议里的角色
	 */
	private ConfctrlConfRole userRole;

	/**
	 * 用户的呼叫ID
	 */
	private int callID;
	/**
	 * 用户的ID;终端的M值
	 */
	private int userM;
	/**
	 * 用户在ID;终端的T值
	 */
	private int userT;
	/**
	 * 会议的剩余时间
	 */
	private int remainingTime;
	/**
	 * 会议是否在录音
	 */
	private boolean isConfRecord;
	/**
	 * 会议是否锁定
	 */
	private boolean isConfLock;
	/**
	 * 会议是否静音
	 */
	private boolean isConfMute;
	/**
	 * 会议是否在广播
	 */
	private boolean isBroadcast;
	/**
	 * 会议是否有主席
	 */
	private boolean hasChairman;
	/**
	 * 主席的终端M值
	 */
	private int chairmanM;
	/**
	 * 主席的终端T值
	 */
	private int chairmanT;
	/**会议信息**/
	private TupConfInfo confInfo;
	
	/**
	 * Shared bridge taken from the ConfAdaptJsonInterface singleton. Every command uses its Gson
	 * for both directions and its service for CallCMD, so all instances send through the same
	 * channel.
	 */
	private ConfAdaptJsonInterface jsonIf;


	/**
	 * Starts with an empty TupConfInfo, so getConfInfo returns a usable object even if setConfInfo
	 * is never called.
	 */
	public TupConference() {		
		jsonIf = ConfAdaptJsonInterface. getIns();
		confInfo = new TupConfInfo();
	}
	
	/**
	 * 创建即时会议
	 * 
	 * @param info
	 * @return 成功：TUP_SUCCESS失败：TUP_FAIL
	 */
	public int createInstantConf(TupConfCreateInstantConfInfo info) {
		// This local ConfctrlCreateConfInfo shadows the confInfo field, so the field is not
		// touched while the request is built.
		ConfctrlCreateConfInfo confInfo = new ConfctrlCreateConfInfo();
		confInfo.setSubject(info.getSubject());
		confInfo.setGroupUri(info.getGroupUri());
		confInfo.setWelcomeVoiceEnable(info.getWelcomePrompt());
		confInfo.setEnterPrompt(info.getEnterPrompt());
		confInfo.setLeavePrompt(info.getLeavePrompt());
		// The request takes int flags, so each boolean option becomes 1 for true and 0 for false.
		// For example, a recording request with filtering off sends recordFlag 1 and confFilter 0.
		confInfo.setConfFilter(true == info.isFilter() ? 1 : 0);
		confInfo.setRecordFlag(true == info.isRecord() ? 1 : 0);
		confInfo.setMultiStreamFlag(true == info.isMultiStream() ? 1 : 0);
		confInfo.setMediaType(info.getMediaType());
		confInfo.setLanguage(info.getLanguage());
		confInfo.setConfEncryptMode(info.getEncryptMode());
		confInfo.setUserType(info.getUserType());
		confInfo.setNumOfAttendee(info.getAttendeeNum());
		confInfo.setAssistantMediaParams(info.getAssistantMediaParams());
		// 与会者成员
		List<ConfctrlAttendee> listAtten = new ArrayList<ConfctrlAttendee>();
		List<TupConfECAttendeeInfo> list = info.getAttendees();

		// The null check sits in the loop condition, so a null attendee list sends an empty
		// attendee list instead of throwing.
		for (int i = 0; list != null && i < list.size(); i++) {
			ConfctrlAttendee own = new ConfctrlAttendee();
			own.setName(list.get(i).getName()); 
			own.setIsMute(true == list.get(i).isMute() ? 1 : 0); 
			own.setSms(list.get(i).getSms());
			own.setNumber(list.get(i).getNumber());
			own.setRole(list.get(i).getRole()); 
			own.setType(list.get(i).getType()); 
			own.setRole(list.get(i).getRole());
			own.setEmail(list.get(i).getEmail());
			own.setAcountId(list.get(i).getAcountId());
			listAtten.add(own);
		}
		confInfo.setAttendee(listAtten);
		ConfctrlCreateConf createConf = new ConfctrlCreateConf(confInfo);
		// The whole request, including the attendee list, is serialized in one call, and CallCMD
		// returns the reply as a JSON string.
		String conf = jsonIf.getIfGson().toJson(createConf);
		String pchResult = jsonIf.getIfService().CallCMD(conf);
		
		// The reply is parsed into the create-conference Response type because only that type
		// carries param.handle, which the generic TUPCommonResponse does not expose.
		ConfctrlCreateConf.Response response=jsonIf.getIfGson().fromJson(pchResult, ConfctrlCreateConf.Response.class);
		
		// The handle is stored before putConfToMap, so the manager receives this object with its
		// new handle already set. On a non-zero result, confHandle and the manager are left
		// unchanged.
		if (response.result == 0) {
			setConfHandle(response.param.handle);
			TupConfManager.getIns().putConfToMap(this);
		} else {
			Log.e("huawei sdk", "Create instant conf is failed. result = "
					+ response.result);
		}
		// The raw result code is returned unchanged, so callers compare it against 0 themselves.
		return response.result;
	}

	/**
	 * 根据confid或者呼叫句柄创建会议句柄
	 * @param info 会议接入信息
	 * @return
	 */
	public int accessConf(TupConfAccessInfo info) {
		Log.i("huawei sdk", "accessConf");
		ConfctrlCreateConfHandle hanle;
		// The environment type held by TupConfManager decides the request form. VC environments
		// address the conference through MCU call details, while all other environments use the
		// conference ID.
		ConfctrlConfEnvType confenvtype = TupConfManager.getIns().getConfType();
		if (confenvtype == ConfctrlConfEnvType.EVVOVEX_E_CONF_ENV_HOSTED_VC
				|| confenvtype == ConfctrlConfEnvType.EVVOVEX_E_CONF_ENV_ON_PREMISE_VC)
		{
			// The MCU descriptor is built from the passcode, local name, call protocol type and
			// call ID of the access info. The confId of the info is ignored on this path.
			ConfctrlMcu mcu = new ConfctrlMcu(
					info.getPasscode(), info.getLocalName(),
					info.getCallProtocolType(), info.getCallId());
			hanle = new ConfctrlCreateConfHandle(mcu, null);
		}else{
			// In non-VC environments only the conference ID is sent, and the MCU part is null.
			hanle = new ConfctrlCreateConfHandle(null, info.getConfId());
		}
		
		String conf = jsonIf.getIfGson().toJson(hanle);
		String pchResult = jsonIf.getIfService().CallCMD(conf);
		
		ConfctrlCreateConfHandle.Response response=jsonIf.getIfGson().fromJson(pchResult, ConfctrlCreateConfHandle.Response.class);
		
		// On success the reply's conf_handle is stored and this object is registered. On failure
		// only a log entry is written, and the earlier handle, if any, is kept.
		if (response.result == 0) {
			setConfHandle(response.param.conf_handle);
			TupConfManager.getIns().putConfToMap(this);
		} else {
			Log.e("huawei sdk", "Create conf handle is failed. result = "
					+ response.result);
		}
		return response.result;
	}

	/**
	 * 根据confid创建会议句柄
	 * @param confId 会议号码
	 * @return
	 */
	public int accessConf(String confId) {
		// Unlike the TupConfAccessInfo overload, this one always sends a conference-ID request,
		// whatever environment TupConfManager reports.
		Log.i("huawei sdk", "accessConf");
		ConfctrlCreateConfHandle hanle = new ConfctrlCreateConfHandle(null, confId);
		String conf = jsonIf.getIfGson().toJson(hanle);
		String pchResult = jsonIf.getIfService().CallCMD(conf);
		
		ConfctrlCreateConfHandle.Response response=jsonIf.getIfGson().fromJson(pchResult, ConfctrlCreateConfHandle.Response.class);
		
		if (response.result == 0) {
			setConfHandle(response.param.conf_handle);
			TupConfManager.getIns().putConfToMap(this);
		} else {
			Log.e("huawei sdk", "Create conf handle is failed. result = "
					+ response.result);
		}
		return response.result;
	}

	/**
	 * 销毁会议句柄
	 * 
	 * @return 成功：TUP_SUCCESS失败：TUP_FAIL
	 */
	public int destroyConf() {
		// The -1 start value is always overwritten by the reply's result before the method
		// returns.
		int result = -1;
		Log.i("huawei sdk", "destroyConf");
		ConfctrlDestoryConfHanle hanle = new ConfctrlDestoryConfHanle(
				this.confHandle);
		String conf = jsonIf.getIfGson().toJson(hanle);
		
		String pchResult = jsonIf.getIfService().CallCMD(conf);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "Destroy conf handle is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		// The object is removed from the manager even when the destroy reply is non-zero. After a
		// failed destroy, the manager no longer tracks this conference, but confHandle still holds
		// the old value.
		TupConfManager.getIns().removeConfFromMap(this);
		return result;
	}

	/**
	 * Accepting an invitation leaves the manager registration as it is, because the conference
	 * stays active after acceptance.
	 */
	public int acceptConf() {
		int result = -1;
		Log.i("huawei sdk", "acceptConf");
		ConfctrlAcceptConf conf = new ConfctrlAcceptConf(this.confHandle);
		
		String confjson = jsonIf.getIfGson().toJson(conf);
		String pchResult = jsonIf.getIfService().CallCMD(confjson);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "Accept conf is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		return result;
	}
	
	public int rejectConf(){
		int result = -1;
		Log.i("huawei sdk", "rejectConf");
		ConfctrlRejectConf conf = new ConfctrlRejectConf(this.confHandle);
		
		String confjson = jsonIf.getIfGson().toJson(conf);
		String pchResult = jsonIf.getIfService().CallCMD(confjson);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "Reject conf is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		// Rejecting unregisters this object regardless of the reply code, just as destroyConf
		// does.
		TupConfManager.getIns().removeConfFromMap(this);
		return result;
	}
	
	public int leaveConf(){
		int result = -1;
		Log.i("huawei sdk", "leaveConf");
		ConfctrlLeaveConf conf = new ConfctrlLeaveConf(this.confHandle);
		
		String confjson = jsonIf.getIfGson().toJson(conf);
		String pchResult = jsonIf.getIfService().CallCMD(confjson);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "Leave conf is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		// Leaving unregisters this object even if the leave command fails. To retry, the caller
		// must re-register it through a new access call.
		TupConfManager.getIns().removeConfFromMap(this);
		return result;
	}
	
	public int endConf(){
		int result = -1;
		Log.i("huawei sdk", "endConf");
		// Besides the handle, the end request always carries the fixed value 1.
		ConfctrlEndConf conf = new ConfctrlEndConf(this.confHandle,1);
		
		String confjson = jsonIf.getIfGson().toJson(conf);
		String pchResult = jsonIf.getIfService().CallCMD(confjson);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "End conf is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		// The conference is dropped from the manager whether or not the end request succeeded.
		TupConfManager.getIns().removeConfFromMap(this);
		return result;
	}

	public int subscribeConfInfo(){
		int result = -1;
		Log.i("huawei sdk", "subscribeConfInfo");
		// The subscribe request carries only this conference's handle, and the reply is read only
		// for its result code.
		ConfctrlSubscribe subscribe = new ConfctrlSubscribe(this.confHandle);
		
		String submore = jsonIf.getIfGson().toJson(subscribe);
		String pchResult = jsonIf.getIfService().CallCMD(submore);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "Subscribe conf is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		return result;
	}
	
	public int getDataConfParams(TupConfDataConfParamsGetReq req){
		int result = -1;
		Log.i("huawei sdk", "getDataConfParams");
		// The request object is built straight from the caller's req, and confHandle is not used.
		// Whatever identifies the conference must already be inside req.
		ConfctrlGetConfParams params = new ConfctrlGetConfParams(req);
		
		String paramsjson = jsonIf.getIfGson().toJson(params);
		String pchResult = jsonIf.getIfService().CallCMD(paramsjson);
		
		// Only the result code is taken from the reply. Any other reply fields are not kept by
		// this method.
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "get data conf params is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		return result;
	}
	
	public int getDataConfParamsEx(TupConfDataConfParamsGetReq req){
		int result = -1;
		Log.i("huawei sdk", "getDataConfParamsEx");
		// Same flow as getDataConfParams, but it sends the extended request type. It also does not
		// use confHandle.
		ConfctrlGetDataconfParamsEx params = new ConfctrlGetDataconfParamsEx(req);
		
		String paramsjson = jsonIf.getIfGson().toJson(params);
		String pchResult = jsonIf.getIfService().CallCMD(paramsjson);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "get data conf params ex is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		return result;
	}
	
	public int getDataConfResource(TupEvvovexConfResourceGetReq req){
		int result = -1;
		Log.i("huawei sdk", "getDataConfResource");
		// Wraps the resource request from the caller and, like the two data-parameter calls, does
		// not use confHandle.
		ConfctrlGetConfResource params = new ConfctrlGetConfResource(req);
		
		String paramsjson = jsonIf.getIfGson().toJson(params);
		String pchResult = jsonIf.getIfService().CallCMD(paramsjson);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "get data conf resource is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		return result;
	}
	
	/**
	 * 获取数据会议状态
	 * @return
	 */
	public Object getConfState(){
		Object obj = null;
		return obj;
	}
	
	/**
	 * 延迟会议
	 * @param after
	 * @return 成功：TUP_SUCCESS失败：TUP_FAIL
	 */
	public int rostponeConf(int after){
		int result = -1;
		Log.i("huawei sdk", "rostponeConf");
		// Builds the same ConfctrlPostphone request as postponeConf, with after passed through
		// unchanged. Its units are set by the request type.
		ConfctrlPostphone postphone = new ConfctrlPostphone(this.confHandle, after);
		
		String postjson = jsonIf.getIfGson().toJson(postphone);
		String pchResult = jsonIf.getIfService().CallCMD(postjson);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "Postpone conf is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		return result;
	}

	public int postponeConf(int after){
		int result = -1;
		Log.i("huawei sdk", "postponeConf");
		// after goes into the request as given. No range check is made here, so zero or negative
		// values reach the service unchanged.
		ConfctrlPostphone postphone = new ConfctrlPostphone(this.confHandle, after);
		
		String postjson = jsonIf.getIfGson().toJson(postphone);
		String pchResult = jsonIf.getIfService().CallCMD(postjson);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "Postpone conf is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		return result;
	}
	
	public int lockConf(Boolean lock){
		int result = -1;
		Log.i("huawei sdk", "lockConf");
		// The Boolean is unboxed for the comparison, so a null lock throws NullPointerException.
		// The lock flag comes before the handle in this constructor, which is the reverse of
		// muteConf.
		ConfctrlLockConf conf = new ConfctrlLockConf(true != lock ? 0
				: 1,this.confHandle);
		
		String json = jsonIf.getIfGson().toJson(conf);
		String pchResult = jsonIf.getIfService().CallCMD(json);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "Lock conf is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		return result;
	}
	
	/**
	 * 哑音会议
	 * @param mute
	 * @return 成功：TUP_SUCCESS失败：TUP_FAIL
	 */
	public int muteConf(Boolean mute){
		int result = -1;
		
		Log.i("huawei sdk", "muteConf");
		
		// Here the handle comes first and the flag second. true becomes 1, false becomes 0, and a
		// null mute throws NullPointerException when unboxed.
		ConfctrlMuteConf conf = new ConfctrlMuteConf(this.confHandle, 
				true != mute ? 0 : 1);
		
		String json = jsonIf.getIfGson().toJson(conf);
		
		String pchResult = jsonIf.getIfService().CallCMD(json);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "Mute conf is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		return result;
		    
	}

	public int holdConf(Boolean hold) {
		int result = -1;

		// hold picks between two request types, hold or unhold, each carrying only the handle. A
		// null hold throws NullPointerException in this if.
		if (hold)
		{
			Log.i("huawei sdk", "holdConf");
			ConfctrlHoldConf conf = new ConfctrlHoldConf(this.confHandle);
			
			String json = jsonIf.getIfGson().toJson(conf);
			String pchResult = jsonIf.getIfService().CallCMD(json);
			
			TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
			if (response.getResult() != 0) {
				Log.e("huawei sdk", "Hold conf is failed. result = "
						+ response.getResult());
			}
			result = response.getResult();
		}
		else
		{
			Log.i("huawei sdk", "unholdConf");
			ConfctrlUnholdConf conf = new ConfctrlUnholdConf(this.confHandle);
			
			String json = jsonIf.getIfGson().toJson(conf);
			String pchResult = jsonIf.getIfService().CallCMD(json);
			
			TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
			if (response.getResult() != 0) {
				Log.e("huawei sdk", "Hold conf is failed. result = "
						+ response.getResult());
			}
			result = response.getResult();
			
		}
			
		return result;
	}	
	
	/**
	 * 设置会议模式
	 * @param mode
	 * @return 成功：TUP_SUCCESS失败：TUP_FAIL
	 */
	public int setConfMode(ConfctrlConfMode mode){
		int result = -1;
		
		Log.i("huawei sdk", "setConfMode");
		
		// The mode enum is passed into the request unchanged, and Gson serializes it as part of
		// the JSON.
		ConfctrlSetConfMode pstconfmod = new ConfctrlSetConfMode(this.confHandle,
				mode);
		
		String json = jsonIf.getIfGson().toJson(pstconfmod);
		String pchResult = jsonIf.getIfService().CallCMD(json);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "Set conf mode is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		return result;
	}
	
	/**
	 * 请求主席权限
	 * @param passwd
	 * @param mt
	 * @return 成功：TUP_SUCCESS失败：TUP_FAIL
	 */
	public int requestChairman(String passwd, String mt) {
		int result = -1;
		Log.i("huawei sdk", "requestChairman");
		// The constructor takes the password, then the handle, then mt. This differs from the
		// method's own (passwd, mt) order, so keep it in step when editing.
		ConfctrlRequestChairman request = new ConfctrlRequestChairman(passwd,
				this.confHandle, mt);
		
		String json = jsonIf.getIfGson().toJson(request);
		String pchResult = jsonIf.getIfService().CallCMD(json);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "Request chairman is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		return result;
	}
	
	
	/**
	 * 释放主席权限
	 * @param mt
	 * @return 成功：TUP_SUCCESS失败：TUP_FAIL
	 */
	public int releaseChairman(String mt){
		int result = -1;
		Log.i("huawei sdk", "releaseChairman");
		// Only the handle and mt are sent, and no password is needed to release.
		ConfctrlReleaseChairman release = new ConfctrlReleaseChairman(this.confHandle,
				mt);
		
		String json = jsonIf.getIfGson().toJson(release);
		String pchResult = jsonIf.getIfService().CallCMD(json);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "Release chairman is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		return result;
	}
	
	/**
	 * 进入主席权限
	 * @param passwd
	 * @return 成功：TUP_SUCCESS失败：TUP_FAIL
	 */
	public int enterChairmanPassword(String passwd){
		int result = -1;
		
		Log.i("huawei sdk", "enterChairmanPassword");
		
		// The password is sent with this conference's handle, and no terminal identifier is
		// included.
		ConfctrlEnterChairmanPassword password = new ConfctrlEnterChairmanPassword(passwd,
				this.confHandle);
		
		String json = jsonIf.getIfGson().toJson(password);
		String pchResult = jsonIf.getIfService().CallCMD(json);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "Enter chairman password is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		return result;
	}
	
	/**
	 * 举手
	 * @param bHandup
	 * @param mt
	 * @return 成功：TUP_SUCCESS失败：TUP_FAIL
	 */
	public int handup(Boolean bHandup, String mt) {
		int result = -1;
		
		Log.i("huawei sdk", "handup");
		
		// Hand-raising is refused locally in VC environments. The method returns -1 without
		// calling CallCMD, so the service never sees the request.
		ConfctrlConfEnvType confenvtype = TupConfManager.getIns().getConfType();
		if( confenvtype == ConfctrlConfEnvType.EVVOVEX_E_CONF_ENV_HOSTED_VC
				|| confenvtype == ConfctrlConfEnvType.EVVOVEX_E_CONF_ENV_ON_PREMISE_VC){
			Log.e("huawei sdk", "handup don't support.");
			return -1;
		}
		
		// mt goes first and the hand-up flag last. true maps to 1, false to 0, and a null bHandup
		// throws NullPointerException.
		ConfctrlHandup handup = new ConfctrlHandup(mt, this.confHandle,
				true != bHandup ? 0 : 1);
		
		String json = jsonIf.getIfGson().toJson(handup);
		String pchResult = jsonIf.getIfService().CallCMD(json);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "Hand up is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		return result;
	}
	
	/**
	 * 获取与会者列表
	 *
	 * @return
	 */
	public List<TupConfVCAttendeeInfo> getAttendeeList(){
		List<TupConfVCAttendeeInfo> lst = null;
		return lst;
	}
	
	/**
	 * 获取终端列表
	 * @param lst 终端列表
	 * @return
	 */
	public List<TupConfVCAttendeeInfo> getAttendeeNumber(List<TupConfVCAttendeeInfo> lst){
		List<TupConfVCAttendeeInfo> templist = null;
		return templist;
	}
	
	/**
	 * 添加与会者
	 * @param lst
	 * @return
	 */
	public int addVCAttendee(List<TupConfVCTerminalInfo> lst){
		int result = -1;
		
		Log.i("huawei sdk", "addAttendee");
		// Sends a separate add command for each terminal instead of one batch. A null or empty
		// list sends nothing and returns -1.
		for (int i = 0; lst != null && i < lst.size(); i++) {

			CcAddTerminalInfo addTer = new CcAddTerminalInfo();
			addTer.setTerminalId(lst.get(i).getTerminalID());
			addTer.setTerminalIdLength(lst.get(i).getTerminalIDLength());
			addTer.setNumberLen(lst.get(i).getNumberLen());
			addTer.setNumber(lst.get(i).getPucNumber());
			addTer.setUri(lst.get(i).getURI());
			addTer.setUriLen(lst.get(i).getURILen());
			// Maps the terminal-type index to the request enum. For example, index 3 becomes
			// CC_h323 and 255 becomes CC_invalidTerminalType.
			switch (lst.get(i).getTerminalType().getIndex()) {
            case 0: {
                addTer.setTerminalType(Ccsitecallterminaltype.CC_isdnVideo);
                break;
            }
            case 1: {
                addTer.setTerminalType(Ccsitecallterminaltype.CC_v35);
                break;
            }
            case 2: {
                addTer.setTerminalType(Ccsitecallterminaltype.CC_e1);
                break;
            }
            case 3: {
                addTer.setTerminalType(Ccsitecallterminaltype.CC_h323);
                break;
            }
            case 4: {
                addTer.setTerminalType(Ccsitecallterminaltype.CC_phone);
                break;
            }
            case 5: {
                addTer.setTerminalType(Ccsitecallterminaltype.CC_4e1);
                break;
            }
            case 6: {
                addTer.setTerminalType(Ccsitecallterminaltype.CC_sip);
                break;
            }
            case 255: {
                addTer.setTerminalType(Ccsitecallterminaltype.CC_invalidTerminalType);
                break;
            }
            // An index outside 0–6 and 255 leaves the terminal type unset on the request, and the
            // terminal is still sent.
            default:
                break;
		}
			addTer.setSiteBandwidth(lst.get(i).getUdwSiteBandwidth());
			// Language index 2 becomes CC_sitecall_english, and 255 becomes
			// CC_invalidLanguageType. Any other unlisted index leaves the language type unset.
			switch (lst.get(i).getLanguageType().getIndex()) {
            case 0: {
                addTer.setLanguageType(Ccsitecalllanguagetype.CC_sitecall_simpleChineseGB2312);
                break;
            }
            case 1: {
                addTer.setLanguageType(Ccsitecalllanguagetype.CC_sitecall_simpleChineseHZ);
                break;
            }
            case 2: {
                addTer.setLanguageType(Ccsitecalllanguagetype.CC_sitecall_english);
                break;
            }
            case 3: {
                addTer.setLanguageType(Ccsitecalllanguagetype.CC_sitecall_complexChinese);
                break;
            }
            case 255: {
                addTer.setLanguageType(Ccsitecalllanguagetype.CC_invalidLanguageType);
                break;
            }
            default:
                break;
		}
			// The IP string and its version are wrapped in a CCIPAddr, because the request takes
			// the address as one nested object.
			CCIPAddr tmpip = new CCIPAddr();
			tmpip.setIp(lst.get(i).getTerminalIPAddr());
			tmpip.setIpVer(lst.get(i).getIpType());
			addTer.setTerminalIpAddr(tmpip);
			addTer.setInternationCode(lst.get(i).getInternationCode());
			addTer.setInternationCodeLen(lst.get(i).getInternationCodeLen());
			addTer.setNationCode(lst.get(i).getNationCode());
			addTer.setNationCodeLen(lst.get(i).getNationCodeLen());
			// telCount is copied from the input as given and is not worked out from the size of
			// the getTelNum list.
			addTer.setTelCount(lst.get(i).getTelcount());
			
			List<CcE164Num> listE164 = new ArrayList<CcE164Num>();
			List<String> numStr = lst.get(i).getTelNum();
			// A null number list gives an empty telInfo list. A null entry inside the list throws
			// NullPointerException at the length call below.
			for (int j=0;numStr != null && j<numStr.size();j++){
				CcE164Num tmpNum = new CcE164Num();
				tmpNum.setNumber(numStr.get(j));
				// The length is the Java string length. For example, "12345" is sent with
				// numberLen 5.
				tmpNum.setNumberLen(numStr.get(j).length());
				listE164.add(tmpNum);
			}
			addTer.setTelInfo(listE164);
			// The first argument, the EC attendee block, is null here. The request carries the
			// terminal form only, which is the reverse of addECAttendee.
			ConfctrlAddAttendee addmore = new ConfctrlAddAttendee(null, this.confHandle,
					addTer);
			
			String json = jsonIf.getIfGson().toJson(addmore);
			String pchResult = jsonIf.getIfService().CallCMD(json);
			
			TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
			// result is replaced on each pass, so the method returns the code of the last terminal
			// only. Earlier failures show up only in the log.
			result = response.getResult();
			if (result != 0) {
				Log.e("huawei sdk", "Add attendee is failed. result = "
						+ response.getResult());
			}
			
		}
		return result;
	}
	
	public int addECAttendee(List<TupConfECAttendeeInfo> lst){
		int result = -1;
		
		Log.i("huawei sdk", "addAttendee");
		
		List<ConfctrlAttendee> attendee = new ArrayList<ConfctrlAttendee>();
		// Unlike createInstantConf, this loop sets the role only once. A null list again gives an
		// empty attendee list.
		for (int i = 0; lst != null && i < lst.size(); i++) {
			ConfctrlAttendee own = new ConfctrlAttendee();
			
			own.setName(lst.get(i).getName());
			own.setSms(lst.get(i).getSms());
			own.setEmail(lst.get(i).getEmail());
			own.setType(lst.get(i).getType());
			own.setRole(lst.get(i).getRole());
			own.setNumber(lst.get(i).getNumber());
			own.setIsMute(lst.get(i).isMute() ? 1 : 0);
			own.setAcountId(lst.get(i).getAcountId());
			attendee.add(own);
		}
		
		// The count is the size of the built list. An empty or null input still sends one request
		// with count 0.
		int listCount = attendee.size();
		
		ConfctrlAddAttendeeInfo addInfo = new ConfctrlAddAttendeeInfo(attendee,listCount);
		
		// The terminal argument is null, so the request carries only the EC attendee block. All
		// attendees go out in a single CallCMD.
		ConfctrlAddAttendee addAtt = new ConfctrlAddAttendee(addInfo, this.confHandle,
				null);
		
		String json = jsonIf.getIfGson().toJson(addAtt);
		String pchResult = jsonIf.getIfService().CallCMD(json);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "Add attendee is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		
		return result;
		
	}
	
	/**
	 * 添加与会者
	 * @param lst
	 * @return 成功：TUP_SUCCESS失败：TUP_FAIL
	 */
	public int addAttendee(List<String> lst)
	{
		int result = -1;
		Log.e("huawei sdk", "This method is not implemented.");
		return result;
	}
	
	/**
	 * 召集
	 * @param mt
	 * @return 成功：TUP_SUCCESS失败：TUP_FAIL
	 */
	public int recallAttendee(String mt){
		int result = -1;
		
		Log.i("huawei sdk", "recallAttendee");
		
		ConfctrlCallAttendee call = null;
		
		// The environment type decides whether mt is split into MCU and terminal numbers or sent
		// as a plain string.
		ConfctrlConfEnvType confenvtype = TupConfManager.getIns().getConfType();
		if( confenvtype == ConfctrlConfEnvType.EVVOVEX_E_CONF_ENV_HOSTED_VC
				|| confenvtype == ConfctrlConfEnvType.EVVOVEX_E_CONF_ENV_ON_PREMISE_VC){
			// In VC environments, mt must look like "M:T". For example, "2:15" is sent as MCU 2
			// and terminal 15, and a malformed value throws before any request is sent.
			int mtStyle = this.parserMcuNum(mt);
			int stpMtId = this.parserTerminalNum(mt);
			ConfctrlAttendeeVc pstMcuInfo = new ConfctrlAttendeeVc(mtStyle, stpMtId);
			call = new ConfctrlCallAttendee(this.confHandle, pstMcuInfo);
		} else {
			// In non-VC environments, mt goes unparsed into a constructor that takes the string
			// first and the handle second.
			call = new ConfctrlCallAttendee(mt, this.confHandle);
		}
		
		String json = jsonIf.getIfGson().toJson(call);
		String pchResult = jsonIf.getIfService().CallCMD(json);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "Recall attendee is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		
		return result;
		
	}
	
	/**
	 * 挂断
	 * @param mt
	 * @return 成功：TUP_SUCCESS失败：TUP_FAIL
	 */
	public int hangUpAttendee(String mt) {
		int result = -1;
		Log.i("huawei sdk", "hangUpAttendee");
		ConfctrlConfEnvType confenvtype = TupConfManager.getIns().getConfType();
		ConfctrlHangupAttendee call = null;
		if( confenvtype == ConfctrlConfEnvType.EVVOVEX_E_CONF_ENV_HOSTED_VC
				|| confenvtype == ConfctrlConfEnvType.EVVOVEX_E_CONF_ENV_ON_PREMISE_VC){
			// This uses the same "M:T" split as recallAttendee. Hanging up "1:3" targets MCU 1,
			// terminal 3.
			int mtStyle = this.parserMcuNum(mt);
			int stpMtId = this.parserTerminalNum(mt);
			ConfctrlAttendeeVc pstMcuInfo = new ConfctrlAttendeeVc(mtStyle, stpMtId);
			call = new ConfctrlHangupAttendee(this.confHandle, pstMcuInfo);
		} else {
			// For this request type, the string overload also takes mt before the handle.
			call = new ConfctrlHangupAttendee(mt, this.confHandle);
		}

		String json = jsonIf.getIfGson().toJson(call);
		String pchResult = jsonIf.getIfService().CallCMD(json);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "Hang up attendee is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		
		return result;
	}
	
	/**
	 * 移除成员
	 * @param mt
	 * @return 成功：TUP_SUCCESS失败：TUP_FAIL
	 */
	public int removeAttendee(String mt){
		int result = -1;
		
		Log.i("huawei sdk", "removeAttendee");
		ConfctrlConfEnvType confenvtype = TupConfManager.getIns().getConfType();
		ConfctrlRemoveAttendee call = null;
		if( confenvtype == ConfctrlConfEnvType.EVVOVEX_E_CONF_ENV_HOSTED_VC
				|| confenvtype == ConfctrlConfEnvType.EVVOVEX_E_CONF_ENV_ON_PREMISE_VC){
			// Same VC parsing as the other attendee commands. Unlike recall and hang-up, the
			// handle comes first in both branches of this request type.
			int mtStyle = this.parserMcuNum(mt);
			int stpMtId = this.parserTerminalNum(mt);
			ConfctrlAttendeeVc pstMcuInfo = new ConfctrlAttendeeVc(mtStyle, stpMtId);
			call = new ConfctrlRemoveAttendee(this.confHandle, pstMcuInfo);
		} else {
			call = new ConfctrlRemoveAttendee(this.confHandle, mt);
		}
		String json = jsonIf.getIfGson().toJson(call);
		String pchResult = jsonIf.getIfService().CallCMD(json);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "Remove attendee is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		return result;
	}
	
	/**
	 * 哑音与会者
	 * @param mt
	 * @param mute
	 * @return 成功：TUP_SUCCESS失败：TUP_FAIL
	 */
	public int muteAttendee(String mt, Boolean mute){
		int result = -1;
		
		Log.i("huawei sdk", "muteAttendee");
		
		ConfctrlConfEnvType confenvtype = TupConfManager.getIns().getConfType();
		ConfctrlMuteAttendee mutemore = null;
		if( confenvtype == ConfctrlConfEnvType.EVVOVEX_E_CONF_ENV_HOSTED_VC
				|| confenvtype == ConfctrlConfEnvType.EVVOVEX_E_CONF_ENV_ON_PREMISE_VC){
			int mtStyle = this.parserMcuNum(mt);
			int stpMtId = this.parserTerminalNum(mt);
			ConfctrlAttendeeVc pstMcuInfo = new ConfctrlAttendeeVc(mtStyle, stpMtId);
			// The VC constructor takes the handle, then the flag, then the MCU info. The string
			// form below takes mt, the handle, then the flag. A null mute throws
			// NullPointerException in either branch.
			mutemore = new ConfctrlMuteAttendee(this.confHandle, 
					true != mute ? 0 : 1, pstMcuInfo);
		} else {
			mutemore = new ConfctrlMuteAttendee(mt, this.confHandle,
					true != mute ? 0 : 1);
		}
		String json = jsonIf.getIfGson().toJson(mutemore);
		String pchResult = jsonIf.getIfService().CallCMD(json);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "mute attendee is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		
		return result;
	}
	
	
	public int quietAttendee(String mt, Boolean quite){
		return 0;
	}

	public int watchAttendee(String mt) {
		int result = -1;
		Log.i("huawei sdk", "watchAttendee");
		ConfctrlConfEnvType confenvtype = TupConfManager.getIns().getConfType();
		ConfctrlWatchAttendee call = null;
		if (confenvtype == ConfctrlConfEnvType.EVVOVEX_E_CONF_ENV_HOSTED_VC
				|| confenvtype == ConfctrlConfEnvType.EVVOVEX_E_CONF_ENV_ON_PREMISE_VC) {
			// Watching "4:7" in a VC environment sends MCU 4 and terminal 7 with this conference's
			// handle.
			int mtStyle = this.parserMcuNum(mt);
			int stpMtId = this.parserTerminalNum(mt);
			ConfctrlAttendeeVc pstMcuInfo = new ConfctrlAttendeeVc(mtStyle,
					stpMtId);
			call = new ConfctrlWatchAttendee(this.confHandle, pstMcuInfo);
		} else {
			// Outside VC environments, the handle goes first and the raw mt string second.
			call = new ConfctrlWatchAttendee(this.confHandle, mt);
		}

		String json = jsonIf.getIfGson().toJson(call);
		String pchResult = jsonIf.getIfService().CallCMD(json);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "Watch attendee is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		return result;
	}
	
	/**
	 * 广播与会者
	 * @param mt
	 * @param broadcast
	 * @return 成功：TUP_SUCCESS失败：TUP_FAIL
	 */
	public int broadcastAttendee(String mt, Boolean broadcast){
		int result = -1;
		
		Log.i("huawei sdk", "broadcastAttendee");
		
		ConfctrlConfEnvType confenvtype = TupConfManager.getIns().getConfType();
		ConfctrlBroadcastAttendee broadcast2 = null;
		if( confenvtype == ConfctrlConfEnvType.EVVOVEX_E_CONF_ENV_HOSTED_VC
				|| confenvtype == ConfctrlConfEnvType.EVVOVEX_E_CONF_ENV_ON_PREMISE_VC){
			int mtStyle = this.parserMcuNum(mt);
			int stpMtId = this.parserTerminalNum(mt);
			ConfctrlAttendeeVc pstMcuInfo = new ConfctrlAttendeeVc(mtStyle, stpMtId);
			// The broadcast flag comes first in both constructors: true gives 1, false gives 0.
			// Only the target differs, the parsed MCU info here or the raw mt below.
			broadcast2 = new ConfctrlBroadcastAttendee(true != broadcast ? 0
					: 1, this.confHandle, pstMcuInfo);
		} else {
			broadcast2 = new ConfctrlBroadcastAttendee(true != broadcast ? 0
					: 1, this.confHandle, mt);
		}
		String json = jsonIf.getIfGson().toJson(broadcast2);
		String pchResult = jsonIf.getIfService().CallCMD(json);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "Broadcast attendee is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		
		return result;
	}
	
	/**
	 *点对点转会议
	 *@param callID 呼叫标识
	 *@param confinfo
	 *@return
	 */
	public int p2pTransferToConf(int callID, TupConfCreateInstantConfInfo confinfo){
		int result;
		Log.i("huawei sdk", "p2pTransferToConf");
		// The request body is filled field by field just as in createInstantConf. Boolean options
		// become 1 or 0, and the attendee list is rebuilt below.
		ConfctrlCreateConfInfo info = new ConfctrlCreateConfInfo();
		info.setSubject(confinfo.getSubject());

		info.setGroupUri(confinfo.getGroupUri());

		info.setWelcomeVoiceEnable(confinfo.getWelcomePrompt());

		info.setEnterPrompt(confinfo.getEnterPrompt());

		info.setLeavePrompt(confinfo.getLeavePrompt());

		info.setConfFilter(true == confinfo.isFilter() ? 1 : 0);

		info.setRecordFlag(true == confinfo.isRecord() ? 1 : 0);

		info.setMultiStreamFlag(true == confinfo.isMultiStream() ? 1 : 0);

		info.setMediaType(confinfo.getMediaType());

		info.setLanguage(confinfo.getLanguage());

		info.setConfEncryptMode(confinfo.getEncryptMode());

		info.setUserType(confinfo.getUserType());

		info.setNumOfAttendee(confinfo.getAttendeeNum());

		info.setAssistantMediaParams(confinfo.getAssistantMediaParams());

		// 与会者成员
		List<ConfctrlAttendee> listAtten = new ArrayList<ConfctrlAttendee>();
		List<TupConfECAttendeeInfo> list = confinfo.getAttendees();

		// A null attendee list in confinfo sends an empty attendee list.
		for (int i = 0; list != null && i < list.size(); i++) {

			ConfctrlAttendee own = new ConfctrlAttendee();

			own.setName(list.get(i).getName()); // 与会者名字
			own.setIsMute(true == list.get(i).isMute() ? 1 : 0); // 是否静音
			own.setSms(list.get(i).getSms());
			own.setNumber(list.get(i).getNumber());
			own.setRole(list.get(i).getRole()); // 与会者角色
			own.setType(list.get(i).getType()); // 与会者类型
			own.setRole(list.get(i).getRole());
			own.setEmail(list.get(i).getEmail());
			own.setAcountId(list.get(i).getAcountId());

			listAtten.add(own);
		}
		info.setAttendee(listAtten);
		
		// The callID parameter shadows the callID field. It is sent with the conference info, but
		// the field is not updated.
		ConfctrlP2PTransferToConf conf = new ConfctrlP2PTransferToConf(info,
				callID);
		
		String json = jsonIf.getIfGson().toJson(conf);
		String pchResult = jsonIf.getIfService().CallCMD(json);
		
		// The reply is parsed as a create-handle Response, so the new handle is read from
		// param.conf_handle.
		ConfctrlCreateConfHandle.Response response=jsonIf.getIfGson().fromJson(pchResult, ConfctrlCreateConfHandle.Response.class);
		
		// On success, this object takes over the new handle and is registered. On failure, the
		// previous handle and registration stay as they were.
		if (response.result == 0) {
			this.setConfHandle(response.param.conf_handle);
			TupConfManager.getIns().putConfToMap(this);
		} else {
			Log.e("huawei sdk", "P2p transfer to conf is failed. result = "
					+ response.result);
		}
		result = response.result;
		return result;
	}

	public int upgradeConf(int byVideo, String ip) {
		int result = -1;

		Log.i("huawei sdk", "upgradeConf");

		// byVideo and ip are wrapped in a media descriptor, which the upgrade request then pairs
		// with this conference's handle.
		ConfctrlAddMedia media = new ConfctrlAddMedia(byVideo, ip);
		ConfctrlUpgradeConf conf = new ConfctrlUpgradeConf(media, this.confHandle);
		
		String json = jsonIf.getIfGson().toJson(conf);
		String pchResult = jsonIf.getIfService().CallCMD(json);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "Upgrade conf is failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		return result;
	}
	
	/**
	 * 请求会议控制权
	 * @param mt
	 * @param mcuTerType 终端类型
	 * @param deviceType 设备类型
	 * @return 成功：TUP_SUCCESS失败：TUP_FAIL
	 */
	public int requestConfRight(String mt, String mcuTerType, String deviceType){
		int result = -1;
		
		Log.i("huawei sdk", "requestConfRight");
		
		// The constructor order is deviceType, mcuTerType, handle, mt, which is the reverse of the
		// method's parameters. Swapping them would send the values in the wrong fields.
		ConfctrlRequestConfctrlRight evvovexRight = new ConfctrlRequestConfctrlRight(
				deviceType, mcuTerType, this.confHandle, mt);
		String json = jsonIf.getIfGson().toJson(evvovexRight);
		String pchResult = jsonIf.getIfService().CallCMD(json);
		
		TUPCommonResponse response =  jsonIf.getIfGson().fromJson(pchResult, TUPCommonResponse.class);
		if (response.getResult() != 0) {
			Log.e("huawei sdk", "request conf right failed. result = "
					+ response.getResult());
		}
		result = response.getResult();
		return result;
	}

	public int getConfHandle() {
		return confHandle;
	}

	/**
	 * Package-private, so only classes in this package can change the handle. The create, access
	 * and transfer methods set it from their replies.
	 */
	void setConfHandle(int confHandle) {
		this.confHandle = confHandle;
	}

	public int getCallID() {
		return callID;
	}

	public void setCallID(int callID) {
		this.callID = callID;
	}

	public int getUserM() {
		return userM;
	}

	public void setUserM(int userM) {
		this.userM = userM;
	}

	public int getUserT() {
		return userT;
	}

	public void setUserT(int userT) {
		this.userT = userT;
	}
	
	/**
	 * Builds the "M:T" form that the attendee commands parse. For example, userM 1 and userT 5
	 * give "1:5".
	 */
	public String getUserMT() {
		return this.userM + ":" + this.userT;
	}

	public int getRemainingTime() {
		return remainingTime;
	}

	public void setRemainingTime(int remainingTime) {
		this.remainingTime = remainingTime;
	}

	public boolean isConfRecord() {
		return isConfRecord;
	}

	public void setConfRecord(boolean isConfRecord) {
		this.isConfRecord = isConfRecord;
	}

	public boolean isConfLock() {
		return isConfLock;
	}

	public void setConfLock(boolean isConfLock) {
		this.isConfLock = isConfLock;
	}

	public boolean isConfMute() {
		return isConfMute;
	}

	public void setConfMute(boolean isConfMute) {
		this.isConfMute = isConfMute;
	}
	
	public boolean isHasChairman() {
		return hasChairman;
	}

	public void setHasChairman(boolean hasChairman) {
		this.hasChairman = hasChairman;
	}

	
	public int getChairmanM() {
		return chairmanM;
	}

	public void setChairmanM(int chairmanM) {
		this.chairmanM = chairmanM;
	}
	
	public int getChairmanT() {
		return chairmanT;
	}

	public void setChairmanT(int chairmanT) {
		this.chairmanT = chairmanT;
	}
	
	/**
	 * Gives the chairman's terminal in the same "M:T" form, so it can be passed straight to the
	 * attendee commands.
	 */
	public String getChairmanMT() {
		return this.chairmanM + ":" + this.chairmanT;
	}

	public TupConfInfo getConfInfo() {
		return confInfo;
	}

	public void setConfInfo(TupConfInfo confInfo) {
		this.confInfo = confInfo;
	}

	public boolean isBroadcast() {
		return isBroadcast;
	}

	public void setBroadcast(boolean isBroadcast) {
		this.isBroadcast = isBroadcast;
	}
	
	public ConfctrlConfRole getUserRole() {
		return userRole;
	}
	
	public void setUserRole(ConfctrlConfRole userRole) {
		this.userRole = userRole;
	}
	
	/**
	 * Reads the part before the first colon as an int. For "3:12" this gives 3. A null mt throws
	 * NullPointerException, and a non-numeric part throws NumberFormatException.
	 */
	private int parserMcuNum(String mt) {
		int mcuNum = -1;

		mcuNum = Integer.parseInt(mt.split(":")[0]);
	    
		return mcuNum;
	}
	
	/**
	 * Reads the part after the first colon. For "3:12" this gives 12. A string with no colon
	 * throws ArrayIndexOutOfBoundsException, because split returns a single element.
	 */
	private int parserTerminalNum(String mt) {
		int terminalNum = -1;

		terminalNum = Integer.parseInt(mt.split(":")[1]);

		return terminalNum;
	}
	
}
