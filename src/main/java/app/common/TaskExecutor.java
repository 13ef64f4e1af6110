/*
 * Lazily creates one shared cached thread pool, which reuses idle threads and creates new ones
 * when all are busy.
 */
package app.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    // 单例实例
    public static TaskExecutor instance = null;

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public ExecutorService executor = Executors.newCachedThreadPool();
}
