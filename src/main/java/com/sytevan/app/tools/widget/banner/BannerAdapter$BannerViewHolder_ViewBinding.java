/*
 * Binds the two view fields of a banner view holder by finding them in the given source view, and
 * clears them again in unbind. The target reference is the only state. Unbind may run once only: a
 * second call finds the target already null and throws.
 */
package com.sytevan.app.tools.widget.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;

public class BannerAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private BannerAdapter.BannerViewHolder target;

  @UiThread
  public BannerAdapter$BannerViewHolder_ViewBinding(BannerAdapter.BannerViewHolder target,
      View source) {
    this.target = target;

    // The description string names the field in the error thrown when the id is missing from the
    // inflated layout or the view is not of the requested type.
    target.itemBannerImageView = Utils.findRequiredViewAsType(source, R.id.item_banner_ImageView, "field 'itemBannerImageView'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.banner_card_view, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerAdapter.BannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields is what makes any later unbind call fail
    // the check above.
    this.target = null;

    target.itemBannerImageView = null;
    target.cardView = null;
  }
}
