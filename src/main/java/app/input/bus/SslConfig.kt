/*
 * Builds the TLS settings on first use and caches them. createSettings loads the default trust
 * managers, puts the X509 one into a TLS SSLContext and pairs it with the default hostname
 * verifier.
 */
package app.input.bus

import java.security.KeyStore
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS settings for the OkHttp clients: the platform's default trust store and hostname check,
 * built once. get() and config() return the same settings.
 */
object SslConfig {

    class Settings(
        private val factory: SSLSocketFactory,
        private val manager: X509TrustManager,
        private val verifier: HostnameVerifier
    ) {
        fun socketFactory(): SSLSocketFactory = factory

        /**
         * Returns the same factory as socketFactory.
         */
        fun sslSocketFactory(): SSLSocketFactory = factory

        fun trustManager(): X509TrustManager = manager

        fun hostnameVerifier(): HostnameVerifier = verifier
    }

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still build the settings
     * only once.
     */
    private val settings: Settings by lazy { createSettings() }

    @JvmStatic
    fun get(): Settings = settings

    @JvmStatic
    fun config(): Settings = settings

    private fun createSettings(): Settings {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's system trust store.
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if no X509 trust manager is present.
        val trustManager = factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        val context = SSLContext.getInstance("TLS")
        context.init(null, arrayOf(trustManager), null)
        return Settings(context.socketFactory, trustManager, HttpsURLConnection.getDefaultHostnameVerifier())
    }
}
