package d5;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import logging.Logger;

/**
 * Plays 8 kHz mono 16-bit PCM written to it, from start until stop.
 */
public class AudioTrackUtils {
    private static final String TAG = "AudioTrackUtils";
    private static final int SAMPLE_RATE = 8000;

    private AudioTrack track;

    public void start() {
        if (track != null) {
            return;
        }
        int size = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (size <= 0) {
            size = 640;
        }
        try {
            track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
            track.play();
        } catch (Exception e) {
            Logger.error(TAG, "audio track failed: ", e.getMessage());
            if (track != null) {
                track.release();
            }
            track = null;
        }
    }

    public void write(byte[] data, int length) {
        if (track != null) {
            track.write(data, 0, length);
        }
    }

    public void stop() {
        if (track != null) {
            track.stop();
            track.release();
            track = null;
        }
    }
}
