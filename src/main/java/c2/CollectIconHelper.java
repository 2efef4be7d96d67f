package c2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

import dao.BuddyInfoDao;
import o4.PreferenceHelper;
import v1.TabFavoriteStatus;
import w1.FavoriteDao;

/**
 * Decides which service entries and action icons show, from the stored account data: the
 * personal favorites service, the collect (save to cloud) and share icons of the photo and video
 * viewers, and the cloud storage, voice call and face recognition entries.
 * Where a method takes requireOpened, true counts a service only once it is opened ("open" or
 * "expired"); false also counts one the account may still open.
 */
public class CollectIconHelper {

    /** Whether the account has the personal favorites service. */
    public static boolean isFavoritesSupported(String userName, boolean requireOpened) {
        if (StringUtils.isBlank(userName)) {
            return false;
        }
        TabFavoriteStatus status = FavoriteDao.getInstance().queryStatus(userName);
        if (status == null || status.getHasFavorite() != 1) {
            return false;
        }
        return !requireOpened || isOpened(status.getFavoriteStatus());
    }

    public static boolean isFavoritesVisible(String userName, boolean requireOpened) {
        return isFavoritesSupported(userName, requireOpened);
    }

    /** Shows the "my favorites" entry when the account has the service. */
    public static void updateCollectIcon(Context context, PreferenceHelper prefs, RelativeLayout collectParent,
                                         String userName, boolean requireOpened) {
        collectParent.setVisibility(isFavoritesSupported(userName, requireOpened) ? View.VISIBLE : View.GONE);
    }

    /**
     * The collect icon of a photo shows for a known device and account unless the screen was
     * opened with "not_support_collect". Whether cloud storage is open is checked on the tap.
     */
    public static void updateCollect(RelativeLayout collectLayout, String bid, String userName,
                                     boolean notSupportCollect) {
        boolean show = !notSupportCollect && StringUtils.isNotBlank(bid) && StringUtils.isNotBlank(userName);
        collectLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static void initCollectLayout(RelativeLayout collectLayout, String bid, String userName,
                                         boolean notSupportCollect) {
        updateCollect(collectLayout, bid, userName, notSupportCollect);
    }

    /**
     * Opened to share into the community, only the community share button shows; otherwise the
     * ordinary share button, the info line and the page number show. Null views are skipped.
     * isCollectEnter (opened from the favorites list) changes nothing here.
     */
    public static void updateShareViews(View shareView, View communityShareView, View infoView, View pageView,
                                        boolean isCommunityShare, boolean isCollectEnter) {
        setVisible(shareView, !isCommunityShare);
        setVisible(communityShareView, isCommunityShare);
        setVisible(infoView, !isCommunityShare);
        setVisible(pageView, !isCommunityShare);
    }

    public static void initShareLayout(View shareView, View communityShareView, View infoView, View pageView,
                                       boolean isCommunityShare, boolean isCollectEnter) {
        updateShareViews(shareView, communityShareView, infoView, pageView, isCommunityShare, isCollectEnter);
    }

    /** When the collect icon is hidden, the share icon takes its place. */
    public static void adjustIcons(Activity activity, View collectView, View shareView) {
        if (collectView.getVisibility() != View.VISIBLE && shareView.getVisibility() == View.VISIBLE
                && collectView.getLayoutParams() != null && collectView.getParent() == shareView.getParent()) {
            ViewGroup.LayoutParams lp = collectView.getLayoutParams();
            shareView.setLayoutParams(lp instanceof RelativeLayout.LayoutParams
                    ? new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) lp) : lp);
        }
    }

    public static void setLayoutClickListeners(Activity activity, View collectView, View shareView) {
        adjustIcons(activity, collectView, shareView);
    }

    /**
     * The cloud storage entry shows when one of the account's devices has cloud storage; the entry's
     * visibility is set and returned.
     */
    public static boolean updateCloudReview(TextView entry, String userName, boolean requireOpened) {
        boolean show = false;
        for (TabBuddyInfo info : buddies(userName)) {
            String status = info.getCloud_status();
            if (requireOpened ? isOpened(status) : StringUtils.isNotBlank(status) && !"none".equals(status)) {
                show = true;
                break;
            }
        }
        entry.setVisibility(show ? View.VISIBLE : View.GONE);
        return show;
    }

    /**
     * The voice call service entry shows when one of the account's devices offers voice call
     * scenarios; the entry's visibility is set and returned.
     */
    public static boolean updateVoiceIcon(TextView entry, String userName) {
        boolean show = false;
        for (TabBuddyInfo info : buddies(userName)) {
            if (StringUtils.isNotBlank(info.getVoiceScenario())) {
                show = true;
                break;
            }
        }
        entry.setVisibility(show ? View.VISIBLE : View.GONE);
        return show;
    }

    /**
     * Whether the device has the face recognition service in any state but "none". The face group
     * header is hidden when it has not; otherwise the caller decides.
     */
    public static boolean checkFaceService(View faceGroupHead, String userName, String bid) {
        TabBuddyInfo info = StringUtils.isBlank(userName) || StringUtils.isBlank(bid)
                ? null : BuddyInfoDao.getInstance().findDevice(bid, userName);
        String status = info == null ? null : info.getFace_status();
        boolean supported = StringUtils.isNotBlank(status) && !"none".equals(status);
        if (!supported) {
            faceGroupHead.setVisibility(View.GONE);
        }
        return supported;
    }

    private static boolean isOpened(String status) {
        return "open".equals(status) || "expired".equals(status);
    }

    private static List<TabBuddyInfo> buddies(String userName) {
        List<TabBuddyInfo> list = StringUtils.isBlank(userName) ? null : BuddyInfoDao.getInstance().queryBuddies(userName);
        return list == null ? java.util.Collections.<TabBuddyInfo>emptyList() : list;
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
