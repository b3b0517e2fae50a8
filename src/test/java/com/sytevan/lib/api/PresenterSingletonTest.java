/*
 * Tests PresenterSingleton against a loopback HTTP server whose status and body each test sets in
 * advance. The server records every request, and the BaseViewInterface callback records every
 * result. awaitResult pumps the main looper until exactly one result arrives, then removes it.
 * Tests therefore issue one call, await it, and only then issue the next. setUp clears cached
 * instances and installs a token provider, and tearDown stops the server and removes the provider.
 */
package com.sytevan.lib.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;
import com.sytevan.lib.bean.BaseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Request;
import okhttp3.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PresenterSingleton against a local HTTP server: what is sent, and what reaches the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterSingletonTest {

    /**
     * Gson target for the list items in the typed reply.
     */
    static class Item {
        String name;
    }

    /** last request seen by the server: method, uri, content type, token header, body */
    private final List<String[]> requests = new ArrayList<>();
    private HttpServer server;
    /**
     * Read by the server handler on each request, so a test can change the status between calls.
     */
    private int status;
    private String reply;
    /**
     * Each entry is {"ok" or "fail", api path, data or bean} as seen by the callback.
     */
    private final List<Object[]> results = new ArrayList<>();

    /**
     * initData receives only the data part of the bean, while onFail receives the whole bean.
     */
    private final BaseViewInterface callback = new BaseViewInterface() {
        @Override
        public <T> void initData(String api, T data) {
            results.add(new Object[]{"ok", api, data});
        }

        @Override
        public void onFail(String api, BaseBean bean) {
            results.add(new Object[]{"fail", api, bean});
        }
    };

    /**
     * Each call binds a new free port and moves the host property to it, so the last server
     * started is the current API host.
     */
    private HttpServer startServer() throws Exception {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        httpServer.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            synchronized (requests) {
                requests.add(new String[]{exchange.getRequestMethod(), exchange.getRequestURI().toString(),
                        exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestHeaders().getFirst("token"),
                        body.toString("UTF-8")});
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        httpServer.start();
        // The trailing slash matters: paths such as "api-oms/..." are joined right after it.
        System.setProperty("sytevan.api.host", "http://127.0.0.1:" + httpServer.getAddress().getPort() + "/");
        return httpServer;
    }

    @Before
    public void setUp() throws Exception {
        // Starting the server first sets the host property that fresh instances read after the
        // clear below.
        server = startServer();
        // Clears instances left by other tests so they don't keep an old host or token.
        PresenterSingleton.clearAllData();
        // Every request in a test carries this token unless the test swaps the provider.
        PresenterSingleton.setTokenProvider(() -> "tok-1");
        status = 200;
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Removes the provider so a later test does not inherit this test's token.
        PresenterSingleton.setTokenProvider(null);
    }

    /** runs the main looper until the callback got a result */
    private Object[] awaitResult() throws InterruptedException {
        // Waits at most about 5 seconds (500 × 10 ms), draining the main looper each time because
        // results are delivered there.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one result must be waiting; removing it lets the next awaitResult wait for the
        // next call.
        assertEquals(1, results.size());
        return results.remove(0);
    }

    @Test
    public void getSendsQueryAndTokenAndHandsOnTypedData() throws Exception {
        reply = "{\"code\":200,\"message\":\"ok\",\"data\":[{\"name\":\"A\"}]}";
        // The callback should get the List<Item> inside the bean, not the bean itself.
        Type type = new TypeToken<BaseBean<List<Item>>>() {}.getType();
        Map<String, Object> params = new HashMap<>();
        params.put("page", 2);
        // The path already has "?project_id=5", so params are appended with "&": the server sees
        // "/api-oms/app/group/list/?project_id=5&page=2", with the service name as the first path
        // segment.
        PresenterSingleton.get("api-oms").doGetData(null, "app/group/list/?project_id=5", params, type, callback);

        Object[] result = awaitResult();
        assertEquals("ok", result[0]);
        assertEquals("app/group/list/?project_id=5", result[1]);
        assertEquals("A", ((List<Item>) result[2]).get(0).name);
        String[] request = requests.get(0);
        assertEquals("GET", request[0]);
        assertEquals("/api-oms/app/group/list/?project_id=5&page=2", request[1]);
        assertEquals("tok-1", request[3]);

        // requests the app builds on the shared client carry the token too
        String host = System.getProperty("sytevan.api.host");
        // This request is built outside the presenter's methods yet still carries the token, so
        // the shared client adds it itself.
        PresenterSingleton.get().getOkHttpClient().newCall(new Request.Builder().url(host + "raw").build()).execute().close();
        assertEquals("tok-1", requests.get(1)[3]);

        // nobody signed in: no token header
        PresenterSingleton.setTokenProvider(() -> "");
        // With an empty token the header is left out completely (the server reads null), not sent
        // empty.
        PresenterSingleton.get("api-oms").doGetData("a/", type, callback);
        awaitResult();
        assertNull(requests.get(2)[3]);
    }

    @Test
    public void uploadSendsFieldsThenFileWithoutToken() throws Exception {
        // The upload returns the raw Response and does not parse a bean, so an empty body is
        // enough.
        reply = "";
        File file = File.createTempFile("upload", ".jpg");
        Files.write(file.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        Map<String, String> fields = new HashMap<>();
        fields.put("key", "dir/a.jpg");
        fields.put("Content-Type", "image/jpeg");
        // Uploads go to a full URL instead of a service path.
        Response response = PresenterSingleton.get().uploadFileWithOKHttp(System.getProperty("sytevan.api.host") + "oss", fields, file.getPath());
        assertTrue(response.isSuccessful());

        String[] request = requests.get(0);
        assertTrue(request[2].startsWith("multipart/form-data"));
        // No token header, although the provider still returns "tok-1".
        assertNull(request[3]);
        String body = request[4];
        assertTrue(body.contains("name=\"key\"") && body.contains("dir/a.jpg"));
        // The file part must come after the form fields: its header appears later in the body than
        // the key value.
        assertTrue(body.indexOf("name=\"file\"; filename=\"" + file.getName() + "\"") > body.indexOf("dir/a.jpg"));
        assertTrue(body.contains("Content-Type: image/jpeg") && body.contains("JPEGDATA"));
    }

    @Test
    public void postSendsFormMapOrJsonString() throws Exception {
        reply = "{\"code\":200,\"data\":null}";
        Type type = new TypeToken<BaseBean<Object>>() {}.getType();
        Map<String, String> form = new HashMap<>();
        // The space checks the form encoding; the body must read "a%20b", not "a+b".
        form.put("npwd", "a b");
        PresenterSingleton.get("api-user").doPostAction("userlogin/setting/password/", form, type, callback);
        assertEquals("ok", awaitResult()[0]);
        // A string body goes out as JSON, unchanged.
        PresenterSingleton.get("api-user").doPostAction(null, "user/feedback/", "{\"platform\":2}", type, callback);
        assertEquals("ok", awaitResult()[0]);
        // PUT encodes the map the same way as the form POST.
        PresenterSingleton.get("api-user").doPutAction(null, "user/password/", form, type, callback);
        assertEquals("ok", awaitResult()[0]);

        assertEquals("POST", requests.get(0)[0]);
        assertTrue(requests.get(0)[2].startsWith("application/x-www-form-urlencoded"));
        assertEquals("npwd=a%20b", requests.get(0)[4]);
        assertTrue(requests.get(1)[2].startsWith("application/json"));
        assertEquals("{\"platform\":2}", requests.get(1)[4]);
        assertEquals("PUT", requests.get(2)[0]);
        assertEquals("npwd=a%20b", requests.get(2)[4]);
    }

    @Test
    public void serverRefusalGivesItsBean() throws Exception {
        // An HTTP error whose body is still a valid bean.
        status = 400;
        reply = "{\"code\":400,\"message\":\"手机号已注册\",\"data\":\"phone\"}";
        Type type = new TypeToken<BaseBean<Object>>() {}.getType();
        // Expected outcome: a failure that carries the server's own message and data, parsed from
        // the body.
        PresenterSingleton.get("api-user").doPostAction("register/company/", new HashMap<String, String>(), type, callback);

        Object[] result = awaitResult();
        assertEquals("fail", result[0]);
        assertEquals("register/company/", result[1]);
        assertEquals("手机号已注册", ((BaseBean) result[2]).getMessage());
        assertEquals("phone", ((BaseBean) result[2]).getData());
    }

    @Test
    public void httpParseAndNetworkErrorsGiveAMessage() throws Exception {
        Type type = new TypeToken<BaseBean<Object>>() {}.getType();
        status = 500;
        // A body that is not JSON must still produce a failure with some message.
        reply = "<html>Internal error</html>";
        PresenterSingleton.get("api-base").doGetData("x/", type, callback);
        Object[] result = awaitResult();
        assertEquals("fail", result[0]);
        assertNotNull(((BaseBean) result[2]).getMessage());

        status = 200;
        // HTTP 200 but code 0: success depends on the bean's code, not only on the HTTP status.
        reply = "{\"code\":0}";
        PresenterSingleton.get("api-base").doGetData("x/", type, callback);
        result = awaitResult();
        assertEquals("fail", result[0]);
        assertNotNull(((BaseBean) result[2]).getMessage());

        // With the server gone the call fails at connection level, yet the callback still gets the
        // api path and a message.
        server.stop(0);
        PresenterSingleton.get("api-base").doGetData("x/", type, callback);
        result = awaitResult();
        assertEquals("fail", result[0]);
        assertEquals("x/", result[1]);
        assertNotNull(((BaseBean) result[2]).getMessage());
    }

    @Test
    public void clearAllDataSwitchesToTheNewHost() throws Exception {
        // A reply with no data field counts as success.
        reply = "{\"code\":200}";
        Type type = new TypeToken<BaseBean<Object>>() {}.getType();
        PresenterSingleton.get("api-base").doGetData("x/", type, callback);
        awaitResult();

        // The second server moves the host property to its port but writes to the same requests
        // list.
        HttpServer second = startServer();
        try {
            server.stop(0);
            // Without this the cached instance would keep calling the stopped first server and the
            // call would fail.
            PresenterSingleton.clearAllData();
            PresenterSingleton.get("api-base").doGetData("x/", type, callback);
            assertEquals("ok", awaitResult()[0]);
            // One request from the first call plus one from the second server.
            assertEquals(2, requests.size());
        } finally {
            second.stop(0);
        }
    }
}
