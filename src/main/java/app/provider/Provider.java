/*
 * A single generic getter; each implementation decides what get returns on every call.
 */
package app.provider;

/**
 * Supplies an instance on request.
 */
public interface Provider<T> {
    T get();
}
