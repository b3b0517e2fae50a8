/*
 * Shows a centred warning with a title, content, a close icon and two actions, which are reported
 * to an OnViewClickListener as "more" and "deal". While showing, it is registered on the default
 * EventBus, so a posted CloseWarningDialogEvent dismisses it, and dismiss unregisters it. Views
 * are bound in onCreate, which runs on the first show, so the text setters need show to be called
 * first.
 */
package com.sytevan.app.tools.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytevan.app.R;
import com.sytevan.lib.base.OnViewClickListener;
import com.sytevan.lib.dialog.BaseDialog;
import com.sytevan.lib.tools.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WarningPromptDialog extends BaseDialog implements View.OnClickListener {
    @BindView(R.id.warning_prompt_close_ImageView)
    ImageView closeImageView;
    @BindView(R.id.warning_prompt_content_TextView)
    TextView contentTextView;
    @BindView(R.id.warning_prompt_title_TextView)
    TextView titleTextView;
    @BindView(R.id.warning_prompt_deal_now_Button)
    Button dealNowButton;
    @BindView(R.id.warning_prompt_read_more_TextView)
    TextView readMoreTextView;

    /**
     * Optional; when null, clicks still close the dialog but report nothing.
     */
    private OnViewClickListener onViewClickListener;

    public WarningPromptDialog(@NonNull Context context) {
        super(context);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.onViewClickListener = listener;
    }


    public void setContentText(CharSequence content) {
        contentTextView.setText(content);
    }


    @Override
    public void show() {
        super.show();
        // EventBus throws on registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_waring_prompt_layout);
        ButterKnife.bind(this);

        // Width is 85% of the screen, e.g. 1080 px gives 918 px; height follows the content.
        configDialog(Gravity.CENTER, (int) (ScreenUtil.getScreenWidth() * 0.85f), WindowManager.LayoutParams.WRAP_CONTENT);

        closeImageView.setOnClickListener(this);

        dealNowButton.setOnClickListener(this);
        readMoreTextView.setOnClickListener(this);
    }


    public void setTitleText(CharSequence title) {
        titleTextView.setText(title);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeDialogEvent(CloseWarningDialogEvent event) {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == readMoreTextView) {
            if (onViewClickListener != null) {
                onViewClickListener.onClickAction(v, "more","");
            }
            // Posting from the main thread runs closeDialogEvent at once, so every registered
            // warning dialog, this one included, is dismissed.
            EventBus.getDefault().post(new CloseWarningDialogEvent());
        }else if(v==dealNowButton && onViewClickListener != null){
            onViewClickListener.onClickAction(v, "deal","");
            EventBus.getDefault().post(new CloseWarningDialogEvent());
        }
        // Reached for every click, so the close icon, which matches neither branch, just dismisses
        // the dialog.
        dismiss();
    }
}
