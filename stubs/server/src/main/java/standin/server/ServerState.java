package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the stand-in server holds, in memory. Route groups keep their own tables here; codes that a
 * real server would send by e-mail or SMS are printed and kept in {@link #outbox} for a test to read.
 */
public final class ServerState {
    /** Log lines, also printed to the console. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    void log(String line) {
        log.add(line);
        System.out.println("[stand-in server] " + line);
    }
}
