/*
 * Checks the address book screen in two openings. Started with a plain intent, it only shows a
 * "type error" toast. Started through its launcher with the start type after a login, it lists one
 * address from the backend, and a click on that row posts a LocationSelectEvent on the default
 * EventBus and closes the screen. A small subscriber collects what is posted so the event's
 * content can be compared as JSON.
 */
package com.sytevan.app.js.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.sytevan.app.JobTest;
import com.sytevan.app.R;
import com.sytevan.host.Host;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The address book, which nothing in the app opens: the addresses of its type from the backend, the one picked posted. */
public class LocationSelectActivityTest extends JobTest {

    public static class Subscriber {
        final List<LocationSelectEvent> posted = new ArrayList<>();

        @Subscribe
        public void onPicked(LocationSelectEvent event) {
            posted.add(event);
        }
    }

    @Test
    public void pickedAddressIsPostedAndTheBookCloses() throws Exception {
        Activity home = startToHome();
        // The intent carries no type extra, which is the case that ends in the "type error" toast.
        Host.start(new Intent(home, LocationSelectActivity.class));
        assertEquals("type error", ShadowToast.getTextOfLatestToast());

        registerPerson("13800000038", "abc12345");
        loginWithPassword("13800000038", "abc12345");
        // The launcher only asks home to start the screen, so the intent is taken from home's
        // shadow and started through the host.
        LocationSelectActivity.goToLocationSelectActivity(home, LocationSelectActivity.TYPE_START);
        Activity book = Host.start(shadowOf(home).getNextStartedActivity());
        Host.settle(800);
        RecyclerView list = book.findViewById(R.id.location_select_CustomRecyclerView);
        // The list is measured and laid out by hand so that a view holder exists for row 0;
        // without a layout findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertEquals(1, list.getAdapter().getItemCount());

        Subscriber subscriber = new Subscriber();
        // The subscriber is registered only around the click, so posted holds just the event from
        // that one row.
        EventBus.getDefault().register(subscriber);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        EventBus.getDefault().unregister(subscriber);
        assertEquals("{\"id\":1,\"name\":\"示例发货地址1号\"}", new Gson().toJson(subscriber.posted.get(0).getLocationSelectEntity()));
        assertTrue(book.isFinishing());
    }
}
