/*
 * Keeps one ServiceConfig in a final field; wrap is a static shorthand for the constructor and
 * returns a new wrapper on each call.
 */
package app.service;

import app.config.ServiceConfig;

/**
 * Holds the settings of a service.
 */
public final class ServiceWrapper {
    public final ServiceConfig config;

    public ServiceWrapper(ServiceConfig config) {
        this.config = config;
    }

    public static ServiceWrapper wrap(ServiceConfig config) {
        return new ServiceWrapper(config);
    }
}
