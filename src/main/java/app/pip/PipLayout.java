/*
 * Abstract class with no members; it declares nothing and cannot be instantiated.
 */
package app.pip;

public abstract class PipLayout {}
