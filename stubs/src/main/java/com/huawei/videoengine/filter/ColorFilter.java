/*
 * Plain stand-in for the video engine's colour filter (a renderer, not served): the pass-through
 * filter.
 */
package com.huawei.videoengine.filter;

public class ColorFilter extends GLFilter {
}
