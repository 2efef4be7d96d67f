package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Stand-in for a ShareSDK platform (ShareSDK is not served by any registry here). Sharing hands
 * the text, link or image to the system share sheet, aimed at the platform's app when it is
 * installed, and reports the hand-over to the listener. Signing in (showUser) reaches no platform
 * service: the platform's user is the one named by the setting {@link #SETTING} (a SharedPreferences
 * file of the app, keys NAME + ".id" and NAME + ".nickname", written by a run or a test).
 */
public class Platform {

    /** The settings file that names each platform's user. */
    public static final String SETTING = "sharesdk_standin";

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final String packageName;
    private final Context context;
    private PlatformActionListener listener;
    private PlatformDb db;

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

    /**
     * Sign-in and the user's profile, reported to the listener on another thread: completed with
     * the user the setting names (in getDb()), or, with no user named, cancelled (the person left
     * the platform's sign-in).
     */
    public void showUser(String account) {
        final PlatformActionListener target = listener;
        SharedPreferences setting = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
        final String id = setting.getString(name + ".id", null);
        final String nickname = setting.getString(name + ".nickname", id);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (TextUtils.isEmpty(id)) {
                    target.onCancel(Platform.this, ACTION_USER_INFOR);
                    return;
                }
                db = new PlatformDb(id, nickname);
                target.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>());
            }
        }, "sharesdk-" + name).start();
    }

    /** The signed-in user, after showUser completed; null before. */
    public PlatformDb getDb() {
        return db;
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
