/*
 * Binds the two views that IdentityAuthenticationActivity marks with @BindView: it looks each one
 * up by id under a root view, assigns it to the activity's field, and clears both fields again on
 * unbind. The one-argument constructor roots the lookups at the window's decor view. Each lookup
 * throws if the id is absent or the view has another type.
 */
package com.sytevan.app.ui.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;
import com.sytevan.app.tools.widget.view.TitleLayoutManagerView;

public class IdentityAuthenticationActivity_ViewBinding implements Unbinder {
  private IdentityAuthenticationActivity target;

  @UiThread
  public IdentityAuthenticationActivity_ViewBinding(IdentityAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityAuthenticationActivity_ViewBinding(IdentityAuthenticationActivity target,
      View source) {
    this.target = target;

    target.skipTextView = Utils.findRequiredViewAsType(source, R.id.fragment_authentication_skip_TextView, "field 'skipTextView'", TextView.class);
    target.titleLayoutManagerView = Utils.findRequiredViewAsType(source, R.id.fragment_authentication_title_TitleLayoutManagerView, "field 'titleLayoutManagerView'", TitleLayoutManagerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityAuthenticationActivity target = this.target;
    // A binding can be unbound only once. The target is cleared before the fields, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skipTextView = null;
    target.titleLayoutManagerView = null;
  }
}
