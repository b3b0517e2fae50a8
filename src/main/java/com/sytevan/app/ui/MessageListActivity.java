/*
 * Shows a paged list of the current user's push messages and lets them be marked read, one at a
 * time or all at once. onRefresh resets page to 1 and onLoadMore increments it; both call
 * doLoadData, whose reply arrives in initData or onFail. There, page decides whether the list is
 * replaced or appended, and a failed later page is rolled back. The nested adapter opens a
 * message's url on tap, posts read updates and sets isDirty once a reply arrives. finish turns
 * that flag into result code 123 for the caller, which started this screen with request code 123.
 */
package com.sytevan.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.sytevan.app.R;
import com.sytevan.app.bean.BaseListPageBean;
import com.sytevan.app.bean.MessageItemBean;
import com.sytevan.app.js.WebViewUtil;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.tools.utils.UnitFormatUtil;
import com.sytevan.app.tools.widget.view.TitleLayoutManagerView;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.base.BaseActivity;
import com.sytevan.lib.base.BaseRecycleAdapter;
import com.sytevan.lib.base.BaseViewHolder;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.layout.SmartRefreshLayout;
import com.sytevan.lib.layout.api.RefreshLayout;
import com.sytevan.lib.layout.listener.OnRefreshListener;
import com.sytevan.lib.layout.listener.OnRefreshLoadMoreListener;
import com.sytevan.lib.tools.util.KLog;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.tools.widget.view.CustomRecyclerView;
import com.sytevan.lib.tools.widget.view.EmptyLayoutManageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends BaseActivity implements OnRefreshListener, BaseViewInterface,
        OnRefreshLoadMoreListener,View.OnClickListener {
    @BindView(R.id.message_title_layout)
    TitleLayoutManagerView titleLayout;
    @BindView(R.id.message_list_RecyclerView)
    CustomRecyclerView dataRecyclerView;
    @BindView(R.id.message_smart_RefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.message_empty_data_View)
    EmptyLayoutManageView emptyLayoutManageView;
    @BindView(R.id.message_all_read_Button)
    Button allReadButton;
    private MessageListAdapter adapter;
    /**
     * 1-based number of the last requested page, shared by the load, reply and failure paths.
     */
    private int page = 1;

    public static void gotoMessageListActivity(Activity activity) {
        Intent intent = new Intent(activity, MessageListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Started for a result so the caller can learn, through finish, whether read states
        // changed.
        activity.startActivityForResult(intent, 123);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_list_layout);
        ButterKnife.bind(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        allReadButton.setOnClickListener(this);
        // The button starts hidden; onClick still handles it whenever it is visible.
        allReadButton.setVisibility(View.GONE);
        adapter = new MessageListAdapter();
        dataRecyclerView.setAdapter(adapter);
        // The first page is loaded through the same path as pull-to-refresh.
        onRefresh(refreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        doLoadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; onFail undoes it so the same page can be requested
        // again.
        page++;
        doLoadData();
    }

    private void doLoadData() {
        Type type = new TypeToken<BaseBean<BaseListPageBean<MessageItemBean>>>() {
        }.getType();
        // The user id and page are sent as strings; pageSize is fixed at the integer 10.
        Map<String, Object> map = new HashMap<>(4);
        map.put("alias", "" + UserSingleton.get().getUserId());
        map.put("page", String.valueOf(page));
        map.put("pageSize", 10);
        // The reply comes back to this activity's initData or onFail under the tag selectJpushLog.
        PresenterSingleton.get("api-base").doGetData(this, "selectJpushLog", map, type, this);
    }

    @Override
    public void onFail(String tag, BaseBean baseBean) {
        // Both the refresh and load-more spinners are stopped, whichever one is running.
        refreshLayout.finishLoadMoreAndRefresh();
        // A failed first page shows the empty view. A failed later page rolls page back, for
        // example from 3 to 2, and shows the server's message.
        if (page == 1) {
            showEmptyView();
        } else {
            page--;
            ToastUtil.showToastShort(baseBean.getMessage());
        }
    }

    @Override
    public <T> void initData(String tag, T data) {
        refreshLayout.finishLoadMoreAndRefresh();
        if (TextUtils.equals(tag, "selectJpushLog")) {
            // A null payload leaves the list and the load-more state unchanged.
            if (data != null) {
                BaseListPageBean<MessageItemBean> dataBean = (BaseListPageBean<MessageItemBean>) data;

                if (page == 1) {
                    if ((dataBean.getList() == null || dataBean.getList().size() == 0)) {
                        showEmptyView();
                    } else {
                        emptyLayoutManageView.setVisibility(View.GONE);
                        dataRecyclerView.setVisibility(View.VISIBLE);
                    }
                    // Page 1 always replaces the adapter's list, even when it is empty; later
                    // pages append.
                    adapter.setDataList(dataBean.getList());
                } else {
                    adapter.addDataList(dataBean.getList());
                }
                // Load-more stays enabled until the server reports the last page.
                refreshLayout.setEnableLoadMore(!dataBean.isIsLastPage());
            }
        }
    }

    private void showEmptyView() {
        emptyLayoutManageView.setVisibility(View.VISIBLE);
        dataRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if(v==allReadButton){
            if(adapter!=null){
                adapter.doAllReadAction();
            }
        }
    }

    @Override
    public void finish() {
        // Result 123 is set when any read request has returned, whether it succeeded or failed;
        // otherwise no result is set here.
        if(adapter.isDirty()){
            setResult(123);
        }
        super.finish();
    }

    private static class MessageListAdapter extends BaseRecycleAdapter<MessageItemBean, MessageItemViewHolder> implements View.OnClickListener {
        /**
         * Set once a read request has returned, on success or failure, and never reset.
         */
        private boolean isDirty = false;

        @Override
        public @NonNull
        MessageItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageItemViewHolder(parent);
        }

        public boolean isDirty() {
            return isDirty;
        }

        @Override
        public void onClick(View v) {
            // The bean was attached to the row as its tag in onBindViewHolder.
            MessageItemBean bean = (MessageItemBean) v.getTag();
            // extrasparam is parsed as a JSON map of strings. A non-empty url entry opens a web
            // view before the read update is sent.
            Map extParam = JsonUtil.parseJsonToObject(bean.getExtrasparam(), new TypeToken<HashMap<String, String>>() {
            }.getType());
            String url = (String) extParam.get("url");
            if (!TextUtils.isEmpty(url)) {
                //跳转后返回已读
                WebViewUtil.gotoWebViewActivity(v.getContext(), url);
            }
            //只有未读的执行已读操作
            if (TextUtils.equals(bean.getReadStatus(), "0")) {
                List<String> list = new ArrayList<>();
                list.add(bean.getId());
                // On success the bean is marked "1" and the list is redrawn. On failure only
                // isDirty is set, so the row keeps its unread flag.
                doReadAction(list, new BaseViewInterface() {
                    @Override
                    public void onFail(String tag, BaseBean baseBean) {
                        isDirty = true;
                    }

                    @Override
                    public <T> void initData(String tag, T data) {
                        KLog.d("更新成功");
                        isDirty = true;
                        bean.setReadStatus("1");
                        notifyDataSetChanged();
                    }
                });
            }
        }

        /**
         * Collects the ids of rows whose status is "0" and posts them in one request. Nothing is
         * sent when there are no unread rows.
         */
        public void doAllReadAction() {
            if (dataList != null) {
                List<String> idsList = new ArrayList<>();
                // Keeps the exact beans whose ids were sent, so the reply marks those beans and no
                // others.
                final List<MessageItemBean> unreadBeanList = new ArrayList<>();
                for (MessageItemBean messageItemBean : getDataList()) {
                    if (TextUtils.equals(messageItemBean.getReadStatus(), "0")) {
                        idsList.add(messageItemBean.getId());
                        unreadBeanList.add(messageItemBean);
                    }
                }
                if(idsList.size()==0){
                    return;
                }
                doReadAction(idsList, new BaseViewInterface() {
                    @Override
                    public void onFail(String tag, BaseBean baseBean) {
                        isDirty = true;
                    }

                    @Override
                    public <T> void initData(String tag, T data) {
                        for (MessageItemBean iitemBean : unreadBeanList) {
                            iitemBean.setReadStatus("1");
                        }
                        notifyDataSetChanged();
                        isDirty = true;
                    }
                });
            }
        }


        private void doReadAction(List<String> idsList, BaseViewInterface baseViewInterface) {
            Type type = new TypeToken<BaseBean<Object>>() {
            }.getType();
            // The ids are posted as a JSON array, and the reply is handled by the callback passed
            // in.
            PresenterSingleton.get("api-base").doPostAction(null, "updateJpushLog", JsonUtil.objectToJson(idsList), type, baseViewInterface);
        }

        @Override
        public void onBindViewHolder(@NonNull MessageItemViewHolder holder, int position) {
            // Each bind re-tags the row with its current bean, because rows are reused, and routes
            // row taps to the adapter's onClick.
            final MessageItemBean bean = dataList.get(position);
            super.onBindViewHolder(holder, position);
            holder.itemView.setTag(bean);
            holder.itemView.setOnClickListener(this);
        }
    }

    private static class MessageItemViewHolder extends BaseViewHolder {
        private TextView flagTextView;
        private TextView titleTextView;
        private TextView dateTextView;
        private TextView contentTextView;

        /**
         * Last bean shown by this holder.
         */
        MessageItemBean itemBean;

        public MessageItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.holder_message_item_layout);
            initView(itemView);
        }

        private void initView(@NonNull View itemView) {
            flagTextView = itemView.findViewById(R.id.holder_message_unread_flag_TextView);
            titleTextView = itemView.findViewById(R.id.holder_message_title_TextView);
            dateTextView = itemView.findViewById(R.id.holder_message_date_TextView);
            contentTextView = itemView.findViewById(R.id.holder_message_content_TextView);
        }

        @Override
        public <T> void initUIData(T t) {
            itemBean = (MessageItemBean) t;
            // The unread flag is hidden only for status "1"; any other status shows it.
            flagTextView.setVisibility(itemBean.getReadStatus().equals("1") ? View.GONE : View.VISIBLE);
            titleTextView.setText(itemBean.getMsgTitle());
            contentTextView.setText(itemBean.getMsgContent());
            // sendTime is passed to java.util.Date, which reads it as epoch milliseconds.
            dateTextView.setText(UnitFormatUtil.sdf_YMDHMS.format(new Date(itemBean.getSendTime())));
        }
    }
}
