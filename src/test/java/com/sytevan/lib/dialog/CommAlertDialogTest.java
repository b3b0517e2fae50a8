/*
 * Checks that each CommAlertDialog button passes its fixed index to the click listener (1 left, 2
 * right, 3 middle), and that the dialog closes after a click only when the builder asked for it.
 */
package com.sytevan.lib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Callers tell the buttons apart by index: 1 left, 2 right, 3 middle.
 */
@RunWith(RobolectricTestRunner.class)
public class CommAlertDialogTest {

    @Test
    public void buttonsReportTheirIndexAndDismiss() {
        List<Integer> clicks = new ArrayList<>();
        // setClickButtonDismiss(true) makes each button click close the dialog after the listener
        // has run.
        CommAlertDialog dialog = CommAlertDialog.with(RuntimeEnvironment.getApplication())
                .setMessage("m").setLeftText("L").setRightText("R").setMiddleText("M")
                .setClickButtonDismiss(true)
                .setOnViewClickListener((d, view, index) -> clicks.add(index))
                .create();
        dialog.show();
        // Clicks go in left, right, middle order, so the recorded indexes must be 1, 2, 3.
        for (int id : new int[]{R.id.comm_alert_left_TextView, R.id.comm_alert_right_TextView, R.id.comm_alert_middle_TextView}) {
            TextView button = dialog.findViewById(id);
            button.performClick();
        }
        assertEquals(Arrays.asList(1, 2, 3), clicks);
        assertFalse(dialog.isShowing());

        // Built without setClickButtonDismiss: by default a button click leaves the dialog
        // showing.
        CommAlertDialog kept = CommAlertDialog.with(RuntimeEnvironment.getApplication()).setMessage("m").setRightText("R").create();
        kept.show();
        ((TextView) kept.findViewById(R.id.comm_alert_right_TextView)).performClick();
        assertTrue(kept.isShowing());
    }
}
