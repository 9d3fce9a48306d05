/*
 * Stand-in for Apache Cordova's CordovaInterface (the modified Cordova 6.2.3 this code uses is not
 * served): what a plugin asks of its host, here the runtime permissions.
 */
package org.apache.cordova;

public interface CordovaInterface {

    boolean hasPermission(String permission);

    /** Asks for the permissions; the answer comes back in plugin.onRequestPermissionResult. */
    void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions);
}
