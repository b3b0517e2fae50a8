/*
 * Exercises audio recording and playback in two ways. One goes directly through AudioRecodeUtil
 * and its callbacks. The other starts AudioPlayerService by command and sees its completion as an
 * AudioRecordEvent on EventBus. Both tests record what happens as strings in events and compare
 * the list's printed form, so the order in which callbacks fire is part of what is checked.
 */
package com.sytevan.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.sytevan.app.JobTest;
import com.sytevan.app.js.audio.AudioPlayerService;
import com.sytevan.app.js.event.AudioRecordEvent;
import com.sytevan.app.tools.utils.AudioRecodeUtil;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.app.tools.utils.OnAudioPlayerCallBack;
import com.sytevan.app.tools.utils.OnAudioRecodeCallBack;
import com.sytevan.host.Host;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioJobTest extends JobTest {

    /**
     * Shared by the util callbacks and the EventBus subscriber; JUnit creates a new test object
     * for each method, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * EventBus delivers to this method only while the test object is registered, which the service
     * test does around its body.
     */
    @Subscribe
    public void onRecorded(AudioRecordEvent event) {
        events.add("recorded");
    }

    /** util.startRecord with a limit: recording starts, the limit ends it, the file's path comes back; then it plays to the end. */
    @Test
    public void recordingStopsAtTheLimitAndPlaysBack() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startToHome();
        // The limit of 2 is bracketed by the passes below: after 1.5 s only start has fired, and
        // after 3.1 s the limit callback has fired too.
        AudioRecodeUtil.startRecording(2, new OnAudioRecodeCallBack() {
            @Override
            public void onStartRecording() {
                events.add("start");
            }

            @Override
            public void onUpdateTime(int time) {
            }

            @Override
            public void omRecordFinished() {
                events.add("limit");
            }
        });
        Host.pass(1500);
        assertEquals("[start]", events.toString());
        Host.pass(1600);
        assertEquals("[start, limit]", events.toString());
        // stopRecord is still called after the limit callback and returns the fixed temp file
        // under FileUtil.getAudioPath().
        String path = AudioRecodeUtil.stopRecord();
        assertEquals(FileUtil.getAudioPath() + "AudioRecodeTemp.mp3", path);

        // ShadowMediaPlayer needs media info registered for a data source before it can prepare
        // it; here the duration is 2_000 ms and the preparation delay 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2_000, 0));
        AudioRecodeUtil.playAudio(path, new OnAudioPlayerCallBack() {
            @Override
            public void onReadyPlay() {
                events.add("ready");
            }

            @Override
            public void onAudioPlayFinished(int currentTime, int totalTime) {
                events.add("played " + totalTime);
            }
        }, 0);
        // 2.5 s covers the 2 s clip, so the finish callback reports its total of 2000.
        Host.pass(2500);
        assertEquals("[start, limit, ready, played 2000]", events.toString());
        // Once playback ends the util no longer holds a player, which the null from getMediaPlayer
        // confirms.
        assertEquals(null, AudioRecodeUtil.INSTANCE.getMediaPlayer());
    }

    /** The service records on command 1 and, on command 2, stops, says so and tells the page. */
    @Test
    public void serviceRecordsUntilStopped() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        EventBus.getDefault().register(this);
        try {
            Activity home = startToHome();
            // This call only sends the intent; the service is then built from that intent with
            // Robolectric and started by hand with start id 1.
            AudioPlayerService.Companion.startAudioPlayerService(home, AudioPlayerService.START_AUDIO_RECORD);
            ServiceController<AudioPlayerService> service = Robolectric.buildService(AudioPlayerService.class,
                    shadowOf(home).getNextStartedService()).create().startCommand(0, 1);
            // Exactly one file in the sounds folder under the temp path shows that the start
            // command began a recording.
            File[] sounds = new File(FileUtil.getTempFilePath(), "sounds").listFiles();
            assertEquals(1, sounds.length);
            AudioPlayerService.Companion.startAudioPlayerService(home, AudioPlayerService.STOP_AUDIO_RECORD);
            // The stop command goes to the same controller with start id 2, so it ends the
            // recording that the first command began.
            service.withIntent(shadowOf(home).getNextStartedService()).startCommand(0, 2);
            assertEquals("录制成功", ShadowToast.getTextOfLatestToast());
            assertEquals("[recorded]", events.toString());
        } finally {
            // Unregistering in finally keeps this test object off the default EventBus even when
            // an assertion fails.
            EventBus.getDefault().unregister(this);
        }
    }
}
