/*
 * Lets the user browse device pictures or videos in a grid grouped by folder, pick items, and
 * either return the selection to the caller or share the pictures into a meeting. handleLowMemory
 * reads the intent extras, builds the loading spinner and fetches the media loader. initViews then
 * binds the views and builds the grid through releaseImmersionBar and loadItems, so it depends on
 * handleLowMemory having run first: it uses selectPaths, directory and loadingDialog. Clicks open
 * PictureScanActivity, VideoPlayerActivity or a camera screen for a result, and onActivityResult
 * routes each request code into a selection update, a finishing result or the sharing path. The
 * folder popup and notifyChanged both rewrite the shared fields items, directory and selectPaths,
 * and then refresh the grid.
 */
package com.huawei.weLink.media.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.cloudlink.R;
import com.huawei.cloudlink.common.picture.PictureInfo;
import com.huawei.cloudlink.common.picture.PictureUtil;
import com.huawei.cloudlink.commonmodule.util.FileUtils;
import com.huawei.cloudlink.commonmodule.util.ScreenUtils;
import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.ActivityStack;
import com.huawei.weLink.AppContext;
import com.huawei.weLink.BfcpFragment;
import com.huawei.weLink.Callback;
import com.huawei.weLink.DelayedTaskRunner;
import com.huawei.weLink.ExBaseActivity;
import com.huawei.weLink.WeLinkActivity;
import com.huawei.weLink.CarmerLibrary.TakeCamerActivity;
import com.huawei.weLink.media.ImageRetriever;
import com.huawei.weLink.media.MediaCollection;
import com.huawei.weLink.media.MediaCollection.MediaItem;
import com.huawei.weLink.media.MediaLibraryLoader;
import com.huawei.weLink.media.adapter.DirListAdapter;
import com.huawei.weLink.media.adapter.ImageGridAdapter;
import com.huawei.weLink.meeting.MeetingState;
import com.huawei.weLink.widget.StateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity behind the picture grid. It listens for its own clicks, grid item clicks and adapter
 * selection counts, and is registered with the shared activity instance as a photo observer and,
 * when sharing, as a sharing observer. The DataChangeListener named in the implements clause is
 * the imported interface, not the private inner class of the same simple name.
 */
public class PicturePreviewActivity extends ExBaseActivity
        implements View.OnClickListener, android.widget.AdapterView.OnItemClickListener,
        ImageGridAdapter.SelectCountListener, StateListener, com.huawei.weLink.DataChangeListener {
    /**
     * The folder popup height is screenHeight * 7 / 10. The multiplication comes first so integer
     * division loses little: a 2000 px screen gives 14000 / 10 = 1400 px.
     */
    private static final int DEFAULT_CHOOSE_DIR_POP_HEIGHT_RATIO = 7;
    private static final int DEFAULT_CHOOSE_DIR_POP_HEIGHT_DIVISOR = 10;
    /**
     * Initial capacities only; neither list is bounded by these numbers.
     */
    private static final int CACHE_BFCP_PIC_COUNT = 100;
    private static final int DEFAULT_BFCP_PIC_COUNT = 3;
    /**
     * sendThrottler is created with this delay, and onResume schedules it with
     * DELAY_NOTIFY_ADAPTER_TIME.
     */
    private static final int DELAYED_TIME = 300;
    private static final int DELAY_NOTIFY_ADAPTER_TIME = 300;

    /**
     * Backing list for the grid. loadItems clears and refills it in place, and for pictures index
     * 0 always holds the hidden camera entry.
     */
    private ArrayList<MediaItem> items = new ArrayList<>();

    private ProgressDialog loadingDialog;

    private GridView gridView;

    private RelativeLayout footer;

    private TextView titleText;

    private TextView chooseDirText;

    private MediaLibraryLoader mediaProvider;

    private ImageGridAdapter imageAdapter;

    /**
     * Holds at most the one folder last picked in the popup, and is handed to the popup's adapter
     * so that folder shows as selected. It stays null until the first pick.
     */
    private ArrayList<MediaItem> dirSelectedPaths;

    /**
     * Folder whose bucket fills the grid. A null value or a bucket id of -1 makes loadItems fall
     * back to the all-pictures or all-videos title.
     */
    private MediaItem directory;

    private ChooseDirPopup dirPopup;

    private TextView rightButton;

    private TextView picCountText;

    /**
     * Current selection. It is never null once handleLowMemory has run, and it is replaced
     * wholesale when PictureScanActivity returns a new list.
     */
    private ArrayList<MediaItem> selectPaths;

    private ListView dirListView;

    private String type;

    /**
     * True only when the type extra is exactly "all". It is passed to the loader queries and turns
     * off the duration filter in loadItems.
     */
    private boolean allMedia;

    private String mediaPath;

    private boolean isVideo = false;

    private int fromActivity;

    private boolean includeVideo = false;

    /**
     * Size limit handed to the adapter and forwarded to PictureScanActivity; 0 when the extra is
     * absent.
     */
    private long maxFileSize;

    private int topicPicSelected;

    private boolean selectFullImage;

    private String accountName;

    private String mediaType;

    /**
     * Resource for the right button label. updateSendButton appends the count to it, so it must be
     * set before the first updateSendButton call.
     */
    private int sendButtonTextRes;

    private ImageView fullImageView;

    /**
     * Set from the picturesend extra. It switches the right button, the PictureScanActivity
     * request code and the result handling to the meeting-sharing path.
     */
    private boolean isBfcpSend = false;

    /**
     * Pictures resolved from selectPaths for the current share. collectBfcpPictures rebuilds it,
     * and onVisibilityChanged hands it to the sharing view.
     */
    private List<PictureInfo> bfcpPictures = new ArrayList<>(DEFAULT_BFCP_PIC_COUNT);

    private List<PictureInfo> bfcpCache = new ArrayList<>(CACHE_BFCP_PIC_COUNT);

    private int screenHeight;

    /**
     * Single Toast reused by showToast, so repeated messages replace its text instead of stacking
     * new toasts.
     */
    private Toast toast;

    private final DelayedTaskRunner sendThrottler = new DelayedTaskRunner(DELAYED_TIME);

    @Override
    public void handleLowMemory() {
        screenHeight = ScreenUtils.getScreenHeight(AppInitializer.getApplication());
        setStatusBarDarkFont(true);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(getResources().getString(R.string.progress_loading));
        loadingDialog.setProgress(100);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);
        try {
            type = getIntent().getStringExtra("type");
        } catch (NullPointerException e) {
            type = "";
        }
        allMedia = "all".equals(type);
        try {
            accountName = getIntent().getStringExtra("account_name");
        } catch (NullPointerException e) {
            accountName = null;
        }
        try {
            isVideo = getIntent().getBooleanExtra("is_video", false);
        } catch (NullPointerException e) {
            isVideo = false;
        }
        try {
            isBfcpSend = getIntent().getBooleanExtra("picturesend", false);
        } catch (NullPointerException e) {
            isBfcpSend = false;
        }
        // When sharing, this registers for sharing callbacks and switches the meeting layout mode
        // to 6. navigateBack restores mode 3 on exit.
        if (isBfcpSend) {
            WeLinkActivity.instance.registerBfcpObserver(this);
            MeetingState.getInstance().setLayoutMode(6);
        }
        toast = Toast.makeText(this, R.string.bfcp_send_failed_toast, Toast.LENGTH_SHORT);
        // Registered unconditionally. onDestroy unregisters both observers whether or not the
        // sharing one was added.
        WeLinkActivity.instance.registerPhotoObserver(this);
        try {
            maxFileSize = getIntent().getLongExtra("fileMaxsize", 0);
        } catch (NullPointerException e) {
            maxFileSize = 0L;
        }
        try {
            topicPicSelected = getIntent().getIntExtra("topic_pic_selected", 0);
        } catch (NullPointerException e) {
            topicPicSelected = 0;
        }
        try {
            directory = (MediaItem)getIntent().getSerializableExtra("directory");
        } catch (NullPointerException e) {
            directory = null;
        }
        try {
            selectPaths = (ArrayList<MediaItem>)getIntent().getSerializableExtra("selectpaths");
        } catch (NullPointerException e) {
            selectPaths = null;
        }
        // The extra can be missing, so the selection falls back to an empty list, which later
        // size() and isEmpty() calls need.
        if (selectPaths == null) {
            selectPaths = new ArrayList<>();
        }
        LogUI.i("type == " + type);
        mediaProvider = ImageRetriever.getInstance().getAllLoader(this.getContentResolver());
    }

    @Override
    public void initViews() {
        setContentView(R.layout.select_sd_card_image);
        titleText = (TextView)findViewById(R.id.title_text);
        // Title and folder texts are capped at a third of the display width, for example 1080 / 3
        // = 360 px.
        int maxWidth = getWindowManager().getDefaultDisplay().getWidth() / 3;
        titleText.setMaxWidth(maxWidth);
        if (directory != null) {
            titleText.setText(directory.getDisplayName());
        }
        titleText.setVisibility(View.VISIBLE);
        footer = (RelativeLayout)findViewById(R.id.footer);
        chooseDirText = (TextView)findViewById(R.id.tv_choose_dir);
        chooseDirText.setMaxWidth(maxWidth);
        picCountText = (TextView)findViewById(R.id.tv_pic_count);
        picCountText.setTextColor(getResources().getColor(R.color.black_80));
        fullImageView = (ImageView)findViewById(R.id.select_full_image);
        picCountText.setOnClickListener(this);
        fullImageView.setOnClickListener(this);
        rightButton = (TextView)findViewById(R.id.right_btn);
        // Video mode hides the send button unless type is "all", which forces it visible again.
        rightButton.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        if ("all".equals(type)) {
            rightButton.setVisibility(View.VISIBLE);
        }
        sendButtonTextRes = R.string.btn_send;
        try {
            mediaType = getIntent().getStringExtra("media_type");
        } catch (Exception e) {
            mediaType = null;
        }
        // A "complete" media_type wins over sharing when choosing the label; otherwise sharing
        // uses the share label, and everything else keeps btn_send.
        if ("complete".equals(mediaType)) {
            sendButtonTextRes = R.string.btn_complete;
        } else if (isBfcpSend) {
            sendButtonTextRes = R.string.pdf_acticity_share;
        }
        rightButton.setText(getString(sendButtonTextRes));
        rightButton.setOnClickListener(this);
        // Sets the initial enabled state and count label from any selection passed in by the
        // caller.
        updateSendButton(selectPaths.size());
        releaseImmersionBar();
        if (directory != null && directory.getDisplayName() != null) {
            // The outer check already rules out a null name, so the inner fallback to "" never
            // applies here.
            chooseDirText.setText(directory.getDisplayName() == null ? "" : directory.getDisplayName());
        }
        chooseDirText.setOnClickListener(this);
        // Each task only refreshes the adapter when one exists. onResume schedules the runner so
        // the grid redraws shortly after returning to the screen.
        sendThrottler.addTask(new DataChangeListener());
        sendThrottler.addTask(new DataChangeListener());
        sendThrottler.addTask(new DataChangeListener());
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the shared instance and clears its picture-showing flag so later
        // notifications no longer reach this activity.
        super.onDestroy();
        WeLinkActivity.instance.unregisterBfcpObserver(this);
        WeLinkActivity.instance.unregisterPhotoObserver(this);
        WeLinkActivity.instance.setPictureShowing(false);
        LogUI.i("onDestroy");
    }

    /**
     * Despite its name, this rebuilds the grid: it reloads items for the current directory and
     * installs a fresh adapter carrying the sharing limit, size limit and current selection. It is
     * called at startup, after a delayed refresh and after each folder pick.
     */
    private void releaseImmersionBar() {
        gridView = (GridView)findViewById(R.id.gridView);
        loadItems(directory, includeVideo);
        LogUI.i("items.size = " + items.size());
        imageAdapter = new ImageGridAdapter(this, items, topicPicSelected);
        imageAdapter.setLimited(isBfcpSend);
        imageAdapter.setSizeLimit(maxFileSize);
        imageAdapter.setSelectedItems(selectPaths);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Fills the items field for dir and returns that same list. showVideo is not read here; video
     * filtering depends on isVideo and type instead.
     */
    private ArrayList<MediaItem> loadItems(MediaItem dir, boolean showVideo) {
        items.clear();
        // Any of a missing folder, bucket id -1, no loader or a null bucket list leads to the
        // "all" title with the folder chooser hidden. Otherwise the bucket's items are copied in
        // and the chooser is shown.
        if (dir == null || dir.getBucketId() == -1 || mediaProvider == null
                || mediaProvider.getBucketItems(dir.getBucketId(), allMedia) == null) {
            titleText.setText(isVideo ? getResources().getString(R.string.all_sd_card_video)
                    : getResources().getString(R.string.all_sd_card_picture));
            chooseDirText.setVisibility(View.INVISIBLE);
        } else {
            items.addAll(mediaProvider.getBucketItems(dir.getBucketId(), allMedia));
            chooseDirText.setVisibility(View.VISIBLE);
        }
        // Outside video mode and unless type is exactly "all", every item with a positive duration
        // is dropped, so only items with a duration of zero or less stay in the grid.
        if (!isVideo && !"all".equals(type)) {
            // The iterator is used so items can be removed while walking the list. For example,
            // durations [0, 12000, 0] leave two items.
            Iterator<MediaItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                MediaItem mediaItem = iterator.next();
                if (mediaItem != null && mediaItem.getDuration() > 0) {
                    iterator.remove();
                }
            }
        }
        // An empty result shows the blocking spinner. notifyChanged dismisses it only once
        // MediaLibraryLoader.isPrepared() returns true, so it can stay up until such a change
        // arrives.
        if (items.size() == 0 && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The first cell is the camera (a hidden item), for pictures.
        if (!isVideo) {
            // Placeholder entry; onItemClick recognises it by isHidden() and opens the camera
            // instead of a preview.
            MediaItem camera = new MediaItem(-1L, "", -1L, "", 0L, 0);
            camera.setHidden(true);
            items.add(0, camera);
        }
        return items;
    }

    /**
     * Returns a new list copied from the loader's items for allMedia, or an empty list when the
     * loader returns null or nothing. showVideo is not read.
     */
    private ArrayList<MediaItem> queryItems(MediaLibraryLoader mediaLoader, boolean showVideo) {
        ArrayList<MediaItem> items = new ArrayList<>();
        if (mediaLoader.getItems(allMedia) != null && mediaLoader.getItems(allMedia).size() > 0) {
            items.addAll(mediaLoader.getItems(allMedia));
        }
        return items;
    }

    /**
     * 延迟刷新
     */
    private void delayedRefresh() {
        // Waits 1000 ms and then, only if the activity is not destroyed, refreshes the loader and
        // rebuilds the grid. When directory has no usable name and the query returns more than two
        // entries, the entry at index 1 becomes directory and the chooser shows the "all" label;
        // with exactly three entries that is items.get(1).
        if (gridView != null) {
            gridView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isActivityDestroyed(PicturePreviewActivity.this)) {
                        mediaProvider = ImageRetriever.getInstance().getAllLoader(PicturePreviewActivity.this.getContentResolver());
                        if (directory == null || directory.getDisplayName() == null
                                || directory.getDisplayName().isEmpty()) {
                            ArrayList<MediaCollection.MediaItem> items = queryItems(mediaProvider, includeVideo);
                            if (items != null && items.size() > 2) {
                                directory = items.get(1);
                                chooseDirText.setText(isVideo ? getResources().getString(R.string.all_sd_card_video)
                                        : getResources().getString(R.string.all_sd_card_picture));
                            }
                        }

                        releaseImmersionBar();
                    }
                }
            }, 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUI.i("onResume");
        // Runs the adapter refresh tasks after 300 ms, on top of the immediate refresh below.
        sendThrottler.schedule(DELAY_NOTIFY_ADAPTER_TIME);
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void navigateBack() {
        // Back first closes an open folder popup. Only when no popup is showing does it restore
        // layout mode 3 for sharing and leave the screen.
        if (dirPopup != null && dirPopup.isShowing()) {
            this.dirPopup.dismiss();
        } else {
            if (isBfcpSend) {
                MeetingState.getInstance().setLayoutMode(3);
            }
            super.navigateBack();
        }
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes come from this class: 240 and 253 from PictureScanActivity when not
        // sharing and when sharing, and 255 from the camera and the video player. A 253 result
        // first adopts the returned selection, then starts the share.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 240:
                    onPictureSelected(data);
                    break;
                case 255:
                    finishWithCameraResult(data);
                    break;
                case 192:
                case 254:
                    openSelectedMedia();
                    break;
                case 253:
                    onSelectPathsReturned(data);
                    startBfcpSend();
                    break;
                default:
                    break;
            }
        } else {
            LogUI.i("result not ok , result code = " + resultCode);
            // A cancelled camera, video or picture scan schedules a delayed grid rebuild, so media
            // that changed while away appears.
            if (255 == requestCode || 240 == requestCode) {
                delayedRefresh();
            }
        }
    }

    /**
     * Returns the camera or video result to the caller, tagged with mediaPath as oldPath and the
     * video flag, then releases the retriever and finishes.
     */
    private void finishWithCameraResult(Intent data) {
        if (data == null) {
            LogUI.w("something error.");
        } else {
            data.putExtra("oldPath", mediaPath);
            data.putExtra("is_video", isVideo);
            setResult(RESULT_OK, data);
            notifyAndClose();
        }
    }

    private void notifyAndClose() {
        // Releases the retriever for this isVideo and type before finishing the activity.
        ImageRetriever.getInstance().release(isVideo, type);
        ActivityStack.getInstance().finishActivity(this);
    }

    /**
     * A true send_message extra means PictureScanActivity already chose to send, so the intent is
     * passed straight back as this activity's result. Otherwise a returned selection list replaces
     * selectPaths and refreshes the grid and button, and the full-image flag is always taken from
     * the intent.
     */
    private void onPictureSelected(Intent data) {
        if (data == null) {
            LogUI.d("intent data == null.");
            return;
        }

        boolean finish = false;
        try {
            finish = data.getBooleanExtra("send_message", false);
        } catch (Exception e) {
            finish = false;
        }
        if (finish) {
            setResult(RESULT_OK, data);
            ActivityStack.getInstance().finishActivity(this);
        } else {
            ArrayList<MediaItem> paths = null;
            try {
                paths = (ArrayList<MediaItem>)data.getSerializableExtra("selectpaths");
            } catch (Exception e) {
                paths = null;
            }
            try {
                selectFullImage = data.getBooleanExtra("select_full_img", false);
            } catch (Exception e) {
                selectFullImage = false;
            }
            if (paths != null) {
                selectPaths = paths;
                imageAdapter.setSelectedItems(selectPaths);
                imageAdapter.notifyDataSetChanged();
                updateSendButton(selectPaths.size());
            }
        }

    }

    /**
     * Previews mediaPath only if it is set and names an existing, non-empty file after
     * canonicalisation: videos go to the player, pictures to PictureScanActivity.
     */
    private void openSelectedMedia() {
        if (mediaPath == null) {
            LogUI.e("mediaPath null, please check.");
            return;
        }
        String retPath = FileUtils.getCanonicalPath(new File(mediaPath));
        File retFile = new File(retPath);
        if (!retFile.exists()) {
            LogUI.e("file not exist");
            return;
        } else if (retFile.length() == 0) {
            LogUI.d("file is empty");
            return;
        }

        if (isVideo) {
            startVideoPlayer(this, mediaPath, false, fromActivity, false);
        } else {
            startPictureScan(accountName, mediaPath, false);
        }
    }

    /**
     * Single-picture scan with status 2 and no selection extras. When sharing it uses request code
     * 253 so the result goes to onSelectPathsReturned and startBfcpSend; otherwise it uses 240,
     * handled by onPictureSelected.
     */
    private void startPictureScan(String accountName, String mediaPath, boolean hasMedia) {
        Intent intent = new Intent(this, PictureScanActivity.class);
        intent.putExtra("oldPath", mediaPath);
        intent.putExtra("choose_media", hasMedia);
        intent.putExtra("oppoAccount", accountName);
        intent.putExtra("status", 2);
        intent.putExtra("from_activity", fromActivity);
        intent.putExtra("topic_pic_selected", topicPicSelected);
        intent.putExtra("type", type);
        intent.putExtra("is_bfcp_send_picture", isBfcpSend);
        if (isBfcpSend) {
            startActivityForResult(intent, 253);
        } else {
            startActivityForResult(intent, 240);
        }
    }

    @Override
    public void releaseResources() {
        sendThrottler.cancel();
    }

    /**
     * Only picture mode touches the controls. A positive count enables the button and the count
     * text and shows the label with the count, for example "(3)" appended for three items; zero
     * resets the label and disables both views.
     */
    public void updateSendButton(int count) {
        if (!isVideo) {
            if (count > 0) {
                rightButton.setEnabled(true);
                rightButton.setClickable(true);
                picCountText.setEnabled(true);
                picCountText.setClickable(true);
                picCountText.setTextColor(getResources().getColor(R.color.black));
                rightButton.setText(getString(sendButtonTextRes) + "(" + String.valueOf(count) + ")");
            } else {
                rightButton.setText(getString(sendButtonTextRes));
                picCountText.setTextColor(getResources().getColor(R.color.black_80));
                rightButton.setEnabled(false);
                rightButton.setClickable(false);
                picCountText.setEnabled(false);
                picCountText.setClickable(false);
            }
        }
    }

    /**
     * Opens the player with status 4 under request code 255, so a successful result is passed back
     * through finishWithCameraResult.
     */
    public void startVideoPlayer(Activity thiz, String videoPath, boolean hasMeida, int callMark,
            boolean ck) {
        Intent intent = new Intent(thiz, VideoPlayerActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("choose_media", hasMeida);
        intent.putExtra("status", 4);
        intent.putExtra("from_activity", callMark);
        intent.putExtra("delete_flag", ck);
        intent.putExtra("type", type);
        thiz.startActivityForResult(intent, 255);
    }

    /**
     * The media_type extra carries the mediaType field, while the mediaType parameter, "scan" or
     * "preview" from the callers, goes into scan_type. The selection, the full-image flag, the
     * size limit and the directory are forwarded so the scan screen can edit and return them.
     */
    public void openPictureScan(Activity thiz, String accountName, String path,
            ArrayList<MediaItem> selectPaths, MediaItem directory, String mediaType) {
        Intent intent = new Intent(thiz, PictureScanActivity.class);
        intent.putExtra("oldPath", path);
        intent.putExtra("selectpaths", selectPaths);
        intent.putExtra("select_full_img", selectFullImage);
        intent.putExtra("choose_media", true);
        intent.putExtra("fileMaxsize", maxFileSize);
        intent.putExtra("status", 2);
        intent.putExtra("directory", directory);
        intent.putExtra("from_activity", fromActivity);
        intent.putExtra("topic_pic_selected", topicPicSelected);
        intent.putExtra("is_bfcp_send_picture", isBfcpSend);
        intent.putExtra("media_type", this.mediaType);
        intent.putExtra("scan_type", mediaType);
        intent.putExtra("type", type);
        if (isBfcpSend) {
            thiz.startActivityForResult(intent, 253);
        } else {
            thiz.startActivityForResult(intent, 240);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> lv, View v, int position, long id) {
        // Returns early when the base class reports isActionThrottled, which limits repeated taps.
        if (isActionThrottled()) {
            return;
        }
        LogUI.d("PicturePreviewActivity onItemClick");
        // The adapter must tag each cell view with its MediaItem under R.id.objKey; any other tag
        // is ignored.
        Object item = v.getTag(R.id.objKey);
        if (item instanceof MediaItem) {
            MediaItem mediaItem = (MediaItem)item;
            if (mediaItem.isHidden()) {
                startActivityForResult(new Intent(this, TakeCamerActivity.class)
                        .putExtra("take_camera_feature", "257"), 255);
                return;
            }
            String path = mediaItem.getPath();
            // A non-video item marked corrupt only gets a warning toast; the scan screen still
            // opens for it.
            if (mediaItem.getDuration() <= 0 && mediaItem.isCorrupt()) {
                showToast(getString(R.string.broken_picture));
            }
            WeLinkActivity.instance.sendClickLog("PicturePreviewActivity", "button_toScan_picture");
            openPictureScan(this, accountName, path, selectPaths, directory, "scan");
        }
    }

    @Override
    public void onClick(View v) {
        int keyId = v.getId();
        if (keyId == R.id.right_btn) {
            LogUI.d("[BFCP] R.id.right_btn clicked isPictureSend : " + isBfcpSend);
            if (isActionThrottled()) {
                return;
            }
            // When sharing, the button is disabled until onVisibilityChanged re-enables it with
            // the share result.
            if (isBfcpSend) {
                rightButton.setEnabled(false);
                startBfcpSend();
            } else {
                WeLinkActivity.instance.sendClickLog("PicturePreviewActivity", "button_send_picture");
                sendSelectedPictures();
            }
        } else if (keyId == R.id.tv_choose_dir) {
            WeLinkActivity.instance.sendClickLog("PicturePreviewActivity", "button_showChooseDirPop");
            setMiuiStatusBarDarkFont(true);
            showChooseDirPopup();
        } else if (keyId == R.id.select_full_image) {
            // Toggles the selected state and mirrors it into selectFullImage, which
            // openPictureScan forwards.
            if (fullImageView.isSelected()) {
                fullImageView.setSelected(false);
            } else {
                fullImageView.setSelected(true);
            }
            selectFullImage = fullImageView.isSelected();
        } else if (keyId == R.id.tv_pic_count) {
            // An empty selection is ignored. updateSendButton disables this view when the count is
            // zero, but when isVideo is true it changes nothing.
            if (selectPaths.isEmpty()) {
                return;
            }
            // Opens the preview at the first selected path with an empty account name.
            openPictureScan(this, "", selectPaths.get(0).getPath(), selectPaths, directory, "preview");
        }

    }

    private void showChooseDirPopup() {
        // A popup cannot be shown on a finishing or destroyed activity.
        if (isFinishing() || isActivityDestroyed(this)) {
            return;
        }
        if (dirPopup != null && dirPopup.isShowing()) {
            this.dirPopup.dismiss();
        } else {
            // Each opening builds a new popup from a fresh loader and marks the last picked folder
            // in its list.
            MediaLibraryLoader mediaLoader = ImageRetriever.getInstance().getAllLoader(this.getContentResolver());
            this.dirPopup = new ChooseDirPopup(this, mediaLoader, type);
            this.dirPopup.setHeight(
                    this.screenHeight * DEFAULT_CHOOSE_DIR_POP_HEIGHT_RATIO / DEFAULT_CHOOSE_DIR_POP_HEIGHT_DIVISOR);
            dirListView = (ListView)this.dirPopup.findView(R.id.listview_choose_dir);
            ((DirListAdapter)this.dirListView.getAdapter()).setItems(dirSelectedPaths);
            dirListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    WeLinkActivity.instance.sendClickLog("PicturePreviewActivity",
                            "button_click_ChooseDirPop,position =" + position);
                    Object obj = parent.getItemAtPosition(position);
                    if (obj instanceof MediaItem) {
                        MediaCollection.MediaItem mediaItem = (MediaCollection.MediaItem)obj;
                        // Keeps exactly one entry: the folder just picked. The grid is then
                        // rebuilt for it before the popup is dismissed.
                        if (dirSelectedPaths == null) {
                            dirSelectedPaths = new ArrayList<MediaCollection.MediaItem>();
                        }
                        dirSelectedPaths.clear();
                        dirSelectedPaths.add(mediaItem);
                        ((DirListAdapter)dirListView.getAdapter()).setItems(dirSelectedPaths);
                        directory = mediaItem;
                        chooseDirText.setText(mediaItem.getDisplayName() == null ? "" : mediaItem.getDisplayName());
                        releaseImmersionBar();
                        titleText.setText(directory.getDisplayName());
                        if (imageAdapter != null) {
                            imageAdapter.notifyDataSetChanged();
                        }
                        // The check is repeated because the rebuild above runs before the dismiss.
                        if (isFinishing() || isActivityDestroyed(PicturePreviewActivity.this)) {
                            return;
                        }
                        if (dirPopup != null && dirPopup.isShowing()) {
                            dirPopup.dismiss();
                        }
                    }
                }
            });
            this.dirPopup.setAnimationStyle(R.style.anim_choose_dir_pop);
            this.dirPopup.showAsDropDown(footer, 0, 2);
        }
    }

    /**
     * Only toggles the selected state of the folder chooser text; the status bar is not touched
     * here.
     */
    public void setMiuiStatusBarDarkFont(boolean darkFont) {
        chooseDirText.setSelected(darkFont);
    }

    /**
     * Returns the selection with send_message true, the same flag onPictureSelected treats as an
     * instruction to finish.
     */
    private void sendSelectedPictures() {
        Intent intent = new Intent();
        intent.putExtra("selectpaths", selectPaths);
        intent.putExtra("choose_media", true);
        intent.putExtra("send_message", true);
        setResult(RESULT_OK, intent);
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    public void onSelectionCountChanged(int selectCount) {
        updateSendButton(selectCount);
    }

    /**
     * Activity.isDestroyed exists only from API 17, which the annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isActivityDestroyed(Activity activity) {
        return activity.isDestroyed();
    }

    @Override
    public void initImmersionBar() {
        LogUI.d("[BFCP] onCallClosed finish PicturePreviewActivity");
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    public void onVisibilityChanged(boolean status) {
        LogUI.d("[BFCP] onSendResult isSuccess " + status);
        rightButton.setEnabled(true);
        if (!status) {
            showToast(getString(R.string.bfcp_send_failed_toast));
        } else {
            WeLinkActivity.instance.showBfcpSendPage();
            BfcpFragment.getInstance().initDataSendView(bfcpPictures);
            AppContext.getInstance().setLocked(true);
            ActivityStack.getInstance().finishActivity(this);
        }
    }

    /**
     * Replaces selectPaths only when the intent carries a list. The grid is not refreshed because
     * startBfcpSend follows right away.
     */
    private void onSelectPathsReturned(Intent data) {
        if (data == null) {
            LogUI.d("intent data == null.");
            return;
        }
        ArrayList<MediaItem> paths = null;
        try {
            paths = (ArrayList<MediaItem>)data.getSerializableExtra("selectpaths");
        } catch (Exception e) {
            paths = null;
        }
        if (paths != null) {
            selectPaths = paths;
        }
    }

    /**
     * Resolves the selection to pictures first, since the sharing request uses bfcpPictures.
     */
    private void startBfcpSend() {
        LogUI.d("[BFCP] enter previewActStartBfcpPicSend");
        collectBfcpPictures();
        WeLinkActivity.instance.sendBfcp();
    }

    /**
     * 收集BFCP图片
     */
    private void collectBfcpPictures() {
        // groupByFolder is called on bfcpCache before any lookup, and each selected path is then
        // resolved through getCachedPicture.
        PictureUtil.groupByFolder(bfcpCache);
        bfcpPictures.clear();
        PictureInfo pi = null;
        for (MediaItem item : selectPaths) {
            LogUI.i("[BFCP] item.getFilePath() : " + item.getPath());
            pi = PictureUtil.getCachedPicture(item.getPath());
            LogUI.i("[BFCP] item : " + pi);
            // bfcpPictures is cleared before each collection. The contains check keeps each
            // picture at most once, and paths with no cached picture are skipped.
            if (pi != null && !bfcpPictures.contains(pi)) {
                bfcpPictures.add(pi);
            }
        }
    }

    /**
     * Does nothing before handleLowMemory creates the toast.
     */
    private void showToast(String text) {
        if (toast != null) {
            toast.setText(text);
            toast.show();
        }
    }

    /**
     * 数据变更 触发刷新
     */
    @Override
    public void notifyChanged() {
        // Loader notification: the loader is refetched, items are reloaded, and the spinner is
        // dismissed only once MediaLibraryLoader.isPrepared() is true.
        LogUI.i("onPhotoOrVideoReady");
        mediaProvider = ImageRetriever.getInstance().getAllLoader(this.getContentResolver());
        loadItems(directory, includeVideo);
        if (loadingDialog.isShowing() && MediaLibraryLoader.isPrepared()) {
            loadingDialog.dismiss();
        }
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refresh task given to sendThrottler; the data argument is ignored.
     */
    private final class DataChangeListener implements Callback {
        @Override
        public void onResult(Object data) {
            if (imageAdapter != null) {
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends the selection on any click, through the same path as the right button outside sharing
     * mode.
     */
    private View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendSelectedPictures();
        }
    };
}
