/*
 * Holds process-wide call and session state for the app: call, audio, video and lock flags, a
 * numeric state code, a session id, JSON extras, and the shared ListenerRegistry and
 * ServiceManager. getInstance builds the single instance lazily and fills in the registry and
 * service manager at once. The Android Context and the MessageDispatcher are set later by
 * initialize. Listener dispatch posts through that dispatcher, so initialize must run before any
 * event is dispatched.
 */
package com.huawei.weLink;

import android.content.Context;

import com.huawei.ecs.mtk.log.LogUI;

import org.json.JSONObject;

public class AppContext {

    // WeLink全局变量
    public Context appContext;
    /**
     * Set only by initialize; once true, later initialize calls return early.
     */
    public boolean contextReady = false;
    public boolean loggedIn = false;
    public boolean micMuted = false;


    private static volatile AppContext sInstance = null;
    /**
     * Set true right after the first construction; while it is false, getInstance takes the lock
     * even if an instance already exists, but builds nothing new.
     */
    public static boolean sInitialized = false;


    /**
     * Created in initialize, not in getInstance; ListenerRegistry.dispatch sends every event
     * through it, so it is null until initialize has run.
     */
    public MessageDispatcher messageHandler;


    private JSONObject extras = null;
    private ListenerRegistry listenerRegistry;
    private ServiceManager serviceManager;

    private int stateCode;
    private boolean callActive;

    private boolean locked = false;
    private boolean audioEnabled;
    private boolean videoEnabled;

    private String sessionId = null;

    public boolean isCallActive() {
        return callActive;
    }

    public void setCallActive(boolean callActive) {
        this.callActive = callActive;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public ListenerRegistry getListenerRegistry() {
        return listenerRegistry;
    }

    public ServiceManager getServiceManager() {
        return serviceManager;
    }

    /**
     * Read and cleared together by consumePendingRestore.
     */
    private boolean pendingRestore = false;


    public JSONObject getExtras() {
        return extras;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }


    /**
     * Double-checked locking on the class with a volatile field: the first caller constructs the
     * instance and runs initContext under the lock, and later callers return it without locking.
     */
    public static AppContext getInstance(){
        if (null == sInstance || !AppContext.sInitialized) {
            synchronized (AppContext.class) {
                if (sInstance == null) {
                    sInstance = new AppContext();
                    sInstance.initContext();
                    AppContext.sInitialized = true;
                }
            }
        }
        return sInstance;
    }

    /**
     * The null checks keep this harmless if run twice; the service manager is the shared
     * ServiceManager singleton, not a new object.
     */
    private void initContext() {
        LogUI.i("start init WeLinkAppContext ");
        if (listenerRegistry == null) {
            listenerRegistry = new ListenerRegistry();
        }

        if (serviceManager == null) {
            serviceManager = ServiceManager.getInstance();
        }
        LogUI.i("end init WeLinkAppContext ");
    }

    /**
     * The first Context wins; later calls, even with a different Context, are logged and ignored.
     * Being synchronized keeps two concurrent first calls from creating two dispatchers.
     */
    public synchronized void initialize(Context context) {
        if (contextReady) {
            LogUI.v("already init ");
            return;
        }
        appContext = context;
        if (messageHandler == null) {
            messageHandler =  new MessageDispatcher();
        }
        contextReady = true;
    }

    /**
     * Returns the pending-restore flag and clears it.
     */
    public boolean consumePendingRestore() {
        boolean pending = pendingRestore;
        pendingRestore = false;
        return pending;
    }

    public void setPendingRestore(boolean pendingRestore) {
        this.pendingRestore = pendingRestore;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}
