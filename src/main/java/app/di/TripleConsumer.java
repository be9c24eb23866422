/*
 * Callback receiving an event receiver, its sender and the payload in one call.
 */
package app.di;

import app.event.payload.EventPayload;

import app.event.EventSender;

import app.event.EventReceiver;

public interface TripleConsumer {
    void accept(EventReceiver eventReceiver, EventSender eventSender, EventPayload eventPayload);
}
