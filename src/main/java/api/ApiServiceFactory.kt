/*
 * Builds Retrofit services for the app's API on OkHttp clients that add device, OS, locale,
 * app-version, access-token and VPN-status headers to every request. createService maps JSON with
 * Gson, createScalarService reads plain scalars such as String, and createCustomService decrypts
 * each response body before Gson reads it. Each create call builds a new client and Retrofit
 * instance. All of them share one logging interceptor and the TLS settings of SslConfig, use
 * LOCAL_BASE_URL when no base is given, and never go through a proxy.
 */
package api

import android.os.Build
import app.StringHelper
import app.input.bus.AppLogger
import app.input.bus.SslConfig
import app.util.IpChecker
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LanguageUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import reels.movie.video.ReelsApp
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.TimeUnit

object ApiServiceFactory {

    /**
     * Returns the object itself, so ApiServiceFactory.instance and ApiServiceFactory are the same
     * receiver for Java callers.
     */
    val instance: ApiServiceFactory
        get() = this

    val BASE_URL = ""

    // The API base URLs are hidden strings (empty at run time); this one setting points the
    // clients at this machine instead.
    val LOCAL_BASE_URL: String = System.getProperty("reels.api.base", "http://127.0.0.1/")

    /**
     * Every client shares this one interceptor. At BASIC level it logs only the request and
     * response lines with status, timing and body size, never headers or bodies, and each line
     * goes to AppLogger.log.
     */
    val loggingInterceptor = HttpLoggingInterceptor { message ->
        logMessage(message)
    }.setLevel(HttpLoggingInterceptor.Level.BASIC)

    @JvmStatic
    fun logMessage(message: String) = AppLogger.log(message)

    /**
     * Each call builds a new client, so services from separate create calls share no connection
     * pool. Application interceptors run in the order they are added, so HeaderInterceptor has
     * already changed the request when loggingInterceptor sees it. Only the connect timeout is set
     * here; read and write keep OkHttp's defaults.
     */
    fun buildClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(loggingInterceptor)
            .connectTimeout(12, TimeUnit.SECONDS)
            .sslSocketFactory(SslConfig.config().sslSocketFactory(), SslConfig.config().trustManager())
            .hostnameVerifier(SslConfig.config().hostnameVerifier())
            .proxySelector(NoProxySelector())
            .build()
    }

    /**
     * ScalarsConverterFactory reads String or primitive bodies as plain text, and the RxJava2
     * adapter lets interface methods return Rx types such as Flowable. A null or empty base falls
     * back to LOCAL_BASE_URL, and Retrofit rejects a base URL whose path does not end in a slash.
     */
    fun <T> createScalarService(serviceClass: Class<T>, base: String?): T {
        return Retrofit.Builder()
            .client(buildClient())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(if (base.isNullOrEmpty()) LOCAL_BASE_URL else base)
            .build()
            .create(serviceClass)
    }

    /**
     * Works like createScalarService, but bodies are mapped to and from objects by Gson with
     * default settings, so a response that is not JSON of the declared type fails the call.
     */
    fun <T> createService(serviceClass: Class<T>, base: String?): T {
        return Retrofit.Builder()
            .client(buildClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(if (base.isNullOrEmpty()) LOCAL_BASE_URL else base)
            .build()
            .create(serviceClass)
    }

    /**
     * Copies the request and adds nine headers. addHeader appends, so a header the request already
     * has gets a second value instead of being replaced.
     */
    private class HeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val newRequestBuilder = originalRequest.newBuilder()
                .addHeader(
                    StringHelper.combine("", ""),
                    DeviceUtils.getUniqueDeviceId()
                )
                .addHeader(
                    StringHelper.combine("", ""),
                    String.format(StringHelper.combine("", ""),
                        StringHelper.combine("", ""),
                        Build.VERSION.RELEASE)
                )
                .addHeader(
                    StringHelper.combine("", ""),
                    if (LanguageUtils.getAppliedLanguage() == null) {
                        // When no language is applied in the app, the system locale is used,
                        // joined as language-country. For example, "en" and "US" give "en-US", and
                        // a locale with no country gives "en-".
                        LanguageUtils.getSystemLanguage().language + "-" +
                            LanguageUtils.getSystemLanguage().country
                    } else {
                        LanguageUtils.getAppliedLanguage().language + "-" +
                            LanguageUtils.getAppliedLanguage().country
                    }
                )
                .addHeader(
                    StringHelper.combine("", ""),
                    Build.ID
                )
                .addHeader(
                    StringHelper.combine("", ""),
                    StringHelper.combine("", "")
                )
                .addHeader(
                    StringHelper.combine("", ""),
                    AppUtils.getAppVersionName()
                )
                .addHeader(
                    StringHelper.combine("", ""),
                    StringHelper.combine("", "")
                )
                .addHeader(
                    StringHelper.combine("", ""),
                    ReelsApp.app.accessToken
                )
                .addHeader(
                    StringHelper.combine("", ""),
                    IpChecker.checkVpnStatus().toString()
                )

            // Passes the rebuilt request down the chain and returns the server's response
            // unchanged.
            return chain.proceed(newRequestBuilder.build())
        }
    }

    // Always connects directly, ignoring any system proxy.
    private class NoProxySelector : ProxySelector() {
        /**
         * Every URI gets only the direct route, so OkHttp never tries a system or Wi-Fi proxy.
         * With no other proxy to fall back on, connectFailed has nothing to record.
         */
        override fun select(uri: URI): List<Proxy> = listOf(Proxy.NO_PROXY)
        override fun connectFailed(uri: URI, socketAddress: SocketAddress, ioException: IOException) {}
    }

    /**
     * Uses the same settings as buildClient, except that ResponseCheckInterceptor adds the
     * headers. createCustomService pairs this client with the decrypting converter.
     */
    fun buildLoggedClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(ResponseCheckInterceptor())
            .addInterceptor(loggingInterceptor)
            .connectTimeout(12, TimeUnit.SECONDS)
            .sslSocketFactory(SslConfig.config().sslSocketFactory(), SslConfig.config().trustManager())
            .hostnameVerifier(SslConfig.config().hostnameVerifier())
            .proxySelector(DirectProxySelector())
            .build()
    }

    /**
     * Response bodies go through DecryptingGsonConverterFactory: each is split into a 16-character
     * IV and cipher text, decrypted, then parsed by Gson. Request bodies are sent as the value's
     * toString() and are not serialized to JSON.
     */
    fun <T> createCustomService(serviceClass: Class<T>, base: String?): T {
        return Retrofit.Builder()
            .client(buildLoggedClient())
            .addConverterFactory(DecryptingGsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(if (base.isNullOrEmpty()) LOCAL_BASE_URL else base)
            .build()
            .create(serviceClass)
    }

    // Always connects directly, ignoring any system proxy.
    private class DirectProxySelector : ProxySelector() {
        override fun select(uri: URI): List<Proxy> = listOf(Proxy.NO_PROXY)
        override fun connectFailed(uri: URI, socketAddress: SocketAddress, ioException: IOException) {}
    }

    /**
     * Adds the same nine headers as HeaderInterceptor, in the same order, before passing the
     * request on.
     */
    private class ResponseCheckInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(
                chain.request().newBuilder()
                    .addHeader(
                        StringHelper.combine("", ""),
                        DeviceUtils.getUniqueDeviceId()
                    )
                    .addHeader(
                        StringHelper.combine("", ""),
                        String.format(StringHelper.combine("", ""),
                            StringHelper.combine("", ""),
                            Build.VERSION.RELEASE)
                    )
                    .addHeader(
                        StringHelper.combine("", ""),
                        if (LanguageUtils.getAppliedLanguage() == null) {
                            LanguageUtils.getSystemLanguage().language + "-" +
                                LanguageUtils.getSystemLanguage().country
                        } else {
                            LanguageUtils.getAppliedLanguage().language + "-" +
                                LanguageUtils.getAppliedLanguage().country
                        }
                    )
                    .addHeader(
                        StringHelper.combine("", ""),
                        Build.ID
                    )
                    .addHeader(
                        StringHelper.combine("", ""),
                        StringHelper.combine("", "")
                    )
                    .addHeader(
                        StringHelper.combine("", ""),
                        AppUtils.getAppVersionName()
                    )
                    .addHeader(
                        StringHelper.combine("", ""),
                        StringHelper.combine("", "")
                    )
                    .addHeader(
                        StringHelper.combine("", ""),
                        ReelsApp.app.accessToken
                    )
                    .addHeader(
                        StringHelper.combine("", ""),
                        IpChecker.checkVpnStatus().toString()
                    )
                    .build()
            )

            // Result is not used; the response is returned unchanged.
            response.isSuccessful

            return response
        }
    }
}
