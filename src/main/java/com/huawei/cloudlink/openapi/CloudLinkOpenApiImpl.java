/*
 * Implements the public open API by turning each Java call into a JavaScript call,
 * window.openClmApi(name, json), loaded through CordovaAdapter, and routes the web layer's replies
 * back to the caller. Each request first stores its completion handler in callbacks under the
 * request name. notifyCompleted, fed either by a local precondition failure or by notifyJs,
 * invokes that handler once and removes it. clmInit must succeed first, and once the page reports
 * jsLoaded the app id and config are pushed to it. Successful create, join and call replies bring
 * WeLinkActivity forward, and onReady sends it back.
 */
package com.huawei.cloudlink.openapi;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.cloudlink.common.clpermission.PermissionCallback2;
import com.huawei.cloudlink.common.clpermission.PermissionRequester;
import com.huawei.cloudlink.common.clpermission.PermissionResult;
import com.huawei.cloudlink.openapi.api.CLMCompleteHandler;
import com.huawei.cloudlink.openapi.api.CLMConfig;
import com.huawei.cloudlink.openapi.api.CLMNotifyHandler;
import com.huawei.cloudlink.openapi.api.CLMParticipant;
import com.huawei.cloudlink.openapi.api.CLMResult;
import com.huawei.cloudlink.openapi.api.ICloudLinkOpenApi;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.WeLinkActivity;
import com.huawei.weLink.util.NotificationHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudLinkOpenApiImpl implements ICloudLinkOpenApi, OpenApiCallback {
    /**
     * Holds one pending handler per request name, so a second call with the same name before a
     * reply replaces the first, and the replaced handler is never invoked.
     */
    private HashMap<String, CLMCompleteHandler> callbacks = new HashMap<>();
    /**
     * Held weakly so the caller's Activity is not kept alive; read by openActivity and
     * requestPermissions.
     */
    private WeakReference<Context> contextRef = null;
    /**
     * Set only at the end of clmInit; every request except logout checks it.
     */
    private boolean initialized = false;
    /**
     * Set as soon as a login request passes the init check, and cleared only by clmLogout; logout
     * is gated on this instead of initialized.
     */
    private boolean loggedIn = false;
    /**
     * Example: sdkAppId "abc" is stored as "abc:AndroidUISDK" and sent as appId in the init
     * script.
     */
    private String appId;//sdkAppId:AndroidUISDK
    private CLMConfig config = null;
    private CLMNotifyHandler notifyHandler = null;

    @Override
    public CLMNotifyHandler getNotifyHandler() {
        return notifyHandler;
    }

    /**
     * Hands the application and its context to AppInitializer before the web container and
     * startApp start, because startApp dereferences both.
     */
    public void init(@NonNull Application app) {
        AppInitializer appInitializer = AppInitializer.getInstance();
        AppInitializer.setApplication(app);
        AppInitializer.setAppContext(app.getApplicationContext());
        CordovaAdapter cordovaAdapter = CordovaAdapter.getInstance();
        //create notification channel
        NotificationHelper.createNotificationChannel(app.getApplicationContext());
        cordovaAdapter.startCordova();
        appInitializer.startApp();
    }

    @Override
    public void clmInit(@NonNull Application app, @NonNull Context context, @NonNull String sdkAppId, @NonNull CLMCompleteHandler completeHandler, CLMNotifyHandler notifyHandler, @Nullable CLMConfig config) {
        // Stored before any check, so even the early failures below reach this handler through
        // notifyCompleted.
        callbacks.put("init", completeHandler);
        // A repeated init reports code 0 "has init" and leaves the stored context, config and
        // notify handler untouched.
        if (initialized) {
            LogUI.d("has init");
            notifyCompleted("init", 0, "has init");
            return;
        }
        if(TextUtils.isEmpty(sdkAppId)){
            notifyCompleted("init", -1, "appId require");
            return;
        }
        this.contextRef = new WeakReference<>(context);
        this.config = config;
        this.notifyHandler = notifyHandler;
        this.appId = sdkAppId + ":AndroidUISDK";
        init(app);
        registerInitHandle();
        requestPermissions();
        // Set last, so an exception thrown during setup leaves the instance uninitialized and a
        // later clmInit runs the whole setup again.
        initialized = true;
    }

    @Override
    public void clmCreateMeeting(@NonNull String topic, int confMode, boolean needPassword, CLMCompleteHandler completeHandler) {
        callbacks.put("createMeeting", completeHandler);
        if (!initialized) {
            LogUI.d("create meeting has not init");
            notifyCompleted("createMeeting", -1, "no init");
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("confSubject", topic);
            params.put("mediaType", confMode);
            params.put("needPassword", needPassword);
            // The JSON text is spliced in as an object literal, for example
            // window.openClmApi("createMeeting",{"confSubject":"Demo","mediaType":1,"needPassword":true});
            // the outcome arrives later through notifyJs with cmd createMeeting.
            CordovaAdapter.getInstance().loadUrl("javascript:window.openClmApi(\"createMeeting\"," + params + ");");
        } catch (Exception e) {
            notifyCompleted("createMeeting", -1, e.getMessage());
        }
    }

    @Override
    public void clmJoinMeetingById(@NonNull String confId, String password, String name, CLMCompleteHandler completeHandler) {
        callbacks.put("joinMeetingById", completeHandler);
        if (!initialized) {
            LogUI.d("join meeting has not init");
            notifyCompleted("joinMeetingById", -1, "no init");
            return;
        }
        // Before login, a null or empty name falls back to the Bluetooth adapter's name. Without
        // an adapter it stays null, and JSONObject.put with a null value removes the key, so
        // nickName, like a null password, is left out.
        if (!loggedIn) {
            final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            final String bleAdapter = adapter != null ? adapter.getName() : null;
            name = name == null || name.isEmpty() ? bleAdapter : name;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("meetingID", confId);
            params.put("accessCode", password);
            params.put("nickName", name);
            CordovaAdapter.getInstance().loadUrl("javascript:window.openClmApi(\"joinMeetingById\"," + params + ");");
        } catch (Exception e) {
            notifyCompleted("joinMeetingById", -1, e.getMessage());
        }
    }

    @Override
    public void clmCreateMeetingWithMembers(@NonNull String topic, int confMode, boolean needPassword, Set<CLMParticipant> participants, CLMCompleteHandler completeHandler) {
        callbacks.put("createMeetingWithParticipants", completeHandler);
        if (!initialized) {
            LogUI.d("create meeting has not init");
            notifyCompleted("createMeetingWithParticipants", -1, "no init");
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("confSubject", topic);
            params.put("mediaType", confMode);
            params.put("needPassword", needPassword);
            // Each participant becomes a name/number map in a HashSet, so entries with identical
            // name and number collapse into one and order is not kept. A null participants set
            // throws inside the try and is reported as a -1 failure.
            Set<Map<String, String>> paramParticipants = new HashSet<>();
            for (CLMParticipant participant : participants) {
                Map<String, String> user = new HashMap<>();
                user.put("name", participant.getName());
                user.put("number", participant.getNumber());
                paramParticipants.add(user);
            }
            params.put("participants", new JSONArray(paramParticipants));
            CordovaAdapter.getInstance().loadUrl("javascript:window.openClmApi(\"createMeetingWithParticipants\"," + params + ");");
        } catch (Exception e) {
            notifyCompleted("createMeetingWithParticipants", -1, e.getMessage());
        }
    }

    @Override
    public void clmCall(String number, String numberType, boolean isVideo, CLMCompleteHandler completeHandler) {
        callbacks.put("call", completeHandler);
        if (!initialized) {
            LogUI.d("send call has not init");
            notifyCompleted("call", -1, "no init");
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("number", number);
            // The number type travels under the key account.
            params.put("account", numberType);
            params.put("isVideo", isVideo);
            CordovaAdapter.getInstance().loadUrl("javascript:window.openClmApi(\"call\"," + params + ");");
        } catch (Exception e) {
            notifyCompleted("call", -1, e.getMessage());
        }
    }

    @Override
    public void clmLogin(@NonNull String userCode, @NonNull String password, CLMCompleteHandler completeHandler) {
        callbacks.put("login", completeHandler);
        if (!initialized) {
            LogUI.d("has not init");
            notifyCompleted("login", -1, "no init");
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("account", userCode);
            params.put("password", password);
            CordovaAdapter.getInstance().loadUrl("javascript:window.openClmApi(\"login\"," + params + ");");
        } catch (Exception e) {
            notifyCompleted("login", -1, e.getMessage());
        }
        // Set regardless of the outcome the web layer reports later.
        loggedIn = true;
    }

    @Override
    public void clmSSOLogin(@NonNull String server, @NonNull String token, CLMCompleteHandler completeHandler) {
        callbacks.put("ssoLogin", completeHandler);
        if (!initialized) {
            LogUI.d("has not init");
            notifyCompleted("ssoLogin", -1, "no init");
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("domain", server);
            params.put("userTicket", token);
            CordovaAdapter.getInstance().loadUrl("javascript:window.openClmApi(\"ssoLogin\"," + params + ");");
        } catch (Exception e) {
            notifyCompleted("ssoLogin", -1, e.getMessage());
        }
        loggedIn = true;
    }

    @Override
    public void clmLogout(@NonNull CLMCompleteHandler completeHandler) {
        callbacks.put("logout", completeHandler);
        if (!loggedIn) {
            LogUI.d("has not login");
            notifyCompleted("logout", -1, "no login");
            return;
        }
        try {
            CordovaAdapter.getInstance().loadUrl("javascript:window.openClmApi(\"logout\",);");
        } catch (Exception e) {
            notifyCompleted("logout", -1, e.getMessage());
        }
        loggedIn = false;
    }

    /**
     * Prefers the context given to clmInit. The current activity is used when clmInit set no
     * context or that context is gone, and the application context when neither is available.
     * If WeLinkActivity is already on top, nothing starts, and cmd and params are
     * not delivered.
     */
    private void openActivity(String cmd, JSONObject params) {
        LogUI.i("openCloudLinkActivity,cmd:" + cmd);
        Context tempContext = null;
        if (contextRef != null) {
            tempContext = contextRef.get();
        }
        if (tempContext == null && AppInitializer.currentActivity != null) {
            tempContext = AppInitializer.currentActivity.get();
        }
        if (tempContext == null) {
            LogUI.i("openCloudLink,current is null!");
            tempContext = AppInitializer.getContext();
        }

        // Nothing starts only when the chosen context is itself WeLinkActivity, that is, when it
        // came from contextRef or currentActivity.
        if (tempContext instanceof WeLinkActivity) {
            LogUI.i("openCloudLink,current is WeLinkActivity!");
        } else {
            Intent intent = new Intent(tempContext, WeLinkActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (cmd != null) {
                intent.putExtra("cmd", cmd);
            }
            if (params != null) {
                intent.putExtra("params", params.toString());
            }
            // Always started from the Application context, whichever context built the intent,
            // which is why FLAG_ACTIVITY_NEW_TASK is set.
            AppInitializer.getContext().startActivity(intent);
            LogUI.i("start welink activity");
        }
    }

    /**
     * data must be JSON with an integer code and a string msg. If parsing fails or either field is
     * missing, the reply is treated as code -1 with the parser's message. jsLoaded is a readiness
     * signal rather than a reply: it only triggers sendInitConfig and resolves no handler.
     */
    @Override
    public void notifyJs(String cmd, String data) {
        int code = -1;
        String msg = null;
        LogUI.i("receive open sdk callback,cmd =" + cmd + " and data = " + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            code = jsonObject.getInt("code");
            msg = jsonObject.getString("msg");
        } catch (JSONException e) {
            msg = e.getMessage();
            code = -1;
        }
        switch (cmd) {
            case "jsLoaded":
                sendInitConfig();
                break;
            default:
                notifyCompleted(cmd, code, msg);
                // Only a code 0 reply for createMeeting, createMeetingWithParticipants,
                // joinMeetingById or call opens WeLinkActivity, after its handler has already been
                // resolved. Example: cmd call with data {"code":0,"msg":"ok"} completes the call
                // handler, maps to key 3 and opens the activity.
                if(code == 0){
                    int key = -1;
                    switch (cmd) {
                        case "createMeeting":
                            key = 0;
                            break;
                        case "createMeetingWithParticipants":
                            key = 1;
                            break;
                        case "joinMeetingById":
                            key = 2;
                            break;
                        case "call":
                            key = 3;
                            break;
                        default:
                            break;
                    }
                    switch (key) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            openActivity(cmd, null);
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 将activity移动到后台
     */
    @Override
    public void onReady() {
        moveActivityToBack();
    }

    @Override
    public void onClose() {
        // Called with no cmd or params, so it only brings WeLinkActivity forward.
        openActivity(null, null);
    }

    /**
     * Acts only when the last resumed activity is WeLinkActivity; moveTaskToBack(true) sends its
     * whole task back even if it is not the task's root.
     */
    private void moveActivityToBack() {
        Activity activity = AppInitializer.currentActivity != null ? AppInitializer.currentActivity.get() : null;
        if (activity instanceof WeLinkActivity) {
            activity.moveTaskToBack(true);
        }
    }

    //send register init handle broadcast
    private void registerInitHandle() {
        // Sent through the in-process LocalBroadcastManager, so only receivers registered there
        // for this action receive it.
        Intent intent = new Intent("action_register_open_sdk_init_handle");
        LocalBroadcastManager.getInstance(AppInitializer.getContext()).sendBroadcast(intent);
    }

    /**
     * Each stored handler fires at most once, because it is removed after being called. A reply
     * with no stored handler, already resolved or never requested, is dropped silently.
     */
    private void notifyCompleted(String method, int code, String msg) {
        CLMCompleteHandler completeHandler = callbacks.get(method);
        if (completeHandler != null) {
            completeHandler.onCompleted(new CLMResult(method, code, msg));
            callbacks.remove(method);
        }
    }

    /**
     * Builds the init payload from appId and, only when non-empty, the caller's config string. The
     * script is then posted to the main looper so that loadUrl runs on the main thread whatever
     * thread delivered jsLoaded.
     */
    private void sendInitConfig() {
        try {
            final JSONObject json = new JSONObject();
            json.put("appId", appId);
            if (config != null && !TextUtils.isEmpty(config.config)) {
                json.put("config", config.config);
            }
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CordovaAdapter.getInstance().loadUrl("javascript:window.openClmApi(\"init\"," + json + ");");
                }
            });
        } catch (JSONException e) {
            LogUI.i("handle open sdk config create json exception");
            // Only a JSON failure resolves the init handler here; on success the init reply comes
            // later through notifyJs.
            notifyCompleted("init", -1, "config json handle exception");
        }
    }

    /**
     * Checks the same five permissions that requestPermissions asks for, listed in a different
     * order.
     */
    private boolean checkPermissions(Activity activity) {
        return PermissionRequester.checkPermissions(activity,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        );
    }

    /**
     * Runs only when clmInit received an Activity; for any other Context it returns without
     * asking. The result is only logged and clmInit does not wait for it, so initialization
     * finishes whether or not the user grants.
     */
    private void requestPermissions() {
        Context context = contextRef.get();
        if (!(context instanceof Activity)) {
            return;
        }
        if (!checkPermissions((Activity) context)) {
            PermissionRequester.create((Activity) context)
                    .request(Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA
                    ).setCallback(new PermissionCallback2() {
                @Override
                public void onPermissionsResult(Map<String, PermissionResult> result, int requestCode) {
                    LogUI.i("openSdk on grant permission result :" + result.toString());
                }
            });
        }
    }
}
