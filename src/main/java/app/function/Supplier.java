package app.function;

import app.provider.Provider;

/**
 * A provider that builds its instance from other providers.
 */
public interface Supplier<T> extends Provider<T> {
}
