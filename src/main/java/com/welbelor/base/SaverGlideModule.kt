package com.welbelor.base

import com.bumptech.glide.load.model.GlideUrl as OooOOOO_2
import com.bumptech.glide.module.AppGlideModule as OooO0o_2
import com.bumptech.glide.request.RequestOptions as o000OO_2
import com.bumptech.glide.load.DecodeFormat as o0000Ooo_2
import android.content.Context
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import java.io.InputStream
import okhttp3.OkHttpClient

class SaverGlideModule : OooO0o_2() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val okHttpClient: OkHttpClient = OkHttpClient()
        // Loads of OooOOOO_2 models go through OkHttp instead of the default network stack.
        registry.replace(OooOOOO_2::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
    }
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Only error-level messages are logged.
        builder.setLogLevel(Log.ERROR)
        // RGB_565 uses 2 bytes per pixel instead of 4, so a 100x100 bitmap needs 20,000 bytes
        // rather than 40,000.
        val defaultRequestOptions: o000OO_2 = o000OO_2().format(o0000Ooo_2.PREFER_RGB_565) as o000OO_2
        builder.setDefaultRequestOptions(defaultRequestOptions)
    }
}
