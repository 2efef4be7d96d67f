package utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import cn.sharesdk.framework.ShareSDK;
import dao.BuddyInfoDao;
import dao.DeviceInfoManager;
import dao.DeviceManager;
import dao.E1ProManager;
import entity.DeviceInfo2;
import entity.E1ProInfo;
import f3.AppContextHolder;
import f3.DeviceCapability;
import f3.UserSession;
import h3.FilePathUtils;
import logging.Logger;
import model.LockInfo;
import o4.PreferenceHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import prefs.TimeRangeStore;
import storage.StoragePaths;
import t1.UrlBuilder;
import tracker.ActivityTracker;
import v1.CommunityGroupInfo;
import v1.DeviceDetails;
import w1.AdvertiseDao;

/**
 * The app's general helpers. Static: text checks, digests, colours, face-name parts, units,
 * screen sizes and keyboard, system settings pages, storage paths, the cloud prompts and the
 * alarm collecting request. An instance (new AppUtils(context)) shows and hides the loading
 * dialog, signs the user out, and binds the device card views of the home page.
 *
 * <p>Password digests: the app sends and stores passwords as the lowercase MD5 hex of the
 * UTF-8 text (encrypt, encryptPassword, hashPassword, md5 are the same digest).
 */
public class AppUtils {

    private static final String TAG = "AppUtils";
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** The dialog or popup shown last through this class; dismissDialog() closes it. */
    private static Dialog shownDialog;
    private static PopupWindow shownPopup;
    private static AnimationDrawable frameAnimation;

    private final Context context;
    private Dialog loadingDialog;

    public AppUtils(Context context) {
        this.context = context;
    }

    public static AppUtils getInstance(Context context) {
        return new AppUtils(context);
    }

    private static Context app() {
        return AppContextHolder.getContext();
    }

    // ======================================================================================
    // digests
    // ======================================================================================

    public static String md5(String text) {
        return text == null ? null : StringUtils.md5Hex(text);
    }

    public static String encrypt(String password) {
        return md5(password);
    }

    public static String encryptPassword(String password) {
        return md5(password);
    }

    public static String hashPassword(String password) {
        return md5(password);
    }

    // ======================================================================================
    // text checks
    // ======================================================================================

    /** Characters a password, name or nickname may not hold. */
    private static final Pattern SPECIAL = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"\\s]");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PHONE = Pattern.compile("^\\+?\\d{5,15}$");
    private static final Pattern USER_NAME = Pattern.compile("^[A-Za-z0-9_]{4,32}$");

    private static boolean hasSpecial(String s) {
        return s != null && SPECIAL.matcher(s).find();
    }

    public static boolean containsIllegalChars(String s) {
        return hasSpecial(s);
    }

    public static boolean containsInvalidChars(String s) {
        return hasSpecial(s);
    }

    public static boolean isInvalidPassword(String s) {
        return hasSpecial(s);
    }

    public static boolean hasNoSpecialChars(String s) {
        return s != null && !hasSpecial(s);
    }

    public static boolean isValidName(String s) {
        return hasNoSpecialChars(s);
    }

    public static boolean isNameValid(String s) {
        return hasNoSpecialChars(s);
    }

    public static boolean isLegalName(String s) {
        return hasNoSpecialChars(s);
    }

    /** 4 to 32 letters, digits or underscores. */
    public static boolean isValidUserName(String s) {
        return s != null && USER_NAME.matcher(s).matches();
    }

    public static boolean isValidEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    public static boolean isEmail(String s) {
        return isValidEmail(s);
    }

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isMobileNumber(String s) {
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    /** Digits only (an optional leading +), 5 to 15 of them. */
    public static boolean isPhoneFormat(String s) {
        return s != null && PHONE.matcher(s.trim()).matches();
    }

    /** Passwords need at least 6 characters. */
    public static boolean isPasswordTooShort(String s) {
        return s == null || s.length() < 6;
    }

    public static boolean isHttpUrl(String s) {
        return s != null && (s.startsWith("http://") || s.startsWith("https://"));
    }

    public static int countMatches(String s, String sub) {
        if (s == null || sub == null || sub.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (int i = s.indexOf(sub); i >= 0; i = s.indexOf(sub, i + sub.length())) {
            count++;
        }
        return count;
    }

    /** "138****5678" for an 11-digit number; other text as it is. */
    public static String hidePhoneNum(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String maskPhoneNumber(String phone) {
        return hidePhoneNum(phone);
    }

    public static String formatPhoneNumber(String phone) {
        return hidePhoneNum(phone);
    }

    // ======================================================================================
    // face names: "<family nick number>^<name>^<remind flag>"
    // ======================================================================================

    /** Part index of a face name split at "^", or "" when it has no such part. */
    public static String getNamePart(String faceName, int index) {
        if (faceName == null) {
            return "";
        }
        String[] parts = faceName.split("\\^", -1);
        return index >= 0 && index < parts.length ? parts[index] : "";
    }

    public static String splitName(String faceName, int index) {
        return getNamePart(faceName, index);
    }

    public static String parseFaceName(String faceName, int index) {
        return getNamePart(faceName, index);
    }

    public static String substringByMark(String faceName, int index) {
        return getNamePart(faceName, index);
    }

    public static String buildFaceName(String num, String name, String remind) {
        return (num == null ? "" : num) + "^" + (name == null ? "" : name) + "^" + (remind == null ? "" : remind);
    }

    /** The number of a family nickname (R.array.face_group_family_nick_num_array), or "". */
    public static String getNameNum(Context context, String name) {
        if (context == null || name == null) {
            return "";
        }
        String[] nicks = context.getResources().getStringArray(R.array.face_group_family_nick_array);
        String[] nums = context.getResources().getStringArray(R.array.face_group_family_nick_num_array);
        for (int i = 0; i < nicks.length && i < nums.length; i++) {
            if (name.equals(nicks[i])) {
                return nums[i];
            }
        }
        return "";
    }

    public static String getNamePrefix(Context context, String name) {
        return getNameNum(context, name);
    }

    // ======================================================================================
    // lists of day timestamps
    // ======================================================================================

    /** The comma-separated days of a day record, each once, in order, added to out (a new list when null). */
    public static List<String> parseDayDates(String dayList, List<String> out) {
        List<String> result = out != null ? out : new ArrayList<String>();
        if (dayList == null) {
            return result;
        }
        for (String day : dayList.split(",")) {
            String d = day.trim();
            if (!d.isEmpty() && !result.contains(d)) {
                result.add(d);
            }
        }
        return result;
    }

    public static List<String> removeDuplicates(List<String> list) {
        return list == null ? null : new ArrayList<String>(new LinkedHashSet<String>(list));
    }

    /** Timestamps (ms) in ascending order, each once. */
    public static List<String> sortDates(List<String> list) {
        List<String> sorted = removeDuplicates(list);
        if (sorted != null) {
            Collections.sort(sorted, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return Long.compare(toLong(a), toLong(b));
                }
            });
        }
        return sorted;
    }

    private static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    // ======================================================================================
    // colours: the device takes gamma-corrected channels; the screen shows plain sRGB ones
    // ======================================================================================

    public static int[] toRgb(int color) {
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }

    public static int[] toRgbArray(int color) {
        return toRgb(color);
    }

    /** toScreen true: device channel to screen channel; false: screen channel to device channel (gamma 2.2). */
    public static int adjustChannel(int value, boolean toScreen) {
        double v = clampColor(value) / 255.0;
        double out = toScreen ? Math.pow(v, 1 / 2.2) : Math.pow(v, 2.2);
        return (int) Math.round(out * 255);
    }

    public static int toStyleValue(int value, boolean toScreen) {
        return adjustChannel(value, toScreen);
    }

    public static int clampColor(int value) {
        return Math.max(0, Math.min(255, value));
    }

    public static int quantizeChannel(int value) {
        return clampColor(value);
    }

    // ======================================================================================
    // units of service plans
    // ======================================================================================

    /** The display text of a plan's length unit ("year", "season", "month", "day"). */
    public static String getUnitName(String unit) {
        if ("year".equals(unit)) {
            return "年";
        } else if ("season".equals(unit)) {
            return "季";
        } else if ("month".equals(unit)) {
            return "个月";
        }
        return "天";
    }

    public static String getUnitText(String unit) {
        return getUnitName(unit);
    }

    public static String getLengthUnitName(String unit) {
        return getUnitName(unit);
    }

    public static String getLengthUnitText(String unit) {
        return getUnitName(unit);
    }

    public static String toDisplayName(String unit) {
        return getUnitName(unit);
    }

    public static String getPackageLabel(String unit) {
        return getUnitName(unit);
    }

    // ======================================================================================
    // locale, session and app facts
    // ======================================================================================

    public static boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isChinese(Context context) {
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().locale;
        return locale != null && "zh".equals(locale.getLanguage());
    }

    public static boolean isChineseEnv(Context context) {
        return isChinese(context);
    }

    public static boolean isChineseLanguage(Context context) {
        return isChinese(context);
    }

    public static boolean isChineseLocale(Context context) {
        return isChinese(context);
    }

    public static boolean getLocaleFlag() {
        return isChinese();
    }

    public static String getSystemLanguage(Context context) {
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().locale;
        return locale == null ? "" : locale.getLanguage();
    }

    /** The phone's time zone as "GMT+08:00". */
    public static String getTimeZone() {
        int offset = TimeZone.getDefault().getRawOffset() / 60000;
        char sign = offset < 0 ? '-' : '+';
        offset = Math.abs(offset);
        return String.format(Locale.ENGLISH, "GMT%c%02d:%02d", sign, offset / 60, offset % 60);
    }

    /** Overseas accounts: the setting the overseas server answer turns on. */
    public static boolean isOverseas(Context context) {
        return context != null && new PreferenceHelper(context).getBoolean("facebook_login_support", false);
    }

    /** The test server is in use when the server address is not shown as the official one. */
    public static boolean isTestServer(Context context) {
        return context != null && !new TimeRangeStore(context).getBoolean("serverIpDisplay");
    }

    public static boolean isAlternateConfig(Context context) {
        return isTestServer(context);
    }

    public static String getAppKey() {
        return AppContextHolder.getInstance().getAppKey();
    }

    public static String getCurrentUid() {
        return AppContextHolder.getInstance().getUserId();
    }

    public static String getUserToken() {
        return AppContextHolder.getInstance().getToken();
    }

    public static String getSessionId() {
        Context context = app();
        return context == null ? "" : UserSession.getInstance(context).getSessionId();
    }

    /** The text the add-device QR code starts with: this account's name. */
    public static String getQrHeader() {
        return AppContextHolder.getInstance().getUserName();
    }

    /** A customer service phone line is offered only in the Chinese locale. */
    public static boolean isServicePhoneEnabled() {
        return isChinese();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Phone and app facts sent with feedback. */
    public static String getSystemInfo(Context context) {
        return "Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL
                + "; app " + getVersionName(context);
    }

    public static boolean isAliFaceServer(TabBuddyInfo info) {
        return info != null && "ali".equalsIgnoreCase(info.getFaceapi());
    }

    /** Whether the face group screen's device is bound to a smart speaker. */
    public static boolean isBindTmall(Activity activity) {
        TabBuddyInfo info = BuddyInfoDao.getInstance().queryBuddyInfo(activity.getIntent().getStringExtra("bid"),
                AppContextHolder.getInstance().getUserName());
        return info != null && info.getSpeech() == 1;
    }

    public static boolean isDeviceOnline(String bid) {
        TabBuddyInfo info = BuddyInfoDao.getInstance().queryBuddyInfo(bid, AppContextHolder.getInstance().getUserName());
        return info != null && info.getBuddyStatus() != 0;
    }

    public static LockInfo findLockInfo(String bid) {
        DoorBellService service = AppContextHolder.getDoorBellService();
        return service == null ? null : service.findDeviceInfo(bid);
    }

    public static LockInfo getLockInfo(String bid) {
        return findLockInfo(bid);
    }

    /** Real-time capture came with firmware 2.0 of the battery doorbells. */
    public static boolean supportsRealTimeCapture(int devType, String version) {
        return DeviceCapability.getInstance().isDoorbell(devType) && compareVersion(version, "2.0") >= 0;
    }

    public static boolean supportsRealtimeCapture(int devType, String version) {
        return supportsRealTimeCapture(devType, version);
    }

    private static int compareVersion(String a, String b) {
        if (a == null) {
            return -1;
        }
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /** The title of a device role: smart lock or doorbell. */
    public static int getDevRoleNameRes(int role) {
        return DeviceCapability.getInstance().isLockDevice(role) ? R.string.dev_name_smart_lock : R.string.dev_name_doorbell;
    }

    /** The device's nickname, else its role title. */
    public static String getDeviceModelName(Context context, String bid) {
        TabBuddyInfo info = BuddyInfoDao.getInstance().queryBuddyInfo(bid, AppContextHolder.getInstance().getUserName());
        if (info == null) {
            return "";
        }
        String nick = info.getNick();
        return nick != null && !nick.isEmpty() ? nick : context.getString(getDevRoleNameRes(info.getRole()));
    }

    /** Whether an incoming ring of this device should be held back (its do-not-disturb switch). */
    public static boolean isRingIntercepted(Context context, PreferenceHelper prefs, String bid) {
        PreferenceHelper p = prefs != null ? prefs : new PreferenceHelper(context);
        return p.getBoolean("ring_intercept_" + bid, false);
    }

    // ======================================================================================
    // packages, processes and services
    // ======================================================================================

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getPackageUid(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.uid;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static int getUid(Context context, String packageName) {
        return getPackageUid(context, packageName);
    }

    public static boolean isPackageAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.processName != null && p.processName.startsWith(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isUidAlive(Context context, int uid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null && uid > 0) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.uid == uid) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am == null ? null : am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo s : services) {
                if (s.service != null && className.equals(s.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The class name of the activity in front, from the app's activity stack. */
    public static boolean isActivityOnTop(Context context, String className) {
        Activity top = ActivityTracker.getInstance().getTopActivity();
        return top != null && top.getClass().getName().equals(className);
    }

    /** WeChat and the other share platforms: is the platform's own app installed. */
    public static boolean isClientInstalled(String platform) {
        Context context = app();
        return context != null && ShareSDK.getPlatform(context, platform).isClientValid();
    }

    public static boolean isClientValid(String platform) {
        return isClientInstalled(platform);
    }

    /** Alipay: is its app installed; without it a toast says so. */
    public static boolean checkAliPay(Activity activity) {
        boolean installed = isAppInstalled(activity, "com.eg.android.AlipayGphone");
        if (!installed) {
            Logger.showToast(activity, R.string.alipay_not_installed);
        }
        return installed;
    }

    public static boolean prepareAliPay(Activity activity) {
        return checkAliPay(activity);
    }

    /** Background setup of the app's storage folders. */
    public static void initialize(Context context) {
        FilePathUtils.getUserDir(context, AppContextHolder.getInstance().getUserName());
    }

    /** On return to the home screen: starts the device service again when it is not running. */
    public static void checkAppState(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!isServiceRunning(activity, DoorBellService.class.getName())) {
            activity.startService(new Intent(activity, DoorBellService.class));
        }
    }

    /** Sets the launcher badge number (launchers that read the broadcast). */
    public static void setBadgeCount(Context context, int count) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClass(context));
        context.sendBroadcast(intent);
    }

    private static String launcherClass(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        return component == null ? "" : component.getClassName();
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isPhoneMute(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am != null && am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }

    /** The messages have been seen: clears the notifications and the launcher badge. */
    public static void clearNotifications(PreferenceHelper prefs, Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
        setBadgeCount(context, 0);
    }

    /** Signed out: drops the session keys the sign-in stored, and the notifications. */
    public static void clearLoginCache(PreferenceHelper prefs, Context context) {
        PreferenceHelper p = prefs != null ? prefs : new PreferenceHelper(context);
        for (String key : new String[]{"token", "uid", "account_id", "session_id"}) {
            p.putString(key, "");
        }
        clearNotifications(p, context);
    }

    public static void clearPreferenceState(PreferenceHelper prefs, Context context) {
        clearLoginCache(prefs, context);
    }

    /** A push opened from a notification (HMS puts the message's fields into the bundle). */
    public static void handlePushMessage(Activity activity, Bundle bundle, String userName) {
        JSONObject extras = new JSONObject();
        try {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                extras.put(key, value == null ? JSONObject.NULL : String.valueOf(value));
            }
            if (!extras.has("userName") && userName != null) {
                extras.put("userName", userName);
            }
        } catch (org.json.JSONException e) {
            Logger.warn(TAG, "push extras: ", e.getMessage());
        }
        DoorBellService service = AppContextHolder.getDoorBellService();
        if (service != null) {
            service.handlePushMessage(activity, 0, extras.toString(), bundle.getString("content"), true);
        }
    }

    // ======================================================================================
    // system settings pages
    // ======================================================================================

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Logger.warn(TAG, "no screen for ", intent.getAction());
        }
    }

    public static void openAppSettings(Context context) {
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }

    public static void openAppDetails(Context context) {
        openAppSettings(context);
    }

    public static void openSettings(Context context) {
        openAppSettings(context);
    }

    public static void openWifiSettings(Context context) {
        start(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public static void openLocationSettings(Context context) {
        start(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static void openHotspotSettings(Context context) {
        start(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /** The app's notification settings. */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        start(context, intent);
    }

    /** Joins the device's open access point (its name is the ssid). */
    @SuppressWarnings("deprecation")
    public static void connectHotspot(Context context, String ssid) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return;
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        int id = wifi.addNetwork(config);
        if (id != -1) {
            wifi.enableNetwork(id, true);
        }
    }

    // ======================================================================================
    // screen, window and keyboard
    // ======================================================================================

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height of the window's visible area. */
    public static int getAppHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getNavBarHeight(Context context) {
        return getNavigationBarHeight(context);
    }

    public static int getNavBarHeightPx(Context context) {
        return getNavigationBarHeight(context);
    }

    /** True when the window's content stops above the bottom of the screen by a navigation bar. */
    public static boolean hasNavigationBar(Activity activity, Window window) {
        DisplayMetrics real = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        Rect visible = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(visible);
        return real.heightPixels - visible.bottom > 0 && getNavigationBarHeight(activity) > 0;
    }

    public static boolean isNavigationBarShown(Activity activity, Window window) {
        return hasNavigationBar(activity, window);
    }

    /** 0: narrow screen (under 360dp), 1: normal, 2: wide (600dp and more). */
    public static int getDisplayType(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float widthDp = dm.widthPixels / dm.density;
        return widthDp < 360 ? 0 : widthDp < 600 ? 1 : 2;
    }

    /** Inset of the device halo in px: 4dp for the lock style (4), 10dp for styles 0 to 3, -1 otherwise. */
    public static int getHaloPadding(Context context, int style) {
        float density = context.getResources().getDisplayMetrics().density;
        if (style == 4) {
            return Math.round(4 * density);
        }
        return style >= 0 && style < 4 ? Math.round(10 * density) : -1;
    }

    /** Call screens: shown over the lock screen, screen kept on. */
    public static void applyWindowFlags(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    public static void initWindow(Activity activity) {
        applyWindowFlags(activity);
    }

    public static void prepareActivity(Activity activity) {
        applyWindowFlags(activity);
    }

    /** Stretches a screen's parent layout to the full screen height. */
    public static void adaptParentLayout(Activity activity, RelativeLayout parent) {
        ViewGroup.LayoutParams lp = parent.getLayoutParams();
        if (lp != null) {
            lp.height = getScreenHeight(activity);
            parent.setLayoutParams(lp);
        }
    }

    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    public static void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** A password field: focused, cursor at the end, keyboard up. */
    public static void prepareEditText(EditText editText) {
        editText.setSelection(editText.getText().length());
        showKeyboard(editText);
    }

    // ======================================================================================
    // storage paths
    // ======================================================================================

    public static String getUserDir(Context context, String userName) {
        return FilePathUtils.getUserDir(context, userName);
    }

    public static String getFolderPath(Context context, String userName) {
        return FilePathUtils.getDownloadPath(context, userName);
    }

    public static String getCachePath(Context context, String userName) {
        return new File(context.getCacheDir(), String.valueOf(userName)).getAbsolutePath();
    }

    public static String getStorageDir(Context context, String folder) {
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null)
                : context.getFilesDir(), String.valueOf(folder));
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getThemePath(Context context) {
        return getStorageDir(context, "theme");
    }

    /** A new recording file of a device's leave-message folder. */
    public static String getLeaveMsgRecordPath(Context context, String deviceId) {
        return getStorageDir(context, "leave_msg" + File.separator + deviceId) + System.currentTimeMillis() + ".amr";
    }

    /** Snapshot folder of one day, where the snapshots page reads it: &lt;user&gt;/&lt;device&gt;/snapshot/&lt;date&gt;/. */
    public static String getSnapshotDir(Context context, String deviceName, String date, String userName) {
        return StoragePaths.getDevicePicturePath(context, deviceName, date, userName);
    }

    public static String buildSnapshotPath(Context context, String deviceName, String timestamp, String userName) {
        return getSnapshotDir(context, deviceName, timestamp, userName);
    }

    // ======================================================================================
    // dialogs, prompts and popups
    // ======================================================================================

    /** Closes the dialog or popup shown last through this class. */
    public static void dismissDialog() {
        if (shownDialog != null && shownDialog.isShowing()) {
            shownDialog.dismiss();
        }
        shownDialog = null;
        if (shownPopup != null && shownPopup.isShowing()) {
            shownPopup.dismiss();
        }
        shownPopup = null;
    }

    /** Shows a view as a popup over the bottom of the screen. */
    public static void showPopup(Activity activity, View content, View anchor) {
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        shownPopup = popup;
    }

    /** A message with an "open the cloud service" button, which opens the service screen. */
    private static void showServicePrompt(final Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.icloud_immediately_opened, (d, which) -> {
                    Intent intent = new Intent("com.brivaro.doorbell.nobrand.CloudOpenServiceActivity");
                    intent.putExtra("serviceType", 3);
                    start(activity, intent);
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        shownDialog = dialog;
    }

    public static String getCloudServiceHint(Context context, String bid) {
        return context.getString(R.string.icloud_none_def_des);
    }

    public static String getExpiredTip(Context context) {
        return context.getString(R.string.icloud_have_eapired_renew_des);
    }

    public static String getTip(Context context, String bid) {
        return context.getString(R.string.collect_dev_not_bound);
    }

    public static void showCloudServiceDialog(Activity activity, String hint, View anchor) {
        showServicePrompt(activity, hint);
    }

    public static void showCloudStoragePrompt(Activity activity, String deviceName, View root) {
        showServicePrompt(activity, activity.getString(R.string.icloud_none_def_des));
    }

    public static void showTipView(Activity activity, String tip, View root) {
        showServicePrompt(activity, tip);
    }

    public static void showTip(Activity activity, String tip, View root) {
        Logger.showToast(activity, tip);
    }

    // ======================================================================================
    // collecting an alarm into the cloud favourites
    // ======================================================================================

    /**
     * Asks the server to keep the alarm aid of device bid among the user's favourites. The
     * answer's code (0 done, else the server's error code; -1 no answer) goes to the handler as
     * message 4.
     */
    public static void collectAlarm(final String serverIp, final String uid, final String token, final String bid,
                                    final String aid, final Handler handler) {
        new Thread(() -> {
            int code = -1;
            String url = UrlBuilder.buildCollectAlarmUrl(serverIp, uid, token, bid, aid);
            if (url != null) {
                try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        code = new JSONObject(response.body().string()).optInt("code", -1);
                    }
                } catch (Exception e) {
                    Logger.warn(TAG, "collect alarm: ", e.getMessage());
                }
            }
            if (handler != null) {
                handler.obtainMessage(4, code).sendToTarget();
            }
        }, "collect-alarm").start();
    }

    public static void requestCloudService(String serverIp, String uid, String token, String bid, String aid,
                                           Handler handler) {
        collectAlarm(serverIp, uid, token, bid, aid, handler);
    }

    public static void showCollectResult(Activity activity, Integer code) {
        Logger.showToast(activity, code != null && code == 0 ? R.string.collect_success : R.string.collect_failed);
    }

    public static void handleCloudServiceResult(Activity activity, Integer code) {
        showCollectResult(activity, code);
    }

    // ======================================================================================
    // images and media
    // ======================================================================================

    /** Plays the frames &lt;prefix&gt;1 .. &lt;prefix&gt;&lt;count&gt; (drawables) once on the view. */
    public static void playFrameAnimation(String prefix, ImageView view, int count, Context context) {
        AnimationDrawable animation = new AnimationDrawable();
        for (int i = 1; i <= count; i++) {
            int id = context.getResources().getIdentifier(prefix + i, "drawable", context.getPackageName());
            if (id != 0) {
                animation.addFrame(context.getResources().getDrawable(id), 80);
            }
        }
        animation.setOneShot(true);
        view.setBackground(animation);
        animation.start();
        frameAnimation = animation;
    }

    public static void stopFrameAnimation() {
        if (frameAnimation != null) {
            frameAnimation.stop();
            frameAnimation = null;
        }
    }

    /** Silences the ringtone of an incoming call. */
    public static void stopRingtone(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.abandonAudioFocus(null);
        }
    }

    /** Call ended: the audio goes back to normal mode, speaker and microphone as before the call. */
    public static void releaseAudio() {
        Context context = app();
        AudioManager am = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.setMode(AudioManager.MODE_NORMAL);
            am.setSpeakerphoneOn(false);
            am.setMicrophoneMute(false);
        }
    }

    /** The icon of a device type in the device list, dimmed when it is offline (online 0). */
    public static void setDevTypeIcon(int devType, int online, ImageView view) {
        view.setImageResource(DeviceCapability.getInstance().isLockDevice(devType)
                ? R.drawable.dev_type_lock_ic : R.drawable.dev_type_doorbell_ic);
        view.setAlpha(online == 0 ? 0.4f : 1f);
    }

    /** The advert of the given type stored for the user: shown with its image, opened on tap, closed for good. */
    public static void loadAdvertise(final Context context, String serverIp, final String userName, final int type,
                                     ImageView image, final RelativeLayout parent, View close) {
        final CommunityGroupInfo advert = AdvertiseDao.getInstance().getAdvertise(userName, type);
        if (advert == null || advert.getImageUrl() == null || advert.getImageUrl().isEmpty()) {
            parent.setVisibility(View.GONE);
            return;
        }
        String url = advert.getImageUrl();
        if (!isHttpUrl(url)) {
            url = UrlBuilder.buildFileUrl(serverIp, getCurrentUid(), getUserToken(), "fid", url);
        }
        Glide.with(context).load(url).into(image);
        parent.setVisibility(View.VISIBLE);
        image.setOnClickListener(v -> {
            if (advert.getLink() != null && !advert.getLink().isEmpty()) {
                start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(advert.getLink())));
            }
        });
        close.setOnClickListener(v -> {
            parent.setVisibility(View.GONE);
            AdvertiseDao.getInstance().updateShowState(userName, type, 0);
        });
    }

    /** The community group's QR code image from the server. */
    public static void showQrCode(Activity activity, String serverIp, String userName, int type, ImageView image,
                                  RelativeLayout parent, View close) {
        CommunityGroupInfo group = AdvertiseDao.getInstance().getAdvertise(userName, type);
        String picture = group == null ? null : group.getImageUrl();
        if (picture == null || picture.isEmpty()) {
            parent.setVisibility(View.GONE);
            return;
        }
        if (!isHttpUrl(picture)) {
            picture = UrlBuilder.buildFileUrl(serverIp, getCurrentUid(), getUserToken(), "fid", picture);
        }
        Glide.with(activity).load(picture).into(image);
        parent.setVisibility(View.VISIBLE);
    }

    /** The sensor list section is shown only when the sensor screen has a device id. */
    public static void setupView(Activity activity, LinearLayout section) {
        String bid = activity.getIntent().getStringExtra("bid");
        section.setVisibility(bid == null || bid.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Adding the device failed: the stale add-device sticky events are dropped. */
    public static void notifyAddFailed(Activity activity) {
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        Logger.info(TAG, "add device failed in ", activity.getClass().getSimpleName());
    }

    /** The doorbell woke up: its wake-up reminder notification goes. */
    public static void onDoorbellWakeUp(Context context, String bid) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && bid != null) {
            nm.cancel(bid.hashCode());
        }
    }

    private static final Handler MAIN = new Handler(android.os.Looper.getMainLooper());
    private static Runnable detecting;

    /** Keeps a device awake while its details screen is open: a wake-up now and every 20 s until stopDetect. */
    public static void startDetect(Context context, final String bid) {
        stopDetect(context);
        detecting = new Runnable() {
            @Override
            public void run() {
                if (DoorBellService.userApi != null) {
                    DoorBellService.userApi.wakeUpDevice(bid, 2, 1);
                }
                MAIN.postDelayed(this, 20000);
            }
        };
        MAIN.post(detecting);
    }

    public static void stopDetect(Context context) {
        if (detecting != null) {
            MAIN.removeCallbacks(detecting);
            detecting = null;
        }
    }

    // ======================================================================================
    // instance: loading dialog
    // ======================================================================================

    /** Shows the loading dialog (messageRes -1: no text). */
    public Dialog showLoadingDialog(Context owner, int messageRes, boolean cancelable) {
        dismissLoadingDialog();
        Context c = owner != null ? owner : context;
        ProgressDialog dialog = new ProgressDialog(c);
        if (messageRes != -1) {
            dialog.setMessage(c.getString(messageRes));
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        if (!(c instanceof Activity) || !((Activity) c).isFinishing()) {
            dialog.show();
        }
        loadingDialog = dialog;
        shownDialog = dialog;
        return dialog;
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public void showLoading(Context owner, int messageRes, boolean cancelable) {
        showLoadingDialog(owner, messageRes, cancelable);
    }

    public void showProgressDialog(Context owner, int messageRes, boolean cancelable) {
        showLoadingDialog(owner, messageRes, cancelable);
    }

    public Dialog createDialog(Context owner, int messageRes, boolean cancelable) {
        return showLoadingDialog(owner, messageRes, cancelable);
    }

    public void showLoadingDialog(Activity owner, boolean cancelable) {
        showLoadingDialog(owner, -1, cancelable);
    }

    public void dismissLoading() {
        dismissLoadingDialog();
    }

    public void dismissProgressDialog() {
        dismissLoadingDialog();
    }

    public void cancelLoading() {
        dismissLoadingDialog();
    }

    /** Closes this helper's dialog and the one shown last. */
    public void dismissAllDialogs() {
        dismissLoadingDialog();
        dismissDialog();
    }

    // ======================================================================================
    // instance: account
    // ======================================================================================

    /**
     * Signs out: the link logs out, the session keys go and, when toLogin, the login screen
     * opens as the only screen.
     */
    public void logout(Context owner, DoorBellService service, boolean toLogin) {
        if (service != null) {
            service.runLogout();
        }
        clearLoginInfo();
        if (toLogin) {
            Intent intent = new Intent();
            intent.setClassName(owner, "com.brivaro.doorbell.nobrand.ui.activity.LoginActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            start(owner, intent);
        }
    }

    public void clearLoginInfo() {
        clearLoginCache(new PreferenceHelper(context), context);
    }

    /** The service's login flag follows the stored session after a sign-out or sign-in. */
    public void updateLoginInfo(Context owner, Application application, boolean loggedOut) {
        DoorBellService service = AppContextHolder.getDoorBellService();
        if (service != null) {
            service.setLoginFlag(!loggedOut);
        }
    }

    /** Drops the signed-in user's cached files. */
    public void clearUserData() {
        String user = AppContextHolder.getInstance().getUserName();
        com.brivaro.doorbell.tools.file.FileUtils.deleteDirectory(getCachePath(context, user));
    }

    public boolean isAgreementAccepted() {
        return new PreferenceHelper(context).getBoolean("user_is_agree", false);
    }

    /** Where the user's new avatar picture is written. */
    public String getAvatarPath() {
        return FilePathUtils.getUserDir(context, AppContextHolder.getInstance().getUserName()) + "avatar.jpg";
    }

    public boolean isOverseas() {
        return isOverseas(context);
    }

    /** The overseas build hides sharing. */
    public boolean isHideShare() {
        return isOverseas(context);
    }

    public boolean isDoorbell(int role) {
        return DeviceCapability.getInstance().isDoorbell(role);
    }

    /** Adds a saved file to the gallery; isImage picks the picture or the video type. */
    public void scanAlbumFile(String path, boolean isImage) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path},
                new String[]{isImage ? "image/jpeg" : "video/mp4"}, null);
    }

    /** Downloads a face thumbnail (blocking) into the cache folder; its local path, or null on failure. */
    public String downloadThumb(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        File file = new File(getStorageDir(context, "thumb"), Integer.toHexString(url.hashCode()) + ".jpg");
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logger.warn(TAG, "thumb download: ", e.getMessage());
            return null;
        }
    }

    // ======================================================================================
    // instance: device card views of the home page
    // ======================================================================================

    public DeviceDetails findDeviceDetails(String bid, String userName) {
        return DeviceManager.getInstance().queryDetails(bid, userName);
    }

    public DeviceInfo2 findR700Info(String bid, String userName) {
        return DeviceInfoManager.getInstance().getDeviceInfo(bid, userName);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private static void text(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    private static String percent(int level) {
        return Math.max(0, Math.min(100, level)) + "%";
    }

    private static int batteryIcon(int level) {
        if (level >= 90) {
            return R.drawable.e1pro_battery_full;
        } else if (level >= 60) {
            return R.drawable.e1pro_battery_4;
        } else if (level >= 40) {
            return R.drawable.e1pro_battery_3;
        } else if (level >= 20) {
            return R.drawable.e1pro_battery_2;
        }
        return R.drawable.e1pro_battery_1;
    }

    /** Shared devices show the share mark; the lock button shows when a lock is bound to the device. */
    public void applyLockStyle(TabBuddyInfo buddy, LockInfo lock, LinearLayout lockDisShare, LinearLayout smartLock,
                               ImageView smartLockIcon, boolean overseas) {
        boolean hasLock = lock != null && !overseas;
        show(smartLock, hasLock);
        show(smartLockIcon, hasLock);
        show(lockDisShare, buddy != null);
    }

    /** The device picture: full for an online device, dimmed when offline; the halo only around owned devices. */
    public void bindDeviceImage(TabBuddyInfo buddy, ImageView image, View halo, boolean shared) {
        boolean online = buddy != null && buddy.getBuddyStatus() != 0;
        image.setAlpha(online ? 1f : 0.4f);
        show(halo, !shared);
    }

    /** The share control shows for every device; its click tells a shared or unshareable device apart. */
    public void bindShareIcon(TabBuddyInfo buddy, LinearLayout shareLayout, ImageView shareIcon) {
        show(shareLayout, buddy != null);
        show(shareIcon, buddy != null);
    }

    /** "Motion detection on/off" from the device's status record (or its details). */
    public void bindPirState(TabBuddyInfo buddy, DeviceInfo2 status, DeviceDetails details, TextView view) {
        if (view == null) {
            return;
        }
        boolean on = status != null ? status.getPirStat() == 1 : details != null && details.getAlarmStatus() == 1;
        view.setText(on ? R.string.fragment_device_item_pir_open : R.string.fragment_device_item_pir_close);
    }

    /** Battery ring and text of a camera or doorbell; the charging picture while it charges. */
    public void bindOtherDevice(TabBuddyInfo buddy, DeviceDetails details, DeviceInfo2 status, View progress,
                                ImageView styleCircle, TextView batteryText, ImageView batteryIcon,
                                ImageView charging, LinearLayout batteryLayout, TextView protectTag, int role) {
        int level = status != null ? status.getBatLvl() : details != null ? parseInt(details.getBatteryLevel()) : -1;
        boolean battery = level >= 0 && !DeviceCapability.getInstance().containsDevType(role);
        show(batteryLayout, battery);
        show(progress, battery);
        if (battery) {
            text(batteryText, percent(level));
            if (batteryIcon != null) {
                batteryIcon.setImageResource(batteryIcon(level));
            }
        }
        show(charging, status != null && status.getChgStat() == 1);
        show(protectTag, status != null && status.getPirStat() == 1);
    }

    private static int parseInt(String s) {
        try {
            return s == null ? -1 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Door and bolt lines of an E1 Pro lock. */
    private void bindLockStates(E1ProInfo info, TextView door, TextView mainBolt, TextView backLock) {
        if (info == null) {
            return;
        }
        text(door, context.getString(info.getDoorState() == 1 ? R.string.lock_door_open : R.string.lock_door_closed));
        text(mainBolt, context.getString(info.getMainBoltState() == 1 ? R.string.lock_main_bolt_locked : R.string.lock_main_bolt_unlocked));
        text(backLock, context.getString(info.getBackLockState() == 1 ? R.string.lock_back_locked : R.string.lock_back_unlocked));
    }

    private static void bindBattery(E1ProInfo info, ImageView icon, TextView value) {
        if (info == null) {
            return;
        }
        if (icon != null) {
            icon.setImageResource(batteryIcon(info.getPower()));
        }
        text(value, percent(info.getPower()));
    }

    private E1ProInfo lockInfo(TabBuddyInfo buddy) {
        return buddy == null ? null : E1ProManager.getInstance().getE1ProInfo(buddy.getUserName(), buddy.getBid());
    }

    public void bindE1ProStatus(Context owner, TabBuddyInfo buddy, LinearLayout statusLayout, LinearLayout wifiLayout,
                                TextView wifiModel, ImageView batteryIcon, TextView batteryValue, TextView door,
                                View line, TextView mainBolt, TextView backLock) {
        E1ProInfo info = lockInfo(buddy);
        show(statusLayout, info != null);
        show(wifiLayout, info != null);
        show(line, info != null);
        if (info != null) {
            text(wifiModel, info.getWifiName());
            bindBattery(info, batteryIcon, batteryValue);
            bindLockStates(info, door, mainBolt, backLock);
        }
    }

    public void bindE1ProDevEle(Context owner, TabBuddyInfo buddy, ImageView batteryIcon, TextView batteryValue,
                                TextView door, TextView mainBolt, TextView backLock) {
        E1ProInfo info = lockInfo(buddy);
        bindBattery(info, batteryIcon, batteryValue);
        bindLockStates(info, door, mainBolt, backLock);
    }

    public void bindE1ProEle(Context owner, TabBuddyInfo buddy, LinearLayout devLayout, TextView devHint,
                             ImageView devIcon, TextView devValue, LinearLayout lockLayout, ImageView lockIcon,
                             TextView lockValue, TextView door, TextView mainBolt, TextView backLock) {
        E1ProInfo info = lockInfo(buddy);
        show(devLayout, info != null);
        show(lockLayout, info != null);
        bindBattery(info, devIcon, devValue);
        bindBattery(info, lockIcon, lockValue);
        bindLockStates(info, door, mainBolt, backLock);
    }

    public void bindE6Battery(TabBuddyInfo buddy, DeviceInfo2 status, View progress, ImageView charging) {
        show(progress, status != null);
        show(charging, status != null && status.getChgStat() == 1);
    }

    public void bindE6Lock(Context owner, TabBuddyInfo buddy, LinearLayout lockLayout, ImageView lockIcon,
                           TextView lockValue, LinearLayout devLayout, ImageView devIcon, TextView devValue,
                           TextView door, TextView mainBolt, TextView backLock) {
        bindE1ProEle(owner, buddy, devLayout, null, devIcon, devValue, lockLayout, lockIcon, lockValue,
                door, mainBolt, backLock);
    }

    // ======================================================================================
    // instance: alarm setting rows
    // ======================================================================================

    /**
     * The alarm rows (the screen shows those of the device's type) can be used only while the alarm
     * is on (1); while it is off the cover image lies over them.
     */
    public void updateDeviceViews(int devType, int alarmState, ImageView cover, View... rows) {
        boolean on = alarmState == 1;
        show(cover, !on);
        for (View row : rows) {
            if (row != null) {
                row.setClickable(on);
            }
        }
    }

    public void updateAlarmItems(int devType, int alarmState, ImageView alarmSwitch, View... rows) {
        updateDeviceViews(devType, alarmState, alarmSwitch, rows);
    }
}
