package app.config;

/**
 * Settings a ServiceWrapper is built from.
 */
public interface ServiceConfig {
}
