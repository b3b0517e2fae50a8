/*
 * A FileProvider subclass that adds no behaviour of its own.
 */
package com.sytevan.app.tools.hotfix;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {

    public BuglyFileProvider() {
        super();
    }
}
