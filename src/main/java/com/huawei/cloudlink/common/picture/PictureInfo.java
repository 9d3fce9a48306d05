/*
 * Serializable record of one picture's file path, byte size, pixel dimensions and descriptive
 * fields. Only path, size, width and height have getters, and no setters are declared here;
 * orientation and rotation start at 0.
 */
package com.huawei.cloudlink.common.picture;

import java.io.Serializable;

public class PictureInfo implements Serializable {
    private int orientation = 0;
    private int rotation = 0;
    private long size;
    private int width;
    private int height;
    private String path;
    private String description;
    private String displayName;
    private float latitude;
    private float longitude;

    public PictureInfo() {}

    public String getPath() {
        return this.path;
    }

    public long getSize() {
        return this.size;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * Lists display name, size, location, path, description and dimensions, leaving out
     * orientation and rotation.
     */
    public String toString() {
        return "[displayname=" + this.displayName + "] [size=" + this.size + "] [latitude=" + this.latitude + "] [longitude=" + this.longitude + "] [path=" + this.path + "] [description=" + this.description + "] [width=" + this.width + "] [height=" + this.height + "].";
    }
}
