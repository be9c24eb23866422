package api;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * The subscriber every API call is subscribed with: callers give onNext, onError and onComplete;
 * the Flowable's subscription and its request of all items come from DisposableSubscriber.
 */
public abstract class ResponseSubscriber<T> extends DisposableSubscriber<T> {
}
