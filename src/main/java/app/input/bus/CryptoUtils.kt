/*
 * Encrypts and decrypts API payloads with AES in CBC mode and a key from StringHelper. encrypt
 * returns the IV followed by the cipher text, and decrypt takes the two apart.
 */
package app.input.bus

import app.StringHelper
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Transport encryption of the API: AES/CBC/PKCS5 with a 16-character IV sent in front of the
 * Base64 cipher text (the response converter splits a body the same way). The key is one of the
 * app's hidden strings, so it is not in the tree: at run time it is empty, encrypt and decrypt
 * throw, and the callers take their error paths.
 */
object CryptoUtils {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val IV_CHARS = "0123456789abcdefghijklmnopqrstuvwxyz"

    /**
     * AES needs a key of 16, 24 or 32 bytes; any other length makes cipher.init throw
     * InvalidKeyException.
     */
    private fun key(): SecretKeySpec = SecretKeySpec(StringHelper.combine("", "").toByteArray(), "AES")

    @JvmStatic
    fun encrypt(value: String): String {
        val random = SecureRandom()
        // Sixteen characters from this ASCII alphabet encode to exactly 16 bytes, the AES block
        // size that CBC needs for its IV.
        val iv = String(CharArray(16) { IV_CHARS[random.nextInt(IV_CHARS.length)] })
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key(), IvParameterSpec(iv.toByteArray()))
        return iv + Base64.getEncoder().encodeToString(cipher.doFinal(value.toByteArray()))
    }

    @JvmStatic
    fun decrypt(payload: String, iv: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key(), IvParameterSpec(iv.toByteArray()))
        // Invalid Base64 or the wrong key or IV throws here, for example BadPaddingException when
        // the padding does not check out.
        return String(cipher.doFinal(Base64.getDecoder().decode(payload)))
    }
}
