/*
 * Starts the app through TinkerApplication, passing the loader and delegate classes by name as
 * strings, plus an int and a boolean argument.
 */
package com.sytevan.app.base;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SytevanApplication extends TinkerApplication {
    /**
     * 使用TinkerLoader加载补丁，并将逻辑委托给 com.sytevan.app.base.APP
     */
    public SytevanApplication() {
        super(7, "com.sytevan.app.base.APP"
                , "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
