/*
 * Drives the city picker through its views to check its search history: setting a city in the
 * search field and clicking the cancel control records that city, and history reads the labels of
 * the history layout back in order. Opening the screen a second time shows that the history
 * outlasts the screen that built it.
 */
package com.sytevan.app.js.city;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sytevan.app.JobTest;
import com.sytevan.app.R;
import com.sytevan.host.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** City search history: newest first, a repeated city moves to the front, at most ten, kept across screens. */
public class CitySelectActivityTest extends JobTest {

    private static Activity open() {
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), CitySelectActivity.class));
    }

    /**
     * Joins the label texts in child order with commas, so the first label has no comma before it
     * and an empty layout gives "".
     */
    private static String history(Activity activity) {
        ViewGroup labels = activity.findViewById(R.id.city_select_history_customFlowLayout);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < labels.getChildCount(); i++) {
            out.append(i == 0 ? "" : ",").append(((TextView) labels.getChildAt(i)).getText());
        }
        return out.toString();
    }

    private static void search(Activity activity, String city) {
        ((EditText) activity.findViewById(R.id.city_select_search_EditText)).setText(city);
        activity.findViewById(R.id.city_select_cancel_TextView).performClick();
    }

    @Test
    public void historyKeepsTheTenNewestCitiesOnceEach() {
        Activity first = open();
        for (int i = 1; i <= 11; i++) {
            search(first, "C" + i);
        }
        // Eleven searches push C1 past the ten-entry cap, leaving C11 down to C2; searching C5
        // again moves it to the front instead of adding a copy, and the empty search then adds
        // nothing.
        search(first, "C5");
        search(first, "");
        assertEquals("C5,C11,C10,C9,C8,C7,C6,C4,C3,C2", history(first));
        // A fresh screen shows the same list, so the history is kept outside the first screen.
        assertEquals("C5,C11,C10,C9,C8,C7,C6,C4,C3,C2", history(open()));
    }
}
