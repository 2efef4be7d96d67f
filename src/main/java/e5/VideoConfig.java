package e5;

/**
 * Media options that native media starts with, and the video type codes passed to it.
 */
public class VideoConfig {
    public static final int videoTypeH264 = 0;
    public static final int videoTypeH265 = 1;
    public static final int videoTypeH265Ext = 2;

    public static boolean enableVideoRecord = false;
    public static boolean enableVideoPlay = true;
    public static boolean enableDoubleTalk = true;
}
