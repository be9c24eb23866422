/*
 * Configures Glide for the app: GlideUrl loads go through OkHttp, Glide logs only errors, and
 * images decode in RGB_565 by default.
 */
package com.welbelor.base

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.DecodeFormat
import android.content.Context
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import java.io.InputStream
import okhttp3.OkHttpClient

class SaverGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Built with OkHttp's default settings; no interceptors or timeouts are configured here.
        val okHttpClient: OkHttpClient = OkHttpClient()
        // Loads of GlideUrl models go through OkHttp instead of the default network stack.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
    }
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setLogLevel(Log.ERROR)
        // RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888, so a 1000x1000 image needs
        // about 2 MB instead of 4 MB. Glide may still fall back to ARGB_8888 for images with
        // transparency.
        val defaultRequestOptions: RequestOptions = RequestOptions().format(DecodeFormat.PREFER_RGB_565)
        builder.setDefaultRequestOptions(defaultRequestOptions)
    }
}
