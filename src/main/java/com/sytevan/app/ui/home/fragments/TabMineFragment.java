/*
 * Drives the personal-center tab: creating the view binds the widgets, starts a refresh and wires
 * the click handlers. A refresh fetches either the company or the personal auth info, plus the
 * role list, through the shared api-user presenter. Every reply goes to one callback object that
 * tells replies apart by API path, stores the data in UserSingleton and calls initView to redraw
 * the name, avatar and auth badges. Tapping the avatar opens the media picker; its upload callback
 * stores avatarUrl and sends a PUT whose path is rebuilt from that field, and the reply is matched
 * by recomputing the same path.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.videogo.openapi.EZOpenSDK;
import com.sytevan.app.R;
import com.sytevan.app.bean.account.AuthCompanyBean;
import com.sytevan.app.bean.account.AuthPersonalBean;
import com.sytevan.app.bean.account.RoleBean;
import com.sytevan.app.bean.account.UserBean;
import com.sytevan.app.bean.home.ApplicationItemBean;
import com.sytevan.app.js.WebViewUtil;
import com.sytevan.app.js.data.page.OpenLocalData;
import com.sytevan.app.js.data.page.PageLiveData;
import com.sytevan.app.js.data.share.ShareData;
import com.sytevan.app.js.jumprouter.JumpInterceptor;
import com.sytevan.app.js.jumprouter.JumpRefreshEvent;
import com.sytevan.app.js.jumprouter.OnJumpClickListener;
import com.sytevan.app.js.live.LiveActivity;
import com.sytevan.app.js.share.ShareActivity;
import com.sytevan.app.js.share.ShareDetailBean;
import com.sytevan.app.tools.singleton.ThumbnailUtil;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.tools.utils.AudioRecodeUtil;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.app.tools.utils.UnitFormatUtil;
import com.sytevan.app.ui.account.activity.FeedBackActivity;
import com.sytevan.app.ui.account.activity.IdentityAuthenticationActivity;
import com.sytevan.app.ui.account.activity.IdentityAuthenticationInfoActivity;
import com.sytevan.app.ui.account.activity.SelectRoleActivity;
import com.sytevan.app.ui.account.activity.SettingActivity;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.base.BaseFragment;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.layout.SmartRefreshLayout;
import com.sytevan.lib.layout.api.RefreshLayout;
import com.sytevan.lib.layout.listener.OnRefreshListener;
import com.sytevan.lib.multimedia.MultipleItemEntity;
import com.sytevan.lib.multimedia.MultipleMediaOption;
import com.sytevan.lib.multimedia.MultipleMediaUploadActivity;
import com.sytevan.lib.multimedia.OnMultipleMediaUploadCallBack;
import com.sytevan.lib.tools.singleton.SPSingleton;
import com.sytevan.lib.tools.util.ImageLoadUtil;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.tools.widget.group.GroupImageTextLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName: TabMineFragment
 * @Description: 主界面的二级界面, 主要是个人中心相关的功能界面
 */
public class TabMineFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {

    Unbinder unbinder;

    @BindView(R.id.tab_mine_user_name_TextView)
    TextView userNameTextView;
    @BindView(R.id.tab_mine_user_account_info_TextView)
    TextView userAccountTextView;
    @BindView(R.id.tab_mine_user_head_ImageView)
    ImageView avatarImageView;
    @BindView(R.id.tab_mine_finance_institution_info_Layout)
    GroupImageTextLayout financeInfoLayout;
    @BindView(R.id.tab_mine_authentication_info_Layout)
    GroupImageTextLayout authenticationInfoLayout;
    @BindView(R.id.tab_mine_feedback_Layout)
    GroupImageTextLayout feedbackLayout;
    @BindView(R.id.tab_mine_connect_service_Layout)
    GroupImageTextLayout connectServiceLayout;
    @BindView(R.id.tab_mine_share_friend_Layout)
    GroupImageTextLayout shareFriendLayout;
    @BindView(R.id.tab_mine_about_Layout)
    GroupImageTextLayout aboutLayout;
    @BindView(R.id.tab_mine_setting_Layout)
    GroupImageTextLayout settingLayout;
    @BindView(R.id.tab_mine_go_to_auth_ImageView)
    ImageView authStatusImageView;
    @BindView(R.id.tab_mine_smart_RefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tab_mine_audio_Layout)
    GroupImageTextLayout audioLayout;

    private AudioRecodeUtil audioRecodeUtil;
    /**
     * One callback is shared by every request in this fragment, and initData and onFail tell
     * replies apart only by the api string, so each branch must test the exact path that was
     * passed to doGetData or doPutAction.
     */
    private BaseViewInterface baseViewInterface = new BaseViewInterface() {
        @Override
        public <T> void initData(String api, T data) {
            // Replies can arrive after the view is destroyed and the bindings cleared, so the
            // layout is null-checked before the spinner is stopped.
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreAndRefresh();
            }
            // Company auth reply: the empty fourth argument fills the slot that the personal
            // branch uses for the face image, and the full name becomes authName so that later
            // role replies can redraw with it.
            if (TextUtils.equals(api, "user/auth-ent/")) {
                AuthCompanyBean bean = (AuthCompanyBean) data;
                UserSingleton.get().setAuthInfo(bean.getAuthStatus(), bean.getFullName(), bean.getEntType(), "");
                authName = bean.getFullName();
                initView(authName);
                // Overwritten on every auth reply, so the preference always reflects the most
                // recent auth response.
                SPSingleton.get().putString("refusal_cause" , bean.getRefusalCause());
                postEvent();
            } else if (TextUtils.equals(api, "user/auth/")) {
                AuthPersonalBean bean = (AuthPersonalBean) data;
                UserSingleton.get().setAuthInfo(bean.getAuthStatus(), bean.getUserName(), bean.getRoleCode(),
                        bean.getFaceImage());
                authName = bean.getUserName();
                initView(authName);
                SPSingleton.get().putString("refusal_cause" , bean.getRefusalCause());
                postEvent();
            } else if ((getChangeAvatarApi()).equals(api)) {
                // The new URL is saved only after the server accepts it, and the image is reloaded
                // from the same URL through the salted thumbnail helper.
                UserSingleton.get().saveAvatarUrl(avatarUrl);
                if (avatarImageView != null) {
                    ImageLoadUtil.loadCircleImageWithDefault(avatarImageView, ThumbnailUtil.getSaltThumbUrl(avatarUrl),
                            R.drawable.ic_mine_avatar_default);
                }
                ToastUtil.showToastShort("更换头像成功");
            } else if (TextUtils.equals(api, "user/role/")) {
                // The unchecked cast relies on the TypeToken in requestAuthInfo parsing this path
                // into an ArrayList of RoleBean.
                UserSingleton.get().setRoleList((ArrayList<RoleBean>) data);
                if (authName != null) {
                    initView(authName);
                }
            }
        }

        @Override
        public void onFail(String api, BaseBean bean) {
            // Only the refresh is finished here, while initData also ends load-more; the toast
            // shows the message carried by the failed BaseBean.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            ToastUtil.showToastShort(bean.getMessage());
        }
    };
    /**
     * URL handed back by the picker; it is set in changeAvatar's callback and read both to build
     * the PUT path and to match its reply.
     */
    private String avatarUrl;
    /**
     * Display name from the last auth reply; it stays null until such a reply arrives, and that
     * null gates the redraw after a role reply.
     */
    private String authName;
    String testJson = "{\"pageName\":\"local_site_monitor\",\"isExist\":0,\"data\":{\"deviceSerial\":\"D44882450\",\"accessToken\":\"YOUR_ACCESS_TOKEN\",\"title\":\"育1大门左\",\"location\":\"入口\"}}";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_tab_mine_layout, container, false);
        // Must run before any view field is touched: it fills every @BindView field and returns
        // the Unbinder that onDestroyView releases.
        unbinder = ButterKnife.bind(this, view);
        if (!APPUtil.isApkInDebug()) {
            aboutLayout.setVisibility(View.GONE);
        }
        // Loads data as soon as the view exists instead of waiting for a pull; onRefresh ignores
        // its argument and uses the field.
        onRefresh(refreshLayout);
        setViewListener();

        if (APPUtil.isApkInDebug()) {
            settingLayout.setText("设置(内测版)");
        }
        return view;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // When logged in, the requests' callback ends the spinner. When logged out, the toast
        // shows only while the fragment is visible and the spinner is ended here, since no request
        // is sent.
        if (UserSingleton.get().hasLogin()) {
            requestAuthInfo();
        } else if (isVisible()) {
            ToastUtil.showToastShort("您还未登录");
            this.refreshLayout.finishLoadMoreAndRefresh();
        }
    }

    /**
     * Sends two GETs on the api-user presenter. The auth path and its TypeToken both follow
     * isCompany, so the bean type cast in initData matches the branch that checks the same path.
     */
    private void requestAuthInfo() {
        String api;
        Type authType;
        if (UserSingleton.get().isCompany()) {
            api = "user/auth-ent/";
            authType = new TypeToken<BaseBean<AuthCompanyBean>>() {
            }.getType();
        } else {
            api = "user/auth/";
            authType = new TypeToken<BaseBean<AuthPersonalBean>>() {
            }.getType();
        }
        PresenterSingleton.get("api-user").doGetData(getContext(), api, authType, baseViewInterface);

        //获取用户角色
        Type roleType = new TypeToken<BaseBean<ArrayList<RoleBean>>>() {
        }.getType();
        // The role list is requested on every refresh, whatever the account type.
        PresenterSingleton.get("api-user").doGetData(getContext(), "user/role/", roleType, baseViewInterface);
    }

    /**
     * Redraws the account line, avatar and auth badge from UserSingleton; the name argument is
     * used only when showUserName is reached. Returns early when logged out or after unbinding,
     * when userNameTextView is null.
     */
    private void initView(String name) {
        if (!UserSingleton.get().hasLogin() || userNameTextView == null) {
            return;
        }
        userAccountTextView.setText(UserSingleton.get().getAccessKey());

        ImageLoadUtil.loadCircleImageWithDefault(avatarImageView, ThumbnailUtil.getSaltThumbUrl(UserSingleton.get()
                .getAvatar()), R.drawable.ic_mine_avatar_default);

        // With no role code, a non-empty role list hides both the badge and the auth entry and
        // shows the name; a null or empty list shows the ic_not_auth badge instead.
        String roleCode = UserSingleton.get().getRoleCode();
        if (TextUtils.isEmpty(roleCode)) {
            if (UserSingleton.get().getRoleList() != null && UserSingleton.get().getRoleList().size() > 0) {
                authStatusImageView.setVisibility(View.GONE);
                authenticationInfoLayout.setVisibility(View.GONE);
                showUserName(name);
            } else {
                userNameTextView.setText("未认证");
                authStatusImageView.setImageResource(R.drawable.ic_not_auth);
                authStatusImageView.setVisibility(View.VISIBLE);
                authenticationInfoLayout.setVisibility(View.GONE);
            }
        } else {
            // With a role code, the auth status picks the text and drawable: 1 shows the name with
            // ic_has_auth, while -1, 0 and 2 show fixed text with their own drawables. Any other
            // value leaves the views unchanged.
            switch (UserSingleton.get().getAuthStatus()) {
                case -1:
                    userNameTextView.setText("认证失败");
                    authStatusImageView.setImageResource(R.drawable.ic_auth_reject);
                    authenticationInfoLayout.setVisibility(View.GONE);
                    break;
                case 0:
                    userNameTextView.setText("未认证");
                    authStatusImageView.setImageResource(R.drawable.ic_not_auth);
                    authenticationInfoLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    showUserName(name);
                    authStatusImageView.setImageResource(R.drawable.ic_has_auth);
                    authenticationInfoLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    userNameTextView.setText("审核中");
                    authStatusImageView.setImageResource(R.drawable.ic_wait_check);
                    authenticationInfoLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // Runs after the switch and overrides the visibility it set: role code 1004 shows the
            // finance entry and hides both the auth entry and the badge, and any other code shows
            // the auth entry and the badge even where the switch hid the entry.
            if (TextUtils.equals("1004", roleCode)) {
                financeInfoLayout.setVisibility(View.VISIBLE);
                authenticationInfoLayout.setVisibility(View.GONE);
                authStatusImageView.setVisibility(View.GONE);
            } else {
                authenticationInfoLayout.setVisibility(View.VISIBLE);
                financeInfoLayout.setVisibility(View.GONE);
                authStatusImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Personal accounts ignore the argument and use the stored username, while company accounts
     * keep the full name from the auth reply. A name of five or more characters sets text size 20
     * and a 3dp top and left margin on the badge, and later shorter names do not undo these.
     */
    private void showUserName(String name) {
        if (!UserSingleton.get().isCompany()) {
            name = UserSingleton.get().getUsername();
        }
        if (name.length() > 4) {
            userNameTextView.setTextSize(20);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) authStatusImageView.getLayoutParams();
            params.setMargins(UnitFormatUtil.dp2px(3), UnitFormatUtil.dp2px(3), 0, 0);
        }
        userNameTextView.setText(name);
    }

    /**
     * Posts JumpRefreshEvent on the default EventBus only when UserSingleton reports hasAuth, so
     * subscribers refresh after each auth reply that finds the user authorized.
     */
    private void postEvent() {
        if (UserSingleton.get().hasAuth()) {
            EventBus.getDefault().post(new JumpRefreshEvent());
        }
    }

    /**
     * Routes the plain entries to onClick, while the share entry goes through JumpInterceptor
     * under the key user_share_friend, which hands an ApplicationItemBean to the listener.
     */
    private void setViewListener() {
        authenticationInfoLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        connectServiceLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
        authStatusImageView.setOnClickListener(this);
        avatarImageView.setOnClickListener(this);
        financeInfoLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        JumpInterceptor.setInterceptClick(shareFriendLayout, "user_share_friend", new OnJumpClickListener() {
            @Override
            public void onClick(View view, ApplicationItemBean item) {
                // A null item means there is nothing to share, so the click is dropped.
                if (item == null) return;
                // The share content is JSON held in the item's first extended attribute and is
                // parsed into an image, link, text and title.
                ShareData share = JsonUtil.parseJsonToObject(item.getExtendAttr1(), ShareData.class);
                ShareDetailBean bean = new ShareDetailBean();
                bean.setImageUrl(share.getImageUrl())
                        .setLinkUrl(share.getLinkUrl())
                        .setText(share.getText())
                        .setTitle(share.getTitle());
                // Integer codes in a fixed order, passed to ShareActivity unchanged.
                List<Integer> list = new ArrayList<>();
                list.add(2);
                list.add(1);
                list.add(4);
                list.add(0x20);

                // The same detail bean is registered under three channel keys, so all three share
                // identical content.
                HashMap<String, ShareDetailBean> shareDetailBeanHashMap = new HashMap<>(8);
                shareDetailBeanHashMap.put("weixin", bean);
                shareDetailBeanHashMap.put("timeline", bean);
                shareDetailBeanHashMap.put("weibo", bean);

                ShareActivity.share(getActivity(), (ArrayList<Integer>) list, bean, shareDetailBeanHashMap);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field so that late network replies find nulls; the binder throws
        // if it is unbound a second time.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        if (v == authStatusImageView) {    // 点击认证
            // Badge taps depend on auth status: -1 reopens authentication, and 0 goes to role
            // selection when no role code is set or to authentication otherwise. Status 2 shows
            // the submitted info, and 1 or any other value does nothing.
            int authStatus = UserSingleton.get().getAuthStatus();
            switch (authStatus) {
                case -1:
                    IdentityAuthenticationActivity.goToAuthentication(getActivity(), null, null,
                            false, true);
                    break;
                case 0:
                    //还未选择角色时，去选择角色页面
                    if (TextUtils.isEmpty(UserSingleton.get().getRoleCode())) {
                        SelectRoleActivity.goToSelectRoleActivity(getActivity(), UserSingleton.get().isCompany(), false);
                    } else { //否则去认证页面
                        IdentityAuthenticationActivity.goToAuthentication(getActivity(), null, false);
                    }
                    break;
                case 2:
                    APPUtil.startActivity(getActivity(), IdentityAuthenticationInfoActivity.class);
                    break;
                default:
                    break;
            }
        } else if (v == feedbackLayout) {
            startActivity(new Intent(getActivity(), FeedBackActivity.class));
        } else if (v == authenticationInfoLayout || v == financeInfoLayout) {
            APPUtil.startActivity(getActivity(), IdentityAuthenticationInfoActivity.class);
        } else if (v == connectServiceLayout) {
            APPUtil.showCallDialog(getContext());
        } else if (v == aboutLayout) {
            // The page depends on the build type; onCreateView hides this entry in non-debug
            // builds.
            if (APPUtil.isApkInDebug()) {
                WebViewUtil.gotoWebViewActivity(getContext(), "http://hybrid.example/");
            } else {
                WebViewUtil.gotoWebViewActivity(getContext(), "http://www.app.example/about.html");
            }
        } else if (v == settingLayout) {
            APPUtil.startActivity(getContext(), SettingActivity.class);
        } else if (v == avatarImageView) {
            changeAvatar();
        }
    }

    private void testGotoLive(String js) {
        OpenLocalData data = JsonUtil.parseJsonToObject(js, OpenLocalData.class);
        JsonObject dataJson = data.getData();
        Intent intent = new Intent(getActivity(), LiveActivity.class);
        if (dataJson == null) {
            ToastUtil.showToastShort("没有数据");
            return;
        }
        PageLiveData liveData = JsonUtil.parseJsonToObject(dataJson.toString(), PageLiveData.class);
        if (liveData == null) {
            ToastUtil.showToastShort("数据解析出错");
            return;
        }
        EZOpenSDK.getInstance().setAccessToken(liveData.getAccessToken());
        intent.putExtra("intent_deviceSerial", liveData.getDeviceSerial());
        intent.putExtra("intent_accessToken", liveData.getAccessToken());
        intent.putExtra("intent_title", TextUtils.isEmpty(liveData.getTitle()) ? "" : liveData.getTitle());
        intent.putExtra("intent_location", TextUtils.isEmpty(liveData.getLocation()) ? "" : liveData.getLocation());
        startActivity(intent);
    }

    /**
     * Opens the single-image picker with cropping, and when an avatar exists its large salted URL
     * is given as the preview. The upload callback records the URL and PUTs the avatar path, and
     * initData handles the reply.
     */
    private void changeAvatar() {
        MultipleMediaOption option = MultipleMediaOption.get().setTitle("更换头像")
                .setCropMode(true)
                .setShowPictureDismissFinish(true)
                .setMultipleFolderPath(FileUtil.getPicturePath()).setMultipleMode(false);
        if (!TextUtils.isEmpty(UserSingleton.get().getUserBean().getAvatar())) {
            option.setLargeImageUrl(ThumbnailUtil.getSaltLargeUrl(UserSingleton.get().getUserBean().getAvatar()));
        }
        MultipleMediaUploadActivity.startMultipleMediaSelectActivity(getContext(), option, new
                OnMultipleMediaUploadCallBack() {
                    @Override
                    public void onCallback(int executeStatus, MultipleItemEntity entity, String url) {
                        // Stored before the request because getChangeAvatarApi reads this field
                        // both to build the path now and to match the reply later.
                        avatarUrl = url;
                        Type userType = new TypeToken<BaseBean<UserBean>>() {
                        }.getType();
                        PresenterSingleton.get("api-user").doPutAction(getContext(), getChangeAvatarApi(),
                                userType, baseViewInterface);
                    }
                });
    }

    /**
     * Puts the URL, minus its salt suffix, into the query string: a picked URL becomes
     * user/avatar/?avatar= followed by that URL with the suffix dropped.
     */
    private String getChangeAvatarApi() {
        return "user/avatar/?avatar=" + ThumbnailUtil.dropUrlSaltSuffix(avatarUrl);
    }
}
