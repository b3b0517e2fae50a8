// Stand-in for the EZ open SDK camera record (com.videogo.openapi.bean.EZCameraInfo).
package com.videogo.openapi.bean;

public class EZCameraInfo {

    private String deviceSerial;
    private int cameraNo;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getCameraNo() {
        return cameraNo;
    }
}
