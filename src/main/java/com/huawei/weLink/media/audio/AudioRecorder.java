package com.huawei.weLink.media.audio;

/**
 * 录音
 *
 */
public interface AudioRecorder {

    /**
     * start begins capture, stop ends it, getAmplitude returns the current level.
     */
    void start();

    void stop();

    double getAmplitude();


}
