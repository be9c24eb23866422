/*
 * Constructs the concrete ApiServiceImpl behind ApiService from a context, cache and wrapper; the
 * ServiceConfig argument is accepted but not passed on.
 */
package app.di;

import android.content.Context;

import app.config.ServiceConfig;

import app.service.ApiService;
import app.service.ApiServiceImpl;
import app.service.ServiceWrapper;

import app.cache.ResponseCache;

public abstract class ServiceFactory {
    public static ApiService create(Context context, ResponseCache responseCache, ServiceWrapper serviceWrapper, ServiceConfig serviceConfig) {
        return new ApiServiceImpl(context, responseCache, serviceWrapper);
    }
}
