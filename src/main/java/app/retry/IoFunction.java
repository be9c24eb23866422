/*
 * Single-argument function that may throw IOException; Iterations applies it repeatedly.
 */
package app.retry;

import java.io.IOException;

public interface IoFunction {
    Object apply(Object t) throws IOException;
}
