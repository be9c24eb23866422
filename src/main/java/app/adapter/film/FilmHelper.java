/*
 * Declares an abstract class with no members, so it cannot be instantiated.
 */
package app.adapter.film;

public abstract class FilmHelper {}
