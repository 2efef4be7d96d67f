package dao;

import com.brivaro.doorbell.gen.AlarmInfoDao;
import com.brivaro.doorbell.gen.AlarmInfoDao.Properties;

import java.util.ArrayList;
import java.util.List;

import model.AlarmInfo;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Alarms of devices (TAB_ALARM_INFO) by user name and device bid, newest first. Alarm times are
 * milliseconds; alarms with a face carry its face uid (face_uid of the face service, or faceTag of
 * the Ali face service) and group name.
 */
public class AlarmInfoManager {

    private static final AlarmInfoManager INSTANCE = new AlarmInfoManager();

    public static AlarmInfoManager getInstance() {
        return INSTANCE;
    }

    private AlarmInfoDao dao() {
        return DaoSession.getInstance().getAlarmInfoDao();
    }

    /** Alarms of the device for the user, newest first; null when a key is missing. */
    private QueryBuilder<AlarmInfo> byDevice(String userName, String bid) {
        if (QueryUtils.anyNull(userName, bid)) {
            return null;
        }
        return dao().queryBuilder()
                .where(Properties.UserName.eq(userName), Properties.Bid.eq(bid))
                .orderRaw("CAST(T.\"" + Properties.Time.columnName + "\" AS INTEGER) DESC");
    }

    private static List<AlarmInfo> list(QueryBuilder<AlarmInfo> qb) {
        return qb == null ? new ArrayList<AlarmInfo>() : qb.list();
    }

    // ---- lists ----

    public List<AlarmInfo> getEntries(String userName, String bid) {
        return list(byDevice(userName, bid));
    }

    public List<AlarmInfo> getAlarmInfoList(String userName, String bid) {
        return getEntries(userName, bid);
    }

    public List<AlarmInfo> queryByTime(String userName, String bid, String startTime, String endTime) {
        QueryBuilder<AlarmInfo> qb = byDevice(userName, bid);
        if (qb == null || QueryUtils.anyNull(startTime, endTime)) {
            return new ArrayList<>();
        }
        return qb.where(QueryUtils.timeBetween(Properties.Time, QueryUtils.toLong(startTime, 0),
                QueryUtils.toLong(endTime, 0))).list();
    }

    public int countAlarms(String userName, String bid, String startTime, String endTime) {
        return queryByTime(userName, bid, startTime, endTime).size();
    }

    public int countUnread(String bid, String userName) {
        QueryBuilder<AlarmInfo> qb = byDevice(userName, bid);
        return qb == null ? 0 : (int) qb.where(Properties.ReadState.eq(0)).count();
    }

    /** Days with alarms of the device, as start-of-day millisecond strings. */
    public List<String> queryAlarmDates(String userName, String bid) {
        List<Long> times = new ArrayList<>();
        for (AlarmInfo info : getEntries(userName, bid)) {
            times.add(QueryUtils.toLong(info.getTime(), 0));
        }
        return QueryUtils.days(times);
    }

    // ---- one alarm ----

    public AlarmInfo getAlarm(String aid, String userName) {
        if (QueryUtils.anyNull(aid, userName)) {
            return null;
        }
        return QueryUtils.first(dao().queryBuilder()
                .where(Properties.Aid.eq(aid), Properties.UserName.eq(userName)).limit(1).list());
    }

    public AlarmInfo getAlarmInfo(String aid, String userName) {
        return getAlarm(aid, userName);
    }

    public AlarmInfo queryAlarmInfo(String aid, String userName) {
        return getAlarm(aid, userName);
    }

    public void markRead(String aid, String userName) {
        AlarmInfo info = getAlarm(aid, userName);
        if (info != null) {
            info.setReadState(1);
            dao().update(info);
        }
    }

    public void updateAlarm(AlarmInfo info) {
        if (info != null) {
            dao().insertOrReplace(info);
        }
    }

    public void updateAlarms(List<AlarmInfo> infos) {
        if (infos != null) {
            dao().insertOrReplaceInTx(infos);
        }
    }

    public void deleteAlarms(List<AlarmInfo> infos) {
        if (infos != null) {
            dao().deleteInTx(infos);
        }
    }

    public void deleteAlarmInfos(List<AlarmInfo> infos) {
        deleteAlarms(infos);
    }

    public void delete(List<AlarmInfo> infos) {
        deleteAlarms(infos);
    }

    // ---- faces ----

    /** Alarms of the device that carry a face. */
    public List<AlarmInfo> queryFaces(String userName, String bid) {
        QueryBuilder<AlarmInfo> qb = byDevice(userName, bid);
        return qb == null ? new ArrayList<AlarmInfo>()
                : qb.where(Properties.FaceUid.isNotNull(), Properties.FaceUid.notEq("")).list();
    }

    public List<AlarmInfo> queryFaceAlarms(String userName, String bid) {
        return queryFaces(userName, bid);
    }

    public List<AlarmInfo> queryByFaceUid(String userName, String bid, String faceUid) {
        QueryBuilder<AlarmInfo> qb = byDevice(userName, bid);
        return qb == null || faceUid == null ? new ArrayList<AlarmInfo>() : qb.where(Properties.FaceUid.eq(faceUid)).list();
    }

    public List<AlarmInfo> queryFaceAlarms(String userName, String bid, String faceUid) {
        return queryByFaceUid(userName, bid, faceUid);
    }

    public List<AlarmInfo> queryGroupFaces(String userName, String bid, String faceUid) {
        return queryByFaceUid(userName, bid, faceUid);
    }

    public List<AlarmInfo> queryByFaceName(String userName, String bid, String faceName) {
        QueryBuilder<AlarmInfo> qb = byDevice(userName, bid);
        return qb == null || faceName == null ? new ArrayList<AlarmInfo>() : qb.where(Properties.FaceName.eq(faceName)).list();
    }

    /** The newest alarm of the face. */
    public AlarmInfo findByFaceUid(String userName, String bid, String faceUid) {
        return QueryUtils.first(queryByFaceUid(userName, bid, faceUid));
    }

    public AlarmInfo queryPrimaryFace(String userName, String bid, String faceUid) {
        return findByFaceUid(userName, bid, faceUid);
    }

    public AlarmInfo getByFaceUid(String userName, String bid, String faceUid) {
        return findByFaceUid(userName, bid, faceUid);
    }

    /** The second newest alarm of the face. */
    public AlarmInfo querySecondaryFace(String userName, String bid, String faceUid) {
        List<AlarmInfo> list = queryByFaceUid(userName, bid, faceUid);
        return list.size() > 1 ? list.get(1) : null;
    }

    public AlarmInfo getByFaceName(String userName, String bid, String faceName) {
        return QueryUtils.first(queryByFaceName(userName, bid, faceName));
    }

    /** The newest alarm of the face known to the Ali face service by this id. */
    public AlarmInfo findAliByFaceUid(String userName, String bid, String faceTag) {
        QueryBuilder<AlarmInfo> qb = byDevice(userName, bid);
        return qb == null || faceTag == null ? null : QueryUtils.first(qb.where(Properties.FaceTag.eq(faceTag)).limit(1).list());
    }

    /** Moves the alarm aid of the user to the face group faceUid named faceName. */
    public void updateFaceGroup(String userName, String aid, String faceUid, String faceName) {
        AlarmInfo info = getAlarm(aid, userName);
        if (info != null) {
            info.setFaceUid(faceUid);
            info.setFaceName(faceName);
            dao().update(info);
        }
    }

    public void updateFaceName(String userName, String aid, String faceName) {
        AlarmInfo info = getAlarm(aid, userName);
        if (info != null) {
            info.setFaceName(faceName);
            dao().update(info);
        }
    }

    public void updateFaceName(List<AlarmInfo> infos, String faceName) {
        if (infos == null) {
            return;
        }
        for (AlarmInfo info : infos) {
            info.setFaceName(faceName);
        }
        dao().insertOrReplaceInTx(infos);
    }

    public void updateGroupInfo(List<AlarmInfo> infos, String faceUid, String faceName) {
        if (infos == null) {
            return;
        }
        for (AlarmInfo info : infos) {
            info.setFaceUid(faceUid);
            info.setFaceName(faceName);
        }
        dao().insertOrReplaceInTx(infos);
    }

    public void updateAliGroupInfo(List<AlarmInfo> infos, String faceTag, String faceName) {
        if (infos == null) {
            return;
        }
        for (AlarmInfo info : infos) {
            info.setFaceTag(faceTag);
            info.setFaceName(faceName);
        }
        dao().insertOrReplaceInTx(infos);
    }
}
