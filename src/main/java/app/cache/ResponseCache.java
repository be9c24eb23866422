package app.cache;

/**
 * Store of the answers an ApiService keeps.
 */
public interface ResponseCache {
}
