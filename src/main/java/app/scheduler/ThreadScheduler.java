package app.scheduler;

/**
 * Schedules work for later.
 */
public interface ThreadScheduler {
}
