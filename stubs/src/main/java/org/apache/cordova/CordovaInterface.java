/*
 * Stand-in for Cordova's CordovaInterface (the modified Cordova 6.2.3 this code uses is not served).
 */
package org.apache.cordova;

public interface CordovaInterface {
}
