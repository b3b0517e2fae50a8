/*
 * Callback contract passing a clicked view, a string action type and a value of any type.
 */
package com.sytevan.lib.base;

import android.view.View;

public interface OnViewClickListener {

    <T> void onClickAction(View view, String actionType, T data);
}
