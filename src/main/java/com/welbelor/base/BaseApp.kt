/*
 * Initializes MMKV at startup, exposes the application context statically, and acts as a
 * ViewModelStoreOwner backed by one app-wide store.
 */
package com.welbelor.base

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.tencent.mmkv.MMKV

open class BaseApp : Application(), ViewModelStoreOwner {

    lateinit var mAppViewModelStore: ViewModelStore

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)

        appContext = applicationContext
        mAppViewModelStore = ViewModelStore()
    }

    companion object {
        /**
         * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
    }

    override val viewModelStore: ViewModelStore
        get() = mAppViewModelStore

}
