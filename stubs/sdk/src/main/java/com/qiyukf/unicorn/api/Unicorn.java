package com.qiyukf.unicorn.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the Unicorn (qiyukf) customer-service SDK (not served by any registry here). There
 * is no chat service to reach, so opening the service opens the consult source page in a viewer
 * instead; it answers whether something was opened.
 */
public class Unicorn {

    public static boolean openServiceActivity(Context context, String title, ConsultSource source) {
        if (context == null || source == null || source.sourceUri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(source.sourceUri));
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_TEXT, source.sourceTitle);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
