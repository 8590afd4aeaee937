/*
 * Persists typed settings in a single preferences DataStore file named "hi_data_store", reached
 * through the Context cast from AppGlobals.get(), so init must run before any read or write. Reads
 * and generic writes choose the typed preference key from the runtime type of the default or the
 * value, covering Int, Long, Float, Boolean and String. The suspend save functions do each edit,
 * and the Sync variants wrap them in runBlocking, which blocks the calling thread until the write
 * finishes.
 */
package org.devio.hi.library.util

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * A top-level delegate keeps one DataStore instance for this file name per process, since
 * DataStore does not allow two active instances over the same file.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "hi_data_store")

object DataStoreUtils {

    // Evaluated on every access; the cast throws if AppGlobals.get() yields something that is not
    // a Context.
    private val dataStore: DataStore<Preferences>
        get() = (AppGlobals.get() as Context).dataStore

    /**
     * Binds the store to the application of [context].
     */
    fun init(context: Context) {
        AppGlobals.init(context.applicationContext as Application)
    }

    /**
     * Reads [key] with the type of [default]; [default] when nothing is stored.
     */
    @Suppress("UNCHECKED_CAST")
    fun <U> getSyncData(key: String, default: U): U = runBlocking {
        val preferences = dataStore.data.first()
        // The key type follows the runtime type of default, so getSyncData("count", 0) reads the
        // Int key "count". A null default falls to else and throws.
        val value: Any? = when (default) {
            is Int -> preferences[intPreferencesKey(key)]
            is Long -> preferences[longPreferencesKey(key)]
            is Float -> preferences[floatPreferencesKey(key)]
            is Boolean -> preferences[booleanPreferencesKey(key)]
            is String -> preferences[stringPreferencesKey(key)]
            else -> throw IllegalArgumentException("no DataStore type for $key")
        }
        (value ?: default) as U
    }

    /**
     * Stores [value] under [key], blocking until it is written.
     */
    fun <U> putSyncData(key: String, value: U) {
        // Boolean edits inline because there is no Boolean save helper. A null value throws, like
        // any other unsupported type.
        when (value) {
            is Int -> saveSyncIntData(key, value)
            is Long -> saveSyncLongData(key, value)
            is Float -> saveSyncFloatData(key, value)
            is Boolean -> runBlocking { dataStore.edit { it[booleanPreferencesKey(key)] = value } }
            is String -> saveSyncStringData(key, value)
            else -> throw IllegalArgumentException("no DataStore type for $key")
        }
    }

    suspend fun saveFloatData(key: String, value: Float) {
        dataStore.edit { it[floatPreferencesKey(key)] = value }
    }

    suspend fun saveIntData(key: String, value: Int) {
        dataStore.edit { it[intPreferencesKey(key)] = value }
    }

    suspend fun saveLongData(key: String, value: Long) {
        dataStore.edit { it[longPreferencesKey(key)] = value }
    }

    suspend fun saveStringData(key: String, value: String) {
        dataStore.edit { it[stringPreferencesKey(key)] = value }
    }

    /**
     * 阻塞当前线程直到保存完成
     */
    fun saveSyncFloatData(key: String, value: Float) = runBlocking { saveFloatData(key, value) }

    fun saveSyncIntData(key: String, value: Int) = runBlocking { saveIntData(key, value) }

    fun saveSyncLongData(key: String, value: Long) = runBlocking { saveLongData(key, value) }

    fun saveSyncStringData(key: String, value: String) = runBlocking { saveStringData(key, value) }
}
