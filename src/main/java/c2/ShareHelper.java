package c2;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares a text, a local image or a link to a social platform (by its NAME, e.g. Wechat.NAME)
 * through ShareSDK. The result goes to the caller's PlatformActionListener; an unknown platform
 * is reported there as an error.
 */
public class ShareHelper {

    private final String text;
    private final String imagePath;
    private final String url;
    private final boolean isLink;

    /** Shares plain text (for example a temporary password). */
    public ShareHelper(String text) {
        this(text, null, null, false);
    }

    /** Shares the image at imagePath, or with isLink the web page at url. */
    public ShareHelper(String imagePath, String url, boolean isLink) {
        this(null, imagePath, url, isLink);
    }

    private ShareHelper(String text, String imagePath, String url, boolean isLink) {
        this.text = text;
        this.imagePath = imagePath;
        this.url = url;
        this.isLink = isLink;
    }

    public void share(Activity activity, String platformName, PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(activity, platformName);
        if (platform == null) {
            if (listener != null) {
                listener.onError(null, Platform.ACTION_SHARE,
                        new IllegalArgumentException("unknown platform " + platformName));
            }
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        if (isLink) {
            params.setUrl(url);
        } else if (imagePath != null) {
            params.setImagePath(imagePath);
        }
        if (text != null) {
            params.setText(text);
        }
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}
