package com.sytevan.app.tools.utils

/**
 * Where a value fell relative to the bounds given to inValueArea.
 */
enum class AreaResult{
    MIN,//小于
    IN_AREA,//在范围中
    MAX//大于
}
