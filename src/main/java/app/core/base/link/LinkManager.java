package app.core.base.link;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The home screen's link session: its read, write and heartbeat workers, the connection they
 * serve and the executor of its jobs. The home screen ends them all when it goes.
 */
public class LinkManager {
    public static LinkManager instance;

    public boolean connected;
    public Worker readThread = new Worker();
    public Worker writeThread = new Worker();
    public Worker heartbeatThread = new Worker();
    public Connection connection = new Connection();
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized LinkManager getInstance() {
        if (instance == null) {
            instance = new LinkManager();
        }
        return instance;
    }

    /**
     * A worker of the session runs until stopped is set.
     */
    public static class Worker {
        public volatile boolean stopped;
    }

    public static class Connection {
        public Object listener;

        public void setListener(Object listener) {
            this.listener = listener;
        }
    }
}
