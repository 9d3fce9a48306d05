/*
 * Holds a mutable static default limit of nine, shared by every caller.
 */
package com.huawei.weLink.media;

public class MediaConfig {
    public static int defaultLimit = 9;
}
