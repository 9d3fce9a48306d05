/*
 * Stand-in for the modified Cordova's application-wide CordovaInterface (not served): Cordova's
 * interface on the Application rather than on an Activity.
 */
package org.apache.cordova;

import android.app.Application;

public class CordovaApplicationInterfaceImpl implements CordovaInterface {
    protected final Application application;

    public CordovaApplicationInterfaceImpl(Application application) {
        this.application = application;
    }

    /** Cordova's messages from the web view (e.g. "onReceivedError"). */
    public Object onMessage(String id, Object data) {
        return null;
    }

    public void onCordovaInit(PluginManager pluginManager) {
    }
}
