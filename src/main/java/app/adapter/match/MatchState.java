/*
 * An abstract class that declares no members and cannot be instantiated.
 */
package app.adapter.match;

public abstract class MatchState {}
