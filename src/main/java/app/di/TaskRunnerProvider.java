/*
 * Builds a TaskRunner from five injected providers. get() calls the executor, event dispatcher,
 * API service, response cache and thread scheduler providers in that order. It casts each result
 * and passes them to newInstance, which constructs a new TaskRunner on every call. Unlike
 * ContextServiceProvider, the result is not routed through SingleCheck.checkNotNull.
 */
package app.di;

import java.util.concurrent.Executor;

import app.provider.Provider;

import app.scheduler.ThreadScheduler;

import app.service.ApiService;

import app.event.EventDispatcher;

import app.cache.ResponseCache;

import app.function.Supplier;

public final class TaskRunnerProvider implements Supplier {
    /**
     * Stored untyped; the casts in get() decide the types, so a provider returning something else
     * fails there with ClassCastException.
     */
    public final Provider executorProvider;
    public final Provider eventDispatcherProvider;
    public final Provider apiServiceProvider;
    public final Provider responseCacheProvider;
    public final Provider threadSchedulerProvider;

    public TaskRunnerProvider(Provider executorProvider, Provider eventDispatcherProvider, Provider apiServiceProvider, Provider responseCacheProvider, Provider threadSchedulerProvider) {
        this.executorProvider = executorProvider;
        this.eventDispatcherProvider = eventDispatcherProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.responseCacheProvider = responseCacheProvider;
        this.threadSchedulerProvider = threadSchedulerProvider;
    }

    public static TaskRunnerProvider create(Provider executorProvider, Provider eventDispatcherProvider, Provider apiServiceProvider, Provider responseCacheProvider, Provider threadSchedulerProvider) {
        return new TaskRunnerProvider(executorProvider, eventDispatcherProvider, apiServiceProvider, responseCacheProvider, threadSchedulerProvider);
    }

    /**
     * Builds a TaskRunner straight from ready dependencies without going through providers, with
     * arguments in constructor order.
     */
    public static TaskRunner newInstance(Executor executor, EventDispatcher eventDispatcher, ApiService apiService, ResponseCache responseCache, ThreadScheduler threadScheduler) {
        return new TaskRunner(executor, eventDispatcher, apiService, responseCache, threadScheduler);
    }

    @Override
    public TaskRunner get() {
        return newInstance((Executor) executorProvider.get(), (EventDispatcher) eventDispatcherProvider.get(), (ApiService) apiServiceProvider.get(), (ResponseCache) responseCacheProvider.get(), (ThreadScheduler) threadSchedulerProvider.get());
    }
}
