/*
 * Wraps one string as a picker option whose display text is that string as given, null included.
 */
package com.sytevan.app.tools.widget.view.loopview;

import com.sytevan.app.tools.utils.IGetStringInterface;

/**
 * 以字符串作为滚轮选项
 */
public class StringImpl implements IGetStringInterface {
    private String string;

    public StringImpl(String string) {
        this.string = string;
    }

    @Override
    public String getShowString() {
        return string;
    }
}
