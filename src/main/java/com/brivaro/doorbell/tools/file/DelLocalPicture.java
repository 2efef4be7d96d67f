package com.brivaro.doorbell.tools.file;

import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.AlarmInfo;
import com.brivaro.doorbell.entity.SnapPicture;

/**
 * Deletes the files of records from this phone (snapshots, or the downloaded pictures and videos
 * of alarms). The handler gets message 100 with obj Boolean.TRUE when every file is gone, and
 * arg1 the kind the caller gave.
 */
public class DelLocalPicture implements Runnable {
    private final List<?> records;
    private final Handler handler;
    private final int kind;

    public DelLocalPicture(List<?> records, Handler handler, int kind) {
        this.records = records == null ? new ArrayList<>() : new ArrayList<>(records);
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        boolean done = true;
        for (Object record : records) {
            String path = null;
            if (record instanceof SnapPicture) {
                path = ((SnapPicture) record).getFilePath();
            } else if (record instanceof AlarmInfo) {
                path = ((AlarmInfo) record).getFilePath();
            }
            if (path != null) {
                File file = new File(path);
                done &= !file.exists() || FileUtils.deleteFile(path, true);
            }
        }
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(100, kind, 0, done));
        }
    }
}
