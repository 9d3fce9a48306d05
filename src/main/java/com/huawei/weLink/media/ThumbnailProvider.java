/*
 * Defines loading thumbnail paths from a context and looking them up by media id.
 */
package com.huawei.weLink.media;

import android.content.Context;

public interface ThumbnailProvider {
	public void loadThumbnails(Context context);
	public String getThumbnailPath(long id);
}
