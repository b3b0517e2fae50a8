/*
 * Holds one custom permission name as a compile-time string constant.
 */
package com.sytevan.app;

/**
 * 权限声明
 *
 */
public final class Manifest {
    public final static class permission {
        public static final String JPUSH_MESSAGE = "com.sytevan.app.permission.JPUSH_MESSAGE";
    }
}
