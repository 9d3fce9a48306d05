package com.huawei.weLink.view.barlibrary;

/**
 * 软件盘弹起后所占高度的回调的接口
 */
public interface OnKeyboardListener {

    /**
     * @param isPopup          软件盘是否弹起
     * @param keyboardHeightPx 软件盘的高度
     */
    void onKeyboardChange(boolean isPopup, int keyboardHeightPx);
}
