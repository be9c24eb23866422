/*
 * Hands every job to one static cached thread pool, which reuses an idle thread or starts a new
 * one, so a job never waits behind another.
 */
package video.download.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the downloader's short background jobs (URL probing and playlist parsing) on a shared pool.
 */
public final class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
