/*
 * A popup screen that shares one piece of content to WeChat friends, WeChat Moments, Weibo, QQ, QQ
 * Zone or SMS. The static share methods pack the content into an Intent. onCreate then sets up the
 * WeChat and Weibo SDK handles and reads the extras. It either shows a grid of targets or goes
 * straight to doShareAction when a single type was given. For QQ, WeChat and Weibo, an entry in
 * the optional map ("qq", "weixin", "weibo") replaces the common bean, while SMS always uses the
 * common bean. The QQ listener, the Weibo callbacks and an EventBus ShareCallbackEvent close the
 * page, and onDestroy releases EventBus and the WeChat API.
 */
package com.sytevan.app.js.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.a.a.a.a.g;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.sytevan.app.R;
import com.sytevan.app.js.util.JsAppUtil;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.lib.base.BaseRootActivity;
import com.sytevan.lib.tools.util.ImageLoadUtil;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.tools.widget.view.CustomRecyclerView;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ Describe 分享弹窗界面
 */
public class ShareActivity extends BaseRootActivity implements View.OnClickListener,
		ShareAdapter.OnItemClickListener, WbShareCallback {

	/**
	 * 获取分享列表的key
	 */
	public static final String SHARE_TYPE_LIST = "shareTypeList";
	/**
	 * 获取单类型分享的key
	 */
	public static final String SHARE_TYPE = "shareType";
	/**
	 * 分享内容的key
	 */
	public static final String SHARE_CONTENT_BEAN = "shareContentBean";
	/**
	 * 分享内容Map
	 */
	public static final String SHARE_CONTENT_MAP = "shareContentMap";
	/**
	 * QQ包名
	 */
	private static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
	/**
	 * 遮罩
	 */
	@BindView(R.id.share_mask_View)
	View shareMaskView;
	/**
	 * 分享列表
	 */
	@BindView(R.id.share_CustomRecyclerView)
	CustomRecyclerView recyclerView;
	/**
	 * 分享按钮整体
	 */
	@BindView(R.id.share_RelativeLayout)
	RelativeLayout shareRelativeLayout;
	/**
	 * 微信api
	 */
	private IWXAPI api;
	/**
	 * Adapter
	 */
	private ShareAdapter shareAdapter;
	/**
	 * 分享接口的处理
	 */
	private WbShareHandler shareHandler;
	/**
	 * 分享内容
	 */
	private ShareDetailBean shareContentEntity;
	/**
	 * 分享内容
	 */
	private Map<String, ShareDetailBean> map;
	/**
	 * 分享缩略图的尺寸
	 */
	private static final int THUMB_SIZE = 150;

	/**
	 * 初始化微信
	 */
	private void initWxApi() {
		//通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, ShareConstant.WE_CHAT_APP_ID, true);
		//将应用的appId注册到微信
		api.registerApp(ShareConstant.WE_CHAT_APP_ID);
	}

	/**
	 * 初始化微博
	 */
	private void initSina() {
		// 创建微博 SDK 接口实例
		WbSdk.install(this, new AuthInfo(this, ShareConstant.APP_KEY,
				ShareConstant.REDIRECT_URL, ShareConstant.SCOPE));
		// The handler is kept in a field because share2Sina sends through it and onActivityResult
		// passes every result to it, and its outcomes arrive in the onWbShare* methods below.
		shareHandler = new WbShareHandler(this);
		shareHandler.registerApp();
	}

	/**
	 * 分享弹窗
	 */
	public static void share(Context context, ArrayList<Integer> shareTypeList,
							 ShareDetailBean shareDetailBean, Map<String, ShareDetailBean> shareContentMap) {
		Intent intent = new Intent(context, ShareActivity.class);
		intent.putIntegerArrayListExtra(SHARE_TYPE_LIST, shareTypeList);
		intent.putExtra(SHARE_CONTENT_BEAN, shareDetailBean);
		// shareContentMap must not be null, since size() is called on it. An empty map is simply
		// not sent, so onCreate reads null and each share2* method falls back to the common bean.
		if (shareContentMap.size() != 0) {
			intent.putExtra(SHARE_CONTENT_MAP, (Serializable) shareContentMap);
		}
		//如果不是activity，加一个new Task标记
		boolean isActivity = context instanceof Activity;
		// An activity started from a non-Activity context such as a service needs
		// FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
		if (!isActivity) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		//关闭启动动画
		if (isActivity) {
			((Activity) context).overridePendingTransition(0, 0);
		}
	}

	/**
	 * 单分享
	 */
	public static void share(Context context, int shareType, ShareDetailBean shareDetailBean) {
		// No SHARE_TYPE_LIST and no map are sent here, so onCreate sees a non-zero SHARE_TYPE and
		// dispatches at once, and per-platform overrides never apply on this path.
		Intent intent = new Intent(context, ShareActivity.class);
		intent.putExtra(SHARE_TYPE, shareType);
		intent.putExtra(SHARE_CONTENT_BEAN, shareDetailBean);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		//关闭启动动画
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(0, 0);
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy; while registered, any posted ShareCallbackEvent
		// closes this page.
		EventBus.getDefault().register(this);
		//Intent
		Intent intent = getIntent();
		//初始化微信
		initWxApi();
		//初始化微博
		initSina();
		//获取单分享的类型
		int shareType = intent.getIntExtra(SHARE_TYPE, 0);
		//获取分享内容
		shareContentEntity = intent.getParcelableExtra(SHARE_CONTENT_BEAN);
		// Null when the caller's map was empty or the single-type share was used, which the
		// share2* methods treat as having no overrides.
		map = (Map<String, ShareDetailBean>) intent.getSerializableExtra(SHARE_CONTENT_MAP);
		//初始化View
		setContentView(R.layout.share_layout);
		//绑定View
		ButterKnife.bind(this);
		//添加监听
		initListener();
		//单独分享的处理
		if (shareType == 0) {
			// shareType stays 0 only when SHARE_TYPE was absent, which marks list mode. The views
			// are already bound above, so the grid can be filled, and sharing waits for a tap.
			initRecycleView(intent.getIntegerArrayListExtra(SHARE_TYPE_LIST));
		} else {
			// Single mode skips initRecycleView, so the grid and its panel are not made visible by
			// this code.
			doShareAction(shareType);
		}
	}

	/**
	 * 根据分享的类型，执行分享操作
	 */
	private void doShareAction(int shareType) {
		//执行分享操作
		switch (shareType) {
			// A value matching no case, for example 3, does nothing and leaves the page open.
			case ShareTypeEntityFactory.WECHART://分享到好友
				share2Wx(SendMessageToWX.Req.WXSceneSession);
				break;
			case ShareTypeEntityFactory.FRIEND://分享到朋友圈
				share2Wx(SendMessageToWX.Req.WXSceneTimeline);
				break;
			case ShareTypeEntityFactory.SINA://分享到微博
				share2Sina();
				break;
			case ShareTypeEntityFactory.QQ://分享到QQ好友
				share2QQ(false);
				break;
			case ShareTypeEntityFactory.QQZONE://分享到QQ空间
				share2QQ(true);
				break;
			case ShareTypeEntityFactory.MESSAGE://分享短信
				share2Message();
				break;
		}
	}

	/**
	 * 添加监听
	 */
	private void initListener() {
		//遮罩
		shareMaskView.setOnClickListener(this);
	}

	/**
	 * 初始化recycleView
	 */
	private void initRecycleView(ArrayList<Integer> shareTypeList) {
		//设置可见
		recyclerView.setVisibility(View.VISIBLE);
		shareRelativeLayout.setVisibility(View.VISIBLE);
		//分享类型集合
		int itemCount = shareTypeList.size();
		ArrayList<ShareTypeEntity> shareTypeEntityArrayList = new ArrayList<>(itemCount);
		for (Integer shareType : shareTypeList) {
			// Grid order follows the caller's list, and each code becomes a named entity with an
			// icon.
			shareTypeEntityArrayList.add(ShareTypeEntityFactory.create(shareType));
		}
		//设置Adapter
		shareAdapter = new ShareAdapter();
		GridLayoutManager layoutManager;
		// Columns equal the item count, capped at 4. Three items give one row of 3, and six items
		// give 4 columns wrapping to 2 rows. An empty list would give 0 columns, which
		// GridLayoutManager rejects, so at least one type is needed.
		if (itemCount <= 4) {
			layoutManager = new GridLayoutManager(
					this, itemCount, GridLayoutManager.VERTICAL, false);
		} else {
			layoutManager = new GridLayoutManager(
					this, 4, GridLayoutManager.VERTICAL, false);
		}
		recyclerView.setLayoutManager(layoutManager);
		// The listener is set before data arrives because ShareAdapter attaches click handlers
		// only when a listener is present at bind time.
		shareAdapter.setOnItemClickListener(this);
		recyclerView.setAdapter(shareAdapter);
		//添加数据
		shareAdapter.setDataList(shareTypeEntityArrayList);
	}

	@Override
	public void finish() {
		super.finish();
		// Every close path goes through finish, so the exit uses no animation, matching the zero
		// transition on launch.
		overridePendingTransition(0, 0);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Only the mask closes the page this way.
		if (v == shareMaskView) finish();
	}

	@Override
	public void onItemClick(ShareTypeEntity shareTypeEntity, int position) {
		int shareType = shareTypeEntity.getShareType();
		// A grid tap uses the same dispatch as single mode, and the page stays open until a
		// platform result arrives.
		doShareAction(shareType);
	}

	/**
	 * build transaction
	 *
	 */
	private String buildTransaction(final String type) {
		if (type == null) {
			// The current millisecond time follows the type, e.g. "webpage" plus the digits of the
			// clock, so calls in different milliseconds get different ids. A null type yields the
			// digits alone.
			return String.valueOf(System.currentTimeMillis());
		}
		return type + System.currentTimeMillis();
	}

	/**
	 * 分享至QQ和QQ空间
	 *
	 * @param isQzon 是否为空间
	 */
	private void share2QQ(boolean isQzon) {
		//首先判断是否安装了QQ
		if (!APPUtil.isAppInstalled(this, QQ_PACKAGE_NAME)) {
			ToastUtil.showToastShort("您未安装QQ客户端");
			finish();
		}
		//分享内容
		ShareDetailBean qqShareDetailBean;
		//如果有QQ的单独配置，优先使用
		if (map == null || map.get("qq") == null) {
			// A null map and a missing "qq" key both fall back to the bean from the Intent.
			qqShareDetailBean = shareContentEntity;
		} else {
			qqShareDetailBean = map.get("qq");
		}
		final Bundle params = new Bundle();
		// 分享的类型
		params.putInt("req_type", 1);
		// 分享的标题
		params.putString("title", qqShareDetailBean.getTitle());
		// 分享的消息摘要，最长50个字
		if (!TextUtils.isEmpty(qqShareDetailBean.getText())) {
			// Each optional value is added only when non-empty, so the QQ SDK gets no key rather
			// than an empty string.
			params.putString("summary", qqShareDetailBean.getText());
		}
		// 这条分享消息被好友点击后的跳转URL
		if (!TextUtils.isEmpty(qqShareDetailBean.getLinkUrl())) {
			params.putString("targetUrl", qqShareDetailBean.getLinkUrl());
		}
		// 分享图片的URL或者本地路径
		if (!TextUtils.isEmpty(qqShareDetailBean.getImageUrl())) {
			params.putString("imageUrl", qqShareDetailBean.getImageUrl());
		}
		// 手Q客户端顶部，替换“返回”按钮文字，如果为空，用返回代替
		PackageInfo packageInfo = APPUtil.getPackageInfo(this);
		// This assumes the application label is a string resource. A label given as plain text
		// leaves labelRes 0, and getString then fails.
		String appName = getResources().getString(packageInfo.applicationInfo.labelRes);
		params.putString("appName", appName);
		// A new instance is made per share; the result returns through onActivityResult into
		// iUiListener.
		Tencent tencent = Tencent.createInstance(ShareConstant.QQ_APP_ID, this);
		if (isQzon) {
			tencent.shareToQzone(this, params, iUiListener);
		} else {
			tencent.shareToQQ(this, params, iUiListener);
		}
	}

	/**
	 * 分享至微信好友和朋友圈
	 *
	 * @param flag 标记
	 */
	private void share2Wx(final int flag) {
		//首先判断是否安装了微信
		if (!api.isWXAppInstalled()) {
			ToastUtil.showToastLong("您还未安装微信客户端");
			finish();
		}
		//分享内容
		ShareDetailBean qqShareDetailBean;
		//如果有单独配置，优先使用
		if (map == null || map.get("weixin") == null) {
			qqShareDetailBean = shareContentEntity;
		} else {
			qqShareDetailBean = map.get("weixin");
		}
		//使用WXWebpageObject对象，其中封装了网页的url
		WXWebpageObject webPage = new WXWebpageObject();
		// With no link, webpageUrl is left unset.
		if (!TextUtils.isEmpty(qqShareDetailBean.getLinkUrl())) {
			webPage.webpageUrl = qqShareDetailBean.getLinkUrl();
		}
		WXMediaMessage msg = new WXMediaMessage(webPage);
		if (!TextUtils.isEmpty(qqShareDetailBean.getText())) {
			msg.description = qqShareDetailBean.getText();
		}
		msg.title = qqShareDetailBean.getTitle();

		//构造一个Req
		final SendMessageToWX.Req req = new SendMessageToWX.Req();
		//transaction字段用来唯一标识一个请求
		req.transaction = buildTransaction("webpage");
		//WXSceneTimeline表示发送朋友圈
		req.scene = flag;
		// Without an image, the request is sent at once. With one, sending waits until the loader
		// delivers a bitmap in onResourceReady.
		if (TextUtils.isEmpty(qqShareDetailBean.getImageUrl())) {
			req.message = msg;
			if (api != null) {
				api.sendReq(req);
			} else {
				ToastUtil.showToastShort("微信未初始化");
			}
		} else {
			ImageLoadUtil.getBitmapFromUrl(qqShareDetailBean.getImageUrl(), R.mipmap.ic_launcher,
					new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
							// The image is stretched to exactly 150x150 without keeping its aspect
							// ratio: a 600x300 picture is scaled by 1/4 across and 1/2 down.
							Bitmap thumbBitmap = Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE, true);
							msg.setThumbImage(thumbBitmap);
							// The message is attached only after the thumbnail is set, so the sent
							// request carries it.
							req.message = msg;
							if (api != null) {
								api.sendReq(req);
							} else {
								ToastUtil.showToastShort("微信未初始化");
							}
						}
					});
		}
	}

	/**
	 * 分享至新浪微博
	 */
	private void share2Sina() {
		//分享内容
		ShareDetailBean weiBoShareDetailBean;
		//如果有单独配置，优先使用
		if (map == null || map.get("weibo") == null) {
			weiBoShareDetailBean = shareContentEntity;
		} else {
			weiBoShareDetailBean = map.get("weibo");
		}
		//初始化WeiboMultiMessage
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		//配置WebpageObject，转为Message
		final WebpageObject webpageObject = new WebpageObject();
		// A fresh GUID per share gives every web page object its own identifier.
		webpageObject.identify = Utility.generateGUID();
		webpageObject.title = weiBoShareDetailBean.getTitle();
		if (!TextUtils.isEmpty(weiBoShareDetailBean.getText())) {
			webpageObject.description = weiBoShareDetailBean.getText();
		}
		webpageObject.defaultText = "";
		if (!TextUtils.isEmpty(weiBoShareDetailBean.getLinkUrl())) {
			webpageObject.actionUrl = weiBoShareDetailBean.getLinkUrl();
		}
		// Both branches below send through the handler, so the check comes before either send.
		if (shareHandler == null) {
			ToastUtil.showToastShort("微博未初始化");
			return;
		}
		if (TextUtils.isEmpty(weiBoShareDetailBean.getImageUrl())) {
			weiboMessage.mediaObject = webpageObject;
			shareHandler.shareMessage(weiboMessage, false);
		} else {
			ImageLoadUtil.getBitmapFromUrl(weiBoShareDetailBean.getImageUrl(), R.mipmap.ic_launcher,
					new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
							Bitmap thumbBitmap = Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE, true);
							webpageObject.setThumbImage(thumbBitmap);
							weiboMessage.mediaObject = webpageObject;
							shareHandler.shareMessage(weiboMessage, false);
						}
					});
		}
	}

	/**
	 * 通过短信进行分享
	 */
	private void share2Message() {
		StringBuilder content = new StringBuilder();
		// The title is always appended, and a null title becomes the text "null". Text, image URL
		// and link follow on their own lines only if non-empty, so title "A" with only link "L"
		// gives "A\nL".
		content.append(shareContentEntity.getTitle()).append("\n");
		if (!TextUtils.isEmpty(shareContentEntity.getText())) {
			content.append(shareContentEntity.getText()).append("\n");
		}
		if (!TextUtils.isEmpty(shareContentEntity.getImageUrl())) {
			content.append(shareContentEntity.getImageUrl()).append("\n");
		}
		if (!TextUtils.isEmpty(shareContentEntity.getLinkUrl())) {
			content.append(shareContentEntity.getLinkUrl());
		}
		//短信分享
		JsAppUtil.doSendMessage(this, null, content.toString());
		// The page closes right after handing off to SMS, because no SMS result reaches this
		// class.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// QQ分享和QQ空间分享的请求码
		if (requestCode == 10103 || requestCode == 10104) {
			// Tencent turns these results into calls on iUiListener. Every result, QQ or not, is
			// also given to the Weibo handler, which reports through the onWbShare* methods.
			Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
		}
		//微博分享回调
		shareHandler.doResultIntent(data, this);
	}

	/**
	 * QQ的分享回调的处理
	 */
	private final IUiListener iUiListener = new IUiListener() {
		@Override
		public void onComplete(Object response) {
			ToastUtil.showToastShort("QQ分享成功");
			finish();
		}

		@Override
		public void onError(UiError e) {
			// Errors close the page silently, unlike success and cancel.
			finish();
		}

		@Override
		public void onCancel() {
			ToastUtil.showToastShort("QQ分享取消");
			finish();
		}
	};

	@Override
	public void onWbShareSuccess() {
		// Each Weibo outcome shows a toast and closes the page.
		ToastUtil.showToastShort("微博分享成功");
		finish();
	}

	@Override
	public void onWbShareCancel() {
		ToastUtil.showToastShort("微博分享取消");
		finish();
	}

	@Override
	public void onWbShareFail() {
		ToastUtil.showToastShort("微博分享失败");
		finish();
	}

	/**
	 * EventBus回调监听
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(ShareCallbackEvent shareCallbackEvent) {
		// ThreadMode.MAIN delivers the event on the UI thread, so finish runs there whatever
		// thread posted it.
		if (shareCallbackEvent == null) return;
		//收到分享回调后关闭页面
		finish();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Nulling api after detaching makes the api != null checks in share2Wx show their toast if
		// an image load finishes after destruction.
		if (api != null) {
			api.unregisterApp();
			api.detach();
			api = null;
		}
		cleanWXLeak();
		super.onDestroy();
	}

	/**
	 * 微信内存泄漏的问题
	 */
	private void cleanWXLeak() {
		// Reads the static field V of g by reflection and, if it is set, empties its map field U,
		// then sets V to null. Any reflection failure is caught and printed, so onDestroy still
		// reaches super.onDestroy.
		try {
			// 获取私有字段的V
			Field vField = g.class.getDeclaredField("V");
			// 设置私有字段允许访问
			vField.setAccessible(true);
			// 获取静态字段V的值
			Object v = vField.get(g.class);

			if (null != v) {
				g gVal = (g) v;

				// 获取对象V中的字段U
				Field uField = g.class.getDeclaredField("U");
				// 设置对象U允许访问
				uField.setAccessible(true);
				// 获取字段U的值
				Object uFieldObject = uField.get(gVal);
				@SuppressWarnings("unchecked")
				Map<String, Object> u = (Map<String, Object>) uFieldObject;
				u.clear();
			}
			// This runs even when V was already null. For a static field the object argument is
			// ignored, as it is for the get above.
			vField.set(g.class, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
