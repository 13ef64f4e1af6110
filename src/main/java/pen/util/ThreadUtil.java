/*
 * Runs each task on its own freshly built executor holding one thread and room for one queued
 * task; shutdown right after submission lets that thread end once the task finishes. Posting to
 * the main thread goes through a Handler on the main looper.
 */
package pen.util;

import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.util.StringUtils;

public class ThreadUtil {

    /** Runs the task on a new single-thread executor named after the task's hash code. */
    public static void runAsync(Runnable task) {
       runAsyncNamed(task, StringUtils.prefixOf("asynchronousRun-pool-").append(task.hashCode()).toString());
    }

    public static void runAsyncNamed(Runnable task, String nameFormat) {
        ThreadPoolExecutor executor = newSingleThreadExecutor(nameFormat);
        executor.execute(task);
        executor.shutdown();
    }

    public static ThreadPoolExecutor newSingleThreadExecutor(String nameFormat) {
        PenLog.verbose("ThreadUtil", nameFormat);

        // The name passes through Guava's name-format step, where %d becomes the thread count from
        // 0, so a caller's name must not hold other format specifiers.
        ThreadFactory factory = new ThreadFactoryBuilder().setNameFormat(StringUtils.join("tnt-", nameFormat, "-").append(System.currentTimeMillis()).append("-%d").toString())
                .build();
        return new ThreadPoolExecutor(1, 1, 0L,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(1),
                factory, new ThreadPoolExecutor.AbortPolicy());
    }

    public static void runOnMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
