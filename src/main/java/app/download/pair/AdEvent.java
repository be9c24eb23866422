/*
 * Event class with no fields; its type alone carries the message.
 */
package app.download.pair;

public final class AdEvent {
}
