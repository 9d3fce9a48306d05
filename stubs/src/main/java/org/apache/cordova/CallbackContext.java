/*
 * Stand-in for Apache Cordova's CallbackContext (the modified Cordova 6.2.3 this code uses is not
 * served): the page's callback for one plugin call. As in Cordova, a result without keepCallback
 * finishes it, and later results are dropped; the others go to the page through the web view.
 */
package org.apache.cordova;

import android.util.Log;

public class CallbackContext {

    private final String callbackId;
    private final CordovaWebView webView;
    private boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public boolean isFinished() {
        return finished;
    }

    public void sendPluginResult(PluginResult pluginResult) {
        synchronized (this) {
            if (finished) {
                Log.w("CordovaPlugin", "Attempted to send a second callback for ID: " + callbackId
                        + "\nResult was: " + pluginResult.getMessage());
                return;
            }
            finished = !pluginResult.getKeepCallback();
        }
        webView.sendPluginResult(pluginResult, callbackId);
    }
}
