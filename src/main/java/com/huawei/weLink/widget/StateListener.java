package com.huawei.weLink.widget;

/**
 * 状态监听器
 */
public interface StateListener {

    /**
     * 关联视图是否可见
     */
    void onVisibilityChanged(boolean visible);

    /**
     * 初始化沉浸式状态栏
     */
    void initImmersionBar();
}
