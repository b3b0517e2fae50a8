/*
 * Gson type token for parsing the paged worker video list.
 */
package com.sytevan.app.ui.digiteSite

import com.google.gson.reflect.TypeToken
import com.sytevan.app.ui.digiteSite.bean.WorkerVideoBean
import com.sytevan.lib.bean.BaseBean

class HelmetVideoListVideoInfoType: TypeToken<BaseBean<WorkerVideoBean>>()
