/*
 * Lists which system bars to hide or show: the status bar, the navigation bar, both, or neither.
 */
package com.huawei.weLink.view.barlibrary;

/**
 * 隐藏状态栏或者底部导航栏
 */
public enum BarHide {
    FLAG_HIDE_STATUS_BAR,            //隐藏状态栏
    FLAG_HIDE_NAVIGATION_BAR,        //隐藏导航栏
    FLAG_HIDE_BAR,                   //隐藏状态栏和导航栏
    FLAG_SHOW_BAR;                   //显示状态栏和导航栏
}
