/*
 * Shows two TextViews side by side or stacked, filling both from XML attributes after inflating a
 * fixed layout into this RelativeLayout. The constructor inflates, looks up both views and then
 * parses attributes into one TextConfigEntity per view before applying text, size, color,
 * dimensions, arrangement and gravity. A linkage flag, on by default, makes the second view reuse
 * the first view's color and text size instead of reading its own. After construction the public
 * setters and getters work on the same two views.
 */
package com.sytevan.lib.tools.widget.group;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevan.lib.tools.R;

/**
 * ClassName : GroupTwoTextLayout
 *
 */

public class GroupTwoTextLayout extends RelativeLayout {


    /**
     * The gravity attributes store a position in this table, so reordering it changes what
     * existing XML values mean.
     */
    private static final int GRAVITY_ARRAY[] = {Gravity.CENTER_HORIZONTAL, Gravity.LEFT, Gravity.RIGHT, Gravity.CENTER, Gravity.CENTER_VERTICAL};
    private TextView firstTextView;
    private TextView secondTextView;

    public GroupTwoTextLayout(Context context) {
        this(context,null);
    }

    public GroupTwoTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before initView, which needs both views and their RelativeLayout
        // params.
        inflate(context, R.layout.group_two_text_layout, this);
        firstTextView = (TextView)findViewById(R.id.group_two_left_TextView);
        secondTextView = (TextView)findViewById(R.id.group_two_right_TextView);
        initView(context,attrs);
    }

    private void initView(Context context,AttributeSet attrs){
        // With no attributes, the views keep what the inflated layout gives them.
        if (attrs == null)
            return;
        TextConfigEntity leftEntity = new TextConfigEntity();
        TextConfigEntity rightEntity;
        @SuppressLint("CustomViewStyleable") TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GroupTwoTextLayout);

        boolean isLinkStyle = typedArray.getBoolean(R.styleable.GroupTwoTextLayout_app_is_linkage,true);
        // The default of 0 halves to 0, so there is no gap; 25 px gives 12 on each facing edge.
        int innerTextMarginSize = typedArray.getDimensionPixelOffset(R.styleable.GroupTwoTextLayout_app_inner_margin_size,0);
        // 0, the default, places the views horizontally; any other value stacks them.
        int orientationLayoutStyle = typedArray.getInt(R.styleable.GroupTwoTextLayout_app_layout_orientation,0);


        leftEntity.textColorState = typedArray.getColorStateList(R.styleable.GroupTwoTextLayout_app_first_text_color);
        leftEntity.text = typedArray.getString(R.styleable.GroupTwoTextLayout_app_first_text);
        leftEntity.textSize = typedArray.getDimensionPixelSize(R.styleable.GroupTwoTextLayout_app_first_text_size,-1);
        // getLayoutDimension accepts match_parent and wrap_content as well as sizes, and falls
        // back to wrap_content.
        leftEntity.width = typedArray.getLayoutDimension(R.styleable.GroupTwoTextLayout_app_first_text_width,LayoutParams.WRAP_CONTENT);
        leftEntity.height = typedArray.getLayoutDimension(R.styleable.GroupTwoTextLayout_app_first_text_height,LayoutParams.WRAP_CONTENT);
        leftEntity.gravityIndex = typedArray.getInt(R.styleable.GroupTwoTextLayout_app_first_text_gravity,-1);

        if (isLinkStyle){
            // The copy carries only color, text size and gravity index, and the gravity index is
            // overwritten below, so in effect only color and size are shared; the second view's
            // own color and size attributes are never read.
            rightEntity = leftEntity.copyThisEntity();
        }else{
            rightEntity = new TextConfigEntity();
            rightEntity.textColorState = typedArray.getColorStateList(R.styleable.GroupTwoTextLayout_app_second_text_color);
            rightEntity.textSize = typedArray.getDimensionPixelSize(R.styleable.GroupTwoTextLayout_app_second_text_size,-1);
        }

        // Read in both modes, because the copy does not include text, hint or dimensions.
        rightEntity.text = typedArray.getString(R.styleable.GroupTwoTextLayout_app_second_text);
        rightEntity.hintText = typedArray.getString(R.styleable.GroupTwoTextLayout_app_second_hint_text);
        rightEntity.width = typedArray.getLayoutDimension(R.styleable.GroupTwoTextLayout_app_second_text_width,LayoutParams.WRAP_CONTENT);
        rightEntity.height = typedArray.getLayoutDimension(R.styleable.GroupTwoTextLayout_app_second_text_height,LayoutParams.WRAP_CONTENT);
        rightEntity.gravityIndex = typedArray.getInt(R.styleable.GroupTwoTextLayout_app_second_text_gravity,-1);
        typedArray.recycle();


        // The first text is set only when non-empty, whereas the second text and hint below are
        // always set, so a missing second text clears whatever the inflated layout held.
        if (!TextUtils.isEmpty(leftEntity.text))
            firstTextView.setText(leftEntity.text);
        if (leftEntity.textSize != -1)
            firstTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftEntity.textSize);
        if (leftEntity.textColorState != null)
            firstTextView.setTextColor(leftEntity.textColorState);

        LayoutParams layoutParams = (LayoutParams) firstTextView.getLayoutParams();
        layoutParams.width = leftEntity.width;
        layoutParams.height = leftEntity.height;
        // The first view is pinned to the parent's top in both arrangements.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        LayoutParams secondLayoutParams = (LayoutParams) secondTextView.getLayoutParams();
        secondLayoutParams.width = rightEntity.width;
        secondLayoutParams.height = rightEntity.height;

        if (orientationLayoutStyle == 0){
            //水平线性
            secondLayoutParams.addRule(RelativeLayout.RIGHT_OF,R.id.group_two_left_TextView);
            secondLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // Half the inner margin goes on each facing edge.
            secondLayoutParams.leftMargin = layoutParams.rightMargin = innerTextMarginSize/2;
            // These gravities are defaults only: initTextGravity below replaces them when a valid
            // index was given.
            firstTextView.setGravity(Gravity.CENTER_VERTICAL);
            secondTextView.setGravity(Gravity.CENTER_VERTICAL);
        }else{
            //垂直线性
            secondLayoutParams.addRule(RelativeLayout.BELOW,R.id.group_two_left_TextView);
            secondLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            secondLayoutParams.topMargin = layoutParams.bottomMargin = innerTextMarginSize/2;
            firstTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            secondTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // Runs after the orientation gravity so an explicit index wins, e.g. index 2 sets
        // Gravity.RIGHT, while -1 (unset) or 5 leave the orientation gravity.
        initTextGravity(firstTextView, leftEntity.gravityIndex);
        initTextGravity(secondTextView, rightEntity.gravityIndex);


        secondTextView.setText(rightEntity.text);
        secondTextView.setHint(rightEntity.hintText);
        if (rightEntity.textColorState != null)
            secondTextView.setTextColor(rightEntity.textColorState);
        // Unlike the first view's size, this one is applied only when positive, so a size of 0 is
        // ignored.
        if (rightEntity.textSize > 0)
            secondTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,rightEntity.textSize);


        // The params are reassigned after all rules and margins are in place.
        firstTextView.setLayoutParams(layoutParams);
        secondTextView.setLayoutParams(secondLayoutParams);
    }

    public TextView getFirstTextView() {
        return firstTextView;
    }

    public TextView getSecondTextView() {
        return secondTextView;
    }

    /**
     * The int overloads take string resource IDs and write straight to the views.
     */
    public void setLeftText(@StringRes int redId){
        firstTextView.setText(redId);
    }

    public void setLeftText(CharSequence content){
        firstTextView.setText(content);
    }

    public void setContentText(CharSequence content){
        secondTextView.setText(content);
    }

    public void setContentText(@StringRes int res){
        secondTextView.setText(res);
    }

    /**
     * 给TextView设置内容的位置
     * @param textView
     * @param index 0 居中-水平 ；1 居左 ；2 居右；3 居中；4 居中-垂直 ；超出范围时不做处理
     */
    public void initTextGravity(TextView textView,int index){
        if (index < 0 ||index >= GRAVITY_ARRAY.length)
            return;
        // setGravity replaces the whole value, so index 1 (LEFT) drops the vertical centering set
        // by the horizontal arrangement.
        textView.setGravity(GRAVITY_ARRAY[index]);
    }


    /**
     * Attribute values for one view, filled in initView; -1 in textSize and gravityIndex marks an
     * unset value.
     */
    private static class TextConfigEntity{
        ColorStateList textColorState;
        int textSize;
        String text;
        String hintText;
        int gravityIndex;
        int width;
        int height;

        /**
         * Text, hint, width and height stay null or 0 here until initView assigns them.
         */
        public TextConfigEntity copyThisEntity(){
            TextConfigEntity entity = new TextConfigEntity();
            entity.textColorState = this.textColorState;
            entity.textSize = this.textSize;
            entity.gravityIndex = this.gravityIndex;
            return entity;
        }
    }

}
