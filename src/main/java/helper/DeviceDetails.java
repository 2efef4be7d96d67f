package helper;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

import logging.Logger;

/**
 * Records a voice message from the microphone into a file (AAC in an MPEG-4 container).
 */
public class DeviceDetails {

    private static final String TAG = "DeviceDetails";

    private MediaRecorder recorder;
    private String recordPath;

    /** Starts recording into the file at path, replacing it; a running recording is stopped first. */
    public void startRecord(String path) {
        stopRecord();
        recordPath = path;
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        MediaRecorder mr = new MediaRecorder();
        try {
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mr.setOutputFile(path);
            mr.prepare();
            mr.start();
            recorder = mr;
        } catch (IOException | RuntimeException e) {
            Logger.error(TAG, " startRecord() failed: ", e.getMessage());
            mr.release();
        }
    }

    /** Stops and releases the recording, if one runs. */
    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Logger.error(TAG, " stopRecord() failed: ", e.getMessage());
        } finally {
            recorder.release();
            recorder = null;
        }
    }

    /** The file of the last recording started. */
    public String getRecordPath() {
        return recordPath;
    }
}
