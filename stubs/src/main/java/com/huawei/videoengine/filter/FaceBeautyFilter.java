/*
 * Plain stand-in for the video engine's beauty filter (a renderer, not served): the pass-through
 * filter.
 */
package com.huawei.videoengine.filter;

public class FaceBeautyFilter extends GLFilter {
}
