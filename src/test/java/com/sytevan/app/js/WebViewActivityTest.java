package com.sytevan.app.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.sytevan.app.js.core.LocalResSingleton;
import com.sytevan.app.js.entity.LocationEntity;
import com.sytevan.app.js.map.MapSearchActivity;
import com.sytevan.app.tools.H5UpdateConfigService;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.host.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

public class WebViewActivityTest extends BridgeTest {

    /** A local page of the bundled package (host "asset") passes the gate; its files come from the web data folder. */
    @Test
    public void localPageIsServedFromTheWebDataFolderAndMayCallTheApp() throws Exception {
        WebViewActivity page = page("hwariot://asset/storage/config/app.config.json");
        WebResourceResponse file = fetch(page, "hwariot://asset/storage/config/app.config.json");
        assertTrue(new String(file.getData().readAllBytes(), StandardCharsets.UTF_8).contains("\"127.0.0.1\""));

        String localId = LocalResSingleton.get().putLocalResource(FileUtil.getWebDataPath() + "config/app.config.json");
        WebResourceResponse local = fetch(page, "hwariot://localId/" + localId);
        assertEquals("image/png", local.getMimeType());
        assertTrue(local.getData().readAllBytes().length > 0);

        JsonObject reply = call(page, "runtime:3/getVersion", "{}");
        assertEquals("3", reply.get("responseId").getAsString());
        assertEquals(1, reply.getAsJsonObject("responseData").get("code").getAsInt());
    }

    /** A route's page (the home menu's 档口监控) is in the bundled package; the page's call of device.getPlatform is answered. */
    @Test
    public void routePageIsInThePackageAndItsCallIsAnswered() throws Exception {
        WebViewActivity page = page("hwariot://asset/storage/index.html#/home_site");
        WebResourceResponse html = fetch(page, "hwariot://asset/storage/index.html");
        assertTrue(new String(html.getData().readAllBytes(), StandardCharsets.UTF_8).contains("_handleMessageFromNative"));
        Host.pass(2000);
        assertNotEquals("缺少资源文件", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        JsonObject reply = call(page, "device:1/getPlatform", "{}");
        assertEquals("1", reply.get("responseId").getAsString());
        assertEquals("hwariot", reply.getAsJsonObject("responseData").getAsJsonObject("result").get("name").getAsString());
    }

    /** A path leaving the web data folder is refused; a missing file closes the page and fetches the package again. */
    @Test
    public void localFilesOutsideTheFolderOrMissingAreRefused() {
        WebViewActivity page = page("hwariot://asset/storage/config/app.config.json");
        assertNull(fetch(page, "hwariot://asset/storage/../../secret.txt").getData());
        assertFalse(page.isFinishing());

        assertNull(fetch(page, "hwariot://asset/storage/missing.html").getData());
        Host.pass(2000);
        assertEquals("缺少资源文件", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(H5UpdateConfigService.class.getName(), service.getComponent().getClassName());
    }

    /** Messages the engine can't route reach no module and get no reply; a page outside the gate calls nothing. */
    @Test
    public void malformedOrUnknownCallsAndPagesOutsideTheGateGetNoReply() throws Exception {
        WebViewActivity page = page(host() + "page.html");
        assertNull(prompt(page, "hwariot://runtime/getVersion?%7B%7D"));
        assertNull(prompt(page, "hwariot://runtime:1/getVersion"));
        assertNull(call(page, "nomodule:2/getVersion", "{}"));
        assertNull(call(page, "runtime:3/nomethod", "{}"));
        assertNull(call(page, "data:4/getClipboard", "{}"));
        assertNull(prompt(page, "other://runtime:5/getVersion?%7B%7D"));

        WebViewActivity outside = page("http://pages.example/page.html");
        assertNull(call(outside, "runtime:6/getVersion", "{}"));
    }

    /** A hooked back key replies to the page instead of leaving; unhooked it leaves the page. */
    @Test
    public void backKeyRepliesWhenHookedElseLeaves() throws Exception {
        WebViewActivity page = page(host() + "page.html");
        call(page, "navigator:9/hookSystemBack", "{}");
        page.onBackPressed();
        assertEquals("9", reply(page).get("responseId").getAsString());
        assertFalse(page.isFinishing());

        WebViewActivity other = page(host() + "other.html");
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    /** A page that doesn't finish loading within 20 s is given up. */
    @Test
    public void pageNotLoadedIn20sIsLeft() {
        WebViewActivity page = page(host() + "page.html");
        Host.pass(20000);
        assertEquals("很抱歉，加载失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    /** webview.openLocal local_location opens the map search; the place it hands back is the reply. */
    @Test
    public void mapSearchResultIsTheReplyToOpenLocalLocation() throws Exception {
        WebViewActivity page = page(host() + "page.html");
        assertNull(call(page, "webview:12/openLocal", "{\"pageName\":\"local_location\"}"));
        ShadowActivity.IntentForResult search = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MapSearchActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(1, search.requestCode);
        assertEquals("12", search.intent.getStringExtra("response_id"));

        LocationEntity place = new LocationEntity();
        place.setLatitude(30.5).setLongitude(114.3);
        shadowOf(page).receiveResult(search.intent, 2, new Intent()
                .putExtra("location_json", place).putExtra("response_id", "12"));
        JsonObject reply = reply(page);
        assertEquals("12", reply.get("responseId").getAsString());
        assertEquals(30.5, reply.getAsJsonObject("responseData").getAsJsonObject("result").get("latitude").getAsDouble(), 0);
    }

    /** A tel: link opens the dialer; an http link loads in the same page. */
    @Test
    public void telLinksOpenTheDialerAndHttpLinksLoadInPlace() {
        WebViewActivity page = page(host() + "page.html");
        WebView view = webView(page);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:13900003333"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13900003333", dial.getDataString());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, host() + "b.html"));
        assertEquals(host() + "b.html", view.getUrl());
    }
}
