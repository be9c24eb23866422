/*
 * An abstract class that declares no members and cannot be instantiated.
 */
package app.pip;

public abstract class PipState {}
