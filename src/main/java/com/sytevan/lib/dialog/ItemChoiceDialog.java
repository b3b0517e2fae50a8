/*
 * Shows a list dialog whose rows, selection mode and styling all come from a Builder, which holds
 * every setting and also the live selection state. Builder.builder() creates the dialog, and
 * onCreate inflates the layout, builds an ItemRecyclerAdapter over the same Builder, and applies
 * the title, button, background and window size. ItemViewHolder draws each row with its single or
 * multiple selection marker, while the adapter writes taps back into the Builder's
 * currentSelectPosition or selectList. Pressing OK hands the selected object and the selected list
 * to OnItemConfirmCallBack and then dismisses. Settings are read in onCreate, so they must be set
 * before the dialog is first shown.
 */
package com.sytevan.lib.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevan.lib.base.BaseRecycleAdapter;
import com.sytevan.lib.base.BaseViewHolder;
import com.sytevan.lib.tools.widget.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的选择列表 dialog
 * 1. 适用于单选或多选
 * 2. 注意 泛型T 需要继承 IGetContentTextInterface
 */
public class ItemChoiceDialog extends BaseDialog implements View.OnClickListener {

    /**
     * These are the values for Builder.setSelectMode. selectMode defaults to 0, so a dialog is
     * single-choice unless set otherwise.
     */
    public static final int CHOICE_MODE_SINGLE = 0;
    public static final int CHOICE_MODE_MULTIPLE = 1;

    private CustomRecyclerView dataRecyclerView;
    private Builder builder;
    private TextView titleTextView, OKTextView;
    private LinearLayout containerLayout;
    private FrameLayout rootLayout;
    private RelativeLayout titleContainerLayout;
    /**
     * Null until onCreate, which is why addDataList and updateDataList check it before pushing
     * data.
     */
    private ItemRecyclerAdapter recyclerAdapter;

    /**
     * Keeps the Builder by reference, so the adapter's selection changes are visible through
     * getBuilder.
     */
    public ItemChoiceDialog(@NonNull Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    public static <T> Builder with(Context context) {
        return new Builder<T>(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_item_choice_layout);
        // Order matters here: views must be looked up before the adapter is attached and before
        // initUI, setViewListeners and configDialogLayout touch them.
        findViewByIdFrmXML();
        recyclerAdapter = new ItemRecyclerAdapter(builder);
        dataRecyclerView.setAdapter(recyclerAdapter);
        initUI();
        setViewListeners();
        // Runs after setContentView because it reads containerLayout's FrameLayout params, which
        // exist only once the layout is inflated.
        configDialogLayout();
    }

    private void findViewByIdFrmXML() {
        titleTextView = findViewById(R.id.item_choice_title_TextView);
        OKTextView = findViewById(R.id.item_choice_OK_TextView);
        titleContainerLayout = findViewById(R.id.item_choice_title_container_Layout);
        dataRecyclerView = findViewById(R.id.item_choice_data_RecyclerView);
        containerLayout = findViewById(R.id.item_choice_root_container_layout);
        rootLayout = findViewById(R.id.item_choice_root_layout);
    }

    private void setViewListeners() {
        OKTextView.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        // onClick ignores containerLayout, but the listener makes it clickable, so it consumes
        // taps inside the panel and keeps them from reaching rootLayout and dismissing the dialog.
        containerLayout.setOnClickListener(this);
    }

    /**
     * Sizes the window from the screen metrics and the Builder percentages, then aligns the panel
     * inside rootLayout with the same gravity. For example, a 1080x1920 screen with the defaults
     * 1.0 and 0.7 gives a 1080x1344 window; the int cast drops any fraction.
     */
    private void configDialogLayout() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outmetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outmetrics);
        int width = outmetrics.widthPixels;
        int height = outmetrics.heightPixels;
        configDialog(builder.gravity,
                (int) (width * builder.dialogWidthPercent),
                (int) (height *builder.dialogHeightPercent));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        layoutParams.gravity = builder.gravity;
        containerLayout.setLayoutParams(layoutParams);
    }

    /**
     * Appends to the Builder's list, and a null argument is ignored. When the Builder has no list
     * yet, the given list itself is stored, so later appends also change the caller's list. Before
     * onCreate only the Builder is updated, and the adapter picks up the data when it is created.
     */
    public <T extends IGetContentTextInterface> void addDataList(List<T> dataList) {
        if (dataList == null) return;
        if (builder.dataList == null) {
            builder.dataList = dataList;
        } else {
            for (T t : dataList) {
                builder.dataList.add(t);
            }
        }
        if (recyclerAdapter != null) {
            recyclerAdapter.setDataList(builder.dataList);
        }
    }

    /**
     * Replaces the list instead of appending, and unlike addDataList it passes a null list on
     * unchanged.
     */
    public <T extends IGetContentTextInterface> void updateDataList(List<T> dataList) {
        builder.dataList = dataList;
        if (recyclerAdapter != null) {
            recyclerAdapter.setDataList(builder.dataList);
        }
    }

    private void initUI() {
        /**
         * dialog 基础配置
         */
        setCancelable(builder.isCancelAble);
        setCanceledOnTouchOutside(builder.isTouchOutsideCancelAble);

        /**
         * 背景控制
         */
        if (builder.backgroundResId != -1) {
            // This branch runs only when a resource was set, so a resource wins over a color if
            // both are set. The color branch needs hasBackgroundColor because any int, -1
            // included, is a valid color.
            containerLayout.setBackgroundResource(builder.backgroundResId);
        } else if (builder.hasBackgroundColor) {
            containerLayout.setBackgroundColor(builder.backgroundColor);
        }
        /**
         * 标题控制
         */
        if (builder.titleText != null) {
            // A null title hides the whole title bar instead of showing an empty one.
            titleContainerLayout.setVisibility(View.VISIBLE);
            titleTextView.setText(builder.titleText);
        } else {
            titleContainerLayout.setVisibility(View.GONE);
        }
        // -1 marks an unset size, in which case the layout's own text size is kept; okTextSize
        // below follows the same rule.
        if (builder.titleTextSizeSP != -1) {
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleTextSizeSP);
        }
        // Colors carry separate has-flags instead of a -1 check, since -1 is itself a valid ARGB
        // int.
        if (builder.hasTitleTextColor) {
            titleTextView.setTextColor(builder.titleTextColor);
        }
        /**
         * 确定 按钮控制
         */
        if (builder.okButtonText != null) {
            // A null text keeps the button label from the layout.
            OKTextView.setText(builder.okButtonText);
        }
        if (builder.hasOkTextColor) {
            OKTextView.setTextColor(builder.okTextColor);
        }
        if (builder.okTextSize != -1) {
            OKTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.okTextSize);
        }
    }

    @Override
    public void onClick(View v) {
        // OK reports both the single selected object and the multiple-choice list regardless of
        // mode, then dismisses even when no callback is set.
        if (v == OKTextView) {
            if (builder.onItemConfirmCallBack != null) {
                builder.onItemConfirmCallBack.onItemSelectConfirm(recyclerAdapter.getSelectItemObject(), recyclerAdapter.getSelectDataList());
            }
            dismiss();
        } else if (v == rootLayout) {
            // Taps outside the panel land on rootLayout. They dismiss only when the dialog is both
            // cancelable and touch-outside cancelable, matching the flags applied in initUI.
            if (builder.isCancelAble && builder.isTouchOutsideCancelAble) {
                dismiss();
            }
        }
    }

    /**
     * Holds every setting as well as the selection state that the adapter writes to while the
     * dialog is open. Most int options use -1 to mean not set.
     */
    public static class Builder<T> {

        /**
         * 选择模式
         */
        private int selectMode;
        /**
         * 数据源
         */
        private List<T> dataList;
        private Context context;
        /**
         * 确定 is cancel able or outside cancel able
         */
        private boolean isCancelAble = true, isTouchOutsideCancelAble = true;
        /**
         * 右下确定 按钮控制
         */
        private CharSequence okButtonText;
        private int okTextSize = -1;
        private int okTextColor = -1;
        private boolean hasOkTextColor;
        /**
         * 标题控制
         */
        private CharSequence titleText;
        private int titleTextColor = -1;
        private boolean hasTitleTextColor;
        private int titleTextSizeSP = -1;
        /**
         * item divide control
         */
        private int itemDivideColor = -1;
        private int itemDivideSize = -1;
        /**
         * item height
         */
        private int itemHeight = -1;
        /**
         * item color and text size
         */
        private int itemTextColor = -1;
        private boolean hasItemTextColor;
        private int itemTextSizeSP = -1;
        /**
         * Set through setItemTextColorResId. When present it overrides itemTextColor, and its
         * selected-state color applies because onSelectPosition marks the label selected.
         */
        private ColorStateList itemTextColorStateList;
        /**
         * 默认被选中 item 的位置
         */
        private int currentSelectPosition = -1;
        /**
         * 弹窗对外回调接口
         */
        private OnItemConfirmCallBack<T> onItemConfirmCallBack;
        /**
         * 被选中的 item 列表
         */
        private List<T> selectList = new ArrayList<>();

        /**
         * dialog height occupy screen percent
         */
        private float dialogHeightPercent = 0.7f;
        /**
         * dialog width occupy screen percent
         */
        private float dialogWidthPercent = 1f;
        /**
         * dialog gravity
         */
        private int gravity = Gravity.CENTER;
        /**
         * item text gravity
         */
        private int itemTextGravity = Gravity.LEFT;
        /**
         * dialog container background resource
         */
        @DrawableRes
        private int backgroundResId = -1;
        private int backgroundColor = -1;
        private boolean hasBackgroundColor;

        public Builder(Context context) {
            this.context = context;
        }

        public int getSelectMode() {
            return selectMode;
        }

        public List<T> getDataList() {
            return dataList;
        }

        public List<T> getSelectList() {
            return selectList;
        }

        public Builder setItemDivideColor(int itemDivideColor) {
            this.itemDivideColor = itemDivideColor;
            return this;
        }

        public Builder setItemTextColorResId(@ColorRes int resId) {
            // Uses the theme-aware lookup on API 23 and later, and the older overload below that.
            if (Build.VERSION.SDK_INT >= 23) {
                itemTextColorStateList = context.getResources().getColorStateList(resId, context.getTheme());
            } else {
                itemTextColorStateList = context.getResources().getColorStateList(resId);
            }
            return this;
        }

        public Builder setItemDivideSize(int itemDivideSize) {
            this.itemDivideSize = itemDivideSize;
            return this;
        }

        public Builder setBackgroundResId(int backgroundResId) {
            this.backgroundResId = backgroundResId;
            return this;
        }

        public Builder setItemTextGravity(int itemTextGravity) {
            this.itemTextGravity = itemTextGravity;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            this.hasBackgroundColor = true;
            return this;
        }

        public Builder setOnItemConfirmCallBack(OnItemConfirmCallBack<T> onItemConfirmCallBack) {
            this.onItemConfirmCallBack = onItemConfirmCallBack;
            return this;
        }

        public Builder setDialogHeightPercent(float dialogHeightPercent) {
            // Values above 1 are clamped to 1, so 1.5 becomes 1.0; smaller values are kept as
            // given.
            this.dialogHeightPercent = dialogHeightPercent > 1f ? 1f : dialogHeightPercent;
            return this;
        }

        public Builder setCancelAble(boolean cancelAble) {
            isCancelAble = cancelAble;
            return this;
        }

        public Builder setTouchOutsideCancelAble(boolean touchOutsideCancelAble) {
            isTouchOutsideCancelAble = touchOutsideCancelAble;
            return this;
        }

        public Builder setDialogWidthPercent(float dialogWidthPercent) {
            // Clamped the same way as the height percent.
            this.dialogWidthPercent = dialogWidthPercent > 1f ? 1f : dialogWidthPercent;
            return this;
        }

        public Builder setOkTextSize(int okTextSize) {
            this.okTextSize = okTextSize;
            return this;
        }

        public Builder setOkTextColor(int okTextColor) {
            this.okTextColor = okTextColor;
            this.hasOkTextColor = true;
            return this;
        }

        public Builder setTitleText(CharSequence titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setOkButtonText(CharSequence okButtonText) {
            this.okButtonText = okButtonText;
            return this;
        }

        public Builder setTitleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            this.hasTitleTextColor = true;
            return this;
        }

        public Builder setTitleTextSizeSP(int titleTextSizeSP) {
            this.titleTextSizeSP = titleTextSizeSP;
            return this;
        }

        public Builder setGravity(int gravity) {
            // The same gravity also picks the window animation in BaseDialog.configDialog and
            // positions the panel inside rootLayout.
            this.gravity = gravity;
            return this;
        }

        public Builder setSelectMode(int selectMode) {
            this.selectMode = selectMode;
            return this;
        }

        public Builder setDataList(List<T> dataList) {
            this.dataList = dataList;
            return this;
        }

        public Builder setItemHeight(int itemHeight) {
            this.itemHeight = itemHeight;
            return this;
        }

        public Builder setItemTextColor(int itemTextColor) {
            this.itemTextColor = itemTextColor;
            this.hasItemTextColor = true;
            return this;
        }

        public Builder setItemTextSizeSP(int itemTextSizeSP) {
            this.itemTextSizeSP = itemTextSizeSP;
            return this;
        }

        public Builder setCurrentSelectPosition(int currentSelectPosition) {
            // This is a row index for single mode. The default -1 matches no position, so no row
            // starts selected.
            this.currentSelectPosition = currentSelectPosition;
            return this;
        }

        public Builder setSelectList(List<T> selectList) {
            // The list is used directly: taps in multiple mode add and remove items in it, and OK
            // returns it, so preselected items must match data items by equals.
            this.selectList = selectList;
            return this;
        }

        public ItemChoiceDialog builder() {
            // Each call makes a new dialog over this same Builder, so a selection made in one
            // dialog carries into the next.
            return new ItemChoiceDialog(this);
        }
    }

    public interface OnItemConfirmCallBack<T> {

        /**
         * selectedDataList is the Builder's selectList itself.
         */
        void onItemSelectConfirm(T selectItemObject, List<T> selectedDataList);
    }

    /**
     * 提供 item 显示的文本内容
     */
    public interface IGetContentTextInterface {
        /**
         * The result becomes the row label in ItemViewHolder.initUIData.
         */
        String getContext();
    }

    /**
     * Row holder with a check mark for multiple mode, a selected mark for single mode, and the
     * label.
     */
    public static class ItemViewHolder extends BaseViewHolder {

        private ImageView checkImageView, selectImageView;
        private TextView contentTextView;

        /**
         * Lets onSelectPosition know which marker to change; setChoiceMode sets it.
         */
        private int currentMode = CHOICE_MODE_SINGLE;

        public ItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_dialog_choice_layout);
            checkImageView = itemView.findViewById(R.id.item_dialog_choice_ImageView);
            selectImageView = itemView.findViewById(R.id.item_dialog_choice_selected_ImageView);
            contentTextView = itemView.findViewById(R.id.item_dialog_choice_content_TextView);
        }

        /**
         * Applied once per holder from onCreateViewHolder, since the settings are the same for
         * every row. A null Builder leaves the XML defaults.
         */
        public void initConfig(Builder builder) {
            if (builder == null) {
                return;
            }
            /*
             * item height control
             */
            if (builder.itemHeight != -1) {
                // The params are non-null because BaseViewHolder inflates the row against its
                // parent.
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.height = builder.itemHeight;
                itemView.setLayoutParams(params);
            }
            /*
             * item text color control
             */
            if (builder.itemTextColorStateList != null) {
                contentTextView.setTextColor(builder.itemTextColorStateList);
            } else if (builder.hasItemTextColor) {
                contentTextView.setTextColor(builder.itemTextColor);
            }
            /*
             * item text center control
             */
            if (builder.itemTextGravity == Gravity.CENTER) {
                // Only CENTER changes anything; other itemTextGravity values, including the LEFT
                // default, keep the position from the layout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentTextView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentTextView.setLayoutParams(layoutParams);
            }
            /*
             * item text size control
             */
            if (builder.itemTextSizeSP != -1) {
                contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.itemTextSizeSP);
            }
            /*
             * choice mode
             */
            setChoiceMode(builder.selectMode);
        }

        @Override
        public <T> void initUIData(T data) {
            // data must implement IGetContentTextInterface, otherwise this cast throws
            // ClassCastException.
            IGetContentTextInterface igcti = (IGetContentTextInterface) data;
            contentTextView.setText(igcti.getContext());
        }

        @Override
        public void onSelectPosition(boolean b) {
            // Single mode shows or hides the selected mark. Multiple mode switches the check
            // mark's selected state, which the adapter's click handler later reads to decide
            // whether to add or remove the item.
            if (currentMode == CHOICE_MODE_SINGLE) {
                selectImageView.setVisibility(b?View.VISIBLE:View.GONE);
            } else if (currentMode == CHOICE_MODE_MULTIPLE) {
                checkImageView.setSelected(b);
            }
            // Marking the label selected lets a ColorStateList set through setItemTextColorResId
            // show its selected color.
            contentTextView.setSelected(b);
        }

        public void setChoiceMode(int mode) {
            currentMode = mode;
            if (mode == CHOICE_MODE_SINGLE) {
                // Modes other than the two constants leave the check mark as the layout defines
                // it.
                checkImageView.setVisibility(View.GONE);
            } else if (mode == CHOICE_MODE_MULTIPLE) {
                checkImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Bridges the Builder to the list. The inherited dataList and selectPosition are seeded from
     * the Builder, and every tap is written back to the Builder.
     */
    public static class ItemRecyclerAdapter<T extends IGetContentTextInterface> extends BaseRecycleAdapter<T, ItemViewHolder> {

        private Builder builder;

        public ItemRecyclerAdapter(Builder builder) {
            this.builder = builder;
            selectPosition = builder.currentSelectPosition;
            setDataList(builder.dataList);
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemViewHolder itemViewHolder = new ItemViewHolder(parent);
            // Styling is set here instead of in onBindViewHolder, so recycled holders are not
            // reconfigured on every bind.
            itemViewHolder.initConfig(builder);
            return itemViewHolder;
        }

        @Override
        public T getSelectItemObject() {
            // Narrows the base class's result to T with an unchecked cast.
            return (T) super.getSelectItemObject();
        }

        public List<T> getSelectDataList() {
            // Returns the Builder's live list, not a copy.
            return builder.selectList;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
            IGetContentTextInterface item = dataList.get(position);
            holder.initUIData(item);
            // Single mode compares against the Builder's position, while multiple mode checks list
            // membership by equals.
            if (builder.selectMode == CHOICE_MODE_SINGLE) {
                holder.onSelectPosition(builder.currentSelectPosition == position);
            } else {
                if (builder.selectList != null) {
                    holder.onSelectPosition(builder.selectList.contains(item));
                }
            }
            // A new listener is set on every bind, so it captures that bind's position and item.
            // notifyDataSetChanged then rebinds all rows, refreshing both the markers and the
            // captured values. For example, with row 2 selected in single mode, tapping row 4 sets
            // both positions to 4, and the refresh hides row 2's mark and shows row 4's.
            holder.itemView.setOnClickListener(v -> {
                if (builder.selectMode == CHOICE_MODE_SINGLE) {
                    // Updates the inherited selectPosition and the Builder value used in binding
                    // together, so they stay equal.
                    selectPosition = builder.currentSelectPosition = position;
                } else {
                    // The toggle follows the check mark's state from the last bind, and the
                    // contains checks keep the list free of duplicates.
                    if (holder.checkImageView.isSelected()) {// 之前被选中过，取消选择
                        if (builder.selectList.contains(item)) {
                            builder.selectList.remove(item);
                        }
                    } else {// 未选中过，加入到选中 list
                        if (!builder.selectList.contains(item)) {
                            builder.selectList.add(item);
                        }
                    }
                }
                notifyDataSetChanged();
            });
        }
    }
}
