/*
 * Stand-in for the conference-control SDK's added-media data (the SDK is not served).
 */
package com.huawei.tup.confctrl;

public class ConfctrlAddMedia {
    private int byVideo;
    private String ip;

    public ConfctrlAddMedia(int byVideo, String ip) {
        this.byVideo = byVideo;
        this.ip = ip;
    }
}
