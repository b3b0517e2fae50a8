/*
 * Shows a loading dialog with a spinner and an optional one-line message. with() returns a builder
 * holding the context and title, and create() passes that builder to the dialog. The dialog reads
 * the builder in onCreate, which runs when the dialog is first shown.
 */
package com.sytevan.app.js.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sytevan.app.R;

/**
 * 页面处理中的加载框: 转圈进度条与一行提示文字
 */
public class JsProgressDialog extends Dialog {

    private Builder builder;

    private JsProgressDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_js_progress_layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // Taps outside do not close it, but the back key still can, since cancelable is left at
        // its default.
        setCanceledOnTouchOutside(false);
        TextView titleTextView = findViewById(R.id.js_progress_title_TextView);
        titleTextView.setText(builder.title);
        // A null or empty title hides the text row, leaving only the spinner.
        titleTextView.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
    }

    public static class Builder {
        private Context context;
        private String title;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public JsProgressDialog create() {
            return new JsProgressDialog(this);
        }
    }
}
