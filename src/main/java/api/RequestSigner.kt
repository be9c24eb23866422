/*
 * Turns a parameter map into a request body: the map is serialized to JSON with a lazily created
 * Gson, encrypted by CryptoUtils, URL-encoded, and then followed directly by a signature hashed
 * from the sorted key-value pairs.
 */
package api

import app.StringHelper
import app.input.bus.CryptoUtils
import app.input.bus.StringHasher
import com.google.gson.Gson
import java.net.URLEncoder
import java.util.Collections
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

abstract class RequestSigner {

    companion object {
        private val gson: Gson by lazy {
            createGson()
        }

        private fun createGson(): Gson {
            return Gson()
        }

        fun encodeValue(value: String): String {
            return CryptoUtils.encrypt(value)
        }

        fun sign(params: Map<String, Any>): RequestBody {
            val jsonText = gson.toJson(params)
            val encodedContent = URLEncoder.encode(
                encodeValue(jsonText),
                StringHelper.combine("", "")
            )
            val signedRequest = "$encodedContent${buildSignature(params)}"

            return signedRequest.toRequestBody(
                StringHelper.combine("", "").toMediaType()
            )
        }

        /**
         * Keys are sorted ignoring case and each key is joined to its value's string form, so
         * {b=2, A=1} yields the payload A1b2 before hashing; keys equal ignoring case keep map
         * order because the sort is stable.
         */
        private fun buildSignature(params: Map<String, Any>): String {
            val sortedKeys = ArrayList(params.keys)
            Collections.sort(sortedKeys, String.CASE_INSENSITIVE_ORDER)

            var payload = ""
            for (key in sortedKeys) {
                val value = params[key]
                payload += "$key$value"
            }

            return StringHasher.hash(payload + "")
        }
    }
}
