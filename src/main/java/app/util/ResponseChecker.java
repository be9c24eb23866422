/*
 * isError ignores the URL: 404 or 503 counts as an error, while 206 or 304 does not.
 */
package app.util;

/**
 * Decides which answers to a download request count as failures worth a retry: client and server
 * errors (4xx, 5xx). Redirects are followed by the client and other codes carry on.
 */
public final class ResponseChecker {

    public static boolean isError(String url, int code) {
        return code >= 400;
    }
}
