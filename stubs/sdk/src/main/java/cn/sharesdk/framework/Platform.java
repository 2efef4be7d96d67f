package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Stand-in for a ShareSDK platform (ShareSDK is not served by any registry here). Sharing hands
 * the text, link or image to the system share sheet, aimed at the platform's app when it is
 * installed, and reports the hand-over to the listener. Signing in (showUser) needs the platform's
 * own sign-in service, which can't be reached here: the listener hears that as an error.
 */
public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final String packageName;
    private final Context context;
    private PlatformActionListener listener;

    public Platform(Context context, String name, String packageName) {
        this.context = context;
        this.name = name;
        this.packageName = packageName;
    }

    /** True when the platform's own app is installed. */
    public boolean isClientValid() {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public String getName() {
        return name;
    }

    /** Sign-in and the user's profile: reported to the listener, on another thread, as failed. */
    public void showUser(String account) {
        final PlatformActionListener target = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onError(Platform.this, ACTION_USER_INFOR,
                            new IllegalStateException("no " + name + " sign-in service in this stand-in"));
                }
            }
        }, "sharesdk-" + name).start();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        Intent send = new Intent(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(params.imagePath)) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(params.imagePath)));
        } else {
            send.setType("text/plain");
        }
        String text = params.text == null ? "" : params.text;
        if (!TextUtils.isEmpty(params.url)) {
            text = text.isEmpty() ? params.url : text + " " + params.url;
        }
        if (!text.isEmpty()) {
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (isClientValid()) {
            send.setPackage(packageName);
        }
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
            if (listener != null) {
                listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, e);
            }
        }
    }

    /** What to share: text, a link and/or a local image file. */
    public static class ShareParams {
        String text;
        String url;
        String imagePath;

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
