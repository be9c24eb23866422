package app.di;

import java.util.concurrent.Executor;

import app.provider.Provider;

import app.scheduler.ThreadScheduler;

import app.service.ApiService;

import app.event.EventDispatcher;

import app.cache.ResponseCache;

import app.function.Supplier;

public final class TaskRunnerProvider implements Supplier {
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;
    public final Provider fifthProvider;

    public TaskRunnerProvider(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, Provider fifthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    public static TaskRunnerProvider create(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, Provider fifthProvider) {
        return new TaskRunnerProvider(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider);
    }

    public static TaskRunner newInstance(Executor executor, EventDispatcher eventDispatcher, ApiService apiService, ResponseCache responseCache, ThreadScheduler threadScheduler) {
        return new TaskRunner(executor, eventDispatcher, apiService, responseCache, threadScheduler);
    }

    @Override
    public TaskRunner get() {
        return newInstance((Executor) firstProvider.get(), (EventDispatcher) secondProvider.get(), (ApiService) thirdProvider.get(), (ResponseCache) fourthProvider.get(), (ThreadScheduler) fifthProvider.get());
    }
}
