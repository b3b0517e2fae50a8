// Stand-in for the EZ open SDK entry (com.videogo.openapi.EZOpenSDK). Cameras are reached through
// the maker's cloud, which cannot be reached from here: every cloud call fails with a
// BaseException, and a device holds no record files that could be listed.
package com.videogo.openapi;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EZOpenSDK {

    /** Error code of a cloud request that found no connection. */
    public static final int ERROR_CLOUD_UNREACHABLE = 99991;

    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    private volatile String accessToken;

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial, cameraNo);
    }

    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        throw cloudUnreachable();
    }

    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                              EZConstants.EZPTZAction action, int speed) throws BaseException {
        throw cloudUnreachable();
    }

    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo,
                                                               Calendar startTime, Calendar endTime) throws BaseException {
        return new ArrayList<>();
    }

    private static BaseException cloudUnreachable() {
        return new BaseException(new ErrorInfo(ERROR_CLOUD_UNREACHABLE, "无法连接视频云服务"));
    }
}
