/*
 * Stateless top-level helpers for dp-to-px conversion, null-aware comparison of text and objects,
 * clamping an Int to a range, and JSON conversion through JsonUtil.
 */
package com.sytevan.app.tools.utils

import android.content.res.Resources
import com.sytevan.lib.api.JsonUtil

/**
 * dp转px
 */
fun Int.dp2px(): Int{
    val densityDefault = Resources.getSystem().displayMetrics.density
    // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
    // 0.5 = 28.
    return ((this * densityDefault) + 0.5f).toInt()
}


fun CharSequence?.isEquals(b: CharSequence?): Boolean {
    // A null on either side gives false, even when both are null. Strings use equals; other
    // CharSequences are compared char by char once their lengths match.
    return this != null && b != null && (this === b || (this.length == b.length && (if (this is String && b is String) {
        (this as String) == b
    } else {
        val length = this.length

        for (i in 0 until length) {
            if (this[i] != b[i]) {
                return false
            }
        }
        true
    })))
}

/**
 * 判断传入参数是否存在为空的情况
 */
fun hasEmptyString(vararg args: CharSequence?): Boolean {
    // Passing no arguments counts as containing an empty value.
    if(args.isEmpty()) return true
    args.forEach {
        if (it == null || it.isEmpty()) return true
    }
    return false
}
/**
 * 判断一个值是否在两个值所给的区间范围 如果小于最小值则等于最小值 大于最大值则等于最大值
 * min 必须小于等于max
 */
fun Int.inValueArea(min: Int, max: Int, doAction:((AreaResult) -> Unit)? = null): Int{
    if(min > max) throw Exception("第一个参数的值必须要小于等于第二个参数的值")
    var result = this
    var areaResult = AreaResult.IN_AREA
    when{
        // For example, 15.inValueArea(0, 10) returns 10 and passes MAX to doAction, which runs in
        // every case once the result is chosen.
        this < min -> {result = min; areaResult = AreaResult.MIN}
        this > max -> {result = max;areaResult = AreaResult.MAX}
        else -> result = this
    }
    if(doAction != null) doAction(areaResult)
    return result
}

/**
 * 判断多个对象是否都不为空
 */
fun isAllObjNotNull(vararg args: Any?): Boolean{
    args.forEach {
        if(it == null) return false
    }
    return true
}

/**
 * 判断多个对象是否都为空
 */
fun isAllObjNull(vararg args: Any?): Boolean{
    args.forEach {
        if(it != null) return false
    }
    return true
}


fun CharSequence?.isContainerOne(vararg any: CharSequence?): Boolean{
    if(this == null) return false
    any.forEach {
        // A null element becomes the text "null" through toString.
        if(contains(it.toString())) return true
    }
    return false
}


fun Any?.isAllEqual(vararg any: Any?): Boolean{
    // A null receiver gives false; a non-null receiver with no arguments gives true.
    if(this == null) return false
    any.forEach {
        if(this != it) return false
    }
    return true
}

fun Any?.isEqualOne(vararg any: Any?): Boolean{
    if(this == null) return false
    any.forEach {
        if(this == it) return true
    }
    return false
}
/**
 * 将任意对象转成json字符串
 */
fun toJsonStr(any: Any?): String{
    // A null argument gives an empty string, not JSON null.
    return if(any != null){
        JsonUtil.objectToJson(any)
    }else ""
}
