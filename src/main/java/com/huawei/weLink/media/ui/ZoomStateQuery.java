package com.huawei.weLink.media.ui;

/**
 * 查询缩放状态
 */
public interface ZoomStateQuery {
    /**
     * 判断是否匹配大小
     *
     * @return boolean
     */
    boolean isFitScale();

    /**
     * 判断是否在左边缘
     *
     * @return boolean
     */
    boolean isAtLeftEdge();

    /**
     * 判断是否在右边缘
     *
     * @return boolean
     */
    boolean isAtRightEdge();
}
