package com.sytevan.lib.layout.listener;

import android.support.annotation.NonNull;

import com.sytevan.lib.layout.api.RefreshLayout;

/**
 * Called when the user pulls down far enough to refresh; finish with finishRefresh.
 */
public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
