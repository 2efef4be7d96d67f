package w1;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import v1.VisitorMessage;

/**
 * The favourite visitor messages fetched from the cloud, by user name, newest first. The cloud
 * keeps the favourites; this holds the copy the favourites screen lists while the app runs. Times
 * are milliseconds as text.
 */
public class VisitorMessageManager {

    private static final VisitorMessageManager INSTANCE = new VisitorMessageManager();

    private final Map<String, List<VisitorMessage>> messages = new ConcurrentHashMap<>();

    public static VisitorMessageManager getInstance() {
        return INSTANCE;
    }

    private List<VisitorMessage> of(String userName) {
        return messages.computeIfAbsent(userName == null ? "" : userName,
                k -> Collections.synchronizedList(new ArrayList<VisitorMessage>()));
    }

    private static long time(VisitorMessage message) {
        try {
            return Long.parseLong(message.getCreateTime());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Keeps fetched messages, replacing those with the same message id. */
    public void saveMessages(String userName, List<VisitorMessage> fetched) {
        List<VisitorMessage> list = of(userName);
        synchronized (list) {
            for (VisitorMessage message : fetched) {
                list.removeIf(m -> m.getMessageId() != null && m.getMessageId().equals(message.getMessageId()));
                list.add(message);
            }
            list.sort((a, b) -> Long.compare(time(b), time(a)));
        }
    }

    /** The user's messages from start to end (inclusive), newest first. */
    public List<VisitorMessage> queryMessages(String userName, String start, String end) {
        long from = Long.parseLong(start);
        long to = Long.parseLong(end);
        List<VisitorMessage> found = new ArrayList<>();
        List<VisitorMessage> list = of(userName);
        synchronized (list) {
            for (VisitorMessage message : list) {
                if (time(message) >= from && time(message) <= to) {
                    found.add(message);
                }
            }
        }
        return found;
    }

    public int countMessages(String userName, String start, String end) {
        return queryMessages(userName, start, end).size();
    }

    /** All the user's messages, newest first. */
    public List<VisitorMessage> queryCollected(String userName) {
        List<VisitorMessage> list = of(userName);
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    public int countCollected(String userName) {
        return of(userName).size();
    }

    /** The start of each day that has messages. */
    public List<String> queryDates(String userName) {
        Set<String> days = new LinkedHashSet<>();
        for (VisitorMessage message : queryCollected(userName)) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(time(message));
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            days.add(String.valueOf(day.getTimeInMillis()));
        }
        return new ArrayList<>(days);
    }

    public void deleteMessages(List<VisitorMessage> removed) {
        if (removed == null) {
            return;
        }
        for (List<VisitorMessage> list : messages.values()) {
            list.removeAll(removed);
        }
    }
}
