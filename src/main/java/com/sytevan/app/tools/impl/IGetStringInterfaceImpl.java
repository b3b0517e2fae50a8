/*
 * Wraps one string, fixed at construction, and hands it back unchanged from getShowString, null
 * included.
 */
package com.sytevan.app.tools.impl;

import com.sytevan.app.tools.utils.IGetStringInterface;

/**
 * 此类为实体类的中的方法提供一个统一的返回显示文字的接口
 */

public class IGetStringInterfaceImpl implements IGetStringInterface {
    private String string;

    public IGetStringInterfaceImpl(String string) {
        this.string = string;
    }

    @Override
    public String getShowString() {
        return string;
    }
}
