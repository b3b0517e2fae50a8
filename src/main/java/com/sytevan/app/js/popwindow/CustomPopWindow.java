/*
 * Wraps an Android PopupWindow built from a builder's content view, size and dismiss listener. The
 * builder collects the options, and create() supplies an empty View when none was set. The private
 * constructor applies the options once. After that the wrapper only shows the window under an
 * anchor or dismisses it.
 */
package com.sytevan.app.js.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow 的封装: 由 PopupWindowBuilder 设置内容、尺寸与关闭监听; 点击外部关闭
 */
public class CustomPopWindow {

    private PopupWindow popupWindow;

    private CustomPopWindow(PopupWindowBuilder builder) {
        // A zero width or height, including the unset default, becomes WRAP_CONTENT, so an
        // explicit size of 0 cannot be requested.
        int width = builder.width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : builder.width;
        int height = builder.height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : builder.height;
        // The last argument makes the window focusable. Together with the transparent background
        // and outside touch, this lets a tap outside close the window.
        popupWindow = new PopupWindow(builder.contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        if (builder.onDismissListener != null) {
            popupWindow.setOnDismissListener(builder.onDismissListener);
        }
    }

    /**
     * 显示在 anchor 下方
     */
    public CustomPopWindow showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private Context context;
        private View contentView;
        private int width;
        private int height;
        private PopupWindow.OnDismissListener onDismissListener;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public PopupWindowBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public CustomPopWindow create() {
            // The context is needed only for this placeholder view.
            if (contentView == null) {
                contentView = new View(context);
            }
            return new CustomPopWindow(this);
        }
    }
}
