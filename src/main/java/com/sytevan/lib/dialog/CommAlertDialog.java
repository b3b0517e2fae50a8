/*
 * Builds and shows a message dialog that is set up entirely through its nested Builder. The
 * builder collects texts, colours, flags and the listener, and create() passes itself to the
 * private constructor, which inflates the layout and applies every setting at once. The dialog
 * keeps that builder, and each button click reads the listener and the dismiss flag from it when
 * it happens. Builder calls made after create() therefore change how clicks behave on a dialog
 * that already exists, but not its texts or colours. showAlertDialog is a one-call shortcut for a
 * dialog with a single middle button.
 */
package com.sytevan.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * Alert with a message, an optional title and up to three buttons (shown when they have text).
 * The click listener gets 1 for the left, 2 for the right and 3 for the middle button.
 */
public class CommAlertDialog extends Dialog {

    /**
     * These indexes are what the listener receives, so callers that switch on them break if the
     * values change.
     */
    private static final int BUTTON_LEFT = 1;
    private static final int BUTTON_RIGHT = 2;
    private static final int BUTTON_MIDDLE = 3;

    /**
     * Kept after construction because the button click handlers read clickButtonDismiss and
     * listener from it when the click happens.
     */
    private final Builder builder;

    private CommAlertDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        // Must come before setContentView, since a window feature cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_comm_alert_dialog);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background means the default dialog frame is not drawn and only
            // the layout's own background shows.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // The width is 80% of the screen width in pixels, e.g. a 1080 px screen gives (int)
            // 864.0 = 864 px, and the height follows the content.
            int width = (int) (builder.context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCancelable(builder.cancelAble);
        setCanceledOnTouchOutside(builder.touchOutsideCancel);

        TextView titleTextView = findViewById(R.id.comm_alert_title_TextView);
        // The title is only ever made visible here and never hidden, so with a null or empty title
        // it keeps the layout's own visibility.
        if (!TextUtils.isEmpty(builder.title)) {
            titleTextView.setText(builder.title);
            titleTextView.setVisibility(View.VISIBLE);
        }
        TextView messageTextView = findViewById(R.id.comm_alert_message_TextView);
        messageTextView.setText(builder.message);
        // Zero, the default, keeps the layout's text size, and any positive value is applied in
        // sp.
        if (builder.messageTextSize > 0) {
            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.messageTextSize);
        }
        // The left and right buttons only take the shared colour.
        initButton(R.id.comm_alert_left_TextView, builder.leftText, BUTTON_LEFT, builder.allButtonColor);
        initButton(R.id.comm_alert_right_TextView, builder.rightText, BUTTON_RIGHT, builder.allButtonColor);
        // The middle colour overrides the shared colour for this button only; if both are null,
        // the layout's colour stays.
        initButton(R.id.comm_alert_middle_TextView, builder.middleText, BUTTON_MIDDLE,
                builder.middleColor != null ? builder.middleColor : builder.allButtonColor);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * Shows the message with one "确定" button; the listener dismisses the dialog itself.
     */
    public static void showAlertDialog(Context context, String message, OnDialogViewClickListener listener) {
        // No dismiss flag is set, so unless the listener calls dismiss, the dialog closes only
        // through back or an outside touch, both of which are on by default.
        with(context).setMessage(message).setMiddleText("确定").setOnViewClickListener(listener).create().show();
    }

    /**
     * A button with null or empty text is left as the layout has it and gets no click listener;
     * index is final so the anonymous listener can capture it.
     */
    private void initButton(int id, String text, final int index, Integer color) {
        TextView button = findViewById(id);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        if (color != null) {
            button.setTextColor(color);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes before the callback, so the listener runs with this dialog
                // already closed.
                if (builder.clickButtonDismiss) {
                    dismiss();
                }
                if (builder.listener != null) {
                    builder.listener.onViewClick(CommAlertDialog.this, v, index);
                }
            }
        });
    }

    /**
     * Nothing is checked until create(), and each create() makes a new dialog from the builder's
     * current values.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String leftText;
        private String rightText;
        private String middleText;
        private boolean clickButtonDismiss;
        /**
         * The back key and an outside touch cancel the dialog unless these are turned off.
         */
        private boolean cancelAble = true;
        private boolean touchOutsideCancel = true;
        /**
         * Boxed so that null can mean not set, which keeps the layout's colour.
         */
        private Integer allButtonColor;
        private Integer middleColor;
        /**
         * Size in sp; 0 means not set.
         */
        private int messageTextSize;
        private OnDialogViewClickListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setMiddleText(String middleText) {
            this.middleText = middleText;
            return this;
        }

        /**
         * @param dismiss true: any button dismisses the dialog before the listener runs
         */
        public Builder setClickButtonDismiss(boolean dismiss) {
            this.clickButtonDismiss = dismiss;
            return this;
        }

        public Builder setCancelAble(boolean cancelAble) {
            this.cancelAble = cancelAble;
            return this;
        }

        public Builder setTouchOutsideCancel(boolean touchOutsideCancel) {
            this.touchOutsideCancel = touchOutsideCancel;
            return this;
        }

        public Builder setAllButtonColorRes(@ColorRes int colorRes) {
            // The resource is resolved against the builder's context when this is called.
            return setAllButtonColor(ContextCompat.getColor(context, colorRes));
        }

        public Builder setAllButtonColor(@ColorInt int color) {
            this.allButtonColor = color;
            return this;
        }

        public Builder setMiddleColor(@ColorInt int color) {
            this.middleColor = color;
            return this;
        }

        public Builder setMessageTextTextSize(int sp) {
            this.messageTextSize = sp;
            return this;
        }

        public Builder setOnViewClickListener(OnDialogViewClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Returns the dialog without showing it, so the caller must still call show().
         */
        public CommAlertDialog create() {
            return new CommAlertDialog(this);
        }
    }
}
