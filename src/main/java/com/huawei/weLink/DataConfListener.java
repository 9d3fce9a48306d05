/*
 * Turns data-conference callbacks into application events. The singleton registers itself with the
 * DataConferenceShareManager through its own ConfController and receives ConfEventListener
 * callbacks. Each callback either forwards to DataConfNotifier's handler or dispatches a numeric
 * code and payload through AppContext's listener registry. Many events share code 100029 and send
 * a JSON string whose "type" field tells them apart. Several callbacks also set DataConfNotifier's
 * conference-started flag. registerListener must run before any callbacks can arrive, and
 * unregisterListener detaches the same instance.
 */
package com.huawei.weLink;

import com.huawei.cloudlink.commonmodule.util.StringUtils;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.meeting.ConfEventListener;
import com.huawei.weLink.meeting.DataConferenceShareManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DataConfListener implements ConfEventListener {
    /**
     * Created on the first getInstance call and reused by later calls.
     */
    private static DataConfListener instance;
    /**
     * The controller keeps no state, so every call through it reaches the same manager singleton.
     */
    private ConfController confController = new ConfController();

    public void registerListener() {

        if (null != confController) {
            confController.addConfListener(this);
        }
    }

    public static DataConfListener getInstance() {
        if (null == instance) {
            instance = new DataConfListener();
        }
        return instance;
    }

    public void unregisterListener() {
        if (null != confController) {
            confController.removeConfListener(this);
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * type and buffer are forwarded untouched to DataConfNotifier's handler.
     */
    @Override
    public void onDataChanged(int type, Object buffer) {
        DataConfNotifier.getInstance().sendHandlerMessage(type, buffer);
    }

    @Override
    public void onCloseCallNotify(String userid) {
        LogUI.i("DataConfFragment onNontifyUiCloseCall start ");
        // The fragment is told to leave first (share status 100002), then the registry is told
        // the user id under 100029.
        DataConferenceShareManager.ShareMessage leave = new DataConferenceShareManager.ShareMessage();
        leave.shareType = 100002;
        DataConfNotifier.getInstance().sendHandlerMessage(100001, leave);
        AppContext.getInstance().getListenerRegistry().dispatch(100029, userid);
    }

    /**
     * Listeners first receive a dataSharingFlag JSON with status 0 under 100020's sibling code
     * 100029, then code 100020 with payload 0.
     */
    @Override
    public void onDataConfStopped() {
        sendDataSharingFlag(false);
        AppContext.getInstance().getListenerRegistry().dispatch(100020, 0);
    }

    /**
     * userid and userName are masked only in the log line; the dispatched JSON carries them
     * unmasked.
     */
    @Override
    public void onSharedMemberChanged(int result, String userid, String userName) {
        LogUI.i("Fragment onSharedMemberChanged start, memberStatus : " + result
            + ",userid : " + StringUtils.maskMiddle(userid) + ",userName: " + StringUtils.maskMiddle(userName));
        JSONObject jsonObject = new JSONObject();
        try {
            // The started flag is set before the JSON is built, so it stays set even if building
            // or dispatching throws.
            DataConfNotifier.setConfStarted(true);
            jsonObject.put("type", "shareMemberChange");
            jsonObject.put("status", result);
            jsonObject.put("userid", userid);
            jsonObject.put("username", userName);

            AppContext.getInstance().getListenerRegistry().dispatch(100029, jsonObject.toString());
        } catch (JSONException e) {
            LogUI.i(" onJoinDataConfSuccess catch exception " + e.toString());
        } catch (Exception e) {
            LogUI.i(" onJoinDataConfSuccess catch exception " + e.toString());
        }

    }

    @Override
    public void onShareStarted() {
        // The call id is read once and used as both the BFCP call id and the 100019 payload.
        // The sharing flag is sent last.
        int type = AppContext.getInstance().getServiceManager().getCallId();
        BfcpFragment.getInstance().setCallId(type);
        AppContext.getInstance().getListenerRegistry().dispatch(100019, type);
        sendDataSharingFlag(true);
    }

    /**
     * Maps the boolean to 1 or 0. For example, isShare true sends
     * {"type":"dataSharingFlag","status":1} under 100029.
     */
    private void sendDataSharingFlag(boolean isShare) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "dataSharingFlag");
            jsonObject.put("status", (isShare ? 1 : 0));
            AppContext.getInstance().getListenerRegistry().dispatch(100029, jsonObject.toString());
        } catch (JSONException e) {
            LogUI.i(" sendBfcpStopCallback catch exception " + e.toString());
        } catch (Exception e) {
            LogUI.i(" sendBfcpStopCallback catch exception " + e.toString());
        }
    }

    /**
     * A successful join reports "ret" as 1 and also marks the conference as started.
     */
    @Override
    public void onJoinDataConfSuccess() {
        LogUI.i(" Fragment onJoinDataConfSuccess start");
        JSONObject jsonObject = new JSONObject();
        try {
            DataConfNotifier.setConfStarted(true);
            jsonObject.put("type", "joinDataResult");
            jsonObject.put("ret", 1);
            AppContext.getInstance().getListenerRegistry().dispatch(100029, jsonObject.toString());
        } catch (JSONException e) {
            LogUI.i(" onJoinDataConfSuccess catch exception " + e.toString());
        } catch (Exception e) {
            LogUI.i(" onJoinDataConfSuccess catch exception " + e.toString());
        }
    }

    /**
     * Unlike the success path, a failed join leaves the conference-started flag untouched.
     */
    @Override
    public void onJoinDataConfFail() {
        LogUI.i(" Fragment onJoinDataConfFail start");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "joinDataFail");
            AppContext.getInstance().getListenerRegistry().dispatch(100029, jsonObject.toString());
        } catch (JSONException e) {
            LogUI.i(" onJoinDataConfFail catch exception " + e.toString());
        } catch (Exception e) {
            LogUI.i(" onJoinDataConfFail catch exception " + e.toString());
        }
    }

    /**
     * The received param is passed through unchanged as "bestaddr", and the conference is marked
     * as started.
     */
    @Override
    public void onReGetBigParam(String param) {
        LogUI.i(" Fragment onReGetBigParam start");
        JSONObject jsonObject = new JSONObject();
        try {
            DataConfNotifier.setConfStarted(true);
            jsonObject.put("type", "regetbigparams");
            jsonObject.put("bestaddr", param);
            AppContext.getInstance().getListenerRegistry().dispatch(100029, jsonObject.toString());
        } catch (JSONException e) {
            LogUI.i(" onReGetBigParam catch exception " + e.toString());
        } catch (Exception e) {
            LogUI.i(" onReGetBigParam catch exception " + e.toString());
        }
    }

    /**
     * The single catch of Exception also covers JSONException, so every failure here is only
     * logged.
     */
    @Override
    public void onMobilePing() {
        LogUI.i("onMobilePingCallback");
        JSONObject jsonObject = new JSONObject();
        try {
            DataConfNotifier.setConfStarted(true);
            jsonObject.put("type", "onMobilePingCallback");
            AppContext.getInstance().getListenerRegistry().dispatch(100029, jsonObject.toString());
        } catch (Exception e) {
            LogUI.i(" onMobilePingCallback catch exception " + e.toString());
        }
    }

    /**
     * The long value is dispatched as-is under 100065, and is also what gets logged.
     */
    @Override
    public void onAnnotStateChange(long length) {
        LogUI.i("onAnnotStateChange action: " + length);
        AppContext.getInstance().getListenerRegistry().dispatch(100065, length);
    }

    @Override
    public void onWhiteBoardStateChange(int type) {
        LogUI.i("enter onWhiteBoardStateChange state: " + type);
        AppContext.getInstance().getListenerRegistry().dispatch(100068, type);
    }

    @Override
    public void onScreenShareStateChange(int type) {
        LogUI.i("enter onScreenShareStateChange state: " + type);
        AppContext.getInstance().getListenerRegistry().dispatch(100075, type);
    }

    /**
     * Dispatches 100069 with a null payload, so receivers get only the event code.
     */
    @Override
    public void onPageSizeChange() {
        LogUI.i("enter onPageSizeChange ");
        AppContext.getInstance().getListenerRegistry().dispatch(100069, null);
    }

    /**
     * Exposes the same controller instance that registered this listener.
     */
    public ConfController getConfController() {
        return confController;
    }

}
