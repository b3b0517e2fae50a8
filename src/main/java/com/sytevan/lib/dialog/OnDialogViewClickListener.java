/*
 * Callback contract reporting a clicked view inside a dialog, together with the dialog and an int
 * position.
 */
package com.sytevan.lib.dialog;

import android.app.Dialog;
import android.view.View;

public interface OnDialogViewClickListener {
    void onViewClick(Dialog dialog, View clickView, int position);
}
