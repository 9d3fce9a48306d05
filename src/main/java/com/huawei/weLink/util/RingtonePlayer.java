/*
 * Plays the device's default ringtone or a bundled raw sound through one shared MediaPlayer owned
 * by a lazily created singleton. Each play request is handed to a single-thread executor, where
 * the player is reset, prepared and started after audio focus is requested. stop releases the
 * player, abandons focus and shuts the executor down with interruption, and the next request
 * builds a new executor. A task starts playback only if, under the instance lock, its thread is
 * not interrupted and its player is still the current one, so a stop during preparation prevents a
 * late start.
 */
package com.huawei.weLink.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.huawei.cloudlink.R;
import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.ecs.mtk.log.LogUI;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Ringtone player utility helper.
 *   
 */
public class RingtonePlayer {

    /**
     * Same value as AudioManager.STREAM_VOICE_CALL. It also selects looping in playResource and
     * the setAudioStreamType call in RawResourcePlayTask.
     */
    public static final int STREAM_VOICE_CALL = 0;

    /**
     * RawResourcePlayTask skips the audio focus request when streamType equals this value.
     */
    public static final int AUDIOFOCUS_CSIPENATILITY_WARNING = 5;

    private static RingtonePlayer instance;
    private MediaPlayer mediaPlayer;
    private ExecutorService executor;

    /** Empty audio focus listener implementation. */
    private AudioManager.OnAudioFocusChangeListener focusListener = new EmptyAudioFocusListener();

    private Context appContext;
    private final AudioManager audioManager;

    /**
     * Maps the file names accepted by play and playResource to raw resource ids; only "in.wav" and
     * "ring.wav" are present.
     */
    private static Map<String, Integer> resourceIds = new HashMap<String, Integer>();
    static {
        // add audio resource map here
        resourceIds.put("in.wav",R.raw.in);
        resourceIds.put("ring.wav",R.raw.ring);
    }
    /**
     * Constructor of {@code RingtonePlayer} class.
     */
    private RingtonePlayer() {
        appContext = AppInitializer.getContext();
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Get singleton instance of ringtone player.
     *
     * @return Singleton instance of {RingtonePlayer} class.
     */
    public static RingtonePlayer getInstance() {
        synchronized (RingtonePlayer.class) {
            if (null == instance) {
                instance = new RingtonePlayer();
            }
            return instance;
        }
    }
    /**
     * play resources file on the voice call stream
     * @param streamType the stream type, loops when it is the voice call stream
     * @param fileName the file name
     */
    public void playResource(int streamType, String fileName) {
        // Looping depends on streamType, but playback always goes to the voice call stream. For
        // example, playResource(2, "ring.wav") plays once on stream 0, while playResource(0, ...)
        // loops.
        playRawFile(fileName, streamType == STREAM_VOICE_CALL ? true : false, true, STREAM_VOICE_CALL);
    }


    /**
     * Play a ringtone.
     *
     * @param isDefault Whether to play default ringtone, otherwise sound file will be played.
     * @param file Sound file name.
     * @param isCycle identify whether it is a loop
     */
    public void play(boolean isDefault, String file, boolean isCycle) {
        // Releases a playing player and the executor first, so the new task runs on a fresh
        // executor.
        stopIfPlaying();

        if (isDefault) {
            Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(appContext,
                    RingtoneManager.TYPE_RINGTONE);
            playUri(appContext, ringtoneUri);
        } else {
            playRawFile(file, isCycle, true, AudioManager.STREAM_RING);
        }
    }

    /**
     * Play a file from given uri.
     *
     * @param context The context.
     * @param uri Uri of the file to be played.
     */
    private void playUri(final Context context, final Uri uri) {
        Runnable ringtone = new Runnable() {
            @Override
            public void run() {
                try {
                    // This path always requests focus on the ring stream and always loops.
                    requestAudioFocus(AudioManager.STREAM_RING);
                    MediaPlayer mediaPlayer = getPlayer();
                    mediaPlayer.reset();

                    mediaPlayer.setDataSource(context, uri);
                    mediaPlayer.prepare();
                    mediaPlayer.setLooping(true);
                    // release() is synchronized on the same object, so a stop cannot run between
                    // this check and start().
                    synchronized (RingtonePlayer.this) {
                        if (Thread.currentThread().isInterrupted()
                                || mediaPlayer != RingtonePlayer.this.mediaPlayer) {
                            return;
                        }
                        mediaPlayer.start();
                    }
                } catch (IllegalStateException e) {
                    LogUI.e(e.getMessage());
                } catch (IOException e) {
                    LogUI.e(e.getMessage());
                } catch (NullPointerException e) {
                    LogUI.e(e.getMessage());
                }
            }
        };

        getExecutor().execute(ringtone);
    }

    /**
     * Stop playing the ringtone if possible.
     */
    public void stopIfPlaying() {
        // A player that exists but is not playing, such as one still preparing, is left alone
        // along with its executor; a later task then resets that same player.
        if (isPlaying()) {
            stop();
        }
    }

    /**
     * Check whether the ringtone is playing or not.
     *
     * @return Whether the ringtone is playing or not.
     */
    private synchronized boolean isPlaying() {
        boolean result = false;
        if (null != mediaPlayer) {
            try {
                result = mediaPlayer.isPlaying();
            }
            catch (IllegalStateException e) {
                LogUI.e(e.getMessage());
            }
        }
        return result;
    }

    /**
     * Stop ringtone.
     */
    public void stop() {
        release();
    }

    /**
     * Release the resource of blocking flow.
     */
    private synchronized void release() {
        abandonAudioFocus();
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // shutdownNow interrupts the running task, which the interrupted check in both play paths
        // looks for. Clearing the field lets getExecutor create a new executor.
        getExecutor().shutdownNow();
        executor = null;
    }

    /**
     * Play a raw resource file.
     */
    private void playRawFile(String file, boolean isCycle, boolean isToneUsed, int streamType) {
        AssetFileDescriptor afd = null;
        try {
            // An unknown name makes resourceIds.get return null, and unboxing it throws a
            // NullPointerException that is not caught here. A missing resource only logs and
            // leaves afd null, so the task does nothing.
            afd = appContext.getResources().openRawResourceFd(resourceIds.get(file));
        } catch (Resources.NotFoundException e) {
            LogUI.e(e.getMessage());
        }
        stopIfPlaying();

        try {
            getExecutor().execute(new RawResourcePlayTask(afd, isCycle, isToneUsed, streamType));
        } catch (RejectedExecutionException e) {
            LogUI.e(e.getMessage());
            // The task closes the descriptor only when it runs, so on rejection it is closed here.
            if (null != afd) {
                try {
                    afd.close();
                } catch (IOException ioe) {
                    LogUI.e(ioe.getMessage());
                }
            }
        }
    }

    /**
     * Synchronized on the instance so that play tasks and release agree on the one current player.
     */
    private synchronized MediaPlayer getPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    /**
     * Get the thread pool executor.
     *
     * @return Thread pool executor.
     */
    private ExecutorService getExecutor() {
        synchronized (RingtonePlayer.class) {
            if (null == executor) {
                // Also creates a new executor after release has set the field to null.
                executor = Executors.newSingleThreadExecutor();
            }
        }
        return executor;
    }

    /**
     * Requests transient audio focus for the given stream.
     */
    public boolean requestAudioFocus(int streamType) {
        // Below KitKat the request is a transient gain that allows ducking; from KitKat on it is
        // an exclusive transient gain. Returns true only when focus is granted.
        int focusGain = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            focusGain = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE;
        }
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(
                focusListener, streamType, focusGain);
    }

    public boolean abandonAudioFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(focusListener);
    }
    /**
     * Empty audio focus change listener.
     *
     */
    static class EmptyAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    }

    /**
     * Raw resource play task.
     *
     */
    private class RawResourcePlayTask implements Runnable {

        private AssetFileDescriptor descriptor;

        /** Whether to play in loop mode. */
        private boolean loop;

        private boolean requestFocus;
        private int streamType;

        public RawResourcePlayTask(AssetFileDescriptor descriptor,
                                   boolean loop,
                                   boolean requestFocus,
                                   int streamType) {
            this.descriptor = descriptor;
            this.loop = loop;
            this.requestFocus = requestFocus;
            this.streamType = streamType;
        }

        public void run() {
            if (null != descriptor) {
                try {
                    // Request audio focus if asked to.
                    if (requestFocus && AUDIOFOCUS_CSIPENATILITY_WARNING != streamType) {
                        requestAudioFocus(streamType);
                    }

                    MediaPlayer mediaPlayer = getPlayer();
                    mediaPlayer.reset();
                    if (streamType == STREAM_VOICE_CALL) {
                        LogUI.i("debug info STREAM_VOICE_CALL set stream type");
                        // Set after reset and before prepare, because MediaPlayer needs the stream
                        // type before preparing. Other streams keep the player's default.
                        mediaPlayer.setAudioStreamType(streamType);
                    }
                    // The offset and length are needed because the raw resource lies inside a
                    // larger file.
                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
                            descriptor.getStartOffset(), descriptor.getLength());
                    mediaPlayer.prepare();
                    mediaPlayer.setLooping(loop);
                    synchronized (RingtonePlayer.this) {
                        if (Thread.currentThread().isInterrupted()
                                || mediaPlayer != RingtonePlayer.this.mediaPlayer) {
                            return;
                        }
                        mediaPlayer.start();
                    }
                }  catch (IllegalArgumentException e) {
                    LogUI.e(e.getMessage());
                } catch (IllegalStateException e) {
                    LogUI.e(e.getMessage());
                } catch (IOException e) {
                    LogUI.e(e.getMessage());
                } finally {
                    try {
                        // Runs for every non-null descriptor, whether playback started, was
                        // skipped or failed, because the task owns the descriptor once it is
                        // submitted.
                        descriptor.close();
                    } catch (IOException e) {
                        LogUI.e(e.getMessage());
                    }
                }
            }
        }
    }
}
