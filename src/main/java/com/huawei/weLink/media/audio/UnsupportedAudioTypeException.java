/*
 * Unchecked exception thrown when a recording is asked for in an audio format that has no
 * recorder.
 */
package com.huawei.weLink.media.audio;

/**
 * 不支持的音频文件类型
 *
 */
public class UnsupportedAudioTypeException extends RuntimeException {
    public UnsupportedAudioTypeException() {
        super();
    }

    public UnsupportedAudioTypeException(String detailMessage) {
        super(detailMessage);
    }
}
