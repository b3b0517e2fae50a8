package com.sytevan.lib.layout.listener;

import android.support.annotation.NonNull;

import com.sytevan.lib.layout.api.RefreshLayout;

/**
 * Called when the user pulls up at the end of the content (or reaches it, with auto load more);
 * finish with finishLoadMore.
 */
public interface OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
