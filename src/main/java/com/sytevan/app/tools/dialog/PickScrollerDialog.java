/*
 * A bottom sheet with one scroll wheel of text items. On confirm, it returns the chosen index and
 * item to a listener together with a tag set by the caller. The item list is only stored by
 * initData or initImplData and is handed to the wheel in onCreate, so it must be supplied before
 * the dialog is first shown. setTitle and setCurrentPosition act on bound views, so they only work
 * after onCreate.
 */
package com.sytevan.app.tools.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytevan.app.R;
import com.sytevan.app.tools.utils.IGetStringInterface;
import com.sytevan.app.tools.widget.view.TitleLayoutManagerView;
import com.sytevan.app.tools.widget.view.loopview.LoopView;
import com.sytevan.app.tools.widget.view.loopview.StringImpl;
import com.sytevan.lib.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择框
 *
 */

public class PickScrollerDialog<T extends IGetStringInterface> extends BaseDialog implements View.OnClickListener{
    @BindView(R.id.pick_scroller_left_title_TextView)
    TextView leftTextView;
    @BindView(R.id.pick_scroller_right_title_TextView)
    TextView rightTextView;
    @BindView(R.id.pick_scroller_title_TitleLayoutManagerView)
    TitleLayoutManagerView titleLayout;

    @BindView(R.id.pick_scroller_loopView)
    LoopView loopView;
    private OnItemViewClickListener onItemViewClickListener;

    /**
     * Null until initData or initImplData runs; passed unchanged to the wheel in onCreate.
     */
    private List<IGetStringInterface> dataList ;
    /**
     * Returned unchanged to the listener with each confirmed pick.
     */
    private String tag;

    public PickScrollerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pick_scroller_layout);
        ButterKnife.bind(this);
        configDialogLayout(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);

        rightTextView.setOnClickListener(this);
        // The left title acts as cancel and only dismisses; the right title confirms.
        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickScrollerDialog.this.dismiss();
            }
        });
        // The list is only read here, so changing it after creation does not refresh the wheel.
        loopView.setDataItems(dataList);

    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    public void setTitle(String title){
        titleLayout.setTitle(title);
    }

    public void setTag(String tag){
        this.tag = tag;
    }

    /**
     * Wraps each string in a StringImpl, so ["A", "B"] becomes two items, then stores them through
     * initImplData.
     */
    public void initData(List<String> dataList ){
        List<IGetStringInterface> list = new ArrayList<>();
        for(String item : dataList){
            list.add(new StringImpl(item));
        }
        initImplData(list);
    }

    public void setCurrentPosition(int pos){
        loopView.setCurrentPosition(pos);
    }

    public void initImplData(List<IGetStringInterface> dataList ){
        this.dataList = dataList;
    }

    @Override
    public void onClick(View v) {
        if(v == rightTextView){
            // A negative selected index means no item is chosen. In that case no callback is made,
            // but the dialog still closes.
            if(loopView.getSelectedItem() >= 0 ){
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onClickAction(tag,loopView.getSelectedItem(),loopView.getSelectItemObj());
                }
            }
            dismiss();
        }
    }

    public interface OnItemViewClickListener{
        /**
         * tag is the value from setTag, position is the wheel index, and object is the item at
         * that index.
         */
        void onClickAction( String tag , int position , IGetStringInterface object);
    }

}
