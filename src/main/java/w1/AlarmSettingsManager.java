package w1;

import com.brivaro.doorbell.gen.AlarmSettingsDao;
import com.brivaro.doorbell.gen.AlarmSettingsDao.Properties;

import dao.DaoSession;
import dao.QueryUtils;
import v1.AlarmSettings;

/**
 * Alarm settings of devices (TAB_ALARM_SETTINGS, one row per device bid). An update of a device
 * without stored settings stores them.
 */
public class AlarmSettingsManager {

    private static final AlarmSettingsManager INSTANCE = new AlarmSettingsManager();

    public static AlarmSettingsManager getInstance() {
        return INSTANCE;
    }

    private AlarmSettingsDao dao() {
        return DaoSession.getInstance().getAlarmSettingsDao();
    }

    /** A value written into the stored settings of a device. */
    private interface Change {
        void apply(AlarmSettings settings);
    }

    private void update(String bid, Change change) {
        if (bid == null) {
            return;
        }
        AlarmSettings settings = getAlarmSettings(bid);
        if (settings == null) {
            settings = new AlarmSettings();
            settings.setBid(bid);
            settings.setRingType(String.valueOf(0));
            settings.setCaptureTime(String.valueOf(0));
        }
        change.apply(settings);
        dao().insertOrReplace(settings);
    }

    public AlarmSettings getAlarmSettings(String bid) {
        if (bid == null) {
            return null;
        }
        return QueryUtils.first(dao().queryBuilder().where(Properties.Bid.eq(bid)).limit(1).list());
    }

    public AlarmSettings find(String bid) {
        return getAlarmSettings(bid);
    }

    public AlarmSettings findByBid(String bid) {
        return getAlarmSettings(bid);
    }

    public AlarmSettings queryByBid(String bid) {
        return getAlarmSettings(bid);
    }

    /** The alarm settings a device reports keeping (as DoorBellClient.setAlarmSettings sends them). */
    public void storeReport(String bid, final org.json.JSONObject report) {
        update(bid, settings -> {
            settings.setAlarmTime(String.valueOf(report.optInt("alarm_time")));
            settings.setSensitivity(String.valueOf(report.optInt("sensitivity")));
            settings.setRingtone(String.valueOf(report.optInt("ringtone")));
            settings.setVolume(report.optInt("volume"));
            settings.setPageCount(report.optInt("page_count"));
            settings.setPirMode(report.optInt("pir_mode"));
            settings.setLongRecord(report.optInt("long_record"));
            settings.setStayTime(report.optInt("stay_time"));
            settings.setVideoTime(report.optInt("video_time"));
        });
    }

    public void updateAlarmEnable(final int value, String bid) {
        update(bid, settings -> settings.setAlarmEnable(value));
    }

    public void updateAlarmEnabled(int value, String bid) {
        update(bid, settings -> settings.setPirMode(value));
    }

    public void updateAlarmInterval(final int value, String bid) {
        update(bid, settings -> settings.setVideoTime(value));
    }

    public void updateAlarmMode(final int value, String bid) {
        update(bid, settings -> settings.setPictureNum(value));
    }

    public void updateAlarmSoundNum(final int value, String bid) {
        update(bid, settings -> settings.setVolume(value));
    }

    public void updateDayNightSwitch(final int value, String bid) {
        update(bid, settings -> settings.setInfraredMode(value));
    }

    public void updateDebugMode(final int value, String bid) {
        update(bid, settings -> settings.setDebugMode(value));
    }

    public void updateWorkMode(final int value, String bid) {
        update(bid, settings -> settings.setWifiSavePower(value));
    }

    public void updateMessageSwitch(final String value, String bid) {
        update(bid, settings -> settings.setRingType(value));
    }

    public void updateMoveTrackSwitch(final String value, String bid) {
        update(bid, settings -> settings.setCaptureTime(value));
    }
}
