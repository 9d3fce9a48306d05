/*
 * Stand-in for the device's EGL 1.0 entry (javax.microedition.khronos.egl.EGLContext), which
 * Robolectric loads outside its sandbox, where the original's EGLImpl finds no native GL library.
 * Found before android-all on the test class path, it hands out a plain EGL10 of a device without
 * a GL display: eglGetDisplay answers EGL_NO_DISPLAY and every other call fails, so a GL thread
 * (ConfGLView's) ends its EGL set-up as its code does on such a device. Nothing is drawn.
 */
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

import java.lang.reflect.Proxy;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                Class<?> type = method.getReturnType();
                return type == EGLDisplay.class ? EGL10.EGL_NO_DISPLAY
                        : type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
