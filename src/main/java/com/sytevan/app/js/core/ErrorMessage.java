/*
 * Immutable holder for one message string, set once in the constructor and read back through the
 * getter.
 */
package com.sytevan.app.js.core;

/**
 * 回复给JS的提示信息（成功时为"成功"，失败时为原因）
 */
public class ErrorMessage {

  private String errorMessage;

  public ErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public String getErrorMessage() {
    return errorMessage;
  }
}
