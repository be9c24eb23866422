package app.retry;

import java.io.IOException;

public abstract class Iterations {
    // Applies op repeatedly, feeding the combined value back in until the combiner
    // returns null or the count runs out; returns the last result of op.
    public static Object applyRepeatedly(int times, Object seed, IoFunction op, Combiner combiner) throws IOException {
        if (times < 1) {
            return op.apply(seed);
        }
        Object current;
        do {
            current = op.apply(seed);
            seed = combiner.combine(seed, current);
            if (seed == null) break;
            --times;
        } while (times >= 1);
        return current;
    }
}
