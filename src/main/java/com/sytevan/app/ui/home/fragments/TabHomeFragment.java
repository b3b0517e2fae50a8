/*
 * Home tab that shows the saved project, a message entry with an unread dot, and an application
 * menu built by HomeApplicationHelper. The chosen project is stored as JSON through SPSingleton
 * under a key for each user. loadApplicationMenu reads it, shows its name and asks the helper to
 * request the menu for it. A new choice from UserProjectSelectActivity is saved and reloads the
 * menu, as do refresh events; unread-message events show the dot until the message entry is
 * opened.
 */
package com.sytevan.app.ui.home.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevan.app.R;
import com.sytevan.app.bean.home.ProjectBean;
import com.sytevan.app.js.event.UpdateUnreadMessageEvent;
import com.sytevan.app.js.jumprouter.JumpRefreshEvent;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.ui.MessageListActivity;
import com.sytevan.app.ui.account.activity.LoginActivity;
import com.sytevan.app.ui.home.HomeApplicationHelper;
import com.sytevan.app.ui.home.OnDataCallBack;
import com.sytevan.app.ui.home.UserProjectSelectActivity;
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.base.BaseFragment;
import com.sytevan.lib.tools.singleton.SPSingleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页Tab: 当前项目、消息入口和应用菜单
 */
public class TabHomeFragment extends BaseFragment implements OnDataCallBack, View.OnClickListener {

    /**
     * Sent as the request code, and checked in onActivityResult against the result code, which the
     * selection page must return.
     */
    private static final int RESULT_PROJECT = 333;

    private TextView projectTextView;
    private View messageDotView;
    private HomeApplicationHelper applicationHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, where it is undone.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_home_layout, container, false);
        projectTextView = view.findViewById(R.id.home_project_TextView);
        messageDotView = view.findViewById(R.id.home_message_dot_View);
        projectTextView.setOnClickListener(this);
        view.findViewById(R.id.home_message_ImageView).setOnClickListener(this);

        // The helper gets its container before loadApplicationMenu runs, since that call makes it
        // request the menu.
        applicationHelper = new HomeApplicationHelper(getActivity(), this);
        applicationHelper.setContainerLayout((LinearLayout) view.findViewById(R.id.home_application_LinearLayout));
        loadApplicationMenu();
        return view;
    }

    /**
     * Also runs after a project change and on refresh events; the project is null when logged out
     * or when none is saved.
     */
    private void loadApplicationMenu() {
        ProjectBean projectBean = getSavedProject();
        showProjectName(projectBean);
        applicationHelper.requestHomeApplicationAPI(projectBean);
    }

    private String getProjectKey() {
        // Includes the user id so each account keeps its own project; user 42 reads
        // savedUserProjectBean_42.
        return String.format("savedUserProjectBean_%s", UserSingleton.get().getUserId());
    }

    /**
     * 当前用户上次选择的项目,未登录或未选择时为null
     */
    private ProjectBean getSavedProject() {
        if (!UserSingleton.get().hasLogin()) {
            return null;
        }
        // The default null, like an empty string, means no project was ever saved.
        String json = SPSingleton.get().getString(getProjectKey(), null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtil.parseJsonToObject(json, ProjectBean.class);
    }

    private void showProjectName(ProjectBean projectBean) {
        // The login check comes first, so a logged-out user sees the login hint whatever project
        // is passed.
        if (!UserSingleton.get().hasLogin()) {
            projectTextView.setText(R.string.home_login_tips);
        } else if (projectBean == null) {
            projectTextView.setText(R.string.home_select_project);
        } else {
            projectTextView.setText(projectBean.getProjectName());
        }
    }

    @Override
    public void onClick(View v) {
        // While logged out, either click opens login instead.
        if (!UserSingleton.get().hasLogin()) {
            LoginActivity.gotoLoginActivity(getActivity());
            return;
        }
        if (v.getId() == R.id.home_project_TextView) {
            startActivityForResult(new Intent(getActivity(), UserProjectSelectActivity.class), RESULT_PROJECT);
        } else if (v.getId() == R.id.home_message_ImageView) {
            // Opening the message list clears the dot until the next unread-message event.
            messageDotView.setVisibility(View.GONE);
            MessageListActivity.gotoMessageListActivity(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not requestCode.
        if (resultCode == RESULT_PROJECT && data != null) {
            ProjectBean projectBean = (ProjectBean) data.getSerializableExtra("projectBean");
            // Saved before reloading, so getSavedProject inside loadApplicationMenu reads the new
            // choice.
            SPSingleton.get().putString(getProjectKey(), JsonUtil.objectToJson(projectBean));
            loadApplicationMenu();
        }
    }

    @Override
    public void onGetProject() {
        // Refreshes only the shown name from storage, with no new menu request.
        showProjectName(getSavedProject());
    }

    @Override
    public void onDataCallBack() {
    }

    /**
     * 认证信息或常用应用变化后重新请求菜单和路由
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpRefreshEvent(JumpRefreshEvent event) {
        // Rebuilds both the project name and the menu from the saved project.
        loadApplicationMenu();
    }

    /**
     * 收到新的推送消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUnreadMessageEvent(UpdateUnreadMessageEvent event) {
        messageDotView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
