/*
 * Binds WebViewActivity's BindView fields to their views by id and clears them again on unbind.
 * The single-argument constructor searches the activity's decor view, and the two-argument
 * constructor searches the given view. Each lookup through Utils.findRequiredViewAsType throws
 * when the id is missing or the view has another type, so a layout without one of these seven ids
 * fails at bind time.
 */
package com.sytevan.app.js;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;
import com.sytevan.app.js.core.JsWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.js_loading_ProgressBar, "field 'progressBar'", ProgressBar.class);
    target.errorIconImageView = Utils.findRequiredViewAsType(source, R.id.js_load_error_ImageView, "field 'errorIconImageView'", ImageView.class);
    target.errorBackImageView = Utils.findRequiredViewAsType(source, R.id.js_error_back_ImageView, "field 'errorBackImageView'", ImageView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.js_load_error_TextView, "field 'errorTextView'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.js_error_layout, "field 'errorLayout'", RelativeLayout.class);
    target.jsWebView = Utils.findRequiredViewAsType(source, R.id.activity_JsWebView, "field 'jsWebView'", JsWebView.class);
    target.jsRootLinearLayout = Utils.findRequiredViewAsType(source, R.id.js_root_LinearLayout, "field 'jsRootLinearLayout'", LinearLayout.class);
  }

  /**
   * Unbind can run only once. A second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that the binding no longer holds the activity
    // even after the views are released.
    this.target = null;

    target.progressBar = null;
    target.errorIconImageView = null;
    target.errorBackImageView = null;
    target.errorTextView = null;
    target.errorLayout = null;
    target.jsWebView = null;
    target.jsRootLinearLayout = null;
  }
}
