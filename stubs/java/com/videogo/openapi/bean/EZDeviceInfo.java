// Stand-in for the EZ open SDK device record (com.videogo.openapi.bean.EZDeviceInfo).
package com.videogo.openapi.bean;

import java.util.ArrayList;
import java.util.List;

public class EZDeviceInfo {

    private List<EZCameraInfo> cameraInfoList = new ArrayList<>();

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }
}
