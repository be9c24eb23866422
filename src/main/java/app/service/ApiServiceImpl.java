/*
 * Holds the Android context, a response cache and a service wrapper in public final fields set
 * once by the constructor; it has no behaviour of its own.
 */
package app.service;

import android.content.Context;

import app.cache.ResponseCache;

public final class ApiServiceImpl implements ApiService {
    public final Context context;
    public final ResponseCache responseCache;
    public final ServiceWrapper serviceWrapper;

    public ApiServiceImpl(Context context, ResponseCache responseCache, ServiceWrapper serviceWrapper) {
        this.context = context;
        this.responseCache = responseCache;
        this.serviceWrapper = serviceWrapper;
    }
}
