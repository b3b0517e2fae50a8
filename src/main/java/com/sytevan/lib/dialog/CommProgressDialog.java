/*
 * Shows a themed loading dialog that is built through its Builder. create() inflates the layout,
 * applies the message and the cancel flags, and keeps references to the message and spinner views.
 * Each time the dialog starts, the spinner is started if its image or background is animatable.
 * setTitleText can be called again while the dialog is showing to change the message, and empty
 * text hides the line.
 */
package com.sytevan.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevan.lib.api.R;

/**
 * Spinner with a message line, for uploads and downloads; the message can change while it shows
 * (setTitleText).
 */
public class CommProgressDialog extends Dialog {

    private final TextView messageTextView;
    private final ImageView spinnerImageView;

    private CommProgressDialog(Builder builder) {
        // The theme comes from the library style, and the layout must contain both view ids
        // because later calls use the views without null checks.
        super(builder.context, R.style.progressStyle);
        setContentView(R.layout.dialog_progress);
        messageTextView = findViewById(R.id.message);
        spinnerImageView = findViewById(R.id.spinnerImageView);
        setTitleText(builder.title);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.touchOutsideCancel);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public void setTitleText(String title) {
        messageTextView.setText(title);
        // GONE rather than INVISIBLE, so an empty or null message takes no space at all.
        messageTextView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Uses the image drawable first and falls back to the background, so an animation set as
        // either src or background is started; a drawable of any other type is left as it is.
        Drawable spinner = spinnerImageView.getDrawable() != null ? spinnerImageView.getDrawable() : spinnerImageView.getBackground();
        if (spinner instanceof Animatable) {
            ((Animatable) spinner).start();
        }
    }

    public static class Builder {
        private final Context context;
        private String title;
        /**
         * The back key and an outside touch cancel the dialog unless these are turned off.
         */
        private boolean cancelable = true;
        private boolean touchOutsideCancel = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTouchOutsideCancel(boolean touchOutsideCancel) {
            this.touchOutsideCancel = touchOutsideCancel;
            return this;
        }

        public CommProgressDialog create() {
            return new CommProgressDialog(this);
        }
    }
}
