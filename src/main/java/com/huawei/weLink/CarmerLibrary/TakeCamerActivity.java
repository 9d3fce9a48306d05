/*
 * Full-screen portrait capture screen that hosts a MediaView, sets it up from the launching intent
 * and turns its callbacks into an activity result. Before super.onCreate it rescales the display
 * metrics so the layout fits a design width of 375, and it keeps the returned listener to
 * unregister in onDestroy. A photo is saved under the Camera folder of external storage, sent to
 * the media scanner and returned as a one-item list under "selectpaths". A video returns its path
 * plus a saved thumbnail path, and "is_video" tells the two apart. The view's onResume and onPause
 * follow the activity's.
 */
package com.huawei.weLink.CarmerLibrary;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.huawei.cloudlink.R;
import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.CarmerLibrary.listener.CameraCallbacks;
import com.huawei.weLink.CarmerLibrary.listener.TakeBackListener;
import com.huawei.weLink.ExBaseActivity;
import com.huawei.weLink.WeLinkActivity;
import com.huawei.weLink.media.MediaCollection.MediaItem;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class TakeCamerActivity extends ExBaseActivity {

    /**
     * Empty until initImmersionBar first builds the folder path; static, so it is shared by all
     * instances.
     */
    private static String cachePath = "";
    private static String folderName = "Camera";
    private MediaView mediaView;
    private String feature;
    /**
     * Latest scaled density, refreshed by the font-scale listener; adaptDensity uses it to compute
     * the rescaled value.
     */
    private static float scaledDensity;
    private ComponentCallbacks densityCallbacks;



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Runs before super.onCreate and before setContentView inflates the layout, so views are
        // measured with the rescaled density.
        densityCallbacks = adaptDensity(TakeCamerActivity.this,375);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_take_camer);
        try {
            feature = getIntent().getStringExtra("take_camera_feature");
        } catch (Exception exception) {
            // The fallback feature value is parsed as an integer and passed to setFeatures below.
            feature = "259";
        }
        mediaView = (MediaView) findViewById(R.id.cameraview);
        mediaView.setSaveVideoPath(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + folderName);
        mediaView.setFeatures(Integer.valueOf(feature));
        mediaView.setMediaQuality(1600000);
        mediaView.setTips(3000);
        mediaView.setTakeBackListener(new TakeBackListener() {
            @Override
            public void onTakeBack() {
                finish();
                WeLinkActivity.instance.sendClickLog("TakeCamerActivity", "button_back");
            }
        });
        mediaView.setCameraLisenter(new CameraCallbacks.CameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                LogUI.i("Camera captureSuccess");
                // saveBitmap returns an empty path when writing fails.
                String bitmsppath = saveBitmap(bitmap, ".jpg");
                // scanFile uses only the path; the display name is not read.
                scanFile(bitmsppath, "picture_" + System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent();
                intent.putExtra("is_video", false);
                ArrayList<MediaItem> ms = new ArrayList<>();
                // Only the path, thumbnail and checked flag are filled in; the constructor gets -1
                // and empty values for the rest.
                MediaItem mediaItem = new MediaItem(-1L, "", -1L, "", -1L, 0);
                mediaItem.setPath(bitmsppath);
                mediaItem.setThumbnailPath("");
                mediaItem.setChecked(true);
                ms.add(mediaItem);
                intent.putExtra("selectpaths", ms);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap bitmap) {
                LogUI.i("Camera recordSuccess");
                scanFile(url, "video_" + System.currentTimeMillis() + ".mp4");
                Intent intent = new Intent();
                intent.putExtra("videoPath", url);
                // The thumbnail bitmap is written to a file, and that file's path is returned.
                intent.putExtra("thumbnailpath", saveBitmap(bitmap, ".png"));
                intent.putExtra("is_video", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // KITKAT and later get sticky immersive mode, which hides both status and navigation bars;
        // older versions hide only the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the camera view follows the activity's visible lifecycle.
        if (mediaView != null) {
            mediaView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaView != null) {
            mediaView.onPause();
        }
    }


    @Override
    protected void onDestroy() {
        // The density listener is held by the application, so it is let go with this activity.
        unregisterComponentCallbacks(densityCallbacks);
        super.onDestroy();
    }

    /**
     * Left empty; this screen adds nothing to these base-class hooks.
     */
    @Override
    public void handleLowMemory() {

    }

    @Override
    public void releaseResources() {

    }


    @Override
    public void initViews() {

    }

    /**
     * Asks the media scanner through the scan-file broadcast to index the file at path. Any
     * exception is logged and swallowed.
     */
    public static void scanFile(String path, String displayName) {
        try {
            Context ctx = AppInitializer.getApplication().getApplicationContext();
            Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri uri = Uri.fromFile(new File(path));
            scanIntent.setData(uri);
            ctx.sendBroadcast(scanIntent);
        } catch (Exception e1) {
            LogUI.i(e1.toString());
        }
    }

    public static String saveBitmap(Bitmap bitmap, String suffix) {
        // Gets the save folder, creating it on first use.
        String pathTem = initImmersionBar();
        // Names the file from the current time, for example picture_ followed by the millis and
        // the suffix.
        String fileName = "picture_" + System.currentTimeMillis() + suffix;
        String path = pathTem + File.separator + fileName;
        try {
            FileOutputStream fos = new FileOutputStream(path);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            try {
                // The format is always JPEG at quality 100; the suffix changes only the file name.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            } finally {
                // Closing in finally releases the file handles even when compress throws.
                bos.flush();
                bos.close();
                fos.flush();
                fos.close();
            }
        } catch (IOException e) {
            LogUI.w(e.toString());
            path = "";
        } catch (NullPointerException e) {
            LogUI.w(e.toString());
            path = "";
        }
        return path;
    }


    private static String initImmersionBar() {
        if (TextUtils.isEmpty(cachePath)) {
            // Built once and cached; mkdir creates only the last folder level.
            cachePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + folderName;
            File file = new File(cachePath);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        return cachePath;
    }


    /**
     * 按设计宽度适配屏幕密度
     * @param activity
     * @param designWidth 设计图中设计宽度
     * @return the listener registered for font scale changes, to be unregistered at destroy
     */
    public static ComponentCallbacks adaptDensity(@NonNull final Activity activity, final float designWidth) {
        // Resources returns this metrics object, and it is changed in place below, so the
        // activity's resources see the new values.
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        final float density = displayMetrics.density;
        scaledDensity = displayMetrics.scaledDensity;
        // On a font-scale change this only refreshes the static scaledDensity; it does not reapply
        // the metrics.
        ComponentCallbacks callbacks = new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                if(newConfig!=null&&newConfig.fontScale>0){
                    scaledDensity = activity.getResources().getDisplayMetrics().scaledDensity;
                }
            }

            @Override
            public void onLowMemory() {

            }
        };
        activity.registerComponentCallbacks(callbacks);
        float newDensity = 0;
        try {
             // A 1080-pixel-wide screen gives 1080 / 375 = 2.88, so 375 dp spans the full width.
             newDensity = displayMetrics.widthPixels / designWidth;
        }catch (NumberFormatException e){
            LogUI.e(e.getMessage());
        }

        // Keeps the user's font scale. With scaledDensity 3.3 and density 3.0 (scale 1.1), a
        // newDensity of 2.88 gives 3.168.
        float newScaledDensity = scaledDensity / density * newDensity;

        DisplayMetrics newDisplayMetric = activity.getResources().getDisplayMetrics();
        newDisplayMetric.density = newDensity;
        newDisplayMetric.scaledDensity = newScaledDensity;
        // 160 dpi is the baseline for density 1.0, so 2.88 gives 460.
        newDisplayMetric.densityDpi = (int)(160 * newDensity);
        return callbacks;
    }
}
