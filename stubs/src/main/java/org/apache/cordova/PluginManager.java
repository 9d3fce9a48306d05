/*
 * Stand-in for Cordova's plugin manager (the modified Cordova 6.2.3 this code uses is not served):
 * the plugins of config.xml, made the first time they are asked for.
 */
package org.apache.cordova;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginManager {
    private final CordovaWebView webView;
    private final CordovaInterface cordova;
    private final Map<String, PluginEntry> entries = new HashMap<>();

    public PluginManager(CordovaWebView webView, CordovaInterface cordova, List<PluginEntry> pluginEntries) {
        this.webView = webView;
        this.cordova = cordova;
        for (PluginEntry entry : pluginEntries) {
            entries.put(entry.service, entry);
        }
    }
}
