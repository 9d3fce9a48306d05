/*
 * Stand-in for the Alibaba NLS realtime SDK's stage listener (the SDK is not served): a class whose
 * callbacks do nothing until overridden.
 */
package com.alibaba.idst.nls.realtime;

public class StageListener {
    public void onStartRecognizing(NlsClient recognizer) {
    }

    public void onStopRecognizing(NlsClient recognizer) {
    }

    /** The loudness of what the microphone hears, 0 to 100. */
    public void onVoiceVolume(int volume) {
    }
}
