// Stand-in for the Baidu OCR client (com.baidu.ocr.sdk.OCR). Recognition runs on Baidu's servers
// behind an access token, neither of which can be had here: there is no licence token, and every
// recognition request fails with an OCRError on the main looper.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

public class OCR {

    public static final int ERROR_SERVICE_UNREACHABLE = -1;

    private static OCR instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** The licence token of on-device recognition; none was ever granted here. */
    public String getLicense() {
        return "";
    }

    public void recognizeLicensePlate(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        fail(listener);
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        fail(listener);
    }

    private void fail(final OnResultListener<?> listener) {
        mainHandler.post(() -> listener.onError(new OCRError(ERROR_SERVICE_UNREACHABLE, "OCR service unreachable")));
    }
}
