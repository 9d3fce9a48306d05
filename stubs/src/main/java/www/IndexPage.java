/*
 * Stand-in for the meeting page, www/igcode/mIndex.html, and its script (not here; no script engine
 * runs under Robolectric). It does what the page's script does toward the native side: once the page
 * has loaded it tells the bridge object "webView" that it is ready ("jsLoaded"); it answers each
 * window.openClmApi(cmd, json) with clmApiCallback(cmd, {"code":0,"msg":...}), standing in for the
 * sign-in and meeting server; it keeps every other script it gets; it calls any
 * @JavascriptInterface method by name when asked (the host example's page steps); and it runs a
 * Cordova plugin's action through cordova.exec, printing each result its callback gets.
 */
package www;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IndexPage {
    public static final String URL = "file:///android_asset/www/igcode/mIndex.html";
    private static final Pattern OPEN_CLM_API = Pattern.compile(
            "javascript:window\\.openClmApi\\(\"([^\"]*)\"\\s*,\\s*(.*?)\\s*\\);?\\s*$", Pattern.DOTALL);
    private static IndexPage instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The scripts the page got that it only keeps (e.g. window.notifyJsTupCallback(...)). */
    public final List<String> received = new ArrayList<>();
    private SystemWebView view;
    private boolean loaded;
    private int callbacks;

    public static synchronized IndexPage get() {
        if (instance == null) {
            instance = new IndexPage();
        }
        return instance;
    }

    /** A URL the web view loads: the page itself, or a script run in it. */
    public void load(SystemWebView webView, String url) {
        view = webView;
        if (URL.equals(url)) {
            loaded = true;
            handler.post(() -> call("clmApiCallback", "jsLoaded", "{}"));
            return;
        }
        Matcher m = OPEN_CLM_API.matcher(url);
        if (loaded && m.matches()) {
            String cmd = m.group(1);
            String json = m.group(2).isEmpty() ? "{}" : m.group(2);
            handler.post(() -> call("clmApiCallback", cmd, answer(cmd, json)));
            return;
        }
        received.add(url);
        System.out.println("== page got " + url);
    }

    /** cordova.exec(service, action, args): the callback's id is the service and a count, as in cordova.js. */
    public void exec(String service, String action, JSONArray args) {
        PluginManager plugins = view == null ? null : (PluginManager) view.getJavascriptInterface("_cordovaNative");
        if (plugins == null) {
            throw new IllegalStateException("the page is not loaded");
        }
        String callbackId = service + ++callbacks;
        System.out.println("== page execs " + service + "." + action + args + " (callback " + callbackId + ")");
        plugins.exec(service, action, callbackId, args.toString());
    }

    /** A plugin's result for the callback, taken on the page's thread (results also come from timers). */
    public void pluginResult(String callbackId, PluginResult result) {
        handler.post(() -> System.out.println("== page callback " + callbackId + " " + result.getStatus() + " "
                + result.getMessage() + (result.getKeepCallback() ? " (kept)" : "")));
    }

    /** The server's plain answer: the request is accepted, and the message says what was done. */
    private String answer(String cmd, String json) {
        try {
            JSONObject request = json.trim().startsWith("{") ? new JSONObject(json) : new JSONObject();
            return new JSONObject().put("code", 0).put("msg", cmd + " ok " + request).toString();
        } catch (Exception e) {
            return "{\"code\":-1,\"msg\":\"bad request " + cmd + "\"}";
        }
    }

    /** Calls the bridge object's @JavascriptInterface method of that name, as the page's script would. */
    public Object call(String method, Object... args) {
        Object bridge = view == null ? null : view.getJavascriptInterface("webView");
        if (bridge == null) {
            throw new IllegalStateException("the page is not loaded");
        }
        for (Method candidate : bridge.getClass().getMethods()) {
            if (candidate.getName().equals(method) && candidate.isAnnotationPresent(JavascriptInterface.class)
                    && candidate.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                Class<?>[] types = candidate.getParameterTypes();
                for (int i = 0; i < args.length; i++) {
                    values[i] = convert(args[i], types[i]);
                }
                System.out.println("== page calls webView." + method + new JSONArray(java.util.Arrays.asList(args)));
                try {
                    return candidate.invoke(bridge, values);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(method + ": " + e.getCause(), e.getCause());
                }
            }
        }
        throw new IllegalArgumentException("webView has no @JavascriptInterface " + method + " with " + args.length + " arguments");
    }

    /** A script value as the bridge hands it to Java: numbers, booleans, and the rest as text. */
    private static Object convert(Object value, Class<?> type) {
        if (type == int.class) {
            return ((Number) value).intValue();
        } else if (type == long.class) {
            return ((Number) value).longValue();
        } else if (type == boolean.class) {
            return value;
        } else if (type == double.class || type == float.class) {
            return type == double.class ? ((Number) value).doubleValue() : ((Number) value).floatValue();
        }
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }
}
