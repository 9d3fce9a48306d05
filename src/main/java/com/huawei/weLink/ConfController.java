/*
 * Starts a data-conference join from a JSON parameter string. The string is read into a
 * ConfDetail, and codec and mode values go onto the MeetingState singleton. The ConfDetail is then
 * handed to the DataConferenceShareManager singleton, which requests a meeting server. The
 * remaining methods forward listener registration, leaving, viewport, paging and share calls
 * straight to that manager, so this class keeps no state of its own. Callers use startJoinConf
 * first: it initialises the manager service before any parsing, so the service is initialised even
 * when the JSON is later rejected.
 */
package com.huawei.weLink;

import com.huawei.cloudlink.commonmodule.util.StringUtils;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.meeting.ConfEventListener;
import com.huawei.weLink.meeting.DataConferenceShareManager;
import com.huawei.weLink.meeting.MeetingState;
import evvovex.model.ConfDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议对接、事件回调
 */

public class ConfController {
    /**
     * Null or empty input returns before initService, so nothing is initialised and nothing is
     * parsed.
     */
    public void startJoinConf(String bigParam) {
        LogUI.i("enter startJoinConf ");
        if (null == bigParam || bigParam.isEmpty()) {
            LogUI.i("confParam is null.");
            return;
        }

        // 调用初始化接口
        DataConferenceShareManager.getInstance().initService();
        parseBigParam(bigParam);
    }

    /**
     * Each getString/getInt call throws JSONException when its key is missing or has the wrong
     * type. The catch then only logs, and onConfParamsResult is never reached. Because
     * MeetingState is written step by step, codec values stored before a later key fails, such as
     * a missing "data_codec_ver", stay set.
     */
    private void parseBigParam(String param) {
        LogUI.i("getDataConfBigParam start ");

        ConfDetail conf = new ConfDetail();
        try {
            JSONObject jsonObj = new JSONObject(param);
            conf.setWebUrl(jsonObj.getString("conf_id"));
            conf.setMaxParticipants(jsonObj.getInt("M"));
            conf.setDurationMinutes(jsonObj.getInt("T"));
            conf.setRecordingUrl(jsonObj.getString("access_code"));
            conf.setAccessCode(jsonObj.getString("cm_address"));
            conf.setWebUrl(jsonObj.getString("conf_id"));
            conf.setOwnerEmail(jsonObj.getString("conf_name"));
            conf.setDialInNumber(jsonObj.getString("crypt_key"));
            conf.setTitle(jsonObj.getString("host_key"));
            conf.setStartTime(jsonObj.getString("part_secure_conf_num"));
            conf.setTopic(jsonObj.getString("participant_id"));
            conf.setAgenda(jsonObj.getString("pin_code"));
            conf.setOwnerId(jsonObj.getString("sbc_server_address"));
            conf.setPassword(jsonObj.getString("server_ip"));
            conf.setHost(jsonObj.getString("site_id"));
            conf.setHostNumber(jsonObj.getString("site_url"));
            conf.setNotes(jsonObj.getString("stg_server_address"));
            conf.setOwnerName(jsonObj.getString("user_id"));
            conf.setJoinUrl(jsonObj.getString("user_name"));
            conf.setStatus(jsonObj.getInt("user_role"));
            conf.setOwnerPhone(jsonObj.getString("user_uri"));
            conf.setSummary(jsonObj.getString("bind_number"));

            // "codec_param" is optional and holds a nested JSON object encoded as a string, so it
            // is parsed a second time. Its eight integers are read through StringUtils.getJsonInt
            // rather than getInt.
            if (jsonObj.has("codec_param")) {
                String codeParam = jsonObj.getString("codec_param");
                JSONObject codecParamObj = new JSONObject(codeParam);
                MeetingState.getInstance().setPageCount(StringUtils.getJsonInt(codecParamObj, "encodeVerType"));
                MeetingState.getInstance().setCurrentPage(StringUtils.getJsonInt(codecParamObj, "maxBitRate"));
                MeetingState.getInstance().setZoomLevel(StringUtils.getJsonInt(codecParamObj, "maxDecodeSizeWidth"));
                MeetingState.getInstance().setRotation(StringUtils.getJsonInt(codecParamObj, "maxDecodeSizeHeight"));

                MeetingState.getInstance().setBrightness(StringUtils.getJsonInt(codecParamObj, "maxDecodeFrameRate"));
                MeetingState.getInstance().setContrast(StringUtils.getJsonInt(codecParamObj, "maxEncodeSizeWidth"));
                MeetingState.getInstance().setVolume(StringUtils.getJsonInt(codecParamObj, "maxEncodeSizeHeight"));
                MeetingState.getInstance().setFrameRate(StringUtils.getJsonInt(codecParamObj, "maxEncodeFrameRate"));
            }

            LogUI.i("DataCodecVersion: " + jsonObj.getString("data_codec_ver"));
            MeetingState.getInstance().setSessionToken(jsonObj.getString("data_codec_ver"));
            MeetingState.getInstance().setViewMode(jsonObj.getInt("firewallmode"));
            // Only a fully parsed ConfDetail reaches this call, and it is passed with result code
            // 0.
            onConfParamsResult(0, conf);
        } catch (JSONException ex) {
            LogUI.i("getDataConfBigParam parse error " + ex.toString());
        }
    }

    /**
     * errorInfo is only logged. A null conf does nothing, and a conf whose user_uri value (held in
     * ownerPhone) is empty stops before any server request, so the manager is contacted only when
     * that field has content.
     */
    public void onConfParamsResult(int errorInfo, ConfDetail conf) {
        LogUI.i("tupmanager OnConfParamsResult enter,result is: " + errorInfo);
        if (null != conf) {
            LogUI.i("ServerIp: " + conf.getPassword());
            if (StringUtils.isEmpty(conf.getOwnerPhone())) {
                LogUI.i("user_uri is null.");
                return;
            }

            DataConferenceShareManager.getInstance().requestBestMeetingServer(conf);
        }
    }

    public void leaveConf() {
        LogUI.i("leaveConf start");
        DataConferenceShareManager.getInstance().leaveConference();
    }

    /**
     * synchronized locks this controller instance, so it serialises add and remove calls made
     * through the same ConfController only. The listener set itself lives in the manager.
     */
    public synchronized void addConfListener(ConfEventListener listener) {
        DataConferenceShareManager.getInstance().addListener(listener);
    }

    public synchronized void removeConfListener(ConfEventListener listener) {
        DataConferenceShareManager.getInstance().removeListener(listener);
    }

    /**
     * The three values are passed unchanged, in order, to the manager's setPosition.
     */
    public void setVideoParams(int screenNum, int pageNum, int rate) {
        DataConferenceShareManager.getInstance().setPosition(screenNum, pageNum, rate);
    }

    public void setBitRates(long drawViewWidth, long drawViewHeight) {
        DataConferenceShareManager.getInstance().setViewport(drawViewWidth, drawViewHeight);
    }

    /**
     * The duration comes from the manager as it stands at call time; no value is cached here.
     */
    public long getConfDuration() {
        return DataConferenceShareManager.getInstance().getDuration();
    }

    public void pauseConf() {
        DataConferenceShareManager.getInstance().startDataConf();
    }

    public void resumeConf() {
        DataConferenceShareManager.getInstance().startDataShare();
    }

    public void setAudioParams(int screenNum, int pageNum) {
        DataConferenceShareManager.getInstance().setPageSize(screenNum, pageNum);
    }

    public void releaseMedia() {
        DataConferenceShareManager.getInstance().pauseDataShare();
    }
}
