/*
 * Binds SettingActivity's annotated view fields by looking up each id under a root view and
 * casting the result to the field's type, then clears them again on unbind. The target reference
 * is kept between the two calls and set to null on unbind, which marks the binding as used up.
 */
package com.sytevan.app.ui.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;
import com.sytevan.lib.tools.widget.group.GroupImageTextLayout;
import com.sytevan.lib.tools.widget.group.GroupSideAlignLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to refuse a second call.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the field's type, naming the
    // field in the message. rootLayout is not among these fields; onCreate assigns it.
    target.alterPasswordLayout = Utils.findRequiredViewAsType(source, R.id.setting_alter_password_GroupSideAlignLayout, "field 'alterPasswordLayout'", GroupImageTextLayout.class);
    target.clearCacheLayout = Utils.findRequiredViewAsType(source, R.id.setting_clear_cache_GroupSideAlignLayout, "field 'clearCacheLayout'", GroupSideAlignLayout.class);
    target.currentVersionLayout = Utils.findRequiredViewAsType(source, R.id.setting_current_version_GroupSideAlignLayout, "field 'currentVersionLayout'", GroupSideAlignLayout.class);
    target.protocolLayout = Utils.findRequiredViewAsType(source, R.id.setting_protocol_GroupSideAlignLayout, "field 'protocolLayout'", GroupSideAlignLayout.class);
    target.messageSwitch = Utils.findRequiredViewAsType(source, R.id.setting_receive_message_Switch, "field 'messageSwitch'", Switch.class);
    target.checkNewVersionLayout = Utils.findRequiredViewAsType(source, R.id.setting_check_new_version_GroupSideAlignLayout, "field 'checkNewVersionLayout'", GroupSideAlignLayout.class);
    target.timeOutLayout = Utils.findRequiredViewAsType(source, R.id.setting_h5_timeout_Layout, "field 'timeOutLayout'", RelativeLayout.class);
    target.h5TimeoutSwitch = Utils.findRequiredViewAsType(source, R.id.setting_H5_timeout_Switch, "field 'h5TimeoutSwitch'", Switch.class);
    target.switchMessageLayout = Utils.findRequiredViewAsType(source, R.id.setting_receive_message_Layout, "field 'switchMessageLayout'", RelativeLayout.class);
    target.logoutButton = Utils.findRequiredViewAsType(source, R.id.setting_logout_Button, "field 'logoutButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views.
    target.alterPasswordLayout = null;
    target.clearCacheLayout = null;
    target.currentVersionLayout = null;
    target.protocolLayout = null;
    target.messageSwitch = null;
    target.checkNewVersionLayout = null;
    target.timeOutLayout = null;
    target.h5TimeoutSwitch = null;
    target.switchMessageLayout = null;
    target.logoutButton = null;
  }
}
