/*
 * Drives a grid of media cells of three kinds: a camera cell for hidden items, a video cell for
 * items with a positive duration and an image cell otherwise, while tracking a list of selected
 * items. getView inflates or reuses a row, tags it with its item and hands it to a per-kind bind
 * method; image and video cells route taps on their select area through one shared click handler
 * into toggleSelection. toggleSelection applies size, corruption and count checks before adding,
 * tells the host Activity the new count when it implements SelectCountListener, then redraws so
 * each cell's selected icon follows the list. The selection, size-limit and limited-mode setters
 * change the rules later toggles apply.
 */
package com.huawei.weLink.media.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.cloudlink.R;
import com.huawei.cloudlink.commonmodule.util.DateUtils;
import com.huawei.cloudlink.commonmodule.util.FileUtils;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.media.MediaCollection;
import com.huawei.weLink.media.MediaConfig;
import com.huawei.weLink.media.loader.DefaultImageLoader;
import com.huawei.weLink.media.loader.ImageLoader;
import com.huawei.weLink.widget.CubicImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * Illustrate : 图片网格适配器
 */
public class ImageGridAdapter extends BaseAdapter {

    /*
     * 缩略条目类型代码
     */
    private static final int THUMBNAIL_CAMERA = 0;

    /**
     * These codes index layoutIds directly, so each value must equal the position of its layout in
     * that array.
     */
    private static final int THUMBNAIL_IMAGE = 1;

    private static final int THUMBNAIL_VIDEO = 2;

    /*
     * 不同条目类型布局ID
     */
    private static final int[] layoutIds =
            {
                    R.layout.thumbnail_camera, R.layout.thumbnail_image, R.layout.thumbnail_video
            };

    private LayoutInflater inflater;

    private Activity activity;

    /**
     * A single Toast reused for every message; showToast replaces its text before each show.
     */
    private Toast toast;

    /**
     * 选中条目
     */
    private ArrayList<MediaCollection.MediaItem> selectedItems;

    /*
     * 图片加载器
     */
    private ImageLoader imageLoader = new DefaultImageLoader();

    /*
     * 展示的图片集合
     */
    private List<MediaCollection.MediaItem> items;

    /*
     * 预留的名额，从可选数量中扣除
     */
    private int reservedSlots;

    private boolean enabled = false;

    /**
     * When true, image cells hide the select icon and its tap area and attach no click listener,
     * so they cannot be toggled.
     */
    private boolean hideSelectBox = false;

    /**
     * Cap before reservedSlots is subtracted; stays 9 until setLimited(false) replaces it with
     * MediaConfig.defaultLimit.
     */
    private int maxCount = 9;

    /**
     * When true, toggleSelection refuses items larger than 128 MiB.
     */
    private boolean limited = false;

    /**
     * Byte limit checked against the file's length on disk; 0 or a negative value turns the check
     * off.
     */
    private long sizeLimit;

    /**
     * One listener shared by all cells; it finds the item through the objKey tag on the tapped
     * view.
     */
    private ItemClickHandler clickHandler = new ItemClickHandler();

    public ImageGridAdapter(Activity activity, List<MediaCollection.MediaItem> images, int reservedSlots) {
        LogUI.d("ImageAdapter prepare");
        this.activity = activity;
        // Built once with the count message; later messages overwrite its text.
        toast = Toast.makeText(activity, String.format(activity.getString(R.string.greatest_picture_count), MediaConfig.defaultLimit), Toast.LENGTH_SHORT);
        inflater = LayoutInflater.from(activity);
        this.reservedSlots = reservedSlots;
        // A null list becomes an empty one, so getCount and getItemAt need no null checks.
        this.items = (null == images ? new ArrayList<MediaCollection.MediaItem>() : images);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public MediaCollection.MediaItem getItemAt(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        MediaCollection.MediaItem item = getItemAt(position);
        // Hidden items take the camera cell first, even when they also have a duration.
        if (item.isHidden()) {
            return THUMBNAIL_CAMERA;
        } else if (item.getDuration() > 0L) {
            return THUMBNAIL_VIDEO;
        }
        return THUMBNAIL_IMAGE;
    }

    @Override
    public int getViewTypeCount() {
        // Reporting three types means the grid only passes getView a convertView inflated for the
        // same type, so the holder cast there matches the layout.
        return layoutIds.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        GridViewHolder holder;
        if (null == convertView) {
            int viewType = getItemViewType(position);
            // viewType indexes layoutIds, e.g. a video item yields 2 and inflates thumbnail_video.
            v = inflater.inflate(layoutIds[viewType], parent, false);
            holder = createHolder(viewType, v);
            // The holder and the item sit under different tag keys so both fit on the root view.
            v.setTag(R.id.holderKey, holder);
        } else {
            v = convertView;
            holder = (GridViewHolder) v.getTag(R.id.holderKey);
        }
        MediaCollection.MediaItem item = getItemAt(position);
        // The item's rank is overwritten with its current grid position on every bind.
        item.setRank(position);
        // Re-tagged on each bind so a recycled row points at the item it now shows.
        v.setTag(R.id.objKey, item);
        dispatchBind(item, holder);
        return v;
    }

    /**
     * Illustrate : 反选功能
     *
     * @param media 多媒体实体类
     */
    public void toggleSelection(MediaCollection.MediaItem media) {
        // Created lazily; a list handed in through setSelectedItems is used as it is.
        if (this.selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        // Removal runs no checks, so a selected item can always be deselected.
        if (selectedItems.contains(media)) {
            selectedItems.remove(media);
        } else {
            //文件是否超过大小限制
            if (limited && (media.getSize() > 134217728L)) {
                // 134217728 bytes is 128 × 1024 × 1024, matching the 128 placed in the message.
                showToast(String.format(activity.getString(R.string.pdf_acticity_error_size_toast), 128));
                return;
            }
            // Corruption is checked only for items with no positive duration, i.e. non-videos.
            if (media.getDuration() <= 0L && media.isCorrupt()) {
                showToast(activity.getString(R.string.broken_picture));
                return;
            }
            // An item over sizeLimit is refused with no toast; the length is read from the file
            // each time.
            if ((sizeLimit > 0)
                    && (FileUtils.getFile(media.getPath()).length() > sizeLimit)) {
                return;
            }
            // The effective cap is maxCount minus reservedSlots; e.g. 9 with 2 reserved refuses a
            // new item once 7 are selected.
            if (selectedItems.size() >= (maxCount - reservedSlots)) {
                showToast(String.format(activity.getString(R.string.greatest_picture_count), MediaConfig.defaultLimit));
                return;
            }
            selectedItems.add(media);
        }
        // Reached after a removal or a successful add; the early returns above skip both this
        // callback and the redraw.
        if (activity instanceof SelectCountListener) {
            //Illustrate : 通知选中数量变化
            ((SelectCountListener) activity).onSelectionCountChanged(selectedItems.size());
        }
        // The redraw rebinds visible cells, so each selected icon is recomputed from the list.
        notifyDataSetChanged();
    }

    private void showToast(String error) {
        if (null != toast) {
            toast.setText(error);
            toast.show();
        }
    }

    /**
     * Illustrate : 将已经选中的文件置入网格适配器
     *
     * @param resultList 选中文件列表
     */
    public void setSelectedItems(ArrayList<MediaCollection.MediaItem> resultList) {
        // Stores the caller's list itself, so later toggles change it in place; null is allowed
        // and isSelected treats it as nothing selected.
        this.selectedItems = resultList;
    }

    public void setSizeLimit(long maxSize) {
        sizeLimit = maxSize;
    }

    /*
     * 创建不同类型的条目视图
     */
    private GridViewHolder createHolder(int viewType, View v) {
        GridViewHolder holder;
        // Any unknown type falls through to an image holder.
        switch (viewType) {
            case THUMBNAIL_CAMERA:
                holder = new CameraHolder();
                break;
            case THUMBNAIL_VIDEO:
                holder = new GridVideoHolder(v);
                break;
            default:
                holder = new GridImageHolder(v);
                break;
        }
        return holder;
    }

    /*
     * 绑定视图与数据
     */
    private void dispatchBind(MediaCollection.MediaItem item, GridViewHolder holder) {
        // Camera cells carry no data to bind.
        if (holder instanceof CameraHolder) {
            return;
        }

        if (holder instanceof GridImageHolder) {
            bindImageHolder(item, (GridImageHolder) holder);
        } else if (holder instanceof GridVideoHolder) {
            bindVideoHolder(item, (GridVideoHolder) holder);
        } else {
            LogUI.e("Not support!");
        }
    }

    /*
     * 绑定视频条目视图
     */
    private void bindVideoHolder(MediaCollection.MediaItem item, GridVideoHolder holder) {
        String url = item.getPath();
        long duration = item.getDuration();

        int videoHolder = R.mipmap.circle_video_default;
        imageLoader.loadVideo(activity, url, holder.thumbnail, videoHolder);
        // The tag lets the shared click handler find this item when the select area is tapped.
        holder.selectDelegate.setTag(R.id.objKey, item);
        holder.selectDelegate.setOnClickListener(clickHandler);
        holder.selectIcon.setSelected(isSelected(item));
        // Shows the video badge and the duration formatted as mm:ss by DateUtils; otherwise the
        // duration text is hidden.
        if (duration > 0L) {
            holder.videoTip.setVisibility(View.VISIBLE);
            holder.durationText.setText(DateUtils.formatTime(duration, "mm:ss"));
        } else {
            holder.durationText.setVisibility(View.GONE);
        }
    }

    /*
     * 取图片的缩略图
     */
    private void loadThumbnail(MediaCollection.MediaItem item, ImageView iv) {
        // Cells show the small picture placeholder while loading; a thumbnail file is used only if
        // it exists as a regular file, otherwise the original path is loaded.
        int imageHolder = R.mipmap.circle_pic_default_small;
        //显示缩略图
        if (TextUtils.isEmpty(item.getThumbnailPath())) {
            imageLoader.loadImage(activity, item.getPath(), iv, imageHolder);
        } else {
            File thumbnailFile = new File(item.getThumbnailPath());
            if (thumbnailFile.exists() && thumbnailFile.isFile()) {
                imageLoader.loadImage(activity, thumbnailFile, iv, imageHolder);
            } else {
                imageLoader.loadImage(activity, item.getPath(), iv, imageHolder);
            }
        }
    }

    /*
     * 图片是否已在选中列表中
     */
    private boolean isSelected(MediaCollection.MediaItem item) {
        // A null selection counts as nothing selected; contains relies on MediaItem equality.
        return this.selectedItems != null && this.selectedItems.contains(item);
    }

    /*
     * 绑定图片条目视图
     */
    private void bindImageHolder(MediaCollection.MediaItem item, GridImageHolder holder) {
        loadThumbnail(item, holder.thumbnail);
        if (hideSelectBox) {
            holder.selectIcon.setVisibility(View.GONE);
            holder.selectDelegate.setVisibility(View.GONE);
        } else {
            holder.selectIcon.setSelected(isSelected(item));
            holder.selectDelegate.setTag(R.id.objKey, item);
            holder.selectDelegate.setOnClickListener(clickHandler);
        }
    }

    /**
     * Only false changes maxCount; true keeps the current cap and turns on the 128 MiB check, so
     * calling true after false does not bring back 9.
     */
    public void setLimited(boolean limited) {
        this.limited = limited;
        if (!this.limited) {
            maxCount = MediaConfig.defaultLimit;
        }
    }

    /**
     * Common base so getView can store any cell holder under one tag key and dispatchBind can
     * branch on the subclass.
     */
    private abstract class GridViewHolder {
    }

    /*
     * 视频条目视图容器
     */
    private class GridVideoHolder extends GridViewHolder {
        private CubicImageView thumbnail;

        private ImageView videoTip;

        private TextView durationText;

        private ImageView selectIcon;

        private View selectDelegate;

        public GridVideoHolder(View v) {
            thumbnail = (CubicImageView) v.findViewById(R.id.glide_iv);
            videoTip = (ImageView) v.findViewById(R.id.video_tip_iv);
            durationText = (TextView) v.findViewById(R.id.video_time_tv);
            selectIcon = (ImageView) v.findViewById(R.id.select_iv);
            selectDelegate = v.findViewById(R.id.select_delegate);
        }
    }

    /*
     * 图片条目视图容器
     */
    private class GridImageHolder extends GridViewHolder {
        private ImageView thumbnail;

        private ImageView selectIcon;

        private View selectDelegate;

        public GridImageHolder(View v) {
            thumbnail = (ImageView) v.findViewById(R.id.glide_iv);
            selectIcon = (ImageView) v.findViewById(R.id.select_iv);
            selectDelegate = v.findViewById(R.id.select_delegate);
        }

    }

    /*
     * 相机条目视图容器
     */
    private class CameraHolder extends GridViewHolder {
        public CameraHolder() {
        }
    }

    /*
     * 图片条目选中/取消事件监听
     */
    private class ItemClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Set by the bind methods on the select area; a tap on a view without an item tag is
            // ignored.
            Object tag = v.getTag(R.id.objKey);
            if (tag instanceof MediaCollection.MediaItem) {
                toggleSelection((MediaCollection.MediaItem) tag);
            }
        }
    }

    /*
     * 选中状态更新回调接口
     */
    public interface SelectCountListener {
        /**
         * Receives the selection size after each accepted add or removal.
         */
        void onSelectionCountChanged(int count);
    }


}
