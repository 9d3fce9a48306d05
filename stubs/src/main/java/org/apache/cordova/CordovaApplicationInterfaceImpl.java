/*
 * Stand-in for the modified Cordova's application-wide CordovaInterface (not served): Cordova's
 * interface on the Application rather than on an Activity. With no Activity to ask from, a
 * permission request is answered at once with the permissions' current grant states.
 */
package org.apache.cordova;

import android.app.Application;
import android.content.pm.PackageManager;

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

    @Override
    public boolean hasPermission(String permission) {
        return application.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = hasPermission(permissions[i]) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        try {
            plugin.onRequestPermissionResult(requestCode, permissions, results);
        } catch (Exception e) {
            LOG.e("CordovaInterface", "permission result: " + e);
        }
    }
}
