// Stand-in for the Baidu OCR bank card response (com.baidu.ocr.sdk.model.BankCardResult).
package com.baidu.ocr.sdk.model;

public class BankCardResult {

    private String bankCardNumber;
    private String bankName;

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankName() {
        return bankName;
    }
}
