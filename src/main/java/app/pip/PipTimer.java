/*
 * Declares an empty abstract class that cannot be instantiated directly.
 */
package app.pip;

public abstract class PipTimer {}
