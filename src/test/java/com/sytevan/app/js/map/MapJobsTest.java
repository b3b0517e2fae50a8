/*
 * Exercises the map screens against a set device position, named places and the backend: the track
 * screen draws a task's route, the GPS service reports fixes for a task between a start and a stop
 * command, the navigation screen offers installed map apps and starts the chosen one with a route,
 * and the search screen picks a city and hands back a place. Before each test logIn grants
 * location permissions, places the device, adds three named places and logs in from the home
 * screen. Shared helpers lay out a RecyclerView, click one of its rows and let the host run the
 * work that follows.
 */
package com.sytevan.app.js.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sytevan.app.JobTest;
import com.sytevan.app.R;
import com.sytevan.app.ui.service.GPSLocationService;
import com.sytevan.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Map jobs: a task's track, background location reports, navigation with a map app, the location pick. */
public class MapJobsTest extends JobTest {

    /**
     * The Robolectric application whose shadow gives the package manager, the started activities
     * and the latest popup the tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity home;

    @Before
    public void logIn() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The device fix at 22.54, 113.93 is where the search screen centres and what the service
        // reports; the places added below are the ones the later tests look up by name, two of
        // them both called 科技园 but in different cities.
        deviceAt(22.54, 113.93);
        knownPlace("深圳市", "南山区", "科技园", 22.5405, 113.9345);
        knownPlace("广州市", "天河区", "科技园", 23.1291, 113.2644);
        knownPlace("深圳市", "宝安区", "机场", 22.639, 113.811);
        home = startToHome();
        registerPerson("13800000014", "abc12345");
        loginWithPassword("13800000014", "abc12345");
    }

    /** Opened as openLocal local_track opens it; the map once the track has come. */
    private AMap track(String taskCode) {
        Intent intent = new Intent(app, MapTrackActivity.class);
        intent.putExtra("task_code", taskCode);
        intent.putExtra("is_finish", true);
        Activity activity = Host.start(intent);
        // Settling lets the track request come back before the map is read.
        Host.settle(1500);
        return ((MapView) activity.findViewById(R.id.map_track_MapView)).getMap();
    }

    @Test
    public void trackOfTheTaskIsDrawnWithItsEnds() {
        // T101 gives a four-point line starting at 22.5398, 113.9335, with one marker at each end.
        AMap map = track("T101");
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        assertEquals(4, line.size());
        assertEquals(22.5398, line.get(0).latitude, 1e-9);
        assertEquals(113.9335, line.get(0).longitude, 1e-9);
        assertEquals(2, map.getMapScreenMarkers().size());
    }

    @Test
    public void taskWithoutTrackDrawsNothing() {
        // T404 has no track, so no line is drawn and the toast says so.
        AMap map = track("T404");
        assertTrue(map.getPolylines().isEmpty());
        assertEquals("当前运单没有轨迹", ShadowToast.getTextOfLatestToast());
    }

    /** device.startGeolocation: the service reports each fix for the task, the track screen draws them; stop ends it. */
    @Test
    public void reportedPositionsMakeTheTaskTrack() {
        Intent start = new Intent(app, GPSLocationService.class).putExtra("isStop", false).putExtra("transportId", "T9");
        // The start command with isStop false starts reporting for T9; the settles around the 30 s
        // pass let the fix and its upload finish.
        ServiceController<GPSLocationService> service = Robolectric.buildService(GPSLocationService.class, start).create().startCommand(0, 1);
        Host.settle(800);
        Host.pass(30000);
        Host.settle(800);
        service.withIntent(new Intent(app, GPSLocationService.class).putExtra("isStop", true).putExtra("transportId", "T9")).startCommand(0, 2);
        // The command with isStop true must end the service through stopSelf.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        List<LatLng> line = track("T9").getPolylines().get(0).getPoints();
        // The track of T9 then has two points, the second being the device fix.
        assertEquals(2, line.size());
        assertEquals(22.54, line.get(1).latitude, 1e-9);
        assertEquals(113.93, line.get(1).longitude, 1e-9);
    }

    /** device.navigation: the installed map apps are offered, the chosen one gets the geocoded route (Baidu in its own coordinates). */
    @Test
    public void navigationStartsTheChosenMapAppWithTheRoute() {
        // Both map apps are installed so both rows appear, Amap first and Baidu second.
        for (String mapApp : new String[]{MapNavigationActivity.A_MAP, MapNavigationActivity.BAIDU_MAP}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = mapApp;
            shadowOf(app.getPackageManager()).installPackage(installed);
        }
        MapNavigationActivity.startMapNavigation("深圳市宝安区机场", "深圳市南山区科技园", home);
        Activity nav = Host.start(shadowOf(home).getNextStartedActivity());
        assertEquals("高德地图\n百度地图\n", Host.screen(nav));
        Intent amap = choose(nav, "高德地图");
        assertEquals(MapNavigationActivity.A_MAP, amap.getPackage());
        // The Amap URI carries the start and destination as the named places give them: 机场 at
        // 22.639, 113.811 and 科技园 at 22.5405, 113.9345.
        assertEquals("amapuri://route/plan?sourceApplication=exampleapp&sname=深圳市宝安区机场&slat=22.639&slon=113.811"
                + "&dlat=22.5405&dlon=113.9345&dname=深圳市南山区科技园&dev=0&t=0", amap.getDataString());
        String baidu = choose(nav, "百度地图").getDataString();
        // The text between "destination=latlng:" (19 characters) and "|name:" is split on the
        // comma into latitude and longitude.
        String[] destination = baidu.substring(baidu.indexOf("destination=latlng:") + 19, baidu.lastIndexOf("|name:")).split(",");
        // Baidu's coordinates lie about 0.0063 north and 0.0060 east of the place's 22.5405,
        // 113.9345.
        assertEquals(22.546822510535403, Double.parseDouble(destination[0]), 1e-9);
        assertEquals(113.94054090430305, Double.parseDouble(destination[1]), 1e-9);

        // An empty start and a destination no named place matches start no app and end in a toast.
        MapNavigationActivity.startMapNavigation("", "深圳市福田区会展中心", home);
        assertNull(choose(Host.start(shadowOf(home).getNextStartedActivity()), "高德地图"));
        assertEquals("未找到目的地地址!", ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the row of the map app; what it started, if anything. */
    private Intent choose(Activity nav, String mapApp) {
        // Clicks each row whose text equals the name, lets the host settle, then returns the next
        // started activity, or null if none was started.
        ViewGroup rows = nav.findViewById(R.id.map_navigation_LinearLayout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (mapApp.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        Host.settle(500);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void navigationWithoutMapAppsSaysSo() {
        // No map app is installed in this test, so the screen can only report that.
        MapNavigationActivity.startMapNavigation("", "深圳市南山区科技园", home);
        Host.start(shadowOf(home).getNextStartedActivity());
        assertEquals("未找到指定的导航地图", ShadowToast.getTextOfLatestToast());
    }

    /** openLocal local_location: the device's place with the places around it; the picked city limits the tips; the tip chosen is handed back. */
    @Test
    public void locationPickHandsBackTheChosenPlace() {
        // The response id 7 travels in and comes back in the result intent.
        Intent intent = new Intent(app, MapSearchActivity.class).putExtra("response_id", "7");
        Activity search = Host.start(intent);
        Host.settle(800);
        AMap map = ((MapView) search.findViewById(R.id.map_search_MapView)).getMap();
        // The camera sits on the device fix with a single marker, and the nearest place is listed
        // first.
        assertEquals(22.54, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(1, map.getMapScreenMarkers().size());
        TextView nearest = row(search.findViewById(R.id.map_search_CurrentRecyclerView), 0).findViewById(R.id.bound_address_TextView);
        assertEquals("深圳市南山区科技园路", nearest.getText().toString());

        // the city picker: provinces from the backend, then the cities of the one picked
        TextView city = search.findViewById(R.id.map_search_city_TextView);
        city.performClick();
        // The short pass and the settle let the provinces come from the backend before the popup
        // is read.
        Host.pass(100);
        Host.settle(800);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView picks = popup.getContentView().findViewById(R.id.city_pick_CustomRecyclerView);
        // Row 0 of the provinces and then row 1 of its cities give 广州市, and the popup closes.
        pick(picks, 0);
        pick(picks, 1);
        assertEquals("广州市", city.getText().toString());
        assertTrue(!popup.isShowing());

        ((TextView) search.findViewById(R.id.map_search_EditText)).setText("科技园");
        Host.settle(800);
        RecyclerView tips = search.findViewById(R.id.map_search_SearchRecyclerView);
        // With 广州市 picked, 科技园 gives one tip, the one in 天河区 rather than the one in 南山区.
        assertEquals(1, tips.getAdapter().getItemCount());
        pick(tips, 0);
        assertEquals(2, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("7", result.getStringExtra("response_id"));
        // Gson turns the handed-back place into a JSON tree so its fields can be read by name.
        JsonObject place = new Gson().toJsonTree(result.getParcelableExtra("location_json")).getAsJsonObject();
        assertEquals(23.1291, place.get("latitude").getAsDouble(), 1e-9);
        assertEquals("广州市", place.getAsJsonObject("address").get("city").getAsString());
        assertEquals("天河区", place.getAsJsonObject("address").get("district").getAsString());
        assertTrue(search.isFinishing());
    }

    /** openLocal local_location without a device fix: a search still lists the place it finds, with no distance. */
    @Test
    public void locationPickWithoutFixStillShowsTheTips() {
        // the fix that logIn gave is taken back, so the location client reports that it has none
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        Activity search = Host.start(new Intent(app, MapSearchActivity.class).putExtra("response_id", "7"));
        Host.settle(800);
        ((TextView) search.findViewById(R.id.map_search_EditText)).setText("机场");
        // With no fix the search still gives one tip, and its distance text stays empty.
        Host.settle(800);
        RecyclerView tips = search.findViewById(R.id.map_search_SearchRecyclerView);
        assertEquals(1, tips.getAdapter().getItemCount());
        View tip = row(tips, 0);
        assertEquals("机场", ((TextView) tip.findViewById(R.id.tips_name_TextView)).getText().toString());
        assertEquals("", ((TextView) tip.findViewById(R.id.tips_distance_TextView)).getText().toString());
    }

    /**
     * Clicks the laid-out row, then lets the host settle so the work the click starts is done.
     */
    private static void pick(RecyclerView list, int position) {
        row(list, position).performClick();
        Host.settle(800);
    }

    /** The row of the list, laid out. */
    private static View row(RecyclerView list, int position) {
        // Measuring with zero specs and laying out at 1080 by 2000 creates the view holders that
        // findViewHolderForAdapterPosition needs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
