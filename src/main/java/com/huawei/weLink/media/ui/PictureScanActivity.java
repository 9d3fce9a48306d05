/*
 * Pager viewer whose state arrives as intent extras read in handleLowMemory. initViews then builds
 * the pager from items and the strip from selectPaths, so it needs handleLowMemory to have run
 * first. selectPaths is the list handed to the strip adapter and returned in the result, and
 * toggleCurrent and the send button change it in place. Every page change goes through showPage,
 * which syncs the counter, the select icon, the strip highlight and the send count. Both send and
 * back end in finishWithSelection.
 */
package com.huawei.weLink.media.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.cloudlink.R;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.ActivityStack;
import com.huawei.weLink.ExBaseActivity;
import com.huawei.weLink.media.ImageRetriever;
import com.huawei.weLink.media.MediaCollection.MediaItem;
import com.huawei.weLink.media.MediaConfig;
import com.huawei.weLink.media.adapter.MediaPagerAdapter;
import com.huawei.weLink.media.adapter.PictureScanAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer: pages through the folder's pictures ("scan") or the chosen ones ("preview"),
 * starting at oldPath. The chosen ones show in a strip below; the button sends them.
 * Result: selectpaths, select_full_img and send_message (true only for the send button).
 */
public class PictureScanActivity extends ExBaseActivity implements View.OnClickListener {

    /**
     * Pages shown by the pager, in order, as built by loadItems.
     */
    protected List<MediaItem> items = new ArrayList<>();

    /**
     * Chosen items: the list given to the strip adapter and returned as selectpaths.
     */
    private ArrayList<MediaItem> selectPaths;

    private String oldPath;

    private String type;

    /**
     * Folder whose bucket id supplies the pages outside preview mode.
     */
    private MediaItem directory;

    /**
     * "preview" makes the chosen items the pages instead of the folder.
     */
    private String scanType;

    private boolean selectFullImage;

    /**
     * Subtracted from MediaConfig.defaultLimit to cap how many may be chosen here.
     */
    private int topicPicSelected;

    /**
     * String resource for the send button, chosen once at launch.
     */
    private int sendButtonTextRes;

    private ViewPager pager;

    private PictureScanAdapter stripAdapter;

    private RecyclerView strip;

    private TextView titleText;

    private TextView rightButton;

    private ImageView selectIcon;

    private ImageView fullImageView;

    private View titleBar;

    private View bottomBar;

    /**
     * Reads the launch extras into fields and builds the page list. A missing selectpaths extra
     * becomes an empty list, so later size and contains calls need no null check.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void handleLowMemory() {
        Intent intent = getIntent();
        oldPath = intent.getStringExtra("oldPath");
        type = intent.getStringExtra("type");
        scanType = intent.getStringExtra("scan_type");
        directory = (MediaItem) intent.getSerializableExtra("directory");
        selectFullImage = intent.getBooleanExtra("select_full_img", false);
        topicPicSelected = intent.getIntExtra("topic_pic_selected", 0);
        selectPaths = (ArrayList<MediaItem>) intent.getSerializableExtra("selectpaths");
        if (selectPaths == null) {
            selectPaths = new ArrayList<>();
        }
        // media_type "complete" wins over is_bfcp_send_picture, which wins over the plain send
        // label; with both set, the label is btn_complete.
        sendButtonTextRes = "complete".equals(intent.getStringExtra("media_type")) ? R.string.btn_complete
                : intent.getBooleanExtra("is_bfcp_send_picture", false) ? R.string.pdf_acticity_share
                : R.string.btn_send;
        // Runs last because loadItems reads scanType, directory, type and selectPaths set above.
        items = loadItems();
    }

    /**
     * The chosen items for a preview, else the folder's items (pictures only unless type is
     * "all").
     */
    protected List<MediaItem> loadItems() {
        List<MediaItem> list = new ArrayList<>();
        List<MediaItem> bucket = null;
        // Only a non-preview launch with a folder queries the retriever; otherwise bucket stays
        // null and the chosen items become the pages.
        if (!"preview".equals(scanType) && directory != null) {
            bucket = ImageRetriever.getInstance().getAllLoader(getContentResolver())
                    .getBucketItems(directory.getBucketId(), "all".equals(type));
        }
        for (MediaItem item : bucket == null ? selectPaths : bucket) {
            // Items with a positive duration are dropped unless type is "all"; for example, type
            // "image" over two pictures and a 12 s clip yields two pages.
            if ("all".equals(type) || item.getDuration() <= 0) {
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.picture_scan_activity);
        titleText = (TextView) findViewById(R.id.title_text);
        rightButton = (TextView) findViewById(R.id.right_btn);
        selectIcon = (ImageView) findViewById(R.id.select_iv);
        fullImageView = (ImageView) findViewById(R.id.select_full_image);
        titleBar = findViewById(R.id.title_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        rightButton.setOnClickListener(this);
        selectIcon.setOnClickListener(this);
        fullImageView.setOnClickListener(this);
        // Restores the original-image toggle from the extra so it round-trips through the result.
        fullImageView.setSelected(selectFullImage);

        // Built here: the support library's styled attributes are not in this app's resources.
        strip = new RecyclerView(this);
        ((ViewGroup) findViewById(R.id.scan_list)).addView(strip);
        strip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The strip lists the chosen items, not the pages.
        stripAdapter = new PictureScanAdapter(this, selectPaths);
        stripAdapter.setItemClickListener(new PictureScanAdapter.ItemClickListener() {
            @Override
            public void onItemClick(MediaItem item, int position) {
                // Maps a strip tap to its page; an item that is not among the pages gives -1 and
                // leaves the pager where it is.
                int page = items.indexOf(item);
                if (page >= 0) {
                    pager.setCurrentItem(page, false);
                }
            }
        });
        strip.setAdapter(stripAdapter);

        MediaPagerAdapter pagerAdapter = new MediaPagerAdapter(this, items);
        pagerAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a page flips both bars, taking the title bar's visibility as the
                // current state.
                setControlsVisible(titleBar.getVisibility() != View.VISIBLE);
            }
        });
        pager = (ViewPager) findViewById(R.id.scan_pager);
        pager.setAdapter(pagerAdapter);
        // Swipes re-run showPage so the counter and the select state follow the page.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // An oldPath that is null or not found gives -1, which is clamped to page 0.
        int start = Math.max(0, indexOf(oldPath));
        pager.setCurrentItem(start, false);
        // Called directly because setting the page that is already current fires no
        // onPageSelected, as with start 0.
        showPage(start);
    }

    private int indexOf(String path) {
        for (int i = 0; i < items.size(); i++) {
            // Null paths are skipped so equals is never called on null; a null oldPath therefore
            // matches nothing.
            if (items.get(i).getPath() != null && items.get(i).getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    private void showPage(int position) {
        // One-based counter: position 2 of 7 items shows "3/7".
        titleText.setText((position + 1) + "/" + items.size());
        // Guards the get for a position past the end of the list.
        if (position < items.size()) {
            MediaItem item = items.get(position);
            selectIcon.setSelected(selectPaths.contains(item));
            stripAdapter.selectItem(item);
        }
        updateSendButton();
    }

    private void updateSendButton() {
        int count = selectPaths.size();
        // Appends the count only when something is chosen, e.g. the label followed by "(3)"; with
        // nothing chosen it shows the bare label.
        rightButton.setText(count > 0 ? getString(sendButtonTextRes) + "(" + count + ")" : getString(sendButtonTextRes));
    }

    /**
     * Shows or hides the title and bottom bars (a tap on the page, a video playing).
     */
    public void setControlsVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the bars give up their space as well.
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The page's item is in the strip at this position: scrolls it into view.
     */
    public void onItemSelected(int position) {
        strip.scrollToPosition(position);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id across the three views given this listener in initViews.
        int id = v.getId();
        if (id == R.id.right_btn) {
            // With nothing chosen, the shown picture is sent.
            if (selectPaths.isEmpty() && !items.isEmpty()) {
                selectPaths.add(items.get(pager.getCurrentItem()));
            }
            // true here is the only path that returns send_message as true.
            finishWithSelection(true);
        } else if (id == R.id.select_iv) {
            toggleCurrent();
        } else if (id == R.id.select_full_image) {
            // Only flips the flag and its icon; the value leaves with the result in
            // finishWithSelection.
            selectFullImage = !selectFullImage;
            fullImageView.setSelected(selectFullImage);
        }
    }

    /**
     * Adds or removes the current page's item; removal is always allowed, addition only below the
     * limit.
     */
    private void toggleCurrent() {
        if (items.isEmpty()) {
            return;
        }
        MediaItem item = items.get(pager.getCurrentItem());
        if (selectPaths.contains(item)) {
            selectPaths.remove(item);
        } else if (selectPaths.size() >= MediaConfig.defaultLimit - topicPicSelected) {
            // The toast names the full limit, not the room left.
            Toast.makeText(this, String.format(getString(R.string.greatest_picture_count),
                    MediaConfig.defaultLimit), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selectPaths.add(item);
        }
        // Redraws the icon, the strip highlight and the send count for the page still shown.
        showPage(pager.getCurrentItem());
    }

    /**
     * Back also returns the selection, so the picker keeps what was chosen here.
     */
    @Override
    protected void navigateBack() {
        finishWithSelection(false);
    }

    @Override
    public void onBackPressed() {
        // Routes hardware back through the same result path instead of the default finish.
        navigateBack();
    }

    private void finishWithSelection(boolean send) {
        LogUI.i("picture scan done, send " + send + ", chosen " + selectPaths.size());
        Intent data = new Intent();
        // Sent as a Serializable extra, matching how handleLowMemory reads selectpaths back.
        data.putExtra("selectpaths", selectPaths);
        data.putExtra("select_full_img", selectFullImage);
        data.putExtra("send_message", send);
        // RESULT_OK is used on back too; send_message is what tells a send from a back.
        setResult(RESULT_OK, data);
        // Closes only after setResult, so the result is in place when the activity goes.
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    public void releaseResources() {
    }
}
