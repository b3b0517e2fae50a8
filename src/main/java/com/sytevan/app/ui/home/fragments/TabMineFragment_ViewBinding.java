/*
 * Connects the personal-center fragment to its layout. The constructor looks up each view by id in
 * the inflated tree and assigns it to the matching fragment field, and unbind sets those fields
 * back to null. findRequiredViewAsType fails when an id is missing or of another type, naming the
 * field in its message. Construction must come before any field is used, and unbind may run only
 * once.
 */
package com.sytevan.app.ui.home.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;
import com.sytevan.lib.layout.SmartRefreshLayout;
import com.sytevan.lib.tools.widget.group.GroupImageTextLayout;

public class TabMineFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind, where null marks the bindings as released.
     */
    private TabMineFragment target;

    @UiThread
    public TabMineFragment_ViewBinding(TabMineFragment target, View source) {
        this.target = target;

        // Each lookup searches source, the root view passed in; the quoted string only labels the
        // field in an error.
        target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.tab_mine_user_name_TextView, "field 'userNameTextView'", TextView.class);
        target.userAccountTextView = Utils.findRequiredViewAsType(source, R.id.tab_mine_user_account_info_TextView, "field 'userAccountTextView'", TextView.class);
        target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.tab_mine_user_head_ImageView, "field 'avatarImageView'", ImageView.class);
        target.financeInfoLayout = Utils.findRequiredViewAsType(source, R.id.tab_mine_finance_institution_info_Layout, "field 'financeInfoLayout'", GroupImageTextLayout.class);
        target.authenticationInfoLayout = Utils.findRequiredViewAsType(source, R.id.tab_mine_authentication_info_Layout, "field 'authenticationInfoLayout'", GroupImageTextLayout.class);
        target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.tab_mine_feedback_Layout, "field 'feedbackLayout'", GroupImageTextLayout.class);
        target.connectServiceLayout = Utils.findRequiredViewAsType(source, R.id.tab_mine_connect_service_Layout, "field 'connectServiceLayout'", GroupImageTextLayout.class);
        target.shareFriendLayout = Utils.findRequiredViewAsType(source, R.id.tab_mine_share_friend_Layout, "field 'shareFriendLayout'", GroupImageTextLayout.class);
        target.aboutLayout = Utils.findRequiredViewAsType(source, R.id.tab_mine_about_Layout, "field 'aboutLayout'", GroupImageTextLayout.class);
        target.settingLayout = Utils.findRequiredViewAsType(source, R.id.tab_mine_setting_Layout, "field 'settingLayout'", GroupImageTextLayout.class);
        target.authStatusImageView = Utils.findRequiredViewAsType(source, R.id.tab_mine_go_to_auth_ImageView, "field 'authStatusImageView'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.tab_mine_smart_RefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.audioLayout = Utils.findRequiredViewAsType(source, R.id.tab_mine_audio_Layout, "field 'audioLayout'", GroupImageTextLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabMineFragment target = this.target;
        // A second call finds target null and throws rather than clearing nothing in silence.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Released before the fields are nulled so that the binding no longer holds the fragment.
        this.target = null;

        // Nulling the fields lets the fragment's null checks detect a destroyed view.
        target.userNameTextView = null;
        target.userAccountTextView = null;
        target.avatarImageView = null;
        target.financeInfoLayout = null;
        target.authenticationInfoLayout = null;
        target.feedbackLayout = null;
        target.connectServiceLayout = null;
        target.shareFriendLayout = null;
        target.aboutLayout = null;
        target.settingLayout = null;
        target.authStatusImageView = null;
        target.refreshLayout = null;
        target.audioLayout = null;
    }
}
