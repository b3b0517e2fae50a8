/*
 * Builds a compound row of a title TextView and an AutoCompleteTextView input by inflating a fixed
 * layout into this RelativeLayout, then styling and positioning both children from XML attributes.
 * The two-argument constructor inflates first and reads attributes second, because every attribute
 * step writes to the children that inflation creates. Attribute handling ends by adding
 * RelativeLayout rules for one of five arrangements, so rules are added only when an AttributeSet
 * is present. The one-argument constructor passes null and keeps whatever placement the inflated
 * layout gives. The getters hand out the live child views for callers to change further.
 */
package com.sytevan.lib.tools.widget.group;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevan.lib.tools.R;

/**
 * @类名 GroupTextAndInputLayout
 * @描述 text and input组合
 *
 */

class GroupTextAndInputLayout extends RelativeLayout {


    /**
     * 输入框靠右,文本框靠左。
     */
    private static final int INPUT_RIGHT_TEXT_LEFT_SIDE_ALIGN = 4;
    /**
     * 输入框在左边，文本框在右边
     */
    private static final int INPUT_LEFT_TEXT_RIGHT = 0;
    /**
     * 输入框在上边，文本框在下边
     */
    private static final int INPUT_TOP_TEXT_BOTTOM = 1;
    /**
     * 输入框在右边，文本框在左边
     */
    private static final int INPUT_RIGHT_TEXT_LEFT = 2;
    /**
     * 输入框在下边，文本框在上边
     */
    private static final int INPUT_BOTTOM_TEXT_TOP = 3;

    /**
     * Lint-only constraint that ties the orientation int read from XML, and the parameter of
     * initTextOrientationStyle, to the five constants above; it does no runtime check, so other
     * values still reach the switch's default branch.
     */
    @IntDef({INPUT_RIGHT_TEXT_LEFT_SIDE_ALIGN, INPUT_LEFT_TEXT_RIGHT, INPUT_TOP_TEXT_BOTTOM, INPUT_RIGHT_TEXT_LEFT, INPUT_BOTTOM_TEXT_TOP})
    public @interface LayoutStyle {
    }

    /**
     * Assigned once in initView; every later step dereferences both fields, so the inflated layout
     * must contain both IDs.
     */
    private TextView titleTextView;
    private AutoCompleteTextView inputEditText;


    public GroupTextAndInputLayout(Context context) {
        this(context, null);
    }

    /**
     * Order matters: initView must run before initAttrs, which uses both child fields and their
     * layout params.
     */
    public GroupTextAndInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(context, attrs);
    }

    private void initView(Context context) {
        // Attaches the inflated children directly to this view, so their layout params are
        // RelativeLayout.LayoutParams, which the casts in initAttrs and initTextOrientationStyle
        // rely on.
        inflate(context, R.layout.group_text_and_edit_text_layout, this);
        titleTextView = findViewById(R.id.group_text_TextView);
        inputEditText = findViewById(R.id.group_text_EditText);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public AutoCompleteTextView getInputEditText() {
        return inputEditText;
    }

    private void initAttrs(Context context, AttributeSet attributeSet) {
        // Without attributes nothing is styled and no orientation rule is added.
        if (attributeSet == null)
            return;
        @SuppressLint("CustomViewStyleable") TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.GroupTextAndInputLayout);

        // -1 is the not-set sentinel for every number read here; a dimension that resolves to
        // exactly -1 px cannot be told apart from an absent attribute and is ignored.
        int textTextSize = typedArray.getDimensionPixelSize(R.styleable.GroupTextAndInputLayout_app_title_text_size, -1);
        int inputTextSize = typedArray.getDimensionPixelSize(R.styleable.GroupTextAndInputLayout_app_input_text_size, -1);
        int textMarginInputSize = typedArray.getDimensionPixelSize(R.styleable.GroupTextAndInputLayout_app_text_margin_input_size, -1);
        int titleMaxWidth = typedArray.getDimensionPixelSize(R.styleable.GroupTextAndInputLayout_app_title_max_width, -1);
        int inputMaxWidth = typedArray.getDimensionPixelSize(R.styleable.GroupTextAndInputLayout_app_input_max_width, -1);
        // Widths and heights use getDimensionPixelOffset, which truncates, while the text sizes
        // and max widths above use getDimensionPixelSize, which rounds and keeps any non-zero
        // value at least one pixel.
        int titleWidth = typedArray.getDimensionPixelOffset(R.styleable.GroupTextAndInputLayout_app_title_width, -1);
        int titleHeight = typedArray.getDimensionPixelOffset(R.styleable.GroupTextAndInputLayout_app_title_height, -1);
        int inputHeight = typedArray.getDimensionPixelOffset(R.styleable.GroupTextAndInputLayout_app_input_height, -1);
        int inputWidth = typedArray.getDimensionPixelOffset(R.styleable.GroupTextAndInputLayout_app_input_width, -1);
        int inputMaxLine = typedArray.getInteger(R.styleable.GroupTextAndInputLayout_app_input_max_lines, -1);

        ColorStateList titleTextColor = typedArray.getColorStateList(R.styleable.GroupTextAndInputLayout_app_title_text_color);
        ColorStateList inputTextColor = typedArray.getColorStateList(R.styleable.GroupTextAndInputLayout_app_input_text_color);
        ColorStateList inputHintColor = typedArray.getColorStateList(R.styleable.GroupTextAndInputLayout_app_input_text_color_hint);


        String titleText = typedArray.getString(R.styleable.GroupTextAndInputLayout_app_title_text);
        String inputText = typedArray.getString(R.styleable.GroupTextAndInputLayout_app_input_text);
        String inputHint = typedArray.getString(R.styleable.GroupTextAndInputLayout_app_input_hint);
        Drawable background = typedArray.getDrawable(R.styleable.GroupTextAndInputLayout_app_input_background);


        //按方向排列，默认是左边文本右边输入框水平
        @LayoutStyle
        int orientationStyle = typedArray.getInt(R.styleable.GroupTextAndInputLayout_app_text_relative_input_style, INPUT_RIGHT_TEXT_LEFT_SIDE_ALIGN);
        // Recycled once every value has been copied out; the TypedArray must not be read after
        // this.
        typedArray.recycle();

        // Text, hint and colors are applied only when present, so otherwise the inflated layout's
        // values stay.
        if (titleText != null)
            titleTextView.setText(titleText);
        if (inputText != null)
            inputEditText.setText(inputText);
        if (inputHint != null)
            inputEditText.setHint(inputHint);

        if (titleTextColor != null)
            titleTextView.setTextColor(titleTextColor);
        if (inputTextColor != null)
            inputEditText.setTextColor(inputTextColor);
        if (inputHintColor != null)
            inputEditText.setHintTextColor(inputHintColor);

        // The sizes are already in pixels, so COMPLEX_UNIT_PX avoids a second scaling by density
        // or font scale.
        if (textTextSize != -1)
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textTextSize);
        if (inputTextSize != -1)
            inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize);
        if (background != null)
            inputEditText.setBackgroundDrawable(background); //设置背景

        if (titleMaxWidth != -1)
            titleTextView.setMaxWidth(titleMaxWidth);
        if (inputMaxWidth != -1)
            inputEditText.setMaxWidth(inputMaxWidth);

        // A value of 1 switches the input to single-line mode, larger values cap the line count,
        // and 0, negatives or the unset -1 leave it unchanged.
        if (inputMaxLine > 0) {
            if (inputMaxLine == 1)
                inputEditText.setSingleLine();
            else
                inputEditText.setMaxLines(inputMaxLine);
        }
        // Size overrides go into the same params object that initTextOrientationStyle fetches
        // again and adds rules to.
        RelativeLayout.LayoutParams textLP = (LayoutParams) titleTextView.getLayoutParams();
        if (titleHeight != -1)
            textLP.height = titleHeight;
        if (titleWidth != -1)
            textLP.width = titleWidth;
        titleTextView.setLayoutParams(textLP);

        RelativeLayout.LayoutParams inputLP = (LayoutParams) inputEditText.getLayoutParams();
        if (inputHeight != -1)
            inputLP.height = inputHeight;
        if (inputWidth != -1)
            inputLP.width = inputWidth;
        inputEditText.setLayoutParams(inputLP);

        // Runs last so the rules land on params that already hold the sizes set above; an unset
        // margin of -1 is halved there as -1/2, which Java truncates to 0, so no gap results.
        initTextOrientationStyle(orientationStyle, textMarginInputSize);

    }

    /**
     * In the three sibling-relative cases the margin is split evenly, half on each facing edge: 20
     * px gives 10 and 10, while 15 px gives 7 and 7 because of integer division.
     */
    private void initTextOrientationStyle(@LayoutStyle int orientationStyle, int defaultInnerMarginSize) {

        LayoutParams titleLayoutParams = (LayoutParams) titleTextView.getLayoutParams();
        LayoutParams inputLayoutParams = (LayoutParams) inputEditText.getLayoutParams();

        switch (orientationStyle){
            // Pins the views to opposite parent edges with no vertical centering rule; the margin
            // value is not used in this arrangement.
            case INPUT_RIGHT_TEXT_LEFT_SIDE_ALIGN:{
                //文本框靠左，输入框靠右（默认）
                titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                inputLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                break;
            }
            case INPUT_LEFT_TEXT_RIGHT:{
                //水平，输入框在左边，文本框在右边
                titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.group_text_EditText);
                titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                inputLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                titleLayoutParams.leftMargin = inputLayoutParams.rightMargin = defaultInnerMarginSize/2;
                break;
            }
            // Vertical stack with both views centered horizontally; the gap is split between the
            // input's bottom and the title's top.
            case INPUT_TOP_TEXT_BOTTOM:{
                //垂直，输入框在上边，文本框在下边
                titleLayoutParams.addRule(RelativeLayout.BELOW, R.id.group_text_EditText);
                titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                inputLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                inputLayoutParams.bottomMargin = titleLayoutParams.topMargin = defaultInnerMarginSize/2;
                break;
            }
            // Mirror of the other horizontal case: here the input is anchored right of the title's
            // ID and the gap is split between the title's right and the input's left.
            case INPUT_RIGHT_TEXT_LEFT:{
                //垂直居中，文本框在左边，输入框在右边
                titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                inputLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.group_text_TextView);
                inputLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                inputLayoutParams.leftMargin = titleLayoutParams.rightMargin = defaultInnerMarginSize/2;

                break;
            }
            // Vertical with the title on top: the input goes below the title's ID, both are
            // centered horizontally, and half the margin goes on each facing edge.
            case INPUT_BOTTOM_TEXT_TOP:{
                titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                inputLayoutParams.addRule(RelativeLayout.BELOW, R.id.group_text_TextView);
                inputLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                inputLayoutParams.topMargin = titleLayoutParams.bottomMargin = defaultInnerMarginSize/2;
                break;
            }
            // Any other value adds no rule and no margin.
            default:break;
        }
        // Reassigning the params makes the view request a layout pass that applies the new rules.
        titleTextView.setLayoutParams(titleLayoutParams);
        inputEditText.setLayoutParams(inputLayoutParams);
    }
}
