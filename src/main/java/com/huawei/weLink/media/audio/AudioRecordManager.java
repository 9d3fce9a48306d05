/*
 * Owns one process-wide recording session. createInstance builds it once with a WAV recorder at
 * 8000 Hz, and startRecording takes transient audio focus and then starts capture. stopRecording
 * stops capture, gives focus back and clears both the recorder and the instance. After a stop,
 * getInstance returns null, and getAmplitude on a held reference returns 0 until createInstance is
 * called again. The focus flag is shared by the start, stop and focus-change paths, so a request
 * is skipped while focus is held and abandoning is skipped when it is not.
 */
package com.huawei.weLink.media.audio;

import android.content.Context;
import android.media.AudioManager;

import com.huawei.weLink.AppContext;
import com.huawei.weLink.audio.AudioFormat;

/**
 * AudioRecordManager
 */
public class AudioRecordManager {

    public AudioManager audioManager;
    private boolean focusGranted;
    /**
     * Static, so release clears the recorder for every holder of this manager.
     */
    private static AudioRecorder recorder;

    private static AudioRecordManager instance;

    /**
     * 唯一静态自身实例
     *
     * @param outputAbsolutePath 录音文件的绝对路径
     * @return 唯一静态自身实例
     */
    public static synchronized AudioRecordManager createInstance(String outputAbsolutePath) {
        // The path is used only on first creation; later calls return the existing instance and
        // ignore it.
        if (null == instance) {
            instance = new AudioRecordManager(outputAbsolutePath, 8000, AudioFormat.WAV);
        }
        return instance;
    }

    /**
     * 唯一静态自身实例
     *
     * @return 唯一静态自身实例
     */
    public static synchronized AudioRecordManager getInstance() {
        return instance;
    }


    /**
     * Every gain sets the focus flag and every loss clears it.
     */
    AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    focusGranted = true;
                    requestFocus();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    focusGranted = false;
                    abandonFocus();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    focusGranted = false;
                    abandonFocus();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    focusGranted = false;
                    abandonFocus();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 创建一个录音上下文
     *
     * @param outputAbsolutePath 音频文件的输出的绝对路径
     * @param sampleRate         采样率
     * @param format             格式
     */
    private AudioRecordManager(String outputAbsolutePath, int sampleRate, AudioFormat format) {
        audioManager = (AudioManager) AppContext.getInstance().appContext.getSystemService(Context.AUDIO_SERVICE);
        // Only WAV and MP3 are mapped, MP3 selecting MediaFileRecorder; any other format makes the
        // constructor throw UnsupportedAudioTypeException.
        switch (format) {
            case WAV:
                recorder = new WavRecorder(outputAbsolutePath, sampleRate);
                break;
            case MP3:
                recorder = new MediaFileRecorder(outputAbsolutePath, sampleRate);
                break;
            default:
                throw new UnsupportedAudioTypeException("audioType not support!");
        }
    }


    /**
     * 开始录音
     */
    public void startRecording() {
        if (null != recorder) {
            requestFocus();
            recorder.start();
        }
    }

    /**
     * 结束录音
     */
    public void stopRecording() {
        if (null != recorder) {
            recorder.stop();
            abandonFocus();
        }
        // Runs even when no recorder exists, so a stop always discards the singleton.
        release();
    }

    /**
     * 获取音量
     *
     * @return 音量
     */
    public double getAmplitude() {
        // Returns 0 once the session has been released.
        return null == recorder ? 0 : recorder.getAmplitude();
    }

    //释放
    public void release() {
        recorder = null;
        clearInstance();
    }

    private synchronized void clearInstance() {
        instance = null;
    }

    private void requestFocus() {
        // 请求播放时的主音轨焦点
        if (!focusGranted) {
            int request = audioManager.requestAudioFocus(focusListener,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request transient focus.
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // The flag is set only when the system grants the request; a refusal leaves it false,
            // so the next start asks again.
            focusGranted = request == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }

    private void abandonFocus() {
        if(focusGranted) {
            audioManager.abandonAudioFocus(focusListener);
            focusGranted = false;
        }
    }
}
