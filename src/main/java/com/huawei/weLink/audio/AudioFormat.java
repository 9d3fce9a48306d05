/*
 * Enumerates two audio formats, each pairing a numeric id with a file extension string.
 */
package com.huawei.weLink.audio;

public enum AudioFormat {
    WAV(1, "wav"), MP3(2, "mp3");
    
    private int    id;
    private String extension;
    
    private AudioFormat(int id, String extension) {
        this.id = id;
        this.extension = extension;
    }
}
