/*
 * Runs each task on one shared pool with a fixed number of threads, processors plus one; extra
 * tasks wait in its queue.
 */
package org.devio.hi.library.executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 后台线程池，任务在池中的线程上执行
 */
object HiExecutor {
    private val executor: ExecutorService =
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1)

    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }
}
