/*
 * Stand-in for the device's GL 1.x binding, whose original needs the native GL library that
 * Robolectric doesn't have. EGL10's EGL_NO_CONTEXT holds one; nothing draws with it.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
}
