// Stand-in for the EZ open SDK's local settings holder (com.videogo.util.LocalInfo).
package com.videogo.util;

public class LocalInfo {

    private static final LocalInfo INSTANCE = new LocalInfo();

    public static LocalInfo getInstance() {
        return INSTANCE;
    }
}
