/*
 * Holds one lazily built Gson with default settings. It turns objects into JSON text and parses
 * JSON back by Type, by Class, or by a reified type captured through TypeToken.
 */
package com.sytevan.lib.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object JsonUtil {
    @JvmStatic
    @Throws(JsonSyntaxException::class)
    fun <T> parseJsonToObject(json: String?, classOfT: Type): T {
        return gson.fromJson<T>(json, classOfT)
    }

    @JvmStatic
    @Throws(JsonSyntaxException::class)
    fun <T> parseJsonToObject(json: String?, classOfT: Class<T>): T {
        return gson.fromJson(json, classOfT)
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic type, such as a list of beans, which
     * a plain Class would lose; this works because the function is inline with a reified T.
     */
    inline fun <reified T : Any> parseJsonToObject(json: String?): T {
        val type = object : TypeToken<T>() {}.type
        val result = gson.fromJson<T>(json, type)
        return result
    }

    @JvmStatic
    fun <T> objectToJson(t: T): String {
        val result = gson.toJson(t)
        return result
    }

    private var gsonInstance: Gson? = null
    /**
     * The instance is built on the first read and then reused by every method above.
     */
    val gson: Gson
        get() {
            if (gsonInstance == null) {
                gsonInstance = GsonBuilder().create()
            }
            return gsonInstance!!
        }
}
