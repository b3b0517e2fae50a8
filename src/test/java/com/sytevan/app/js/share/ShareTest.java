/*
 * Drives the share screen end to end under Robolectric. Each test opens it either from the Mine
 * tab or through the JsShare bridge methods share and shareTo. It then clicks a channel row or
 * feeds a result back, and checks the outgoing intent, the latest toast and whether the screen
 * finishes. Every test reads Host.next() straight after the call that opens the screen and works
 * on the activity it returns. The shareTo helper builds the one-channel JSON that the last two
 * tests reuse.
 */
package com.sytevan.app.js.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.sina.weibo.sdk.share.WbShareHandler;
import com.sytevan.app.JobTest;
import com.sytevan.app.R;
import com.sytevan.app.js.api.JsShare;
import com.sytevan.host.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends JobTest {

    /** Mine tab -> share friend: the four channels of the share JSON the backend's route holds; SMS hands the text to the platform. */
    @Test
    public void mineTabSharesByMessage() throws Exception {
        registerPerson("13800000016", "abc12345");
        Activity home = loginWithPassword("13800000016", "abc12345");
        home.findViewById(R.id.navigation_mine_TextView).performClick();
        // Host.settle(800) runs before the share row is looked up, so the Mine tab's content is in
        // place when it is clicked.
        Host.settle(800);
        home.findViewById(R.id.tab_mine_share_friend_Layout).performClick();
        Activity share = Host.next();
        assertEquals(ShareActivity.class, share.getClass());
        // The expected text is the four channel labels in list order, each followed by a newline;
        // adapter position 3 below is therefore the fourth label, SMS.
        assertEquals("朋友圈\n微信\n微博\n短信\n", Host.screen(share));

        RecyclerView list = share.findViewById(R.id.share_CustomRecyclerView);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent sms = shadowOf(share).getNextStartedActivity();
        // SMS goes out as ACTION_SENDTO with a bare smsto: URI, so no recipient is filled in.
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        // The body is title, text and link, each on its own line.
        assertEquals("邀请好友\n邀请您一起使用\nhwariot://asset/storage/index.html#/share", sms.getStringExtra("sms_body"));
        // Handing the SMS to the platform also finishes the share screen.
        assertTrue(share.isFinishing());
    }

    /** share.share: the channels in the page's order; SMS sends the default content. */
    @Test
    public void pageShareOffersItsChannels() {
        Activity home = startToHome();
        // The page lists shareType in its own order and gives content per channel; timeline
        // overrides only the title, and sms has no entry of its own.
        new JsShare().share(new WebView(home), "{\"shareType\":[\"sms\",\"qqzone\",\"timeline\"],\"content\":{"
                + "\"default\":{\"title\":\"标题\",\"text\":\"内容\"},\"timeline\":{\"title\":\"圈\"}}}", null, null);
        Activity share = Host.next();
        // The screen keeps the page's order (sms, qqzone, timeline), not the fixed order seen in
        // the Mine tab test.
        assertEquals("短信\nQQ空间\n朋友圈\n", Host.screen(share));
        ((RecyclerView) share.findViewById(R.id.share_CustomRecyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // With no sms entry the default content is used: title and text on separate lines, and the
        // body ends after the text because the default gives no link.
        assertEquals("标题\n内容\n", shadowOf(share).getNextStartedActivity().getStringExtra("sms_body"));
    }

    /**
     * Opens the share screen for one channel through shareTo with a fixed title, text and link,
     * and returns the activity that Host.next() yields; the callers vary only the channel.
     */
    private Activity shareTo(Activity page, String type) {
        new JsShare().shareTo(new WebView(page), "{\"shareType\":\"" + type + "\",\"title\":\"标题\",\"text\":\"内容\",\"linkUrl\":\"https://example.invalid/s\"}", null, null);
        return Host.next();
    }

    /** share.shareTo QQ with the QQ app on the device: QQ is started with the share for a result, and its result closes the screen. */
    @Test
    public void qqShareStartsQQAndHearsItsResult() {
        // QQ is made to look installed: a package with a launcher activity.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(qq);
        // The component registered here, with a MAIN/LAUNCHER filter, is the one the started
        // intent is expected to target below.
        ComponentName main = new ComponentName(qq.packageName, qq.packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);

        Activity share = shareTo(startToHome(), "qq");
        ShadowActivity.IntentForResult started = shadowOf(share).getNextStartedActivityForResult();
        // receiveResult further down reuses started.intent, so the result reaches the request made
        // with this code.
        assertEquals(10103, started.requestCode);
        assertEquals(main, started.intent.getComponent());
        assertEquals("标题", started.intent.getStringExtra("title"));
        assertEquals("https://example.invalid/s", started.intent.getStringExtra("targetUrl"));
        // A RESULT_OK with an empty intent is enough for the screen to report success and finish.
        shadowOf(share).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals("QQ分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    /** share.shareTo to apps that are not installed: WeChat and QQ say so and close; Weibo waits for its client's result. */
    @Test
    public void channelsWhoseAppIsMissing() {
        Activity home = startToHome();
        // No WeChat or QQ package is installed in this test, so both channels fail at once with a
        // toast.
        Activity wechat = shareTo(home, "weixin");
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(wechat.isFinishing());

        Activity qq = shareTo(home, "qq");
        assertEquals("您未安装QQ客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(qq.isFinishing());

        // Clearing the QQ toast lets the null check below show that Weibo itself raised none.
        ShadowToast.reset();
        Activity weibo = shareTo(home, "weibo");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(weibo.isFinishing());
        // The cancel comes from the EXTRA_RESULT extra, not from the result code, which is
        // RESULT_OK here.
        shadowOf(weibo).callOnActivityResult(1, Activity.RESULT_OK,
                new Intent().putExtra(WbShareHandler.EXTRA_RESULT, WbShareHandler.RESULT_CANCEL));
        assertEquals("微博分享取消", ShadowToast.getTextOfLatestToast());
        assertTrue(weibo.isFinishing());
    }
}
