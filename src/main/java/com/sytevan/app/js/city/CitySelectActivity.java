/*
 * Runs a city search screen that keeps a history of up to ten search terms, saved as JSON in
 * shared preferences under the key SearchHistoryJson. onCreate binds the views, then
 * initHistoryData restores the saved queue and draws it as clickable chips in the flow layout, and
 * only then attaches listeners. A search, started from a history chip or the cancel view, re-adds
 * the term after removing any earlier copy, saves the queue and redraws the chips. The clear
 * dialog empties both the stored key and the in-memory queue.
 */
package com.sytevan.app.js.city;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.sytevan.app.R;
import com.sytevan.app.tools.utils.LimitQueue;
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.base.BaseActivity;
import com.sytevan.lib.dialog.CommAlertDialog;
import com.sytevan.lib.dialog.OnDialogViewClickListener;
import com.sytevan.lib.tools.interfaceimpl.TextWatcherImpl;
import com.sytevan.lib.tools.singleton.SPSingleton;
import com.sytevan.lib.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市页
 **/
public class CitySelectActivity extends BaseActivity implements View.OnClickListener
{

    @BindView(R.id.city_select_search_EditText)
    EditText searchEditText;

    @BindView(R.id.city_select_cancel_TextView)
    TextView cancelTextView;

    @BindView(R.id.city_select_relocate_city_TextView)
    TextView relocateCityTextView;

    @BindView(R.id.city_select_history_delete_ImageView)
    ImageView deleteImageView;

    @BindView(R.id.city_select_history_customFlowLayout)
    CustomFlowLayout customFlowLayout;

    /**
     * This object is replaced in initHistoryData when saved JSON exists; the 10 here is the cap
     * when nothing was saved.
     */
    private LimitQueue<String> historyQueue = new LimitQueue<>(10);

    private View.OnClickListener onHistoryItemClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The tag is the city name set on each chip in updateHistoryDataUI, and the cursor
            // goes to the end of the filled-in text before the search runs.
            String cityName = (String)v.getTag();
            searchEditText.setText(cityName);
            searchEditText.setSelection(cityName.length());
            doSearchAction(cityName);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select_layout);
        // Binding must come first because every init method below reads the bound view fields.
        ButterKnife.bind(this);
        initSearch();
        initHistoryData();
        initListener();
    }

    private void initListener()
    {
        cancelTextView.setOnClickListener(this);
        deleteImageView.setOnClickListener(this);

        searchEditText.addTextChangedListener(new TextWatcherImpl()
        {
        });
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // The cancel view is shown only while the search field has focus.
                if (hasFocus)
                {
                    cancelTextView.setVisibility(View.VISIBLE);
                }
                else
                {
                    cancelTextView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initHistoryData()
    {
        String json = SPSingleton.get().getString("SearchHistoryJson", "");
        if (!TextUtils.isEmpty(json))
        {
            // The anonymous TypeToken subclass carries the full generic type LimitQueue<String> to
            // the parser.
            historyQueue =
                    (LimitQueue<String>)JsonUtil.parseJsonToObject(json, new TypeToken<LimitQueue<String>>()
                    {
                    }.getType());
        }
        // The limit is applied after loading, so the cap is 10 whether the queue came from JSON or
        // from the field initializer.
        historyQueue.setLimit(10);
        updateHistoryDataUI();
    }

    private void updateHistoryDataUI()
    {
        // Every chip is rebuilt from the queue on each call, so the layout always mirrors
        // historyQueue.
        customFlowLayout.removeAllViews();
        if (historyQueue.size() > 0)
        {
            List<String> data = reverseList(historyQueue);
            LayoutInflater inflater = LayoutInflater.from(this);
            for (String text : data)
            {
                // Inflating with the flow layout as parent but without attaching gives the chip
                // MarginLayoutParams from CustomFlowLayout.generateLayoutParams, which that
                // layout's measure and layout casts rely on.
                TextView textView = (TextView)inflater.inflate(R.layout.item_search_lable_textview_layout, customFlowLayout, false);
                textView.setText(text);
                textView.setTag(text);
                textView.setOnClickListener(onHistoryItemClickListener);
                customFlowLayout.addView(textView);
            }
        }
    }


    private void initSearch()
    {


    }

    private void doSearchAction(String text)
    {
        ToastUtil.showToastShort("查询了");
        // Empty text leaves the history untouched.
        if (!TextUtils.isEmpty(text))
        {
            // Removing an existing copy before offer keeps each term once and puts a repeated
            // search at the newest position: with history [A, B], searching A gives [B, A], drawn
            // as A then B.
            if (historyQueue.contains(text))
            {
                historyQueue.remove(text);
            }
            historyQueue.offer(text);
            // The queue is saved under the same key that initHistoryData reads, so the history
            // survives a restart.
            SPSingleton.get().putString("SearchHistoryJson", JsonUtil.objectToJson(historyQueue));
            updateHistoryDataUI();
        }
    }

    private List<String> reverseList(LimitQueue<String> limitQueue)
    {
        // This reverses the order toArrayList returns, so the chips run from the last offered term
        // to the first.
        ArrayList<String> data = limitQueue.toArrayList();
        Collections.reverse(data);
        return data;
    }

    private void showCLearHistoryDialog()
    {
        CommAlertDialog.with(this)
                .setMessage("确定清除搜索历史吗?")
                .setLeftText("清除")
                .setRightText("取消")
                .setClickButtonDismiss(true)
                .setOnViewClickListener(new OnDialogViewClickListener()
                {
                    @Override
                    public void onViewClick(Dialog sheetDialog, View clickView, int clickPosition)
                    {
                        // Only click position 1 clears the history; any other position just
                        // dismisses the dialog through setClickButtonDismiss.
                        if (1 == clickPosition)
                        {
                            // Both the stored key and the in-memory queue are emptied, so a later
                            // search does not write old entries back.
                            SPSingleton.get().removeKey("SearchHistoryJson");
                            historyQueue.clear();
                            updateHistoryDataUI();
                        }
                    }
                }).create().show();

    }

    @Override
    public void onClick(View v)
    {
        if (v == cancelTextView)
        {
            // Tapping the cancel view runs a search with whatever text is typed.
            doSearchAction(searchEditText.getText().toString());
        }
        else if (v == deleteImageView)
        {
            showCLearHistoryDialog();
        }
    }
}
