/*
 * Dialog base whose helpers set the window gravity, size, enter and exit animation and a
 * transparent background. configDialogLayout is the full-width, content-height shortcut for
 * configDialog.
 */
package com.sytevan.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.WindowManager;

public class BaseDialog extends Dialog {
    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    protected void configDialogLayout(int gravity) {
        configDialog(gravity, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    protected void configDialog(int gravity, int width, int height) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = gravity;
        // This is a bitmask test, so BOTTOM combined with horizontal flags still gets the bottom
        // animation, while the center animation needs exactly CENTER. Any other gravity keeps the
        // default animation.
        if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            getWindow().setWindowAnimations(R.style.bottomDialogWindowAnim);
        } else if (gravity == Gravity.CENTER) {
            getWindow().setWindowAnimations(R.style.centerDialogWindowAnim);
        }
        layoutParams.width = width;
        layoutParams.height = height;
        // A transparent window background leaves only the content's own background visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
