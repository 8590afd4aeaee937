package org.devio.`as`.proj.biz_home.home

/**
 * 一组电池参数：标准（cca）、测试标准名、额定值、电池类型
 */
class ChooseParametersBean(val cca: String, val standard: String, val batteryCapacity: String, val batteryType: String)
