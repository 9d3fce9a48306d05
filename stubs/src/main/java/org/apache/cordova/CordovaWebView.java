/*
 * Stand-in for Cordova's web view interface (the modified Cordova 6.2.3 this code uses is not
 * served).
 */
package org.apache.cordova;

import android.view.View;

import java.util.List;

public interface CordovaWebView {

    View getView();

    boolean isInitialized();

    void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences);

    PluginManager getPluginManager();

    void loadUrlIntoView(String url, boolean recreatePlugins);

    /** Hands a plugin's result to the page's callback. */
    void sendPluginResult(PluginResult cr, String callbackId);
}
