/*
 * Checks watermark drawing by sampling pixels on black bitmaps, where any drawn mark shows as a
 * pixel brighter than a threshold. The demo test picks a stored black photo through the album. It
 * then expects exactly one marked copy in the temp folder, drawn in the bottom right quarter only,
 * while the source stays black. The other test calls the drawing directly for positions 1 and 9.
 * The static stored file and OneFileMediaStore, registered by pickTheStoredFile, let this class
 * and UploadJobTest feed one chosen file to the album.
 */
package com.sytevan.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.sytevan.app.JobTest;
import com.sytevan.app.R;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.app.tools.utils.WaterMarkImpl;
import com.sytevan.app.ui.home.fragments.WatermarkDemoActivity;
import com.sytevan.host.Host;
import com.sytevan.lib.album.AlbumSelectorActivity;
import com.sytevan.lib.album.AlbumSelectorActivityTest.FakeMediaProvider;
import com.sytevan.lib.multimedia.WaterMarkOptions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode makes Bitmap drawing and getPixel produce real pixels for drawnIn to read.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkJobTest extends JobTest {

    /**
     * Read by OneFileMediaStore on every query, so it must be set before an album opens; it is
     * package-visible and shared with UploadJobTest.
     */
    static File stored;

    /** The device's media store holding one file, a photo or (.mp4) a video. */
    public static class OneFileMediaStore extends FakeMediaProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Selection, arguments and sort order are ignored, so every query gets this single
            // row. The row is positional: it only lines up if the album's projection asks for
            // path, name, size and media type in that order. 3 and 1 are MediaStore's video and
            // image media types.
            cursor.addRow(new Object[]{stored.getPath(), stored.getName(), stored.length(), stored.getName().endsWith(".mp4") ? 3 : 1});
            return cursor;
        }
    }

    private static Bitmap black() {
        // At 900 by 600, each quarter that drawnIn checks is 450 by 300.
        Bitmap bitmap = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        return bitmap;
    }

    /** Whether anything but black was drawn in the given quarter (0 top left, 1 top right, 2 bottom left, 3 bottom right). */
    private static boolean drawnIn(Bitmap b, int quarter) {
        int w = b.getWidth() / 2;
        int h = b.getHeight() / 2;
        // quarter / 2 picks the row band and quarter % 2 the column band, and every second pixel
        // each way is sampled; for quarter 3, y runs 300 to 598 and x 450 to 898.
        for (int y = (quarter / 2) * h; y < (quarter / 2 + 1) * h; y += 2) {
            for (int x = (quarter % 2) * w; x < (quarter % 2 + 1) * w; x += 2) {
                // Alpha is masked off and the 24-bit colour is compared as one number, so a white
                // mark gives 0xffffff and any red byte above 0x20 counts as drawn.
                if ((b.getPixel(x, y) & 0xffffff) > 0x202020) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The demo: a photo picked from the album is copied and the copy gets time, text and place drawn at the typed position. */
    @Test
    public void demoDrawsTheTextOnACopyOfThePhoto() throws Exception {
        Activity home = startToHome();
        // Set before the demo opens the album so that the album lists this photo.
        stored = new File(FileUtil.getTempFilePath() + "album/photo.jpg");
        stored.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(stored)) {
            black().compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Activity demo = Host.start(new Intent(home, WatermarkDemoActivity.class));
        ((EditText) demo.findViewById(R.id.watermark_type_EditText)).setText("9");
        demo.findViewById(R.id.watermark_Button).performClick();

        pickTheStoredFile(demo);
        Host.settle(2000);

        // listFiles does not recurse, so the source inside album/ never matches; exactly one file
        // named with the _photo.jpg suffix must exist.
        File[] copies = new File(FileUtil.getTempFilePath()).listFiles((dir, name) -> name.endsWith("_photo.jpg"));
        assertEquals(1, copies.length);
        Bitmap marked = BitmapFactory.decodeFile(copies[0].getPath());
        assertTrue(drawnIn(marked, 3));
        assertFalse(drawnIn(marked, 0));
        // The source stays black in that quarter, so the mark went only onto the copy.
        assertFalse(drawnIn(BitmapFactory.decodeFile(stored.getPath()), 3));
    }

    /** The album that the asker opened shows the stored file, and the user picks it. */
    static void pickTheStoredFile(Activity asker) throws InterruptedException {
        // Must run before the album is built, since the album queries the media authority while it
        // loads.
        Robolectric.setupContentProvider(OneFileMediaStore.class, "media");
        ShadowActivity.IntentForResult ask = shadowOf(asker).getNextStartedActivityForResult();
        AlbumSelectorActivity album = Robolectric.buildActivity(AlbumSelectorActivity.class, ask.intent).setup().get();
        RecyclerView list = album.findViewById(R.id.album_RecyclerView);
        // Polls up to 200 times, 10 ms apart (about 2 s), idling the main looper each time so the
        // loaded items reach the adapter; it stops as soon as an item appears.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A RecyclerView creates no child views until it is measured and laid out; without this,
        // the view holder for position 0 would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /** Position 1 is the top left corner and 9 the bottom right one. */
    @Test
    public void positionPlacesTheMark() {
        String text = "2026-12-17 10:00:00\n示例省示例市示例路1号";
        // Drawn straight onto a fresh black bitmap, with no file or activity involved.
        Bitmap topLeft = WaterMarkImpl.newWaterMark(black(), null, text, WaterMarkOptions.get().setWatermarkPosition(1));
        assertTrue(drawnIn(topLeft, 0));
        assertFalse(drawnIn(topLeft, 3));
        Bitmap bottomRight = WaterMarkImpl.newWaterMark(black(), null, text, WaterMarkOptions.get().setWatermarkPosition(9));
        assertTrue(drawnIn(bottomRight, 3));
        assertFalse(drawnIn(bottomRight, 0));
    }
}
