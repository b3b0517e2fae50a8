/*
 * Fills the five view fields of a WarningPromptDialog from its window when ButterKnife.bind(this)
 * runs in that dialog's onCreate, and nulls them again on unbind.
 */
package com.sytevan.app.tools.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;

public class WarningPromptDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private WarningPromptDialog target;

  @UiThread
  public WarningPromptDialog_ViewBinding(WarningPromptDialog target) {
    // Lookups cover the whole window, so they succeed only after setContentView has placed the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarningPromptDialog_ViewBinding(WarningPromptDialog target, View source) {
    this.target = target;

    // Throws if an id is missing or bound to another view type, naming the field; a failure leaves
    // the earlier fields already assigned.
    target.closeImageView = Utils.findRequiredViewAsType(source, R.id.warning_prompt_close_ImageView, "field 'closeImageView'", ImageView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.warning_prompt_content_TextView, "field 'contentTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.warning_prompt_title_TextView, "field 'titleTextView'", TextView.class);
    target.dealNowButton = Utils.findRequiredViewAsType(source, R.id.warning_prompt_deal_now_Button, "field 'dealNowButton'", Button.class);
    target.readMoreTextView = Utils.findRequiredViewAsType(source, R.id.warning_prompt_read_more_TextView, "field 'readMoreTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningPromptDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binder cannot be reused.
    this.target = null;

    target.closeImageView = null;
    target.contentTextView = null;
    target.titleTextView = null;
    target.dealNowButton = null;
    target.readMoreTextView = null;
  }
}
