/*
 * Runs two media upload flows end to end through the real activities, with the test standing in
 * for the camera, the crop app and the album. The avatar test logs in and opens the mine tab. It
 * answers the camera and crop requests by writing a JPEG where each request's output Uri points,
 * then checks that the account's new avatar is a backend url that returns content. The video test
 * seeds an album clip, accepts the dialog that offers the original after compression fails, and
 * checks that the callback receives a single .mp4 url. The stored field and pickTheStoredFile from
 * WatermarkJobTest supply the album side.
 */
package com.sytevan.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.media.MediaMetadataRetriever;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sytevan.app.JobTest;
import com.sytevan.app.R;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.app.ui.home.HomeMainActivity;
import com.sytevan.host.Host;
import com.sytevan.lib.dialog.CommAlertDialog;
import com.sytevan.lib.multimedia.MultipleMediaOption;
import com.sytevan.lib.multimedia.MultipleMediaUploadActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class UploadJobTest extends JobTest {

    /** Taps the sheet's button that shows the given text. */
    static boolean tap(View view, String text) {
        // Text is compared with contentEquals because getText returns a CharSequence; a relabelled
        // button makes this return false, and the caller's assertTrue fails.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view.performClick();
        }
        // Depth-first in child order: the first matching button is clicked and the search stops;
        // false means no button in the whole tree shows the text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A picture as a camera or a crop app writes it. */
    static void writePicture(File file) throws IOException {
        // Creates the parent folders first so the write does not fail when the output folder does
        // not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The picture's content does not matter to the flow; it only has to decode as a JPEG
            // for the later crop and compress steps.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Mine tab avatar: photo, crop, compress, upload to the storage, then the new avatar is saved on the account. */
    @Test
    public void avatarIsTakenCroppedAndUploaded() throws Exception {
        // Granted up front so no permission prompt comes between the tap and the camera request
        // the test reads next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        registerPerson("13900000013", "secret13");
        startToHome();
        HomeMainActivity home = (HomeMainActivity) loginWithPassword("13900000013", "secret13");
        home.onTabClick(3);
        Host.settle(1000);
        home.findViewById(R.id.tab_mine_user_head_ImageView).performClick();
        // The avatar tap opens the chooser sheet as its own activity, and the camera and crop
        // requests are started from it, so results are delivered to the sheet.
        Activity sheet = Host.next();
        Host.pass(400);
        assertTrue(tap(sheet.getWindow().getDecorView(), "拍照"));

        ShadowActivity.IntentForResult camera = shadowOf(sheet).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Nothing writes the photo in the test, so it is placed in the app's picture folder under
        // the last segment of the output Uri, the place the flow reads it from once the result
        // arrives.
        writePicture(new File(FileUtil.getPicturePath() + photo.getLastPathSegment()));
        // The result data is null, as from a camera that was given EXTRA_OUTPUT; receiving it
        // makes the sheet start the crop request read next.
        shadowOf(sheet).receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(sheet).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop output is a file Uri, so its path can be written directly.
        writePicture(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(sheet).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // Gives compression, upload and the account update time to finish before the account is
        // read.
        Host.settle(3000);
        Host.pass(400);

        String avatar = UserSingleton.get().getUserBean().getAvatar();
        // The avatar must be a url on the test backend, and fetching its path with the host
        // stripped must return content, which shows the file was stored.
        assertTrue(avatar, avatar.startsWith(host()));
        assertTrue(request("GET", avatar.substring(host().length()), null).length() > 0);
        // The sheet closes itself once the avatar has been saved.
        assertTrue(sheet.isFinishing());
    }

    /** An album video too dense to send as it is: compression fails on the device, the user uploads the original. */
    @Test
    public void failedCompressionOffersTheOriginal() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = startToHome();
        // OneFileMediaStore lists whatever this shared field points at, so setting it here decides
        // what the album offers.
        WatermarkJobTest.stored = new File(FileUtil.getTempFilePath() + "album/clip.mp4");
        WatermarkJobTest.stored.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(WatermarkJobTest.stored, "rw")) {
            // A 200 KB file of zero bytes, paired with the duration registered below; the shadow
            // retriever returns that value in milliseconds for this path.
            f.setLength(200 * 1024);
        }
        ShadowMediaMetadataRetriever.addMetadata(WatermarkJobTest.stored.getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "100");
        List<String> urls = new ArrayList<>();
        // The lambda collects each url handed back, so both the count and the form of the urls can
        // be checked.
        MultipleMediaUploadActivity.startMultipleMediaSelectActivity(home, MultipleMediaOption.get().setShowType(2)
                .setMultipleFolderPath(FileUtil.getPicturePath()), (status, entity, url) -> urls.add(url));
        Activity sheet = Host.next();
        assertTrue(tap(sheet.getWindow().getDecorView(), "相册选择"));
        // Opens the album from the sheet's pending request and clicks its first item, the stored
        // clip.
        WatermarkJobTest.pickTheStoredFile(sheet);
        Host.settle(500);

        // The failed compression shows up as a CommAlertDialog, and its right-hand button is the
        // one that sends the original; the message includes the screen dump for diagnosis.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(Host.screen(sheet) + offer, offer instanceof CommAlertDialog);
        offer.findViewById(R.id.comm_alert_right_TextView).performClick();
        Host.settle(3000);
        Host.pass(400);
        // Exactly one url: the original is uploaded once and keeps its .mp4 extension.
        assertEquals(1, urls.size());
        assertTrue(urls.get(0), urls.get(0).startsWith(host()) && urls.get(0).endsWith(".mp4"));
        assertTrue(sheet.isFinishing());
    }
}
