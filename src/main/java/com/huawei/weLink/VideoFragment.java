/*
 * Shows call video in a full-size remote container and a small floating local window, moving the
 * two SurfaceViews from CallVideoManager between them. It registers for event codes on the
 * ListenerRegistry when constructed and reacts in onDataChanged. Its handlers bind video sources
 * through ServiceManager or switch view visibility. placeSurfaceViews is the shared path for
 * arranging the surfaces, and localRemoteSwapped records which surface sits in which container.
 * getInstance keeps a singleton that onDestroy clears. Handlers that touch views expect
 * onCreateView to have run.
 */
package com.huawei.weLink;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.huawei.cloudlink.R;
import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.util.SpeakerManager;
import com.huawei.weLink.view.VariationView;

import app.VideoSource;

public class VideoFragment extends BaseVideoFragment implements View.OnClickListener, DataListener {

    /**
     * Paired with sInstance and reset with it in onDestroy.
     */
    private static boolean sInitialized = false;

    /**
     * Cleared and set again around a swap; a swap that starts while it is false is only logged.
     */
    private boolean renderDone = true;

    /**
     * False means the remote surface is in the full container and the local surface in the small
     * window; true means they are swapped.
     */
    private boolean localRemoteSwapped = false;
    /**
     * Serializes placeSurfaceViews so two rearrangements cannot interleave their view moves.
     */
    private final Object renderLock = new Object();

    private View rootView;

    private FrameLayout localViewContainer;

    private RelativeLayout pagerContainer;
    private RelativeLayout localViewLayout;
    private FrameLayout remoteViewContainer;

    private static volatile VideoFragment sInstance;

    /**
     * Every instance registers here, including ones the system recreates, and stays registered
     * until onDestroy.
     */
    public VideoFragment() {
        LogUI.i("WLVideoFragment new WLVideoFragment: " + this);
        registerListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUI.i("WLVideoFragment Enter onCreate ");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LogUI.i("WLVideoFragment enter onCreateView. parent: " + rootView);

        // The view tree is inflated once and kept; later onCreateView calls return the same tree
        // with its click listeners still attached.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.main_view_layout, container, false);
            localViewContainer = rootView.findViewById(R.id.video_local_view);
            pagerContainer = rootView.findViewById(R.id.pagerContainer);
            localViewLayout =(RelativeLayout) rootView.findViewById(R.id.video_local_view_layout);
            remoteViewContainer = rootView.findViewById(R.id.video_remote_view);
            remoteViewContainer.setOnClickListener(this);
            localViewContainer.setOnClickListener(this);
            // a zoomable remote view takes the touches itself and reports a tap as onScrollEnd
            if (remoteViewContainer instanceof VariationView) {
                ((VariationView) remoteViewContainer).addListener(this);
            }
        }
        // Announces event 100087 with this fragment as the data; delivery runs later through the
        // message dispatcher.
        AppContext.getInstance().getListenerRegistry().dispatch(100087, this);
        return rootView;
    }

    @Override
    public void onResume() {
        LogUI.i("WLVideoFragment enter onResume ");
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUI.i("WLVideoFragment enter onPause ");
        super.onPause();
    }

    @Override
    public void onStop() {
        LogUI.i("WLVideoFragment enter onStop ");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        LogUI.i("WLVideoFragment enter onDestroyView ");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LogUI.i("WLVideoFragment enter onDestroy");
        super.onDestroy();
        // Unregisters before clearing the singleton, so the next getInstance builds a fresh
        // fragment that registers again.
        unregisterListener();
        VideoFragment.sInitialized = false;
        VideoFragment.sInstance = null;
    }

    /**
     * Same double-checked pattern as AppContext.getInstance, keyed on the volatile sInstance.
     */
    public static VideoFragment getInstance() {
        if (null == sInstance || !VideoFragment.sInitialized) {
            synchronized (VideoFragment.class) {
                if (null == sInstance) {
                    sInstance = new VideoFragment();
                    VideoFragment.sInitialized = true;
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the small window swaps the surfaces; a tap on the full view asks the host
        // WeLinkActivity for the web view notice.
        if (id == R.id.video_local_view) {
            LogUI.d("onclick video_local_view");
            changeLocalRemote();
        } else if (id == R.id.video_remote_view) {
            LogUI.d("onclick video_remote_view");
            if (getActivity() != null) {
                ((WeLinkActivity) getActivity()).showWebViewNotify();
            }
        }
    }

    /**
     * Passes the opposite of the current swap state as reverse, then flips it. From false, reverse
     * is true, so the local surface goes into the full container and the flag becomes true; the
     * next tap restores the layout.
     */
    private void changeLocalRemote() {
        LogUI.i("call changeLocalRemote method empty error error");
        if (!renderDone) {
            LogUI.e("Render Operation is not done ");
        }
        renderDone = false;
        placeSurfaceViews(localViewContainer, remoteViewContainer, !localRemoteSwapped);
        localRemoteSwapped = !localRemoteSwapped;
        renderDone = true;
    }


    public AppContext getAppContext() {
        return AppContext.getInstance();
    }

    public void unregisterListener() {
        LogUI.i("WLVideoFragment unRegisterListenService: " + this);
        getAppContext().getListenerRegistry().removeListenerFromAll(this);
    }

    /**
     * The same handler covers events 100023 and 100031. For 100036 the data must be a non-null
     * Integer, because the cast unboxes it; other handlers ignore non-Integer data.
     */
    @Override
    public void onDataChanged(int event, Object data) {
        LogUI.i("WLVideoFragment viewDataChanged: " + event);
        switch (event) {
            case 100001: {
                handleInitCallVideo();
                break;
            }
            case 100002: {
                if (null != data && data instanceof Integer) {
                    handleRenderLocalView((Integer) data);
                }
                break;
            }
            case 100004: {
                if (null != data && data instanceof Integer) {
                    handleRefreshRemoteView((Integer) data);
                }
                break;
            }
            case 100005: {
                handleShowVideoFrame();
                break;
            }

            case 100007:
                handleUnInitCallVideo();
                break;
            case 100022: {
                if (null != data && data instanceof Integer) {
                    handleSwitchLocalVideoState((Integer) data);
                }
                break;
            }
            case 100023:
                hideVideoViews();
                break;
            case 100031:
                hideVideoViews();
                break;
            case 100036: {
                setPagerBackground((int) data);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Registers for nine codes; 100087, which onCreateView dispatches, is not among them.
     */
    public void registerListener() {
        LogUI.i("WLVideoFragment registerListenerService: " + this);
        getAppContext().getListenerRegistry().addListener(100001, this);
        getAppContext().getListenerRegistry().addListener(100002, this);
        getAppContext().getListenerRegistry().addListener(100005, this);
        getAppContext().getListenerRegistry().addListener(100004, this);
        getAppContext().getListenerRegistry().addListener(100007, this);
        getAppContext().getListenerRegistry().addListener(100022, this);
        getAppContext().getListenerRegistry().addListener(100023, this);
        getAppContext().getListenerRegistry().addListener(100031, this);
        getAppContext().getListenerRegistry().addListener(100036, this);
    }

    private void handleInitCallVideo() {
        LogUI.i("[viewDataChanged] call handleInitCallVideo ");
        CallVideoManager.getInstance().initCallVideo(AppInitializer.getApplication());
    }

    /**
     * Returns early if the view was never created; otherwise both containers are emptied and all
     * three views hidden.
     */
    private void handleUnInitCallVideo() {
        LogUI.i("[viewDataChanged] call handleUnInitCallVideo ");
        if (remoteViewContainer == null) {
            return;
        }
        remoteViewContainer.removeAllViews();
        localViewContainer.removeAllViews();
        remoteViewContainer.setVisibility(View.GONE);
        localViewContainer.setVisibility(View.GONE);
        localViewLayout.setVisibility(View.GONE);
    }

    private void handleShowVideoFrame() {
        // Skipped while speaker video mode is on.
        if (SpeakerManager.getInstance().speakerVideo) {
            return;
        }
        LogUI.i("[viewDataChanged] call handleShowVideoFrame ");
        if (CallVideoManager.getInstance().isCallVideoInited()) {
            // Places the surfaces in the default layout, shows the small window, then binds the
            // remote source to the main surface index with 1 and the local source to the overlay
            // index with 2 for this call.
            int callId = getAppContext().getServiceManager().getCallId();
            // 设置本地预览视频
            placeSurfaceViews(localViewContainer, remoteViewContainer, false);
            localRemoteSwapped = false;
            localViewLayout.setVisibility(View.VISIBLE);

            // 设置video show里面的local显示
            int remoteIdx = CallVideoManager.getInstance().getMainSurfaceIndex();
            int localIdx = CallVideoManager.getInstance().getLocalOverlaySurfaceIndex();
            getAppContext().getServiceManager().bindVideoSource(VideoSource.remote, remoteIdx, 1, callId);
            getAppContext().getServiceManager().bindVideoSource(VideoSource.local, localIdx, 2, callId);
        } else {
            LogUI.e("video is not init");
        }
    }

    /**
     * Expects onCreateView to have run, since the container fields are used without null checks.
     */
    private void hideVideoViews() {
        localViewContainer.setVisibility(View.GONE);
        localViewLayout.setVisibility(View.GONE);
        remoteViewContainer.setVisibility(View.GONE);
    }

    /**
     * Binds the same main surface index twice, once with 0 and once with 1.
     */
    private void handleRefreshRemoteView(int callId) {
        LogUI.i("[viewDataChanged] call  handleRefreshRemoteView callID " + callId);
        int remoteIdx = CallVideoManager.getInstance().getMainSurfaceIndex();
        // 设置全屏幕的远程显示
        getAppContext().getServiceManager().bindVideoSource(VideoSource.remote, remoteIdx, 0, callId);
        // 设置video show里面的remote显示
        getAppContext().getServiceManager().bindVideoSource(VideoSource.remote, remoteIdx, 1, callId);
    }

    /**
     * Moves the local surface into the full container and hides the small window, so the local
     * preview fills the screen.
     */
    private void handleRenderLocalView(int callId) {
        LogUI.i("[viewDataChanged] call handleRenderLocalView. callId: " + callId);
        if (CallVideoManager.getInstance().isCallVideoInited()) {
            SurfaceView localVV = CallVideoManager.getInstance().getLocalOverlaySurface();
            int localIdx = CallVideoManager.getInstance().getLocalOverlaySurfaceIndex();
            getAppContext().getServiceManager().bindVideoSource(VideoSource.local, localIdx, 2, callId);
            addViewToContainer(localVV, remoteViewContainer);
            localViewContainer.setVisibility(View.GONE);
            localViewLayout.setVisibility(View.GONE);
        } else {
            LogUI.e("video is not init");
        }
    }

    /**
     * Status 2 shows the small window and the local surface, and any other value hides them.
     * Nothing changes in speaker video mode or when there is no local surface.
     */
    public void handleSwitchLocalVideoState(int openStatus) {
        if (SpeakerManager.getInstance().speakerVideo) {
            return;
        }
        LogUI.i("[viewDataChanged] call handleSwitchLocalVideoState. isOpen: " + openStatus);
        SurfaceView localVV = CallVideoManager.getInstance().getLocalOverlaySurface();
        if(localVV == null) {
            LogUI.e("handleSwitchLocalVideoState localVV is null ");
            return;
        }
        if (openStatus == 2) {
            localViewLayout.setVisibility(View.VISIBLE);
            localViewContainer.setVisibility(View.VISIBLE);
            localVV.setVisibility(View.VISIBLE);
        } else {
            localVV.setVisibility(View.GONE);
            localViewContainer.setVisibility(View.GONE);
            localViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only state 1 sets a black background; other values leave the background unchanged.
     */
    private void setPagerBackground(int state){
        // 黑色背景
        if(1 == state){
            if(pagerContainer != null) {
                pagerContainer.setBackgroundColor(Color.BLACK);
            }
        }
    }

    /**
     * Empties both containers; addSurfaceViews puts the surfaces back in the default, unswapped
     * layout.
     */
    public void removeSurfaceViews() {
        LogUI.i("WLVideoFragment remove surfaceview");
        if (localViewContainer != null) {
            localViewContainer.removeAllViews();
        }

        if (remoteViewContainer != null) {
            remoteViewContainer.removeAllViews();
        }
    }

    public void addSurfaceViews() {
        LogUI.i("WLVideoFragment add surfaceview");
        placeSurfaceViews(localViewContainer, remoteViewContainer, false);
        localRemoteSwapped = false;
    }

    /**
     * Empties both parents, then adds the two surfaces: unswapped or swapped, as reverse says.
     */
    private void placeSurfaceViews(ViewGroup localParent, ViewGroup remoteParent, boolean reverse) {
        synchronized (renderLock) {
            // Render state 3 is off while the views move and is turned back on only after both are
            // placed.
            getAppContext().getServiceManager().setRenderState(3, false);
            localParent.removeAllViews();
            remoteParent.removeAllViews();
            SurfaceView localVV = CallVideoManager.getInstance().getLocalOverlaySurface();
            SurfaceView remoteVV = CallVideoManager.getInstance().getMainSurface();
            // If either surface is missing, this returns with both parents empty and render state
            // 3 still off.
            if (null == localVV || null == remoteVV) {
                LogUI.e("localVV is null or remoteVV is null ");
                return;
            }
            if (!reverse) {
                // The surface in the small window is marked as a media overlay so it draws above
                // the full-screen surface.
                remoteVV.setZOrderMediaOverlay(false);
                localVV.setZOrderMediaOverlay(true);
                addViewToContainer(remoteVV, remoteParent);
                addViewToContainer(localVV, localParent);
            } else {
                localVV.setZOrderMediaOverlay(false);
                remoteVV.setZOrderMediaOverlay(true);
                addViewToContainer(localVV, remoteParent);
                addViewToContainer(remoteVV, localParent);
            }
            getAppContext().getServiceManager().setRenderState(3, true);
        }
    }

    /**
     * Reacts only to a real orientation change. With width dimension W and height dimension H,
     * portrait gives the small window W wide and H tall, and landscape gives H wide and W tall.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (lastOrientation != newConfig.orientation) {
            lastOrientation = newConfig.orientation;
            int width = getResources().getDimensionPixelSize(R.dimen.video_float_window_layout_width);
            int height = getResources().getDimensionPixelSize(R.dimen.video_float_window_layout_height);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) localViewLayout.getLayoutParams();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.height = width;
                params.width = height;
                localViewLayout.setLayoutParams(params);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                params.height = height;
                params.width = width;
                localViewLayout.setLayoutParams(params);
            }
        }
    }

    @Override
    public ViewGroup getBaseViewLayout() {
        return remoteViewContainer;
    }

    @Override
    public void updateLayout(boolean showMsgTab) {
        LogUI.i("WLVideoFragment updateLayout: " + showMsgTab);
        updateMargins(showMsgTab);
    }

    /**
     * Does nothing until the fragment is attached and its views exist. Otherwise it sets the small
     * window's bottom margin to dp_58 when the message tab shows and dp_8 when it does not.
     */
    private void updateMargins(boolean showMsgTab) {
        Activity activity = getActivity();
        if (!isAdded() || activity == null || localViewContainer == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) localViewLayout.getLayoutParams();
        if (showMsgTab) {
            params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_58);
        } else {
            params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_8);
        }
        localViewLayout.setLayoutParams(params);
    }
}
