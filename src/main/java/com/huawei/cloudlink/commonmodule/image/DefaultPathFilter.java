/*
 * A single shared PathFilter that forwards each check to an inner delegate filter. While no
 * delegate is set, it rejects every path.
 */
package com.huawei.cloudlink.commonmodule.image;

/**
 * 默认图片路径过滤器.<br>
 * <p>
 * 委托给内部过滤器, 未设置时不接受任何路径.<br>
 * </p>
 *
 */
public final class DefaultPathFilter implements PathFilter {
    private static final DefaultPathFilter INSTANCE = new DefaultPathFilter();

    private PathFilter delegate;

    public static DefaultPathFilter getInstance() {
        return INSTANCE;
    }

    private DefaultPathFilter() {
    }

    @Override
    public boolean accept(String path) {
        return delegate != null ? delegate.accept(path) : false;
    }
}
