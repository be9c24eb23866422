/*
 * Builds an ApiService from four injected providers. get() pulls the context, response cache,
 * service wrapper and service config in that order, hands them to ServiceFactory.create, and
 * passes the result through SingleCheck.checkNotNull. The static create and newInstance let
 * callers build the provider or the service directly.
 */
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
    /**
     * Held untyped, so get() casts each value; a provider yielding the wrong type fails there with
     * ClassCastException.
     */
    public final Provider contextProvider;
    public final Provider responseCacheProvider;
    public final Provider serviceWrapperProvider;
    public final Provider serviceConfigProvider;

    public ContextServiceProvider(Provider contextProvider, Provider responseCacheProvider, Provider serviceWrapperProvider, Provider serviceConfigProvider) {
        this.contextProvider = contextProvider;
        this.responseCacheProvider = responseCacheProvider;
        this.serviceWrapperProvider = serviceWrapperProvider;
        this.serviceConfigProvider = serviceConfigProvider;
    }

    public static ContextServiceProvider create(Provider contextProvider, Provider responseCacheProvider, Provider serviceWrapperProvider, Provider serviceConfigProvider) {
        return new ContextServiceProvider(contextProvider, responseCacheProvider, serviceWrapperProvider, serviceConfigProvider);
    }

    public static ApiService newInstance(Context context, ResponseCache responseCache, ServiceWrapper serviceWrapper, ServiceConfig serviceConfig) {
        return SingleCheck.checkNotNull(ServiceFactory.create(context, responseCache, serviceWrapper, serviceConfig));
    }

    @Override
    public ApiService get() {
        // Nothing is cached here: each call runs ServiceFactory.create again, which constructs a
        // new ApiServiceImpl.
        return newInstance((Context) contextProvider.get(), (ResponseCache) responseCacheProvider.get(), (ServiceWrapper) serviceWrapperProvider.get(), (ServiceConfig) serviceConfigProvider.get());
    }
}
