/*
 * Drives the location service through a start intent and a stop intent, with a loopback HTTP
 * server standing in for the API host. Permissions are granted and a last known GPS fix is planted
 * before the service starts. The test waits for the upload, decodes the first row of the JSON
 * array body, and checks each field against the planted fix. It then sends the stop intent, runs
 * the clock forward, and checks that no further request arrives.
 */
package com.sytevan.app.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.sytevan.app.tools.constant.IntentConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * JS startGeolocation/stopGeolocation: the service reports each fix for the task to api-gps, in
 * the row form the track screen reads back, and the stop request ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class GPSLocationServiceTest {

    /**
     * Each entry is {method, URI, body}; the server thread adds to it and the test thread reads
     * it, hence the synchronized add.
     */
    private final List<String[]> requests = new ArrayList<>();
    private HttpServer server;

    @After
    public void tearDown() {
        // Port 0 below lets the system pick a free port, so the server must be stopped here or the
        // next test run keeps an open socket.
        server.stop(0);
    }

    @Test
    public void reportsFixesForTheTaskUntilStopped() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                // Reads the request body to the end so the full JSON body is stored, not only the
                // first buffer.
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            synchronized (requests) {
                requests.add(new String[]{exchange.getRequestMethod(), exchange.getRequestURI().toString(), body.toString("UTF-8")});
            }
            // A minimal success body with code 200, so the service sees the upload as accepted.
            byte[] bytes = "{\"code\":200,\"data\":null}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Points every API URL at the local server; this must be set before the service builds its
        // first request.
        System.setProperty("sytevan.api.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        Application app = RuntimeEnvironment.getApplication();
        // Without both location permissions the service would get no fix to report.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        // Location speed is in metres per second; row index 2 below expects 36, which is 10 × 3.6.
        fix.setSpeed(10f);
        fix.setBearing(90f);
        fix.setTime(1700000000000L);
        // The service is expected to pick up this last known fix, since no live location update is
        // pushed in the test.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Intent start = new Intent(app, GPSLocationService.class)
                .putExtra(IntentConstant.EXTRA_isStop, false)
                .putExtra(IntentConstant.EXTRA_TransportId, "T100");
        // startCommand(0, 1) delivers the start intent with start id 1; the stop intent later uses
        // id 2.
        ServiceController<GPSLocationService> controller = Robolectric.buildService(GPSLocationService.class, start).create().startCommand(0, 1);
        // Runs work posted to the main looper, such as scheduling the first report.
        shadowOf(Looper.getMainLooper()).idle();
        // The upload goes out on another thread, so this polls for at most about 5 seconds (500 ×
        // 10 ms) until the server records it.
        for (int i = 0; i < 500 && requests.isEmpty(); i++) {
            Thread.sleep(10);
        }

        assertEquals(1, requests.size());
        assertEquals("POST", requests.get(0)[0]);
        assertEquals("/api-gps/position/track/T100/", requests.get(0)[1]);
        // The body is an array of rows; row 0 must hold longitude, latitude, speed, bearing and
        // time, in that order.
        JsonArray row = JsonParser.parseString(requests.get(0)[2]).getAsJsonArray().get(0).getAsJsonArray();
        assertEquals(121.47, row.get(0).getAsDouble(), 1e-6);
        assertEquals(31.23, row.get(1).getAsDouble(), 1e-6);
        assertEquals(36.0, row.get(2).getAsDouble(), 1e-3);
        assertEquals(90.0, row.get(3).getAsDouble(), 1e-6);
        assertEquals(1700000000000L, row.get(4).getAsLong());

        // The stop intent carries an empty transport id; isStop alone has to end the reporting.
        controller.withIntent(new Intent(app, GPSLocationService.class)
                .putExtra(IntentConstant.EXTRA_isStop, true)
                .putExtra(IntentConstant.EXTRA_TransportId, "")).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        // Moves the main looper clock two minutes ahead so any repeating report that was still
        // scheduled would fire now.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2));
        // Gives a stray background upload time to reach the server before the count is checked.
        Thread.sleep(200);
        assertEquals(1, requests.size());
    }
}
