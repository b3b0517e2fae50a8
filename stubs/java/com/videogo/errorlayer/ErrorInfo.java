// Stand-in for the EZ open SDK error details (com.videogo.errorlayer.ErrorInfo).
package com.videogo.errorlayer;

public class ErrorInfo {

    public int errorCode;
    public String description;

    public ErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }
}
