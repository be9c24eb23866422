/*
 * Parses the base as a URI and resolves the entry against it; a malformed base or entry throws
 * instead of returning a string.
 */
package app.link

import java.net.URI

/**
 * Resolves a playlist entry against the playlist's own URL, as java.net.URI does: an absolute
 * entry stays as it is, a relative one is taken from the base's directory or host.
 */
object UrlResolver {

    @JvmStatic
    fun resolve(base: String, rel: String): String {
        return URI(base).resolve(rel).toString()
    }
}
