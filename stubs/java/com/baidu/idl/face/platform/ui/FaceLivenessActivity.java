// Stand-in for the Baidu face liveness screen (com.baidu.idl.face.platform.ui.FaceLivenessActivity),
// with the protected views and helpers that this project's version of the screen gives its
// subclasses. The real screen runs a licensed native detector on the front camera; here there is
// no detector, so the screen only lays out its views and a liveness result reaches
// onLivenessCompletion only when it is called from outside.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {

    protected int mScreenWidth;
    protected int mScreenHeight;
    protected View bottomTipsLayout;
    protected TextView locationTextView;
    protected RelativeLayout infoRelativeLayout;
    protected ImageView avatarImageView;
    protected TextView nameTextView;
    protected TextView roleTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;

        RelativeLayout root = new RelativeLayout(this);
        root.setBackgroundColor(Color.BLACK);

        locationTextView = new TextView(this);
        locationTextView.setTextColor(Color.WHITE);
        root.addView(locationTextView, wrapBelowTop());

        infoRelativeLayout = new RelativeLayout(this);
        avatarImageView = new ImageView(this);
        infoRelativeLayout.addView(avatarImageView, new RelativeLayout.LayoutParams(dp2px(this, 72), dp2px(this, 72)));
        avatarImageView.setId(View.generateViewId());
        nameTextView = new TextView(this);
        nameTextView.setTextColor(Color.WHITE);
        nameTextView.setId(View.generateViewId());
        RelativeLayout.LayoutParams nameParams = wrap();
        nameParams.addRule(RelativeLayout.RIGHT_OF, avatarImageView.getId());
        infoRelativeLayout.addView(nameTextView, nameParams);
        roleTextView = new TextView(this);
        roleTextView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams roleParams = wrap();
        roleParams.addRule(RelativeLayout.RIGHT_OF, avatarImageView.getId());
        roleParams.addRule(RelativeLayout.BELOW, nameTextView.getId());
        infoRelativeLayout.addView(roleTextView, roleParams);
        root.addView(infoRelativeLayout, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tips = new TextView(this);
        tips.setTextColor(Color.WHITE);
        tips.setText("请正对屏幕，按提示完成动作");
        bottomTipsLayout = tips;
        RelativeLayout.LayoutParams tipsParams = wrap();
        tipsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tipsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        root.addView(bottomTipsLayout, tipsParams);

        setContentView(root);
    }

    /** Reports the end of a liveness check with the captured images as Base64 text by name. */
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
    }

    /** Places the view at the given distance from the top (alignTop) or the bottom of the screen. */
    protected void setViewLayoutParams(View view, boolean alignTop, int margin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (alignTop) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.topMargin = margin;
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = margin;
        }
        view.setLayoutParams(params);
    }

    protected int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private static RelativeLayout.LayoutParams wrap() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static RelativeLayout.LayoutParams wrapBelowTop() {
        RelativeLayout.LayoutParams params = wrap();
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return params;
    }
}
