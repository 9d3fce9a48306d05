/*
 * Supplies one row per album for a list: the constructor fetches the albums once through
 * MediaLibraryLoader, and getView fills a recycled row with the album name, a count asked from the
 * loader for that bucket, and a thumbnail. The mediaType string is compared to "all" in the album
 * query, the count query and the count text, and it also picks which DirBinder draws thumbnails.
 * It has no setter, so all of these stay consistent for the adapter's life.
 */
package com.huawei.weLink.media.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.cloudlink.R;
import com.huawei.weLink.media.MediaCollection;
import com.huawei.weLink.media.MediaLibraryLoader;
import com.huawei.weLink.media.loader.DefaultImageLoader;
import com.huawei.weLink.media.loader.ImageLoader;
import com.huawei.weLink.widget.CubicImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹列表适配器
 *
 */
public class DirListAdapter extends BaseAdapter {
    /**
     * Source of the album list and of per-bucket counts; kept because getView queries a count on
     * every bind.
     */
    private MediaLibraryLoader imageAdapter;

    private Context context;

    /**
     * Rows the adapter shows, filled once in the constructor; getCount, getItem and getView all
     * read this list.
     */
    private List<MediaCollection.MediaItem> displayList;

    private LayoutInflater inflater;

    private ImageLoader imageLoader = new DefaultImageLoader();

    private ArrayList<MediaCollection.MediaItem> items;

    private String mediaType = "";

    /**
     * Chosen once in the constructor from mediaType; bindItem hands thumbnail drawing to it.
     */
    private DirBinder binder;

    public DirListAdapter(Context context, MediaLibraryLoader imageAdapter, String mediaType) {
        this.context = context;
        this.imageAdapter = imageAdapter;
        this.mediaType = mediaType;
        // loadItems reads imageAdapter and mediaType, so both must be assigned before this call.
        this.displayList = loadItems();
        inflater = LayoutInflater.from(context);
        // "all" selects the binder that treats entries with a positive duration as videos; any
        // other value, including null, selects the image-only binder.
        binder = "all".equals(mediaType) ? new VideoDirBinder() : new ImageDirBinder();
    }

    private ArrayList<MediaCollection.MediaItem> loadItems() {
        ArrayList<MediaCollection.MediaItem> retList = new ArrayList<MediaCollection.MediaItem>();

        // The flag is true only when mediaType equals "all"; the loader's result is copied into a
        // fresh list.
        retList.addAll(imageAdapter.getAlbums("all".equals(mediaType)));

        return retList;
    }

    /**
     * @return The number of items in the sub dir list
     */
    @Override
    public int getCount() {
        return displayList.size();
    }

    @Override
    public Object getItem(int position) {
        return displayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DirViewHolder holder;
        View v;
        // A null convertView means there is no row to reuse, so one is inflated and its holder
        // stored as the view tag; a reused row already carries its holder in that tag.
        if (convertView == null) {
            v = inflater.inflate(R.layout.list_dir_item, parent, false);
            holder = new DirViewHolder();
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (DirViewHolder) v.getTag();
        }

        // Views are looked up again on every bind, so a reused holder always points at the current
        // row's views.
        holder.thumbnail = (CubicImageView) v.findViewById(R.id.iv_dir_item_image);
        holder.nameText = (TextView) v.findViewById(R.id.tv_dir_item_name);
        holder.countText = (TextView) v.findViewById(R.id.tv_dir_item_count);
        MediaCollection.MediaItem item = (MediaCollection.MediaItem) getItem(position);
        holder.nameText.setText(item.getDisplayName());
        long bucketId = item.getBucketId();
        // The count is fetched per bind rather than cached; e.g. a bucket holding 12 entries in
        // "all" mode is formatted through public_video_count with 12.
        int count = imageAdapter.getBucketItemCount(bucketId, "all".equals(mediaType));
        String countStr;
        if ("all".equals(mediaType)) {
            countStr =
                    String.format(context.getResources().getString(R.string.public_video_count), count);
        } else {
            countStr = String.format(context.getResources().getString(R.string.public_img_count), count);
        }
        holder.countText.setText(countStr);
        // false because this bind runs inside getView; true would make the binder call
        // notifyDataSetChanged during layout.
        bindItem(holder, item, false);
        return v;
    }

    public void setItems(ArrayList<MediaCollection.MediaItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Shows the thumbnail and clears its image before delegating, so a recycled row does not keep
     * the previous album's picture while the loader works.
     */
    public void bindItem(DirViewHolder holder, MediaCollection.MediaItem item, boolean fromAsync) {
        holder.thumbnail.setVisibility(View.VISIBLE);
        holder.thumbnail.setImageResource(0);
        binder.bind(holder, item, fromAsync);
    }

    /**
     * Strategy for drawing an album thumbnail; both implementations call notifyDataSetChanged when
     * fromAsync is true.
     */
    private interface DirBinder {
        void bind(DirViewHolder holder, MediaCollection.MediaItem item, boolean fromAsync);
    }

    private class VideoDirBinder implements DirBinder {

        @Override
        public void bind(DirViewHolder holder, MediaCollection.MediaItem item, boolean fromAsync) {
            // A positive duration marks a video; zero or negative uses the image path branch.
            if (item.getDuration() > 0L) {
                String path = item.getPath();
                // The placeholder is passed to the loader; setBackgroundColor on the next line
                // replaces the background resource just set, leaving black behind the thumbnail.
                int videoHolder = R.mipmap.circle_video_default;
                holder.thumbnail.setBackgroundResource(videoHolder);
                holder.thumbnail.setBackgroundColor(Color.BLACK);
                imageLoader.loadVideo(context, path, holder.thumbnail, videoHolder);
                if (fromAsync) {
                    notifyDataSetChanged();
                }
            } else {
                // Clears any video background left on a recycled row.
                holder.thumbnail.setBackgroundResource(0);
                //显示缩略图
                if (TextUtils.isEmpty(item.getThumbnailPath())) {
                    // With no thumbnail path the original media file is loaded instead.
                    imageLoader.loadImage(context, item.getPath(), holder.thumbnail);
                } else {
                    File thumbnailFile = new File(item.getThumbnailPath());
                    // A thumbnail path that is missing on disk or names a directory falls back to
                    // the original media path.
                    if (thumbnailFile.exists() && thumbnailFile.isFile()) {
                        imageLoader.loadImage(context, thumbnailFile, holder.thumbnail);
                    } else {
                        imageLoader.loadImage(context, item.getPath(), holder.thumbnail);
                    }
                }

                if (fromAsync) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Image-only variant: same thumbnail-then-original fallback, with no video branch and no
     * background changes.
     */
    private class ImageDirBinder implements DirBinder {

        @Override
        public void bind(DirViewHolder holder, MediaCollection.MediaItem item, boolean fromAsync) {
            if (TextUtils.isEmpty(item.getThumbnailPath())) {
                imageLoader.loadImage(context, item.getPath(), holder.thumbnail);
            } else {
                File thumbnailFile = new File(item.getThumbnailPath());
                if (thumbnailFile.exists() && thumbnailFile.isFile()) {
                    imageLoader.loadImage(context, thumbnailFile, holder.thumbnail);
                } else {
                    imageLoader.loadImage(context, item.getPath(), holder.thumbnail);
                }
            }
            if (fromAsync) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Row views kept in the row's tag by getView.
     */
    private static class DirViewHolder {
        public CubicImageView thumbnail;
        public TextView nameText;
        public TextView countText;
    }
}
