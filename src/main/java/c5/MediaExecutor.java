package c5;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the native media module, so its creation, use and release run in
 * order.
 */
public class MediaExecutor {
    private static final MediaExecutor INSTANCE = new MediaExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "media");
        t.setDaemon(true);
        return t;
    });

    public static MediaExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
