/*
 * Scans a QR code either from the live back camera or from one picture picked in the gallery, and
 * finishes with the decoded text in the "qr_scan_result" extra. onResume opens the camera once a
 * preview surface exists and creates a CaptureHandler, which drives the frame-by-frame decode
 * loop; onPause tears it down. The picker returns through onActivityResult with request code 128.
 * An ImageDecodeTask then decodes the chosen file on a new thread and calls onDecodeSuccess or
 * onDecodeFailed, which both switch to the main thread. Both scan paths end in finishWithResult,
 * which releases the camera and sets RESULT_OK.
 */
package com.huawei.weLink.qrcode.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.huawei.cloudlink.R;
import com.huawei.cloudlink.commonmodule.util.ToastUtils;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.ActivityStack;
import com.huawei.weLink.ExBaseActivity;
import com.huawei.weLink.WeLinkActivity;
import com.huawei.weLink.media.ImageRetriever;
import com.huawei.weLink.media.MediaCollection.MediaItem;
import com.huawei.weLink.media.MediaConfig;
import com.huawei.weLink.media.MediaLibraryLoader;
import com.huawei.weLink.media.adapter.MediaAdapter;
import com.huawei.weLink.media.ui.PicturePreviewActivity;
import com.huawei.weLink.qrcode.camera.CameraManager;
import com.huawei.weLink.qrcode.decode.CaptureHandler;
import com.huawei.weLink.qrcode.decode.DecodeCallback;
import com.huawei.weLink.qrcode.decode.ImageDecodeTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * <b>功能描述:</b>CaptureActivity
 */
public class CaptureActivity extends ExBaseActivity
        implements SurfaceHolder.Callback, View.OnClickListener, DecodeCallback {

    /**
     * If the surface already exists, the camera opens now; otherwise surfaceCreated opens it when
     * the holder reports the surface.
     */
    private void startScanning() {
        scanning = true;
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder, Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        else {
            surfaceHolder.addCallback(this);
        }
    }

    /**
     * releaseResources stops and closes the camera only while this is true, then clears it.
     */
    boolean scanning = false;

    /**
     * Tracks whether the preview surface exists, so the camera opens once per surface and the
     * callback is removed on pause if the surface never arrived.
     */
    private boolean hasSurface = false;

    private SurfaceView surfaceView;
    private ViewfinderView viewfinder;
    /**
     * Reassigned by each initCamera. DecodeHandler sends each reply to whatever
     * getCaptureHandler() returns at reply time.
     */
    private CaptureHandler captureHandler;

    /**
     * formats and characterSet are passed unchanged to CaptureHandler; DecodeThread substitutes an
     * empty list when formats is null or empty.
     */
    private Vector<BarcodeFormat> formats;

    private String characterSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUI.i("CaptureActivity enter onCreate ");

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUI.i("CaptureActivity enter onResume ");
        startScanning();
    }

    @Override
    protected void onPause() {
        // The decode thread ends and the camera is stopped and closed on every pause; onResume
        // reopens both through startScanning().
        if (captureHandler != null) {
            // quit() stops the decode looper and drops any queued success or failure replies
            // before the camera closes.
            captureHandler.quit();
        }
        CameraManager.get().stopPreview();
        CameraManager.get().closeDriver();
        // Removes the callback added in startScanning when the surface never appeared, so a late
        // surfaceCreated cannot open the camera while paused.
        if (!hasSurface) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
        LogUI.i("CaptureActivity enter onPause ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUI.i("CaptureActivity enter onStop ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUI.i("CaptureActivity enter onDestroy ");
    }

    @Override
    public void releaseResources() {
        LogUI.i("CaptureActivity enter clearData isScaning: " + scanning);
        if (scanning) {
            scanning = false;
            CameraManager.get().stopPreview();
            CameraManager.get().closeDriver();
        }
    }

    @Override
    public void handleLowMemory() {

    }

    @Override
    public void initViews() {
        CameraManager.init(this);
        initSurfaceView();
    }

    private void initSurfaceView() {

        LogUI.i("enter initSurfaceView ");

        setContentView(R.layout.capture_activity_layout);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        viewfinder = (ViewfinderView) findViewById(R.id.viewfinder_view);
        rightButton = (TextView) findViewById(R.id.right_btn);
        rightButton.setText(R.string.scan_album);
        rightButton.setOnClickListener(this);
        setTitle(getString(R.string.scan_title));
    }

    /**
     * Method init camera of the SurfaceHolder.
     *
     * @param surfaceHolder
     * @param cameraId
     */
    private void initCamera(SurfaceHolder surfaceHolder, int cameraId) {
        LogUI.i("Main initCamera");
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        try {
            // Open and initialize the camera
            CameraManager.get().openDriver(surfaceHolder, cameraId);
        }
        catch (IOException e) {
            LogUI.e("initCamera IOException: " + e.toString());
            // A failed open returns without creating a CaptureHandler, so no decode loop runs
            // until the next resume.
            return;
        }
        catch (RuntimeException e) {
            LogUI.e("initCamera RuntimeException: " + e.toString());
            return;
        }
        // Creating the handler starts the preview, which can also throw a
        // RuntimeException.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Constructing the handler starts the decode thread and the preview, and requests the
        // first frame.
        captureHandler = new CaptureHandler(this, formats,
                characterSet);
    }

    private ArrayList<MediaItem> selectedPaths = new ArrayList<MediaItem>();

    /**
     * Blocks further clicks from opening a second picker until onActivityResult clears it.
     */
    private boolean pickingPicture = false;

    private TextView rightButton;

    private void openPicturePicker() {
        LogUI.i("actionSelectPicture");
        pickingPicture = true;
        Intent intent = new Intent(this, PicturePreviewActivity.class);
        intent.putExtra("selectpaths", selectedPaths);
        intent.putExtra("is_video", false);
        intent.putExtra("media_type", "complete");
        // A static setting read outside this class. The value 1 matches decodeSelectedPicture,
        // which uses only the first chosen item.
        MediaConfig.defaultLimit = 1;

        MediaLibraryLoader loader = ImageRetriever.getInstance()
                .getAllLoader(getContentResolver());
        MediaAdapter adapter = new MediaAdapter(this, loader, false, false);

        // The first adapter item is passed as the starting directory; an empty gallery passes none.
        if (adapter.getCount() > 0) {
            intent.putExtra("directory", (MediaItem) adapter.getItem(0));
        }
        intent.putExtra("type", "");
        intent.putExtra("picturesend", false);
        // Request code 128 is the one matched in onActivityResult.
        startActivityForResult(intent, 128);
        WeLinkActivity.instance.refreshPhotoDataDelayed(false, "");
    }

    private void onRightButtonClick() {
        LogUI.i("Main handleRightButtonClick");
        openPicturePicker();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        // Do nothing
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUI.i("hasSurface: " + hasSurface);
        // surfaceDestroyed resets the flag, so each new surface opens the camera once.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder, Camera.CameraInfo.CAMERA_FACING_BACK);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUI.i(" called.");
        hasSurface = false;
    }

    /**
     * the viewfinder view
     *
     * @return ViewfinderView
     */
    public ViewfinderView initImmersionBar() {
        // CaptureHandler passes this view to ViewfinderResultCallback, so candidate points from
        // decoding reach the overlay.
        return viewfinder;
    }

    /**
     * the capture handler
     *
     * @return Handler
     */
    public Handler getCaptureHandler() {
        // Read on the decode thread for each reply; it is null until the camera first opens.
        return captureHandler;
    }

    /**
     * drawViewfinder
     */
    public void refreshViewfinder() {
        if (viewfinder != null) {
            viewfinder.clearResultBitmap();
        }
    }

    private void finishWithResult(String qrResult) {
        LogUI.i("enter doDecodeSuccess ");
        // Stops and closes the camera before finishing, while scanning is still set.
        releaseResources();
        Intent result = new Intent();
        result.putExtra("qr_scan_result", qrResult);
        setResult(RESULT_OK, result);
        ActivityStack.getInstance().finishActivity(this);
    }

    /**
     * handleDecode
     *
     * @param result
     * @param bitmap
     */
    public void handleResult(String result, Bitmap bitmap) {
        // Empty text is ignored. CaptureHandler has already entered SUCCESS by this point, so no
        // more frames are requested and the camera scan stops without finishing.
        if (result == null || result.length() == 0) {
            return;
        }
        finishWithResult(result);
    }

    private void decodeSelectedPicture(Intent data) {
        LogUI.i("enter scanPicture");
        List<MediaItem> iList = null;
        // A missing extra or one of the wrong type leaves iList null, which ends in the log below.
        try {
            iList = (ArrayList<MediaItem>) data
                    .getSerializableExtra("selectpaths");
        }
        catch (Exception e) {
            // Do nothing
        }
        if (iList != null && iList.size() > 0) {
            try {
                // Only the first chosen item is decoded, and the task reports back through this
                // activity's DecodeCallback methods.
                String path = iList.get(0).getPath();
                // Start decode thread
                new Thread(new ImageDecodeTask(path, this)).start();
            }
            catch (Exception e) {
                LogUI.e("Exception: " + e.toString());
            }
        }
        else {
            LogUI.d("Don't choose picture.");
        }
    }

    /**
     * handle chosen media
     *
     * @param data
     */
    public void onMediaChosen(Intent data) {
        LogUI.d("run in handleChooseMedia");
        // Null data ends here and videos are skipped. If reading the flag throws, decoding still
        // goes ahead.
        if (data == null) {
            LogUI.d("data is null");
            return;
        }
        else if (data != null) {
            try {
                boolean is_video = data.getBooleanExtra("is_video", false);
                if (is_video) {
                    return;
                }
            }
            catch (Exception e) {
                LogUI.e("Exception: " + e.toString());
            }
            decodeSelectedPicture(data);

        }
    }

    @Override
    public void onBackPressed() {
        LogUI.i(" onBackPressed.");
        releaseResources();
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    public void onClick(View v) {

        // Clicks are ignored while a picker is open.
        if (v.getId() == R.id.right_btn && !pickingPicture) {
            onRightButtonClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Cleared for every request code and result, including cancellation, so the album button
        // works again.
        pickingPicture = false;
        switch (requestCode) {

            case 128:
                onMediaChosen(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDecodeSuccess(Result rawResult) {
        // For a ZXing Result, toString() returns the decoded text.
        final String text = rawResult.toString();
        // Runs on the decode thread; the result is handled on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                finishWithResult(text);
                finish();
            }
        });
    }

    @Override
    public void onDecodeFailed(int code, String msg) {
        LogUI.e("decode fail ");
        // Runs on the decode thread; the toast is shown from the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The activity stays open after a failed image decode.
                ToastUtils toastUtils = new ToastUtils();
                toastUtils.show(CaptureActivity.this, 2000,
                        "\u672a\u53d1\u73b0\u4e8c\u7ef4\u7801/\u6761\u7801\n  \u8bf7\u5c1d\u8bd5\u7ee7\u7eed\u626b\u63cf"
                                , 0, "");
            }
        });
    }

}
