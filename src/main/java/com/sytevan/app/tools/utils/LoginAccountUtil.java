/*
 * Keeps login account and password pairs as one JSON list under the shared preferences key
 * "SAVED_LOGIN_ACCOUNT". autoCompleteAccount reads that list and, in debug builds, adds test
 * accounts from assets. It then gives the account names to an AutoCompleteTextView dropdown and
 * reports the matching entry through OnCallBack whenever the typed text equals a stored account.
 * saveAccountInSP writes to the same key: it updates the password of an existing account or
 * appends a new pair, so later calls to autoCompleteAccount see that entry.
 */
package com.sytevan.app.tools.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.tools.interfaceimpl.TextWatcherImpl;
import com.sytevan.lib.tools.singleton.SPSingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理 账号密码
 */
public class LoginAccountUtil {

    /**
     * 处理 记住 用户名 密码的工具
     */
    public static void autoCompleteAccount(AutoCompleteTextView actv, OnCallBack onCallBack) {

        // Saved accounts are added before test accounts, so when both share an account name, the
        // saved entry and its password are the ones kept.
        List<LoginAccountInfoBean> dataList = new ArrayList<>();
        String saved_accounts = SPSingleton.get().getString("SAVED_LOGIN_ACCOUNT", "");
        if (!TextUtils.isEmpty(saved_accounts)) {
            List<LoginAccountInfoBean> beanList = JsonUtil.parseJsonToObject(saved_accounts,
                    new TypeToken<List<LoginAccountInfoBean>>() {
                    }.getType());

            for (LoginAccountInfoBean accountInfoBean : beanList) {
                dataList.add(accountInfoBean);
            }
        }
        //测试用 账号
        if (APPUtil.isApkInDebug()) {
            // Test accounts are read only in debug builds, from the assets file
            // "test_account.json" in the same list format as the saved JSON.
            String test_account = FileUtil.getTextFromAssets("test_account.json");
            if (!TextUtils.isEmpty(test_account)) {
                List<LoginAccountInfoBean> beanList = JsonUtil.parseJsonToObject(test_account,
                        new TypeToken<List<LoginAccountInfoBean>>() {
                        }.getType());
                //添加 不相同的账号 到 dataList
                for (LoginAccountInfoBean info : beanList) {
                    // Linear scan by account name, e.g. saved [a] and test [a, b] give dataList [a
                    // (saved), b]; duplicates within the saved list itself are not removed.
                    boolean isDifferent = true;
                    for (LoginAccountInfoBean dataInfo : dataList) {
                        if (TextUtils.equals(info.getAccount(), dataInfo.getAccount())) {
                            isDifferent = false;
                            break;
                        }
                    }
                    if (isDifferent) {
                        dataList.add(info);
                    }
                }
            }
        }

        initAccount(actv, onCallBack, dataList);
    }

    // 匹配账号 和 账号的密码
    private static void initAccount(AutoCompleteTextView autoCompleteTextView,
            OnCallBack onCallBack,
            List<LoginAccountInfoBean> dataList) {
        // Account names follow dataList order, so the dropdown shows saved accounts first, then
        // test accounts.
        List<String> accounts = new ArrayList<>();
        for (LoginAccountInfoBean accountInfoBean : dataList) {
            accounts.add(accountInfoBean.getAccount());
        }
        // 内容适配器
        /**
         * 第一个参数表示上下文
         *
         * 第二个参数表示AutoCompleteTextView组件的下拉列表项的布局文件
         *
         * 第三个参数表示此适配器需要包装的数据
         */
        ArrayAdapter<String> adapter = new ArrayAdapter<>(autoCompleteTextView.getContext(),
                android.R.layout.simple_dropdown_item_1line, accounts);
        autoCompleteTextView.setAdapter(adapter);
        //用户名 变化了，找到相同账号的信息 回调出去
        autoCompleteTextView.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact full-text match triggers the callback, e.g. with accounts "a" and
                // "ab", typing "ab" fires for "a" after the first key and again for "ab"; break
                // keeps it to the first match per change.
                for (LoginAccountInfoBean accountInfoBean : dataList) {
                    if (TextUtils.equals(accountInfoBean.getAccount(), s)) {
                        // A null callback is allowed; the dropdown still works, but no password is
                        // filled in.
                        if (onCallBack != null) {
                            onCallBack.onCallBack(accountInfoBean);
                        }
                        // 密码 是 开始的 ，自动补全没用，需要设置监听来解决
                        break;
                    }
                }
            }
        });
    }

    /**
     * 保存 账号 到 sp中
     */
    public static void saveAccountInSP(CharSequence account, CharSequence password) {

        // 开始没有账号密码，就保存下来
        LoginAccountUtil.LoginAccountInfoBean bean = new LoginAccountUtil.LoginAccountInfoBean();
        // Both arguments must be non-null, since toString is called on each.
        bean.setAccount(account.toString());
        bean.setPassword(password.toString());
        String saved_account = SPSingleton.get().getString("SAVED_LOGIN_ACCOUNT", "");
        List<LoginAccountUtil.LoginAccountInfoBean> beans;
        if (!TextUtils.isEmpty(saved_account)) {
            beans = JsonUtil.parseJsonToObject(saved_account,
                    new TypeToken<List<LoginAccountUtil.LoginAccountInfoBean>>() {
                    }.getType());
            // An existing account returns early: its password is replaced and the list rewritten
            // only when the new password is non-empty; with an empty password nothing is written.
            if (beans != null && beans.size() > 0) {
                for (LoginAccountInfoBean info : beans) {
                    if (TextUtils.equals(info.getAccount(), bean.getAccount())) {
                        if (!TextUtils.isEmpty(bean.getPassword())) {
                            info.setPassword(bean.getPassword());
                            SPSingleton.get().putString("SAVED_LOGIN_ACCOUNT", JsonUtil.objectToJson(beans));
                        }
                        return;
                    }
                }
                // A new account is appended at the end, so the stored list keeps first-saved
                // order.
                beans.add(bean);

            } else {
                // A parse that yields null or an empty list starts a fresh list holding just this
                // pair.
                beans = new ArrayList<>();
                beans.add(bean);
            }
        } else {
            beans = new ArrayList<>();
            beans.add(bean);
        }

        // The whole list is serialized again and overwrites the previous value under the key.
        SPSingleton.get().putString("SAVED_LOGIN_ACCOUNT", JsonUtil.objectToJson(beans));
    }

    /**
     * 匹配账号的回调
     */
    public interface OnCallBack {
        /**
         * Receives the stored entry whose account equals the typed text, so the caller can fill in
         * its password.
         */
        void onCallBack(LoginAccountInfoBean loginAccountInfoBean);
    }

    /**
     * Gson maps the fields to the JSON names "account" and "password"; their empty-string defaults
     * mean a bean with nothing set still serializes both fields.
     */
    public static class LoginAccountInfoBean {
        @SerializedName("account")
        private String account = "";
        @SerializedName("password")
        private String password = "";

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
