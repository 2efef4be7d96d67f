package d5;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import logging.Logger;

/**
 * Reads 8 kHz mono 16-bit PCM from the microphone on its own thread and hands each block to the
 * callback until stop.
 */
public class AudioRecordUtils {
    private static final String TAG = "AudioRecordUtils";
    private static final int SAMPLE_RATE = 8000;

    private volatile boolean running;
    private volatile Thread thread;

    public void start(final AudioRecordCallback callback) {
        if (running) {
            return;
        }
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                if (size <= 0) {
                    size = 640;
                }
                AudioRecord record = null;
                try {
                    record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, size);
                    record.startRecording();
                } catch (Exception e) {
                    Logger.error(TAG, "audio record failed: ", e.getMessage());
                    if (record != null) {
                        record.release();
                    }
                    running = false;
                    return;
                }
                byte[] buffer = new byte[size];
                while (running && thread == Thread.currentThread()) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        byte[] data = new byte[read];
                        System.arraycopy(buffer, 0, data, 0, read);
                        callback.onRecordData(data);
                    } else if (read < 0) {
                        break;
                    }
                }
                record.stop();
                record.release();
            }
        }, "audio-record");
        thread.start();
    }

    public void stop() {
        running = false;
        thread = null;
    }
}
