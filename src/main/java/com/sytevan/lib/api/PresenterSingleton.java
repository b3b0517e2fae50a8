package com.sytevan.lib.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sytevan.app.base.APIDefine;
import com.sytevan.lib.bean.BaseBean;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests to one backend service (one instance per service name, base url from
 * APIDefine.getBaseRestUrlByVersion). Every request runs on the shared OkHttpClient; the body is
 * parsed with Gson into the caller's BaseBean type and handed to the BaseViewInterface on the main
 * thread: initData(api, data) when code is 200, otherwise onFail(api, bean). The Context of the
 * request methods is not needed (callers may pass null).
 */
public class PresenterSingleton {

    /** code of BaseBean for success */
    private static final int SUCCESS_CODE = 200;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Gives the signed-in user's token (empty or null when nobody is signed in); the app sets it at
     * start. The token is sent in the header "token".
     */
    public interface TokenProvider {
        String getToken();
    }

    private static final Map<String, PresenterSingleton> instances = new HashMap<>();
    private static final Gson gson = new Gson();
    private static OkHttpClient okHttpClient;
    private static Handler mainHandler;
    private static TokenProvider tokenProvider;
    /** adds the token to every request of the shared client (also those the app builds itself) */
    private static final Interceptor tokenInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = tokenProvider == null ? null : tokenProvider.getToken();
            if (!TextUtils.isEmpty(token) && request.header("token") == null) {
                request = request.newBuilder().header("token", token).build();
            }
            return chain.proceed(request);
        }
    };

    private final String baseUrl;

    private PresenterSingleton(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * @param service e.g. "api-user"; the base url is fixed when the instance is made, until
     *                clearAllData
     */
    public static synchronized PresenterSingleton get(String service) {
        PresenterSingleton instance = instances.get(service);
        if (instance == null) {
            instance = new PresenterSingleton(APIDefine.getBaseRestUrlByVersion(service));
            instances.put(service, instance);
        }
        return instance;
    }

    /**
     * The instance for the shared client and uploads to full urls.
     */
    public static synchronized PresenterSingleton get() {
        PresenterSingleton instance = instances.get("");
        if (instance == null) {
            instance = new PresenterSingleton("");
            instances.put("", instance);
        }
        return instance;
    }

    public static void setTokenProvider(TokenProvider provider) {
        tokenProvider = provider;
    }

    /**
     * Drops the per-service instances (so the next get(service) reads the base url of the current
     * environment again) and the open connections.
     */
    public static synchronized void clearAllData() {
        instances.clear();
        if (okHttpClient != null) {
            okHttpClient.connectionPool().evictAll();
        }
    }

    public OkHttpClient getOkHttpClient() {
        synchronized (PresenterSingleton.class) {
            if (okHttpClient == null) {
                okHttpClient = new OkHttpClient.Builder().addInterceptor(tokenInterceptor).build();
            }
            return okHttpClient;
        }
    }

    //<editor-fold desc="GET">

    public void doGetData(String api, Type type, BaseViewInterface callback) {
        doGetData(null, api, null, type, callback);
    }

    public void doGetData(Context context, String api, Type type, BaseViewInterface callback) {
        doGetData(context, api, null, type, callback);
    }

    /**
     * @param params sent as query parameters, after any query the api already has
     */
    public void doGetData(Context context, String api, Map<String, ?> params, Type type, BaseViewInterface callback) {
        HttpUrl url = HttpUrl.parse(baseUrl + api);
        if (url == null) {
            fail(api, callback, "请求地址错误: " + baseUrl + api);
            return;
        }
        if (params != null) {
            HttpUrl.Builder builder = url.newBuilder();
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            url = builder.build();
        }
        enqueue(api, newRequest(url.toString()).get(), type, callback);
    }

    //</editor-fold>

    //<editor-fold desc="POST / PUT">

    public void doPostAction(String api, Map<String, ?> params, Type type, BaseViewInterface callback) {
        doPostAction(null, api, params, type, callback);
    }

    /**
     * @param params sent form-encoded
     */
    public void doPostAction(Context context, String api, Map<String, ?> params, Type type, BaseViewInterface callback) {
        Request.Builder builder = newRequest(baseUrl + api);
        if (builder != null) {
            builder.post(formBody(params));
        }
        enqueue(api, builder, type, callback);
    }

    /**
     * @param json sent as application/json
     */
    public void doPostAction(Context context, String api, String json, Type type, BaseViewInterface callback) {
        Request.Builder builder = newRequest(baseUrl + api);
        if (builder != null) {
            builder.post(RequestBody.create(JSON, json == null ? "" : json));
        }
        enqueue(api, builder, type, callback);
    }

    public void doPutAction(Context context, String api, Type type, BaseViewInterface callback) {
        Request.Builder builder = newRequest(baseUrl + api);
        if (builder != null) {
            builder.put(RequestBody.create(null, new byte[0]));
        }
        enqueue(api, builder, type, callback);
    }

    public void doPutAction(Context context, String api, Map<String, ?> params, Type type, BaseViewInterface callback) {
        Request.Builder builder = newRequest(baseUrl + api);
        if (builder != null) {
            builder.put(formBody(params));
        }
        enqueue(api, builder, type, callback);
    }

    //</editor-fold>

    /**
     * Synchronous multipart POST to a full url: every form field, then the file as part "file"
     * (typed with the "Content-Type" field when there is one). The token is not sent to this other
     * server.
     */
    public Response uploadFileWithOKHttp(String url, Map<String, String> formParams, String localFilePath) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        String contentType = null;
        if (formParams != null) {
            for (Map.Entry<String, String> entry : formParams.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            contentType = formParams.get("Content-Type");
        }
        MediaType mediaType = contentType == null ? null : MediaType.parse(contentType);
        File file = new File(localFilePath);
        builder.addFormDataPart("file", file.getName(),
                RequestBody.create(mediaType == null ? MediaType.parse("application/octet-stream") : mediaType, file));
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        OkHttpClient.Builder client = getOkHttpClient().newBuilder();
        client.interceptors().remove(tokenInterceptor);
        return client.build().newCall(request).execute();
    }

    private static RequestBody formBody(Map<String, ?> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return builder.build();
    }

    /**
     * @return null when the url is not a valid http(s) url
     */
    private static Request.Builder newRequest(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        return new Request.Builder().url(httpUrl);
    }

    private void enqueue(final String api, Request.Builder builder, final Type type, final BaseViewInterface callback) {
        if (builder == null) {
            fail(api, callback, "请求地址错误: " + baseUrl + api);
            return;
        }
        Request request = builder.build();
        APILog.log(request.method() + " " + request.url());
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                APILog.log(api + " failed: " + e);
                fail(api, callback, "网络连接失败，请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    APILog.log(api + " " + response.code() + " " + body);
                    BaseBean<?> bean = null;
                    try {
                        bean = gson.fromJson(body, type);
                    } catch (RuntimeException e) {
                        APILog.log(api + " parse error: " + e);
                    }
                    if (bean == null) {
                        fail(api, callback, response.isSuccessful() ? "数据解析失败" : "网络请求失败(" + response.code() + ")");
                    } else if (response.isSuccessful() && bean.getCode() == SUCCESS_CODE) {
                        final Object data = bean.getData();
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.initData(api, data);
                            }
                        });
                    } else {
                        if (TextUtils.isEmpty(bean.getMessage())) {
                            bean.setMessage("请求失败(" + (response.isSuccessful() ? bean.getCode() : response.code()) + ")");
                        }
                        fail(api, callback, bean);
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void fail(String api, BaseViewInterface callback, String message) {
        fail(api, callback, new BaseBean<>(-1, message));
    }

    private static void fail(final String api, final BaseViewInterface callback, final BaseBean<?> bean) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(api, bean);
            }
        });
    }

    private static synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
