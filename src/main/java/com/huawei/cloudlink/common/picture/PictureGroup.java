/*
 * Holds a folder name and the paths of the pictures in it; getPictures returns the live list, so
 * callers add paths to it directly, as groupByFolder does.
 */
package com.huawei.cloudlink.common.picture;

import java.util.ArrayList;

public class PictureGroup {
    private String folderName;
    private ArrayList<String> pictures = new ArrayList<>();

    public PictureGroup() {
    }

    public String getFolderName() {
        return this.folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public ArrayList<String> getPictures() {
        return this.pictures;
    }
}
