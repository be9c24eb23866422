/*
 * Shared singleton predicate whose check() unconditionally returns true.
 */
package app.util;

public final class AlwaysTrue {
    public static final AlwaysTrue INSTANCE = new AlwaysTrue();

    public boolean check() {
        return true;
    }
}
