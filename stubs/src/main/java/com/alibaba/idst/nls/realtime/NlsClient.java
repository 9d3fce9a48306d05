/*
 * Stand-in for the Alibaba NLS realtime SDK's client (the SDK is not served). It records the
 * microphone with AudioRecord for real and reports the stages and the volume of what it hears. The
 * recognition server can't be had: its plain stand-in below refuses a request without a key pair
 * and answers a finished utterance with what the audio itself tells (its duration, no text).
 * Callbacks arrive on the main thread.
 */
package com.alibaba.idst.nls.realtime;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.idst.nls.realtime.internal.protocol.NlsRequest;
import com.alibaba.idst.nls.realtime.internal.protocol.NlsResponse;

import java.util.LinkedHashMap;
import java.util.Map;

public class NlsClient {
    private static final String TAG = "NlsClient";
    private static final int RATE = 16000;
    /** The server's answer to a request without a key pair. */
    private static final int STATUS_FORBIDDEN = 403;
    private static boolean sLog;

    private final NlsListener mListener;
    private final StageListener mStageListener;
    private final NlsRequest mRequest;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private volatile boolean mStarted;
    private AudioRecord mRecord;
    private Thread mThread;
    private volatile long mSamples;

    private NlsClient(NlsListener listener, StageListener stageListener, NlsRequest request) {
        mListener = listener;
        mStageListener = stageListener;
        mRequest = request;
    }

    public static void openLog(boolean open) {
        sLog = open;
    }

    /** Nothing to set up: there is no native engine. */
    public static void configure(Context context) {
    }

    public static NlsClient newInstance(Context context, NlsListener listener, StageListener stageListener, NlsRequest request) {
        return new NlsClient(listener, stageListener, request);
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** Connects (the server checks the key pair), then records until stop or cancel. */
    public void start() {
        if (mStarted) {
            return;
        }
        log("start " + mRequest);
        if (!mRequest.isAuthorized()) {
            mMain.post(() -> mListener.onRecognizingResult(STATUS_FORBIDDEN, null));
            return;
        }
        int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), RATE / 5);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            // No microphone, or no RECORD_AUDIO permission.
            record.release();
            mMain.post(() -> mListener.onRecognizingResult(AudioRecord.ERROR, null));
            return;
        }
        record.startRecording();
        mRecord = record;
        mSamples = 0;
        mStarted = true;
        mMain.post(() -> mStageListener.onStartRecognizing(this));
        mThread = new Thread(this::record, "nls-record");
        mThread.setDaemon(true);
        mThread.start();
    }

    /** Ends the utterance once and hands it to the server; later calls do nothing. */
    public void stop() {
        if (!end()) {
            return;
        }
        long ms = mSamples * 1000 / RATE;
        mMain.post(() -> mStageListener.onStopRecognizing(this));
        mMain.post(() -> mListener.onRecognizingResult(0, new NlsResponse(recognize(ms))));
    }

    /** Ends recording without a result. */
    public void cancel() {
        end();
    }

    private boolean end() {
        if (!mStarted) {
            return false;
        }
        mStarted = false;
        try {
            mThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        mRecord.stop();
        mRecord.release();
        mRecord = null;
        log("end after " + mSamples + " samples");
        return true;
    }

    /** Reads 100 ms at a time and reports the volume of each read. */
    private void record() {
        short[] buffer = new short[RATE / 10];
        while (mStarted) {
            int read = mRecord.read(buffer, 0, buffer.length);
            if (read <= 0) {
                break;
            }
            mSamples += read;
            int volume = volume(buffer, read);
            mMain.post(() -> mStageListener.onVoiceVolume(volume));
        }
    }

    /** Root mean square of the samples, as a percentage of full scale. */
    private static int volume(short[] samples, int count) {
        double sum = 0;
        for (int i = 0; i < count; i++) {
            sum += (double) samples[i] * samples[i];
        }
        return (int) Math.min(100, Math.round(Math.sqrt(sum / count) * 100 / 32768));
    }

    /** The recognition server's plain stand-in: the duration heard, and no text. */
    private static Map<String, Object> recognize(long ms) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("text", "");
        result.put("duration", ms);
        return result;
    }

    private static void log(String message) {
        if (sLog) {
            Log.d(TAG, message);
        }
    }
}
