package org.devio.`as`.proj.biz_home.home

/**
 * 测试指令里各标准的代码，与 StandTestDeleteFragment.getTestStand 相同
 */
object TestHelper {
    /**
     * Maps each test standard name to the two-digit code used in the test command.
     */
    fun getHashMap(): HashMap<String, String> = hashMapOf(
        "CCA" to "00", "IEC" to "01", "EN" to "02", "DIN" to "03", "CA" to "04",
        "BCI" to "05", "MCA" to "06", "SAE" to "07", "JIS" to "08"
    )
}
