/*
 * Supplies the pages of a swipeable media viewer. Each list entry with a positive duration becomes
 * a video page driven by a VideoPlayer, and any other entry becomes a picture page shown in either
 * a plain ImageView or a ZoomImageView. The adapter keeps two position-keyed maps, one of zoom
 * views and one of players, which instantiateItem fills and destroyItem empties, so a lookup by
 * position answers only for pages that are currently alive. Page clicks and single taps on a
 * zoomable image all go to one listener set from outside. Each VideoPlayer builds its MediaPlayer
 * when its surface appears, toggles playback from its controls, reacts to audio focus changes and
 * refreshes its progress bar through a Handler while playing.
 */
package com.huawei.weLink.media.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.huawei.cloudlink.R;
import com.huawei.cloudlink.commonmodule.util.DateUtils;
import com.huawei.cloudlink.commonmodule.util.FileUtils;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.MapFactory;
import com.huawei.weLink.media.MediaPaths;
import com.huawei.weLink.media.loader.GlideImageLoader;
import com.huawei.weLink.media.loader.ImageLoader;
import com.huawei.weLink.media.MediaCollection.MediaItem;
import com.huawei.weLink.media.ui.PictureScanActivity;
import com.huawei.weLink.media.ui.ZoomImageView;
import com.huawei.weLink.media.ui.ZoomStateQuery;
import com.huawei.weLink.util.NetworkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements MediaPageHost, which supplies getZoomStateQuery, so the host can ask for the zoom
 * view of a picture page by its position.
 */
public class MediaPagerAdapter extends PagerAdapter implements MediaPageHost {
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private ZoomListener zoomListener;
    private List<MediaItem> items;
    /**
     * Holds only picture pages that are instantiated right now, keyed by adapter position.
     */
    private Map<Integer, ZoomStateQuery> zoomViews = null;
    private Activity activity;
    private ItemClickListener clickListener;
    /**
     * The outside listener, null until setItemClickListener is called. While it is null, page
     * clicks and taps are swallowed.
     */
    private View.OnClickListener itemClickListener;
    /**
     * Holds only video pages that are instantiated right now, keyed by adapter position.
     */
    private Map<Integer, VideoPlayer> videoPlayers = null;

    public MediaPagerAdapter(Activity activity, List<MediaItem> items) {
        LogUI.d("MultiSendAdapter prepare");
        this.imageLoader = new GlideImageLoader();
        this.zoomListener = new ZoomListener();
        this.clickListener = new ItemClickListener();
        // A null list is replaced with an empty one, so getCount returns 0 instead of throwing.
        // Any other list is kept by reference and is not copied.
        if (null == items) {
            items = new ArrayList<>();
        }
        this.inflater = LayoutInflater.from(activity);
        this.zoomViews = MapFactory.create();
        this.videoPlayers = MapFactory.create();
        this.activity = activity;
        this.items = items;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView;
        final MediaItem item = getItem(position);
        // A positive duration selects the video layout, and zero or a negative duration selects
        // the picture layout. destroyItem repeats this test to pick the matching teardown.
        if (item.getDuration() > 0) {
            LogUI.i("instantiateItem video");
            itemView = inflater.inflate(R.layout.video_player, container, false);
            VideoViewHolder videoViewHolder = new VideoViewHolder(itemView);
            Date d1 = new Date(System.currentTimeMillis());
            // Building the player binds its controls and starts loading the thumbnail. The
            // MediaPlayer itself is created later, when the SurfaceView's surface is created.
            VideoPlayer video = new VideoPlayer(videoViewHolder, activity, item.getPath());
            Date d2 = new Date(System.currentTimeMillis());
            long l = d2.getTime() - d1.getTime();
            // Registered so that destroyItem can release it and getVideoPlayer can return it.
            videoPlayers.put(position, video);
            LogUI.i( "setVideoView null ==" + l);
            // The layout is inflated with attachToRoot false, so the page must be added to the
            // container here, as PagerAdapter requires.
            container.addView(itemView);
        } else {
            itemView = inflater.inflate(R.layout.picture_scan, container, false);
            PictureViewHolder pictureHolder = new PictureViewHolder();
            // The holder is stored as a tag so destroyItem can get the zoom view back from the
            // page view alone.
            itemView.setTag(R.id.holderKey, pictureHolder);
            pictureHolder.imageView = (ImageView) itemView.findViewById(R.id.glide_iv);
            pictureHolder.zoomView = (ZoomImageView) itemView.findViewById(R.id.zoom_iv);
            // The zoom view's id is replaced by the page position. From then on, looking it up by
            // R.id.zoom_iv no longer finds it.
            pictureHolder.zoomView.setId(position);
            // Zoom is limited to between 0.3 and 8 times.
            pictureHolder.zoomView.setMaxScaleMultiple(8.0f);
            pictureHolder.zoomView.setMinScaleMultiple(0.3f);
            // Registered in both branches below, so a page whose zoom view is hidden still answers
            // getZoomStateQuery with that hidden view.
            zoomViews.put(position, pictureHolder.zoomView);
            String path = item.getPath();
            // Paths accepted by isImageFile go to the plain ImageView, with the zoom view hidden
            // and its tap listener cleared. Every other path loads into the zoom view, where
            // single taps are forwarded.
            if (MediaPaths.isImageFile(path)) {
                pictureHolder.zoomView.setVisibility(View.GONE);
                pictureHolder.zoomView.setSingleClick(null);
                pictureHolder.imageView.setVisibility(View.VISIBLE);
                imageLoader.load(activity, path, pictureHolder.imageView, 0);
            } else {
                pictureHolder.imageView.setVisibility(View.GONE);
                pictureHolder.zoomView.setVisibility(View.VISIBLE);
                pictureHolder.zoomView.setSingleClick(zoomListener);
                imageLoader.load(activity, path, pictureHolder.zoomView, 0);
            }
            // Clicks on the page itself are forwarded through the shared indirection listener.
            itemView.setOnClickListener(clickListener);
            container.addView(itemView);
        }

        return itemView;
    }

    /**
     * Returns null instead of throwing for any index that the list rejects, such as -1 or
     * getCount().
     */
    public MediaItem getItem(int position) {
        MediaItem item = null;
        try {
            item = items.get(position);
        } catch (Exception e) {

        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        MediaItem item = getItem(position);
        if (item.getDuration() > 0) {
            Date d1 = new Date(System.currentTimeMillis());
            // The player is released before its map entry is dropped, so its MediaPlayer is freed
            // along with the page.
            if (null != videoPlayers.get(position)) {
                videoPlayers.get(position).release();
                videoPlayers.remove(position);
            }
            container.removeView((View) object);
            Date d2 = new Date(System.currentTimeMillis());
            long l = d2.getTime() - d1.getTime();
            LogUI.i("destroyItem video =" + l);
        } else {
            // Dropping the entry makes getZoomStateQuery return null for this position until the page is
            // created again.
            zoomViews.remove(position);
            View itemView = (View) object;
            container.removeView(itemView);
            PictureViewHolder holder = (PictureViewHolder) itemView.getTag(R.id.holderKey);
            // Only the zoom view's drawable is examined. The plain ImageView used for image files
            // is left as it is.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) holder.zoomView.getDrawable();
            if (null != bitmapDrawable && null != bitmapDrawable.getBitmap()) {
                // Clearing the bitmap drops the view's reference to it once the page has left the
                // pager.
                holder.zoomView.setImageBitmap(null);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so an identity check is
        // enough.
        return view == object;
    }

    /**
     * Can be called before or after pages exist, because both inner listeners read this field at
     * click time.
     */
    public void setItemClickListener(View.OnClickListener clickListener) {
        itemClickListener = clickListener;
    }

    @Override
    public ZoomStateQuery getZoomStateQuery(int position) {
        // Returns null for video pages and for any position without a live picture page.
        return zoomViews.get(position);
    }

    /**
     * Returns null for picture pages and for any position without a live video page.
     */
    public VideoPlayer getVideoPlayer(int position) {
        return videoPlayers.get(position);
    }

    /**
     * Attached once per page and delegates at click time, so a later setItemClickListener takes
     * effect on existing pages.
     */
    private class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (null != itemClickListener) {
                itemClickListener.onClick(view);
            }
        }
    }

    /**
     * Single taps are forwarded like page clicks. onLongClick returns false, so long presses are
     * not consumed.
     */
    private class ZoomListener implements ZoomImageView.ClickListener {
        @Override
        public void onSingleTap(View view) {
            if (null != itemClickListener) {
                itemClickListener.onClick(view);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE; // 数据刷新时重建所有页面
    }

    /**
     * Looks up the video page controls once. VideoPlayer copies each reference into its own
     * fields.
     */
    private static class VideoViewHolder {
        private ImageView startView;
        private Button playButton;
        private ImageView bigPlayView;
        private SurfaceView surfaceView;
        private TextView sizeText;
        private ProgressBar seekBar;
        private RelativeLayout seekBarLayout;
        private TextView currentTimeView;
        private TextView totalTimeView;

        public VideoViewHolder(View view) {
            startView = (ImageView) view.findViewById(R.id.rlPlayerStart);
            playButton = (Button) view.findViewById(R.id.btn_play);
            bigPlayView = (ImageView) view.findViewById(R.id.play_btn_big);
            surfaceView = (SurfaceView) view.findViewById(R.id.svPlayer);
            sizeText = (TextView) view.findViewById(R.id.videoSize);
            seekBar = (ProgressBar) view.findViewById(R.id.sbVideo);
            seekBarLayout = (RelativeLayout) view.findViewById(R.id.rlSeekBar);
            currentTimeView = (TextView) view.findViewById(R.id.tvCurrTime);
            totalTimeView = (TextView) view.findViewById(R.id.tvTotalTime);
        }
    }

    private static class PictureViewHolder {
        public ImageView imageView = null;
        public ZoomImageView zoomView = null;
    }

    /**
     * Playback state is held in flags. prepared tracks setup, playing mirrors the UI, completed
     * marks the end of a clip, surfaceLost marks a lost display and resumeOnFocus arms an
     * automatic resume after a focus loss.
     */
    public static class VideoPlayer {
        private Activity activity;
        /**
         * Set only by onPrepared and never cleared. While it is false, play() rebuilds the player
         * first.
         */
        private boolean prepared;
        private MediaPlayer mediaPlayer = null;
        private SurfaceHolder surfaceHolder;
        private TextView currentTimeView;
        private TextView totalTimeView;
        private ImageView startView;
        private ProgressBar seekBar;
        /**
         * The time shown as the total, never below 1000 ms.
         */
        private int displayDuration = 1000;
        private boolean playing;
        private String videoPath;
        private Button playButton;
        private ImageView bigPlayView;
        private RelativeLayout seekBarLayout;
        private SurfaceView surfaceView;
        private TextView sizeText;
        /**
         * Set at the end of a clip and cleared by play(). It stops the progress refresh and forces
         * a fresh player on the next surfaceCreated.
         */
        private boolean completed;
        /**
         * Set when the surface is destroyed. It lets surfaceCreated reuse the existing player and
         * resume it.
         */
        private boolean surfaceLost = false;
        /**
         * Armed only by the audio focus listener. A user toggle, loss of the surface, preparation
         * or completion clears it.
         */
        private boolean resumeOnFocus = false;

        /**
         * Returns the page to its start state, with the thumbnail, the large play icon and
         * position 00 all shown again. The cast below requires the activity to be a
         * PictureScanActivity.
         */
        private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                LogUI.d("player onCompletion...");
                completed = true;
                playing = false;
                ((PictureScanActivity) activity).setControlsVisible(true);
                if (null != mediaPlayer) {
                    // The progress bar is reset so the next play starts drawing from zero.
                    seekBar.setProgress(0);
                }
                startView.setVisibility(View.VISIBLE);
                bigPlayView.setVisibility(View.VISIBLE);
                playButton.setBackgroundResource(R.drawable.icon_video_play_select);
                currentTimeView.setText(formatTime(0));
                progressHandler.removeMessages(96);
                // Focus is given back at the end of a clip, so other audio can continue.
                abandonAudioFocus();
                resumeOnFocus = false;
            }
        };

        /**
         * The two buttons and the surface share one click listener. The surface callback
         * registered here drives creation of the MediaPlayer.
         */
        public void bindListeners() {
            playButton.setOnClickListener(controlClickListener);
            bigPlayView.setOnClickListener(controlClickListener);
            surfaceView.setOnClickListener(controlClickListener);
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
            // setType is a deprecated call that newer platform versions ignore.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // The thumbnail stays in startView until play() hides it.
            loadThumbnail();
        }

        /**
         * Glide loads the file into startView and shows the placeholder until it is ready. Any
         * exception is logged rather than thrown.
         */
        private void loadThumbnail() {
            try {
                File file = new File(videoPath);
                Glide.with(activity).load(file).crossFade().placeholder(R.mipmap
                        .circle_video_default).into(startView);
            } catch (Exception e) {
                LogUI.i(e.toString());
            }
        }

        /**
         * The activity must be a PictureScanActivity, because play, pause and completion cast it
         * to change the controls' visibility.
         */
        public VideoPlayer(VideoViewHolder videoViewHolder, Activity activity, String
                videoPath) {
            this.startView = videoViewHolder.startView;
            this.playButton = videoViewHolder.playButton;
            this.bigPlayView = videoViewHolder.bigPlayView;
            this.surfaceView = videoViewHolder.surfaceView;
            this.sizeText = videoViewHolder.sizeText;
            this.seekBar = videoViewHolder.seekBar;
            this.seekBarLayout = videoViewHolder.seekBarLayout;
            this.currentTimeView = videoViewHolder.currentTimeView;
            this.totalTimeView = videoViewHolder.totalTimeView;
            this.activity = activity;
            this.videoPath = videoPath;
            bindListeners();
        }

        private String formatTime(int milliseconds) {
            // Widens the value to long before formatting it as minutes and seconds.
            return DateUtils.formatTime(milliseconds * 1L, "mm:ss");
        }

        /**
         * Shared by every player. Returning false means MediaPlayer treats the error as unhandled
         * and then calls the completion listener.
         */
        private static MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUI.d("what = " + what + "/extra = " + extra);
                return false;
            }
        };

        private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // Nothing is created once the activity is finishing.
                    if (activity.isFinishing()) {
                        LogUI.i("activity is finishing, will not continue.");
                        return;
                    }
                    // A new player is prepared when there is none, when the surface was not lost,
                    // or after completion. Only a surface that returns after a loss, with an
                    // unfinished clip, reuses the old player.
                    if (mediaPlayer == null || !surfaceLost || completed) {
                        LogUI.d( "init");
                        preparePlayer();
                    }
                    // The display is set on every creation, because a previous surface is gone.
                    mediaPlayer.setDisplay(holder);
                    if (surfaceLost) {
                        // Resumes only if playback had passed 100 ms, whether or not it was
                        // playing when the surface went away. A clip still at its start stays
                        // paused.
                        if (mediaPlayer.getCurrentPosition() > 100) { // 先判断再重置
                            play();
                        }
                    }
                    surfaceLost = false;
                } catch (Exception e) {
                    // If preparation left no player, setDisplay throws and the exception is logged
                    // here.
                    LogUI.e(e.toString());
                }
            }

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                LogUI.d( "format = " + format + "width = " + width + "/height = " +
                        height);
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
                LogUI.d( "destroy");
                // Marking the surface lost before pausing lets the next surfaceCreated take the
                // resume path.
                surfaceLost = true;
                pause();
                // Cleared so that a later focus gain cannot restart playback while there is no
                // surface.
                resumeOnFocus = false;
            }
        };

        /**
         * Releases any previous player, builds a new one and prepares it synchronously. It then
         * starts and immediately pauses, leaving it paused at the beginning.
         */
        private void preparePlayer() {
            FileInputStream is = null;
            try {
                releasePlayer();
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer
                        .OnVideoSizeChangedListener() {
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        LogUI.d( "width = " + width + "/height = " + height);
                        if (0 != width && 0 != height) {
                            adjustVideoSize(width, height);
                        } else {
                            LogUI.d("invalid video width(" + width + ") or height(" +
                                    height + ")");
                        }
                    }
                });

                // Shows the current display duration, at least 00:01, until onPrepared supplies
                // the real one.
                setDisplayDuration(displayDuration);
                mediaPlayer.setOnPreparedListener(preparedListener);
                mediaPlayer.setOnCompletionListener(completionListener);
                mediaPlayer.setOnErrorListener(errorListener);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                File file = FileUtils.getFile(videoPath);
                is = new FileInputStream(file);
                // The descriptor may be closed once setDataSource returns, which the finally block
                // does after prepare.
                mediaPlayer.setDataSource(is.getFD());
                mediaPlayer.prepare();
                mediaPlayer.start();
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } catch (FileNotFoundException e) {
                LogUI.e(e.toString());
            } catch (IOException e) {
                LogUI.e(e.toString());
            } finally {
                FileUtils.closeQuietly(is);
            }
        }

        private void setDisplayDuration(int duration) {
            // For example, a 400 ms clip shows 1000 ms, while 65000 ms stays 65000 ms.
            displayDuration = duration < 1000 ? 1000 : duration;
            String time = formatTime(displayDuration);
            totalTimeView.setText(time);
        }

        private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                LogUI.d( "player prepare onPrepared...");
                setDisplayDuration(mediaPlayer.getDuration());
                // The maximum is in milliseconds, matching the positions that the progress handler
                // sets.
                seekBar.setMax(mediaPlayer.getDuration());
                prepared = true;
                resumeOnFocus = false;
            }
        };

        private View.OnClickListener controlClickListener = new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the play buttons and the surface toggle playback. Clicks from any other
                // id do nothing.
                int id = view.getId();
                if (id == R.id.play_btn_big || id == R.id.btn_play) {
                    if (playing) {
                        pause();
                    } else {
                        play();
                    }
                    // An explicit user choice cancels any pending automatic resume after a focus
                    // gain.
                    resumeOnFocus = false;
                } else if (id == R.id.svPlayer) {
                    if (playing) {
                        pause();
                    } else {
                        play();
                    }
                    resumeOnFocus = false;
                }
            }
        };

        @SuppressWarnings("deprecation")
        private boolean requestAudioFocus() {
            AudioManager am = (AudioManager) activity.getSystemService(Context
                    .AUDIO_SERVICE);
            // Requests transient focus that lets others duck. From KitKat onward it requests
            // exclusive transient focus instead.
            int focusRequest = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                focusRequest = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE;
            }
            int result = am.requestAudioFocus(audioFocusListener, AudioManager
                    .STREAM_MUSIC, focusRequest);
            LogUI.d("result = " + result);
            // play() starts playback whatever this returns.
            return (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        }

        @SuppressWarnings("deprecation")
        private void play() {
            try {
                // Does nothing without a player, for example before the first surfaceCreated, or
                // when the player is already playing.
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    if (!prepared) {
                        preparePlayer();
                    }
                    requestAudioFocus();
                    mediaPlayer.start();
                    // Starts the progress loop at once. The handler then reschedules itself.
                    sendProgressDelayed(0);
                    playing = true;
                    completed = false;
                    startView.setVisibility(View.GONE);
                    bigPlayView.setVisibility(View.GONE);
                    playButton.setBackgroundResource(R.drawable
                            .icon_video_pause_select);
                    ((PictureScanActivity) activity).setControlsVisible(false);
                    // Holds a screen wake lock while playing, which pause() releases.
                    NetworkUtil.acquireScreenWakeLock(activity);
                }
            } catch (Exception e) {
                LogUI.e(e.getMessage());
            }
        }

        /**
         * Scales the surface to fit the screen. For a 1920x1080 video on a 1080x1920 screen, the
         * factor is max(1.78, 0.56), about 1.78, giving 1080x608. A 640x360 video fitting a
         * portrait 1080-wide screen is stretched to 1080 wide and 607 high.
         */
        private void adjustVideoSize(int videoWidth, int videoHeight) {
            // Guards the width divisions below.
            if (0 == videoWidth) {
                LogUI.e("height = " + videoHeight);
                return;
            }
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(
                    dm);
            int dm_widthPixels = dm.widthPixels;
            int dm_heightPixels = dm.heightPixels;
            LogUI.d("dm.widthPixels = " + dm
                    .widthPixels + "dm.heightPixels = " + dm.heightPixels);
            int width = 0;
            int height = 0;
            if (videoWidth > dm_widthPixels || videoHeight > dm_heightPixels) {
                float factor = Math.max((float) videoWidth / (float) dm_widthPixels, (float)
                        videoHeight / (float) dm_heightPixels);
                width = (int) Math.ceil((float) videoWidth / factor);
                height = (int) Math.ceil((float) videoHeight / factor);
            } else {
                if (dm_widthPixels < dm_heightPixels) {
                    // 竖屏
                    height = (int) (videoHeight * ((float) dm_widthPixels / (float) videoWidth));
                    width = dm_widthPixels;
                } else {
                    // 横屏
                    width = (int) (videoWidth * ((float) dm_heightPixels / (float) videoHeight));
                    height = dm_heightPixels;
                }
            }
            // Keeps the screen on while this surface is shown.
            surfaceHolder.setKeepScreenOn(true);
            // The parent must be a RelativeLayout, because the params are centered inside it.
            ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceView.setLayoutParams(lp);
        }

        @SuppressWarnings("deprecation")
        public void pause() {
            try {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    abandonAudioFocus();
                    mediaPlayer.pause();
                    playButton.setBackgroundResource(R.drawable.icon_video_play_select);
                    bigPlayView.setVisibility(View.VISIBLE);
                    bigPlayView.setVisibility(View.VISIBLE);
                    startView.setVisibility(View.VISIBLE);
                    // Releases the wake lock taken in play().
                    NetworkUtil.releaseScreenWakeLock();
                    playing = false;
                    ((PictureScanActivity) activity).setControlsVisible(true);
                }
            } catch (Exception e) {
                LogUI.e(e.getMessage());
            }
        }

        private void abandonAudioFocus() {
            AudioManager am = (AudioManager) activity.getSystemService(Context
                    .AUDIO_SERVICE);
            am.abandonAudioFocus(audioFocusListener);
        }

        /**
         * Any transient or permanent loss pauses and arms a resume, and a full gain resumes once
         * if armed. For example, an incoming call pauses the clip and focus returning restarts it.
         * A loss that allows ducking is ignored.
         */
        private AudioManager.OnAudioFocusChangeListener audioFocusListener = new
                AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(int focusChange) {
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            pause();
                            // Evaluated after pause() has run, so it is true whenever the player
                            // is not marked as playing after the pause.
                            resumeOnFocus = !playing;
                        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                            if (resumeOnFocus) {
                                play();
                                resumeOnFocus = false;
                            }
                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            pause();
                            resumeOnFocus = !playing;
                        }
                    }
                };

        /**
         * The refresh message, always sent through sendProgressDelayed.
         */
        private static final int MSG_REFRESH_VIDEO_POSITION = 8;

        /**
         * Created without a Looper, so it runs on the thread that built the player, the one
         * creating pager pages.
         */
        private Handler progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_REFRESH_VIDEO_POSITION:
                        // Stops refreshing once the clip has completed or the player is gone.
                        if (null != mediaPlayer && !completed) {
                            int currentPosition = mediaPlayer.getCurrentPosition();
                            seekBar.setProgress(currentPosition);
                            currentTimeView.setText(formatTime(currentPosition));
                            boolean playing = mediaPlayer.isPlaying();
                            // Reschedules every second only while playing with more than 1000 ms
                            // left. The final second is covered by the completion reset.
                            if (playing && mediaPlayer.getDuration() - currentPosition > 1000) {
                                sendProgressDelayed(1000);
                            }
                        }
                        break;
                    case 80:
                        play();
                        break;
                    default:
                        break;
                }
            }
        };

        /**
         * Pending refreshes are removed before sending, so at most one is ever queued.
         */
        private void sendProgressDelayed(int delayed) {
            Message msg = progressHandler.obtainMessage(MSG_REFRESH_VIDEO_POSITION);
            progressHandler.removeMessages(MSG_REFRESH_VIDEO_POSITION);
            progressHandler.sendMessageDelayed(msg, delayed);
        }

        /**
         * Called by destroyItem when the page leaves the pager. It frees only the MediaPlayer and
         * leaves the views and the handler as they are.
         */
        public void release() {
            releasePlayer();
        }

        /**
         * Stops playback if it is playing, then resets, releases and drops the player. If any step
         * throws IllegalStateException, it is logged and mediaPlayer keeps its old reference.
         */
        private void releasePlayer() {
            if (null != mediaPlayer) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                } catch (IllegalStateException e) {
                    LogUI.e(e.toString());
                }
            }
        }
    }
}
