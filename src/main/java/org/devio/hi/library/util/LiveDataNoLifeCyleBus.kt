package org.devio.hi.library.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 以key区分的事件通道，观察者不受LifecycleOwner状态限制：页面停止或隐藏时也收到值，
 * 直到owner销毁或removeObservers(owner)才移除。新观察者会先收到通道里最近的值
 */
object LiveDataNoLifeCyleBus {
    private val channels = HashMap<String, Channel<Any>>()

    @JvmStatic
    fun get(): LiveDataNoLifeCyleBus = this

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>): Channel<T> =
        channels.getOrPut(key) { Channel() } as Channel<T>

    class Channel<T> : MutableLiveData<T>() {
        /** observer -> the owner it was registered with */
        private val owners = HashMap<Observer<in T>, LifecycleOwner>()

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
            owners[observer] = owner
            owner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        removeObserver(observer)
                    }
                }
            })
            observeForever(observer)
        }

        override fun removeObserver(observer: Observer<in T>) {
            owners.remove(observer)
            super.removeObserver(observer)
        }

        override fun removeObservers(owner: LifecycleOwner) {
            owners.filterValues { it === owner }.keys.forEach { removeObserver(it) }
        }
    }
}
