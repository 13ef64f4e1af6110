package app.core.base.worker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background jobs of the home screen's session; release ends them.
 */
public class WorkerManager {
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public void release() {
        executor.shutdownNow();
    }
}
