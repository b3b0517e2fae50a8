/*
 * Runs the album picker end to end against a fake media store registered under the "media"
 * authority, which holds two images and one video. The test requests multi-select with a maximum
 * of two through AlbumSelectOption and picks up the activity intent it started. It then opens the
 * picker and waits for the list to load. After tapping three items it confirms, and checks what
 * the callback and the activity result receive.
 */
package com.sytevan.lib.album;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytevan.lib.tools.R;
import com.sytevan.lib.tools.ToolsLibAPP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumSelectorActivityTest {

    /** Media store holding two images and a video; it records the type filter it was asked for. */
    public static class FakeMediaProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test reads the
         * filter through the class after the query.
         */
        static String[] selectionArgs;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Keeps the selection arguments the picker passed, so the test can check which media
            // types it asked for.
            selectionArgs = args;
            // The cells follow the order of the projection the picker requests: path, name, a long
            // value, then media type (1 for image and 3 for video in MediaStore).
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/a.jpg", "a.jpg", 100L, 1});
            cursor.addRow(new Object[]{"/sdcard/DCIM/b.mp4", "b.mp4", 200L, 3});
            cursor.addRow(new Object[]{"/sdcard/DCIM/c.jpg", "c.jpg", 300L, 1});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void multipleSelectionStopsAtMaxAndIsReturned() throws Exception {
        // The library needs its application context before the picker or its options are used.
        ToolsLibAPP.init(RuntimeEnvironment.getApplication());
        // Registering under "media" routes the picker's media store queries to the fake provider.
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<List<AlbumFileEntity>> results = new ArrayList<>();

        // Select type 4 is expected to query images and videos, as checked against the selection
        // arguments below.
        AlbumSelectOption.get(host).setSelectType(4).setMultipleSelectMode(true).setMax(2)
                .doAlbumSelect(new OnAlbumSelectCallback() {
                    @Override
                    public void onSingleSelect(AlbumFileEntity albumFileEntity) {
                    }

                    @Override
                    public void onMultipleSelect(List<AlbumFileEntity> list) {
                        results.add(list);
                    }
                });
        // The option starts the picker for a result; its intent is reused to build the activity,
        // as the system would.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(0x1111, started.requestCode);
        AlbumSelectorActivity album = Robolectric.buildActivity(AlbumSelectorActivity.class, started.intent)
                .setup().get();
        RecyclerView recyclerView = album.findViewById(R.id.album_RecyclerView);
        // Media loading finishes off the main thread, so this sleeps and drains the main looper
        // for up to about 2 seconds until the adapter has items.
        for (int i = 0; i < 200 && recyclerView.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertArrayEquals(new String[]{"1", "3"}, FakeMediaProvider.selectionArgs);

        // Measure and layout are redone before each tap so the holder for position i exists even
        // if the previous click changed the views.
        for (int i = 0; i < 3; i++) {
            recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            recyclerView.layout(0, 0, 1080, 1920);
            // The third tap, on c.jpg, must be refused because the maximum of two is already
            // reached.
            recyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        album.findViewById(R.id.album_confirm_TextView).performClick();

        // Confirm gives one callback with a.jpg and b.mp4 in tap order; the second item's media
        // type 3 is the video.
        assertEquals(1, results.size());
        assertEquals(2, results.get(0).size());
        assertEquals("/sdcard/DCIM/a.jpg", results.get(0).get(0).getPath());
        assertEquals(3, results.get(0).get(1).getMediaType());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertTrue(album.isFinishing());
    }
}
