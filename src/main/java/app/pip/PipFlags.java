/*
 * Declares an abstract class with no members, so it cannot be instantiated.
 */
package app.pip;

public abstract class PipFlags {}
