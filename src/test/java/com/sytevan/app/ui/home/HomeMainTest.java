/*
 * Drives the home activity through Host and the JobTest helpers, and checks which screen comes
 * next after a launch, a tab click, intent extras or back presses. Tests start from the home
 * returned by startToHome or from Host.start with a hand-built intent. They then read the next
 * started intent off the Robolectric shadow to see where a click went. The tab, local_me and
 * regulator tests first register and log in a phone number on the test backend, and each of them
 * uses a different number.
 */
package com.sytevan.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sytevan.app.JobTest;
import com.sytevan.app.R;
import com.sytevan.app.js.WebViewActivity;
import com.sytevan.app.ui.MessageListActivity;
import com.sytevan.app.ui.account.activity.LoginActivity;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.host.Host;
import com.sytevan.lib.tools.singleton.SPSingleton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeMainTest extends JobTest {

    /** A new user sees the guide first; "enter" opens home and the next start goes straight home. */
    @Test
    public void guideShowsOnceThenTheStartGoesHome() {
        Host.launch();
        // Time is passed after each launch before Host.next is read, with the same 1500 ms in both
        // the first and the second start, so only the stored flag differs between them.
        Host.pass(1500);
        Activity guide = Host.next();
        assertEquals(FirstGuideActivity.class, guide.getClass());
        guide.findViewById(R.id.first_guide_enter_Button).performClick();
        assertEquals(HomeMainActivity.class, Host.next().getClass());
        // The default true passed here makes a missing key fail the assertion, so the test checks
        // that the enter button actually wrote ShowGuide as false.
        assertFalse(SPSingleton.get().getBoolean("ShowGuide", true));

        // The second launch keeps the same preferences, so with ShowGuide now false the same wait
        // ends on home instead of the guide.
        Host.launch();
        Host.pass(1500);
        assertEquals(HomeMainActivity.class, Host.next().getClass());
    }

    /** Logged out, the H5 tabs and Mine ask for a login; logged in, tab 1 opens the route's page, Mine shows. */
    @Test
    public void tabsNeedALoginThenOpenTheirPages() throws Exception {
        Activity home = startToHome();
        home.findViewById(R.id.navigation_mine_TextView).performClick();
        // Still logged out here, so the Mine click is expected to start LoginActivity rather than
        // switch tabs.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The password used to register is the one the login uses; loginWithPassword returns the
        // activity shown afterwards, which must be home.
        registerPerson("13800000001", "abc12345");
        home = loginWithPassword("13800000001", "abc12345");
        assertEquals(HomeMainActivity.class, home.getClass());
        // Time is settled between the login and the tab clicks, so the clicks see the state the
        // login leaves behind.
        Host.settle(500);
        home.findViewById(R.id.navigation_warn_TextView).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The warn tab's page is the storage asset index with the app_tab_warn route, handed over
        // as the web_url extra.
        assertEquals("hwariot://asset/storage/index.html#/app_tab_warn", web.getStringExtra("web_url"));
        home.findViewById(R.id.navigation_mine_TextView).performClick();
        // Logged in, Mine starts no activity; the tab is switched in place, which the selected
        // flag and the visible settings row show after 100 ms.
        Host.pass(100);
        assertTrue(home.findViewById(R.id.navigation_mine_TextView).isSelected());
        assertTrue(home.findViewById(R.id.tab_mine_setting_Layout).isShown());
    }

    /** HomeAction go_login opens the login; PUSH_PARAMS with a url opens it, without one the message list. */
    @Test
    public void intentExtrasPickTheNextScreen() {
        Activity home = startToHome();
        // Host.start with HomeAction go_login gives a new home that leads to the login screen
        // without any click.
        home = Host.start(new Intent(home, HomeMainActivity.class).putExtra("HomeAction", "go_login"));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A HashMap is Serializable, so the map travels as a Serializable extra; the same map is
        // reused with its url removed to reach the other branch.
        HashMap<String, Object> push = new HashMap<>();
        push.put("url", "http://h5.example/a.html");
        home = Host.start(new Intent(home, HomeMainActivity.class).putExtra("PUSH_PARAMS", push));
        assertEquals("http://h5.example/a.html", shadowOf(home).getNextStartedActivity().getStringExtra("web_url"));
        push.remove("url");
        home = Host.start(new Intent(home, HomeMainActivity.class).putExtra("PUSH_PARAMS", push));
        assertEquals(MessageListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** A new home started with HomeAction local_me (as openLocal local_me starts it) shows the Mine tab. */
    @Test
    public void localMeOpensANewHomeOnMine() throws Exception {
        registerPerson("13800000003", "abc12345");
        startToHome();
        loginWithPassword("13800000003", "abc12345");
        Host.settle(500);
        // The intent is built on the application context instead of an activity, like a start
        // coming from outside home.
        Activity home = Host.start(new Intent(RuntimeEnvironment.getApplication(), HomeMainActivity.class).putExtra("HomeAction", "local_me"));
        Host.pass(100);
        assertTrue(home.findViewById(R.id.navigation_mine_TextView).isSelected());
        assertTrue(home.findViewById(R.id.tab_mine_setting_Layout).isShown());
    }

    /** A user whose ent_types hold 1005 (regulator) is sent to the regulator page whenever home shows. */
    @Test
    public void regulatorIsSentToItsPage() throws Exception {
        registerPerson("13800000007", "abc12345");
        startToHome();
        loginWithPassword("13800000007", "abc12345");
        Host.settle(500);
        // The entity type list on the cached user bean is replaced after the login settles, so the
        // next home sees the new type without any backend change.
        UserSingleton.get().getUserBean().setEntTypeList(new ArrayList<>(List.of("1005")));
        // No click happens here: the regulator page is the first activity the new home starts.
        Activity home = Host.start(new Intent(RuntimeEnvironment.getApplication(), HomeMainActivity.class));
        assertEquals("hwariot://asset/storage/index.html#/app_tab_regulator",
                shadowOf(home).getNextStartedActivity().getStringExtra("web_url"));
    }

    /** One back press only hints after 500 ms; a second one within 500 ms leaves. */
    @Test
    public void doubleBackExits() {
        Activity home = startToHome();
        home.onBackPressed();
        // 600 ms is more than the 500 ms window, so after one press only the toast is shown and
        // the activity stays open.
        Host.pass(600);
        assertEquals("双击退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Two presses with no time passed between them fall inside the window, so the second one
        // finishes the activity.
        home.onBackPressed();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
