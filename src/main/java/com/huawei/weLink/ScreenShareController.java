package com.huawei.weLink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.meeting.MeetingState;
import com.huawei.weLink.meeting.screenshare.ScreenShareManager;

/**
 * Own screen share: asks the user for the screen capture, then takes the data token and hands
 * the capture grant to ScreenShareManager through MeetingState.
 */
public class ScreenShareController {
    public static final int REQUEST_SCREEN_CAPTURE = 10072;

    private static ScreenShareController instance;

    /**
     * Set at each start, cleared by the first screen data of our own share.
     */
    private boolean waitingFirstData = false;

    public static synchronized ScreenShareController getInstance() {
        if (null == instance) {
            instance = new ScreenShareController();
        }
        return instance;
    }

    /**
     * The page's startScreenShare. The answer comes back to the activity's onActivityResult.
     */
    public void startScreenShare(Activity activity) {
        LogUI.i("startScreenShare, ask for the screen capture");
        MediaProjectionManager manager = (MediaProjectionManager) activity
                .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE);
    }

    /**
     * Returns false for results that are not the screen capture's.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SCREEN_CAPTURE) {
            return false;
        }
        LogUI.i("screen capture result: " + resultCode);
        if (resultCode != Activity.RESULT_OK || data == null) {
            AppContext.getInstance().getListenerRegistry().dispatch(100076, null);
            return true;
        }
        // ScreenShareManager reads the grant from here when it starts the projection.
        MeetingState.getInstance().setSelectedPage(resultCode);
        MeetingState.getInstance().setLaunchIntent(data);
        waitingFirstData = true;
        DataConfNotifier.getInstance().requestScreenShareToken();
        ScreenShareManager.getInstance().setDataConfAsViewCreate();
        ScreenShareManager.getInstance().startShareScreen();
        return true;
    }

    /**
     * The page's stopScreenShare; the data token is given back too.
     */
    public void stopScreenShare() {
        ScreenShareManager.getInstance().stopShareScreen(true);
    }

    /**
     * Screen data while we share is our own share coming back from the conference.
     */
    public void onScreenData() {
        if (waitingFirstData) {
            waitingFirstData = false;
            LogUI.i("own screen share reached the conference");
        }
    }
}
