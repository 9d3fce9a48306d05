/*
 * Runs a camera screen built entirely in code: a SurfaceView preview, a centred hint, a shutter
 * and a back button. The camera is opened in onResume and released in onPause, and the preview
 * starts only once both the camera and the surface exist, so either may arrive first. The
 * shutter's touch listener chooses between takePicture and a delayed startRecording, and
 * stopRecording ends a recording, gives the camera back and hands the file with a thumbnail to the
 * CameraListener. Results reach the host only through CameraListener and TakeBackListener.
 */
package com.huawei.weLink.CarmerLibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.cloudlink.R;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.CarmerLibrary.listener.CameraCallbacks;
import com.huawei.weLink.CarmerLibrary.listener.TakeBackListener;

import java.io.File;
import java.io.IOException;

/**
 * Full-screen camera: the back camera's preview, a shutter (tap takes a picture, hold records a
 * video) and a back button. Features: 257 pictures only, 258 videos only, 259 both.
 */
public class MediaView extends FrameLayout implements SurfaceHolder.Callback {
    /**
     * Pictures-only value: with it a press never schedules a recording.
     */
    private static final int FEATURE_CAPTURE = 257;

    /**
     * Videos-only value: with it a release that found no recording takes no picture.
     */
    private static final int FEATURE_RECORD = 258;

    private final SurfaceView surfaceView;

    private final TextView tipView;

    private Camera camera;

    /**
     * Set and cleared by the surface callbacks; startPreview does nothing while it is false.
     */
    private boolean hasSurface;

    /**
     * Non-null only while a recording runs; the shutter uses it to tell a finished hold from a
     * tap.
     */
    private MediaRecorder recorder;

    /**
     * File of the current recording, built in startRecording and handed on by stopRecording.
     */
    private String videoPath;

    /**
     * Folder for videos; no recording starts while it is null.
     */
    private String saveVideoPath;

    private int features = 259;

    /**
     * Passed as is to setVideoEncodingBitRate, so it is read in bits per second.
     */
    private int mediaQuality;

    private CameraCallbacks.CameraListener cameraListener;

    private TakeBackListener takeBackListener;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        // Registering the callback is what feeds hasSurface, which the preview waits on.
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipView = new TextView(context);
        tipView.setText(R.string.camera_tip);
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        Button shutter = new Button(context);
        shutter.setId(R.id.camera_shutter);
        shutter.setText(R.string.camera_shutter);
        shutter.setOnTouchListener(new ShutterTouch());
        addView(shutter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        Button back = new Button(context);
        back.setId(R.id.camera_back);
        back.setText(R.string.camera_back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (takeBackListener != null) {
                    // The view does not close itself; leaving is up to the listener.
                    takeBackListener.onTakeBack();
                }
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    public void setFeatures(int features) {
        this.features = features;
    }

    public void setMediaQuality(int bitRate) {
        mediaQuality = bitRate;
    }

    /**
     * Shows the hint for the given milliseconds.
     */
    public void setTips(int millis) {
        // Each call posts its own hide, so an earlier call with a shorter time can hide the hint
        // before a later one ends.
        tipView.setVisibility(VISIBLE);
        tipView.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipView.setVisibility(GONE);
            }
        }, millis);
    }

    public void setTakeBackListener(TakeBackListener listener) {
        takeBackListener = listener;
    }

    public void setCameraLisenter(CameraCallbacks.CameraListener listener) {
        cameraListener = listener;
    }

    public void onResume() {
        // A camera kept from before is reused, so only the preview is started again.
        if (camera == null) {
            try {
                // A busy or missing camera throws RuntimeException; the view then stays without
                // preview and the shutter does nothing, since both takePicture and startRecording
                // check camera first.
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            } catch (RuntimeException e) {
                LogUI.e("camera open failed: " + e.toString());
                return;
            }
            // 90 degrees shows the landscape sensor upright on the portrait page.
            camera.setDisplayOrientation(90);
        }
        startPreview();
    }

    public void onPause() {
        // A recording cut off by pause is stopped without delivery, and the camera is locked back
        // before it is released.
        stopRecording(false);
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        // Called from both onResume and surfaceCreated; whichever of the two comes second actually
        // starts the preview.
        if (camera == null || !hasSurface) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            LogUI.e("preview failed: " + e.toString());
        }
    }

    private void takePicture() {
        if (camera == null) {
            return;
        }
        try {
        // Only the JPEG callback is given. The preview is started again inside it only when
        // decoding fails; after a good picture the next startPreview comes from onResume or
        // surfaceCreated.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    LogUI.e("picture not decoded");
                    startPreview();
                    return;
                }
                // The sensor is landscape; the page is portrait.
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                // With filter true this returns a rotated copy; a 4000 by 3000 picture comes out
                // 3000 by 4000.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (cameraListener != null) {
                    cameraListener.captureSuccess(bitmap);
                }
            }
        });
        } catch (RuntimeException e) {
            LogUI.e("take picture failed: " + e.toString());
        }
    }

    private void startRecording() {
        if (camera == null || saveVideoPath == null) {
            return;
        }
        // Creates the folder and any parents; an existing folder is left as it is.
        new File(saveVideoPath).mkdirs();
        // The millisecond clock in the name keeps recordings from overwriting each other.
        videoPath = saveVideoPath + File.separator + "video_" + System.currentTimeMillis() + ".mp4";
        // MediaRecorder can use the camera only after unlock; every later exit, here on failure or
        // in stopRecording, locks it again.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // The setters follow MediaRecorder's required order: sources before output format, format
        // before encoders and bit rate, and output file before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setVideoEncodingBitRate(mediaQuality);
        // Marks the file to play rotated 90 degrees, matching the portrait preview.
        recorder.setOrientationHint(90);
        recorder.setOutputFile(videoPath);
        recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            LogUI.e("record failed: " + e.toString());
            recorder.release();
            recorder = null;
            // After a failure recorder stays null, so the shutter's release takes a picture
            // instead, unless the features are videos only.
            camera.lock();
        }
    }

    private void stopRecording(boolean deliver) {
        if (recorder == null) {
            return;
        }
        try {
            // stop throws when almost nothing was recorded, such as a hold just past the 500 ms
            // delay; that file is then not delivered.
            recorder.stop();
        } catch (RuntimeException e) {
            LogUI.e("record stop failed: " + e.toString());
            deliver = false;
        }
        recorder.release();
        recorder = null;
        // Locking gives the camera back to this view for preview and pictures.
        if (camera != null) {
            camera.lock();
        }
        if (deliver && cameraListener != null) {
            cameraListener.recordSuccess(videoPath,
                    ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera keeps running until onPause.
        hasSurface = false;
    }

    /**
     * A tap takes a picture (unless videos only); a hold records until released (unless pictures
     * only).
     */
    private class ShutterTouch implements OnTouchListener {
        /**
         * Kept as one instance so removeCallbacks can cancel the very runnable that was posted.
         */
        private final Runnable startRecord = new Runnable() {
            @Override
            public void run() {
                startRecording();
            }
        };

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (features != FEATURE_CAPTURE) {
                    // Holding 500 ms starts recording; releasing sooner cancels it and the release
                    // counts as a tap.
                    v.postDelayed(startRecord, 500);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                v.removeCallbacks(startRecord);
                // A running recorder means the press was a hold, so release ends and delivers the
                // video instead of taking a picture.
                if (recorder != null) {
                    stopRecording(true);
                } else if (features != FEATURE_RECORD) {
                    takePicture();
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.removeCallbacks(startRecord);
                // A cancelled gesture stops any recording without delivering it.
                stopRecording(false);
            }
            // Returning true keeps the UP and CANCEL events of the press coming to this listener.
            return true;
        }
    }
}
