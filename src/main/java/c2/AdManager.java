package c2;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import dialog.DialogHelper;
import o4.PreferenceHelper;

/**
 * Decides when the advert slots may show and fills them. No advert network can be reached from
 * here, so each slot shows a plain placeholder advert naming its slot id (the ids come from the ad
 * configuration request). A slot with no id shows nothing.
 *
 * Timing: the ad configuration is fetched again once a day ({@link #isIntervalExpired}); a banner
 * or feed advert closed by the user stays away for the interval stored under
 * "comfirm_show_ads_banner_jg" / "comfirm_show_ads_feed_jg", counted in units of the given number
 * of hours.
 */
public class AdManager {

    /** How long fetched ad configuration stays valid. */
    public static final long CONFIG_INTERVAL_MS = 24L * 60 * 60 * 1000;

    /** How long the launch advert stays before its screen closes. */
    private static final long SPLASH_MS = 3000L;

    private static final AdManager INSTANCE = new AdManager();

    /** Told when a rewarded advert has been watched to the end. */
    public interface AdCallback {
        void onSuccess();
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** True when at least a day has passed since lastTime (both epoch ms). */
    public static boolean isIntervalExpired(long now, long lastTime) {
        return now - lastTime >= CONFIG_INTERVAL_MS;
    }

    /** Whether the banner may show again, lastHideTime being when the user last closed it. */
    public boolean shouldShowAd(int unitHours, PreferenceHelper prefs, long now, long lastHideTime) {
        return intervalPassed(prefs.getInt("comfirm_show_ads_banner_jg"), unitHours, now, lastHideTime);
    }

    /** Whether the feed advert may show again, lastHideTime being when the user last closed it. */
    public boolean canShow(int unitHours, PreferenceHelper prefs, long now, long lastHideTime) {
        return intervalPassed(prefs.getInt("comfirm_show_ads_feed_jg"), unitHours, now, lastHideTime);
    }

    private boolean intervalPassed(int interval, int unitHours, long now, long lastHideTime) {
        return lastHideTime <= 0 || now - lastHideTime >= interval * unitHours * 60L * 60 * 1000;
    }

    /** Launch advert: fills the container, then closes the hosting screen after a few seconds. */
    public void showAd(FrameLayout container, final Activity activity, String adId) {
        if (TextUtils.isEmpty(adId)) {
            activity.finish();
            return;
        }
        fill(container, adId);
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, SPLASH_MS);
    }

    /** Banner advert in root, with the slot's close button shown. */
    public void showBanner(Activity activity, FrameLayout root, View closeView, String adId) {
        showInSlot(root, closeView, adId);
    }

    /** Feed advert in root, with the slot's close button shown. */
    public void showFeedAd(Activity activity, FrameLayout root, View closeView, String adId) {
        showInSlot(root, closeView, adId);
    }

    /**
     * Rewarded advert: shows it in a dialog; closing it with OK counts as watched and calls
     * callback.onSuccess, cancelling gives nothing.
     */
    public void showAdWithConfirm(Activity activity, final AdCallback callback, String adId) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        new DialogHelper.DialogBuilder(activity)
                .setMessage(label(adId))
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onSuccess();
                    }
                })
                .create()
                .show();
    }

    private void showInSlot(FrameLayout root, View closeView, String adId) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        fill(root, adId);
        root.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
    }

    private void fill(FrameLayout container, String adId) {
        container.removeAllViews();
        TextView ad = new TextView(container.getContext());
        ad.setText(label(adId));
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setMinHeight(Math.round(60 * container.getResources().getDisplayMetrics().density));
        container.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private String label(String adId) {
        return "AD " + adId;
    }
}
