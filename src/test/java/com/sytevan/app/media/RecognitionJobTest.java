/*
 * Tests the OCR and face recognition flows. Each test opens its screen and answers the camera
 * request with a small blank bitmap through capture. It then lets the work finish with Host.settle
 * and checks what reached results or the page's bridge reply. grant runs before each test: it
 * grants camera, storage and location permissions and registers an activity for
 * ACTION_IMAGE_CAPTURE. The ID card, road licence and face tests expect URLs under host(), while
 * the bank card test expects a fixed failure message.
 */
package com.sytevan.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.JsonObject;
import com.sytevan.app.R;
import com.sytevan.app.bean.ocr.IDCardBean;
import com.sytevan.app.js.BridgeTest;
import com.sytevan.app.js.WebViewActivity;
import com.sytevan.app.ocr.OCRActivity;
import com.sytevan.app.ocr.OCROption;
import com.sytevan.app.ui.home.NewFaceIdentifyActivity;
import com.sytevan.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecognitionJobTest extends BridgeTest {

    /**
     * The OCR callback appends the bean and then the URL, so its entries come in pairs; the face
     * callback adds only a URL.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A resolvable camera activity is registered for ACTION_IMAGE_CAPTURE, so the platform can
        // resolve capture intents.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    private static Bitmap picture() {
        // A 64x48 ARGB bitmap created with no drawing, used as every captured picture.
        return Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
    }

    /** The OCR camera screen that the activity asked for takes a picture; its result goes back to the asker. */
    private void capture(Activity asker) {
        ShadowActivity.IntentForResult ask = shadowOf(asker).getNextStartedActivityForResult();
        // The OCR camera screen is built from the asker's recorded intent, so both ends of the
        // exchange run inside the test.
        Activity camera = Robolectric.buildActivity(CameraActivity.class, ask.intent).setup().get();
        Intent shot = shadowOf(camera).getNextStartedActivityForResult().intent;
        // The picture comes back in the data extra, the way a capture result without an output
        // file carries it.
        shadowOf(camera).receiveResult(shot, Activity.RESULT_OK, new Intent().putExtra("data", picture()));
        assertTrue(camera.isFinishing());
        // The code and intent the camera screen set on finishing are passed unchanged to the
        // asker.
        shadowOf(asker).receiveResult(ask.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    private Activity startOcr(String type) {
        startToHome();
        OCROption option = new OCROption();
        option.setType(type);
        option.setFront(true);
        // FROM_CAMERA makes the OCR screen request the camera at once, which capture expects as
        // the next request.
        option.setSelectType(OCROption.FROM_CAMERA);
        OCRActivity.startOCR(RuntimeEnvironment.getApplication(), option, (bean, url) -> {
            results.add(bean);
            results.add(url);
        });
        return Host.next();
    }

    /** ID card: the picture is uploaded, recognised by the backend, and bean plus URL go back. */
    @Test
    public void idCardIsUploadedAndRecognised() throws Exception {
        registerPerson("13900000036", "secret36");
        loginWithPassword("13900000036", "secret36");
        Activity ocr = startOcr(OCROption.ID_CARD);
        capture(ocr);
        // 3 s lets the upload and the backend's recognition complete before results are read.
        Host.settle(3000);
        assertEquals(2, results.size());
        assertTrue(results.toString(), results.get(0) instanceof IDCardBean);
        String url = (String) results.get(1);
        assertTrue(url, url.startsWith(host()));
        // A non-empty GET on the returned path shows the backend serves the uploaded file.
        assertTrue(request("GET", url.substring(host().length()), null).length() > 0);
        assertTrue(ocr.isFinishing());
    }

    /** util.ocr for the road licence: the sheet's camera choice, the picture uploaded, its URL answers the page, the sheet closes. */
    @Test
    public void roadLicenseUploadAnswersThePage() throws Exception {
        WebViewActivity page = page(host() + "page.html");
        // The call is addressed to util with callback id 3, which the reply's responseId echoes.
        call(page, "util:3/ocr", "{\"type\":\"roadLicense\"}");
        Activity ocr = Host.next();
        Host.settle(500);
        ((RecyclerView) ocr.findViewById(R.id.multiple_select_data_RecyclerView)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.holder_item_Button).performClick();
        capture(ocr);
        Host.settle(3000);
        JsonObject reply = reply(page);
        assertEquals("3", reply.get("responseId").getAsString());
        // The uploaded URL sits under responseData.result.url in the reply.
        String url = reply.getAsJsonObject("responseData").getAsJsonObject("result").get("url").getAsString();
        assertTrue(url, url.startsWith(host()));
        assertTrue(ocr.isFinishing());
    }

    /** Bank card is read on the device; the recogniser's failure reaches the caller as one fixed message. */
    @Test
    public void bankCardFailureGivesTheFixedMessage() {
        Activity ocr = startOcr(OCROption.BANK_CARD);
        capture(ocr);
        Host.settle(500);
        // The blank picture gives the fixed message in the bean position and null for the URL.
        assertEquals("卡别识别失败，请手动输入", results.get(0));
        assertNull(results.get(1));
        assertTrue(ocr.isFinishing());
    }

    /** Liveness done: the best picture is uploaded and its URL handed back. */
    @Test
    public void faceIsUploaded() throws Exception {
        startToHome();
        // Only the URL is recorded; the score is ignored.
        NewFaceIdentifyActivity.gotoFaceIdentify(RuntimeEnvironment.getApplication(), false,
                (url, score) -> results.add(url));
        NewFaceIdentifyActivity face = (NewFaceIdentifyActivity) Host.next();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture().compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        HashMap<String, String> images = new HashMap<>();
        // One JPEG, Base64 without line breaks, under the bestImage0 key, is what the screen is
        // given to upload.
        images.put("bestImage0", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        // The completion callback is called directly with status OK and an empty message.
        face.onLivenessCompletion(FaceStatusEnum.OK, "", images);
        Host.settle(3000);
        assertEquals(1, results.size());
        String url = (String) results.get(0);
        assertTrue(url, url.startsWith(host()));
        assertTrue(face.isFinishing());
    }
}
