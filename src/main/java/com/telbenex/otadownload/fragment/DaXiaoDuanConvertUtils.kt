package com.telbenex.otadownload.fragment

import com.clj.fastble.utils.HexUtil

/**
 * Turns the tester's hex fields into numbers; its multi-byte numbers are little-endian.
 */
object DaXiaoDuanConvertUtils {

    @JvmStatic
    fun string2Bytes(hex: String): ByteArray = HexUtil.hexStringToBytes(hex)

    /**
     * The bytes as an unsigned number, lowest byte first when littleEndian ("0a00" gives 10).
     */
    @JvmStatic
    fun getLong(bytes: ByteArray, littleEndian: Boolean): Long {
        val ordered = if (littleEndian) bytes.reversedArray() else bytes
        return ordered.fold(0L) { value, b -> (value shl 8) or (b.toLong() and 0xff) }
    }
}
