/*
 * Derives a ServiceWrapper from a ServiceConfig: get() reads the config from the single delegate
 * provider, builds the wrapper through SingleFactories.create and passes it through
 * SingleCheck.checkNotNull.
 */
package app.di;

import app.provider.Provider;

import app.config.ServiceConfig;

import app.service.ServiceWrapper;

import app.function.Supplier;
import app.function.SingleCheck;

public final class DelegatingProvider implements Supplier {
    public final Provider delegate;

    public DelegatingProvider(Provider delegate) {
        this.delegate = delegate;
    }

    public static ServiceWrapper resolve(ServiceConfig serviceConfig) {
        return SingleCheck.checkNotNull(SingleFactories.create(serviceConfig));
    }

    public static DelegatingProvider of(Provider delegate) {
        return new DelegatingProvider(delegate);
    }

    @Override
    public ServiceWrapper get() {
        // The delegate is queried on each call; the wrapper is not kept.
        return resolve((ServiceConfig) delegate.get());
    }
}
