/*
 * Shows video compression progress in a dialog that cannot be cancelled. onCreate inflates the
 * layout, looks up the progress bar and text, and sizes the window to 75% of the screen width.
 * setProgress updates both views, so it works only after onCreate has run; before that both fields
 * are null.
 */
package com.sytevan.lib.multimedia;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytevan.lib.tools.util.ScreenUtil;

public class CompressVideoDialog extends Dialog {

    private ProgressBar progressBar;

    private TextView promptTextView;

    public CompressVideoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_compress_layout);
        progressBar = (ProgressBar)findViewById(R.id.dialog_compress_video_ProgressBar);
        promptTextView = (TextView)findViewById(R.id.dialog_compress_prompt_progress_TextView);
        // The back key and outside touches do not close the dialog, so the code that shows it must
        // dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // CENTER_HORIZONTAL and CENTER_VERTICAL use separate bits, so their sum equals
        // Gravity.CENTER and configDialog picks the center animation. A 1080 px wide screen gives
        // a width of 810 px.
        configDialog(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL
                , (int)(ScreenUtil.getScreenWidth() * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 对话框显示配置
     *
     * @param gravity 重力方向
     * @param width   对话框宽度
     * @param height  对话框高度
     */
    protected void configDialog(int gravity, int width, int height) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = gravity;
        // A mask test is needed because BOTTOM can be combined with horizontal flags. Gravities
        // that are neither bottom nor exactly CENTER get no window animation.
        if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            getWindow().setWindowAnimations(com.sytevan.lib.dialog.R.style.bottomDialogWindowAnim);
        } else if (gravity == Gravity.CENTER) {
            getWindow().setWindowAnimations(com.sytevan.lib.dialog.R.style.centerDialogWindowAnim);
        }
        layoutParams.width = width;
        layoutParams.height = height;
        // The window background is made transparent so only the inflated layout's own background
        // shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * 设置压缩进度
     * @param progress 压缩进度
     */
    public void setProgress(int progress){
        // The %% prints a literal percent sign, so 42 shows as "(42%)".
        promptTextView.setText(String.format("请勿退出程序\n视频正在压缩中(%d%%)...", progress));
        progressBar.setProgress(progress);
    }

}
