package com.sytevan.lib.layout.api;

/**
 * Handle of a refresh layout's internals for helpers such as DesignUtil.
 */
public interface RefreshKernel {

    RefreshLayout getRefreshLayout();
}
