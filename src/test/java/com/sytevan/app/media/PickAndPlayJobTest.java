/*
 * Covers the media pickers and players: the multiple selector in camera-only and video modes, the
 * preview pager, the video player's result, the contact reader, and the compression filter for
 * album videos. Each flow starts from the app's own start method and takes the new screen from
 * Host.next() or from the recorded intent for result. The test answers the platform request
 * itself, with receiveResult or a direct callback, and then checks what reached results. grant
 * runs before every test, and the contact test installs Contacts as the provider for the contacts
 * authority.
 */
package com.sytevan.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.sytevan.app.JobTest;
import com.sytevan.app.R;
import com.sytevan.app.js.ReadContactsActivity;
import com.sytevan.app.mutipleselector.MultipleSelectorActivity;
import com.sytevan.app.mutipleselector.OnSimpleMultipleSelectCallBackImpl;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.app.ui.multiplescan.MultipleMediaScanActivity;
import com.sytevan.app.ui.multiplescan.VideoScanFragment;
import com.sytevan.host.Host;
import com.sytevan.lib.multimedia.DefaultCompressFilter;
import com.sytevan.lib.multimedia.MultipleMediaOption;
import com.sytevan.lib.videoplayer.VideoPlayActivity;
import com.sytevan.lib.videoplayer.VideoPlayerLayout;
import com.sytevan.lib.videoplayer.VideoPlayerOption;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PickAndPlayJobTest extends JobTest {

    /**
     * Filled by each flow's callback; JUnit gives every test a fresh list, so size checks count
     * only that test's results.
     */
    private final List<Object> results = new ArrayList<>();

    /** The platform's contacts: one person with a formatted phone number. */
    public static class Contacts extends WatermarkJobTest.OneFileMediaStore {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Phone lookups are told apart by URI prefix; every other URI, including the contact
            // URI returned by the picker, gets the one contact.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{"contact_id", "data1"});
                // The first selection argument is compared with id 7; any other id yields an empty
                // phone cursor.
                if ("7".equals(args[0])) {
                    // The number keeps its hyphen and space so the test can show that they are
                    // stripped on the way back.
                    phones.addRow(new Object[]{"7", "138-0013 8000"});
                }
                return phones;
            }
            MatrixCursor contact = new MatrixCursor(new String[]{"_id", "display_name"});
            contact.addRow(new Object[]{"7", "王师傅"});
            return contact;
        }
    }

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /** Camera only (as util.uploadMedia asks for it): the photo's path comes back to the caller. */
    @Test
    public void cameraPhotoIsHandedBack() throws Exception {
        Activity home = startToHome();
        // showType 1 with actionType 8 makes the selector request the camera at once, as the
        // ACTION_IMAGE_CAPTURE check below shows.
        MultipleMediaOption option = MultipleMediaOption.get().setShowType(1).setActionType(8)
                .setMultipleFolderPath(FileUtil.getTempFilePath());
        MultipleSelectorActivity.goToMultipleSelectorActivity(home, option, new OnSimpleMultipleSelectCallBackImpl() {
            @Override
            public void onSingleSelect(int from, String path) {
                results.add(path);
            }
        });
        Activity selector = Host.next();
        ShadowActivity.IntentForResult camera = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written at the location named by EXTRA_OUTPUT before the result is sent,
        // because that path is the one expected back.
        File file = new File(FileUtil.getTempFilePath() + photo.getLastPathSegment());
        UploadJobTest.writePicture(file);
        // The result carries no data intent; the path asserted next is the EXTRA_OUTPUT location.
        shadowOf(selector).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(file.getPath()), results);
        assertTrue(selector.isFinishing());
    }

    /** Videos (util.uploadMedia): the menu offers recording and the album; a recorded video's path comes back. */
    @Test
    public void recordedVideoIsHandedBack() {
        // One camera is registered so the recorder screen has a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Activity home = startToHome();
        // showType 2 with actionType 32 gives the video menu checked below: record and album, but
        // no photo option.
        MultipleSelectorActivity.goToMultipleSelectorActivity(home, MultipleMediaOption.get().setShowType(2).setActionType(32)
                .setMultipleFolderPath(FileUtil.getTempFilePath()), new OnSimpleMultipleSelectCallBackImpl() {
            @Override
            public void onSingleSelect(int from, String path) {
                results.add(path);
            }
        });
        Activity selector = Host.next();
        // The pass lets the menu appear before the screen text is read.
        Host.pass(400);
        String shown = Host.screen(selector);
        assertTrue(shown, shown.contains("录视频") && shown.contains("相册选择") && !shown.contains("拍照"));
        // The tap helper's true result shows that a view with the record label was found and
        // clicked.
        assertTrue(UploadJobTest.tap(selector.getWindow().getDecorView(), "录视频"));
        Activity recorder = Host.next();
        Host.pass(100);
        // The display reports the preview surface's size, as it does once the view is laid out.
        SurfaceView surface = recorder.findViewById(R.id.recorder_SurfaceView);
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceChanged(surface.getHolder(), 0, 720, 1280);
        }
        // The first click starts recording, 2 s pass, and the second click stops it; the 100 ms
        // pass follows before the select button is clicked.
        recorder.findViewById(R.id.start_recorder_ImageView).performClick();
        Host.pass(2000);
        recorder.findViewById(R.id.start_recorder_ImageView).performClick();
        Host.pass(100);
        // The select button hands the recorded file back and finishes both the recorder and the
        // selector.
        recorder.findViewById(R.id.video_play_select_ImageView).performClick();
        assertEquals(1, results.size());
        // Only the temp folder, a name of 14 digits and the mp4 suffix are checked, not the exact
        // name.
        assertTrue((String) results.get(0), ((String) results.get(0)).matches(".*/temp/\\d{14}\\.mp4"));
        assertTrue(recorder.isFinishing() && selector.isFinishing());
    }

    /** Preview of a picture and a video opened at the video: the title counts pages and the page plays the video. */
    @Test
    public void previewOpensAtTheGivenItem() {
        Activity home = startToHome();
        // Start index 1 with two items opens the preview at the second item, the video.
        MultipleMediaScanActivity.startMultipleMediaScan(home, 1,
                new ArrayList<>(Arrays.asList(host() + "oss/a.jpg", host() + "oss/b.mp4")), true);
        MultipleMediaScanActivity scan = (MultipleMediaScanActivity) Host.next();
        // The title is the current page over the total, counted from 1: index 1 of 2 shows 2/2.
        assertEquals("2/2", ((TextView) scan.findViewById(R.id.video_scan_title_TextView)).getText().toString());
        ViewPager pager = scan.findViewById(R.id.video_scan_ViewPager);
        assertEquals(1, pager.getCurrentItem());
        // instantiateItem builds the page for position 1 so its type can be checked without
        // scrolling.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        assertTrue(page instanceof VideoScanFragment);
    }

    /** Leaving the player hands back position, duration and the caller's parameters (util.playVideo's closeHandler). */
    @Test
    public void playerBackReturnsPositionAndParams() {
        // The media is registered as 60 s long so that the duration in the result can be checked.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host() + "oss/v.mp4"), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Activity home = startToHome();
        VideoPlayerOption option = new VideoPlayerOption().setVideoUrl(host() + "oss/v.mp4");
        option.setOtherParams("onClose");
        // The 5 s resume position goes in through the option and is expected back unchanged in the
        // result.
        option.setLastPosition(5_000);
        VideoPlayActivity.startVideoPlayer(home, option);
        ShadowActivity.IntentForResult start = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(VideoPlayActivity.REQUEST_CODE, start.requestCode);
        // Robolectric only records the start, so the player is built from the captured intent.
        Activity player = Robolectric.buildActivity(VideoPlayActivity.class, start.intent).setup().get();
        // The display hands the player its surface, as a drawn TextureView does.
        ((VideoPlayerLayout) player.findViewById(R.id.video_activity_DefaultVideoPlayerLayout))
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        // The settle comes after the surface arrives, so the player has it before the duration is
        // read back.
        Host.settle(1000);
        player.onBackPressed();
        // The result code is the player's own RESULT_CODE, and the intent carries the other
        // params, the duration and the position.
        assertEquals(VideoPlayActivity.RESULT_CODE, shadowOf(player).getResultCode());
        Intent result = shadowOf(player).getResultIntent();
        assertEquals("onClose", result.getStringExtra(VideoPlayActivity.OTHER_PARAMS));
        assertEquals(60_000, result.getIntExtra(VideoPlayActivity.TOTAL_DURATION, -1));
        assertEquals(5_000, result.getIntExtra(VideoPlayActivity.LAST_POSITION, -1));
        assertTrue(player.isFinishing());
    }

    /** A contact picked in the platform's picker comes back with name and phone without separators. */
    @Test
    public void pickedContactComesBack() {
        // Robolectric routes queries for the contacts authority to Contacts for this test.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Activity home = startToHome();
        ReadContactsActivity.readContacts(home, entity -> results.add(entity.getName() + " " + entity.getPhoneNumber()));
        Activity reader = Host.next();
        ShadowActivity.IntentForResult pick = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picker's result points at contact 7, the one id the provider has a phone for.
        shadowOf(reader).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // The name comes from the contact row and the number loses its separators: 138-0013 8000
        // becomes 13800138000.
        assertEquals(Arrays.asList("王师傅 13800138000"), results);
        assertTrue(reader.isFinishing());
    }

    /** Album videos: a high rate is compressed at once, over a minute asks first, a low rate is sent as it is. */
    @Test
    public void compressionChoiceFollowsRateAndLength() throws Exception {
        // Going by the test's comment, 1 means compress now, 2 ask first and 0 send as is. The
        // same 200 KB lasts 100 ms (about 2 MB/s), 61 s (past one minute) or 1 s (about 200 KB/s).
        assertEquals(1, filter(100, 200 * 1024));
        assertEquals(2, filter(61_000, 200 * 1024));
        assertEquals(0, filter(1_000, 200 * 1024));
    }

    /**
     * Creates a file of the given length and registers its duration with the metadata shadow, then
     * returns the filter's decision for that path.
     */
    private static int filter(long durationMs, long bytes) throws Exception {
        // createTempFile gives each call its own path, so the metadata registered for one case
        // does not apply to another.
        File video = File.createTempFile("clip", ".mp4");
        try (RandomAccessFile f = new RandomAccessFile(video, "rw")) {
            f.setLength(bytes);
        }
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(durationMs));
        return new DefaultCompressFilter().getCompressFilter(video.getPath());
    }
}
