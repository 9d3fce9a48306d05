/*
 * Stand-in for the media engine's Java audio device (com.huawei.AudioDeviceAndroid), which the
 * native audio engine drives. It keeps the application context the engine would open devices on.
 */
package com.huawei;

import android.content.Context;

public class AudioDeviceAndroid {

    private static Context context;

    public AudioDeviceAndroid() {
    }

    public static void SetContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }
}
