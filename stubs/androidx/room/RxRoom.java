// Stand-in for androidx.room.RxRoom (room-rxjava2, not served): wraps a DAO query in an RxJava 2
// Single that runs it on subscription.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {

    private RxRoom() {
    }

    /**
     * A Single that runs {@code callable} each time it is subscribed to and emits its result; an
     * exception from the query, or a null result, is delivered as an error.
     */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        // A null result fails with NullPointerException, not Room's EmptyResultSetException.
        return Single.fromCallable(callable);
    }
}
