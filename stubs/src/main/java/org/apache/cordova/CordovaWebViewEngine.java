/*
 * Stand-in for Cordova's web view engine (the modified Cordova 6.2.3 this code uses is not served).
 */
package org.apache.cordova;

import android.view.View;

public interface CordovaWebViewEngine {

    View getView();

    void loadUrl(String url, boolean clearNavigationStack);
}
