/*
 * Creates a ServiceWrapper from a ServiceConfig by delegating to ServiceWrapper.wrap.
 */
package app.di;

import app.config.ServiceConfig;

import app.service.ServiceWrapper;

public abstract class SingleFactories {
    public static ServiceWrapper create(ServiceConfig serviceConfig) {
        return ServiceWrapper.wrap(serviceConfig);
    }
}
