/*
 * Merges previous and current values; Iterations stops repeating on null.
 */
package app.retry;

public interface Combiner {
    Object combine(Object prev, Object current);
}
