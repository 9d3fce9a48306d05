/*
 * A process-wide hub that owns the ConferenceManager for a data conference, receives its
 * ShareEventListener callbacks and fans them out to registered ConfEventListener objects.
 * initService must run before the request, share and zoom methods do anything, and leaveConference
 * tears the manager down. Two fields track the session: shareType is the active component and
 * sharedStatus is the last status sent. Desktop callbacks act only while shareType is 2, and
 * whiteboard callbacks only while it is 512. Both kinds route status changes through
 * sendShareStatus, which records the status and broadcasts a ShareMessage as event 100001 via
 * onDataChanged.
 */
package com.huawei.weLink.meeting;

import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.meeting.ConfInstance;
import com.huawei.weLink.CallStateManager;

import evvovex.model.ConfDetail;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DataConferenceShareManager implements ShareEventListener {
	/**
	 * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
	 */
	private static volatile DataConferenceShareManager instance = null;

	/**
	 * Null until initService and again after leaveConference. Every method that uses it checks for
	 * null first and otherwise does nothing or returns a default.
	 */
	private ConferenceManager conferenceService = null;

	// share status: 1 ready, 2 receiving, 3 paused, 4 stopped
	private int sharedStatus = 4;

	// component: 2 IID_COMPONENT_AS, 512 IID_COMPONENT_WB
	private int shareType = 2;

	/**
	 * Taken from the conference web URL in requestBestMeetingServer and stamped on every
	 * ShareMessage. clearData leaves it unchanged.
	 */
	private String confId = "";

	/**
	 * Copy-on-write lets callbacks iterate while listeners are added or removed, without a
	 * ConcurrentModificationException.
	 */
	private CopyOnWriteArrayList<ConfEventListener> listeners = new CopyOnWriteArrayList<ConfEventListener>();

	/**
	 * getInstance.
	 * 
	 * @return DataConferenceShareManager.
	 */
	public static DataConferenceShareManager getInstance() {
		if (instance == null) {
			synchronized (DataConferenceShareManager.class) {
				if (instance == null) {
					instance = new DataConferenceShareManager();
				}
			}
		}
		return instance;
	}

	public synchronized void addListener(ConfEventListener listener) {
		// Null and already-registered listeners are ignored, so each listener gets one call per
		// event.
		if (null != listener) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public synchronized void removeListener(ConfEventListener listener) {
		// Passing null removes every listener rather than none.
		if (null == listener) {
			listeners.clear();
		} else {
			listeners.remove(listener);
		}
	}

	public void requestBestMeetingServer(ConfDetail conf) {
		LogUI.i("requestBestMeetingServer start");
		if (null == conferenceService) {
			LogUI.i("multiConfService is null, the conf is end.");
			return;
		} else {
			// confId is recorded only when a service exists; with no service the method returns
			// before touching it.
			confId = conf.getWebUrl();
			conferenceService.requestBestDataMeetingServer(conf);
		}
	}

	public void initService() {
		if (null == conferenceService) {
			LogUI.i("init multiConfService.");
			// Passes itself, so the manager's share callbacks arrive here. A second call does
			// nothing while a service exists.
			conferenceService = new ConferenceManager(this);
		}
	}

	public void leaveConference() {
		if (null != conferenceService) {
			LogUI.i("leave DataConference, multiConfService is not null.");
			// Leaves first, then clearData drops the reference and restores status 4 and type 2.
			conferenceService.leaveConf();
			clearData();
		}

	}

	@Override
	public void onShareTypeChanged(int status) {
		// Only status 0, the share component loaded, is forwarded, as the join result. Other
		// values are ignored.
		switch (status) {
		case 0:
			for (ConfEventListener listener : listeners) {
				try {
					listener.onJoinDataConfSuccess();
				} catch (Exception ex) {
					LogUI.e(ex.getMessage());
				}
			}
			break;
		default:
			break;

		}

	}

	@Override
	public void onDataRefresh() {

		for (ConfEventListener listener : listeners) {
			try {
				listener.onShareStarted();
			} catch (Exception ex) {
				LogUI.e(ex.getMessage());
			}
		}
	}

	@Override
	public void onComponentLoaded(int tag) {
		LogUI.i("onComponentLoaded enter.");

		// Only component tag 8 triggers the readiness query; other tags are just logged.
		if (tag == 8 && null != conferenceService) {
			conferenceService.isConfReady();
		}
	}

	@Override
	public void onDesktopDataRecv() {
		if (shareType != 2) {
			LogUI.i("onDesktopDataRecv enter. shareType is not IID_COMPONENT_AS. shareType : "
					+ shareType);
			return;
		}

		// Status 2 means receiving. sendShareStatus may still drop it.
		sendShareStatus(2);
	}

	@Override
	public void onSharedMemberChanged(int type, int state,
			HashMap<String, String> map) {
		// Type 0 is accepted alongside the current component. A null map gives an empty id and
		// name, while a map without a key gives null from HashMap.get.
		if (type == shareType || type == 0) {
			String userId = "";
			String userName = "";
			if (null != map) {
				userId = map.get("userId");
				userName = map.get("userName");
			}

			LogUI.i("onSharedMemberChanged sharedType : " + type
					+ ", memberStatus : " + state + ",userId : " + userId);
			for (ConfEventListener listener : listeners) {
				try {
					listener.onSharedMemberChanged(state, userId, userName);
				} catch (Exception ex) {
					LogUI.e(ex.getMessage());
				}
			}
		} else {
			LogUI.w("onSharedMemberChanged. sharedType : " + type
					+ " current shareType: " + shareType);
			return;
		}
	}

	@Override
	public void onMobilePing() {
		LogUI.i("onMobilePingCallback");
		for (ConfEventListener listener : listeners) {
			try {
				listener.onMobilePing();
			} catch (Exception ex) {
				LogUI.e(ex.getMessage());
			}
		}
	}

	@Override
	public void onAnnotStateChange(int sharedType, long action) {
		// Unlike member changes, type 0 is not accepted here; only the current component passes.
		if (sharedType != shareType) {
			LogUI.w("onAnnotStateChange. sharedType : " + sharedType
					+ " current shareType: " + shareType);
			return;
		}

		LogUI.i("onAnnotStateChange action: " + action + " sharedType: "
				+ sharedType);
		for (ConfEventListener listener : listeners) {
			try {
				listener.onAnnotStateChange(action);
			} catch (Exception ex) {
				LogUI.e(ex.getMessage());
			}
		}
	}

	@Override
	public void onPageSizeChange() {

		LogUI.i("onPageSizeChange ");
		for (ConfEventListener listener : listeners) {
			try {
				listener.onPageSizeChange();
			} catch (Exception ex) {
				LogUI.e(ex.getMessage());
			}
		}
	}

	@Override
	public boolean startShareDesktop() {
		boolean result = true;
		LogUI.i("onStartShareDesktop enter shareType : " + shareType);

		// Returns false and sends nothing unless the desktop component is active.
		if (shareType == 2) {
			sendShareStatus(1);
		} else {
			result = false;
		}

		return result;
	}

	@Override
	public void stopShareDesktop() {
		LogUI.i("onStopShareDesktop enter shareType : " + shareType);
		if (shareType != 2) {
			return;
		}

		// Skipping when the status is already 4 avoids a repeated stop broadcast.
		if (sharedStatus != 4) {
			sendShareStatus(4);
		}
	}

	@Override
	public void pauseShareDesktop() {
		LogUI.i("onPauseShareDesktop enter shareType : " + shareType);
		if (shareType != 2) {
			return;
		}
		sendShareStatus(3);
	}

	@Override
	public boolean startRecvWhiteBoard() {
		boolean result = true;
		LogUI.i("onStartRecvWhiteBoard enter shareType : " + shareType);
		if (shareType != 512) {
			result = false;
		} else {
			// Mute is set before the ready status goes out, and stopWhiteBoard clears it before
			// the stop status.
			MeetingState.getInstance().setMuted(true);
			sendShareStatus(1);
		}
		return result;
	}

	@Override
	public void onWhiteBoardChange() {
		if (shareType != 512) {
			LogUI.i("onWhiteBoardChange enter. shareType is not IID_COMPONENT_WB. shareType : "
					+ shareType);
			return;
		}

		sendShareStatus(2);
	}

	@Override
	public void onPageIndexChange(int pageIndex) {
		// The page index is forwarded unchanged, whatever the current component is.
		for (ConfEventListener listener : listeners) {
			try {
				listener.onWhiteBoardStateChange(pageIndex);
			} catch (Exception ex) {
				LogUI.e(ex.getMessage());
			}
		}
	}

	@Override
	public void onAnnotationChange(int action) {
		for (ConfEventListener listener : listeners) {
			try {
				// Annotation actions reach listeners through onScreenShareStateChange, with no
				// component check.
				listener.onScreenShareStateChange(action);
			} catch (Exception ex) {
				LogUI.e(ex.getMessage());
			}
		}
	}

	@Override
	public void stopWhiteBoard() {
		LogUI.i("onStopWhiteBoard enter shareType : " + shareType
				+ " sharedStatus: " + sharedStatus);
		if (shareType != 512) {
			return;
		}

		// When the status is already 4, nothing is sent and mute is left as it is.
		if (sharedStatus != 4) {
			MeetingState.getInstance().setMuted(false);
			sendShareStatus(4);
		}
	}

	private void sendShareStatus(int status) {
		if (null == conferenceService) {
			LogUI.i("multiConfService is null.");
			return;
		}

		// The guards run in order: no service, then a host lock, then a receiving status during a
		// suspended call. Each one returns without updating sharedStatus.
		if (MeetingState.getInstance().isHostLocked()) {
			LogUI.i("this call is end.");
			return;
		}

		// A receiving status during a suspended call is diverted to handleSuspendedCall, and the
		// previous status stays recorded.
		if (status == 2
				&& CallStateManager.getInstance().isCallSuspended()) {
			CallStateManager.getInstance().handleSuspendedCall();
			return;
		}

		// Recorded before broadcasting, so the status-4 checks in the stop methods see it. The
		// message's shareType field carries this status, not the component.
		sharedStatus = status;
		ShareMessage msg = new ShareMessage();
		msg.confId = confId;
		msg.shareType = status;

		notifyListeners(100001, msg);
	}

	private void notifyListeners(int eventId, Object param) {
		for (ConfEventListener listener : listeners) {
			// Each listener is wrapped separately, so one failure does not stop delivery to the
			// rest.
			try {
				listener.onDataChanged(eventId, param);
			} catch (Exception ex) {
				LogUI.e(ex.getMessage());
			}
		}
	}

	/**
	 * Payload of event 100001. Here shareType holds the share status, 1 to 4, and confId holds the
	 * stored conference id.
	 */
	public static class ShareMessage implements Serializable {

		private static final long serialVersionUID = 5694775168164418980L;
		public String confId;
		public int shareType;
	}

	/*
	 * 组件切换
	 */
	@Override
	public void onComponentChange(int componentFlag) {
		LogUI.i("onComponentChange enter, the component: " + componentFlag);
		shareType = componentFlag;

		// Flags 2, 1 and 512 are kept without a broadcast. Any other flag, for example 0, forces
		// sharedStatus to 4 and sends a stop, and sharedStatus stays 4 even if sendShareStatus
		// then returns early.
		if (!((shareType == 2)
				|| (shareType == 1) || (shareType == 512))) {
			sharedStatus = 4;
			LogUI.i("sharedStatus is: " + sharedStatus + "; shareType is: "
					+ shareType);
			sendShareStatus(sharedStatus);
		}
	}

	public void notifyCloseCall(int errCode) {

		LogUI.i("notify Ui Close Call.");

		// Builds the payload with msgname and type both set to closecall plus the error code, then
		// sends it as a string.
		JSONObject callBackMessage = new JSONObject();
		try {
			callBackMessage.put("msgname", "closecall");
			callBackMessage.put("errCode", errCode);
			callBackMessage.put("type", "closecall");
			// Here the try encloses the whole loop, so an exception from one listener ends
			// delivery to the later ones and is only logged.
			for (ConfEventListener listener : listeners) {
				listener.onCloseCallNotify(callBackMessage.toString());
			}
		} catch (JSONException e) {
			LogUI.i("send callback json error "
					+ callBackMessage.toString());
		} catch (Exception e) {
			LogUI.i("send callback error " + callBackMessage.toString());
		}
	}
	
    @Override
    public void onReGetBigParam(String confId) {
        LogUI.i("onReGetBigParam start");
        // With no per-listener catch, an exception propagates to the caller and later listeners
        // are not called.
        for (ConfEventListener listener : listeners) {
            listener.onReGetBigParam(confId);
        }
    }
	
	@Override
	public void onCloseCall(int errCode) {
		notifyCloseCall(errCode);
	}

	private void clearData() {
		LogUI.i("clear Data Conf enter.");
		if (null != conferenceService) {
			conferenceService = null;
		}

		// Restores the field defaults of stopped status and desktop component. confId and the
		// listeners are kept.
		sharedStatus = 4;
		shareType = 2;
	}

	public int getShareType() {
		return shareType;
	}

	public void setZoom(float zoomLevel, float pt_cx, float pt_cy) {
		if (null == conferenceService) {

		} else {
			conferenceService.setAnnotTransform(zoomLevel, pt_cx, pt_cy);
		}

	}

	@Override
	public void onCallRefresh() {
		for (ConfEventListener listener : listeners) {
			try {
				listener.onJoinDataConfFail();
			} catch (Exception ex) {
				LogUI.e(ex.getMessage());
			}
		}
	}

	@Override
	public void onRecvDataEnd() {
		for (ConfEventListener listener : listeners) {
			try {
				listener.onDataConfStopped();
			} catch (Exception ex) {
				LogUI.e(ex.getMessage());
			}
		}
	}

	public void setPosition(int x, int y, int action) {
		if (conferenceService != null) {
			conferenceService.setAnnotPen(x, y, action);
		}
	}

	public void setViewport(long vx, long vy) {
		if (conferenceService == null) {

		} else {
			conferenceService.setConfParam(vx, vy);
		}

	}

	public long getDuration() {
		// Returns the service's getMyUserId value, or 0 when no service exists.
		return conferenceService == null ? 0 : conferenceService.getMyUserId();
	}

	public void startDataConf() {
		if (conferenceService == null) {

		} else {
			// Switching to 512 first means startRecvWhiteBoard and onWhiteBoardChange accept later
			// calls even before onComponentChange reports a component.
			shareType = 512;
			conferenceService.requestScreenShareToken();
		}
	}

	public void startDataShare() {
		if (conferenceService == null) {

		} else {
			conferenceService.requestShareToken();
		}
	}

	public void stopDataShare() {
		if (conferenceService == null) {

		} else {
			conferenceService.releaseScreenShareToken();
		}
	}

	public void setPageSize(int x, int y) {
		if (null == conferenceService) {

		} else {
			conferenceService.setWbSize(x, y);
		}
	}

	public void pauseDataShare() {
		if (conferenceService == null) {

		} else {
			conferenceService.stopWhiteBoard();
		}
	}

	public void resumeDataShare() {
		if (conferenceService == null) {

		} else {
			conferenceService.setDataCodecVersion();
		}
	}
	
	public void getDataConfCodeInfo() {
		LogUI.i("Enter getDataConfCodeInfo");
		if (conferenceService != null) {
			conferenceService.getDataConfCodeInfo();
		}
	}

	public ConfInstance getAttendeeInfo() {
		// Returns null when no service exists, so callers must check the result.
		return conferenceService == null ? null : conferenceService
				.getConference();
	}
}
