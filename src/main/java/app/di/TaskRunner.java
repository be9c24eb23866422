/*
 * Immutable holder that bundles an executor with the event dispatcher, API service, response cache
 * and thread scheduler that background work needs; all five are fixed at construction.
 */
package app.di;

import java.util.concurrent.Executor;

import app.cache.ResponseCache;
import app.event.EventDispatcher;
import app.scheduler.ThreadScheduler;
import app.service.ApiService;

/**
 * Runs a service's background work with its dependencies.
 */
public final class TaskRunner {
    public final Executor executor;
    public final EventDispatcher eventDispatcher;
    public final ApiService apiService;
    public final ResponseCache responseCache;
    public final ThreadScheduler threadScheduler;

    /**
     * Stores each argument as given, with no null checks.
     */
    public TaskRunner(Executor executor, EventDispatcher eventDispatcher, ApiService apiService, ResponseCache responseCache, ThreadScheduler threadScheduler) {
        this.executor = executor;
        this.eventDispatcher = eventDispatcher;
        this.apiService = apiService;
        this.responseCache = responseCache;
        this.threadScheduler = threadScheduler;
    }
}
