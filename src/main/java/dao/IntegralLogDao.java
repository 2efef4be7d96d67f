package dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import entity.IntegralLog;

/**
 * The points logs last fetched from the cloud, by user name, newest first. The server keeps the
 * log; this holds the copy the detail screen shows while the app runs.
 */
public class IntegralLogDao {

    private static final IntegralLogDao INSTANCE = new IntegralLogDao();

    private final Map<String, List<IntegralLog>> logs = new ConcurrentHashMap<>();

    public static IntegralLogDao getInstance() {
        return INSTANCE;
    }

    /** Replaces the user's log with the one fetched. */
    public void saveLogs(String userName, List<IntegralLog> list) {
        logs.put(userName, new ArrayList<>(list));
    }

    public List<IntegralLog> findLogsByUsername(String userName) {
        List<IntegralLog> list = userName == null ? null : logs.get(userName);
        return list == null ? new ArrayList<IntegralLog>() : new ArrayList<>(list);
    }
}
