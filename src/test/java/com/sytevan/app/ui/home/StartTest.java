package com.sytevan.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.sytevan.app.JobTest;
import com.sytevan.app.R;
import com.sytevan.app.base.APP;
import com.sytevan.app.js.core.JsBridgeEngine;

import org.junit.Test;

public class StartTest extends JobTest {

    /** Launcher -> splash -> home: the delegate has set up the app and the home tab shows the menu the backend serves. */
    @Test
    public void startEndsOnTheHomeTabWithTheMenu() {
        Activity home = startToHome();
        assertEquals(HomeMainActivity.class, home.getClass());
        assertTrue(APP.get() != null && JsBridgeEngine.getJsModuleClassMap().containsKey("device"));
        assertTrue(((ViewGroup) home.findViewById(R.id.home_application_LinearLayout)).getChildCount() > 0);
    }

    /** Without the backend the start still ends on the home tab, with an empty menu. */
    @Test
    public void startWithoutTheBackendStillEndsOnTheHomeTab() {
        backend.stop();
        Activity home = startToHome();
        assertEquals(HomeMainActivity.class, home.getClass());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.home_application_LinearLayout)).getChildCount());
    }
}
