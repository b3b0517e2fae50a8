/*
 * Builds the settings screen: it shows the app version and cache size, mirrors the notification
 * and H5 loading-timeout preferences in two switches, and offers password change, cache clearing,
 * an update check, a service-agreement link and logout. onCreate inflates the layout, binds the
 * views, fills them in initView and then wires the listeners. Rows forward their clicks to their
 * switches through performClick, so each switch keeps a single handler. State lives mostly in
 * SPSingleton keys and the static APIDefine.apiEnvironment. Every fifth tap on the version row
 * opens a password dialog and then an API environment picker; confirming a choice clears cached
 * data, logs out and restarts H5UpdateConfigService.
 */
package com.sytevan.app.ui.account.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.meituan.android.walle.WalleChannelReader;
import com.sytevan.app.R;
import com.sytevan.app.base.APIDefine;
import com.sytevan.app.base.APP;
import com.sytevan.app.bean.entity.APIEnvironmentEntity;
import com.sytevan.app.js.jumprouter.JumpInterceptor;
import com.sytevan.app.tools.H5UpdateConfigService;
import com.sytevan.app.tools.dialog.PasswordInputDialog;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.tools.upgrade.APPUpgradeManager;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.tools.utils.CacheManager;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.app.ui.home.HomeMainActivity;
import com.sytevan.app.ui.service.GPSLocationService;
import com.sytevan.lib.api.APILog;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.base.BaseActivity;
import com.sytevan.lib.base.OnViewClickListener;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.dialog.CommAlertDialog;
import com.sytevan.lib.dialog.ItemChoiceDialog;
import com.sytevan.lib.dialog.OnDialogViewClickListener;
import com.sytevan.lib.tools.permission.PermissionsUtil;
import com.sytevan.lib.tools.singleton.SPSingleton;
import com.sytevan.lib.tools.util.KLog;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.tools.widget.group.GroupImageTextLayout;
import com.sytevan.lib.tools.widget.group.GroupSideAlignLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, BaseViewInterface {

    @BindView(R.id.setting_current_version_GroupSideAlignLayout)
    GroupSideAlignLayout currentVersionLayout;

    @BindView(R.id.setting_check_new_version_GroupSideAlignLayout)
    GroupSideAlignLayout checkNewVersionLayout;

    @BindView(R.id.setting_clear_cache_GroupSideAlignLayout)
    GroupSideAlignLayout clearCacheLayout;

    @BindView(R.id.setting_alter_password_GroupSideAlignLayout)
    GroupImageTextLayout alterPasswordLayout;

    @BindView(R.id.setting_protocol_GroupSideAlignLayout)
    GroupSideAlignLayout protocolLayout;

    @BindView(R.id.setting_logout_Button)
    Button logoutButton;

    @BindView(R.id.setting_receive_message_Layout)
    RelativeLayout switchMessageLayout;

    @BindView(R.id.setting_h5_timeout_Layout)
    RelativeLayout timeOutLayout;

    @BindView(R.id.setting_receive_message_Switch)
    Switch messageSwitch;

    @BindView(R.id.setting_H5_timeout_Switch)
    Switch h5TimeoutSwitch;

    /**
     * Assigned directly from the inflated layout in onCreate rather than through view binding.
     */
    LinearLayout rootLayout;

    /**
     * Counts taps on the version row for the life of this activity and is never reset, so the 5th,
     * 10th, 15th and later fifth taps each start the environment switch flow.
     */
    private int clickCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_setting_layout, null);
        setContentView(rootLayout);
        // Binding must come after setContentView, because view lookup searches the window's decor
        // view; initView and setViewListener would otherwise touch null fields.
        ButterKnife.bind(this);
        initView();
        // The timeout row is shown for any environment other than 1, which the picker labels as
        // production, or in a debug build; a release build on environment 1 hides it.
        if (APIDefine.apiEnvironment != 1 ||APPUtil.isApkInDebug()) {
            timeOutLayout.setVisibility(View.VISIBLE);
        }else {
            timeOutLayout.setVisibility(View.GONE);
        }
        setViewListener();
    }

    /**
     * Reads the current state into the views; onActivityResult runs it again when the user returns
     * from the system notification settings.
     */
    private void initView() {

        PackageInfo pinfo = APPUtil.getPackageInfo(this);
        StringBuilder currentVersionStrBuilder = new StringBuilder();
        if (pinfo != null) {
            // E.g. versionName "2.1.0" and versionCode 35 give "V2.1.0(35)"; when no package info
            // is found, the right text is set to an empty string.
            currentVersionStrBuilder.append(String.format("V%s(%s)", pinfo.versionName, pinfo.versionCode));
        }
        currentVersionLayout.setRightText(currentVersionStrBuilder.toString());

        // setCacheText also sets messageSwitch from the stored is_open_notice_message flag, and
        // the next lines then overwrite it with the system and JPush state, so this order decides
        // which source wins.
        setCacheText();
        boolean isNotificationEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        // Checked only when the system allows notifications and JPush is not stopped.
        messageSwitch.setChecked(isNotificationEnabled && !JPushInterface.isPushStopped(APP.get()));
        // The stored timeout defaults to 20, so a fresh install shows the switch on; any other
        // stored value, including the 0 written when the switch is turned off, shows it off.
        h5TimeoutSwitch.setChecked(SPSingleton.get().getFloat("H5_LOADING_TIMEOUT", 20) == 20);
    }

    /**
     * Shows the size text from CacheManager; if computing it throws, the stack trace is only
     * printed and the previous text stays. This runs again after the cache is cleared.
     */
    final void setCacheText() {
        try {
            String cache = CacheManager.getTotalCacheSize(this);
            clearCacheLayout.setRightText(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Resets the notification switch from the stored flag, which reads as true when it was
        // never written.
        messageSwitch.setChecked(SPSingleton.get().getBoolean("is_open_notice_message", true));
    }

    private void setViewListener() {
        // Most views route to onClick below; messageSwitch gets its own lambda instead, and
        // protocolLayout is handed to JumpInterceptor with a route key.
        alterPasswordLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        currentVersionLayout.setOnClickListener(this);
        checkNewVersionLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        switchMessageLayout.setOnClickListener(this);
        timeOutLayout.setOnClickListener(this);
        h5TimeoutSwitch.setOnClickListener(this);

        //服务协议
        JumpInterceptor.setInterceptClick(protocolLayout, "service_protocol");

        //消息通知
        messageSwitch.setOnClickListener(view -> {
            // A Switch toggles before its click listener runs, so isChecked is the state the user
            // just chose.
            boolean isOpenNotification = messageSwitch.isChecked();
            if (isOpenNotification) {
                // Turning notifications on needs system-level permission; without it the switch is
                // turned back off and the stored preference is left unchanged.
                if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    JPushInterface.resumePush(APP.get());
                    ToastUtil.showToastShort( "您已打开消息通知！");
                    SPSingleton.get().putBoolean("is_open_notice_message", isOpenNotification);
                } else {
                    messageSwitch.setChecked(false);
                    CommAlertDialog.with(SettingActivity.this)
                            .setMessage("系统检测到您关闭通知权限，是否前去打开通知？")
                            .setLeftText("打开通知").setRightText("取消")
                            .setClickButtonDismiss(true)
                            .setAllButtonColorRes(R.color.color_blue_05A7F7)
                            .setOnViewClickListener(new OnDialogViewClickListener() {
                                @Override
                                public void onViewClick(Dialog dialog, View view, int button) {
                                    // Only button value 1 opens the app's system settings page;
                                    // any other button just closes the dialog.
                                    if (button == 1)
                                        gotoNotifySetting();
                                }
                            })
                            .create().show();

                }
            } else {
                // Turning notifications off needs no permission check: push is stopped and false
                // is stored.
                JPushInterface.stopPush(APP.get());
                ToastUtil.showToastShort("您已关闭消息通知！");
                SPSingleton.get().putBoolean("is_open_notice_message", isOpenNotification);
            }
        });
    }

    /**
     * Opens this app's details page in system settings with request code 123, which
     * onActivityResult matches to refresh the switches.
     */
    final void gotoNotifySetting() {
        startActivityForResult(new Intent().
                        setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).
                        setData(Uri.fromParts("package", getPackageName(), null)),
                123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored: the user may have changed the notification permission, so
        // initView rereads the state whatever the outcome.
        if (requestCode == 123) {
            KLog.d("设置返回");
            initView();
        }
    }

    @Override
    public <T> void initData(String type, T data) {

    }

    @Override
    public void onFail(String errorMessage, BaseBean baseJsonBean) {

    }

    @Override
    public void onClick(View view) {
        // Clicking the row delegates to the switch, which toggles it and calls back into onClick
        // with the switch as the view.
        if (view == timeOutLayout) {
            h5TimeoutSwitch.performClick();

        } else if (view == h5TimeoutSwitch) {
            // Checked stores 20 and unchecked stores 0 under H5_LOADING_TIMEOUT, the key initView
            // reads.
            if (h5TimeoutSwitch.isChecked()) {
                SPSingleton.get().putFloat("H5_LOADING_TIMEOUT", 20);
            } else {
                SPSingleton.get().putFloat("H5_LOADING_TIMEOUT", 0);
            }

        } else if (view == alterPasswordLayout) {    //修改密码
            APPUtil.startActivity(this, ChangePassWordActivity.class);

        } else if (view == clearCacheLayout) {   //清理缓存
            // The confirmation dialog appears only after write-storage permission is granted; if
            // permission is refused, only a toast is shown.
            PermissionsUtil.requestPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsUtil.OnPermissionCallback() {
                @Override
                public void onSuccess(String[] permissions) {
                    CommAlertDialog.with(SettingActivity.this)
                            .setMessage("清除缓存？")
                            .setLeftText("取消").setRightText("确定")
                            .setClickButtonDismiss(true)
                            .setAllButtonColorRes(R.color.color_blue_05A7F7)
                            .setOnViewClickListener((dialog, view, button) -> {
                                // Button value 2 pairs with the right-hand confirm text; after
                                // clearing, setCacheText redraws the size.
                                if (button == 2) {
                                    CacheManager.clearAllCache(SettingActivity.this);
                                    setCacheText();
                                }
                            })
                            .create().show();

                }

                @Override
                public void onRefused(String[] permissions) {
                    ToastUtil.showToastShort(R.string.permission_deny);
                }
            });

        } else if (view == checkNewVersionLayout) {  //检查新版本
            // Runs an upgrade check against the latest-version endpoint, with toasts enabled,
            // using this build's version name and code and the cache path as the download location
            // for the APK.
            APPUpgradeManager.with(this)
                    .setNeedShowToast(true)
                    .setAPIService("api-base")
                    .setAPIUrl("unsigned/app-version/latest/")
                    .setAppName(getString(R.string.app_name))
                    .setApkDownloadedPath(FileUtil.getCachePath())
                    .setVersionName(APPUtil.getVersionName())
                    .setVersionCode(APPUtil.getVersionCode())
                    .builder()
                    .checkNewVersion();

        } else if (view == currentVersionLayout) { //当前版本号
            clickCount++;
            // Example: taps 1 to 4 do nothing; tap 5 opens the password dialog and adds the
            // channel to the version text; tap 10 does both again.
            if (clickCount % 5 == 0) {
                showChangeEnvironmentDialog();
                PackageInfo pinfo = APPUtil.getPackageInfo(this);
                StringBuilder currentVersionStrBuilder = new StringBuilder();
                if (pinfo != null) {
                    String channel = WalleChannelReader.getChannel(this);
                    // A missing channel is shown as the word "empty", e.g. "V2.1.0(35) empty".
                    if (channel == null) {
                        channel = "empty";
                    }
                    currentVersionStrBuilder.append(String.format("V%s(%s) %s", pinfo.versionName, pinfo.versionCode, channel));
                }
                currentVersionLayout.setRightText(currentVersionStrBuilder.toString());
            }

        } else if (view == logoutButton) {   //退出登录按钮
            showLogoutDialog();

        } else if (view == switchMessageLayout) {
            // Routes the row click through the switch, so the lambda in setViewListener handles it
            // as if the switch itself had been tapped.
            messageSwitch.performClick();
        }
    }


    /**
     * Any click action the password dialog reports dismisses it and moves on to the environment
     * picker; the handler ignores the action string and data.
     */
    private void showChangeEnvironmentDialog() {
        PasswordInputDialog inputDialog = new PasswordInputDialog(this);
        inputDialog.show();
        inputDialog.setOnViewClickListener(new OnViewClickListener() {
            @Override
            public <T> void onClickAction(View v, String action, T data) {
                inputDialog.dismiss();
                showSelectAPIEnvironmentDialog();
            }
        });
    }

    private void showSelectAPIEnvironmentDialog() {
        // Codes 0, -1 and 1 are the values stored in API_ENVIRONMENT and assigned to
        // APIDefine.apiEnvironment.
        final ArrayList<APIEnvironmentEntity> entities = new ArrayList<>();
        entities.add(new APIEnvironmentEntity(0, "测试环境"));
        entities.add(new APIEnvironmentEntity(-1, "预发布环境"));
        entities.add(new APIEnvironmentEntity(1, "正式环境"));
        // Finds the list position of the stored code, which defaults to 0: a stored -1 gives
        // position 1, a stored 1 gives position 2, and a code not in the list leaves -1.
        int defIndex = SPSingleton.get().getInt("API_ENVIRONMENT", 0);
        int index = 0;
        int defPosition = -1;
        for (APIEnvironmentEntity entity : entities) {
            if (entity.getApiType() == defIndex) {
                defPosition = index;
                break;
            }
            index++;
        }

        ItemChoiceDialog.with(this)
                .setTitleText("切换API环境")
                .setGravity(Gravity.CENTER)
                .setDialogHeightPercent(0.5f)
                .setDialogWidthPercent(0.8f)
                .setItemTextColorResId(R.drawable.selector_text_color_gray_to_blue_text)
                .setDataList(entities)
                .setSelectMode(0)
                .setCurrentSelectPosition(defPosition)
                .setOnItemConfirmCallBack(new ItemChoiceDialog.OnItemConfirmCallBack<APIEnvironmentEntity>() {
                    @Override
                    public void onItemSelectConfirm(APIEnvironmentEntity currentItem, List<APIEnvironmentEntity> selectedItems) {
                        // Clears presenter data and removes the H5 config keys of all three
                        // environments, so values stored under the old environment are not read
                        // again.
                        PresenterSingleton.clearAllData();

                        SPSingleton.get().removeKey(H5UpdateConfigService.getSPKey(0));
                        SPSingleton.get().removeKey(H5UpdateConfigService.getSPKey(-1));
                        SPSingleton.get().removeKey(H5UpdateConfigService.getSPKey(1));

                        // Switches the static environment first, turns logging on for every code
                        // except 1, then persists the choice under API_ENVIRONMENT, the same key
                        // this picker reads for its preselection.
                        APIDefine.apiEnvironment = currentItem.getApiType();
                        if (APIDefine.apiEnvironment != 1) {
                            KLog.setIsShowLog(true);
                            APILog.setIsShowLog(true);
                        } else {
                            KLog.setIsShowLog(false);
                            APILog.setIsShowLog(false);
                        }
                        SPSingleton.get().putInt("API_ENVIRONMENT", APIDefine.apiEnvironment);
                        ToastUtil.showToastShort("切换到了" + currentItem.getName());
                        // Logs out before H5UpdateConfigService is started, so the service starts
                        // only after the new environment has been set and stored.
                        SettingActivity.this.doLogout();

                        Intent service = new Intent(SettingActivity.this, H5UpdateConfigService.class);
                        startService(service);
                    }
                })
                .builder().show();
    }

    /**
     * Only the right-hand confirm, button 2, logs out; cancel just dismisses the dialog.
     */
    private void showLogoutDialog() {
        CommAlertDialog.with(this)
                .setMessage("确定退出登录吗？")
                .setRightText("确定").setLeftText("取消")
                .setAllButtonColorRes(R.color.color_blue_05A7F7)
                .setClickButtonDismiss(true)
                .setOnViewClickListener(new OnDialogViewClickListener() {
                    @Override
                    public void onViewClick(Dialog dialog, View view, int button) {
                        if (button == 2) {
                            doLogout();
                        }
                    }
                })
                .create().show();
    }

    /**
     * Shared by the logout button and the environment switch. It clears user data, sets
     * refusal_cause to an empty string, clears presenter data, stops location tracking and returns
     * to a reset HomeMainActivity.
     */
    private void doLogout() {
        UserSingleton.get().clearUserData();
        SPSingleton.get().putString("refusal_cause", "");
        PresenterSingleton.clearAllData();
        stopGPSService();
        HomeMainActivity.goBackHomeMainActivityAndReset(this);
    }


    /**
     * Stops tracking by sending a start command with isStop true and an empty transportId rather
     * than calling stopService, and does so only when the service is found running.
     */
    private void stopGPSService() {
        // The class name string must match GPSLocationService's fully qualified name for the check
        // to find it.
        boolean isServiceRunning = isServiceRunning("com.sytevan.app.ui.service.GPSLocationService", this);
        if (isServiceRunning) {
            Intent mQuery = new Intent(this, GPSLocationService.class);
            mQuery.putExtra("isStop", true);
            mQuery.putExtra("transportId", "");
            startService(mQuery);
        }
    }

    private boolean isServiceRunning(String serviceClassName, Context mContext) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 30 running services the system returns are examined; the first match by
        // class name ends the search.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager != null ? activityManager.getRunningServices(30) : null;
        for (ActivityManager.RunningServiceInfo appProcess : serviceList) {
            if (appProcess.service.getClassName().equals(serviceClassName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
