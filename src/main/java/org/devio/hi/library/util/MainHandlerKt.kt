package org.devio.hi.library.util

// 空实现，不执行任何操作
fun Any.post(runnable: Unit) {
}
