package sync;

import com.brivaro.doorbell.gen.AlarmInfo2Dao;
import com.brivaro.doorbell.gen.AlarmInfoDao;
import com.brivaro.doorbell.gen.AlarmMessageDao;
import com.brivaro.doorbell.gen.SmartLockMessageInfoDao;
import com.brivaro.doorbell.gen.TabVisitorRecordInfoDao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dao.AlarmDayManager;
import dao.DaoSession;
import logging.Logger;
import model.AlarmInfo;
import model.AlarmInfo2;
import model.AlarmMessage;
import model.SmartLockMessageInfo;
import model.TabVisitorRecordInfo;

/**
 * Keeps on the phone the records a server answer lists ({"code", "list": [{aid, bid, lid, time,
 * type, fid, pvid, face_uid, face_name, service_context, record_type, msg_type}]}), each once (by
 * its aid). The list requests name what they load by their request code: 1000 device alarms, 1001
 * lock messages, 1002 lock alarms, 1003 visitor records; the sync of lock records (AlarmMessage)
 * has its own entry.
 */
public final class RecordStore {
    private static final String TAG = "RecordStore";

    /** Request codes of the message list and the DeviceEvent each posts when it is kept. */
    public static final int ALARMS = 1000;
    public static final int LOCK_MESSAGES = 1001;
    public static final int LOCK_ALARMS = 1002;
    public static final int VISITORS = 1003;
    /** The favourite visitor messages (alarms kept among the favourites). */
    public static final int FAVORITES = 1006;

    private RecordStore() {
    }

    /** The DeviceEvent type that tells a list screen its records were loaded, 0 for other requests. */
    public static int eventOf(int requestCode) {
        switch (requestCode) {
            case ALARMS:
                return 188;
            case LOCK_MESSAGES:
                return 189;
            case LOCK_ALARMS:
                return 190;
            case VISITORS:
                return 191;
            case FAVORITES:
                return 192;
            default:
                return 0;
        }
    }

    /** Keeps the answer's records of the kind requestCode names (new ones only); returns how many it listed. */
    public static int save(String userName, int requestCode, String answer) {
        JSONArray list = list(answer);
        int added = 0;
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject r = list.optJSONObject(i);
            if (r == null || userName == null) {
                continue;
            }
            switch (requestCode) {
                case ALARMS:
                    added += saveAlarm(userName, r) ? 1 : 0;
                    break;
                case LOCK_MESSAGES:
                    added += saveLockMessage(userName, r) ? 1 : 0;
                    break;
                case LOCK_ALARMS:
                    added += saveLockAlarm(userName, r) ? 1 : 0;
                    break;
                case VISITORS:
                    added += saveVisitor(userName, r) ? 1 : 0;
                    break;
                case FAVORITES:
                    added += saveFavorite(userName, r) ? 1 : 0;
                    break;
                default:
                    break;
            }
        }
        Logger.debug(TAG, " kept ", added, " new records");
        return list == null ? 0 : list.length();
    }

    /** Keeps an alarm a device pushes ({bid, aid, alarm_type, picture, time}) as the lists load it. */
    public static boolean savePushedAlarm(String userName, JSONObject push) {
        JSONObject r = new JSONObject();
        try {
            r.put("aid", push.optString("aid", null));
            r.put("bid", push.optString("bid", null));
            r.put("type", push.optInt("alarm_type"));
            r.put("fid", push.optString("picture", null));
            r.put("time", push.optLong("time", System.currentTimeMillis()));
        } catch (JSONException e) {
            return false;
        }
        return userName != null && saveAlarm(userName, r);
    }

    /** Keeps lock / E1 Pro records (msg_type 1 messages, 0 alarms) and the days the answer counts. */
    public static int saveLockRecords(String userName, String bid, String answer) {
        JSONArray list = list(answer);
        int added = 0;
        AlarmMessageDao dao = DaoSession.getInstance().getAlarmMessageDao();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject r = list.optJSONObject(i);
            String aid = r == null ? null : r.optString("aid", null);
            if (aid == null || dao.queryBuilder().where(AlarmMessageDao.Properties.UserName.eq(userName),
                    AlarmMessageDao.Properties.Aid.eq(aid)).count() > 0) {
                continue;
            }
            AlarmMessage m = new AlarmMessage();
            m.setUserName(userName);
            m.setBid(bid);
            m.setAid(aid);
            m.setMsgType(r.optInt("msg_type"));
            m.setType(r.optInt("type"));
            m.setAlarmType(r.optInt("type"));
            m.setTime(r.optLong("time"));
            m.setPicId(r.optString("fid", null));
            m.setPvid(r.optString("pvid", null));
            m.setServiceContext(r.optString("service_context", null));
            dao.insert(m);
            added++;
        }
        try {
            JSONObject json = new JSONObject(answer);
            for (int type = 0; type < 2; type++) {
                JSONArray days = json.optJSONArray(type == 0 ? "alarm_days" : "message_days");
                if (days != null) {
                    StringBuilder text = new StringBuilder();
                    for (int i = 0; i < days.length(); i++) {
                        text.append(i == 0 ? "" : ",").append(days.optLong(i));
                    }
                    AlarmDayManager.getInstance().saveDayRecord(userName, bid, type, days.length(), text.toString());
                }
            }
        } catch (JSONException | NullPointerException e) {
            Logger.error(TAG, " no day counts: ", answer);
        }
        return added;
    }

    private static JSONArray list(String answer) {
        if (answer == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(answer);
            return json.optInt("code", -1) == 0 ? json.optJSONArray("list") : null;
        } catch (JSONException e) {
            Logger.error(TAG, " bad answer: ", answer);
            return null;
        }
    }

    /** A favourite visitor message, kept by its aid (the alarm kept). */
    private static boolean saveFavorite(String userName, JSONObject r) {
        String aid = r.optString("aid", null);
        if (aid == null) {
            return false;
        }
        boolean known = false;
        for (v1.VisitorMessage m : w1.VisitorMessageManager.getInstance().queryCollected(userName)) {
            known |= aid.equals(m.getMessageId());
        }
        v1.VisitorMessage message = new v1.VisitorMessage();
        message.setMessageId(aid);
        message.setAid(aid);
        message.setBid(r.optString("bid", null));
        message.setVipUserId(r.optString("bid", null));
        message.setUsername(userName);
        message.setPvid(r.optString("pvid", null));
        message.setFileKey(r.optString("fid", null));
        message.setInfoType(r.optInt("type"));
        message.setCreateTime(String.valueOf(r.optLong("time")));
        w1.VisitorMessageManager.getInstance().saveMessages(userName, java.util.Collections.singletonList(message));
        return !known;
    }

    private static boolean saveAlarm(String userName, JSONObject r) {
        AlarmInfoDao dao = DaoSession.getInstance().getAlarmInfoDao();
        String aid = r.optString("aid", null);
        if (aid == null) {
            return false;
        }
        AlarmInfo known = dao.queryBuilder().where(AlarmInfoDao.Properties.UserName.eq(userName),
                AlarmInfoDao.Properties.Aid.eq(aid)).limit(1).unique();
        if (known != null) {
            // kept already (pushed when it happened): the list brings its video and face
            if (r.has("pvid") && !r.isNull("pvid")) {
                known.setPvid(r.optString("pvid"));
            }
            if (r.has("face_uid")) {
                known.setFaceUid(r.optString("face_uid"));
                known.setFaceName(r.optString("face_name", ""));
            }
            dao.update(known);
            return false;
        }
        AlarmInfo a = new AlarmInfo();
        a.setUserName(userName);
        a.setAid(aid);
        a.setBid(r.optString("bid", null));
        a.setType(r.optInt("type"));
        a.setTime(String.valueOf(r.optLong("time")));
        a.setAlarmTime(String.valueOf(r.optLong("time")));
        a.setFid(r.optString("fid", null));
        a.setPicId(r.optString("fid", null));
        a.setUrl(r.optString("fid", null));
        a.setFilePath("");
        a.setPvid(r.optString("pvid", null));
        a.setFaceUid(r.optString("face_uid", ""));
        a.setFaceName(r.optString("face_name", ""));
        a.setServiceContext(r.optString("service_context", null));
        dao.insert(a);
        return true;
    }

    private static boolean saveLockMessage(String userName, JSONObject r) {
        SmartLockMessageInfoDao dao = DaoSession.getInstance().getSmartLockMessageInfoDao();
        String aid = r.optString("aid", null);
        if (aid == null || dao.queryBuilder().where(SmartLockMessageInfoDao.Properties.UserName.eq(userName),
                SmartLockMessageInfoDao.Properties.Aid.eq(aid)).count() > 0) {
            return false;
        }
        SmartLockMessageInfo m = new SmartLockMessageInfo();
        m.setUserName(userName);
        m.setAid(aid);
        m.setBid(r.optString("bid", null));
        m.setLid(r.optString("lid", null));
        m.setAlarmTime(String.valueOf(r.optLong("time")));
        dao.insert(m);
        return true;
    }

    private static boolean saveLockAlarm(String userName, JSONObject r) {
        AlarmInfo2Dao dao = DaoSession.getInstance().getAlarmInfo2Dao();
        String aid = r.optString("aid", null);
        if (aid == null || dao.queryBuilder().where(AlarmInfo2Dao.Properties.UserName.eq(userName),
                AlarmInfo2Dao.Properties.Id.eq(aid)).count() > 0) {
            return false;
        }
        AlarmInfo2 a = new AlarmInfo2();
        a.setUserName(userName);
        a.setId(aid);
        a.setDeviceId(r.optString("bid", null));
        a.setLockId(r.optString("lid", null));
        a.setAlarmTime(String.valueOf(r.optLong("time")));
        dao.insert(a);
        return true;
    }

    private static boolean saveVisitor(String userName, JSONObject r) {
        TabVisitorRecordInfoDao dao = DaoSession.getInstance().getTabVisitorRecordInfoDao();
        String aid = r.optString("aid", null);
        if (aid == null || dao.queryBuilder().where(TabVisitorRecordInfoDao.Properties.UserName.eq(userName),
                TabVisitorRecordInfoDao.Properties.Aid.eq(aid)).count() > 0) {
            return false;
        }
        TabVisitorRecordInfo v = new TabVisitorRecordInfo();
        v.setUserName(userName);
        v.setAid(aid);
        v.setBid(r.optString("bid", null));
        v.setImagePath(r.optString("fid", null));
        v.setRecordType(r.optInt("record_type"));
        v.setTime(String.valueOf(r.optLong("time")));
        dao.insert(v);
        return true;
    }
}
