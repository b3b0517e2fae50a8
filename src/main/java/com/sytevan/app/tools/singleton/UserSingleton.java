/*
 * Keeps the signed-in user as one process-wide UserBean, loaded at startup from shared
 * preferences, where it is stored as encrypted JSON under "user_bean". Most setters change the
 * in-memory bean and then call saveUserBeanDataToSP. That method re-encrypts and writes the bean
 * and sets the JPush tag to the user id. Passed null, it instead empties the stored bean, cancels
 * notifications and deletes the old tag. Getters return "", 0, false or null when no user is
 * loaded.
 */
package com.sytevan.app.tools.singleton;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.sytevan.app.base.APP;
import com.sytevan.app.bean.account.RoleBean;
import com.sytevan.app.bean.account.UserBean;
import com.sytevan.app.tools.encrypt.EncryptUtil;
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.tools.singleton.SPSingleton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class UserSingleton {
    /**
     * Created eagerly when the class initializes, so get() normally returns it at once; the locked
     * double check only builds one if the field is still null.
     */
    private static volatile UserSingleton instance = new UserSingleton();

    public static UserSingleton get() {
        if (instance == null) {
            synchronized (UserSingleton.class) {
                if (instance == null) {
                    instance = new UserSingleton();
                }
            }
        }
        return instance;
    }

    private UserBean userBean;

    /**
     * Loads the stored user first, then drops any earlier JPush alias and either tags the device
     * with the user id or clears all tags, so push targeting matches the login state found at
     * startup.
     */
    private UserSingleton() {
        userBean = getUserFromSP();
        JPushInterface.deleteAlias(APP.get(), 0);//去掉之前的别名
        if (null != userBean) {//登录状态
            Set<String> set = new HashSet<>();
            set.add(userBean.getUserId() + "");
            JPushInterface.setTags(APP.get(), 0, set);//设置新tag
        } else {//未登录状态
            JPushInterface.cleanTags(APP.get(), 0);//清除tag
        }
    }

    public UserBean getUserBean() {
        return userBean;
    }

    /**
     * Requires a loaded user, because userBean is dereferenced here without a null check.
     */
    public void updateUserToken(String newToken) {
        userBean.setToken(newToken);
        saveUserBeanDataToSP(userBean);
    }

    /**
     * 获取用户流水号编号
     *
     * @return String  流水号编号
     */
    public String getUserTokenNumber() {
        return userBean == null ? "" : userBean.getSerialTokenNumber();
    }

    public String getUserToken() {
        return userBean == null ? "" : userBean.getToken();
    }

    public String getAvatar() {
        if (null != userBean && null != userBean.getAvatar()) {
            return userBean.getAvatar();
        } else {
            return "";
        }
    }


    public String getAccessKey() {
        if (null == userBean)
            return "";
        else if (null == userBean.getAccessKey())
            return "";
        return userBean.getAccessKey();
    }

    public long getUserId() {
        return null == userBean ? 0 : userBean.getUserId();
    }


    public void setUserNeedPwd(boolean needPwd) {
        if (userBean == null)
            return;
        userBean.setNeedPwd(needPwd);
        saveUserBeanDataToSP(userBean);
    }

    public String getUsername() {
        if (null == userBean)
            return "";
        else if (null == userBean.getUserName())
            return "";
        return userBean.getUserName();
    }

    public String getRoleCode() {
        if (null != userBean && null != userBean.getRoleCode()) {
            return userBean.getRoleCode();
        }
        return "";
    }

    public int getUserType() {
        return null == userBean ? 0 : userBean.getUserType();
    }

    /**
     * Counts as logged in only with both a bean and a non-empty token. Otherwise it also calls
     * clearUserData, so a bean without a token is wiped from memory and storage and its push tag
     * is removed.
     */
    public boolean hasLogin() {
        //不仅看用户数据，还要看是否token
        if (null != userBean && !TextUtils.isEmpty(userBean.getToken())) {
            return true;
        } else {
            clearUserData();
            return false;
        }
    }

    public boolean needPwd() {
        return null == userBean ? false : userBean.isNeedPwd();
    }

    /**
     * With no user this is false; otherwise it holds only when the user type is exactly 10.
     */
    public boolean isCompany() {
        return null != userBean && userBean.getUserType() == 10;
    }


    /**
     * These three status checks compare the auth status with 1, 2 and -1; with no user all three
     * are false, while getAuthStatus() returns 0.
     */
    public boolean hasAuth() {
        return  userBean != null && userBean.getAuthStatus() == 1;
    }

    public boolean isChecking() {
        return   userBean != null && userBean.getAuthStatus() == 2;
    }

    public boolean isReject() {
        return  userBean != null && userBean.getAuthStatus() == -1;
    }

    public ArrayList<RoleBean> getRoleList() {
        if (null == userBean) {
            return null;
        }
        return userBean.getRoleList();
    }

    /**
     * Changes only the in-memory bean and never calls saveUserBeanDataToSP, so the new list
     * reaches storage only when a later setter saves the bean.
     */
    public void setRoleList(ArrayList<RoleBean> list){
        if (userBean != null) {
            userBean.setRoleList(list);
        }
    }

    public int getAuthStatus() {
        return  userBean == null ? 0 : userBean.getAuthStatus();
    }


    public String getFaceImageUrl() {
        return userBean == null ? "" : userBean.getFaceImage();
    }

    public void setAuthStatus(int authStatus) {
        if (userBean == null)
            return;
        userBean.setAuthStatus(authStatus);
        saveUserBeanDataToSP(userBean);
    }

    public void setAuthInfo(int authStatus, String realName, String roleCode, String faceUrl) {
        if (userBean == null)
            return;
        userBean.setAuthStatus(authStatus);
        userBean.setUserName(realName);
        userBean.setRoleCode(roleCode);
        userBean.setFaceImage(faceUrl);
        saveUserBeanDataToSP(userBean);
    }
    public void saveAvatarUrl(String iconUrl){
        if (null == userBean) {
            return;
        }
        userBean.setAvatar(iconUrl);
        saveUserBeanDataToSP(userBean);
    }

    /**
     * Replaces the whole bean; passing null takes the logout branch of saveUserBeanDataToSP, the
     * same as clearUserData.
     */
    public void  updateUserBean(UserBean bean){
        userBean=bean;
        saveUserBeanDataToSP(userBean);
    }

    /**
     * 从SP中获取用户数据
     *
     * @return UserBean
     */
    private UserBean getUserFromSP() {
        // An empty or missing value means no stored user; a value that fails to decrypt or parse
        // is wiped through clearUserData and null is returned.
        String jsonData = SPSingleton.get().getString("user_bean", "");
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                return JsonUtil.parseJsonToObject(EncryptUtil.getInstance().decrypt(jsonData), UserBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                clearUserData();
            }
        }
        return null;
    }

    public void clearUserData() {
        userBean = null;
        saveUserBeanDataToSP(null);
    }


    /**
     * 将用户数据加密保存到SP，并同步推送tag；为null时清除用户数据
     *
     * @param UserBean
     */
    private void saveUserBeanDataToSP(UserBean UserBean) {
        if (null != UserBean) {//登录
            String userJson = JsonUtil.objectToJson(UserBean);
            try {
                userJson = EncryptUtil.getInstance().encrypt(userJson);
            } catch (Exception e) {
            }
            // user_id is written separately so the logout branch can still find which tag to
            // delete after userBean has already been set to null.
            SPSingleton.get().putString("user_bean", userJson);
            SPSingleton.get().putString("user_id", "" + UserBean.getUserId());//存userId

            /******************************推送消息相关*****************************/
            Set<String> set = new HashSet<>();
            // The id becomes a string tag, e.g. id 42 gives the tag "42", the same text the logout
            // branch later reads back from user_id and deletes.
            set.add(UserBean.getUserId() + "");
            JPushInterface.setTags(APP.get(), 0, set);
            /******************************推送消息相关*****************************/

        } else {//退出登录
            SPSingleton.get().putString("user_bean", "");

            // Logging out also cancels every notification the app has posted.
            NotificationManager nm = (NotificationManager) APP.get()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancelAll();

            /******************************推送消息相关*****************************/
            String userId = SPSingleton.get().getString("user_id");
            // Tag deletion is skipped when no user id was stored, and the key is removed
            // afterwards, so a repeated logout does nothing here.
            if (!TextUtils.isEmpty(userId)) {
                HashSet<String> tags = new HashSet<>();
                tags.add(userId);
                JPushInterface.deleteTags(APP.get(), 0, tags);
                SPSingleton.get().removeKey("user_id");
            }
            /******************************推送消息相关*****************************/
        }
    }


}
