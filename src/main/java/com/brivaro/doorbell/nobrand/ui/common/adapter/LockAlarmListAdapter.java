package com.brivaro.doorbell.nobrand.ui.common.adapter;

import android.content.Context;

/** The messages of a lock (SmartLockMessageInfo); a row shows "loading" until setLoading(false). */
public class LockAlarmListAdapter extends RecordListAdapter {
    private boolean loading;

    /** type: which lock records (1 lock messages). */
    public LockAlarmListAdapter(Context context, String nickName, int type) {
        super(context, null, nickName);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setShowCheckBox(boolean visible) {
        setCheckBoxVisible(visible);
    }

    @Override
    public int getCount() {
        return loading ? 0 : super.getCount();
    }
}
