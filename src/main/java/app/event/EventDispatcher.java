package app.event;

/**
 * Hands events to their receivers.
 */
public interface EventDispatcher {
}
