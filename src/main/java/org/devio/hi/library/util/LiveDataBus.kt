package org.devio.hi.library.util

import androidx.lifecycle.MutableLiveData

/**
 * 以key区分的事件通道，每个key一个LiveData；观察者跟随LifecycleOwner，只在其活跃时收到值，
 * 新观察者会先收到通道里最近的值
 */
object LiveDataBus {
    private val channels = HashMap<String, MutableLiveData<Any>>()

    @JvmStatic
    fun get(): LiveDataBus = this

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> =
        channels.getOrPut(key) { MutableLiveData() } as MutableLiveData<T>
}
