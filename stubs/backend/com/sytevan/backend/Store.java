/*
 * The local backend's state (stand-in for the remote backend's user service, push log and device records):
 * accounts, login tokens, SMS codes, authentication submissions, push messages, feedback and helmet videos.
 * Kept in memory; with a data dir it is also written to <dir>/state.json after each change and read back at start.
 * No SMS can be sent from here, so each code is printed to stdout.
 */
package com.sytevan.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sytevan.backend.LocalBackend.Fail;
import com.sytevan.backend.LocalBackend.Req;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.sytevan.backend.LocalBackend.BAD;
import static com.sytevan.backend.LocalBackend.FORBIDDEN;

class Store {

    static final int COMPANY = 10, PERSONAL = 20;
    private static final long SMS_VALID_MS = 10 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Without nulls: Gson reads a null back into a JsonObject field as JsonNull, which does not fit. */
    private static final Gson GSON = new Gson();

    static class Account {
        long id;
        int userType;
        String userName, phone, companyName, contractor, salt, passwordHash, avatar = "", roleCode = "";
        boolean needPwd;
        JsonObject auth, authEnt;
    }

    static class Sms {
        String phone, code;
        long expires;
    }

    static class State {
        long nextId = 1;
        List<Account> accounts = new ArrayList<>();
        Map<String, Long> tokens = new HashMap<>();
        Map<String, Sms> sms = new HashMap<>();
        List<JsonObject> messages = new ArrayList<>();
        List<JsonObject> feedback = new ArrayList<>();
        JsonArray videos;
        String uploadSecret;
    }

    private final File file;
    final State state;
    private final JsonObject data;

    Store(File dir, JsonObject data) throws IOException {
        this.data = data;
        file = dir == null ? null : new File(dir, "state.json");
        if (file != null && file.exists()) {
            state = GSON.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), State.class);
        } else {
            state = new State();
            state.videos = data.getAsJsonArray("helmet_videos").deepCopy();
            state.uploadSecret = randomHex(16);
        }
    }

    void save() {
        if (file == null) {
            return;
        }
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), GSON.toJson(state).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    Account userByToken(String token) {
        Long id = token == null ? null : state.tokens.get(token);
        return id == null ? null : byId(id);
    }

    private Account byId(long id) {
        for (Account a : state.accounts) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /** By phone number, or (company accounts) by account name. */
    private Account byKey(String key) {
        for (Account a : state.accounts) {
            if (key.equals(a.phone) || key.equals(a.userName)) {
                return a;
            }
        }
        return null;
    }

    // ---- SMS codes

    Map<String, String> sendSms(String phone) {
        checkPhone(phone);
        String serial = randomHex(16);
        Sms sms = new Sms();
        sms.phone = phone;
        sms.code = String.format("%06d", RANDOM.nextInt(1000000));
        sms.expires = System.currentTimeMillis() + SMS_VALID_MS;
        state.sms.put(serial, sms);
        save();
        System.out.println("[LocalBackend] SMS to " + phone + ": verification code " + sms.code + " (serial_number " + serial + ")");
        return Map.of("serial_number", serial);
    }

    /** A code is good once, for the number it was sent to, within its time. */
    private boolean useSms(String serial, String phone, String code, boolean consume) {
        Sms sms = state.sms.get(serial);
        boolean ok = sms != null && sms.phone.equals(phone) && sms.code.equals(code)
                && sms.expires >= System.currentTimeMillis();
        if (ok && consume) {
            state.sms.remove(serial);
        }
        return ok;
    }

    private static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(BAD, "请输入正确的手机号");
        }
    }

    // ---- accounts

    Map<String, Object> login(Req r) {
        String key = r.get("access_key");
        Account a = byKey(key);
        if ("1".equals(r.get("login_type"))) {
            String secret = r.get("access_secret");
            String password;
            try {
                password = new String(Base64.getDecoder().decode(secret.substring(Math.min(20, secret.length()))),
                        StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                password = null;
            }
            if (a == null || password == null || a.passwordHash == null || !hash(a.salt, password).equals(a.passwordHash)) {
                throw new Fail(BAD, "账号或密码错误");
            }
        } else if ("2".equals(r.get("login_type"))) {
            if (!useSms(r.get("serial_number"), key, r.get("verify_code"), true)) {
                throw new Fail(BAD, "验证码错误或已过期");
            }
            if (a == null) {
                // a new number is registered by its code, without a password yet (need_pwd)
                checkPhone(key);
                a = newAccount(PERSONAL, key, "");
                a.passwordHash = null;
                a.needPwd = true;
                save();
            }
        } else {
            throw new Fail(BAD, "不支持的登录方式");
        }
        return userBean(a, newToken(a));
    }

    Map<String, Object> registerPerson(Req r) {
        String phone = r.get("access_key");
        checkPhone(phone);
        if (byKey(phone) != null) {
            throw new Fail(BAD, "该手机号已注册");
        }
        if (r.get("access_secret").isEmpty()) {
            throw new Fail(BAD, "请输入密码");
        }
        if (!useSms(r.get("serial_number"), phone, r.get("verify_code"), true)) {
            throw new Fail(BAD, "验证码错误或已过期");
        }
        Account a = newAccount(PERSONAL, phone, r.get("access_secret"));
        return userBean(a, newToken(a));
    }

    /** On a bad field the error's data names it (a request key), so the app marks that field. */
    Map<String, Object> registerCompany(Req r) {
        for (String field : new String[]{"user_name", "password", "company_name", "contractor", "phone", "sms_code"}) {
            if (r.get(field).isEmpty()) {
                throw new Fail(BAD, "请填写完整的注册信息", field);
            }
        }
        if (!r.get("phone").matches("1\\d{10}")) {
            throw new Fail(BAD, "请输入正确的手机号", "phone");
        }
        if (byKey(r.get("user_name")) != null) {
            throw new Fail(BAD, "该账号已被注册", "user_name");
        }
        if (byKey(r.get("phone")) != null) {
            throw new Fail(BAD, "该手机号已注册", "phone");
        }
        if (!useSms(r.get("serial_number"), r.get("phone"), r.get("sms_code"), true)) {
            throw new Fail(BAD, "验证码错误或已过期", "sms_code");
        }
        Account a = newAccount(COMPANY, r.get("phone"), r.get("password"));
        a.userName = r.get("user_name");
        a.companyName = r.get("company_name");
        a.contractor = r.get("contractor");
        save();
        return userBean(a, newToken(a));
    }

    Object checkLinkmanPhone(String phone) {
        checkPhone(phone);
        if (byKey(phone) == null) {
            throw new Fail(BAD, "该手机号未绑定任何账号");
        }
        return null;
    }

    Object findPassword(Req r) {
        String phone = r.get("access_key");
        Account a = byKey(phone);
        if (a == null) {
            throw new Fail(BAD, "该手机号未注册");
        }
        if (r.get("access_secret").isEmpty()) {
            throw new Fail(BAD, "请输入新密码");
        }
        if (!useSms(r.get("serial_number"), phone, r.get("verify_code"), true)) {
            throw new Fail(BAD, "验证码错误或已过期");
        }
        setPassword(a, r.get("access_secret"));
        addMessage(a, "密码已重置", "您的登录密码已通过短信验证重置。");
        return null;
    }

    Object settingPassword(Req r) {
        if (r.get("npwd").isEmpty()) {
            throw new Fail(BAD, "请输入新密码");
        }
        setPassword(r.user, r.get("npwd"));
        return null;
    }

    Object changePassword(Req r) {
        if (!hash(r.user.salt, r.get("opwd")).equals(r.user.passwordHash)) {
            throw new Fail(BAD, "原密码错误");
        }
        if (r.get("npwd").isEmpty()) {
            throw new Fail(BAD, "请输入新密码");
        }
        setPassword(r.user, r.get("npwd"));
        addMessage(r.user, "密码已修改", "您的登录密码已修改。");
        return null;
    }

    Map<String, Object> changeAvatar(Req r) {
        if (r.get("avatar").isEmpty()) {
            throw new Fail(BAD, "头像地址为空");
        }
        r.user.avatar = r.get("avatar");
        save();
        return userBean(r.user, r.token);
    }

    private Account newAccount(int type, String phone, String password) {
        Account a = new Account();
        a.id = state.nextId++;
        a.userType = type;
        a.phone = phone;
        state.accounts.add(a);
        setPassword(a, password);
        addMessage(a, "注册成功", "欢迎使用，完成身份认证后即可使用全部功能。");
        return a;
    }

    private void setPassword(Account a, String password) {
        a.salt = randomHex(8);
        a.passwordHash = hash(a.salt, password);
        a.needPwd = false;
        save();
    }

    private String newToken(Account a) {
        String token = randomHex(24);
        state.tokens.put(token, a.id);
        save();
        return token;
    }

    /** The logged-in user as the app's UserBean reads it. */
    private Map<String, Object> userBean(Account a, String token) {
        JsonObject auth = a.userType == COMPANY ? authEntInfo(a) : authInfo(a);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("user_id", a.id);
        bean.put("user_type", a.userType);
        bean.put("access_key", a.userType == COMPANY ? a.userName : a.phone);
        bean.put("user_name", a.userType == COMPANY ? a.userName : str(auth, "user_name", ""));
        bean.put("token", token);
        bean.put("serial_token_number", hash("serial", token).substring(0, 16));
        bean.put("avatar", a.avatar);
        bean.put("faceImage", str(auth, "face_image", ""));
        bean.put("need_pwd", a.needPwd);
        bean.put("auth_status", authStatus(a));
        bean.put("role_code", a.roleCode);
        bean.put("roles", roles(a));
        bean.put("ent_types", a.userType == COMPANY && !a.roleCode.isEmpty() ? List.of(a.roleCode) : List.of());
        return bean;
    }

    // ---- authentication (status 0 none, 2 checking, 1 passed, -1 rejected)

    int authStatus(Account a) {
        JsonObject record = a.userType == COMPANY ? a.authEnt : a.auth;
        return record == null ? 0 : record.get("auth_status").getAsInt();
    }

    JsonObject authInfo(Account a) {
        JsonObject o = a.auth == null ? new JsonObject() : a.auth.deepCopy();
        o.addProperty("id", a.id);
        o.addProperty("avatar", a.avatar);
        o.addProperty("role_code", a.roleCode);
        o.addProperty("auth_status", authStatus(a));
        defaults(o, "user_name", "phone_number", "id_card_number", "id_card_front_image", "id_card_back_image",
                "face_image", "refusal_cause");
        if (!o.has("phone_number") || o.get("phone_number").getAsString().isEmpty()) {
            o.addProperty("phone_number", a.phone);
        }
        if (o.get("user_name").getAsString().isEmpty()) {
            o.addProperty("user_name", a.phone);
        }
        if (!o.has("attrs")) {
            o.add("attrs", new JsonArray());
        }
        return o;
    }

    JsonObject authEntInfo(Account a) {
        JsonObject o = a.authEnt == null ? new JsonObject() : a.authEnt.deepCopy();
        o.addProperty("id", a.id);
        o.addProperty("auth_status", authStatus(a));
        o.addProperty("ent_type", a.roleCode);
        if (!o.has("full_name")) {
            o.addProperty("full_name", a.companyName == null ? "" : a.companyName);
        }
        defaults(o, "business_license", "business_license_image", "com_type", "legal_id_back_image",
                "legal_id_front_image", "legal_id_number", "legal_representative", "refusal_cause", "road_license",
                "road_license_image");
        return o;
    }

    /**
     * A personal submission (driver 1, car owner 2, other 3) is merged into the user's record; the role follows
     * the kind. Data the user left as recognised (modified_flag false) passes at once, edited data waits for review.
     */
    Object submitAuth(Req r) {
        JsonObject in = body(r);
        if (str(in, "user_name", "").isEmpty()) {
            throw new Fail(BAD, "请填写真实姓名");
        }
        Account a = r.user;
        JsonObject record = a.auth == null ? new JsonObject() : a.auth;
        JsonArray attrs = record.has("attrs") ? record.getAsJsonArray("attrs") : new JsonArray();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (!e.getKey().equals("attrs") && e.getValue().isJsonPrimitive() && !e.getValue().getAsString().isEmpty()) {
                record.add(e.getKey(), e.getValue());
            }
        }
        if (in.has("attrs")) {
            for (JsonElement attr : in.getAsJsonArray("attrs")) {
                putAttr(attrs, attr.getAsJsonObject());
            }
        }
        if (!str(in, "drive_image", "").isEmpty()) {
            JsonObject attr = new JsonObject();
            attr.addProperty("attr_name", "驾驶证证件url");
            attr.addProperty("attr_value", in.get("drive_image").getAsString());
            attr.addProperty("field_name", "driveImage");
            putAttr(attrs, attr);
        }
        record.add("attrs", attrs);
        int kind = in.has("auth_type") ? in.get("auth_type").getAsInt() : 3;
        a.roleCode = kind == 1 ? "2000" : kind == 2 ? "2001" : a.roleCode.isEmpty() ? tagRole(in, "2002") : a.roleCode;
        finishSubmission(a, record, in);
        a.auth = record;
        save();
        return null;
    }

    Object submitAuthEnt(Req r) {
        JsonObject in = body(r);
        if (str(in, "full_name", "").isEmpty()) {
            throw new Fail(BAD, "请填写企业名称");
        }
        JsonObject record = in.deepCopy();
        String tagName = r.user.authEnt == null ? "" : str(r.user.authEnt, "com_type", "");
        for (JsonElement tag : data.getAsJsonArray("tags")) {
            if (tag.getAsJsonObject().get("id").getAsString().equals(str(in, "tag_id", ""))) {
                tagName = tag.getAsJsonObject().get("tag_name").getAsString();
            }
        }
        record.addProperty("com_type", str(in, "content", "").isEmpty() ? tagName : str(in, "content", ""));
        r.user.roleCode = tagRole(in, r.user.roleCode);
        finishSubmission(r.user, record, in);
        r.user.authEnt = record;
        save();
        return null;
    }

    private void finishSubmission(Account a, JsonObject record, JsonObject in) {
        boolean edited = !in.has("modified_flag") || in.get("modified_flag").getAsBoolean();
        record.addProperty("auth_status", edited ? 2 : 1);
        record.addProperty("refusal_cause", "");
        record.remove("modified_flag");
        addMessage(a, edited ? "认证资料已提交" : "认证已通过",
                edited ? "您的认证资料已提交，请等待审核。" : "您的身份认证已通过。");
    }

    /** The reviewer's decision on a waiting submission: passed (no cause) or rejected with the cause. */
    void review(String key, String refusalCause) {
        Account a = byKey(key);
        JsonObject record = a == null ? null : a.userType == COMPANY ? a.authEnt : a.auth;
        if (record == null) {
            throw new Fail(BAD, "该用户没有待审核的认证资料");
        }
        record.addProperty("auth_status", refusalCause == null ? 1 : -1);
        record.addProperty("refusal_cause", refusalCause == null ? "" : refusalCause);
        addMessage(a, refusalCause == null ? "认证已通过" : "认证未通过", refusalCause == null ? "您的身份认证已通过。" : refusalCause);
    }

    private String tagRole(JsonObject in, String def) {
        for (JsonElement tag : data.getAsJsonArray("tags")) {
            JsonObject t = tag.getAsJsonObject();
            if (t.get("id").getAsString().equals(str(in, "tag_id", ""))) {
                return t.get("ent_type").getAsString();
            }
        }
        return def;
    }

    private static void putAttr(JsonArray attrs, JsonObject attr) {
        for (int i = 0; i < attrs.size(); i++) {
            if (attrs.get(i).getAsJsonObject().get("attr_name").equals(attr.get("attr_name"))) {
                attrs.set(i, attr);
                return;
            }
        }
        attrs.add(attr);
    }

    List<Map<String, String>> roles(Account a) {
        return a.roleCode.isEmpty() ? List.of() : List.of(Map.of("role_code", a.roleCode));
    }

    /** A plate number may be authenticated by one user only. */
    Map<String, Object> verifyVehicleNumber(Req r) {
        String number = r.get("vehicle_number").toUpperCase();
        if (!number.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
            throw new Fail(BAD, "车牌号格式不正确");
        }
        for (Account a : state.accounts) {
            if (a != r.user && a.auth != null && a.auth.has("attrs")) {
                for (JsonElement attr : a.auth.getAsJsonArray("attrs")) {
                    if ("车牌号".equals(str(attr.getAsJsonObject(), "attr_name", ""))
                            && number.equalsIgnoreCase(str(attr.getAsJsonObject(), "attr_value", ""))) {
                        throw new Fail(BAD, "该车辆已被其他用户认证");
                    }
                }
            }
        }
        Map<String, Object> truck = new LinkedHashMap<>();
        truck.put("vehicle_number", number);
        truck.put("authentication_flag", false);
        return truck;
    }

    // ---- feedback and push messages

    Object feedback(Req r) {
        JsonObject in = body(r);
        if (str(in, "content", "").isEmpty()) {
            throw new Fail(BAD, "请输入反馈内容");
        }
        JsonObject item = in.deepCopy();
        item.addProperty("user_id", r.user.id);
        item.addProperty("created_time", System.currentTimeMillis());
        state.feedback.add(item);
        System.out.println("[LocalBackend] feedback from user " + r.user.id + ": " + item);
        addMessage(r.user, "感谢您的反馈", "我们已收到您的意见反馈。");
        return null;
    }

    private void addMessage(Account a, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(state.messages.size() + 1));
        m.addProperty("alias", String.valueOf(a.id));
        m.addProperty("msgTitle", title);
        m.addProperty("msgContent", content);
        m.addProperty("sendTime", System.currentTimeMillis());
        m.addProperty("readStatus", "0");
        m.addProperty("extrasparam", "{}");
        state.messages.add(m);
        save();
    }

    /** The caller's messages, newest first, one page (page from 1, pageSize rows). */
    Map<String, Object> messages(Req r) {
        checkAlias(r);
        List<JsonObject> mine = new ArrayList<>();
        for (int i = state.messages.size() - 1; i >= 0; i--) {
            if (str(state.messages.get(i), "alias", "").equals(String.valueOf(r.user.id))) {
                mine.add(state.messages.get(i));
            }
        }
        int page = Math.max(1, r.getInt("page", 1)), size = Math.max(1, r.getInt("pageSize", 10));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", LocalBackend.page(mine, page, size));
        result.put("total", mine.size());
        result.put("pageNum", page);
        result.put("pageSize", size);
        result.put("isLastPage", (long) page * size >= mine.size());
        return result;
    }

    Object readMessages(Req r) {
        JsonArray ids = r.body != null && r.body.isJsonArray() ? r.body.getAsJsonArray() : new JsonArray();
        for (JsonObject m : state.messages) {
            if (str(m, "alias", "").equals(String.valueOf(r.user.id)) && ids.contains(m.get("id"))) {
                m.addProperty("readStatus", "1");
            }
        }
        save();
        return null;
    }

    private static void checkAlias(Req r) {
        if (!r.get("alias").isEmpty() && !r.get("alias").equals(String.valueOf(r.user.id))) {
            throw new Fail(FORBIDDEN, "无权查看该用户的消息");
        }
    }

    // ---- helmet videos (records from the data file; deletions are kept)

    Map<String, Object> videos(Req r) {
        // the app picks days: the bounds stand for the whole days they fall on (this machine's zone)
        long start = r.get("start_time").isEmpty() ? 0 : dayStart(LocalBackend.parseLong(r.get("start_time"), 0));
        long end = r.get("end_time").isEmpty() ? Long.MAX_VALUE : dayStart(LocalBackend.parseLong(r.get("end_time"), 0)) + 86400000L - 1;
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : state.videos) {
            JsonObject v = e.getAsJsonObject();
            long time = v.get("date_time").getAsLong();
            if (str(v, "user_id", "").equals(r.get("user_id")) && time >= start && time <= end) {
                found.add(v);
            }
        }
        found.sort((x, y) -> Long.compare(y.getAsJsonObject().get("date_time").getAsLong(),
                x.getAsJsonObject().get("date_time").getAsLong()));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("data_list", LocalBackend.page(found, Math.max(1, r.getInt("page", 1)), 10));
        result.put("total", found.size());
        return result;
    }

    private static long dayStart(long time) {
        return java.time.Instant.ofEpochMilli(time).atZone(java.time.ZoneId.systemDefault()).toLocalDate()
                .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    String deleteVideos(Req r) {
        if (r.body == null || !r.body.isJsonArray() || r.body.getAsJsonArray().isEmpty()) {
            throw new Fail(BAD, "请选择要删除的视频");
        }
        int before = state.videos.size();
        for (int i = state.videos.size() - 1; i >= 0; i--) {
            if (r.body.getAsJsonArray().contains(state.videos.get(i).getAsJsonObject().get("id"))) {
                state.videos.remove(i);
            }
        }
        save();
        return "已删除" + (before - state.videos.size()) + "个视频";
    }

    // ---- helpers

    private static JsonObject body(Req r) {
        if (r.body != null && r.body.isJsonObject()) {
            return r.body.getAsJsonObject();
        }
        JsonObject o = new JsonObject();
        r.params.forEach(o::addProperty);
        return o;
    }

    private static void defaults(JsonObject o, String... keys) {
        for (String key : keys) {
            if (!o.has(key) || o.get(key).isJsonNull()) {
                o.addProperty(key, "");
            }
        }
    }

    static String str(JsonObject o, String key, String def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? def : e.getAsString();
    }

    static String hash(String salt, String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + ":" + text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
