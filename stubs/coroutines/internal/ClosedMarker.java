// Stand-in for the closed marker of kotlinx-coroutines' internals (its own is internal to the library),
// for the first-commit copies in coroutines/internal: one object that a closed node's next link holds.
package coroutines.internal;

public final class ClosedMarker {

    private static final Object CLOSED = new Object();

    private ClosedMarker() {
    }

    public static Object closed() {
        return CLOSED;
    }
}
