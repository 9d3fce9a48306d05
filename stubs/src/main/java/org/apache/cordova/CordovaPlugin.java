/*
 * Stand-in for Apache Cordova's CordovaPlugin (the modified Cordova 6.2.3 this code uses is not
 * served): the base of a native plugin that the page calls by action name.
 */
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {

    /** Set by the host before the first execute. */
    public CordovaInterface cordova;

    /** Returns whether the action was handled; results go to callbackContext. */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
            throws JSONException {
        return false;
    }

    /** Called by the host with the user's answer to requestPermissions. */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults)
            throws JSONException {
    }

    /** Called by the host when the page is reloaded or left. */
    public void onReset() {
    }

    /** Called by the host when its activity is destroyed. */
    public void onDestroy() {
    }
}
