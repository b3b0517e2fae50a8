// Stand-in for the Baidu OCR general response (com.baidu.ocr.sdk.model.OcrResponseResult): the
// service's JSON text.
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {

    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }
}
