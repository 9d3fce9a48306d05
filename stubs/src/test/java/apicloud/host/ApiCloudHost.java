/*
 * The host example (the start): plays the APICloud engine, which is not served, under Robolectric.
 * It reads each module's module.json, shows a host window, runs the ApplicationDelegates, then runs
 * the steps of the JSON script named by -Dscript=:
 *   {"module": "zyPatternLock", "method": "addPatternLock", "params": {...}}  calls jsmethod_<method>
 *   {"page": "clmApiCallback", "args": [...]}  has the page stand-in call that webView method;
 *                              "{files}" in an arg is the app's files folder, "{server}" the echo server
 *   {"server": "echo"}         starts the loopback HTTPS echo server (EchoServer)
 *   {"sdk": "clmSSOLogin", "args": [...]}  calls that open API method (the text args, then a handler
 *                              that prints the result), as an app would
 *   {"plugin": "AudioRecordPlugin", "action": "has_permission", "args": [...]}  has the page run a
 *                              Cordova plugin's action (cordova.exec); "{files}" as in page steps
 *   {"touch": [[x, y], ...]}   a finger down, along and up on the window on top (a dialog, or the current activity)
 *   {"tap": "right_btn", "index": 0}  a finger down and up on the middle of the index-th shown view
 *                              with that id (in the activity's window or a popup over it)
 *   "hold": ms                 in a touch or tap step: the finger stays down that long before it moves or lifts
 *   {"picture": "DCIM/Trip/a.png", "color": "#3366CC"}  saves a one-colour picture under external
 *                              storage and puts it in MediaStore, in its folder; with "qr": text the
 *                              picture holds a QR code of that text (made with zxing)
 *   {"idle": ms}               lets that much time pass, running the main looper meanwhile
 *   {"screen": "x.png"}        saves the current activity's window (with its dialogs and popups)
 *                              under target/screens/
 *   {"events": [100029, ...]}  prints each of these listener-registry events as the code sends it
 *   {"engine": "engines.ShadowConference.memberTakesToken", "args": [...]}  has an engine stand-in play
 *                              what the other side does (a static method of the stand-in, numbers as long)
 * After each step it plays the system: it brings up each Activity the code started and hands a
 * result back to the one that asked for it (a system page that asks the user, e.g. the screen
 * capture grant, is accepted; that grant carries a projection), and prints each toast shown.
 * Intents reach the started activity and the one that asked as copies, as they cross processes on
 * a device. While time passes the window draws frames (a running screen capture gets them too),
 * and the device creates the surfaces of the SurfaceViews shown. Its microphone hears a steady
 * tone, and the device's user has let the app record and write to storage.
 * Its name matches no surefire pattern on purpose:
 * mvn -q test -Dtest=ApiCloudHost -Dscript=examples/<name>.json
 */
package apicloud.host;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.weLink.media.MediaStoreFake;
import com.huawei.weLink.AppContext;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import engines.DeviceNetwork;
import engines.ShadowMediaProjection;
import engines.ShadowProcessEnd;
import www.IndexPage;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApiCloudHost {

    /** The engine's window: a full-screen UZWebView. */
    public static class HostActivity extends Activity {
        public UZWebView window;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            window = new UZWebView(this);
            setContentView(window);
        }
    }

    /** An activity on the host's stack, and the one that asked for its result, if any. */
    private static class Started {
        final ActivityController<? extends Activity> controller;
        final Activity requester;
        final Intent intent;

        Started(ActivityController<? extends Activity> controller, Activity requester, Intent intent) {
            this.controller = controller;
            this.requester = requester;
            this.intent = intent;
        }
    }

    /** The microphone: a 440 Hz tone at a third of full scale, delivered at the recording's own pace, as samples or bytes. */
    public static void hearTone() {
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            private long played;

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                int rate = record.getSampleRate();
                for (int i = 0; i < size; i++, played++) {
                    buffer[offset + i] = (short) (Math.sin(2 * Math.PI * 440 * played / rate) * 32767 / 3);
                }
                try {
                    Thread.sleep(size * 1000L / rate);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }

            /** The same tone as 16-bit little-endian PCM bytes. */
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                short[] samples = new short[size / 2];
                int read = readInShortArray(samples, 0, samples.length, blocking);
                for (int i = 0; i < read; i++) {
                    buffer[offset + 2 * i] = (byte) samples[i];
                    buffer[offset + 2 * i + 1] = (byte) (samples[i] >> 8);
                }
                return read * 2;
            }
        });
    }

    private final Map<String, JSONObject> modules = new HashMap<>();
    private final Map<String, Object> instances = new HashMap<>();
    private final List<Started> stack = new ArrayList<>();
    private final Set<SurfaceView> surfaces = new HashSet<>();
    private HostActivity host;
    private EchoServer server;
    private boolean gallery;
    private int toasts;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script");
        if (script == null) {
            throw new IllegalArgumentException("name a script: -Dscript=examples/<name>.json");
        }
        Application app = RuntimeEnvironment.getApplication();
        hearTone();
        DeviceNetwork.wifi(app, "192.0.2.10");
        // the device's user lets the app draw over other apps (float windows)
        ShadowSettings.setCanDrawOverlays(true);
        // and lets it record audio and write to storage
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loadModules();
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        host = controller.get();
        stack.add(new Started(controller, null, null));
        for (JSONObject module : modules.values()) {
            String delegate = module.optString("ApplicationDelegate");
            if (!delegate.isEmpty()) {
                ApplicationDelegate d = (ApplicationDelegate) Class.forName(delegate).getDeclaredConstructor().newInstance();
                d.onApplicationCreate(app, new AppInfo());
                System.out.println("== " + module.optString("name") + ": " + delegate + ".onApplicationCreate");
            }
        }
        String text = new String(Files.readAllBytes(Paths.get(script)), StandardCharsets.UTF_8);
        JSONArray steps = text.trim().startsWith("[") ? new JSONArray(text) : new JSONObject(text).getJSONArray("steps");
        for (int i = 0; i < steps.length(); i++) {
            JSONObject step = steps.getJSONObject(i);
            runStep(step);
            idle(0);
            playSystem();
        }
        if (server != null) {
            server.stop();
        }
        System.out.println("== script done");
    }

    /** Reads module/<name>/module.json from the main code's resources. */
    private void loadModules() throws Exception {
        URL dir = getClass().getClassLoader().getResource("module");
        File[] folders = new File(dir.toURI()).listFiles();
        for (File folder : folders) {
            File json = new File(folder, "module.json");
            if (json.isFile()) {
                JSONObject module = new JSONObject(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8));
                modules.put(module.getString("name"), module);
            }
        }
    }

    private Activity current() {
        return stack.get(stack.size() - 1).controller.get();
    }

    private void runStep(JSONObject step) throws Exception {
        if (step.has("module")) {
            callModule(step.getString("module"), step.getString("method"), step.optJSONObject("params"));
        } else if (step.has("page")) {
            JSONArray args = step.optJSONArray("args");
            Object[] values = new Object[args == null ? 0 : args.length()];
            for (int i = 0; i < values.length; i++) {
                values[i] = args.get(i);
                if (values[i] instanceof String) {
                    values[i] = ((String) values[i]).replace("{files}", host.getFilesDir().getPath())
                            .replace("{server}", server == null ? "{server}" : server.url());
                }
            }
            try {
                Object result = IndexPage.get().call(step.getString("page"), values);
                System.out.println("<- page " + step.getString("page") + " returned " + result);
            } catch (IllegalStateException e) {
                if (!(e.getCause() instanceof ShadowProcessEnd.ProcessEnded)) {
                    throw e;
                }
                System.out.println("== the app's process was killed (a device starts it again)");
            }
        } else if (step.has("plugin")) {
            String args = step.has("args") ? step.getJSONArray("args").toString() : "[]";
            IndexPage.get().exec(step.getString("plugin"), step.getString("action"),
                    new JSONArray(args.replace("{files}", host.getFilesDir().getPath())));
        } else if (step.has("server")) {
            server = new EchoServer();
            System.out.println("== echo server at " + server.url());
        } else if (step.has("sdk")) {
            callSdk(step.getString("sdk"), step.optJSONArray("args"));
        } else if (step.has("touch")) {
            touch(step.getJSONArray("touch"), step.optLong("hold"));
        } else if (step.has("tap")) {
            tap(step.getString("tap"), step.optInt("index", 0), step.optLong("hold"));
        } else if (step.has("picture")) {
            picture(step.getString("picture"), step.optString("color", "#808080"), step.optString("qr", null));
        } else if (step.has("idle")) {
            System.out.println("== idle " + step.getLong("idle") + " ms");
            idle(step.getLong("idle"));
        } else if (step.has("screen")) {
            screen(step.getString("screen"));
        } else if (step.has("events")) {
            JSONArray events = step.getJSONArray("events");
            for (int i = 0; i < events.length(); i++) {
                AppContext.getInstance().getListenerRegistry().addListener(events.getInt(i),
                        (event, data) -> System.out.println("== event " + event + " " + data));
            }
        } else if (step.has("engine")) {
            engine(step.getString("engine"), step.optJSONArray("args"));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private Object module(String name) throws Exception {
        Object instance = instances.get(name);
        if (instance == null) {
            JSONObject module = modules.get(name);
            if (module == null) {
                throw new IllegalArgumentException("no module.json names " + name);
            }
            instance = Class.forName(module.getString("class")).getConstructor(UZWebView.class).newInstance(host.window);
            instances.put(name, instance);
        }
        return instance;
    }

    private void callModule(String name, String method, JSONObject params) throws Exception {
        System.out.println("-> " + name + "." + method + " " + (params == null ? "{}" : params));
        Object instance = module(name);
        UZModuleContext context = new UZModuleContext(current(), params, name + "." + method);
        instance.getClass().getMethod("jsmethod_" + method, UZModuleContext.class).invoke(instance, context);
    }

    /** Calls the open API's method (found by name, as it builds only with the meeting module). */
    private void callSdk(String name, JSONArray args) throws Exception {
        System.out.println("-> sdk." + name + " " + (args == null ? "[]" : args));
        int count = args == null ? 0 : args.length();
        Object[] values = new Object[count + 1];
        for (int i = 0; i < count; i++) {
            values[i] = args.getString(i);
        }
        Class<?> handler = Class.forName("com.huawei.cloudlink.openapi.api.CLMCompleteHandler");
        values[count] = Proxy.newProxyInstance(handler.getClassLoader(), new Class<?>[] {handler}, (proxy, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.invoke(this, a);
            }
            Object result = a[0];
            System.out.println("<- sdk." + name + " cmd " + result.getClass().getMethod("getCmd").invoke(result)
                    + " code " + result.getClass().getMethod("getCode").invoke(result)
                    + " msg " + result.getClass().getMethod("getMessage").invoke(result));
            return null;
        });
        Object api = Class.forName("com.huawei.cloudlink.openapi.api.CloudLinkSDK").getMethod("getOpenApi").invoke(null);
        for (Method method : api.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count + 1) {
                method.invoke(api, values);
                return;
            }
        }
        throw new IllegalArgumentException("the open API has no " + name + " with " + count + " text arguments");
    }

    /** Calls a stand-in's static method by its full name, with the script's numbers as long and the rest as text. */
    private void engine(String name, JSONArray args) throws Exception {
        System.out.println("== engine " + name + " " + (args == null ? "[]" : args));
        int dot = name.lastIndexOf('.');
        Object[] values = new Object[args == null ? 0 : args.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = args.get(i) instanceof Number ? (Object) ((Number) args.get(i)).longValue() : args.getString(i);
        }
        for (Method method : Class.forName(name.substring(0, dot)).getMethods()) {
            if (method.getName().equals(name.substring(dot + 1)) && method.getParameterCount() == values.length) {
                method.invoke(null, values);
                return;
            }
        }
        throw new IllegalArgumentException("no static " + name + " with " + values.length + " arguments");
    }

    /** A finger down at the first point, held there for hold ms, moving through the others in small steps, up at the last. */
    private void touch(JSONArray points, long hold) throws Exception {
        System.out.println("== touch " + points + (hold > 0 ? " held " + hold + " ms" : ""));
        View decor = top();
        long down = SystemClock.uptimeMillis();
        float x = (float) points.getJSONArray(0).getDouble(0);
        float y = (float) points.getJSONArray(0).getDouble(1);
        send(decor, down, MotionEvent.ACTION_DOWN, x, y);
        idle(hold);
        for (int i = 1; i < points.length(); i++) {
            float nx = (float) points.getJSONArray(i).getDouble(0);
            float ny = (float) points.getJSONArray(i).getDouble(1);
            for (int s = 1; s <= 10; s++) {
                send(decor, down, MotionEvent.ACTION_MOVE, x + (nx - x) * s / 10, y + (ny - y) * s / 10);
            }
            x = nx;
            y = ny;
        }
        send(decor, down, MotionEvent.ACTION_UP, x, y);
    }

    /** Taps the middle of the index-th shown view with that id (held for hold ms), looking in the top window first. */
    private void tap(String id, int index, long hold) throws Exception {
        int viewId = host.getResources().getIdentifier(id, "id", host.getPackageName());
        List<View> found = new ArrayList<>();
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            find(roots.get(i), viewId, found);
            if (found.size() > index) {
                View view = found.get(index);
                int[] at = new int[2];
                view.getLocationInWindow(at);
                System.out.println("== tap " + id + (index > 0 ? " #" + index : "") + (hold > 0 ? " held " + hold + " ms" : ""));
                long down = SystemClock.uptimeMillis();
                send(roots.get(i), down, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
                idle(hold);
                send(roots.get(i), down, MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
                return;
            }
        }
        throw new IllegalArgumentException("no shown view " + id + " #" + index + " on " + current().getClass().getSimpleName());
    }

    /** The current activity's windows, bottom to top: its own, then its dialogs and popups. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        View decor = current().getWindow().getDecorView();
        roots.add(decor);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            Context context = root.getContext();
            while (context instanceof ContextWrapper && context != current()) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (root != decor && context == current()) {
                roots.add(root);
            }
        }
        return roots;
    }

    private static void find(View view, int id, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Saves a picture under external storage and puts it in MediaStore, in its folder (bucket). */
    private void picture(String path, String color, String qr) throws Exception {
        if (!gallery) {
            MediaStoreFake.install();
            gallery = true;
        }
        Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.parseColor(color));
        if (qr != null) {
            BitMatrix code = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 240, 240);
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    bitmap.setPixel(x + 40, y + 40, code.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        File file = new File(Environment.getExternalStorageDirectory(), path);
        File folder = file.getParentFile();
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The media scanner's bucket: the folder's path, lower case, hashed.
        MediaStoreFake.add(file, folder.getPath().toLowerCase().hashCode(), folder.getName(), 0);
        System.out.println("== picture " + path + " in MediaStore, folder " + folder.getName()
                + (qr == null ? "" : ", a QR code of \"" + qr + "\""));
    }

    private void send(View decor, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        decor.dispatchTouchEvent(event);
        event.recycle();
        settle();
    }

    /**
     * Runs the main looper's due messages, a millisecond passing every few of them: a view that
     * animates by posting itself again (VariationView's scroller) needs time to pass to end.
     */
    private static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 1; i < 20000 && !main.isIdle(); i++) {
            main.runOneTask();
            if (i % 16 == 0) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
        }
    }

    /** Lets ms pass on the clock and in real time (the code also uses real timers), running the main looper. */
    private void idle(long ms) throws InterruptedException {
        long left = ms;
        do {
            long slice = Math.min(left, 50);
            if (slice > 0) {
                Thread.sleep(slice);
                ShadowSystemClock.advanceBy(Duration.ofMillis(slice));
            }
            settle();
            frame();
            left -= slice;
        } while (left > 0);
    }

    /**
     * The display draws a frame of the window on top (views that scroll move on in draw); a screen
     * capture, while one runs, gets the frame too.
     */
    private void frame() {
        View decor = top();
        surfaces(decor);
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            ShadowMediaProjection.show(decor);
            settle();
        }
    }

    /**
     * The device makes the surface of each SurfaceView shown in the window (created, then changed to
     * the view's size) and takes it away when the view leaves the screen.
     */
    private void surfaces(View window) {
        for (SurfaceView view : new ArrayList<>(surfaces)) {
            if (!view.isAttachedToWindow() || !view.isShown()) {
                surfaces.remove(view);
                ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceDestroyed(holder);
                }
            }
        }
        createSurfaces(window);
    }

    private void createSurfaces(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof SurfaceView && view.getWidth() > 0 && surfaces.add((SurfaceView) view)) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
            holder.emitSurfaceChanged(holder.getRequestedFormat(), view.getWidth(), view.getHeight());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The window on top: a dialog the activity shows, or the activity's own. */
    private View top() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    private void screen(String name) throws Exception {
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The activity's window, then its dialogs and popups where the window manager puts them.
        for (View root : windows()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            Rect frame = new Rect();
            Gravity.apply(params.gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    params.x, params.y, frame);
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            canvas.save();
            canvas.translate(frame.left, frame.top);
            root.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screens", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen " + current().getClass().getSimpleName() + " saved to " + file.getPath());
    }

    /** Brings up each Activity the code started, and hands results back when one finishes. */
    private void playSystem() throws Exception {
        boolean changed = true;
        while (changed) {
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("== toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
            }
            changed = false;
            // The system's list of starts is shared; the activity on top is the one that asked.
            ShadowActivity.IntentForResult next = shadowOf(current()).getNextStartedActivityForResult();
            if (next != null) {
                start(next.intent, next.requestCode >= 0 ? current() : null);
                changed = true;
            }
            for (int i = stack.size() - 1; i > 0; i--) {
                Started started = stack.get(i);
                Activity activity = started.controller.get();
                if (activity.isFinishing()) {
                    ShadowActivity shadow = shadowOf(activity);
                    System.out.println("== finished " + activity.getClass().getSimpleName() + " result " + shadow.getResultCode());
                    if (started.requester != null) {
                        shadowOf(started.requester).receiveResult(started.intent, shadow.getResultCode(), delivered(shadow.getResultIntent()));
                    }
                    started.controller.pause().stop().destroy();
                    stack.remove(i);
                    changed = true;
                }
            }
            idle(0);
        }
    }

    private void start(Intent intent, Activity requester) throws Exception {
        if (intent.getComponent() == null) {
            System.out.println("== system got " + intent + " (no activity here handles it)");
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // The system's own page (a grant the user is asked for): the user accepts.
            System.out.println("== system page " + intent.getComponent().getShortClassName() + ": the user accepts");
            Intent result = new Intent(intent);
            if (intent.getComponent().getClassName().endsWith("MediaProjectionPermissionActivity")) {
                // the screen capture's grant carries a projection
                ShadowMediaProjection.grant(result);
            }
            if (requester != null) {
                shadowOf(requester).receiveResult(intent, Activity.RESULT_OK, result);
            }
            return;
        }
        // A singleTask activity already on the stack comes to the top and gets the intent.
        if (host.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (int i = stack.size() - 1; i > 0; i--) {
                if (stack.get(i).controller.get().getClass() == type) {
                    while (stack.size() > i + 1) {
                        stack.remove(stack.size() - 1).controller.pause().stop().destroy();
                    }
                    System.out.println("== bring " + type.getSimpleName() + " to the top");
                    stack.get(i).controller.newIntent(delivered(intent));
                    return;
                }
            }
        }
        System.out.println("== start " + type.getSimpleName() + (requester == null ? "" : " for a result"));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, delivered(intent)).setup();
        stack.add(new Started(controller, requester, intent));
    }

    /** The intent as the other side gets it: its extras crossed a process (a parcel round trip), so a copy. */
    private static Intent delivered(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
