/*
 * Drives each bridge module end to end. Every test opens a page through the home screen and sends
 * a prompt carrying "module:id/method" plus JSON. It then checks either the JSON reply evaluated
 * into the page or a side effect: a started activity or service, an EventBus event, a file, or a
 * backend fetch. The id in each call returns as responseId, which is how replies that arrive later
 * are matched. Host.settle gives background work time to finish before those replies are read, and
 * the backend that JobTest starts serves the pages, files and uploads.
 */
package com.sytevan.app.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.sytevan.app.js.core.LocalResSingleton;
import com.sytevan.app.js.location.GoodsOwnerJsLocationSelectEvent;
import com.sytevan.app.js.navigationbar.JsNavigationBar;
import com.sytevan.app.js.share.ShareActivity;
import com.sytevan.app.js.share.ShareDetailBean;
import com.sytevan.app.mutipleselector.MultipleConstant;
import com.sytevan.app.mutipleselector.MultipleSelectorActivity;
import com.sytevan.app.mutipleselector.OnMultipleSelectCallBack;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.app.ui.QRCodeScanActivity;
import com.sytevan.app.ui.account.activity.LoginActivity;
import com.sytevan.app.ui.service.GPSLocationService;
import com.sytevan.host.Host;
import com.sytevan.lib.album.AlbumFileEntity;
import com.sytevan.lib.multimedia.MultipleMediaOption;
import com.sytevan.lib.videoplayer.VideoPlayActivity;
import com.sytevan.lib.videoplayer.VideoPlayerOption;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Each registered module, called as a page calls it, and what reaches the page. */
public class JsModulesTest extends BridgeTest {

    /**
     * Unwraps a successful reply, where responseData.code must be 1 and the payload sits under
     * responseData.result. A failure reply with code 0 fails here, so tests expecting failure read
     * the reply directly.
     */
    private static JsonObject result(JsonObject reply) {
        assertEquals(1, reply.getAsJsonObject("responseData").get("code").getAsInt());
        return reply.getAsJsonObject("responseData").getAsJsonObject("result");
    }

    /** auth: a logged-in user's token and, with auth=1, the user reach the page; logout clears the user, stops the GPS service, opens login. */
    @Test
    public void authGivesTheTokenAndLogsOut() throws Exception {
        // The user is registered and logged in through the login screen first, so UserSingleton
        // holds a token issued by the backend before the page opens.
        registerPerson("13900001111", "pass1234");
        loginWithPassword("13900001111", "pass1234");
        WebViewActivity page = page(host() + "page.html");
        String token = UserSingleton.get().getUserToken();
        assertFalse(token.isEmpty());
        // The token handed to the page must equal the one the app stores.
        assertEquals(token, result(call(page, "auth:1/getToken", "{}")).get("token").getAsString());

        // With auth set to 1 the reply must also carry the user as a JSON object; leaveTime is
        // sent but its effect is not checked.
        JsonObject config = result(call(page, "auth:3/config", "{\"auth\":1,\"leaveTime\":5}"));
        assertTrue(config.get("user").isJsonObject());

        // Logout's reply is not checked, only its effects: the user is cleared, GPSLocationService
        // is started with a stop flag, and the login screen comes next.
        call(page, "auth:2/logout", "{}");
        assertFalse(UserSingleton.get().hasLogin());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GPSLocationService.class.getName(), service.getComponent().getClassName());
        // The false default makes a missing isStop extra fail the assertion.
        assertTrue(service.getBooleanExtra("isStop", false));
        assertEquals(LoginActivity.class, Host.next().getClass());
    }

    @Test
    public void runtimeGivesTheBridgeVersion() throws Exception {
        WebViewActivity page = page(host() + "page.html");
        // The version reported through the bridge must be 1.0.0.
        assertEquals("1.0.0", result(call(page, "runtime:4/getVersion", "{}")).get("version").getAsString());
    }

    /** webview.push opens a new page with its title and style; isExist=1 closes the calling page. */
    @Test
    public void webviewPushOpensAStyledPage() throws Exception {
        WebViewActivity page = page(host() + "page.html");
        // With isExist set to 1 the calling page finishes; pageStyle asks for the navigator bar
        // shown with a background colour, and the title must reach the new screen.
        call(page, "webview:5/push", "{\"pageUrl\":\"" + host() + "next.html\",\"title\":\"Next\",\"isExist\":1,"
                + "\"pageStyle\":{\"navigatorBar\":{\"show\":1,\"backgroundColor\":\"#00FF00\"}}}");
        assertTrue(page.isFinishing());
        Activity next = Host.next();
        // The pushed url must arrive both as the intent's web_url extra and as the new WebView's
        // url.
        assertEquals(host() + "next.html", next.getIntent().getStringExtra("web_url"));
        assertEquals(host() + "next.html", webView(next).getUrl());
        assertTrue(Host.screen(next).contains("Next"));
    }

    /** navigator: the title shows; the right icon button and the hooked back button reply to the page when clicked. */
    @Test
    public void navigatorSetsTitleAndRepliesToButtonClicks() throws Exception {
        WebViewActivity page = page(host() + "page.html");
        call(page, "navigator:6/setTitle", "{\"title\":\"Orders\"}");
        JsNavigationBar bar = page.getNavigationBar();
        assertEquals("Orders", bar.getTitleTextView().getText().toString());

        // setRightButton gives no immediate reply; its reply comes when the button is clicked and
        // carries the call's id 7 as responseId.
        assertNull(call(page, "navigator:7/setRightButton", "{\"show\":1,\"text\":\"Add\",\"icon\":\"x.png\"}"));
        assertEquals(View.VISIBLE, bar.getRightImageView().getVisibility());
        bar.getRightImageView().performClick();
        assertEquals("7", reply(page).get("responseId").getAsString());

        // After hookbackButton, a click on the back button sends a reply with id 8 to the page
        // instead of closing it, so the page must not be finishing.
        call(page, "navigator:8/hookbackButton", "{}");
        bar.getLeftImageView().performClick();
        assertEquals("8", reply(page).get("responseId").getAsString());
        assertFalse(page.isFinishing());
    }

    public static class Subscriber {
        final List<GoodsOwnerJsLocationSelectEvent> posted = new ArrayList<>();

        @Subscribe
        public void on(GoodsOwnerJsLocationSelectEvent event) {
            posted.add(event);
        }
    }

    /** webview.pop hands the page's resultData on as an event and closes the page. */
    @Test
    public void webviewPopPostsTheResultDataAndCloses() throws Exception {
        WebViewActivity page = page(host() + "page.html");
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        // resultData is a JSON string nested inside the JSON, hence the double escaping; the app
        // must turn it into a location event whose destination is read back.
        call(page, "webview:9/pop", "{\"resultData\":\"{\\\"destination\\\":\\\"Wuhan\\\"}\"}");
        // Unregistered right after the call so it holds only this event; JobTest also drops
        // leftover subscribers after each test.
        EventBus.getDefault().unregister(subscriber);
        assertEquals("Wuhan", subscriber.posted.get(0).getSelectLocationBean().getDestination());
        assertTrue(page.isFinishing());
    }

    /** device: the platform, the device's place as the geocoder names it, the dialer, the background location. */
    @Test
    public void deviceGivesThePlatformAndThePlaceAndOpensTheDialer() throws Exception {
        WebViewActivity page = page(host() + "page.html");
        // getPlatform replies at once, so call returns its reply directly.
        JsonObject platform = result(call(page, "device:8/getPlatform", "{}"));
        assertEquals("hwariot", platform.get("name").getAsString());
        assertEquals("1.0.0", platform.get("sdkVersion").getAsString());

        // The last known GPS fix and a nearby geocoder place are set before the request;
        // geolocation replies later, so Host.settle runs before the reply is read.
        deviceAt(22.54, 113.93);
        knownPlace("深圳市", "南山区", "科技园", 22.5405, 113.9345);
        call(page, "device:11/geolocation", "{}");
        Host.settle(500);
        JsonObject here = result(reply(page));
        assertEquals(22.54, here.get("latitude").getAsDouble(), 1e-9);
        // Latitude must be the fix's value rather than the place's, and the expected address joins
        // the admin area, city, district and thoroughfare that knownPlace set.
        assertEquals("广东省深圳市南山区科技园路", here.getAsJsonObject("address").get("formattedAddress").getAsString());

        call(page, "device:9/callPhone", "{\"phoneNumber\":\"13900002222\"}");
        // callPhone must open the dialer with a tel: uri rather than place the call.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900002222", dial.getDataString());

        // startGeolocation must start GPSLocationService with isStop false and the taskCode as
        // transportId; the true default makes a missing isStop extra fail.
        call(page, "device:10/startGeolocation", "{\"taskCode\":\"T-1\"}");
        Intent gps = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GPSLocationService.class.getName(), gps.getComponent().getClassName());
        assertFalse(gps.getBooleanExtra("isStop", true));
        assertEquals("T-1", gps.getStringExtra("transportId"));
    }

    @Test
    public void shareToOpensTheShareScreenWithTheContent() throws Exception {
        WebViewActivity page = page(host() + "page.html");
        // shareType timeline is expected as SHARE_TYPE 2, and the 0 default fails the check if the
        // extra is missing.
        call(page, "share:10/shareTo", "{\"shareType\":\"timeline\",\"title\":\"T\",\"text\":\"X\",\"linkUrl\":\"" + host() + "\"}");
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(2, share.getIntExtra(ShareActivity.SHARE_TYPE, 0));
        assertEquals("T", ((ShareDetailBean) share.getParcelableExtra(ShareActivity.SHARE_CONTENT_BEAN)).getTitle());
    }

    /** util.playVideo opens the player; when it hands back its position, the page's closeHandler gets it. */
    @Test
    public void utilPlayVideoSendsTheCloseHandlerWhenThePlayerReturns() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        WebViewActivity page = page(host() + "page.html");
        call(page, "util:11/playVideo", "{\"url\":\"" + host() + "v.mp4\",\"start\":3,\"closeHandler\":\"onClose\"}");
        // The player is started for a result from the page itself, so the test can hand a result
        // back to it.
        ShadowActivity.IntentForResult player = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(VideoPlayActivity.class.getName(), player.intent.getComponent().getClassName());
        VideoPlayerOption option = player.intent.getParcelableExtra("video_options");
        // closeHandler must travel as the option's otherParams, and start as lastPosition.
        assertEquals("onClose", option.getOtherParams());
        assertEquals(3, option.getLastPosition());

        // A result with the player's result code makes the page send a message named after
        // closeHandler, with currentTime taken from lastPosition (5) and totalTime from
        // total_duration (9).
        shadowOf(page).receiveResult(player.intent, VideoPlayActivity.RESULT_CODE, new Intent()
                .putExtra("otherParams", "onClose").putExtra("lastPosition", 5).putExtra("total_duration", 9));
        JsonObject message = reply(page);
        assertEquals("onClose", message.get("handlerName").getAsString());
        assertEquals(5, message.getAsJsonObject("data").get("currentTime").getAsInt());
        assertEquals(9, message.getAsJsonObject("data").get("totalTime").getAsInt());
    }

    /** util.download fetches the file from the server; the page gets a localId that serves it. */
    @Test
    public void utilDownloadGivesALocalIdOfTheFile() throws Exception {
        WebViewActivity page = page(host() + "page.html");
        // download replies only after the file is fetched, so call returns null and Host.settle
        // lets the fetch from the backend finish.
        assertNull(call(page, "util:12/download", "{\"url\":\"" + host() + "files/h5/debug/storage.zip\"}"));
        Host.settle(2000);
        String localId = result(reply(page)).get("localId").getAsString();
        // The localId must resolve through LocalResSingleton to a non-empty local file.
        assertTrue(new File(LocalResSingleton.get().getLocalResource(localId)).length() > 0);
    }

    /** util.download of a file the server doesn't have answers the page with a failure; uploadMedia with no type opens the selector. */
    @Test
    public void utilDownloadOfAMissingFileRepliesWithAFailure() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebViewActivity page = page(host() + "page.html");
        // The url names a file the backend does not have, yet the page must still get a reply.
        assertNull(call(page, "util:16/download", "{\"url\":\"" + host() + "files/h5/debug/missing.zip\"}"));
        Host.settle(2000);
        JsonObject reply = reply(page);
        assertEquals("16", reply.get("responseId").getAsString());
        // Code 0 marks the failure and is checked directly, since result() demands 1; responseId
        // 16 ties the reply to this call.
        assertEquals(0, reply.getAsJsonObject("responseData").get("code").getAsInt());

        // An empty type list must open MultipleSelectorActivity.
        call(page, "util:17/uploadMedia", "{\"count\":1,\"type\":[]}");
        Intent selector = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MultipleSelectorActivity.class.getName(), selector.getComponent().getClassName());
    }

    /** util.scanQRCode opens the scanner; the text it reads is the reply. */
    @Test
    public void utilScanRepliesWithTheScannedText() throws Exception {
        WebViewActivity page = page(host() + "page.html");
        call(page, "util:13/scanQRCode", "{}");
        QRCodeScanActivity scanner = (QRCodeScanActivity) Host.next();
        // Calling onScanQRCodeSuccess delivers the text as a scan would, and the reply must carry
        // id 13 with the text as resultData.
        scanner.onScanQRCodeSuccess("code-1");
        JsonObject reply = reply(page);
        assertEquals("13", reply.get("responseId").getAsString());
        assertEquals("code-1", result(reply).get("resultData").getAsString());
    }

    /** util.chooseImage opens the album selector; the files it hands back reach the page as localIds. */
    @Test
    public void utilChooseImageRepliesWithLocalIdsOfTheChosenFiles() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebViewActivity page = page(host() + "page.html");
        // count 2 must become the selector's multipleSelectMax.
        call(page, "util:14/chooseImage", "{\"count\":2,\"sizeType\":[\"original\"],\"sourceType\":[\"album\"]}");
        Intent selector = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MultipleMediaOption option = selector.getParcelableExtra(MultipleConstant.OPTION);
        assertEquals(16, option.getActionType()); // the selector goes straight to the album
        assertEquals(2, option.getMultipleSelectMax());

        // A file that already exists in the app's web data serves as the chosen file, so its path
        // can be compared afterwards.
        String path = FileUtil.getWebDataPath() + "config/app.config.json";
        // The selector keeps waiting callbacks in a static map keyed by the intent's KEY extra;
        // removing and invoking that callback hands back the selection without driving the
        // selector screen.
        Map<String, OnMultipleSelectCallBack> waiting = ReflectionHelpers.getStaticField(MultipleSelectorActivity.class, "listenersMap");
        waiting.remove(selector.getStringExtra(MultipleConstant.KEY))
                .onMultipleSelect(0, Collections.singletonList(new AlbumFileEntity(path, "app.config.json", 1)));
        String localId = result(reply(page)).getAsJsonArray("localIds").get(0).getAsString();
        // The localId must map back to exactly the chosen path.
        assertEquals(path, LocalResSingleton.get().getLocalResource(localId));
    }

    /** util.upload sends the local file to the file server; the page gets the file's url. */
    @Test
    public void utilUploadRepliesWithTheUrlOfTheStoredFile() throws Exception {
        WebViewActivity page = page(host() + "page.html");
        // Registering the file directly with LocalResSingleton yields a localId without going
        // through the selector.
        String localId = LocalResSingleton.get().putLocalResource(FileUtil.getWebDataPath() + "config/app.config.json");
        call(page, "util:15/upload", "{\"localId\":[\"" + localId + "\"],\"isSalt\":0}");
        // The upload runs in the background, so Host.settle waits before the reply is read.
        Host.settle(3000);
        String url = result(reply(page)).getAsJsonArray("urls").get(0).getAsJsonObject().get("url").getAsString();
        assertTrue(request("GET", url.substring(host().length()), null).contains("\"127.0.0.1\""));
    }
}
