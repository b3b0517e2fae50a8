package com.sytevan.lib.layout.api;

import com.sytevan.lib.layout.listener.OnLoadMoreListener;
import com.sytevan.lib.layout.listener.OnRefreshListener;

/**
 * A pull-to-refresh / pull-up-to-load-more container, as listeners and helpers see it.
 */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableNestedScroll(boolean enabled);

    boolean isEnableLoadMore();
}
