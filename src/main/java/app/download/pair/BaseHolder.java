/*
 * Declares an empty abstract base class with no fields or methods.
 */
package app.download.pair;

public abstract class BaseHolder {
}
