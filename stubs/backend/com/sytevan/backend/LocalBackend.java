/*
 * Stands in for the app's remote backend (services api-base, api-user, api-oms, api-tms, api-gps, api-device) and its
 * file storage, on this machine's loopback. Every reply is the envelope {"code":..,"message":"..","data":..}; code 200
 * is success. Requests other than unsigned/, userlogin/ (but userlogin/setting/password/), register/ and
 * resource/signature/ need the login token in the header "token" (or "Authorization").
 * Settings (system properties): sytevan.backend.port (8090), sytevan.backend.dir (data dir; state is kept only in
 * memory when unset), sytevan.backend.data (data file, default stubs/backend/backend-data.json).
 */
package com.sytevan.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalBackend {

    static final int OK = 200, BAD = 400, NO_LOGIN = 401, FORBIDDEN = 403, NOT_FOUND = 404, ERROR = 500;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final JsonObject data;
    private final Store store;
    private final Uploads uploads;
    private final Recognition recognition;

    /** A failed request: its code, the message the app shows and an optional data value. */
    static class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String message) {
            this(code, message, null);
        }

        Fail(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** One API request: service, path relative to the service (query stripped), parameters and the caller. */
    static class Req {
        String method, service, path, base;
        Map<String, String> params = new HashMap<>();
        JsonElement body;
        String token;
        Store.Account user;

        String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }

        int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private LocalBackend(int port) throws IOException {
        String dir = System.getProperty("sytevan.backend.dir");
        File dataDir = dir == null || dir.isEmpty() ? null : new File(dir);
        File dataFile = new File(System.getProperty("sytevan.backend.data", "stubs/backend/backend-data.json"));
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        store = new Store(dataDir, data);
        uploads = new Uploads(dataDir, store);
        recognition = new Recognition(uploads, store);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // no executor: one thread serves the requests one after another, so the store needs no locking
        server.createContext("/", this::handle);
        server.start();
    }

    public static LocalBackend start(int port) throws IOException {
        return new LocalBackend(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The reviewer's step, which no request of the app makes: passes (null cause) or rejects an account's submission. */
    public void review(String account, String refusalCause) {
        store.review(account, refusalCause);
    }

    public static void main(String[] args) throws IOException {
        LocalBackend backend = start(Integer.getInteger("sytevan.backend.port", 8090));
        System.out.println("[LocalBackend] listening on http://127.0.0.1:" + backend.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex);
            if (path.startsWith("/oss/")) {
                if ("POST".equals(method)) {
                    uploads.upload(ex, body);
                } else {
                    uploads.serve(ex, path.substring("/oss/".length()));
                }
                return;
            }
            if (path.startsWith("/files/app/")) {
                uploads.serveApp(ex, path.substring("/files/app/".length()));
                return;
            }
            if (path.startsWith("/files/h5/")) {
                uploads.serveH5(ex, path.substring("/files/h5/".length()));
                return;
            }
            Req r = new Req();
            r.method = method;
            r.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            int slash = path.indexOf('/', 1);
            r.service = slash < 0 ? path.substring(1) : path.substring(1, slash);
            r.path = slash < 0 ? "" : path.substring(slash + 1);
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            readBody(body, ex.getRequestHeaders().getFirst("Content-Type"), r);
            r.token = ex.getRequestHeaders().getFirst("token");
            if (r.token == null || r.token.isEmpty()) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                r.token = auth == null ? null : auth.replaceFirst("^Bearer\\s+", "");
            }
            Object result;
            int code = OK;
            String message = "成功";
            try {
                result = dispatch(r);
            } catch (Fail f) {
                code = f.code;
                message = f.getMessage();
                result = f.data;
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = ERROR;
                message = "服务器开小差了，请稍后重试";
                result = null;
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("code", code);
            envelope.put("message", message);
            envelope.put("data", result);
            send(ex, 200, "application/json; charset=utf-8",
                    GSON.toJson(envelope).replace("{host}", r.base).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        } finally {
            ex.close();
        }
    }

    /** The login token is needed everywhere except where the app calls while logged out. */
    private static boolean isOpen(String path) {
        return path.startsWith("unsigned/") || path.startsWith("register/") || path.equals("resource/signature/")
                || (path.startsWith("userlogin/") && !path.equals("userlogin/setting/password/"));
    }

    private Object dispatch(Req r) {
        r.user = store.userByToken(r.token);
        if (r.user == null && !isOpen(r.path)) {
            throw new Fail(NO_LOGIN, "登录已失效，请重新登录");
        }
        String key = r.method + " " + r.service + "/" + r.path;
        switch (key) {
            // api-base
            case "GET api-base/unsigned/app-version/latest/":
                return latestVersion(r);
            case "GET api-base/resource/signature/":
                return uploads.sign(r.base, r.get("path"), r.get("file_name"));
            case "POST api-base/ai/recognition/idcard/":
                return recognition.idCard(r);
            case "POST api-base/ai/recognition/business-license/":
                return recognition.businessLicense(r);
            case "POST api-base/ai/recognition/driving-license/":
                return recognition.drivingLicense(r);
            case "POST api-base/ai/recognition/vehicle-license/":
                return recognition.vehicleLicense(r);
            case "POST api-base/ai/check-idcard/":
                return recognition.checkIdCard(r);
            case "POST api-base/ai/verify/idcard-face/":
                return recognition.verifyIdCardFace(r);
            case "POST api-base/ai/face/":
                return recognition.face(r);
            case "GET api-base/province/detail/":
                return listBean(data.getAsJsonArray("provinces"));
            case "GET api-base/province/list/":
                return listBean(namesOf(data.getAsJsonArray("provinces")));
            case "GET api-base/selectJpushLog":
                return store.messages(r);
            case "POST api-base/updateJpushLog":
                return store.readMessages(r);
            // api-user
            case "GET api-user/userlogin/sms/":
                return store.sendSms(r.get("phoneNumber"));
            case "POST api-user/userlogin/login/":
                return store.login(r);
            case "POST api-user/register/person/":
                return store.registerPerson(r);
            case "POST api-user/register/company/":
                return store.registerCompany(r);
            case "POST api-user/userlogin/check/linkman-phone/":
                return store.checkLinkmanPhone(r.get("phone_number"));
            case "POST api-user/userlogin/find/password/":
                return store.findPassword(r);
            case "POST api-user/userlogin/setting/password/":
                return store.settingPassword(r);
            case "PUT api-user/user/password/":
                return store.changePassword(r);
            case "PUT api-user/user/avatar/":
                return store.changeAvatar(r);
            case "GET api-user/user/auth/":
                return store.authInfo(r.user);
            case "POST api-user/user/auth/":
                return store.submitAuth(r);
            case "GET api-user/user/auth-ent/":
                return store.authEntInfo(r.user);
            case "POST api-user/user/auth-ent/":
                return store.submitAuthEnt(r);
            case "GET api-user/user/role/":
                return store.roles(r.user);
            case "GET api-user/tags/info/":
                return filter(data.getAsJsonArray("tags"), "user_type", r.get("user_type"));
            case "POST api-user/user/feedback/":
                return store.feedback(r);
            case "GET api-user/unsigned/app/application/list/":
            case "GET api-user/app/application/list/":
                return applications(r);
            case "GET api-user/unsigned/app/application/list/route/":
            case "GET api-user/app/application/list/route/":
                return routes(r);
            // api-oms
            case "GET api-oms/digital/project/":
                return projects(r);
            case "GET api-oms/address/list/":
                return filter(data.getAsJsonArray("addresses"), "address_type", r.get("address_type"));
            // api-tms
            case "GET api-tms/vehicle/type/List/":
                return data.getAsJsonArray("vehicle_types");
            case "GET api-tms/app/vehicle/number/verify/":
                return store.verifyVehicleNumber(r);
            // api-device
            case "GET api-device/app/group/list/":
                return groups(r);
            case "GET api-device/app/team-members/list/":
                return page(members(r), r.getInt("page", 1), r.getInt("page_size", 12));
            case "GET api-device/app/personnel/distribution/":
                return distribution(r);
            case "GET api-device/device/helmet/video/select/":
                return store.videos(r);
            case "POST api-device/device/helmet/video/batch/delete/":
                return store.deleteVideos(r);
            default:
                break;
        }
        Matcher m;
        if ((m = match("GET api-base/province/(\\d+)/city/list/", key)) != null) {
            JsonObject province = find(data.getAsJsonArray("provinces"), "id", m.group(1));
            return listBean(namesOf(province.getAsJsonObject("cities").getAsJsonArray("results")));
        }
        if ((m = match("GET api-oms/project/(\\d+)/", key)) != null) {
            return find(data.getAsJsonArray("projects"), "id", m.group(1));
        }
        if ((m = match("GET api-gps/position/track/([^/]+)/factor/", key)) != null) {
            return track(m.group(1), 0, Long.MAX_VALUE, Integer.MAX_VALUE);
        }
        if ((m = match("POST api-gps/position/track/([^/]+)/", key)) != null) {
            return addTrack(m.group(1), r.body);
        }
        if ((m = match("GET api-gps/unsigned/position/track/([^/]+)/", key)) != null) {
            long start = parseLong(r.get("start_date"), 0);
            return track(m.group(1), start, parseLong(r.get("end_date"), Long.MAX_VALUE), r.getInt("page_size", 10000));
        }
        throw new Fail(NOT_FOUND, "接口不存在：" + r.method + " " + r.service + "/" + r.path);
    }

    private static Matcher match(String regex, String key) {
        Matcher m = Pattern.compile(regex).matcher(key);
        return m.matches() ? m : null;
    }

    private JsonElement latestVersion(Req r) {
        String client = r.get("app_client").isEmpty() ? "1" : r.get("app_client");
        JsonElement version = data.getAsJsonObject("versions").get(client);
        if (version == null) {
            throw new Fail(NOT_FOUND, "暂无版本信息");
        }
        return version;
    }

    /** Menus of the asked types; an item the caller's role may not use comes with has_right false. */
    private JsonArray applications(Req r) {
        List<String> types = List.of(r.get("application_type_string").split(","));
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("applications")) {
            JsonObject type = e.getAsJsonObject().deepCopy();
            if (!types.contains(type.get("application_type").getAsString())) {
                continue;
            }
            for (JsonElement category : type.getAsJsonArray("application_type_list")) {
                for (JsonElement item : category.getAsJsonObject().getAsJsonArray("application_list")) {
                    grant(item.getAsJsonObject(), r.user);
                }
            }
            result.add(type);
        }
        return result;
    }

    /** Route table; a route the caller may not open has an empty url, the app then asks for login or auth. */
    private JsonArray routes(Req r) {
        JsonArray result = data.getAsJsonArray("routes").deepCopy();
        for (JsonElement item : result) {
            if (!grant(item.getAsJsonObject(), r.user)) {
                item.getAsJsonObject().addProperty("url", "");
            }
        }
        return result;
    }

    /**
     * Without "roles" an item is open to all; "roles": [] needs a login; a list of role codes needs a login, a
     * passed authentication and one of those roles.
     */
    private boolean grant(JsonObject item, Store.Account user) {
        JsonArray roles = item.getAsJsonArray("roles");
        boolean right = roles == null || (user != null && (roles.isEmpty()
                || (store.authStatus(user) == 1 && roles.contains(new JsonPrimitive(user.roleCode)))));
        item.remove("roles");
        item.addProperty("has_right", right);
        return right;
    }

    private List<JsonElement> projects(Req r) {
        List<JsonElement> result = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("projects")) {
            JsonObject project = e.getAsJsonObject();
            JsonObject address = project.getAsJsonObject("project_address");
            if (project.get("project_name").getAsString().contains(r.get("project_name"))
                    && matches(address, "province_id", r.get("province_id"))
                    && matches(address, "city_id", r.get("city_id"))
                    && matches(address, "county_id", r.get("county_id"))) {
                result.add(project);
            }
        }
        return page(result, r.getInt("page", 1), 10);
    }

    private static boolean matches(JsonObject o, String key, String value) {
        return value.isEmpty() || (o.has(key) && o.get(key).getAsString().equals(value));
    }

    private List<JsonElement> members(Req r) {
        List<JsonElement> result = new ArrayList<>();
        String team = r.get("team_id");
        for (JsonElement e : data.getAsJsonArray("team_members")) {
            JsonObject member = e.getAsJsonObject();
            if (matches(member, "project_id", r.get("project_id"))
                    && (team.equals("null") || matches(member, "group_id", team))) {
                result.add(member);
            }
        }
        return result;
    }

    /** The project's groups with their head counts, after an entry with id -1 for everybody. */
    private Map<String, Object> groups(Req r) {
        List<JsonElement> all = members(r);
        List<Object> groups = new ArrayList<>();
        groups.add(Map.of("id", -1, "name", "全部", "group_total", all.size()));
        for (JsonElement e : filter(data.getAsJsonArray("project_groups"), "project_id", r.get("project_id"))) {
            JsonObject group = e.getAsJsonObject().deepCopy();
            group.addProperty("group_total", all.stream()
                    .filter(m -> matches(m.getAsJsonObject(), "group_id", group.get("id").getAsString())).count());
            groups.add(group);
        }
        return Map.of("project_groups", groups);
    }

    private Map<String, Object> distribution(Req r) {
        int normal = 0, abnormal = 0, offLine = 0;
        List<Object> people = new ArrayList<>();
        for (JsonElement e : members(r)) {
            JsonObject m = e.getAsJsonObject();
            String status = m.get("status").getAsString();
            if ("正常".equals(status)) {
                normal++;
            } else if ("异常".equals(status)) {
                abnormal++;
            } else {
                offLine++;
            }
            Map<String, Object> person = new LinkedHashMap<>();
            person.put("user_id", m.get("user_id"));
            person.put("user_name", m.get("user_name"));
            person.put("status", status);
            person.put("latitude", m.get("latitude"));
            person.put("longitude", m.get("longitude"));
            people.add(person);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("device_data_vo", Map.of("normal", normal, "abnormal", abnormal, "off_line", offLine));
        result.put("personnel_responses", people);
        return result;
    }

    /** Track rows [lng, lat, speed, bearing, timeMs] of a task within [start, end], at most limit rows. */
    private List<JsonElement> track(String taskCode, long start, long end, int limit) {
        JsonArray rows = data.getAsJsonObject("tracks").getAsJsonArray(taskCode);
        List<JsonElement> result = new ArrayList<>();
        for (int i = 0; rows != null && i < rows.size() && result.size() < limit; i++) {
            long time = rows.get(i).getAsJsonArray().get(4).getAsLong();
            if (time >= start && time <= end) {
                result.add(rows.get(i));
            }
        }
        return result;
    }

    /** Appends the reported rows [lng, lat, speed, bearing, timeMs] to the task's track. */
    private Object addTrack(String taskCode, JsonElement body) {
        if (body == null || !body.isJsonArray()) {
            throw new Fail(BAD, "请求数据格式不正确");
        }
        JsonObject tracks = data.getAsJsonObject("tracks");
        if (!tracks.has(taskCode)) {
            tracks.add(taskCode, new JsonArray());
        }
        tracks.getAsJsonArray(taskCode).addAll(body.getAsJsonArray());
        return null;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() || size <= 0 ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static List<JsonElement> filter(JsonArray items, String key, String value) {
        List<JsonElement> result = new ArrayList<>();
        for (JsonElement e : items) {
            if (matches(e.getAsJsonObject(), key, value)) {
                result.add(e);
            }
        }
        return result;
    }

    static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(NOT_FOUND, "数据不存在");
    }

    private static JsonArray namesOf(JsonArray items) {
        JsonArray result = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = new JsonObject();
            item.add("id", e.getAsJsonObject().get("id"));
            item.add("name", e.getAsJsonObject().get("name"));
            result.add(item);
        }
        return result;
    }

    /** The BaseListBean shape; the region tree may be cached by the app for a week. */
    private static Map<String, Object> listBean(JsonArray results) {
        return Map.of("results", results, "expireTime", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
    }

    static long parseLong(String value, long def) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** A JSON body (object or array) or a form-encoded one; the members of an object also become parameters. */
    private static void readBody(byte[] body, String contentType, Req r) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return;
        }
        if ((contentType != null && contentType.contains("json")) || text.startsWith("{") || text.startsWith("[")) {
            try {
                r.body = JsonParser.parseString(text);
            } catch (RuntimeException e) {
                throw new Fail(BAD, "请求数据格式不正确");
            }
            if (r.body.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : r.body.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString());
                }
            }
        } else if (contentType == null || !contentType.startsWith("multipart/")) {
            parseQuery(text, r.params);
        }
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        return ex.getRequestBody().readAllBytes();
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
