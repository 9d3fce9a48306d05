/*
 * Hosts a single Cordova web view outside an activity and drives it from local broadcasts.
 * startCordova must run first: it parses the Cordova config into preferences and plugin entries,
 * derives the fullscreen flag, builds the application interface and registers both receivers. The
 * web view itself is created lazily on the first loadUrl, and every receiver path goes through
 * loadUrl, so pages and JavaScript snippets pushed by broadcasts all reach the same view. Load
 * errors reported by Cordova come back through handleMessage and are shown as a toast.
 */
package com.huawei.cloudlink.openapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.AppContext;
import com.huawei.weLink.WebViewInterface;
import com.huawei.weLink.WeLinkActivity;
import com.huawei.weLink.util.NetworkUtil;

import java.util.ArrayList;

import org.apache.cordova.Config;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaApplicationInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.LOG;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * cordova适配层
 */

public class CordovaAdapter {

  /**
   * Lazily created shared instance; volatile so the double-checked lock in getInstance publishes a
   * fully built object.
   */
  private static volatile CordovaAdapter instance = null;
  private static String logTag = "CordovaAdapter";

  protected CordovaPreferences preferences;
  /**
   * Null until the first loadUrl call builds it through initWebView.
   */
  protected CordovaWebView webView;
  protected String launchUrl;
  protected ArrayList<PluginEntry> pluginEntries;
  protected CordovaApplicationInterfaceImpl appInterface;
  protected boolean fullscreen;
  protected boolean keepRunning = true;

  /**
   * The outer test skips the lock once the instance exists; the inner test stops two threads that
   * both passed the outer test from creating two instances.
   */
  public static CordovaAdapter getInstance() {
    if (null == instance) {
      synchronized (CordovaAdapter.class) {
        if (null == instance) {
          instance = new CordovaAdapter();
        }
      }
    }
    return instance;
  }

  public void startCordova() {
    // Must come first, because every preference read below and in later loadUrl calls uses the
    // preferences set here.
    loadConfig();
    LOG.setLogLevel(preferences.getString("loglevel", "ERROR"));
    LOG.i(logTag, "Apache Cordova native platform version 6.2.3 is starting");
    LOG.d(logTag, "CordovaActivity.onCreate()");
    // get the Fullscreen preference; shortcut if the UI-related options are set
    if (preferences.getBoolean("SetFullscreen", false)) {
      LOG.d(logTag, "The SetFullscreen configuration is deprecated in favor of Fullscreen, and will be removed in a future version.");
      preferences.set("Fullscreen", true);
    }

    // Fullscreen becomes true only when the preference is on, the device runs API 19 or later, and
    // FullscreenNotImmersive is off; for example, Fullscreen true on API 18 leaves it false.
    if (preferences.getBoolean("Fullscreen", false) &&
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !preferences.getBoolean("FullscreenNotImmersive", false)) {
      fullscreen = true;
    }
    // Built before the receivers are registered, because a broadcast can trigger loadUrl, and
    // initWebView then hands the plugin manager to this interface.
    appInterface = createAppInterface();
    registerPushReceiver();
    registerTupReceiver();
    WeLinkActivity.PageResults.register(AppInitializer.getContext());
  }

  private void registerPushReceiver() {
    try {
      IntentFilter filter = new IntentFilter();
      filter.addAction("action_unregister_application_push_handle");
      filter.addAction("action_register_application_push_handle");
      filter.addAction("action_register_open_sdk_init_handle");
      filter.addAction("action_unregister_open_sdk_init_handle");
      LocalBroadcastManager.getInstance(AppInitializer.getContext()).registerReceiver(pushReceiver, filter);
    } catch (Exception e) {
      LogUI.e(e.getMessage());
    }
  }

  public void registerTupReceiver() {
    try {
      IntentFilter filter = new IntentFilter();
      filter.addAction("action_tup_callback");
      filter.addAction("action_unregister_tup_callback");
      LocalBroadcastManager.getInstance(AppInitializer.getContext()).registerReceiver(tupReceiver, filter);
    } catch (Exception e) {
      LogUI.e(e.getMessage());
    }
  }

  /**
   * 处理voip 广播
   */
  BroadcastReceiver pushReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Intents without an action are ignored.
      if (null == intent || intent.getAction() == null) {
        return;
      }
      String action = intent.getAction();
      if ("action_register_application_push_handle".equals(action)
          || "action_register_open_sdk_init_handle".equals(action)) {
        // 注册voip handle 时候 获取 pushwakeLock
        NetworkUtil.acquirePushWakeLock(AppContext.getInstance().appContext);
        // Each register broadcast marks the mic muted and a restore as pending before the page is
        // touched.
        AppContext.getInstance().micMuted = true;
        AppContext.getInstance().setPendingRestore(true);
        // The first register broadcast loads the index page and sets loggedIn, so later ones only
        // call sipResume in the page that is already loaded.
        if (!AppContext.getInstance().loggedIn) {
          LogUI.i("receive voip push , do load index.html ");
          loadUrl("file:///android_asset/www/igcode/mIndex.html");
          AppContext.getInstance().loggedIn = true;
        } else {
          LogUI.i("receive voip push , do sip resume ");
          loadUrl("javascript:window.sipResume();");
        }
      } else if ("action_unregister_application_push_handle".equals(action)
          || "action_unregister_open_sdk_init_handle".equals(action)) {
        NetworkUtil.releasePushWakeLock();
        // The receiver unregisters itself, so later register broadcasts go unheard until
        // registerPushReceiver runs again.
        LocalBroadcastManager.getInstance(AppInitializer.getContext()).unregisterReceiver(pushReceiver);
      }
    }
  };

  BroadcastReceiver tupReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (null == intent || intent.getAction() == null) {
        return;
      }
      String action = intent.getAction();
      if ("action_tup_callback".equals(action)) {
        String callback = intent.getStringExtra("key_tup_callback");
        // A missing key extra defaults to 0.
        int key = intent.getIntExtra("key_tup_key", 0);
        // The callback extra is spliced in unquoted, so it must already be a JavaScript
        // expression; key 3 with callback {"a":1} gives
        // javascript:window.notifyJsTupCallback(3,{"a":1});.
        loadUrl("javascript:window.notifyJsTupCallback(" + key + "," + callback + ");");
      } else if ("action_unregister_tup_callback".equals(action)) {
        // After this, no TUP callback broadcast reaches the page until registerTupReceiver is
        // called again.
        unregisterTupReceiver();
      }
    }
  };

  private void unregisterTupReceiver() {
    try {
      LocalBroadcastManager.getInstance(AppInitializer.getContext()).unregisterReceiver(tupReceiver);
    } catch (Exception e) {
      LogUI.e(e.getMessage());
    }
  }

  public void loadUrl(String url) {

    // The first call builds and initialises the view, which needs startCordova to have run, since
    // initWebView uses preferences and appInterface.
    if (this.webView == null) {
      initWebView();
    }

    // Re-read on every load, so a changed KeepRunning preference takes effect at the next call.
    this.keepRunning = preferences.getBoolean("KeepRunning", true);

    webView.loadUrlIntoView(url, true);

  }

  protected void initWebView() {
    this.webView = this.createWebView();
    ((SystemWebView) this.webView.getView()).addJavascriptInterface(
        new WebViewInterface(), "webView");
    this.setupWebView();

    // init runs only on a view that is not yet initialised, so a view that is already set up keeps
    // its plugins and preferences.
    if (!this.webView.isInitialized()) {
      this.webView.init(this.appInterface, this.pluginEntries, this.preferences);
    }
    // Gives the application interface the plugin manager once the view is ready.
    this.appInterface.onCordovaInit(this.webView.getPluginManager());
  }

  protected void setupWebView() {
    // Fixed view id 100, sized to fill its FrameLayout parent.
    webView.getView().setId(100);
    webView.getView().setLayoutParams(new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    // Background color:
    if (preferences.contains("BackgroundColor")) {
      try {
        // Falls back to opaque black 0xff000000; an unparsable value throws NumberFormatException,
        // which is logged and leaves the background unchanged.
        int background = preferences.getInteger("BackgroundColor", 0xff000000);
        webView.getView().setBackgroundColor(background);
      } catch (NumberFormatException e) {
        LogUI.e(e.getMessage());
      }
    }
    webView.getView().requestFocusFromTouch();
  }

  protected CordovaWebView createWebView() {
    return CordovaWebViewImpl.getInstance(this.createEngine());
  }

  protected CordovaWebViewEngine createEngine() {
    return CordovaWebViewImpl.createEngine(AppInitializer.getContext(), preferences);
  }

  protected void loadConfig() {
    ConfigXmlParser parser = new ConfigXmlParser();
    parser.parse(AppInitializer.getContext());
    preferences = parser.getPreferences();
    launchUrl = parser.getLaunchUrl();
    pluginEntries = parser.getPluginEntries();
    // Shares the parser through Cordova's static Config, so other config lookups see the same
    // settings.
    Config.parser = parser;
  }

  protected CordovaApplicationInterfaceImpl createAppInterface() {
    // Forwards every message from Cordova to handleMessage, so overriding that method changes
    // message handling.
    return new CordovaApplicationInterfaceImpl(AppInitializer.getApplication()) {
      @Override
      public Object onMessage(String id, Object data) {
        return handleMessage(id, data);
      }
    };
  }

  public Object handleMessage(String id, Object data) {

    // Only onReceivedError is handled. Its data must be a JSONObject with errorCode, description
    // and url, and a missing field is logged without a toast. The result is always null.
    if ("onReceivedError".equals(id)) {
      JSONObject d = (JSONObject) data;
      try {
        showLoadError(d.getInt("errorCode"),
            d.getString("description"), d.getString("url"));
      } catch (JSONException e) {
        LogUI.e(e.getMessage());
      }
    }
    return null;
  }

  public void showLoadError(int errorCode, String description, String failingUrl) {
    // Shows the description followed by the code; description Timeout with errorCode 7 gives
    // "Timeout errorCode:7".
    Toast.makeText(AppInitializer.getContext(), description + " errorCode:" +
        errorCode, Toast.LENGTH_LONG).show();
  }
}
