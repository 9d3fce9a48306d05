/*
 * Backs a RecyclerView strip of media previews in which one position is highlighted. Each row's
 * select box carries its position as a tag; onClick reads it back, moves the highlight, redraws
 * every row and reports the item to the ItemClickListener. selectItem moves the highlight from the
 * other side, finding an item by equality and telling the hosting PictureScanActivity. Rows with a
 * positive duration show an mm:ss time label, both kinds tint the delete button for pinned items,
 * and thumbnails load through Glide.
 */
package com.huawei.weLink.media.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.huawei.cloudlink.R;
import com.huawei.cloudlink.commonmodule.util.DateUtils;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.media.MediaCollection;
import com.huawei.weLink.media.ui.PictureScanActivity;
import com.huawei.weLink.widget.CubicImageView;

import java.util.List;

/**
 * 底部图片预览条适配器
 */
public class PictureScanAdapter extends RecyclerView.Adapter<PictureScanAdapter.ScanViewHolder>
        implements View.OnClickListener {
    /**
     * Held by reference; positions stored in row tags index into it, so a change must be followed
     * by a notify call before the next click.
     */
    private List<MediaCollection.MediaItem> items;

    private LayoutInflater inflater;

    private Activity activity;

    //记录点击位置，即蓝框所在位置
    private int selectedPosition = 0;

    /**
     * Optional; onClick checks for null before calling it.
     */
    private ItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(@NonNull ScanViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    @Override
    public ScanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PictureScanAdapter(Activity activity, List<MediaCollection.MediaItem> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    @NonNull
    public ScanViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        ScanViewHolder myHolder;
        View v = inflater.inflate(R.layout.scan_list_image, parent, false);
        // Type 1 from getItemViewType marks a video; both kinds inflate the same layout and differ
        // only in the views their holder binds.
        if (viewType == 1) {
            myHolder = new VideoScanHolder(v);
        } else {
            myHolder = new ImageScanHolder(v);
        }
        return myHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // A positive duration gives 1, anything else 0.
        return items.get(position).getDuration() > 0 ? 1 : 0;
    }

    public void bindHolder(@NonNull ScanViewHolder holder, int position) {
        // Each branch sets the position tag that onClick reads back and draws the border only when
        // position equals selectedPosition.
        if (holder instanceof PictureScanAdapter.VideoScanHolder) {
            ((PictureScanAdapter.VideoScanHolder) holder).timeLayout.setVisibility(View.VISIBLE);
            ((PictureScanAdapter.VideoScanHolder) holder).timeText.setText(DateUtils.formatTime(
                    items.get(position).getDuration(), "mm:ss"));
            ((VideoScanHolder) holder).selectBox.setOnClickListener(this);
            ((VideoScanHolder) holder).selectBox.setTag(position);
            // Glide loads the video path directly into the thumbnail.
            Glide.with(activity)
                    .load(items.get(position).getPath())
                    .into(((VideoScanHolder) holder).thumbnail);
            // The border is cleared explicitly for other rows because a recycled holder may still
            // carry it.
            if (selectedPosition == position) {
                ((VideoScanHolder) holder).selectBox
                        .setBackground(activity.getDrawable(R.drawable.scan_list_shape));
            } else {
                ((VideoScanHolder) holder).selectBox.setBackground(null);
            }
            // Pinned items give the delete button the white_50 color, others transparent; both
            // cases are set since rows are recycled.
            if (items.get(position).isPinned()) {
                ((VideoScanHolder) holder).deleteButton
                        .setBackgroundColor(activity.getResources().getColor(R.color.white_50));

            } else {
                ((VideoScanHolder) holder).deleteButton
                        .setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            }
        } else if (holder instanceof PictureScanAdapter.ImageScanHolder) {
            ((ImageScanHolder) holder).selectBox.setOnClickListener(this);
            ((ImageScanHolder) holder).selectBox.setTag(position);
            if (selectedPosition == position) {
                ((ImageScanHolder) holder).selectBox
                        .setBackground(activity.getDrawable(R.drawable.scan_list_shape));
            } else {
                ((ImageScanHolder) holder).selectBox.setBackground(null);
            }
            if (items.get(position).isPinned()) {
                ((ImageScanHolder) holder).deleteButton
                        .setBackgroundColor(activity.getResources().getColor(R.color.white_50));
            } else {
                ((ImageScanHolder) holder).deleteButton
                        .setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            }
            ((PictureScanAdapter.ImageScanHolder) holder).timeLayout.setVisibility(View.GONE);
            // Image rows hide the time label above, since a recycled view may still show it.
            Glide.with(activity)
                    .load(items.get(position).getPath())
                    .into(((ImageScanHolder) holder).thumbnail);
        }
    }

    /**
     * Count follows the held list, so adding or removing items needs a notify call to redraw.
     */
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(MediaCollection.MediaItem item, int position);
    }

    @Override
    public void onClick(View v) {
        // The tag is the position boxed in bindHolder; it becomes the new highlighted position.
        selectedPosition = (int) v.getTag();
        LogUI.i("bluePosition =" + selectedPosition);
        // Full redraw so the previously highlighted row loses its border and the new one gains it.
        notifyDataSetChanged();
        if (itemClickListener != null) {
            // The item is looked up from the same tag, so the listener gets the item and its
            // position together.
            itemClickListener.onItemClick(items.get((int) v.getTag()), selectedPosition);
        }
    }

    /**
     * Video rows also keep the time text, shown with the duration.
     */
    public class VideoScanHolder extends ScanViewHolder {
        private CubicImageView thumbnail;

        private CubicImageView selectBox;

        private TextView timeText;

        private View timeLayout;

        private CubicImageView deleteButton;

        public VideoScanHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.glide_iv);
            selectBox = itemView.findViewById(R.id.picture_select);
            timeText = itemView.findViewById(R.id.video_time_tv);
            deleteButton = itemView.findViewById(R.id.picture_del);
            timeLayout = itemView.findViewById(R.id.time_layout);
        }
    }

    public class ImageScanHolder extends ScanViewHolder {
        private CubicImageView thumbnail;

        private CubicImageView selectBox;

        private View timeLayout;

        private CubicImageView deleteButton;

        public ImageScanHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.glide_iv);
            selectBox = itemView.findViewById(R.id.picture_select);
            deleteButton = itemView.findViewById(R.id.picture_del);
            timeLayout = itemView.findViewById(R.id.time_layout);
        }
    }

    /**
     * Shared base so onCreateViewHolder can return either kind and bindHolder can branch with
     * instanceof.
     */
    public abstract class ScanViewHolder extends RecyclerView.ViewHolder {
        public ScanViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Linear search by equals; with duplicates the first match is highlighted.
     */
    public void selectItem(MediaCollection.MediaItem item) {
        for (int i = 0; i < items.size(); i++) {
            // On a match the hosting activity must be a PictureScanActivity, because it is cast
            // before onItemSelected is called.
            if (items.get(i).equals(item)) {
                selectedPosition = i;
                ((PictureScanActivity) activity).onItemSelected(selectedPosition);
                notifyDataSetChanged();
                return;
            }
        }
        // -1 matches no position, so no row gets the border; the activity is not notified in this
        // case.
        selectedPosition = -1;
        notifyDataSetChanged();
    }
}
