package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * Stand-in for HMS Scan Kit's scan result callback.
 */
public interface OnResultCallback {
    void onResult(HmsScan[] results);
}
