package com.huawei.weLink.media.adapter;

import com.huawei.weLink.media.ui.ZoomStateQuery;

/**
 * Implemented by the pager's host to return each page's zoom state query.
 */
public interface MediaPageHost {


    /**
     * @param position page position
     * @return ZoomStateQuery
     */
    ZoomStateQuery getZoomStateQuery(int position);
}
