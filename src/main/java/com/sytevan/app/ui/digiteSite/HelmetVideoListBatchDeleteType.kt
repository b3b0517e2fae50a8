/*
 * Gson type token for parsing the batch delete response.
 */
package com.sytevan.app.ui.digiteSite

import com.google.gson.reflect.TypeToken
import com.sytevan.lib.bean.BaseBean

class HelmetVideoListBatchDeleteType: TypeToken<BaseBean<String>>()
