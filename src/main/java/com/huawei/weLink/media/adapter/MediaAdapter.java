/*
 * Backs a list of media albums: each row shows an album's name, its item count in parentheses and
 * a thumbnail, and the name and count are tinted when the album holds a selected item. Both
 * constructors read the album list once from the MediaLibraryLoader into items. getView later asks
 * the same loader for bucket counts and bucket contents, passing allMode each time. Thumbnails go
 * through bindThumbnail, which hands the row to a single fixed binder or, when none was fixed,
 * picks the video or photo binder per item by its duration. Both binders draw through one shared
 * GlideImageLoader.
 */
package com.huawei.weLink.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.cloudlink.R;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.media.MediaCollection;
import com.huawei.weLink.media.MediaLibraryLoader;
import com.huawei.weLink.media.loader.GlideImageLoader;
import com.huawei.weLink.media.loader.ImageLoader;
import com.huawei.weLink.widget.CubicImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * MediaAdapter
 */
public class MediaAdapter extends BaseAdapter {
    private Context context;

    private MediaLibraryLoader repository;

    private String filterType;

    private final boolean includeAll;

    /**
     * Passed to every repository call; true only when the first constructor got the filter "all",
     * and always false from the second constructor.
     */
    private boolean allMode;

    private LayoutInflater inflater;

    private ArrayList<MediaCollection.MediaItem> selectedItems;

    private List<MediaCollection.MediaItem> items;


    private VideoBinder videoBinder;

    private PhotoBinder photoBinder;

    private ItemBinder itemBinder;


    private ImageLoader imageLoader = new GlideImageLoader();


    public MediaAdapter(Context context,
                     MediaLibraryLoader repository,
                     String filterType, boolean includeAll) {
        LogUI.d("PictureMainAdapter prepare");
        this.context = context;
        this.repository = repository;
        this.includeAll = includeAll;
        this.filterType = filterType;
        // Must be set before queryItems, which reads allMode to pick the album set.
        this.allMode = "all".equals(filterType);

        this.items = queryItems(includeAll);

        inflater = LayoutInflater.from(this.context);

        videoBinder = new VideoBinder();
        photoBinder = new PhotoBinder();
    }


    /**
     * @param isVideo whether thumbnails are loaded as video covers
     */
    public MediaAdapter(Context context,
                        MediaLibraryLoader repository,
                        boolean isVideo, boolean includeAll) {
        this.context = context;
        this.repository = repository;
        this.includeAll = includeAll;
        this.allMode = Boolean.FALSE;

        this.items = queryItems(includeAll);

        inflater = LayoutInflater.from(this.context);

        // Fixes one binder for all rows, so bindThumbnail never reaches videoBinder or
        // photoBinder, which this constructor leaves null.
        itemBinder = isVideo ? new VideoBinder() : new PhotoBinder();
    }


    /**
     * Copies the loader's album list for allMode into a new list; a null or empty result gives an
     * empty list, so getCount returns 0 rather than failing.
     */
    private ArrayList<MediaCollection.MediaItem> queryItems(boolean hideCamera) {
        ArrayList<MediaCollection.MediaItem> result = new ArrayList<>();
        if (repository.getAlbums(allMode) != null && repository.getAlbums(allMode).size() > 0) {
            result.addAll(repository.getAlbums(allMode));
        }

        return result;
    }



    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches the child views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.image_directory_list_item, parent, false);
            holder = new ViewHolder();
            holder.thumbnail = view.findViewById(R.id.directory_recent_image);
            holder.takePhotoIcon = view.findViewById(R.id.take_photo);
            holder.nameView = view.findViewById(R.id.directory_name);
            holder.capacityView = view.findViewById(R.id.directory_capacity);
            holder.videoTipIcon = view.findViewById(R.id.video_tip);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        MediaCollection.MediaItem item = (MediaCollection.MediaItem) getItem(i);

        holder.takePhotoIcon.setVisibility(View.GONE);
        holder.nameView.setText(item.getDisplayName());

        long bucketId = item.getBucketId();
        // For example, a bucket holding 12 items shows "(12)"; the count is asked of the loader on
        // every bind rather than cached.
        String capacity = "(" + repository.getBucketItemCount(bucketId, allMode) + ")";
        holder.capacityView.setText(capacity);

        int color = getItemColor(item);
        holder.nameView.setTextColor(color);
        holder.capacityView.setTextColor(color);

        // Passes false so binding during getView never calls notifyDataSetChanged, which would
        // redraw rows and bind them again.
        bindThumbnail(holder, item, false);

        return view;
    }


    /**
     * MediaItem的颜色
     *
     * @param item item
     * @return 颜色值
     */
    private int getItemColor(MediaCollection.MediaItem item) {
        // The primary color marks an album containing a selected item; other albums use the normal
        // text color.
        int colorId = isSelected(item) ? R.color.primary : R.color.textPrimary;

        int color = this.context.getResources().getColor(colorId);
        return color;
    }

    /**
     * Returns false while there is no selection. With any selection, an item whose id is 0 counts
     * as selected outright. Otherwise the album's bucket is fetched and matched item by item
     * against the selection with contains, stopping at the first hit. Exceptions during the scan
     * are logged and yield false.
     */
    private boolean isSelected(MediaCollection.MediaItem item) {
        boolean result = false;
        if (selectedItems != null && !selectedItems.isEmpty()) {
            if (item.getId() == 0L) {
                result = true;
            } else {
                List<MediaCollection.MediaItem> items = repository.getBucketItems(item.getBucketId(), allMode);
                if (items == null)
                    return false;
                try {
                    for (MediaCollection.MediaItem item1 : items) {
                        if (selectedItems.contains(item1)) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    LogUI.e("e = " + e.toString());
                }
            }
        }
        return result;
    }


    public void bindThumbnail(MediaAdapter.ViewHolder holder, MediaCollection.MediaItem item, boolean notify) {
        holder.thumbnail.setVisibility(View.VISIBLE);
        // Clears the image a recycled row still shows before the binder loads the new one.
        holder.thumbnail.setImageResource(0);
        if (itemBinder != null) {
            itemBinder.bind(holder, item, notify);
        } else if (item.getDuration() > 0) {
            videoBinder.bind(holder, item, notify);
        } else {
            photoBinder.bind(holder, item, notify);
        }
    }




    private interface ItemBinder {
        void bind(MediaAdapter.ViewHolder holder, MediaCollection.MediaItem item,
                  boolean notify);
    }


    private class PhotoBinder implements ItemBinder {

        @Override
        public void bind(ViewHolder holder, MediaCollection.MediaItem item, boolean notify) {
            // True when the item has no thumbnail path, in which case the full media path is
            // loaded instead.
            boolean hasThumbPathConfig = TextUtils.isEmpty(item.getThumbnailPath());
            if (hasThumbPathConfig) {
                MediaAdapter.this.imageLoader.loadPath(MediaAdapter.this.context, item.getPath(), holder.thumbnail);
            } else {
                File file = new File(item.getThumbnailPath());
                // A thumbnail path that names a missing file or a directory falls back to the full
                // media path.
                boolean exist = file.exists() && file.isFile();
                if (exist) {
                    MediaAdapter.this.imageLoader.loadFile(MediaAdapter.this.context, file, holder.thumbnail);
                } else {
                    MediaAdapter.this.imageLoader.loadPath(MediaAdapter.this.context, item.getPath(), holder.thumbnail);
                }
            }
            // Resets the video tip and the default background that a recycled video row may have
            // left.
            holder.videoTipIcon.setVisibility(View.GONE);
            holder.thumbnail.setBackgroundResource(0);
            if (notify) {
                MediaAdapter.this.notifyDataSetChanged();
            }
        }
    }


    private class VideoBinder implements ItemBinder {

        @Override
        public void bind(MediaAdapter.ViewHolder holder, MediaCollection.MediaItem item,
                         boolean notify) {
            LogUI.i("loadVideoCover");
            String path = item.getPath();
            // The default video image is set as the background and is also passed to loadLocalPath
            // along with the media path.
            int resId = R.mipmap.circle_video_default;
            holder.videoTipIcon.setVisibility(View.VISIBLE);
            holder.thumbnail.setBackgroundResource(resId);
            imageLoader.loadLocalPath(context, path, holder.thumbnail, resId);

            if (notify) {
                MediaAdapter.this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Caches one row's child views in the row's tag, so findViewById runs once per inflated row.
     */
    private static class ViewHolder {
        public CubicImageView thumbnail;
        public ImageView takePhotoIcon;
        public TextView nameView;
        public TextView capacityView;
        public ImageView videoTipIcon;
    }
}
