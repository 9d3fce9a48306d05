/*
 * Singleton that creates a call's renderer SurfaceViews through ViERenderer, keeps each view with
 * its renderer index, and binds video sources to those indices through the service manager.
 * initCallVideo builds the local, local overlay, main and BFCP surfaces and picks the camera.
 * initMultiConfSurfaces builds seven remote surfaces and binds each one to the current call. Each
 * init method runs once until clearCallVideo releases every surface, nulls the views and resets
 * both flags, so a later init builds new views. BfcpFragment and other callers read views and
 * indices through the getters; the view getters return null before the matching init and after a
 * clear.
 */
package com.huawei.weLink;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;

import app.VideoSource;

import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.videoengine.ViERenderer;
import com.huawei.weLink.util.SpeakerManager;

import java.util.HashMap;
import java.util.Map;

public class CallVideoManager
{
    /**
     * Camera preview view from createLocalRenderer; unlike the others it has no stored index and
     * is released through freeLocalRenderResource.
     */
    private SurfaceView localSurface;

    private SurfaceView localOverlaySurface;

    private SurfaceView mainSurface;

    private SurfaceView bfcpSurface;

    private SurfaceView remoteLargeSurface;

    private SurfaceView remoteFirstSurface;

    private SurfaceView remoteSecondSurface;

    private SurfaceView remoteThirdSurface;

    private SurfaceView remoteFourthSurface;

    private SurfaceView remoteFifthSurface;

    private SurfaceView remoteSixthSurface;

    /**
     * Per-camera preference keyed 0 and 1, where -1 marks a camera ruled out by setCameraIndex and
     * 0 is the default. The constructor seeds both keys, so the lookups in initCallVideo never
     * unbox null.
     */
    private Map<Integer, Integer> callIndexMap = new HashMap<>(0);

    /**
     * The camera the call layer captures from (1 front, 0 back); initCallVideo recomputes it from
     * the camera count and callIndexMap.
     */
    private int cameraIndex = 1;

    private static CallVideoManager instance;

    /**
     * Guards initCallVideo; it is set true there and false in clearCallVideo, and setCameraIndex
     * reads it.
     */
    private boolean callVideoInited = false;

    private int selectedIndex = -1;

    /**
     * Renderer indices from ViERenderer.getIndexOfSurface, used for bindVideoSource and
     * setSurfaceNullFromIndex. clearCallVideo does not reset them, so the getters return old
     * values until the next init.
     */
    private int localOverlaySurfaceIndex;

    private int mainSurfaceIndex;

    private int bfcpSurfaceIndex;

    private int remoteLargeSurfaceIndex;

    private int remoteFirstSurfaceIndex;

    private int remoteSecondSurfaceIndex;

    private int remoteThirdSurfaceIndex;

    private int remoteFourthSurfaceIndex;

    private int remoteFifthSurfaceIndex;

    private int remoteSixthSurfaceIndex;

    private int sendState = 0;

    private int recvState = 0;

    private int lockState = 0;

    private int renderState = 0;

    private boolean renderReady;
    
    private boolean enabled = true;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Guards initMultiConfSurfaces; clearCallVideo clears it.
     */
    private boolean multiConfInited = false;

    /**
     * Set from the platform camera count; initCallVideo starts from camera 1 only when there are
     * two or more cameras.
     */
    private int cameraCount = 1;

    private CallVideoManager()
    {
        cameraCount = Camera.getNumberOfCameras();
        callIndexMap.put(1, 0);
        callIndexMap.put(0, 0);
    }

    /**
     * Synchronized, so concurrent first calls still create one instance.
     */
    public static synchronized CallVideoManager getInstance()
    {
        if (instance == null)
        {
            instance = new CallVideoManager();
        }

        return instance;
    }

    /**
     * 初始化多方会议视频画面
     */
    public void initMultiConfSurfaces(Context context) {
        // softDecConfig ends false only when speakerPinned is set and the service reports hardware
        // decoding; every other case leaves it true.
        boolean softDecConfig = true;
        if (!multiConfInited) {
            // 根据配置决定是否使用软解
            if (SpeakerManager.getInstance().speakerPinned) {
                if (AppContext.getInstance().getServiceManager().isHardwareDecode()) {
                    softDecConfig = false;
                }
                else {
                    softDecConfig = true;
                } 
            }
            else {
                softDecConfig = true;
            }
            LogUI.i("[SvcConf_Key_Log]  initMultiConfSurfaceViewAndHandle"
                + "  softDecConfig = " + softDecConfig);

            // All seven remote renderers share the same decode setting.
            remoteLargeSurface = ViERenderer.createRenderer(context, softDecConfig);
            remoteFirstSurface = ViERenderer.createRenderer(context, softDecConfig);
            remoteSecondSurface = ViERenderer.createRenderer(context, softDecConfig);
            remoteThirdSurface = ViERenderer.createRenderer(context, softDecConfig);
            remoteFourthSurface = ViERenderer.createRenderer(context, softDecConfig);
            remoteFifthSurface = ViERenderer.createRenderer(context, softDecConfig);
            remoteSixthSurface = ViERenderer.createRenderer(context, softDecConfig);
            // Each index is read right after its view is created; it is used for the bindings
            // below and for release in clearCallVideo.
            remoteLargeSurfaceIndex = ViERenderer.getIndexOfSurface(remoteLargeSurface);
            remoteFirstSurfaceIndex = ViERenderer.getIndexOfSurface(remoteFirstSurface);
            remoteSecondSurfaceIndex = ViERenderer.getIndexOfSurface(remoteSecondSurface);
            remoteThirdSurfaceIndex = ViERenderer.getIndexOfSurface(remoteThirdSurface);
            remoteFourthSurfaceIndex = ViERenderer.getIndexOfSurface(remoteFourthSurface);
            remoteFifthSurfaceIndex = ViERenderer.getIndexOfSurface(remoteFifthSurface);
            remoteSixthSurfaceIndex = ViERenderer.getIndexOfSurface(remoteSixthSurface);

            // Every remote surface is bound to the call that is current at this point; binding
            // them to a later call id through this method takes a clearCallVideo first.
            int curCallId = AppContext.getInstance().getServiceManager().getCallId();

            LogUI.i("[SvcConf_Key_Log]  initMultiConfSurfaceViewAndHandle"
                + " callId = " + curCallId + " remoteLargeSurfViewIdx= " + remoteLargeSurfaceIndex
                + " remoteFirstSurfViewIdx= " + remoteFirstSurfaceIndex + " remoteSecondSurfViewIdx= "
                + remoteSecondSurfaceIndex + " remoteThirdSurfViewIdx= " + remoteThirdSurfaceIndex
                + " remoteFourthViewIdx=" + remoteFourthSurfaceIndex + " remoteFifthViewIdx=" + remoteFifthSurfaceIndex
                + " remoteSixthViewIdx=" + remoteSixthSurfaceIndex + " localCallIndex=" + localOverlaySurfaceIndex);

            AppContext.getInstance().getServiceManager().bindVideoSource(VideoSource.remote, remoteLargeSurfaceIndex,
                1, curCallId);
            AppContext.getInstance().getServiceManager().bindVideoSource(VideoSource.remote, remoteFirstSurfaceIndex,
                1, curCallId);
            AppContext.getInstance().getServiceManager().bindVideoSource(VideoSource.remote, remoteSecondSurfaceIndex,
                1, curCallId);
            AppContext.getInstance().getServiceManager().bindVideoSource(VideoSource.remote, remoteThirdSurfaceIndex,
                1, curCallId);
            AppContext.getInstance().getServiceManager().bindVideoSource(VideoSource.remote, remoteFourthSurfaceIndex,
                1, curCallId);
            AppContext.getInstance().getServiceManager().bindVideoSource(VideoSource.remote, remoteFifthSurfaceIndex,
                1, curCallId);
            AppContext.getInstance().getServiceManager().bindVideoSource(VideoSource.remote, remoteSixthSurfaceIndex,
                1, curCallId);

            // Set only after all seven bindings.
            multiConfInited = true;
        }
    }

    public SurfaceView getRemoteFirstSurface()
    {
        return remoteFirstSurface;
    }

    public SurfaceView getRemoteSecondSurface()
    {
        return remoteSecondSurface;
    }

    public SurfaceView getRemoteThirdSurface()
    {
        return remoteThirdSurface;
    }

    public SurfaceView getRemoteLargeSurface()
    {
        return remoteLargeSurface;
    }

    public int getRemoteLargeSurfaceIndex()
    {
        return remoteLargeSurfaceIndex;
    }

    public int getRemoteFirstSurfaceIndex()
    {
        return remoteFirstSurfaceIndex;
    }

    public int getRemoteSecondSurfaceIndex()
    {
        return remoteSecondSurfaceIndex;
    }

    public int getRemoteThirdSurfaceIndex()
    {
        return remoteThirdSurfaceIndex;
    }

    public SurfaceView getRemoteFourthSurface()
    {
        return remoteFourthSurface;
    }

    public SurfaceView getRemoteFifthSurface()
    {
        return remoteFifthSurface;
    }

    public SurfaceView getRemoteSixthSurface()
    {
        return remoteSixthSurface;
    }

    public int getRemoteFourthSurfaceIndex()
    {
        return remoteFourthSurfaceIndex;
    }

    public int getRemoteFifthSurfaceIndex()
    {
        return remoteFifthSurfaceIndex;
    }

    public int getRemoteSixthSurfaceIndex()
    {
        return remoteSixthSurfaceIndex;
    }

    public void initCallVideo(Context context)
    {
        if (callVideoInited){
            LogUI.d("CallVideo is already init.");
            return;
        }
        LogUI.i("start init CallVideo");
        callVideoInited = true;

        localSurface = ViERenderer.createLocalRenderer(context);
        localSurface.setZOrderOnTop(false);

        // The overlay and BFCP renderers always take true; only the main renderer follows the
        // decode setting, which is false only with speakerPinned and hardware decoding.
        localOverlaySurface = ViERenderer.createRenderer(context, true);
        boolean softDecConfig = true;

        // 根据软硬解配置创建用于显示图像的渲染窗口
        if(SpeakerManager.getInstance().speakerPinned) {
            if (AppContext.getInstance().getServiceManager().isHardwareDecode()) {
                softDecConfig = false;
            }
            else {
                softDecConfig = true;
            }
        }
        mainSurface = ViERenderer.createRenderer(context, softDecConfig);
        bfcpSurface = ViERenderer.createRenderer(context, true);

        mainSurface.setZOrderOnTop(false);
        localOverlaySurface.setZOrderOnTop(false);
        // The overlay is marked as a media overlay so it draws above the main and remote surfaces,
        // which stay below it.
        localOverlaySurface.setZOrderMediaOverlay(true);

        localOverlaySurfaceIndex = ViERenderer.getIndexOfSurface(localOverlaySurface);
        mainSurfaceIndex = ViERenderer.getIndexOfSurface(mainSurface);
        bfcpSurfaceIndex = ViERenderer.getIndexOfSurface(bfcpSurface);

        // Example: with two cameras the start is 1, but if setCameraIndex(0) ran earlier, key 1
        // holds -1 and the choice becomes 0. With one camera the start is 0, and a stored choice
        // of 1 still overrides it.
        cameraIndex = (cameraCount > 1) ? 1 : 0;
        //判断优先使用哪个摄像头
        if(callIndexMap.get(0) == -1)
        {
            cameraIndex = 1;
        }
        else if(callIndexMap.get(1) == -1)
        {
            cameraIndex = 0;
        }

        // The camera index reaches the service manager before the local and remote sources are
        // bound.
        AppContext.getInstance().getServiceManager().setVideoIndex(cameraIndex);
        AppContext.getInstance().getServiceManager().bindVideoSource(VideoSource.local);
        AppContext.getInstance().getServiceManager().bindVideoSource(VideoSource.remote);
        LogUI.i("end init CallVideo ");
    }

    public void clearCallVideo()
    {
        LogUI.i("start clearCallVideo");
        // Resetting both flags lets initCallVideo and initMultiConfSurfaces run again.
        callVideoInited = false;
        ViERenderer.freeLocalRenderResource();

        // Each renderer slot is released by index first; each view below is then released, hidden
        // and dropped, and a view that was never created is skipped.
        ViERenderer.setSurfaceNullFromIndex(mainSurfaceIndex);
        ViERenderer.setSurfaceNullFromIndex(localOverlaySurfaceIndex);
        ViERenderer.setSurfaceNullFromIndex(bfcpSurfaceIndex);
        ViERenderer.setSurfaceNullFromIndex(remoteLargeSurfaceIndex);
        ViERenderer.setSurfaceNullFromIndex(remoteFirstSurfaceIndex);
        ViERenderer.setSurfaceNullFromIndex(remoteSecondSurfaceIndex);
        ViERenderer.setSurfaceNullFromIndex(remoteThirdSurfaceIndex);
        ViERenderer.setSurfaceNullFromIndex(remoteFourthSurfaceIndex);
        ViERenderer.setSurfaceNullFromIndex(remoteFifthSurfaceIndex);
        ViERenderer.setSurfaceNullFromIndex(remoteSixthSurfaceIndex);

        if(localOverlaySurface != null)
        {
            ViERenderer.setSurfaceNull(localOverlaySurface);
            localOverlaySurface.setVisibility(View.GONE);
            localOverlaySurface = null;
        }

        if(mainSurface != null)
        {
            ViERenderer.setSurfaceNull(mainSurface);
            mainSurface.setVisibility(View.GONE);
            mainSurface = null;
        }

        if(bfcpSurface != null){
            ViERenderer.setSurfaceNull(bfcpSurface);
            bfcpSurface.setVisibility(View.GONE);
            bfcpSurface = null;
        }

        // The local preview was already freed by freeLocalRenderResource, so here it is only
        // hidden and dropped.
        if(localSurface != null)
        {
            localSurface.setVisibility(View.GONE);
            localSurface = null;
        }

        if(remoteLargeSurface != null)
        {
            ViERenderer.setSurfaceNull(remoteLargeSurface);
            remoteLargeSurface.setVisibility(View.GONE);
            remoteLargeSurface = null;
        }

        if(remoteFirstSurface != null)
        {
            ViERenderer.setSurfaceNull(remoteFirstSurface);
            remoteFirstSurface.setVisibility(View.GONE);
            remoteFirstSurface = null;
        }

        if(remoteSecondSurface != null)
        {
            ViERenderer.setSurfaceNull(remoteSecondSurface);
            remoteSecondSurface.setVisibility(View.GONE);
            remoteSecondSurface = null;
        }

        if(remoteThirdSurface != null)
        {
            ViERenderer.setSurfaceNull(remoteThirdSurface);
            remoteThirdSurface.setVisibility(View.GONE);
            remoteThirdSurface = null;
        }

        if(remoteFourthSurface != null)
        {
            ViERenderer.setSurfaceNull(remoteFourthSurface);
            remoteFourthSurface.setVisibility(View.GONE);
            remoteFourthSurface = null;
        }

        if(remoteFifthSurface != null)
        {
            ViERenderer.setSurfaceNull(remoteFifthSurface);
            remoteFifthSurface.setVisibility(View.GONE);
            remoteFifthSurface = null;
        }

        if(remoteSixthSurface != null)
        {
            ViERenderer.setSurfaceNull(remoteSixthSurface);
            remoteSixthSurface.setVisibility(View.GONE);
            remoteSixthSurface = null;
        }

        renderReady = false;
        multiConfInited = false;
        LogUI.d("end clearCallVideo");
    }

    public SurfaceView getLocalSurface()
    {
        return localSurface;
    }

    /**
     * Null before initCallVideo and after clearCallVideo.
     */
    public SurfaceView getBfcpSurface() {
        return bfcpSurface;
    }

    public SurfaceView getLocalOverlaySurface()
    {
        return localOverlaySurface;
    }

    public int getLocalOverlaySurfaceIndex()
    {
        return localOverlaySurfaceIndex;
    }

    public SurfaceView getMainSurface()
    {
        return mainSurface;
    }

    public int getMainSurfaceIndex()
    {
        return mainSurfaceIndex;
    }

    public int getBfcpSurfaceIndex() {
        return bfcpSurfaceIndex;
    }

    /**
     * The page's camera choice: it rules the other camera out, so initCallVideo keeps it, and
     * reaches the call layer at once during a call.
     */
    public void setCameraIndex(int index){
        // index must be 0 or 1: 1 - index names the other camera, so any other value writes keys
        // that initCallVideo never reads.
        cameraIndex = index;
        callIndexMap.put(index, 0);
        callIndexMap.put(1 - index, -1);
        // Outside an initialized call the choice waits in callIndexMap. initCallVideo recomputes
        // cameraIndex but reaches the same camera through the map; for example, after
        // setCameraIndex(0), key 1 holds -1, which yields 0.
        if (callVideoInited) {
            AppContext.getInstance().getServiceManager().setVideoIndex(cameraIndex);
        }
    }

    public boolean isCallVideoInited(){
        return callVideoInited;
    }
}
