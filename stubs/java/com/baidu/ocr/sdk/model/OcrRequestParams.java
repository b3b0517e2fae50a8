// Stand-in for the Baidu OCR general request (com.baidu.ocr.sdk.model.OcrRequestParams).
package com.baidu.ocr.sdk.model;

import java.io.File;

public class OcrRequestParams {

    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
