package com.sytevan.app.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.sytevan.app.JobTest;
import com.sytevan.app.R;
import com.sytevan.app.bean.account.RoleTagBean;
import com.sytevan.app.ui.account.activity.IdentityAuthenticationActivity;
import com.sytevan.app.ui.account.activity.SelectRoleActivity;
import com.sytevan.app.ui.home.HomeMainActivity;
import com.sytevan.host.Host;

import org.junit.Test;

public class IdentityJobTest extends JobTest {

    /** A new personal user, logged in, on the Mine tab. */
    private Activity mineTab(String phone) throws Exception {
        registerPerson(phone, "pass1234");
        Activity home = loginWithPassword(phone, "pass1234");
        home.findViewById(R.id.navigation_mine_TextView).performClick();
        Host.settle(800);
        return home;
    }

    /** J16: Mine's auth icon without a role opens the role picker; the driver tag opens the driver authentication. */
    @Test
    public void mineAuthIconLeadsThroughTheRolePickerToTheDriverAuthentication() throws Exception {
        Activity home = mineTab("13800000001");
        home.findViewById(R.id.tab_mine_go_to_auth_ImageView).performClick();
        Activity select = Host.next();
        assertEquals(SelectRoleActivity.class, select.getClass());
        Host.settle(800);
        ViewGroup tags = select.findViewById(R.id.fragment_personal_selectRole_LinearLayout);
        assertEquals(2, tags.getChildCount());
        tags.getChildAt(0).performClick();
        Intent auth = shadowOf(select).getNextStartedActivity();
        assertEquals(IdentityAuthenticationActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("2000", ((RoleTagBean) auth.getParcelableExtra("role_tag_bean")).getEntType());
        Activity screen = Host.start(auth);
        assertTrue(Host.screen(screen).contains("司机认证"));
    }
}
