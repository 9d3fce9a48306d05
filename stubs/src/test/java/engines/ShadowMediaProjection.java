/*
 * Stand-in for the device's screen capture (the system's media projection service, which
 * Robolectric doesn't play). grant() is what the system's capture page hands back: a projection
 * token, from which MediaProjectionManager builds a real MediaProjection. A projection registers
 * its callback before it makes a virtual display (SDK 34+ asks for one; a device doesn't ask an
 * app that targets SDK 28) and keeps the display until the token is stopped. show() is the
 * device's compositor: it draws a frame of a window, scaled, on the display's surface (a hardware
 * canvas, the only one that gives the surface its pixels).
 */
package engines;

import android.content.Intent;
import android.graphics.Canvas;
import android.hardware.display.VirtualDisplay;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Handler;
import android.view.Surface;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Proxy;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(MediaProjection.class)
public class ShadowMediaProjection {
    private static volatile VirtualDisplay display;

    @RealObject
    private MediaProjection projection;

    private final MediaProjection.Callback callback = new MediaProjection.Callback() {
    };

    @Resetter
    public static void reset() {
        display = null;
    }

    /** Puts a projection token in the capture page's result, as the system does when the user accepts. */
    public static Intent grant(Intent result) {
        Binder binder = new Binder();
        IMediaProjection token = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return binder;
                        case "stop":
                            display = null;
                            return null;
                        case "isValid":
                        case "canProjectVideo":
                            return true;
                        case "applyVirtualDisplayFlags":
                            return args[0];
                        case "getTaskId":
                            return -1;
                        default:
                            return null;
                    }
                });
        binder.attachInterface(token, IMediaProjection.Stub.DESCRIPTOR);
        result.putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, binder);
        return result;
    }

    @Implementation
    protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
            Surface surface, VirtualDisplay.Callback displayCallback, Handler handler) {
        projection.registerCallback(callback, handler);
        display = reflector(ProjectionReflector.class, projection)
                .createVirtualDisplay(name, width, height, dpi, flags, surface, displayCallback, handler);
        return display;
    }

    /** Draws a frame of the window on the projected display's surface, if a projection shows one. */
    public static void show(View window) {
        VirtualDisplay shown = display;
        if (shown == null || shown.getSurface() == null || !shown.getSurface().isValid()
                || window.getWidth() == 0 || window.getHeight() == 0) {
            return;
        }
        Canvas canvas = shown.getSurface().lockHardwareCanvas();
        canvas.scale(canvas.getWidth() / (float) window.getWidth(), canvas.getHeight() / (float) window.getHeight());
        window.draw(canvas);
        shown.getSurface().unlockCanvasAndPost(canvas);
    }

    @ForType(MediaProjection.class)
    interface ProjectionReflector {
        @Direct
        VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                Surface surface, VirtualDisplay.Callback callback, Handler handler);
    }
}
