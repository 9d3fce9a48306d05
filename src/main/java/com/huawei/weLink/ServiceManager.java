package com.huawei.weLink;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import app.CallEventListener;
import app.DeviceType;
import app.VideoSource;
import app.callconfig.CallEventInfo;
import app.callconfig.VideoWindowInfo;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.huawei.ecs.mtk.log.LogUI;

import java.lang.reflect.Proxy;

import mimenia.TupCall;
import mimenia.TupCallManager;
import mimenia.Tupmedia;

/**
 * The meeting side's way into the call layer. It owns the TupCallManager, brought up on first use
 * with the context AppContext.initialize gave, hands each call event on to the page as the local
 * broadcast action_tup_callback, and maps the pages' video calls onto the layer's video-window and
 * render calls.
 */
public class ServiceManager {

    // operation values of the layer's video control
    private static final int RENDER_START = 1;
    private static final int RENDER_STOP = 2;

    private static ServiceManager instance;

    private TupCallManager callManager;

    private int callId;

    // -1 until the layer reports a register result
    private int accountState = -1;

    public static synchronized ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    synchronized TupCallManager getCallManager() {
        if (callManager == null) {
            LogUI.i("start call layer");
            Context context = AppContext.getInstance().appContext;
            callManager = new TupCallManager(createEventListener(context), context);
            callManager.loadLibForUC();
            callManager.setAndroidObjects();
            LogUI.i("call layer init result: " + callManager.callInit());
        }
        return callManager;
    }

    /**
     * Every callback becomes notifyJsTupCallback(key, {"event": name, "args": [...]}) on the page;
     * the key is the id of the call concerned, 0 when there is none.
     */
    private CallEventListener createEventListener(final Context context) {
        final Gson gson = new Gson();
        return (CallEventListener) Proxy.newProxyInstance(CallEventListener.class.getClassLoader(),
                new Class<?>[] {CallEventListener.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    int key = 0;
                    if (args != null && args.length > 0) {
                        if (args[0] instanceof TupCall) {
                            key = ((TupCall) args[0]).getCallId();
                        } else if (args[0] instanceof CallEventInfo) {
                            accountState = ((CallEventInfo) args[0]).getRegState();
                        }
                    }
                    JsonObject callback = new JsonObject();
                    callback.addProperty("event", method.getName());
                    callback.add("args", gson.toJsonTree(args == null ? new Object[0] : args));
                    LogUI.i("tup callback " + method.getName() + " key " + key);
                    Intent intent = new Intent("action_tup_callback");
                    intent.putExtra("key_tup_key", key);
                    intent.putExtra("key_tup_callback", callback.toString());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    return null;
                });
    }

    public void setCurrentCallId(int callId) {
        this.callId = callId;
    }

    public int getCallId() {
        return callId;
    }

    public int getAccountState() {
        return accountState;
    }

    public boolean isHardwareDecode() {
        return getCallManager().getHdaccelerate().getOutboundMode() == DeviceType.Hard;
    }

    /**
     * Binds the source of the current call to the window CallVideoManager made for it.
     */
    public void bindVideoSource(VideoSource source) {
        CallVideoManager videos = CallVideoManager.getInstance();
        if (source == VideoSource.local) {
            bindVideoSource(source, videos.getLocalOverlaySurfaceIndex(), 2, callId);
        } else {
            bindVideoSource(source, videos.getMainSurfaceIndex(), 1, callId);
        }
    }

    public void bindVideoSource(VideoSource source, int renderIndex, int display, int callId) {
        LogUI.i("bindVideoSource " + source + " render " + renderIndex + " display " + display + " call " + callId);
        getCallManager().updateVideoWindow(new VideoWindowInfo(source.getValue(), renderIndex, display), callId);
    }

    /**
     * The camera the layer captures the local video from.
     */
    public void setVideoIndex(int cameraIndex) {
        LogUI.i("setVideoIndex " + cameraIndex);
        getCallManager().mediaSetVideoIndex(cameraIndex);
    }

    /**
     * Starts or stops rendering of the given modules of the current call.
     */
    public void setRenderState(int module, boolean enabled) {
        getCallManager().vedioControl(callId, enabled ? RENDER_START : RENDER_STOP, module);
    }

    /**
     * The page's audio/video command: type is the layer's video control operation, param the
     * module it applies to (a number; anything else means none).
     */
    public void sendCommand(int type, String param) {
        int module = 0;
        try {
            module = Integer.parseInt(param.trim());
        } catch (NumberFormatException | NullPointerException e) {
            LogUI.i("sendCommand param " + param);
        }
        getCallManager().vedioControl(callId, type, module);
    }

    public void setZoom(float scale, float x, float y, boolean isData) {
        Tupmedia.getInstance().controlRemoteRender(x, y, scale, isData);
    }
}
