package com.xiasuhuei321.loadingdialog.view;

import android.content.Context;

/**
 * Stand-in for the size helper of the xiasuhuei321 LoadingDialog library (not served here):
 * converts density-independent pixels to pixels.
 */
public class SizeUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
