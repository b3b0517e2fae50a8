/*
 * Holds a recording duration and an endHandler string, both required at construction.
 */
package com.sytevan.app.js.data.jsutil

data class StartRecordData(
        var duration: Int,
        var endHandler: String?
)
