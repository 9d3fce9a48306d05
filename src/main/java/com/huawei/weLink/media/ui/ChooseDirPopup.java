/*
 * Shows a sliding popup whose list view is filled by a DirListAdapter built from the given
 * MediaLibraryLoader and the current directory path. When dismissal starts, it calls
 * setMiuiStatusBarDarkFont(false) on the hosting PicturePreviewActivity.
 */
package com.huawei.weLink.media.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.huawei.cloudlink.R;
import com.huawei.weLink.media.MediaLibraryLoader;
import com.huawei.weLink.media.adapter.DirListAdapter;
import com.huawei.weLink.widget.SlidePopupWindow;

/**
 * 选择gallery目录切换popup
 */
public class ChooseDirPopup extends SlidePopupWindow {

    private ListView dirListView;

    private DirListAdapter dirAdapter;

    private Context context;

    private String dirPath;

    private MediaLibraryLoader chooser;

    /**
     * 构造函数.
     *
     * @param context 上下文对象
     */
    public ChooseDirPopup(Context context, MediaLibraryLoader chooser, String dirPath) {
        super(context);
        this.context = context;
        this.dirPath = dirPath;
        this.chooser = chooser;
        initAdapter(context);
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.selec_pic_popup_list, null);
    }

    @Override
    public void initViews() {
        anchorView = findView(R.id.listview_choose_dir);
        dirListView = (ListView) anchorView;
    }

    /**
     * The adapter is only built when a loader was passed; with a null loader the list view gets no
     * adapter. It uses dirListView, so initViews must already have assigned it when the
     * constructor reaches this call.
     */
    private void initAdapter(Context context) {
        if (chooser != null) {
            dirAdapter = new DirListAdapter(context, chooser, dirPath);
            dirListView.setAdapter(dirAdapter);
        }
    }

    /**
     * Casts the constructor's context, so the popup must be created with a PicturePreviewActivity;
     * any other context throws ClassCastException here on dismissal.
     */
    @Override
    public void onDismissStart() {
        ((PicturePreviewActivity) context).setMiuiStatusBarDarkFont(false);
    }
}
