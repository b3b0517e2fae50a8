/*
 * Binds the tag row's text view and check image to the holder's fields, and later clears them; the
 * constructor does the lookups and unbind may then be called once.
 */
package com.sytevan.app.ui.account.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;

public class SelectTagAdapter$SelectTagViewHolder_ViewBinding implements Unbinder {
  private SelectTagAdapter.SelectTagViewHolder target;

  @UiThread
  public SelectTagAdapter$SelectTagViewHolder_ViewBinding(SelectTagAdapter.SelectTagViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at construction if the row layout lacks the id or holds a view of another
    // type.
    target.textView = Utils.findRequiredViewAsType(source, R.id.holder_role_tag_TextView, "field 'textView'", TextView.class);
    target.correctImageView = Utils.findRequiredViewAsType(source, R.id.holder_role_tag_correct_ImageView, "field 'correctImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTagAdapter.SelectTagViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.correctImageView = null;
  }
}
