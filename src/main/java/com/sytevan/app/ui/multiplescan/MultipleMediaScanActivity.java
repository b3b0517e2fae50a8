/*
 * Full-screen pager that previews a list of image and video urls, one fragment per page. Callers
 * enter through startMultipleMediaScan, either with a url list and a start index, or with a single
 * url and an optional listener for the top-right text. onCreate reads those extras, builds the
 * list, installs CommonImageVideoAdapter and keeps the counter title in step with the selected
 * page. The listener is not put in the Intent; it waits in the static listenersMap under a key the
 * Intent carries, and onCreate or onDestroy removes it.
 */
package com.sytevan.app.ui.multiplescan;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytevan.app.R;
import com.sytevan.app.tools.utils.MimeTypeUtil;
import com.sytevan.lib.base.BaseRootActivity;
import com.sytevan.lib.base.OnViewClickListener;
import com.sytevan.lib.tools.interfaceimpl.OnPageChangeListenerImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipleMediaScanActivity extends BaseRootActivity implements View.OnClickListener {

	@BindView(R.id.video_scan_ViewPager)
	ViewPager               viewPager;
	@BindView(R.id.video_scan_title_TextView)
	TextView                titleTextView;
	@BindView(R.id.video_scan_back_ImageView)
	ImageView               backImageView;
	@BindView(R.id.video_title_right_TextView)
	TextView                rightTextView;
	private List<String>                 dataList;
	private CommonImageVideoAdapter      imagePageAdapter;
	private int                          currentIndex          = 0;
	private String                       key;
	private boolean isMuted=false;


	/**
	 * 打开多媒体浏览界面 多张图片浏览以及图片视频混合预览使用
	 *
	 * @param context 上下文
	 * @param index   当前的索引
	 * @param list    多张或者混合资源的Url List 集合
	 */
	public static void startMultipleMediaScan(Context context,
											  int index,
											  ArrayList<String> list) {
		startMultipleMediaScan(context,index,list,false);
	}
	public static void startMultipleMediaScan(Context context,
											  int index,
											  ArrayList<String> list,boolean isMuted) {
		Intent intent = new Intent(context, MultipleMediaScanActivity.class);
		intent.putExtra("to_image_video_url_list", list);
		intent.putExtra("to_image_video_index", index);
		intent.putExtra("IS_VIDEO_MUTED", isMuted);
		// A non-Activity context, such as the application context, needs FLAG_ACTIVITY_NEW_TASK to
		// start an activity, and the fade-in transition can only be overridden on an Activity.
		boolean isActivity = context instanceof Activity;
		if (!isActivity) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		if (isActivity) {
			((Activity) context).overridePendingTransition(R.anim.anim_alpha_out_fast_200, 0);
		}
	}

	/**
	 * 打开单个多媒体资源预览界面
	 *
	 * @param context 上下文
	 * @param url     需要打开预览的资源Url
	 */
	public static void startMultipleMediaScan(Context context,
											  String url,
											  onRightViewClickListener rightViewClickListener) {

		Intent intent = new Intent(context, MultipleMediaScanActivity.class);
		intent.putExtra("to_image_video_url", url);

		//多图预览右上角View的点击监听器监听器通过static全局Map进行传递
		if (rightViewClickListener != null) {
			// The key is the current time in milliseconds as text; the started screen uses it in
			// onCreate to fetch the listener.
			String key = System.currentTimeMillis() + "";
			intent.putExtra("key", key);
			listenersMap.put(key, rightViewClickListener);
		}

		boolean isActivity = context instanceof Activity;
		if (!isActivity) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		if (isActivity) {
			((Activity) context).overridePendingTransition(R.anim.anim_alpha_out_fast_200, 0);
		}
	}

	/**
	 * Set only on the single-url path when the Intent's key is found in listenersMap; when
	 * non-null, rightTextView is shown and wired to it.
	 */
	private          onRightViewClickListener      rightViewClickListener;
	/**
	 * Shared by all instances; an entry lives from startMultipleMediaScan until onCreate or
	 * onDestroy removes it.
	 */
	private static Map<String, onRightViewClickListener> listenersMap = new HashMap<>();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideSystemNavigationBar();
		View rootView = getLayoutInflater().inflate(R.layout.activity_image_video_scan_layout, null);
		setContentView(rootView);
		ButterKnife.bind(this);

		ObjectAnimator.ofFloat(rootView, "alpha", 0f, 1f).setDuration(200).start();

		String url = getIntent().getStringExtra("to_image_video_url");
		key = getIntent().getStringExtra("key");
		isMuted = getIntent().getBooleanExtra("IS_VIDEO_MUTED", false);
		//传递过来的url地址即预览的资源的Url地址
		if (TextUtils.isEmpty(url)) {
			// An empty or missing single url selects list mode; if the list extra is absent too,
			// dataList stays null and the adapter reports zero pages.
			dataList = getIntent().getStringArrayListExtra("to_image_video_url_list");
			currentIndex = getIntent().getIntExtra("to_image_video_index", 0);
		} else {
			// A single url becomes a one-element list, so the title reads 1/1.
			dataList = new ArrayList<>();
			dataList.add(url);


			if (!TextUtils.isEmpty(key)) {
				// remove both fetches the listener and drops its static map entry.
				rightViewClickListener = listenersMap.remove(key);
			}
		}

		viewPager.setCurrentItem(currentIndex);
		// The adapter must exist before updateTitle, which reads its count.
		imagePageAdapter = new MultipleMediaScanActivity.CommonImageVideoAdapter(getSupportFragmentManager(), dataList);
		viewPager.setAdapter(imagePageAdapter);
		updateTitle(currentIndex);
		viewPager.addOnPageChangeListener(new OnPageChangeListenerImpl() {
			@Override
			public void onPageSelected(int position) {
				currentIndex = position;
				updateTitle(currentIndex);
			}
		});
		// This call, made after setAdapter, is the one that places the pager at currentIndex.
		viewPager.setCurrentItem(currentIndex);
		backImageView.setOnClickListener(this);

		if (rightViewClickListener != null) {
			//显示多图预览界面右上角的View
			rightTextView.setVisibility(View.VISIBLE);
			//设置多图预览界面右上角的View的点击监听器
			rightTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The callback runs first, then the preview closes.
					rightViewClickListener.onRightViewClick();
					finish();
				}
			});
		}
	}

	/**
	 * 隐藏底部的NavigationBar
	 */
	private void hideSystemNavigationBar() {
		// API levels 12 through 18 only hide the navigation bar; 19 and above also go full screen
		// in sticky immersive mode, so bars swiped into view hide again by themselves.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		} else if (Build.VERSION.SDK_INT >= 19) {
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_FULLSCREEN |
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			getWindow().getDecorView().setSystemUiVisibility(uiOptions);
		}
	}

	private void updateTitle(int currentIndex) {
		// Shows a one-based position over the page count; index 2 with five urls reads 3/5.
		titleTextView.setText(String.format("%d/%d", (currentIndex + 1), imagePageAdapter.getCount()));
	}

	@Override
	public void onClick(View v) {
		if (v == backImageView) {
			onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// If onCreate took the list branch because the url was empty, the listener under this key
		// was never removed there, so it is dropped here; removing an absent key does nothing.
		if (!TextUtils.isEmpty(key)) {
			listenersMap.remove(key);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so the fade-out replaces the default exit animation.
		overridePendingTransition(0, R.anim.anim_alpha_out_fast_200);
	}

	// 多媒体预览界面右上角Item的点击监听器
	public interface onRightViewClickListener {
		void onRightViewClick();
	}

	/**
	 * FragmentPagerAdapter keeps the fragments it has created in the FragmentManager, so getItem
	 * runs only when a page has no fragment yet.
	 */
	private static class CommonImageVideoAdapter extends FragmentPagerAdapter {

		public OnViewClickListener onViewClickListener;

		public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
			this.onViewClickListener = onViewClickListener;
		}

		private List<String> dataList;

		public CommonImageVideoAdapter(FragmentManager fm, List<String> dataList) {
			super(fm);
			this.dataList = dataList;
		}

		@Override
		public Fragment getItem(int position) {
			String url = dataList.get(position);
			if (TextUtils.equals(MimeTypeUtil.urlToType(url), "video/*")) {
				return VideoScanFragment.newInstance(url);
			} else {
				return ImageScanFragment.newInstance(url);
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public int getCount() {
			// A null list, left by a missing list extra, yields zero pages.
			if (null == dataList) {
				return 0;
			}
			return dataList.size();
		}

	}
}
