/*
 * Stand-in for Cordova's SystemWebView (the modified Cordova 6.2.3 this code uses is not served).
 * There is no script engine here: the pages it loads and the script it is given go to the page
 * stand-in, www.IndexPage, which answers for the meeting page.
 */
package org.apache.cordova.engine;

import android.content.Context;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import www.IndexPage;

public class SystemWebView extends WebView {
    private final Map<String, Object> interfaces = new HashMap<>();

    public SystemWebView(Context context) {
        super(context);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        interfaces.put(name, object);
    }

    /** The object the page's script reaches under that name. */
    public Object getJavascriptInterface(String name) {
        return interfaces.get(name);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        IndexPage.get().load(this, url);
    }
}
