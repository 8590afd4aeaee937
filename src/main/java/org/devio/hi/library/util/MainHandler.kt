/*
 * Routes Runnables from any thread onto the main thread through one Handler on the main Looper,
 * with immediate, delayed and front-of-queue posting, and cancelling.
 */
package org.devio.hi.library.util

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * 主线程的Handler
 */
object MainHandler {
    /**
     * 构建handler对象用于运行runnable
     */
    private val handler = Handler(Looper.getMainLooper())

    fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    /**
     * 延迟delayMills之后发送runnable
     */
    fun postDelay(delayMills: Long, runnable: Runnable) {
        handler.postDelayed(runnable, delayMills)
    }

    /**
     * 将runnable代码插队到消息队列最前面,优先发送
     */
    fun sendAtFrontOfQueue(runnable: Runnable) {
        handler.sendMessageAtFrontOfQueue(Message.obtain(handler, runnable))
    }

    /**
     * 移除指定runnable事件
     */
    fun remove(runnable: Runnable) {
        // Cancels only pending posts of this same Runnable instance, including ones sent at the
        // front of the queue.
        handler.removeCallbacks(runnable)
    }
}
