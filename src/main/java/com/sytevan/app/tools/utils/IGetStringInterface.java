package com.sytevan.app.tools.utils;

/**
 * 改变成 字符串 接口的 使用 统一
 */
public interface IGetStringInterface {
    public String getShowString();
}
