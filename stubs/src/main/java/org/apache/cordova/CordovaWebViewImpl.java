/*
 * Stand-in for Cordova's web view (the modified Cordova 6.2.3 this code uses is not served; it keeps
 * one web view for the whole app). Plugin results go to the page stand-in, www.IndexPage.
 */
package org.apache.cordova;

import android.content.Context;
import android.view.View;

import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

import java.util.List;

import www.IndexPage;

public class CordovaWebViewImpl implements CordovaWebView {
    private static CordovaWebViewImpl instance;
    private final CordovaWebViewEngine engine;
    private PluginManager pluginManager;

    private CordovaWebViewImpl(CordovaWebViewEngine engine) {
        this.engine = engine;
    }

    public static synchronized CordovaWebViewImpl getInstance(CordovaWebViewEngine engine) {
        if (instance == null) {
            instance = new CordovaWebViewImpl(engine);
        }
        return instance;
    }

    public static CordovaWebViewEngine createEngine(Context context, CordovaPreferences preferences) {
        // This stub ignores the preferences and always builds a SystemWebViewEngine, unlike
        // Cordova, which picks the engine class named by the "webview" preference.
        return new SystemWebViewEngine(context);
    }

    @Override
    public View getView() {
        return engine.getView();
    }

    @Override
    public boolean isInitialized() {
        return pluginManager != null;
    }

    @Override
    public void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences) {
        pluginManager = new PluginManager(this, cordova, pluginEntries);
        ((SystemWebView) engine.getView()).addJavascriptInterface(pluginManager, "_cordovaNative");
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public void loadUrlIntoView(String url, boolean recreatePlugins) {
        // recreatePlugins is ignored here, while Cordova resets its plugins when it is true.
        engine.loadUrl(url, false);
    }

    @Override
    public void sendPluginResult(PluginResult cr, String callbackId) {
        IndexPage.get().pluginResult(callbackId, cr);
    }
}
