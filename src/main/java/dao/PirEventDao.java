package dao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.PirEvent;

/**
 * The notices of the devices' scrolling lines, kept for the running app (they describe the
 * present state: motion, door, network), by device, user and type.
 */
public class PirEventDao {

    private static final PirEventDao INSTANCE = new PirEventDao();
    private final List<PirEvent> events = new ArrayList<>();

    public static PirEventDao getInstance() {
        return INSTANCE;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The notices of the device for the user, in the order they came. */
    public synchronized List<PirEvent> queryEvents(String bid, String userName) {
        List<PirEvent> list = new ArrayList<>();
        for (PirEvent e : events) {
            if (same(e.getBid(), bid) && same(e.getUserName(), userName)) {
                list.add(e);
            }
        }
        return list;
    }

    /** The device's notice of this type, or null. */
    public synchronized PirEvent getEvent(String bid, String userName, int type) {
        for (PirEvent e : events) {
            if (same(e.getBid(), bid) && same(e.getUserName(), userName) && e.getType() == type) {
                return e;
            }
        }
        return null;
    }

    public synchronized void insertEvent(PirEvent event) {
        if (event != null) {
            events.add(event);
        }
    }

    /** Stores the changes of a notice taken from here (the same object), or adds it. */
    public synchronized void updateEvent(PirEvent event) {
        if (event != null && !events.contains(event)) {
            events.add(event);
        }
    }

    public synchronized void deleteEvents(String bid, String userName, int type) {
        Iterator<PirEvent> it = events.iterator();
        while (it.hasNext()) {
            PirEvent e = it.next();
            if (same(e.getBid(), bid) && same(e.getUserName(), userName) && e.getType() == type) {
                it.remove();
            }
        }
    }

    public synchronized void deleteRecord(String bid, String userName, String recordId, int type) {
        Iterator<PirEvent> it = events.iterator();
        while (it.hasNext()) {
            PirEvent e = it.next();
            if (same(e.getBid(), bid) && same(e.getUserName(), userName) && e.getType() == type
                    && same(e.getRecordId(), recordId)) {
                it.remove();
            }
        }
    }

    public synchronized void markEventsRead(String bid, String userName, int type, boolean read) {
        for (PirEvent e : events) {
            if (same(e.getBid(), bid) && same(e.getUserName(), userName) && e.getType() == type) {
                e.setRead(read);
            }
        }
    }
}
