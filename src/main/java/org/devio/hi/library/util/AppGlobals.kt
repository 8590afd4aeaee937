package org.devio.hi.library.util

import android.app.Application

/**
 * The application, for the places that have no Context of their own (HiRes, DataStoreUtils).
 */
object AppGlobals {
    private var application: Application? = null

    fun init(application: Application) {
        this.application = application
    }

    fun get(): Application? = application
}
