/*
 * Stand-in for Cordova's plugin entry (the modified Cordova 6.2.3 this code uses is not served):
 * a <feature> of res/xml/config.xml.
 */
package org.apache.cordova;

public class PluginEntry {
    public final String service;
    public final String pluginClass;
    public final boolean onload;

    public PluginEntry(String service, String pluginClass, boolean onload) {
        this.service = service;
        this.pluginClass = pluginClass;
        this.onload = onload;
    }
}
