/*
 * Intent extra keys for the callback key and the media options.
 */
package com.sytevan.app.mutipleselector;

public class MultipleConstant {
    public static final String KEY = "multiple_key";

    public static final String OPTION = "multiple_option";
}
