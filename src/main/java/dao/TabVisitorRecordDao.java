package dao;

import com.brivaro.doorbell.gen.TabVisitorRecordInfoDao;
import com.brivaro.doorbell.gen.TabVisitorRecordInfoDao.Properties;

import java.util.ArrayList;
import java.util.List;

import model.TabVisitorRecordInfo;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Visitor records (rings, calls) of devices (TAB_VISITOR_RECORD_INFO) by user name and device bid,
 * newest first. Record times are milliseconds.
 */
public class TabVisitorRecordDao {

    private static final TabVisitorRecordDao INSTANCE = new TabVisitorRecordDao();

    public static TabVisitorRecordDao getInstance() {
        return INSTANCE;
    }

    private TabVisitorRecordInfoDao dao() {
        return DaoSession.getInstance().getTabVisitorRecordInfoDao();
    }

    private QueryBuilder<TabVisitorRecordInfo> byDevice(String userName, String bid) {
        if (QueryUtils.anyNull(userName, bid)) {
            return null;
        }
        return dao().queryBuilder().where(Properties.UserName.eq(userName), Properties.Bid.eq(bid))
                .orderRaw("CAST(T.\"" + Properties.Time.columnName + "\" AS INTEGER) DESC");
    }

    public List<TabVisitorRecordInfo> queryAll(String bid, String userName) {
        QueryBuilder<TabVisitorRecordInfo> qb = byDevice(userName, bid);
        return qb == null ? new ArrayList<TabVisitorRecordInfo>() : qb.list();
    }

    /** The newest record of the device. */
    public TabVisitorRecordInfo findRecord(String bid, String userName) {
        return QueryUtils.first(queryAll(bid, userName));
    }

    /** Records of this type within [startTime, endTime]. */
    public List<TabVisitorRecordInfo> queryByTimeRange(String userName, String bid, String startTime, String endTime, int recordType) {
        QueryBuilder<TabVisitorRecordInfo> qb = byDevice(userName, bid);
        if (qb == null || QueryUtils.anyNull(startTime, endTime)) {
            return new ArrayList<>();
        }
        return qb.where(Properties.RecordType.eq(recordType),
                QueryUtils.timeBetween(Properties.Time, QueryUtils.toLong(startTime, 0), QueryUtils.toLong(endTime, 0))).list();
    }

    public int countByTimeRange(String userName, String bid, String startTime, String endTime, int recordType) {
        return queryByTimeRange(userName, bid, startTime, endTime, recordType).size();
    }

    /** Days with records of this type, as start-of-day millisecond strings. */
    public List<String> queryDates(String userName, String bid, int recordType) {
        List<Long> times = new ArrayList<>();
        for (TabVisitorRecordInfo info : queryAll(bid, userName)) {
            if (info.getRecordType() == recordType) {
                times.add(QueryUtils.toLong(info.getTime(), 0));
            }
        }
        return QueryUtils.days(times);
    }

    public void deleteRecords(List<TabVisitorRecordInfo> records) {
        if (records != null) {
            dao().deleteInTx(records);
        }
    }
}
