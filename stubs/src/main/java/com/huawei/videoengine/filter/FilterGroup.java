/*
 * Plain stand-in for the video engine's filter chain (a renderer, not served): draws nothing and
 * hands each frame's texture (0) to the output target.
 */
package com.huawei.videoengine.filter;

public class FilterGroup {
    private GLFilter.FilterCallback output = null;

    public FilterGroup(GLFilter.ColorFormat format, int width, int height) {
    }

    public void addFilter(GLFilter filter) {
    }

    public void setOutputTarget(GLFilter.FilterCallback output) {
        this.output = output;
    }

    public void processFrame(byte[] data, int frameWidth, int frameHeight) {
        if (output != null) {
            output.onTextureReady(0);
        }
    }

    public void release() {
    }
}
