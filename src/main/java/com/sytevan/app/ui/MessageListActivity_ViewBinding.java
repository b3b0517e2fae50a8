/*
 * Assigns MessageListActivity's five view fields by looking each id up in a view tree, and clears
 * them again in unbind. Utils.findRequiredViewAsType is given the expected class and a field
 * description for each lookup. The one-argument constructor uses the activity window's decor view
 * as the tree.
 */
package com.sytevan.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;
import com.sytevan.app.tools.widget.view.TitleLayoutManagerView;
import com.sytevan.lib.layout.SmartRefreshLayout;
import com.sytevan.lib.tools.widget.view.CustomRecyclerView;
import com.sytevan.lib.tools.widget.view.EmptyLayoutManageView;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    // Searches the whole window, so every view with these ids in the activity layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.message_title_layout, "field 'titleLayout'", TitleLayoutManagerView.class);
    target.dataRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_list_RecyclerView, "field 'dataRecyclerView'", CustomRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.message_smart_RefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyLayoutManageView = Utils.findRequiredViewAsType(source, R.id.message_empty_data_View, "field 'emptyLayoutManageView'", EmptyLayoutManageView.class);
    target.allReadButton = Utils.findRequiredViewAsType(source, R.id.message_all_read_Button, "field 'allReadButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views after unbinding.
    target.titleLayout = null;
    target.dataRecyclerView = null;
    target.refreshLayout = null;
    target.emptyLayoutManageView = null;
    target.allReadButton = null;
  }
}
