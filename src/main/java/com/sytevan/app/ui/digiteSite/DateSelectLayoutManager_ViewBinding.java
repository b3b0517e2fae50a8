/*
 * Copies view references out of an inflated layout into the fields of a DateSelectLayoutManager
 * and later clears them. The constructor looks up each view by resource id under a source view and
 * assigns it to the matching field, so those fields are usable only after construction. unbind
 * nulls the same fields and marks the binding as spent, so it can succeed only once.
 */
package com.sytevan.app.ui.digiteSite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;

public class DateSelectLayoutManager_ViewBinding implements Unbinder {
  /**
   * Holds the bound manager until unbind runs; after that it is null, which is how a second unbind
   * call is detected.
   */
  private DateSelectLayoutManager target;

  /**
   * Passes the manager itself as the root to search, which compiles only because
   * DateSelectLayoutManager is a View; its own hierarchy must then hold every id looked up below.
   */
  @UiThread
  public DateSelectLayoutManager_ViewBinding(DateSelectLayoutManager target) {
    this(target, target);
  }

  /**
   * source is the root searched for every id, and it may differ from target when the views live in
   * another hierarchy.
   */
  @UiThread
  public DateSelectLayoutManager_ViewBinding(DateSelectLayoutManager target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the stated
    // class; the quoted string names the field in that error message.
    target.startDateTitleTextView = Utils.findRequiredViewAsType(source, R.id.date_select_start_date_title_TextView, "field 'startDateTitleTextView'", TextView.class);
    target.startDateTextView = Utils.findRequiredViewAsType(source, R.id.date_select_start_date_TextView, "field 'startDateTextView'", TextView.class);
    target.endDateTitleTextView = Utils.findRequiredViewAsType(source, R.id.date_select_end_date_title_TextView, "field 'endDateTitleTextView'", TextView.class);
    target.endDateTextView = Utils.findRequiredViewAsType(source, R.id.date_select_end_date_TextView, "field 'endDateTextView'", TextView.class);
    target.prevMonthImageView = Utils.findRequiredViewAsType(source, R.id.date_select_prev_month_ImageView, "field 'prevMonthImageView'", ImageView.class);
    target.nextMonthImageView = Utils.findRequiredViewAsType(source, R.id.date_select_next_month_ImageView, "field 'nextMonthImageView'", ImageView.class);
    target.currentMonthTextView = Utils.findRequiredViewAsType(source, R.id.date_select_current_month_TextView, "field 'currentMonthTextView'", TextView.class);
    target.dateViewPager = Utils.findRequiredViewAsType(source, R.id.date_select_date_ViewPager, "field 'dateViewPager'", ViewPager.class);
    target.resetButton = Utils.findRequiredViewAsType(source, R.id.date_select_reset_Button, "field 'resetButton'", Button.class);
    target.okButton = Utils.findRequiredViewAsType(source, R.id.date_select_ok_Button, "field 'okButton'", Button.class);
    // These two fields are typed as plain View, so no cast check is made for them.
    target.bgView = Utils.findRequiredView(source, R.id.date_select_bg_View, "field 'bgView'");
    target.weekContainerView = Utils.findRequiredView(source, R.id.date_select_week_container_layout, "field 'weekContainerView'");
    target.endLayout = Utils.findRequiredViewAsType(source, R.id.date_select_end_tab_layout, "field 'endLayout'", LinearLayout.class);
    target.startLayout = Utils.findRequiredViewAsType(source, R.id.date_select_start_tab_layout, "field 'startLayout'", LinearLayout.class);
    target.calendarContainerLayout = Utils.findRequiredViewAsType(source, R.id.date_select_calendar_container_layout, "field 'calendarContainerLayout'", LinearLayout.class);
    target.topContainerLayout = Utils.findRequiredViewAsType(source, R.id.date_select_top_container_layout, "field 'topContainerLayout'", LinearLayout.class);
    target.startArrowImageView = Utils.findRequiredViewAsType(source, R.id.date_select_start_arrow_ImageView, "field 'startArrowImageView'", ImageView.class);
    target.endArrowImageView = Utils.findRequiredViewAsType(source, R.id.date_select_end_arrow_ImageView, "field 'endArrowImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Keeps a local copy so the fields can still be cleared after this.target is reset to null.
    DateSelectLayoutManager target = this.target;
    // A second call finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be garbage collected while the manager object lives
    // on; after unbind any use of these fields sees null.
    target.startDateTitleTextView = null;
    target.startDateTextView = null;
    target.endDateTitleTextView = null;
    target.endDateTextView = null;
    target.prevMonthImageView = null;
    target.nextMonthImageView = null;
    target.currentMonthTextView = null;
    target.dateViewPager = null;
    target.resetButton = null;
    target.okButton = null;
    target.bgView = null;
    target.weekContainerView = null;
    target.endLayout = null;
    target.startLayout = null;
    target.calendarContainerLayout = null;
    target.topContainerLayout = null;
    target.startArrowImageView = null;
    target.endArrowImageView = null;
  }
}
