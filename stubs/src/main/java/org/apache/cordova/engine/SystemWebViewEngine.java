/*
 * Stand-in for Cordova's system web view engine (the modified Cordova 6.2.3 this code uses is not
 * served): one SystemWebView.
 */
package org.apache.cordova.engine;

import android.content.Context;
import android.view.View;

import org.apache.cordova.CordovaWebViewEngine;

public class SystemWebViewEngine implements CordovaWebViewEngine {
    private final SystemWebView webView;

    public SystemWebViewEngine(Context context) {
        webView = new SystemWebView(context);
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void loadUrl(String url, boolean clearNavigationStack) {
        webView.loadUrl(url);
    }
}
