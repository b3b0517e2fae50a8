package com.sytevan.app.tools.utils

/*
 * Plain (non-extension) forms of the extensions in KTUtils.kt. They live in their own file because
 * each has the same JVM signature as its extension in the KTUtilsKt facade.
 */

/**
 * dp转px
 */
fun dp2px(dp: Int): Int = dp.dp2px()

/**
 * 将值限定在[min, max]区间内，并报告其位置
 */
fun inValueArea(value: Int, min: Int, max: Int, doAction: ((AreaResult) -> Unit)? = null): Int =
        value.inValueArea(min, max, doAction)

/**
 * 值是否等于其中任意一个
 */
fun isEqualOne(value: Any?, vararg any: Any?): Boolean = value.isEqualOne(*any)
