/*
 * Marker interface with no members; implementing it is its only effect.
 */
package app.event;

public interface EventSender {
}
