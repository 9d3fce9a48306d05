package com.huawei.weLink.media.audio;

/**
 * 录音
 *
 */
public interface AudioRecorder {

    /**
     * start2 begins capture, stop ends it, getAmplitude returns the current level.
     */
    void start2();

    void stop();

    double getAmplitude();


}
