/*
 * Stand-in for the gesture-lock library's listener (the library is not served).
 */
package com.wangnan.library.listener;

public interface OnGestureLockListener {

    void onStarted();

    void onProgress(String progress);

    void onComplete(String result);
}
