/*
 * Records microphone audio with the platform MediaRecorder into a 3GPP file encoded as AMR-NB at
 * the given sample rate; start creates one MediaRecorder per session, stop tears it down, and no
 * amplitude is reported.
 */
package com.huawei.weLink.media.audio;

import android.media.MediaRecorder;
import android.os.Environment;

import com.huawei.ecs.mtk.log.LogUI;

import java.io.File;

/**
 * MediaFileRecorder
 */
public class MediaFileRecorder implements AudioRecorder {

    public MediaRecorder recorder;
    private File outputFile;
    private String outputPath;
    private int sampleRate;

    public MediaFileRecorder(String outputPath, int sampleRate) {
        this.outputPath = outputPath;
        this.sampleRate = sampleRate;
    }

    @Override
    public void start() {
        try {
            String state = android.os.Environment.getExternalStorageState();
            // Without mounted external storage, start returns before creating a recorder, so a
            // later stop has nothing to do.
            if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
                return;
            }
            outputFile = new File(outputPath);

            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.
                    THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.setAudioSamplingRate(sampleRate);

            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            LogUI.e(e.getMessage());
            if (null != recorder) {
                recorder.release();
                recorder = null;
            }
        }

    }

    @Override
    public void stop() {
        // Stops only when the output file exists; the recorder is always released.
        if (null != recorder) {
            if (null != outputFile && outputFile.exists()) {
                recorder.stop();
            }
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public double getAmplitude() {
        // Always 0, since this recorder measures no level.
        return 0;
    }
}
