package com.sytevan.app.ui.digiteSite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.amap.api.maps.MapView;
import com.sytevan.app.JobTest;
import com.sytevan.app.R;
import com.sytevan.app.js.live.LiveActivity;
import com.sytevan.app.js.live.PlaybackActivity;
import com.sytevan.host.Host;
import com.sytevan.lib.api.PresenterSingleton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Site jobs: the helmet map of a project, a worker's detail, the worker's helmet videos. */
public class SiteJobsTest extends JobTest {

    @Before
    public void logIn() throws Exception {
        // the backend with a data dir holding the helmet video files that its records point at
        File dir = Files.createTempDirectory("site-backend").toFile();
        for (String name : new String[]{"H0101-1.mp4", "H0101-2.mp4"}) {
            File video = new File(dir, "oss/helmet/" + name);
            video.getParentFile().mkdirs();
            Files.write(video.toPath(), ("video " + name).getBytes(StandardCharsets.UTF_8));
        }
        restartBackend(dir, null);
        PresenterSingleton.clearAllData();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startToHome();
        registerPerson("13800000015", "abc12345");
        loginWithPassword("13800000015", "abc12345");
    }

    /** Opened as openLocal local_site_helmet opens it. */
    private Activity helmetMap(long projectId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SafetyHelmetMapActivity.class);
        intent.putExtra("projectId", projectId);
        Activity map = Host.start(intent);
        Host.settle(1500);
        return map;
    }

    /** The project's workers are listed and put on the map; a tap on one opens the worker's detail, and on to the videos. */
    @Test
    public void helmetMapListsTheWorkersAndOpensTheirDetailAndVideos() {
        Activity map = helmetMap(1);
        RecyclerView list = map.findViewById(R.id.safety_helmet_CustomRecyclerView);
        assertTrue(list.getAdapter().getItemCount() >= 2);
        assertTrue(((MapView) map.findViewById(R.id.safety_helmet_MapView)).getMap().getMapScreenMarkers().size() >= 2);

        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = Host.next();
        assertEquals(SafetyHelmetDetailActivity.class, detail.getClass());
        Host.settle(1500);
        RecyclerView video = detail.findViewById(R.id.digit_detail_video_RecyclerView);
        assertEquals(1, video.getAdapter().getItemCount());

        detail.findViewById(R.id.digit_detail_more_video_TextView).performClick();
        Activity videos = Host.next();
        assertEquals(HelmetVideoListActivity.class, videos.getClass());
        Host.settle(1500);
        assertEquals(2, ((RecyclerView) videos.findViewById(R.id.helmet_video_RecyclerView)).getAdapter().getItemCount());
    }

    /** openLocal local_site_monitor: the camera's title and place shown, play tried through the EZ cloud, the cloud's failure shown, "回放" opens the playback of that camera. */
    @Test
    public void liveCameraShowsTheDeviceAndOpensItsPlayback() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("intent_deviceSerial", "D44882450").putExtra("intent_accessToken", "at")
                .putExtra("intent_title", "育1大门左").putExtra("intent_location", "入口").putExtra("camera_No", 1);
        Activity live = Host.start(intent);
        Host.settle(1000);
        String shown = Host.screen(live);
        assertTrue(shown, shown.contains("育1大门左") && shown.contains("入口") && shown.contains("无法连接视频云服务"));

        live.findViewById(R.id.play_back_TextView).performClick();
        Intent playback = shadowOf(live).peekNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals("D44882450", playback.getStringExtra("intent_deviceSerial"));
    }

    /** The playback of a camera that the EZ cloud fails: the failure shown with the bottom bar, a release of the seek bar before any file played is ignored. */
    @Test
    public void playbackSeekBarReleasedBeforeAnyFileIsIgnored() {
        Activity playback = Host.start(new Intent(RuntimeEnvironment.getApplication(), PlaybackActivity.class)
                .putExtra("intent_deviceSerial", "D44882450").putExtra("camera_No", 1));
        Host.settle(1000);
        String shown = Host.screen(playback);
        assertTrue(shown, shown.contains("无法连接视频云服务"));

        SeekBar seekBar = playback.findViewById(R.id.play_back_SeekBar);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        Host.settle(500);
        assertTrue(!playback.isFinishing() && Host.screen(playback).contains("无法连接视频云服务"));
    }

    /** Opened as the worker's detail opens it ("more videos"). */
    private Activity videos() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelmetVideoListActivity.class)
                .putExtra("workerId", 101L).putExtra("isFilter", false);
        Activity videos = Host.start(intent);
        Host.settle(1000);
        return videos;
    }

    private static void selectAllAndConfirm(Activity videos, int modeIcon, int button) {
        videos.findViewById(modeIcon).performClick();
        ((CheckBox) videos.findViewById(R.id.helmet_video_bottom_all_CheckBox)).performClick();
        videos.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.comm_alert_right_TextView).performClick();
        Host.settle(1000);
    }

    /** Batch delete: nothing chosen is refused; all chosen are deleted on the backend and leave the list. */
    @Test
    public void batchDeleteRemovesTheChosenVideos() {
        Activity videos = videos();
        videos.findViewById(R.id.helmet_video_delete_ImageView).performClick();
        videos.findViewById(R.id.helmet_video_delete_Button).performClick();
        assertEquals("您还未选择视频", ShadowToast.getTextOfLatestToast());

        selectAllAndConfirm(videos, R.id.helmet_video_delete_ImageView, R.id.helmet_video_delete_Button);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) videos.findViewById(R.id.helmet_video_RecyclerView)).getAdapter().getItemCount());
        videos();
        assertEquals("没有视频数据", ShadowToast.getTextOfLatestToast());
    }

    /** Batch download: the chosen videos are fetched by the download service into the album folder. */
    @Test
    public void batchDownloadSavesTheChosenVideosToTheAlbum() throws Exception {
        Activity videos = videos();
        selectAllAndConfirm(videos, R.id.helmet_video_download_ImageView, R.id.helmet_video_download_Button);
        Host.next();
        Host.settle(1500);
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        assertEquals("video H0101-2.mp4", new String(Files.readAllBytes(new File(album, "H0101-2.mp4").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(album, "H0101-1.mp4").isFile());
        assertEquals("视频下载完成,文件已保存在相册中", ShadowToast.getTextOfLatestToast());
    }

    /** Batch download with the backend gone: the download task fails without a crash and shows no success; the system's restart of the service, with no intent, does nothing. */
    @Test
    public void batchDownloadThatFailsOrRestartsWithoutIntentDoesNotCrash() {
        Activity videos = videos();
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            backend.stop();
            selectAllAndConfirm(videos, R.id.helmet_video_download_ImageView, R.id.helmet_video_download_Button);
            Host.next();
            Host.settle(1500);
            assertTrue(crashes.toString(), crashes.isEmpty());
            assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
            Robolectric.buildService(DownloadFileService.class).create().get().onStartCommand(null, 0, 2);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    /** Picks a day in the list's date panel and confirms it. */
    private static void filterDay(Activity videos, Calendar day) {
        ViewPager pager = videos.findViewById(R.id.date_select_date_ViewPager);
        DatePagerAdapter months = (DatePagerAdapter) pager.getAdapter();
        Calendar now = Calendar.getInstance();
        int back = (now.get(Calendar.YEAR) - day.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - day.get(Calendar.MONTH);
        GridView grid = ((android.view.View) months.instantiateItem(pager, months.getOffsetPosition() - back)).findViewById(R.id.expand_grid_view);
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DAY_OF_MONTH) - 1;
        grid.getAdapter().getView(cell, null, grid).performClick();
        videos.findViewById(R.id.date_select_ok_Button).performClick();
        Host.settle(1000);
    }

    /** Date filter: a day without videos says so; the day of the worker's videos lists them. */
    @Test
    public void dateFilterListsTheVideosOfTheChosenDay() {
        Activity videos = Host.start(new Intent(RuntimeEnvironment.getApplication(), HelmetVideoListActivity.class)
                .putExtra("workerId", 101L).putExtra("isFilter", true));
        Host.settle(1000);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(1765958400000L);
        day.add(Calendar.DAY_OF_MONTH, -1);
        filterDay(videos, day);
        assertEquals("没有视频数据", ShadowToast.getTextOfLatestToast());
        day.add(Calendar.DAY_OF_MONTH, 1);
        ShadowToast.reset();
        filterDay(videos, day);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((RecyclerView) videos.findViewById(R.id.helmet_video_RecyclerView)).getAdapter().getItemCount());
    }
}
