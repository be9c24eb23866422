/*
 * Null guard for factory results: returns the instance unchanged, or throws NullPointerException
 * when it is null.
 */
package app.function;

public final class SingleCheck {

    /**
     * Hands on what a factory method built; a factory may not build null.
     */
    public static <T> T checkNotNull(T instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable factory method");
        }
        return instance;
    }
}
