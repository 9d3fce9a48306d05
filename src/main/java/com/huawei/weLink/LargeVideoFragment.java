/*
 * Shows the large conference video page by placing the remote large surface and the local overlay
 * surface from CallVideoManager into two containers. With two or more attendees they form a large
 * remote view plus a small local window on top; with fewer, the local surface sits alone in the
 * remote container. The flags attendCount, localVideoOff, largeAndSmallLayout and firstDataChange
 * decide which layout setAttendCount, initViews, showLocalAndRemoteLayout and
 * handleSwitchLocalVideoState apply, and addRenderToContainer moves the surfaces under a lock.
 * Status codes from the listener registry arrive in onDataChanged, and touches on the remote area
 * pass through a GestureDetector. Scan requests report speaker and broadcast state to the activity
 * through notifyMultiStreamPageChange.
 */
package com.huawei.weLink;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VideoSource;

import com.huawei.cloudlink.R;
import com.huawei.cloudlink.commonmodule.util.ScreenUtils;
import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.util.SpeakerManager;

public class LargeVideoFragment extends BaseVideoFragment implements GestureDetector.OnDoubleTapListener, View.OnTouchListener, DataListener
{
    /**
     * Held by addRenderToContainer so that two calls cannot interleave their removing and adding
     * of the same surfaces.
     */
    private final Object lock = new Object();
    private ItemState titleHolder = new ItemState();
    /**
     * Lazily created shared fragment returned by getInstance, so callers reuse one object and its
     * state.
     */
    private static LargeVideoFragment instance;
    private View rootView;
    private FrameLayout localViewContainer;
    private RelativeLayout localViewLayout;
    private GestureDetector gestureDetector;
    private FrameLayout remoteViewContainer;
    private TextView nameText;
    /**
     * Attendee count stored by setAttendCount; a value of 2 or more selects the large-plus-small
     * layout, and clearLargeFragment resets it to 0.
     */
    private int attendCount = 0;
    /**
     * Stays true until setAttendCount first sees 2 or more attendees; dropping back to 1 sets it
     * true again, so the next rise reapplies the layout and resends the scan request.
     */
    private boolean firstDataChange = true;
    private boolean viewCreated = false;
    /**
     * Copy of the visibility hint from setUserVisibleHint; it starts true so that the first
     * onCreateView initialises the views.
     */
    private volatile boolean userVisibleHint = true;
    /**
     * True whenever the last local video state received was anything other than 2, which means
     * open.
     */
    private boolean localVideoOff = false;
    /**
     * Makes the first onCreateView run initViews even when the page is hidden; clearLargeFragment
     * sets it back to true.
     */
    private boolean firstOnCreate = true;
    private int lastOrientation2 = 1;
    /**
     * True once the surfaces sit as large remote plus small local, which stops
     * showLocalAndRemoteLayout and setAttendCount from redoing the move.
     */
    private volatile boolean largeAndSmallLayout = false;
    /**
     * Keeps registerListenService from adding its four listeners twice until
     * unregisterListenService clears it.
     */
    private boolean listenerRegistered;
    /**
     * Set in onActivityCreated and cleared in onDestroy; together with viewCreated it tells
     * setUserVisibleHint whether the views exist.
     */
    private boolean viewInitFinished = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        setLayoutState(-1);
        // The root view is kept across calls, so the views are inflated and the listeners attached
        // only once, and later calls reuse them.
        if (rootView == null)
        {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.main_view_layout, container, false);
            localViewContainer = (FrameLayout) rootView.findViewById(R.id.video_local_view);
            localViewLayout = (RelativeLayout) rootView.findViewById(R.id.video_local_view_layout);
            remoteViewContainer = (FrameLayout) rootView.findViewById(R.id.video_remote_view);
            nameText = (TextView) rootView.findViewById(R.id.text_name);
            nameText.setVisibility(View.GONE);
            // The detector gets a no-op listener; only the double-tap listener set next has any
            // effect, and it receives events from the remote container's touch listener.
            gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener());
            gestureDetector.setOnDoubleTapListener(this);
            remoteViewContainer.setOnTouchListener(this);
        }

        LogUI.i("[SvcConf_Key_Log]  coreLogInfo LargeVideoFragment onCreateView , savedInstanceState= " + savedInstanceState + " userVisibleHint= " + getUserVisibleHint() + " mUserVisibleHint= " + userVisibleHint + " isFirstOnCreate= " + firstOnCreate);
        // When the page is visible, or on the very first creation, the views are bound; a scan
        // request follows only if initViews reports that both local and remote views are shown.
        if (userVisibleHint || firstOnCreate)
        {
            boolean result = initViews();
            if (result)
            {
                sendLargeVideoScanRequest();
            }
            firstOnCreate = false;
        }
        LogUI.i("LargeVideoFragment onCreateView  oldOrient=" + lastOrientation2);
        // Sizes the small local window for the current rotation right away instead of waiting for
        // a configuration change.
        updateOrientation();

        viewCreated = true;
        // Registers for status 100087 as well, which onDataChanged handles through its default
        // branch.
        AppContext.getInstance().getListenerRegistry().addListener(Integer.valueOf(100087), this);

        return rootView;
    }

    public void showTitle(final String id, final String name)
    {
        if (!SpeakerManager.getInstance().speakerVideo)
        {
            return;
        }
        if (nameText != null)
        {
            // Does nothing when speakerVideo is false or the view is not created yet. The id, not
            // the name, is shown; an empty name leaves the previous label in titleHolder.
            showLocalAndRemoteLayout();
            nameText.setText(id);
            titleHolder.setId(id);

            if (!TextUtils.isEmpty(name))
            {
                titleHolder.setLabel(name);
            }

        }
    }

    /**
     * Returns the live holder rather than a copy, so callers see later setId and setLabel changes.
     */
    public ItemState getTitleHolder()
    {
        return titleHolder;
    }

    @Override
    public void updateLayout(boolean showTools)
    {
        LogUI.i("[SvcConf_Key_Log] updateLayout: " + showTools);
        // The label is shown only when the toolbar is hidden and it already has text, so an empty
        // title never appears as a blank bar.
        if (showTools)
        {
            if (nameText != null)
            {
                nameText.setVisibility(View.GONE);
            }
        }
        else
        {
            if (nameText != null && !TextUtils.isEmpty(nameText.getText()))
            {
                nameText.setVisibility(View.VISIBLE);
            }
        }
        // Also moves the small window up or down so that it clears the toolbar.
        updateBottomMargin(showTools);
    }

    public static LargeVideoFragment getInstance()
    {
        // Creates the instance on first use only; later calls return the same fragment even after
        // clearLargeFragment.
        if (null == instance)
        {
            instance = new LargeVideoFragment();
        }
        return instance;
    }

    public void removeSurfaceViews()
    {
        LogUI.i("LargeVideoFragment remove surfaceview");
        // The containers exist only after onCreateView, so each is checked before its children are
        // removed.
        if (localViewContainer != null)
        {
            localViewContainer.removeAllViews();
        }
        if (remoteViewContainer != null)
        {
            remoteViewContainer.removeAllViews();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clearing both flags stops setUserVisibleHint from calling initViews before the views are
        // built again.
        viewInitFinished = false;
        viewCreated = false;
        LogUI.i("[SvcConf_Key_Log] LargeVideoFragment is onDestory");
    }

    /**
     * Fires only for a tap that did not become a double tap; the check on getActivity skips the
     * notice while the fragment is detached.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        // 通知web
        if (getActivity() != null)
        {
            ((WeLinkActivity) getActivity()).showWebViewNotify();
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        // A double tap on the remote area leaves lock mode; the JS double-click status 100048
        // reaches the same method.
        LogUI.i("onTouch double tap change largeModeStatus");
        cancelLockMode();
        return true;
    }

    /**
     * 点击解锁观看
     */
    private void cancelLockMode()
    {
        LogUI.i("[SvcConf_Key_Log] cancelLockMode, isBroadcasted:" + SpeakerManager.getInstance().isBroadcast()
                + " isScanAfterBroadcast: " + SpeakerManager.getInstance().isScanAfterBroadcast);
        // In broadcast mode it acts only after a switch from broadcast to manual watching,
        // reporting state 2 with the speaker number and clearing the flag; outside broadcast only
        // state 1 is changed to 0 and reported with an empty id, and state 0 does nothing.
        if (SpeakerManager.getInstance().isBroadcast())
        {
            // 广播模式且当前是从广播模式切到手动观看模式
            if (SpeakerManager.getInstance().isScanAfterBroadcast)
            {
                ((WeLinkActivity) getActivity()).notifyMultiStreamPageChange(0,
                        0, 2, SpeakerManager.getInstance().getSpeakerNumber(), 1);
                // Once this is cleared, a further double tap during the broadcast only logs.
                SpeakerManager.getInstance().isScanAfterBroadcast = false;
                ((WeLinkActivity) getActivity()).toastToJs(1000,
                        "SVC_UNLOCK_WATCH", 0);
            }
            else
            {
                LogUI.i("[SvcConf_Key_Log] curr is Broadcasting, doubleTap is invalid");
            }

        }
        else if (SpeakerManager.getInstance().getState() == 1)
        {
            // The state is set before the notify call, so getState() passes the new value 0.
            SpeakerManager.getInstance().setState(0);
            ((WeLinkActivity) getActivity()).notifyMultiStreamPageChange(0,
                    0, SpeakerManager.getInstance().getState(), "");
            ((WeLinkActivity) getActivity()).toastToJs(1000,
                    "SVC_UNLOCK_WATCH", 0);
        }
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // The container returns true for every event so that it receives the whole down and up
        // sequence, which the detector needs in order to recognise taps.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * 当前fragment可见的提示
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        userVisibleHint = isVisibleToUser;
        LogUI.i("[SvcConf_Key_Log]  coreLogInfo setUserVisibleHint isViewInitFinished : " + viewInitFinished + ", isVisibleToUser : " + isVisibleToUser + "isOnCreateView =" + viewCreated);
        LogUI.i("[SvcConf_Key_Log]   coreLogInfo getUserVisibleHint= " + getUserVisibleHint() + " mUserVisibleHint= " + userVisibleHint);
        // This reduces to userVisibleHint together with either lifecycle flag; the result of
        // initViews is ignored here, so no scan request is sent, unlike in onCreateView.
        if ((viewInitFinished && userVisibleHint) || (viewCreated && userVisibleHint))
        {
            initViews();
        }
    }

    public void showLocalAndRemoteLayout()
    {
        LogUI.i("enter showLoaclAndRemoteLyaout attendCount: " + attendCount + " isLargeAndSmallLayout: " + largeAndSmallLayout);
        // Switches only once per layout change: it needs at least two attendees and must not
        // already be in the large-plus-small layout. While rendering is paused the surfaces are
        // not moved, but the flag is still set.
        if (attendCount >= 2 && !largeAndSmallLayout)
        {
            if (!VideoRenderState.getInstance().isRenderPaused())
            {
                addRenderToContainer(localViewContainer, remoteViewContainer, 0);
            }

            if (!localVideoOff)
            {
                setLocalVideoVisibility(View.VISIBLE);
            }
            else
            {
                // With local video off, both the small window and the surface itself are hidden.
                SurfaceView surfaceView = CallVideoManager.getInstance().getLocalOverlaySurface();
                setLocalVideoVisibility(View.GONE);
                if (surfaceView != null)
                {
                    surfaceView.setVisibility(View.GONE);
                }
            }
            largeAndSmallLayout = true;
            // A scan request is sent only when the activity is showing the large page.
            if (((WeLinkActivity) getActivity()).isCurrentPageLarge())
            {
                LogUI.i("[SvcConf_Key_Log]  default conf stream is recved, sendLargeVideoScanRequest is called");
                sendLargeVideoScanRequest();
            }
            LogUI.i("[SvcConf_Key_Log]  showLoaclAndRemoteLyaout is called");
        }
    }

    public void showDefaultCamera()
    {
        // Needs rootView, so it works only after onCreateView; hideDefaultCamera uses INVISIBLE,
        // which keeps the icon's space.
        ImageView imageView = (ImageView) rootView.findViewById(R.id.large_default_camera);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏会议页面默认摄像机标志
     */
    public void hideDefaultCamera()
    {
        ImageView imageView = (ImageView) rootView.findViewById(R.id.large_default_camera);
        imageView.setVisibility(View.INVISIBLE);
    }

    /**
     * 将本地/远端Render绑定到容器，同时显示本地与远端时返回true
     */
    boolean initViews()
    {
        boolean result = false;
        LogUI.i("[SvcConf_Key_Log]   LargeVideoFragment large fragment initViews");
        // When all three remote surfaces exist, each one is detached by clearing every child of
        // its current parent, which also removes any other views in that parent; if any of them is
        // null, none are detached.
        SurfaceView localOverlay = CallVideoManager.getInstance().getRemoteFirstSurface();
        SurfaceView thridOverlay = CallVideoManager.getInstance().getRemoteSecondSurface();
        SurfaceView fourthOverlay = CallVideoManager.getInstance().getRemoteThirdSurface();

        if (localOverlay != null && thridOverlay != null && fourthOverlay != null)
        {
            ViewParent viewParent1 = localOverlay.getParent();
            if (viewParent1 != null)
            {
                ViewGroup viewGroup1 = (ViewGroup) viewParent1;
                viewGroup1.removeAllViews();
                LogUI.i("LargeVideoFragment viewGroup1.removeAllViews();");
            }

            ViewParent viewParent2 = thridOverlay.getParent();
            if (viewParent2 != null)
            {
                ViewGroup viewGroup2 = (ViewGroup) viewParent2;
                viewGroup2.removeAllViews();
                LogUI.i("LargeVideoFragment viewGroup2.removeAllViews();");
            }

            ViewParent viewParent3 = fourthOverlay.getParent();
            if (viewParent3 != null)
            {
                ViewGroup viewGroup3 = (ViewGroup) viewParent3;
                viewGroup3.removeAllViews();
                LogUI.i("LargeVideoFragment viewGroup3.removeAllViews();");
            }
        }

        // With fewer than two attendees, mode 2 puts the local surface alone into the remote
        // container and hides the small window, and the method returns false.
        if (attendCount < 2)
        {
            LogUI.i("[SvcConf_Key_Log] localView in remote layout");
            addRenderToContainer(localViewContainer, remoteViewContainer, 2);
            setLocalVideoVisibility(View.GONE);
        }
        else
        {
            addRenderToContainer(localViewContainer, remoteViewContainer, 0);
            SurfaceView surfaceView = CallVideoManager.getInstance().getLocalOverlaySurface();
            // In the two-attendee layout, the local surface's own visibility follows localVideoOff
            // as well as its container's.
            if (localVideoOff)
            {
                setLocalVideoVisibility(View.GONE);
                if (surfaceView != null)
                {
                    surfaceView.setVisibility(View.GONE);
                }
            }
            else
            {
                setLocalVideoVisibility(View.VISIBLE);
                if (surfaceView != null)
                {
                    surfaceView.setVisibility(View.VISIBLE);
                }
            }
            LogUI.i("[SvcConf_Key_Log] show local and remote layout and send largeVideo watch request");
            result = true;
        }
        LogUI.i("[SvcConf_Key_Log] LargeVideoFragment setListenOrientation true");
        ((WeLinkActivity)getActivity()).enableOrientationListener(true);
        return result;
    }

    private void sendLargeVideoScanRequest()
    {
        LogUI.i("[SvcConf_Key_Log]  sendLargeVideoScanRequest, largeModeStatus:" + SpeakerManager.getInstance().getState()
                + " isBroadcast:" + SpeakerManager.getInstance().isBroadcast() + " isScanAfterBroadcast:" + SpeakerManager.getInstance().isScanAfterBroadcast);
        // Reports notifyMultiStreamPageChange(0, -1, state, id). During a broadcast it sends state
        // 1 with the conference id if watching switched after the broadcast, otherwise state 2
        // with the speaker number. Outside a broadcast it sends the current state, with the
        // conference id only for state 1; for example, state 0 gives (0, -1, 0, "").
        if (SpeakerManager.getInstance().isBroadcast())
        {
            if (SpeakerManager.getInstance().isScanAfterBroadcast) //当绑定完render后，若自动观看，按照当前状态回复Broadcast;
            {
                ((WeLinkActivity) getActivity()).notifyMultiStreamPageChange(0,
                        -1, 1, SpeakerManager.getInstance().getConferenceId());
            }
            else
            {
                ((WeLinkActivity) getActivity()).notifyMultiStreamPageChange(0,
                        -1, 2, SpeakerManager.getInstance().getSpeakerNumber());
            }
        }
        else
        {
            int bStandby = SpeakerManager.getInstance().getState();
            if (bStandby == 1)
            {
                ((WeLinkActivity) getActivity()).notifyMultiStreamPageChange(0,
                        -1, bStandby, SpeakerManager.getInstance().getConferenceId());
            }
            else
            {
                ((WeLinkActivity) getActivity()).notifyMultiStreamPageChange(0,
                        -1, bStandby, "");
            }
        }
    }

    @Override
    public ViewGroup getBaseViewLayout()
    {
        // The remote container serves as the base layout for the base class.
        return remoteViewContainer;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        viewInitFinished = true;
    }

    @Override
    public void onDataChanged(int statusCode, final Object obj)
    {
        LogUI.i("LargeVideoFragment viewDataChanged: " + statusCode);
        switch (statusCode)
        {
            case 100001:
                handleInitCallVideo();
                break;
            case 100005:
                handleShowVideoFrame();
                break;
            case 100022:
                // Payload 100022 carries the local video state as an Integer; anything else is
                // ignored.
                if (obj != null && obj instanceof Integer)
                {
                    handleSwitchLocalVideoState((Integer) obj);
                }
                break;
            case 100048:
                LogUI.i("[SvcConf_Key_Log] JS_DOUBLE_CLICK_NOTIFY");
                // 根据webView状态来决定是否响应双击
                boolean isLarge = ((WeLinkActivity) getActivity()).isCurrentPageLarge();
                // A JS double click is honoured only when this page is visible and the activity
                // reports the large page.
                if (getUserVisibleHint() && isLarge)
                {
                    cancelLockMode();
                }
                break;
            default:
                break;
        }
    }

    private void handleShowVideoFrame()
    {
        LogUI.i("[viewDataChanged] call handleShowVideoFrame ");
        // Binds the local video source at the local overlay surface's index to the current call
        // id, passing 2 as the third argument.
        int observerID = AppContext.getInstance().getServiceManager().getCallId();
        int nSourceID = CallVideoManager.getInstance().getLocalOverlaySurfaceIndex();
        getCallManager().getServiceManager().bindVideoSource(VideoSource.local, nSourceID
                , 2, observerID);
    }

    private void addRenderToContainer(ViewGroup localViewContainer, ViewGroup remoteViewContainer, int renderChangeMode)
    {
        synchronized (lock)
        {
            // Render state 3 is switched off while the surfaces move and back on only after a
            // successful move; if either surface is null it stays off and both containers are left
            // empty.
            getCallManager().getServiceManager().setRenderState(3, false);
            localViewContainer.removeAllViews();
            remoteViewContainer.removeAllViews();
            SurfaceView localSurface = CallVideoManager.getInstance().getLocalOverlaySurface();
            SurfaceView remoteSurface = CallVideoManager.getInstance().getRemoteLargeSurface();
            LogUI.i("addRenderToContain RenderChangeMode : " + renderChangeMode);
            // Mode 0 puts the remote surface large and the local one small; mode 1 swaps them; any
            // other mode puts the local surface alone into the large container. The surface given
            // true for setZOrderMediaOverlay is drawn over the other SurfaceView, which keeps the
            // small window visible.
            if (localSurface != null && remoteSurface != null)
            {
                if (renderChangeMode == 0)
                {
                    remoteSurface.setZOrderMediaOverlay(false);
                    localSurface.setZOrderMediaOverlay(true);
                    addViewToContainer(remoteSurface, remoteViewContainer);
                    addViewToContainer(localSurface, localViewContainer);
                }
                else if (1 == renderChangeMode)
                {
                    localSurface.setZOrderMediaOverlay(false);
                    remoteSurface.setZOrderMediaOverlay(true);
                    addViewToContainer(localSurface, remoteViewContainer);
                    addViewToContainer(remoteSurface, localViewContainer);
                }
                else
                {
                    localSurface.setZOrderMediaOverlay(true);
                    addViewToContainer(localSurface, remoteViewContainer);
                }
                getCallManager().getServiceManager().setRenderState(3, true);
            }
            else
            {
                LogUI.e("localVV is null or remoteVV is null ");
                LogUI.i("localVV : " + localSurface + ", largeVV : " + remoteSurface);
            }
        }
    }

    public void reattachLargeView()
    {
        // Works only in the large-plus-small layout, with local video on and at least two
        // attendees.
        if (largeAndSmallLayout && !localVideoOff && attendCount >= 2)
        {
            SurfaceView localSurfaceView = CallVideoManager.getInstance().getLocalOverlaySurface();
            SurfaceView largeSurfaceView = CallVideoManager.getInstance().getRemoteLargeSurface();
            // The local surface is re-added only if its parent is not already the small container;
            // the remote large surface keeps whichever parent it has.
            if (localSurfaceView != null
                    && localViewContainer != null
                    && !localViewContainer.equals(localSurfaceView.getParent()))
            {
                localSurfaceView.setZOrderMediaOverlay(true);
                if (largeSurfaceView != null)
                {
                    largeSurfaceView.setZOrderMediaOverlay(false);
                }
                addViewToContainer(localSurfaceView, localViewContainer);
            }
        }
    }

    public void updateOrientation()
    {
        if (getActivity() != null)
        {
            // Rotations 0 and 180 map to portrait and 90 and 270 to landscape; an unknown rotation
            // keeps the starting value 1, which is portrait.
            int newOrientation = 1;
            switch (getActivity().getWindowManager().getDefaultDisplay().getRotation())
            {
                case Surface.ROTATION_0:
                    newOrientation = Configuration.ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    newOrientation = Configuration.ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    newOrientation = Configuration.ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    newOrientation = Configuration.ORIENTATION_LANDSCAPE;
                    break;
                default:
                    break;
            }
            applyOrientationLayout(newOrientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        LogUI.i("[SvcConf_Key_Log] LargeVideoFragment onConfigurationChanged  newConfig= " + newConfig.orientation);
        // Orientation values other than landscape or portrait leave the layout as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            applyOrientationLayout(true);
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            applyOrientationLayout(false);
        }
    }

    private void applyOrientationLayout(boolean isLandscapeMode)
    {
        // Landscape uses the window's width dimension as its height and its height dimension as
        // its width, so with W by H set in the resources, portrait gives W wide by H high and
        // landscape gives H wide by W high.
        int floatingWidth = getResources().getDimensionPixelSize(R.dimen.video_float_window_layout_width);
        int floatiingHeight = getResources().getDimensionPixelSize(R.dimen.video_float_window_layout_height);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) localViewLayout.getLayoutParams();
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) nameText.getLayoutParams();
        if (isLandscapeMode)
        {
            lp.height = floatingWidth;
            lp.width = floatiingHeight;
            localViewLayout.setLayoutParams(lp);

            // In landscape the name label loses its top and left margins; portrait sets a 16dp
            // bottom margin instead.
            lp1.topMargin = 0;
            lp1.leftMargin = 0;
            nameText.setLayoutParams(lp1);
        }
        else
        {
            lp.height = floatiingHeight;
            lp.width = floatingWidth;
            localViewLayout.setLayoutParams(lp);
            ScreenUtils.getStatusBarHeight(AppInitializer.getApplication());
            lp1.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
            lp1.leftMargin = 0;
            nameText.setLayoutParams(lp1);
        }
    }

    public AppContext getCallManager()
    {
        // All service and registry calls in this class go through the AppContext singleton.
        return AppContext.getInstance();
    }

    private void handleInitCallVideo()
    {
        LogUI.i("[viewDataChanged] call handleInitCallVideo ");
        // Uses the application context, so initialisation does not depend on this fragment being
        // attached.
        CallVideoManager.getInstance().initCallVideo(AppInitializer.getApplication());
    }

    public void unregisterListenService()
    {
        LogUI.i("[SvcConf_Key_Log] LargeVideoFragment unRegisterListenService");
        // Removes this fragment for every status code, including 100087 added in onCreateView, and
        // lets registerListenService register again.
        getCallManager().getListenerRegistry().removeListenerFromAll(this);
        listenerRegistered = false;
    }

    public void registerListenService()
    {
        // Registers once for init video, show frame, JS double click and local video state, the
        // four codes that onDataChanged handles.
        if (!listenerRegistered)
        {
            LogUI.i("[SvcConf_Key_Log] LargeVideoFragment registerListenerService");
            getCallManager().getListenerRegistry().addListener(100001, this);
            getCallManager().getListenerRegistry().addListener(100005, this);
            getCallManager().getListenerRegistry().addListener(100048, this);
            getCallManager().getListenerRegistry().addListener(100022, this);
            listenerRegistered = true;
        }
    }

    public void clearLargeFragment()
    {
        LogUI.i("[SvcConf_Key_Log]  clearLargeFragment");
        // Window sizes are reset to the portrait dimensions only while the fragment is added, but
        // nameText is used either way, so onCreateView must have run first.
        if (isAdded())
        {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) localViewLayout.getLayoutParams();
            lp.height = getResources().getDimensionPixelSize(R.dimen.video_float_window_layout_height);
            lp.width = getResources().getDimensionPixelSize(R.dimen.video_float_window_layout_width);
            localViewLayout.setLayoutParams(lp);
        }
        nameText.setVisibility(View.GONE);
        nameText.setText("");
        // Resets every layout flag so that the next setAttendCount and onCreateView behave like
        // the first ones.
        attendCount = 0;
        titleHolder.setLabel("");
        titleHolder.setId("");
        firstDataChange = true;
        firstOnCreate = true;
        localVideoOff = false;
        largeAndSmallLayout = false;
        unregisterListenService();
        setLayoutState(-2);
    }

    public boolean setAttendCount(int attendCount)
    {
        LogUI.i("[SvcConf_Key_Log]  setAttendCount isLargeAndSmallLayout: " + largeAndSmallLayout + ", attendCount : " + attendCount + " isFirstDataChange: " + firstDataChange);
        // The count is stored even when there is no activity, but the layout is changed only when
        // there is one.
        this.attendCount = attendCount;
        boolean result = false;
        if (getActivity() == null)
        {
            LogUI.i("[SvcConf_Key_Log]  setAttendCount getActivity is null");
        }
        else
        {
            // Returns true only on the first call that sees at least two attendees since a reset.
            // Counts 1, 2, 3 in turn give the local surface alone in the remote container, then
            // the layout is applied with a scan request if the page is large and the call returns
            // true, then the call does nothing and returns false.
            if (firstDataChange && attendCount >= 2)
            {
                if (!largeAndSmallLayout)
                {
                    if (!VideoRenderState.getInstance().isRenderPaused())
                    {
                        addRenderToContainer(localViewContainer, remoteViewContainer, 0);
                    }

                    if (!localVideoOff)
                    {
                        setLocalVideoVisibility(View.VISIBLE);
                    }
                    else
                    {
                        SurfaceView surfaceView = CallVideoManager.getInstance().getLocalOverlaySurface();
                        setLocalVideoVisibility(View.GONE);
                        if (surfaceView != null)
                        {
                            surfaceView.setVisibility(View.GONE);
                        }
                    }
                    largeAndSmallLayout = true;
                    LogUI.i("[SvcConf_Key_Log]  showLoaclAndRemoteLyaout");
                }

                LogUI.i("isCurrLargeVideoFragment : " + ((WeLinkActivity) getActivity()).isCurrentPageLarge());
                if (((WeLinkActivity) getActivity()).isCurrentPageLarge())
                {
                    LogUI.i("[SvcConf_Key_Log]  firstly attendCout >=2, sendLargeVideoScanRequest is called");
                    sendLargeVideoScanRequest();
                }

                firstDataChange = false;
                result = true;
            }

            // A count of 0 matches neither branch and changes nothing beyond the stored value.
            if (attendCount == 1)
            {
                SurfaceView surfaceView = CallVideoManager.getInstance().getLocalOverlaySurface();
                // The local surface is moved into the remote container only when rendering is not
                // paused and it is not already there; the flags are reset regardless.
                if (!VideoRenderState.getInstance().isRenderPaused() && (surfaceView != null) && (remoteViewContainer != null) && !remoteViewContainer.equals(surfaceView.getParent()))
                {
                    addViewToContainer(surfaceView, remoteViewContainer);
                }
                largeAndSmallLayout = false;
                firstDataChange = true;
                setLocalVideoVisibility(View.GONE);
            }
        }
        return result;
    }

    @Override
    protected void onPrepare()
    {
        LogUI.i("[SvcConf_Key_Log]  coreLogInfo LargeVideoFragment startMultiStreamScanRequest.");
        // Hook from the base class that sends the current scan state.
        sendLargeVideoScanRequest();
    }

    private void handleSwitchLocalVideoState(final int isOpen)
    {
        if (SpeakerManager.getInstance().speakerVideo)
        {
            LogUI.i("[SvcConf_Key_Log] call handleSwitchLocalVideoState. isOpen: " + isOpen);
            // A value of 2 means open and any other value means off; the flag is updated even when
            // the large page is not showing, so later layouts respect it.
            localVideoOff = !(isOpen == 2);
            if (getActivity() != null && ((WeLinkActivity) getActivity()).isCurrentPageLarge())
            {
                LogUI.i("[SvcConf_Key_Log] handleSwitchLocalVideoState: curr is  LargeVideoFragment");
                SurfaceView surfaceView = CallVideoManager.getInstance().getLocalOverlaySurface();
                if (isOpen == 2)
                {
                    // Opening local video with fewer than two attendees shows only the surface and
                    // keeps the small window hidden.
                    if (attendCount >= 2)
                    {
                        if (!largeAndSmallLayout)
                        {
                            addRenderToContainer(localViewContainer, remoteViewContainer, 0);
                            largeAndSmallLayout = true;
                        }
                        setLocalVideoVisibility(View.VISIBLE);
                    }
                    if (surfaceView != null)
                    {
                        surfaceView.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    if (surfaceView != null)
                    {
                        surfaceView.setVisibility(View.GONE);
                    }
                    setLocalVideoVisibility(View.GONE);
                }
            }
        }
    }

    private void updateBottomMargin(boolean bShow)
    {
        //获取activity的实例
        final Activity activity = getActivity();
        //避免频繁切换时，Fragment未被创建或被销魂
        if (!isAdded() || activity == null || localViewContainer == null)
        {
            return;
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) localViewLayout.getLayoutParams();
        if (bShow) //显示工具栏
        {
            // 58dp keeps the small window above the shown toolbar; 8dp is used when the toolbar is
            // hidden.
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_58);
        }
        else
        {
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_8);
        }
        localViewLayout.setLayoutParams(lp);
    }

    private void setLocalVideoVisibility(int visibility)
    {
        LogUI.i("setLocalVideoVisibility: " + visibility + " (0: VISIBLE 8: GONE) ");
        // Both the outer layout and the inner container are changed so that the whole small window
        // appears or disappears; both must exist from onCreateView.
        localViewLayout.setVisibility(visibility);
        localViewContainer.setVisibility(visibility);
    }


}
