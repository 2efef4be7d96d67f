package dao;

import com.brivaro.doorbell.gen.DeviceInfoDao;
import com.brivaro.doorbell.gen.TabBuddyInfoDao;
import com.brivaro.doorbell.gen.TabR700DeviceDetailsInfoDao;
import com.brivaro.doorbell.gen.TabR700DeviceDetailsInfoDao.Properties;

import java.util.ArrayList;
import java.util.List;

import entity.DeviceInfo2;
import model.DeviceInfo;
import w1.DeviceManager2;

/**
 * Stored details of R700-family devices (TAB_R700_DEVICE_DETAILS_INFO, one row per bid and user
 * name), and the mute settings of split devices (TAB_DEVICE_INFO). An update of a device without
 * stored details stores them.
 */
public class DeviceInfoManager {

    private static final DeviceInfoManager INSTANCE = new DeviceInfoManager();

    public static DeviceInfoManager getInstance() {
        return INSTANCE;
    }

    private TabR700DeviceDetailsInfoDao dao() {
        return DaoSession.getInstance().getTabR700DeviceDetailsInfoDao();
    }

    /** A value written into the stored details of a device. */
    private interface Change {
        void apply(DeviceInfo2 info);
    }

    /** Applies the change to the device's stored details, storing them first if there are none. */
    private void update(String bid, String userName, Change change) {
        if (QueryUtils.anyNull(bid, userName)) {
            return;
        }
        DeviceInfo2 info = getDeviceInfo(bid, userName);
        if (info == null) {
            info = new DeviceInfo2();
            info.setBid(bid);
            info.setUserName(userName);
        }
        change.apply(info);
        dao().insertOrReplace(info);
    }

    // ---- lookups ----

    public DeviceInfo2 getDeviceInfo(String bid, String userName) {
        if (QueryUtils.anyNull(bid, userName)) {
            return null;
        }
        return QueryUtils.first(dao().queryBuilder()
                .where(Properties.Bid.eq(bid), Properties.UserName.eq(userName)).limit(1).list());
    }

    public DeviceInfo2 find(String bid, String userName) {
        return getDeviceInfo(bid, userName);
    }

    public DeviceInfo2 findDevice(String bid, String userName) {
        return getDeviceInfo(bid, userName);
    }

    public DeviceInfo2 findDeviceInfo(String bid, String userName) {
        return getDeviceInfo(bid, userName);
    }

    public DeviceInfo2 getDevice(String bid, String userName) {
        return getDeviceInfo(bid, userName);
    }

    public DeviceInfo2 getDeviceDetails(String bid, String userName) {
        return getDeviceInfo(bid, userName);
    }

    public DeviceInfo2 queryDevice(String bid, String userName) {
        return getDeviceInfo(bid, userName);
    }

    public DeviceInfo2 queryDeviceInfo(String bid, String userName) {
        return getDeviceInfo(bid, userName);
    }

    public DeviceInfo2 queryInfo(String bid, String userName) {
        return getDeviceInfo(bid, userName);
    }

    /** The stored details of a device whatever user stored them. */
    public DeviceInfo2 queryDeviceInfo(String bid) {
        if (bid == null) {
            return null;
        }
        return QueryUtils.first(dao().queryBuilder().where(Properties.Bid.eq(bid)).limit(1).list());
    }

    public List<DeviceInfo2> queryDeviceInfos(String userName, String bid) {
        if (QueryUtils.anyNull(bid, userName)) {
            return new ArrayList<>();
        }
        return dao().queryBuilder().where(Properties.Bid.eq(bid), Properties.UserName.eq(userName)).list();
    }

    /** Display mode of a multi-camera device: its dual camera setting, 0 when nothing is stored. */
    public int getDisplayMode(String userName, String bid) {
        DeviceInfo2 info = getDeviceInfo(bid, userName);
        return info == null ? 0 : info.getDualCamera();
    }

    public int queryDisplayMode(String userName, String bid) {
        return getDisplayMode(userName, bid);
    }

    /** The cloud (brand) id of a device, which decides how its stored pictures are read. */
    public int getCloudId(String userName, String bid) {
        DeviceInfo2 info = getDeviceInfo(bid, userName);
        return info == null ? 0 : info.getBrandId();
    }

    /** Whether any device of the user has the voice call (speech) service. */
    public boolean isVoiceCallEnabled(String userName) {
        if (userName == null) {
            return false;
        }
        return DaoSession.getInstance().getTabBuddyInfoDao().queryBuilder()
                .where(TabBuddyInfoDao.Properties.UserName.eq(userName), TabBuddyInfoDao.Properties.Speech.eq(1))
                .count() > 0;
    }

    /** The split device (TAB_DEVICE_INFO) of this bid, whatever user stored it. */
    public DeviceInfo findByBid(String bid) {
        if (bid == null) {
            return null;
        }
        return QueryUtils.first(DaoSession.getInstance().getDeviceInfoDao().queryBuilder()
                .where(DeviceInfoDao.Properties.Bid.eq(bid)).limit(1).list());
    }

    /** Ring mute and its period of a split device. */
    public void saveMuteSettings(int ringMute, String muteStart, String muteStop, String bid, String userName) {
        DeviceInfo info = DeviceManager2.getInstance().getDevice(bid, userName);
        if (info != null) {
            info.setRingMute(ringMute);
            info.setMuteStart(muteStart);
            info.setMuteStop(muteStop);
            DaoSession.getInstance().getDeviceInfoDao().update(info);
        }
    }

    /** The kinds whose screens read their state here (the lamp screen's list, the VL locks); the others keep it in DeviceManager. */
    private static final int[] STATUS_KINDS = {28, 37, 39, 41, 43, 45, 46, 47, 48, 49, 51, 52, 56, 57, 68, 1005, 1010, 1014,
            1015, 1016, 1017, 1018, 1019, 1020, 1021, 1024, 1025};

    public static boolean keepsStatus(int role) {
        for (int kind : STATUS_KINDS) {
            if (kind == role) {
                return true;
            }
        }
        return false;
    }

    // ---- updates ----

    /** What the device reports in the device list: its Wi-Fi signal and battery levels, firmware and camera size. */
    public void updateReport(final int signalLevel, final int batteryLevel, final String firmware, final int cameraWidth,
                             final int cameraHeight, String bid, String userName) {
        update(bid, userName, info -> {
            info.setSigLvl(signalLevel);
            info.setBatLvl(batteryLevel);
            info.setRev(firmware);
            info.setCameraWidth(cameraWidth);
            info.setCameraHeight(cameraHeight);
        });
    }

    /** What a lock reports in the device list: whether it opens remotely, its open-lock button, and its work mode with the alive period it opens remotely in. */
    public void updateLockReport(final int flexibleUnlock, final int showOpenLockButton, final int workMode,
                                 final String startTime, final String endTime, String bid, String userName) {
        update(bid, userName, info -> {
            info.setFlexibleUnlock(flexibleUnlock);
            info.setShowOpenLockButton(showOpenLockButton);
        });
        updateWorkMode(workMode, startTime, endTime, bid, userName);
    }

    public void updateResolution(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setResol(value));
    }

    public void setResolution(int value, String bid, String userName) {
        updateResolution(value, bid, userName);
    }

    public void setLuminance(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setLcdLum(value));
    }

    public void setScreenTimeout(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setLcdTimeout(value));
    }

    public void updateLightTime(int value, String bid, String userName) {
        setScreenTimeout(value, bid, userName);
    }

    public void updateNightMode(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setDaynightSwitch(value));
    }

    public void setNightMode(int value, String bid, String userName) {
        updateNightMode(value, bid, userName);
    }

    public void updatePirStatus(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setPirStat(value));
    }

    public void updateDistanceSensingState(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setPirPsStat(value));
    }

    public void updateAutoBrightScreenState(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setIsUac(value));
    }

    public void updateBacklight(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setTmallBind(value));
    }

    public void updatePirMode(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setAlmMod(value));
    }

    public void updateAlarmMode(int value, String bid, String userName) {
        updatePirMode(value, bid, userName);
    }

    public void updatePirSensitivity(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setAlmSens(value));
    }

    public void updateRingtone(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setAlmTone(value));
    }

    public void updateVolumeLevel(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setRingVol(value));
    }

    public void updateVolumeMode(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setAlmVol(value));
    }

    public void updateAlarmSoundNum(final int value, String bid, String userName) {
        updateVolumeLevel(value, bid, userName);
    }

    public void updateLightStatus(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setRingLed(value));
    }

    public void updateLightState(int value, String bid, String userName) {
        updateLightStatus(value, bid, userName);
    }

    public void updateStayTime(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setLingerAlmTime(value));
    }

    public void updateVideoTime(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setVideoTime(value));
    }

    public void updateCaptureSetting(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setAngle(value));
    }

    public void updateNightColorMode(final int value, String bid, String userName) {
        updateWifiSavePower(value, bid, userName);
    }

    public void updateMessageSwitch(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setRingTone(value));
    }

    public void updateMoveTrackSwitch(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setAlmPicNum(value));
    }

    /** An E6's work mode, sent and read as its wifi_save_power. */
    public void updateWorkMode(final int value, String bid, String userName) {
        updateWifiSavePower(value, bid, userName);
    }

    /** Work mode with the period it applies in. */
    public void updateWorkMode(final int value, final String startTime, final String endTime, String bid, String userName) {
        update(bid, userName, info -> {
            info.setPsStat(value);
            info.setStartTime(startTime);
            info.setEndTime(endTime);
        });
    }

    public void updateWifiSavePower(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setWifiSavePower(value));
    }

    public void updateLockOffRemind(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setLockOffRemind(value));
    }

    public void updateShowOpenLockButton(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setShowOpenLockButton(value));
    }

    public void updateUsbUpgradeStatus(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setUsbUpgrad(value));
    }

    public void updateRingRemindState(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setRingNotifyTmall(value));
    }

    public void updateNotIdentifyRemindState(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setNotIdentifyNotifyTmall(value));
    }

    public void updateFirstIdentifyRemindState(final int value, String bid, String userName) {
        update(bid, userName, info -> info.setFirstIdentifyNotifyTmall(value));
    }
}
