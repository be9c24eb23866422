package com.welbelor.base

import Oooo00O.OooOOOO_2
import OoooO00.OooO0o_2
import OoooO0O.o000OO_2
import OooOoOO.o0000Ooo_2
import android.content.Context
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import java.io.InputStream
import okhttp3.OkHttpClient

class SaverGlideModule : OooO0o_2() {

    override fun OooO00o(context: Context, glide: Glide, registry: Registry) {
        val okHttpClient: OkHttpClient = OkHttpClient()
        // Loads of OooOOOO_2 models go through OkHttp instead of the default network stack.
        registry.OooOOo(OooOOOO_2::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
    }
    override fun OooO0O0(context: Context, builder: GlideBuilder) {
        // Only error-level messages are logged.
        builder.setLogLevel(Log.ERROR)
        // RGB_565 uses 2 bytes per pixel instead of 4, so a 100x100 bitmap needs 20,000 bytes
        // rather than 40,000.
        val defaultRequestOptions: o000OO_2 = o000OO_2().OooO0oo(o0000Ooo_2.PREFER_RGB_565) as o000OO_2
        builder.OooO0O0(defaultRequestOptions)
    }
}
