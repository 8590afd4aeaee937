/*
 * Copies one asset into the app's files directory on HiExecutor and then runs an optional
 * callback; an existing target is never overwritten.
 */
package org.devio.hi.library.util

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import org.devio.hi.library.executor.HiExecutor

object HiFileUtil {

    /**
     * 拷贝asset某个文件到filesDir目录下，拷贝完成后回调listener
     */
    fun copyAssetsFile2FilesDir(
        context: Context,
        fileName: String,
        listener: (() -> Unit)?
    ) {
        HiExecutor.execute {
            doCopy(context, fileName)
            // Runs on the executor thread, and also runs after a skipped or failed copy.
            listener?.invoke()
        }
    }

    /**
     * 执行拷贝任务
     */
    private fun doCopy(context: Context, fileName: String) {
        // fileName is both the asset path and the path under filesDir; a missing parent directory
        // makes FileOutputStream throw, which is caught below.
        val target = File(context.filesDir.absolutePath + File.separator + fileName)
        if (target.exists()) {
            return
        }

        var inputStream: InputStream? = null
        var out: FileOutputStream? = null

        try {
            inputStream = context.assets.open(fileName)
            out = FileOutputStream(target)

            val buffer = ByteArray(1024)
            var length: Int
            // read returns up to 1024 bytes, or -1 at end of stream.
            inputStream.read(buffer).also { length = it }
            while (length != -1) {
                out.write(buffer, 0, length)
                inputStream.read(buffer).also { length = it }
            }

            out.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            inputStream?.close()
            out?.close()
        }
    }
}
