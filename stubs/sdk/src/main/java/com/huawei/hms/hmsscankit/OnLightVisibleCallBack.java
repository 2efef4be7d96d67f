package com.huawei.hms.hmsscankit;

/**
 * Stand-in for HMS Scan Kit's callback telling whether the flashlight button should show.
 */
public interface OnLightVisibleCallBack {
    void onVisibleChanged(boolean visible);
}
