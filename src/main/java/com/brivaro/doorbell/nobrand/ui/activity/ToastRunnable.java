/*
 * Shows a fixed message as a toast for a CouponVerifyActivity; the activity posts it to its
 * handler from the HTTP callback thread.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import logging.Logger;

class ToastRunnable implements Runnable {
    final CouponVerifyActivity activity;
    final String message;

    ToastRunnable(CouponVerifyActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // runOnUiThread runs the toast at once when already on the UI thread and otherwise queues
        // it there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.showToast(activity, message);
            }
        });
    }
}
