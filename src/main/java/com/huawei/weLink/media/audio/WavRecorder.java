/*
 * Captures 16-bit mono PCM from the microphone and saves it as a WAV file. start launches a
 * background WriteTask that reads the AudioRecord into memory until the volatile recording flag
 * clears, updating the amplitude on each read. When the loop ends, the task writes a 44-byte
 * header from buildWavHeader followed by all the buffered PCM. stop ends capture and clears the
 * flag, and either the writer or stop itself releases the AudioRecord, depending on whether a
 * writer was started.
 */
package com.huawei.weLink.media.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.huawei.ecs.mtk.log.LogUI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * WavRecorder
 */
public class WavRecorder implements AudioRecorder {

    private AudioRecord audioRecord;
    private String outputPath;

    private double amplitude = 0; // 振幅，代表音量大小
    //最小缓冲区
    private int bufferSize;
    private int sampleRate;

    public WavRecorder(String outputPath, int sampleRate) {
        this.sampleRate = sampleRate;
        this.outputPath = outputPath;
        // The minimum buffer the platform needs for this rate in mono 16-bit; it is also the chunk
        // size each read asks for.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        LogUI.d("bufferSizeInBytes=" + bufferSize);
        // Created once in the constructor and released when recording ends, so each instance
        // records one session.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize);
    }

    /**
     * Volatile so the writer thread sees stop clearing it; it also keeps start from launching a
     * second writer.
     */
    volatile boolean recording = false;

    @Override
    public void start() {
        if (!recording) {
            audioRecord.startRecording();
            recording = true;
            new Thread(new WriteTask()).start();
        }
    }

    class WriteTask implements Runnable {
        @Override
        public void run() {
            OutputStream os = null;
            // 创建Wave输出路径
            final File outputFile = new File(outputPath);
            ByteArrayOutputStream outputArray = null;
            // stop() clears the field while this loop may still be reading.
            final AudioRecord record = audioRecord;

            try {
                // Creates the parent folders and an empty file when the path does not exist yet.
                if (!outputFile.exists()) {
                    outputFile.getParentFile().mkdirs();
                    outputFile.createNewFile();
                }

                // Holds the whole recording in memory, because the header needs the final PCM
                // length before any data is written.
                outputArray = new ByteArrayOutputStream();
                byte[] data = new byte[bufferSize];

                //下面开始循环读取Buffer中的数据，然后写入pcm文件中
                int read;
                long v;
                while (recording) {
                    read = record.read(data, 0, bufferSize);

                    // Sum of squares over the raw bytes read, not over 16-bit samples.
                    v = 0;
                    // A negative read, which signals an error, leaves v at 0 and writes nothing.
                    for (int i = 0; i < read; i++) {
                        v += data[i] * data[i];
                    }
                    System.out.println("jdoe add " + v);
                    LogUI.d("jdoe add " + v);

                    if (read > 0) {
                        // A decibel-like level of the mean squared byte: for example, 4 bytes of
                        // value 10 give v = 400 and a mean of 100, and 10 * log10(100) = 20.
                        amplitude = v > 0 ? 10 * Math.log10(v / (double) read) : 0;
                    }
                    if (read > 0) {
                        outputArray.write(data, 0, read);
                    }
                }

                // 将录音文件写入流
                ByteArrayOutputStream total = outputArray;
                byte pcmBytes[] = total.toByteArray();
                // Opening the stream truncates the file, so the header and PCM replace anything
                // already there.
                os = new FileOutputStream(outputFile);
                os.write(buildWavHeader(pcmBytes.length));
                os.write(pcmBytes);
            } catch (IOException e) {
                LogUI.e(e.getMessage());
            } finally {
                if (null != os) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        LogUI.e(e.getMessage());
                    }
                }

                if (null != outputArray) {
                    try {
                        outputArray.close();
                    } catch (IOException e) {
                        LogUI.e(e.getMessage());
                    }
                }
                // Uses the local copy because stop has already nulled the field; this release ends
                // the session begun in start.
                record.release();//释放资源
            }
        }
    }

    public byte[] buildWavHeader(long pcmLength) {
        // The RIFF size counts everything after its own 8 bytes, that is the 36 remaining header
        // bytes plus the PCM, so 16000 bytes of PCM give 16036.
        long totalDataLen = pcmLength + 36;
        long longSampleRate = sampleRate;
        int channels = 1;
        // Bytes per second for 16-bit mono: at 8000 Hz, 16 * 8000 * 1 / 8 = 16000.
        long byteRate = 16 * sampleRate * channels / 8;

        byte[] header = new byte[44];
        // RIFF/WAVE header
        header[0] = 'R';//52
        header[1] = 'I';//49
        header[2] = 'F';//46
        header[3] = 'F';//46
        // Every multi-byte field is written little-endian, low byte first.
        header[4] = (byte) (totalDataLen & 0xff);
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        header[8] = 'W';//57
        header[9] = 'A';//41
        header[10] = 'V';//56
        header[11] = 'E';//45
        header[12] = 'f';//66
        header[13] = 'm';//6d
        header[14] = 't';//74
        header[15] = ' ';//20
        // 4 bytes: size of 'fmt ' chunk
        header[16] = 16;//10
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        // format = 1
        header[20] = 1;//1
        header[21] = 0;
        header[22] = (byte) channels;//1
        header[23] = 0;
        header[24] = (byte) (longSampleRate & 0xff);
        header[25] = (byte) ((longSampleRate >> 8) & 0xff);
        header[26] = (byte) ((longSampleRate >> 16) & 0xff);
        header[27] = (byte) ((longSampleRate >> 24) & 0xff);
        header[28] = (byte) (byteRate & 0xff);//80
        header[29] = (byte) ((byteRate >> 8) & 0xff);//3e
        header[30] = (byte) ((byteRate >> 16) & 0xff);//0
        header[31] = (byte) ((byteRate >> 24) & 0xff);//0

        // Bytes per sample frame: one channel of 2 bytes.
        header[32] = (byte) (2 * 1); // block align
        header[33] = 0;
        header[34] = 16; // bits per sample主要用来指定音频数据采样的精度，
        // 8 always 8bit； 16 always 16bit；
        header[35] = 0;
        header[36] = 'd';//64
        header[37] = 'a';//61
        header[38] = 't';//74
        header[39] = 'a';//61
        header[40] = (byte) (pcmLength & 0xff);
        header[41] = (byte) ((pcmLength >> 8) & 0xff);
        header[42] = (byte) ((pcmLength >> 16) & 0xff);
        header[43] = (byte) ((pcmLength >> 24) & 0xff);
        return header;
    }


    @Override
    public void stop() {
        if (null != audioRecord) {
            LogUI.e("stopRecord");
            // Clearing the flag ends the writer loop, which then writes the file and releases
            // the recorder.
            boolean writerRunning = recording;
            // writerRunning is read before the flag is cleared, because it tells whether a writer
            // thread exists to release the recorder later.
            audioRecord.stop();
            recording = false;
            // With no writer running, stop releases the recorder itself.
            if (!writerRunning) {
                audioRecord.release();//释放资源
            }
            // Nulling the field makes a second stop do nothing.
            audioRecord = null;
        }
    }

    @Override
    public double getAmplitude() {
        return amplitude;
    }
}
