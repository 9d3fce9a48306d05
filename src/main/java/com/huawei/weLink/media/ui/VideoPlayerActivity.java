package com.huawei.weLink.media.ui;

import android.media.MediaMetadataRetriever;

import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.media.MediaCollection.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one video (extra videoPath) on the viewer's video page; send returns it as the choice.
 */
public class VideoPlayerActivity extends PictureScanActivity {

    @Override
    protected List<MediaItem> loadItems() {
        String path = getIntent().getStringExtra("videoPath");
        MediaItem video = new MediaItem(-1L, "", -1L, "", 0L, 0);
        video.setPath(path);
        video.setVideo(true);
        // A positive duration makes it a video page; an unreadable length still counts as one.
        video.setDuration(Math.max(1L, readDuration(path)));
        List<MediaItem> list = new ArrayList<>();
        list.add(video);
        return list;
    }

    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0L : Long.parseLong(duration);
        } catch (RuntimeException e) {
            LogUI.e("video length not read: " + e.toString());
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                LogUI.e("retriever release: " + e.toString());
            }
        }
    }
}
