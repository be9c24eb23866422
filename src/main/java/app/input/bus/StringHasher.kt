/*
 * Hashes the text's UTF-8 bytes with MD5; each digest byte becomes two hex digits, 32 characters
 * in all.
 */
package app.input.bus

import java.security.MessageDigest

/**
 * Request signatures: the lower-case hex MD5 of the text.
 */
object StringHasher {

    @JvmStatic
    fun hash(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }
}
