package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the xiasuhuei321 LoadingDialog library (not served by any registry here): a plain
 * working dialog with a spinner and a line of text. loadFailed shows the failed text for the show
 * time, then closes.
 */
public class LoadingDialog {

    public enum Speed {
        SPEED_ONE, SPEED_TWO
    }

    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String loadingText = "";
    private String successText = "";
    private String failedText = "";
    private boolean interceptBack = true;
    private Speed speed = Speed.SPEED_ONE;
    private int repeatCount;
    private long showTime = 1000L;
    private int loadStyle;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = SizeUtils.dip2px(context, 16);
        layout.setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        layout.addView(progressBar);
        layout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setBackgroundColor(0xCC000000);
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public LoadingDialog setLoadingText(String text) {
        loadingText = text == null ? "" : text;
        return this;
    }

    public LoadingDialog setSuccessText(String text) {
        successText = text == null ? "" : text;
        return this;
    }

    public LoadingDialog setFailedText(String text) {
        failedText = text == null ? "" : text;
        return this;
    }

    /** When true the back key does not close the dialog. */
    public LoadingDialog setInterceptBack(boolean intercept) {
        interceptBack = intercept;
        return this;
    }

    public LoadingDialog setLoadSpeed(Speed speed) {
        this.speed = speed;
        return this;
    }

    public LoadingDialog setRepeatCount(int count) {
        repeatCount = count;
        return this;
    }

    /** How long (ms) the success or failed text stays before the dialog closes. */
    public LoadingDialog setShowTime(long time) {
        showTime = time;
        return this;
    }

    public LoadingDialog setLoadStyle(int style) {
        loadStyle = style;
        return this;
    }

    public void show() {
        handler.removeCallbacksAndMessages(null);
        dialog.setCancelable(!interceptBack);
        progressBar.setVisibility(android.view.View.VISIBLE);
        textView.setText(loadingText);
        dialog.show();
    }

    public void loadFailed() {
        finishWith(failedText);
    }

    public void close() {
        handler.removeCallbacksAndMessages(null);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void finishWith(String text) {
        progressBar.setVisibility(android.view.View.GONE);
        textView.setText(text);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::close, showTime);
    }
}
