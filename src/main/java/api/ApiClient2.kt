package api

import android.os.Build
import app.StringHelper
import app.input.bus.AppLogger
import app.input.bus.SslConfig
import app.util.IpChecker
import com.blankj.utilcode.util.OooO0o_2
import com.blankj.utilcode.util.OooOOO_2
import com.blankj.utilcode.util.o0OoOo0_2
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

object ApiClient2 {

    val BASE_URL = ""

    val loggingInterceptor = HttpLoggingInterceptor { message ->
        logMessage(message)
    }.setLevel(HttpLoggingInterceptor.Level.BASIC)

    @JvmStatic
    fun logMessage(message: String) = AppLogger.log(message)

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

    fun <T> createScalarService(serviceClass: Class<T>, base: String?): T {
        return Retrofit.Builder()
            .client(buildClient())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(base ?: BASE_URL)
            .build()
            .create(serviceClass)
    }

    fun <T> createService(serviceClass: Class<T>, base: String?): T {
        return Retrofit.Builder()
            .client(buildClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(base ?: BASE_URL)
            .build()
            .create(serviceClass)
    }

    private class HeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val newRequestBuilder = originalRequest.newBuilder()
                .addHeader(
                    StringHelper.combine("", ""),
                    OooO0o_2.OooO0Oo()
                )
                .addHeader(
                    StringHelper.combine("", ""),
                    String.format(StringHelper.combine("", ""),
                        StringHelper.combine("", ""),
                        Build.VERSION.RELEASE)
                )
                .addHeader(
                    StringHelper.combine("", ""),
                    if (o0OoOo0_2.OooO0O0() == null) {
                        o0OoOo0_2.OooO0o0().language + "-" +
                            o0OoOo0_2.OooO0o0().country
                    } else {
                        o0OoOo0_2.OooO0O0().language + "-" +
                            o0OoOo0_2.OooO0O0().country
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
                    OooOOO_2.OooO0OO()
                )
                .addHeader(
                    StringHelper.combine("", ""),
                    StringHelper.combine("", "")
                )
                .addHeader(
                    StringHelper.combine("", ""),
                    ReelsApp.getInstance().userAgent
                )
                .addHeader(
                    StringHelper.combine("", ""),
                    IpChecker.checkVpnStatus().toString()
                )

            return chain.proceed(newRequestBuilder.build())
        }
    }

    // Always connects directly, ignoring any system proxy.
    private class NoProxySelector : ProxySelector() {
        override fun select(uri: URI): List<Proxy> = listOf(Proxy.NO_PROXY)
        override fun connectFailed(uri: URI, socketAddress: SocketAddress, ioException: IOException) {}
    }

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

    fun <T> createCustomService(serviceClass: Class<T>, base: String?): T {
        return Retrofit.Builder()
            .client(buildLoggedClient())
            .addConverterFactory(GsonConverterFactory2.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(base ?: BASE_URL)
            .build()
            .create(serviceClass)
    }

    // Always connects directly, ignoring any system proxy.
    private class DirectProxySelector : ProxySelector() {
        override fun select(uri: URI): List<Proxy> = listOf(Proxy.NO_PROXY)
        override fun connectFailed(uri: URI, socketAddress: SocketAddress, ioException: IOException) {}
    }

    private class ResponseCheckInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(
                chain.request().newBuilder()
                    .addHeader(
                        StringHelper.combine("", ""),
                        OooO0o_2.OooO0Oo()
                    )
                    .addHeader(
                        StringHelper.combine("", ""),
                        String.format(StringHelper.combine("", ""),
                            StringHelper.combine("", ""),
                            Build.VERSION.RELEASE)
                    )
                    .addHeader(
                        StringHelper.combine("", ""),
                        if (o0OoOo0_2.OooO0O0() == null) {
                            o0OoOo0_2.OooO0o0().language + "-" +
                                o0OoOo0_2.OooO0o0().country
                        } else {
                            o0OoOo0_2.OooO0O0().language + "-" +
                                o0OoOo0_2.OooO0O0().country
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
                        OooOOO_2.OooO0OO()
                    )
                    .addHeader(
                        StringHelper.combine("", ""),
                        StringHelper.combine("", "")
                    )
                    .addHeader(
                        StringHelper.combine("", ""),
                        ReelsApp.getInstance().userAgent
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
