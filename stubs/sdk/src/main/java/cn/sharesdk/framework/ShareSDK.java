package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Stand-in for ShareSDK's entry point: looks a platform up by its NAME.
 */
public class ShareSDK {

    public static Platform getPlatform(Context context, String name) {
        String pkg;
        if (Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
            pkg = "com.tencent.mm";
        } else if (QQ.NAME.equals(name) || QZone.NAME.equals(name)) {
            pkg = "com.tencent.mobileqq";
        } else if (SinaWeibo.NAME.equals(name)) {
            pkg = "com.sina.weibo";
        } else if (Facebook.NAME.equals(name)) {
            pkg = "com.facebook.katana";
        } else {
            return null;
        }
        return new Platform(context.getApplicationContext(), name, pkg);
    }
}
