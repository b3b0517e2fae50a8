/*
 * Constant arrays of Android runtime permission names, each array being one set that is requested
 * together. Combined sets repeat the entries of the smaller sets rather than referencing them, so
 * changing one set does not change the others.
 */
package com.sytevan.app.tools.define;

import android.Manifest;

/**
 * 权限组定义，用于 PermissionsUtil.requestPermission
 */
public class PermissionGroupDefine {

    /**
     * Single-entry groups still use array form, so every group can be passed to the same request
     * call.
     */
    public static final String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};

    public static final String[] PERMISSION_CONTACTS = {Manifest.permission.READ_CONTACTS};

    public static final String[] PERMISSION_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] PERMISSION_SD_CARD = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] PERMISSION_SD_CARD_AND_CAMERA = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Holds write storage only; read storage is not in this set, unlike PERMISSION_SD_CARD.
     */
    public static final String[] PERMISSION_LOCATION_AND_WRITE = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] PERMISSION_LOCATION_AND_WRITE_AND_CAMERA = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * 录音/录像：麦克风、相机、存储
     */
    public static final String[] PERMISSION_RECORD_VIDEO = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
