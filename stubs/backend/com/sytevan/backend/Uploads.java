/*
 * Stands in for the object storage the app uploads pictures and videos to: resource/signature/ hands out a signed
 * upload form for one key (domain = POST /oss/ on this server, url = where the file is then served), the multipart
 * POST of that form stores the file and GET /oss/<key> serves it back. Files live in <data dir>/oss, or in a
 * temporary directory without a data dir. GET /files/h5/<env>/storage.zip serves the H5 package from
 * <data dir>/h5/<env>/storage.zip, else from target/generated-assets/<env>/storage.zip (the build zips it from
 * src/main/h5).
 */
package com.sytevan.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sytevan.backend.LocalBackend.Fail;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.sytevan.backend.LocalBackend.BAD;
import static com.sytevan.backend.LocalBackend.GSON;

class Uploads {

    private static final long FORM_VALID_MS = 30 * 60 * 1000;
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final File dir, dataDir;
    private final Store store;

    Uploads(File dataDir, Store store) throws IOException {
        this.dataDir = dataDir;
        this.store = store;
        dir = dataDir != null ? new File(dataDir, "oss") : Files.createTempDirectory("local-backend-oss").toFile();
    }

    /** The signed form for uploading one file to path/file_name. */
    Map<String, String> sign(String base, String path, String fileName) {
        if (path.isEmpty() || fileName.isEmpty()) {
            throw new Fail(BAD, "缺少文件路径或文件名");
        }
        String key = path + "/" + fileName;
        if (!safe(key)) {
            throw new Fail(BAD, "文件路径不合法");
        }
        JsonObject policy = new JsonObject();
        policy.addProperty("key", key);
        policy.addProperty("expiration", System.currentTimeMillis() + FORM_VALID_MS);
        String encoded = LocalBackend.base64(policy.toString().getBytes(StandardCharsets.UTF_8));
        Map<String, String> form = new LinkedHashMap<>();
        form.put("OSSAccessKeyId", "local");
        form.put("policy", encoded);
        form.put("signature", signature(encoded));
        form.put("key", key);
        String type = URLConnection.guessContentTypeFromName(fileName);
        form.put("Content-Type", type == null ? "application/octet-stream" : type);
        form.put("domain", base + "oss/");
        form.put("url", base + "oss/" + encodePath(key));
        return form;
    }

    /** The multipart POST of a signed form plus the file; a form that is not ours, or too old, is refused. */
    void upload(HttpExchange ex, byte[] body) throws IOException {
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int at = contentType.indexOf("boundary=");
        Map<String, String> fields = new HashMap<>();
        byte[] file = at < 0 ? null : parts(body, contentType.substring(at + 9).replace("\"", ""), fields);
        String policy = fields.getOrDefault("policy", ""), key = fields.getOrDefault("key", "");
        boolean valid = false;
        try {
            JsonObject p = JsonParser.parseString(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            valid = signature(policy).equals(fields.get("signature")) && p.get("key").getAsString().equals(key)
                    && p.get("expiration").getAsLong() >= System.currentTimeMillis();
        } catch (RuntimeException e) {
            // not a policy this server signed
        }
        if (file == null || !valid || !safe(key)) {
            LocalBackend.send(ex, 403, "text/plain; charset=utf-8", "上传签名无效或已过期".getBytes(StandardCharsets.UTF_8));
            return;
        }
        File target = new File(dir, key);
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), file);
        LocalBackend.send(ex, 204, "text/plain", new byte[0]);
    }

    void serve(HttpExchange ex, String key) throws IOException {
        serveFile(ex, safe(key) ? new File(dir, key) : null);
    }

    void serveH5(HttpExchange ex, String name) throws IOException {
        File own = dataDir == null ? null : new File(dataDir, "h5/" + name);
        serveFile(ex, !safe(name) ? null : own != null && own.isFile() ? own : new File("target/generated-assets", name));
    }

    /** The installation packages put in the data folder's app/ (the versions' app_url points there). */
    void serveApp(HttpExchange ex, String name) throws IOException {
        serveFile(ex, dataDir == null || !safe(name) ? null : new File(dataDir, "app/" + name));
    }

    private static void serveFile(HttpExchange ex, File file) throws IOException {
        if (file == null || !file.isFile()) {
            LocalBackend.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        LocalBackend.send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    /** The stored file behind a url handed out by sign(), or null when nothing was uploaded there. */
    File fileOf(String url) {
        int at = url.indexOf("/oss/");
        if (at < 0) {
            return null;
        }
        String key = URLDecoder.decode(url.substring(at + 5).replaceFirst("[?#].*$", ""), StandardCharsets.UTF_8);
        File file = new File(dir, key);
        return safe(key) && file.isFile() ? file : null;
    }

    private String signature(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(store.state.uploadSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return LocalBackend.base64(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean safe(String key) {
        return !key.isEmpty() && !key.startsWith("/") && !key.contains("\\") && !Arrays.asList(key.split("/")).contains("..");
    }

    private static String encodePath(String key) {
        StringBuilder sb = new StringBuilder();
        for (String segment : key.split("/")) {
            sb.append(sb.length() == 0 ? "" : "/").append(URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return sb.toString();
    }

    /** Splits a multipart body: text parts go to fields, the content of the part with a filename is returned. */
    private static byte[] parts(byte[] body, String boundary, Map<String, String> fields) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] file = null;
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headerEnd < 0 ? -1 : indexOf(body, delimiter, headerEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Matcher m = NAME.matcher(headers);
            if (headers.contains("filename=")) {
                file = content;
            } else if (m.find()) {
                fields.put(m.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return file;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
