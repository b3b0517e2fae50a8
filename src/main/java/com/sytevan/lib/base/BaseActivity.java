package com.sytevan.lib.base;

import android.os.Bundle;

import com.sytevan.lib.swipeBack.SwipeBackActivityBase;
import com.sytevan.lib.swipeBack.SwipeBackLayout;

/**
 * Activity that the user can close by swiping from the left edge (on by default; see
 * setSwipeBackEnable).
 */
public class BaseActivity extends BaseRootActivity implements SwipeBackActivityBase {

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After the subclass has set its content view in onCreate.
        swipeBackLayout.attachToActivity(this);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        swipeBackLayout.scrollToFinishActivity();
    }
}
