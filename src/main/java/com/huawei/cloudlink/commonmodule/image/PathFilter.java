package com.huawei.cloudlink.commonmodule.image;

/**
 * 定义图片处理路径过滤器.<br>
 *
 */
public interface PathFilter {

    /**
     * 过滤器接受路径文件.
     *
     * @param path 文件路径
     * @return 是否接受
     */
    boolean accept(String path);
}
