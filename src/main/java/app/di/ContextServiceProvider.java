package app.di;

import android.content.Context;

import app.provider.Provider;

import app.config.ServiceConfig;

import app.service.ApiService;
import app.service.ServiceWrapper;

import app.cache.ResponseCache;

import app.function.Supplier;
import app.function.SingleCheck;

public final class ContextServiceProvider implements Supplier {
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;

    public ContextServiceProvider(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    public static ContextServiceProvider create(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider) {
        return new ContextServiceProvider(firstProvider, secondProvider, thirdProvider, fourthProvider);
    }

    public static ApiService newInstance(Context context, ResponseCache responseCache, ServiceWrapper serviceWrapper, ServiceConfig serviceConfig) {
        return (ApiService) SingleCheck.checkNotNull(ServiceFactory.create(context, responseCache, serviceWrapper, serviceConfig));
    }

    @Override
    public ApiService get() {
        return newInstance((Context) firstProvider.get(), (ResponseCache) secondProvider.get(), (ServiceWrapper) thirdProvider.get(), (ServiceConfig) fourthProvider.get());
    }
}
