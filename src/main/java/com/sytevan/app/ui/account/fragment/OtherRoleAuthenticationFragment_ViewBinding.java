/*
 * Binds the nine views of the other-role authentication layout into the fields of
 * OtherRoleAuthenticationFragment and nulls them again on unbind. The fragment gets this binder
 * from ButterKnife.bind in onCreateView and calls unbind in onDestroyView, so its view fields are
 * non-null only between those two callbacks.
 */
package com.sytevan.app.ui.account.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;
import com.sytevan.lib.tools.widget.group.GroupImageTextLayout;

public class OtherRoleAuthenticationFragment_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and null after unbind.
   */
  private OtherRoleAuthenticationFragment target;

  @UiThread
  public OtherRoleAuthenticationFragment_ViewBinding(OtherRoleAuthenticationFragment target,
      View source) {
    this.target = target;

    // Required lookups throw, naming the field, when an id is missing or the view has another
    // class; these ids must match the @BindView ids declared on the fragment.
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.fragment_other_role_authentication_confirm_Button, "field 'confirmButton'", Button.class);
    target.idcardPositiveLayout = Utils.findRequiredViewAsType(source, R.id.fragment_other_role_authentication_idcard_positive_Layout, "field 'idcardPositiveLayout'", GroupImageTextLayout.class);
    target.idcardNegativeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_other_role_authentication_idcard_negative_Layout, "field 'idcardNegativeLayout'", GroupImageTextLayout.class);
    target.faceCollectLayout = Utils.findRequiredViewAsType(source, R.id.fragment_other_role_authentication_face_collect_Layout, "field 'faceCollectLayout'", GroupImageTextLayout.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.fragment_other_role_authentication_name_TextView, "field 'nameTextView'", TextView.class);
    target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.fragment_other_role_authentication_phone_number_TextView, "field 'phoneNumberTextView'", TextView.class);
    target.inputIdCardEditText = Utils.findRequiredViewAsType(source, R.id.fragment_other_role_authentication_input_id_card_EditText, "field 'inputIdCardEditText'", EditText.class);
    target.idCardOkImageView = Utils.findRequiredViewAsType(source, R.id.fragment_other_role_authentication_id_card_ok_ImageView, "field 'idCardOkImageView'", ImageView.class);
    target.rejectTextView = Utils.findRequiredViewAsType(source, R.id.fragment_other_role_authentication_reject_TextView, "field 'rejectTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherRoleAuthenticationFragment target = this.target;
    // Only the first unbind succeeds; a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call is caught by the check above.
    this.target = null;

    target.confirmButton = null;
    target.idcardPositiveLayout = null;
    target.idcardNegativeLayout = null;
    target.faceCollectLayout = null;
    target.nameTextView = null;
    target.phoneNumberTextView = null;
    target.inputIdCardEditText = null;
    target.idCardOkImageView = null;
    target.rejectTextView = null;
  }
}
