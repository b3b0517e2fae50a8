/*
 * Hosts an H5 page in a JsWebView and gives it native abilities through a prompt-based bridge.
 * onCreate picks a page style config from the intent or the app jump config, applies status and
 * navigation bar settings, loads the URL and arms a load timeout on handler. JsWebViewClient
 * tracks progress and errors, dials tel links and serves "hwariot" scheme requests from local
 * files, while JsWebChromeClient sets titles and passes hwariot prompt messages to JsBridgeEngine.
 * The page can change back and leave behaviour through setOnBackPressListener and setLeaveTime,
 * and native results reach it through JavaCallback.
 */
package com.sytevan.app.js;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytevan.app.R;
import com.sytevan.app.js.core.JavaCallback;
import com.sytevan.app.js.core.JsBridgeEngine;
import com.sytevan.app.js.core.JsViewInterface;
import com.sytevan.app.js.core.JsWebView;
import com.sytevan.app.js.core.LocalResSingleton;
import com.sytevan.app.js.entity.LocationEntity;
import com.sytevan.app.js.event.AudioRecordEvent;
import com.sytevan.app.js.jumprouter.ConfigDetailBean;
import com.sytevan.app.js.jumprouter.JumpConfigBean;
import com.sytevan.app.js.jumprouter.JumpInterceptor;
import com.sytevan.app.js.navigationbar.JsNavigationBar;
import com.sytevan.app.tools.H5UpdateConfigService;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.lib.base.BaseRootActivity;
import com.sytevan.lib.base.StatusBarUtil;
import com.sytevan.lib.dialog.CommAlertDialog;
import com.sytevan.lib.layout.api.RefreshLayout;
import com.sytevan.lib.layout.listener.OnRefreshListener;
import com.sytevan.lib.tools.singleton.SPSingleton;
import com.sytevan.lib.tools.util.KLog;
import com.sytevan.lib.tools.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseRootActivity implements JsViewInterface, View.OnClickListener, OnRefreshListener {

    @BindView(R.id.js_loading_ProgressBar) ProgressBar progressBar;
    @BindView(R.id.js_load_error_ImageView) ImageView errorIconImageView;
    @BindView(R.id.js_error_back_ImageView) ImageView errorBackImageView;
    @BindView(R.id.js_load_error_TextView) TextView errorTextView;
    @BindView(R.id.js_error_layout) RelativeLayout errorLayout;
    @BindView(R.id.activity_JsWebView) JsWebView jsWebView;
    @BindView(R.id.js_root_LinearLayout) LinearLayout jsRootLinearLayout;

    /**
     * Response id the page registered for back presses. While it is non-empty, back is reported to
     * the page instead of navigating.
     */
    private String onBackResponseId;

    /**
     * lastBackTime is set in onStop in epoch milliseconds, and leaveTime is in seconds. onStart
     * reloads the page only when both are positive.
     */
    private long lastBackTime;
    private int leaveTime;
    /**
     * Set once in onCreate from the initial URL. When false, onJsPrompt ignores every bridge call
     * for the life of the activity.
     */
    private boolean canUseNativeApi = true;

    private boolean canUseJsMethod = false;

    private ConfigDetailBean.NavigatorBarBean navigatorBarBean;
    /**
     * True when the intent supplied a title, which then stays fixed and is not replaced by page
     * titles in onReceivedTitle.
     */
    private boolean hasCustomNavigator;
    protected JsNavigationBar jsNavigationBar;
    /**
     * Bound to the thread that constructs the activity. Message 1 is the load timeout, which
     * onStop or onPageFinished cancel. If it fires, it shows a toast and runs onBackPressed, so it
     * is subject to the same back rules as a key press.
     */
    private Handler handler = new Handler(msg -> {
        if (msg.what == 1) {
            ToastUtil.showToastLong("很抱歉，加载失败！");
            onBackPressed();
        }
        return false;
    });

    /**
     * Guards onResourceLoadError so that the many failing requests of one page schedule the
     * recovery only once, until the delayed task sets it back.
     */
    private boolean canExecuteOnError = true;

    /**
     * The clients must be set before loadUrl so that the first page's progress, errors and prompts
     * are handled, and JsWebChromeClient's constructor also registers the bridge namespaces.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_layout);
        ButterKnife.bind(this);
        jsWebView.setWebViewClient(new JsWebViewClient());
        jsWebView.setWebChromeClient(new JsWebChromeClient());
        errorBackImageView.setOnClickListener(this);
        errorTextView.setOnClickListener(this);
        errorIconImageView.setOnClickListener(this);

        Intent intent = getIntent();
        String url = intent.getStringExtra("web_url");
        String title = intent.getStringExtra("web_title");
        // Default config from the app-wide jump config. It stays null when that config is not
        // available.
        JumpConfigBean jumpConfigBean = JumpInterceptor.getJumpConfigBean();
        ConfigDetailBean parentBean = null;
        if (jumpConfigBean != null) {
            parentBean = jumpConfigBean.getDefaultBean();
        }
        //获取传过来的Config
        ConfigDetailBean parcelableExtra = intent.getParcelableExtra("web_page_style");
        ConfigDetailBean config = parentBean;
        // An explicit style from the intent is merged with the default. When there is no jump
        // config, the merge runs with a null parent.
        if (parcelableExtra != null || jumpConfigBean == null) {
            config = WebViewUtil.mergeBean(parcelableExtra, parentBean);
        } else {
            List<JumpConfigBean.AppsBean> apps = jumpConfigBean.getApps();
            if (apps != null) {
                for (JumpConfigBean.AppsBean app : apps) {
                    if (url != null && url.startsWith(app.getUrl())) {
                        config = app.getConfig();
                    }
                }
            }
        }

        setConfigView(config, title);

        if (APPUtil.isApkInDebug()) {
            JsWebView.setWebContentsDebuggingEnabled(true);
        }
        // An empty URL loads nothing, leaves canUseNativeApi at true and shows a non-cancelable
        // dialog whose button goes back.
        if (TextUtils.isEmpty(url)) {
            showIllegalUrlDialog("URL为空");
        } else {
            // Native access is decided from the starting URL only. onJsPrompt also checks the URL
            // of each prompt.
            canUseNativeApi = WebViewUtil.checkUrlLegal(url, jumpConfigBean);
            jsWebView.loadUrl(url);
        }

        // Timeout is read in seconds, default 20, giving a 20000 ms delay. A value of zero or
        // below disables it.
        float h5Timeout = SPSingleton.get().getFloat("H5_LOADING_TIMEOUT", 20);
        if (h5Timeout > 0) {
            float delayMillis = h5Timeout * 1000;
            handler.sendEmptyMessageDelayed(1, (long) delayMillis);
            KLog.d("等待时间:" + delayMillis);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Example: with leaveTime 30 and the activity stopped at t, returning after t+30000 ms
        // reloads the current page, while an earlier return keeps it as it was.
        if (lastBackTime > 0 && leaveTime > 0) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackTime > leaveTime * 1000) {
                if (!TextUtils.isEmpty(jsWebView.getUrl())) {
                    jsWebView.reload();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the leave time for onStart and drops a pending load timeout, so a stopped activity
        // is not closed by it.
        lastBackTime = System.currentTimeMillis();
        handler.removeMessages(1);
    }

    @Override
    protected void onDestroy() {
        // Child views are removed and the WebView destroyed before super.onDestroy.
        jsWebView.removeAllViews();
        jsWebView.destroy();
        super.onDestroy();
    }

    /**
     * A null config only shows a toast and returns, leaving navigatorBarBean null and applying no
     * bars. Otherwise the status bar object is assumed non-null.
     */
    private void setConfigView(ConfigDetailBean config, String title) {
        if (config == null) {
            ToastUtil.showToastShort("配置出错");
            return;
        }
        boolean isImmersived = config.isImmersived();
        ConfigDetailBean.StatusBarBean statusBar = config.getStatusBar();
        navigatorBarBean = config.getNavigatorBar();
        // Immersive pages draw under a translucent status bar and only pick the text mode.
        // Non-immersive pages either color the bar or, when it is hidden, go fullscreen.
        if (isImmersived) {
            StatusBarUtil.setTranslucentForImageView(this, null);
            String mode = statusBar.getMode();
            setStatusTextColor(mode);
        } else {
            if (statusBar.isShow()) {
                String backgroundColor = statusBar.getBackgroundColor();
                if (!TextUtils.isEmpty(backgroundColor)) {
                    StatusBarUtil.setColor(this, Color.parseColor(APPUtil.getColor(backgroundColor)));
                }
                String mode = statusBar.getMode();
                setStatusTextColor(mode);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        // A non-empty intent title creates the navigation bar now. Otherwise any bar is removed,
        // and onReceivedTitle may add one later from the page title.
        hasCustomNavigator = !TextUtils.isEmpty(title);
        if (hasCustomNavigator) {
            setNavigationBar(title);
        } else {
            removeNavigationBar();
        }
    }

    /**
     * Only the exact mode "dark" selects dark mode. null or any other value falls back to light.
     */
    private void setStatusTextColor(String mode) {
        if (TextUtils.equals(mode, "dark")) {
            StatusBarUtil.setStatusBarDarkMode(this);
        } else {
            StatusBarUtil.setStatusBarLightMode(this);
        }
    }

    private void showIllegalUrlDialog(String msg) {
        CommAlertDialog.with(this)
                .setCancelAble(false)
                .setTouchOutsideCancel(false)
                .setMessage(msg)
                .setMiddleText("我知道了")
                .setMessageTextTextSize(18)
                .setAllButtonColorRes(R.color.color_blue_05A7F7)
                .setClickButtonDismiss(true)
                .setOnViewClickListener((baseAlertDialog, v, clickPos) -> {
                    onBackPressed();
                })
                .create()
                .show();
    }

    @Override
    public JsNavigationBar getNavigationBar() {
        // Created lazily and inserted at index 0 so that it sits above the other content of the
        // root layout. The error screen's own back icon is hidden while the bar exists.
        if (jsNavigationBar == null) {
            jsNavigationBar = new JsNavigationBar(this);
            jsRootLinearLayout.addView(jsNavigationBar, 0);
            errorBackImageView.setVisibility(View.GONE);
        }
        return jsNavigationBar;
    }

    /**
     * Does nothing when no bar exists. Otherwise it undoes getNavigationBar, showing the error
     * back icon again.
     */
    public void removeNavigationBar() {
        if (jsNavigationBar != null) {
            jsRootLinearLayout.removeView(jsNavigationBar);
            jsNavigationBar = null;
            errorBackImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // On the error screen, the back icon goes back, while the text and icon retry by reloading
        // the page.
        if (v == errorBackImageView) {
            onBackPressed();
        } else if (v == errorTextView || v == errorIconImageView) {
            jsWebView.reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioRecordComplete(AudioRecordEvent event) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent ends here, whatever the request code.
        if (data == null) {
            return;
        }
        // Request 1 with result 2 passes the returned LocationEntity to the page through the
        // callback id that came back with it.
        if (requestCode == 1 && resultCode == 2) {
            LocationEntity location = data.getParcelableExtra("location_json");
            String responseId = data.getStringExtra("response_id");
            new JavaCallback(responseId).onSuccess(jsWebView, location);
        } else if (requestCode == 8 && resultCode == 16) {
            String recordId = data.getStringExtra("otherParams");

            // Request 8 with result 16 needs a record id. Missing position or duration extras
            // default to 0 before being passed to the web view.
            if (TextUtils.isEmpty(recordId)) {
                return;
            }
            int lastPosition = data.getIntExtra("lastPosition", 0);
            int videoDuration = data.getIntExtra("total_duration", 0);
            jsWebView.setMediaDuration(recordId, lastPosition, videoDuration);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public void showPopMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        Menu menu = popupMenu.getMenu();
        menu.add("你好");
        menu.add("你好2");
        menu.add("你好3");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ToastUtil.showToastShort("" + item.getItemId());
                return false;
            }
        });
    }

    @Override
    public void setOnBackPressListener(String responseId) {
        this.onBackResponseId = responseId;
    }

    @Override
    public void setLeaveTime(int leaveTime) {
        this.leaveTime = leaveTime;
    }

    @Override
    public void setCanUseJsMethod(boolean canUseJsMethod) {
        this.canUseJsMethod = canUseJsMethod;
    }


    @Override
    public void onBackPressed() {
        // While the logged-in user's enterprise type list contains "1005", back is refused with a
        // toast. This also applies to the timeout handler and the invalid URL dialog, which call
        // this method.
        if (UserSingleton.get().getUserBean() != null && UserSingleton.get().getUserBean().getEntTypeList() != null && UserSingleton.get().getUserBean().getEntTypeList().contains("1005")) {
            ToastUtil.showToastShort("请先退出登录后返回");
            return;
        }
        // Without a page listener, history is walked back first and the activity finishes only
        // when there is no history left.
        if (TextUtils.isEmpty(onBackResponseId)) {
            if (jsWebView.canGoBack()) {
                jsWebView.goBack();
            } else {
                finish();
            }
        } else {
            // The page handles back itself. The activity neither navigates nor finishes here.
            new JavaCallback(onBackResponseId).onSuccess(jsWebView);
        }
    }


    /**
     * 监听刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        jsWebView.reload();
    }


    public class JsWebViewClient extends WebViewClient {
        /**
         * Reset at each page start and set only by failed requests whose URL contains "material".
         * Other failures still finish with the page shown.
         */
        private boolean isError = false;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new page restarts the visible progress bar from 0.
            // JsWebChromeClient.onProgressChanged then advances it.
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            isError = false;
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            KLog.d("url = " + request.getUrl().toString());
            if (request.getUrl().toString().contains("material")){
                isError = true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            // The outcome swaps between the web view and the error layout. Finishing also cancels
            // the load timeout.
            if (isError) {
                view.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
            }
            handler.removeMessages(1);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load. No certificate problem is let through.
            handler.cancel();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // "tel:12345" splits into ["tel", "12345"] and dials "12345". A bare "tel" has one
            // part and goes to the default handling.
            if (url.startsWith("tel")) {
                String[] split = url.split(":");
                if (split.length >= 2) {
                    APPUtil.doCall(WebViewActivity.this, split[1]);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            } else if (url.startsWith("http")) {
                view.loadUrl(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Nullable
        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            android.webkit.WebResourceResponse response = null;
            // Initial capacity 2. The map is filled, if at all, by WebViewUtil.getLocalResponse.
            Map<String, String> resHeader = new HashMap<>(2);

            // Only the hwariot scheme is intercepted. Its localId and asset hosts are served
            // locally, and every other request, including other hwariot hosts, goes to the default
            // handling.
            if (TextUtils.equals(uri.getScheme(), "hwariot")) {
                String host = uri.getAuthority();
                if (TextUtils.equals(host, "localId")) {
                    try {
                        // The first path segment is the key looked up in LocalResSingleton, and
                        // the file is served as image/png. A missing segment, key or file is
                        // caught and returns null, leaving the request to WebView.
                        String pathSegment = uri.getPathSegments().get(0);
                        FileInputStream inputStream = new FileInputStream(new File(LocalResSingleton.get().getLocalResource(pathSegment)));
                        response = new android.webkit.WebResourceResponse("image/png", "UTF-8", inputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return response;
                } else if (TextUtils.equals(host, "asset")) {
                    String urlString = uri.toString();

                    KLog.debug("传过来的资源:" + urlString);

                    // 映射到本地 H5 资源目录
                    String filePath = urlString.replace("hwariot://asset/storage/", FileUtil.getWebDataPath());

                    File file = new File(filePath);
                    // Paths that resolve outside the web data directory, for example through ".."
                    // segments, get an empty response without triggering recovery.
                    if (!isInsideWebData(file)) {
                        response = new android.webkit.WebResourceResponse("", "UTF-8", null);
                        return response;
                    }
                    // A file missing inside the web data directory starts recovery and gets an
                    // empty response, so the page does not wait on the request.
                    if (!file.exists()) {//返回空的流
                        onResourceLoadError();
                        response = new android.webkit.WebResourceResponse("", "UTF-8", null);
                        return response;
                    }
                    try {
                        response = WebViewUtil.getLocalResponse(file, resHeader, urlString);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onResourceLoadError();
                    }
                    // Both an exception and a null result from getLocalResponse start recovery.
                    // The null response is still returned.
                    if (response == null) {
                        onResourceLoadError();
                    }
                    return response;
                }

            }

            return super.shouldInterceptRequest(view, request);
        }


        private void onResourceLoadError() {
            // Runs at most once until the delayed task resets the flag. Web view jumps are
            // disabled at once, so no new web page opens while resources are missing.
            if (!canExecuteOnError) {
                return;
            }
            canExecuteOnError = false;
            KLog.e("缺少资源文件");
            JumpInterceptor.setCanJumpWebView(false);
            // After 2000 ms, it shows a toast, starts H5UpdateConfigService to refresh the local
            // H5 resources, finishes this activity, and then allows recovery again.
            jsWebView.postDelayed(() -> {
                ToastUtil.showToastShort("缺少资源文件");
                Intent service = new Intent(getOuterActivity(), H5UpdateConfigService.class);
                getOuterActivity().startService(service);
                getOuterActivity().finish();
                getOuterActivity().canExecuteOnError = true;
            }, 2000);
        }

        private WebViewActivity getOuterActivity() {
            return WebViewActivity.this;
        }

        /**
         * Both paths are made canonical so that "." and ".." are resolved before comparing. The
         * separator is appended so that a sibling such as "webdata2" does not match a base
         * "webdata". Any IOException counts as outside.
         */
        private boolean isInsideWebData(File file) {
            try {
                String base = new File(FileUtil.getWebDataPath()).getCanonicalPath();
                String target = file.getCanonicalPath();
                String prefix = base.endsWith(File.separator) ? base : base + File.separator;
                return target.equals(base) || target.startsWith(prefix);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }


    public final class JsWebChromeClient extends WebChromeClient {

        /**
         * Registering here ties bridge namespace setup to the creation of this client in onCreate.
         */
        public JsWebChromeClient() {
            registerMethod();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // Page titles only show when the config enables the navigator bar and no intent title
            // was given. With a fixed title, neither branch runs and the bar is left as set.
            if (navigatorBarBean != null && navigatorBarBean.isShow() && !hasCustomNavigator) {
                setNavigationBar(title);
            } else if (!hasCustomNavigator) {
                removeNavigationBar();
            }

        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // The prompt message carries the bridge call as a URI. It is dispatched only when the
            // starting URL was allowed, the current URL passes the same check, and the scheme is
            // hwariot.
            Uri uri = Uri.parse(message);
            try {
                if (canUseNativeApi && WebViewUtil.checkUrlLegal(url, JumpInterceptor.getJumpConfigBean()) && TextUtils.equals(uri.getScheme(), "hwariot")) {
                    JsBridgeEngine.callJavaMethod(view, message, (JsViewInterface) view.getContext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The prompt is always confirmed with null and reported as handled, so no native
            // dialog appears, even when the call was refused or threw.
            result.confirm(null);
            return true;
        }

        private void registerMethod() {
            // One try covers all seven namespaces, so an exception while registering one skips the
            // rest.
            try {
                JsBridgeEngine.register("util");
                JsBridgeEngine.register("auth");
                JsBridgeEngine.register("runtime");
                JsBridgeEngine.register("webview");
                JsBridgeEngine.register("navigator");
                JsBridgeEngine.register("device");
                JsBridgeEngine.register("share");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Requires navigatorBarBean to be non-null, which setConfigView and onReceivedTitle ensure
     * before calling. Colors pass through APPUtil.getColor and then Color.parseColor.
     */
    private void setNavigationBar(String titleStr) {
        //左侧
        String backColor = navigatorBarBean.getBackColor();//左侧颜色
        //中间
        String titleColor = navigatorBarBean.getTitleColor();
        String backgroundColor = navigatorBarBean.getBackgroundColor();//背景颜色
        JsNavigationBar jsNavigationBar = getNavigationBar();

        if (TextUtils.isEmpty(titleColor)) {
            jsNavigationBar.setTitle(titleStr);
        } else {
            jsNavigationBar.setTitle(titleStr, Color.parseColor(APPUtil.getColor(titleColor)));
        }
        if (!TextUtils.isEmpty(backgroundColor)) {
            jsNavigationBar.setBarBackgroundColor(Color.parseColor(APPUtil.getColor(backgroundColor)));
        }
        // An empty back color is passed as null to setLeftImageViewByColor, and any other value is
        // passed as given.
        if (TextUtils.isEmpty(backColor)) {
            jsNavigationBar.setLeftImageViewByColor(null, null);
        } else {
            jsNavigationBar.setLeftImageViewByColor(backColor, null);
        }
        jsNavigationBar.setVisibility(View.VISIBLE);
    }
}
