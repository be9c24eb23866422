package app.service;

/**
 * The service ServiceFactory builds.
 */
public interface ApiService {
}
