package com.sytevan.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.FileProvider;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.ui.account.activity.LoginActivity;
import com.sytevan.app.ui.home.FirstGuideActivity;
import com.sytevan.backend.LocalBackend;
import com.sytevan.host.Host;
import com.sytevan.host.ShadowGeocodeProvider;
import com.sytevan.lib.api.PresenterSingleton;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of the job tests: the program as a user meets it (manifest Application, launcher, screens it opens),
 * with the backend replacement running on this machine and the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected LocalBackend backend;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void startBackend() throws Exception {
        // FileProvider keeps the roots it found in a static cache, while each test gets new directories
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        stdout = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                synchronized (printed) {
                    printed.write(b);
                }
            }
        }, true));
        backend = LocalBackend.start(0);
        System.setProperty("sytevan.api.host", host());
        PresenterSingleton.clearAllData();
    }

    @After
    public void stopBackend() throws Exception {
        // The screens of a test are never destroyed and stay on the app's EventBus; later tests' events must not reach them
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        UserSingleton.get().clearUserData();
        ShadowGeocodeProvider.PLACES.clear();
        backend.stop();
        System.setOut(stdout);
    }

    /** The device's last known position, a GPS fix taken now. */
    protected static void deviceAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** A place that the device's geocoder knows, in Guangdong. */
    protected static void knownPlace(String city, String district, String name, double latitude, double longitude) {
        Address place = new Address(Locale.CHINA);
        place.setFeatureName(name);
        place.setCountryName("中国");
        place.setAdminArea("广东省");
        place.setLocality(city);
        place.setSubLocality(district);
        place.setThoroughfare(name + "路");
        place.setAddressLine(0, "广东省" + city + district + name);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        ShadowGeocodeProvider.PLACES.add(place);
    }

    /** The backend replacement's committed data, for a test to change and hand to restartBackend. */
    protected static JsonObject backendData() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/backend/backend-data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts the backend replacement again, keeping its state in dir (null: none) and serving data (null: the committed data). */
    protected void restartBackend(File dir, JsonObject data) throws IOException {
        backend.stop();
        if (dir != null) {
            System.setProperty("sytevan.backend.dir", dir.getPath());
        }
        if (data != null) {
            File dataFile = File.createTempFile("backend-data", ".json");
            dataFile.deleteOnExit();
            Files.write(dataFile.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
            System.setProperty("sytevan.backend.data", dataFile.getPath());
        }
        try {
            backend = LocalBackend.start(0);
        } finally {
            System.clearProperty("sytevan.backend.dir");
            System.clearProperty("sytevan.backend.data");
        }
        System.setProperty("sytevan.api.host", host());
    }

    protected String host() {
        return "http://127.0.0.1:" + backend.port() + "/";
    }

    /** From the launcher through the splash screen (and the guide a new user sees first) to the home screen. */
    protected Activity startToHome() {
        Host.launch();
        Host.pass(1500);
        Activity home = Host.next();
        if (home instanceof FirstGuideActivity) {
            home.findViewById(R.id.first_guide_enter_Button).performClick();
            home = Host.next();
        }
        Host.settle(500);
        return home;
    }

    /** The last SMS code that the backend sent to the phone (it prints it, as no SMS can be sent). */
    protected String smsCode(String phone) {
        String text;
        synchronized (printed) {
            text = printed.toString();
        }
        Matcher m = Pattern.compile("SMS to " + Pattern.quote(phone) + ": verification code (\\d+) ").matcher(text);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** A person registered on the backend with phone and password, as the registration screen sends it. */
    protected void registerPerson(String phone, String password) throws IOException {
        String sms = request("GET", "api-user/userlogin/sms/?phoneNumber=" + phone, null);
        Matcher serial = Pattern.compile("\"serial_number\"\\s*:\\s*\"([^\"]+)\"").matcher(sms);
        if (!serial.find()) {
            throw new IOException("no serial number: " + sms);
        }
        request("POST", "api-user/register/person/", "access_key=" + phone + "&access_secret="
                + URLEncoder.encode(password, "UTF-8") + "&serial_number=" + serial.group(1)
                + "&verify_code=" + smsCode(phone));
    }

    /** Opens the login screen and logs in with account and password; returns the screen it leads to. */
    protected Activity loginWithPassword(String account, String password) {
        LoginActivity.gotoLoginActivity(RuntimeEnvironment.getApplication());
        Activity login = Host.next();
        ((EditText) login.findViewById(R.id.fragment_login_account_AutoCompleteTextView)).setText(account);
        ((EditText) login.findViewById(R.id.fragment_login_password_EditText)).setText(password);
        login.findViewById(R.id.fragment_login_password_login_Button).performClick();
        Host.settle(1500);
        return Host.next();
    }

    /** A plain request to the backend, as a setup step; returns the reply's body. */
    protected String request(String method, String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(host() + path).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
