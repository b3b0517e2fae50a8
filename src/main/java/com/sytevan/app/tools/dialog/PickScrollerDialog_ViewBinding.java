/*
 * Finds the dialog's four annotated views by id, casts each to its field type and assigns it to
 * the dialog. unbind sets the fields and the held target to null.
 */
package com.sytevan.app.tools.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;
import com.sytevan.app.tools.widget.view.TitleLayoutManagerView;
import com.sytevan.app.tools.widget.view.loopview.LoopView;

public class PickScrollerDialog_ViewBinding implements Unbinder {
  private PickScrollerDialog target;

  @UiThread
  public PickScrollerDialog_ViewBinding(PickScrollerDialog target) {
    // With only the dialog given, the lookups search its window decor view, which holds the
    // content once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickScrollerDialog_ViewBinding(PickScrollerDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.pick_scroller_right_title_TextView, "field 'rightTextView'", TextView.class);
    target.loopView = Utils.findRequiredViewAsType(source, R.id.pick_scroller_loopView, "field 'loopView'", LoopView.class);
    target.leftTextView = Utils.findRequiredViewAsType(source, R.id.pick_scroller_left_title_TextView, "field 'leftTextView'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.pick_scroller_title_TitleLayoutManagerView, "field 'titleLayout'", TitleLayoutManagerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickScrollerDialog target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTextView = null;
    target.loopView = null;
    target.leftTextView = null;
    target.titleLayout = null;
  }
}
