package com.sytevan.lib.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Status bar colour and immersive modes (API 21+; older systems keep their status bar).
 */
public class StatusBarUtil {

    /** alpha of the dark status bar of the translucent modes */
    private static final int DEFAULT_ALPHA = 112;
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    /** views already moved below the status bar */
    private static final Set<View> offsetViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    /**
     * A solid status bar of the given colour, with the content below it.
     */
    public static void setColor(Activity activity, @ColorInt int color) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = prepareWindow(activity);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~IMMERSIVE_FLAGS);
    }

    /**
     * Content drawn under a half-transparent dark status bar; needOffsetView (may be null) is moved
     * down by the status bar height.
     */
    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        setImmersive(activity, DEFAULT_ALPHA, needOffsetView);
    }

    /**
     * As setTranslucentForImageView, for an activity whose image header is in a fragment.
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, View needOffsetView) {
        setImmersive(activity, DEFAULT_ALPHA, needOffsetView);
    }

    /**
     * Content drawn under a fully transparent status bar; needOffsetView (may be null) is moved
     * down by the status bar height.
     */
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        setImmersive(activity, 0, needOffsetView);
    }

    /**
     * Light status bar icons, for a dark bar.
     */
    public static void setStatusBarDarkMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    /**
     * Dark status bar icons, for a light bar (API 23+).
     */
    public static void setStatusBarLightMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * @param alpha 0 (colour unchanged) to 255 (black): how far the colour is darkened
     */
    public static int calculateStatusColor(@ColorInt int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.rgb(red, green, blue);
    }

    private static void setImmersive(Activity activity, int alpha, View needOffsetView) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = prepareWindow(activity);
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | IMMERSIVE_FLAGS);
        if (needOffsetView != null && !offsetViews.contains(needOffsetView)
                && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            params.topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(params);
            offsetViews.add(needOffsetView);
        }
    }

    private static Window prepareWindow(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return window;
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int visibility = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : visibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
