/*
 * Shows one image from a url in a zoomable view, with a loading prompt until the image arrives.
 * newInstance puts the url in the arguments bundle, and onCreateView binds the views and then runs
 * initView, which reads the url back and starts the load. The load callbacks write to the bound
 * views, so they check them for null, because onDestroyView's unbind sets those fields to null.
 */
package com.sytevan.app.ui.multiplescan;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sytevan.app.R;
import com.sytevan.app.tools.utils.MimeTypeUtil;
import com.sytevan.lib.base.BaseFragment;
import com.sytevan.lib.tools.util.ImageLoadUtil;
import com.sytevan.lib.tools.widget.view.PinchImageView;

public class ImageScanFragment extends BaseFragment {


	@BindView(R.id.image_image_scan_pinch_imageView)
	PinchImageView imageView;
	@BindView(R.id.image_image_loading_prompt_layout)
	LinearLayout   loadingLayout;
	@BindView(R.id.image_image_loading_ProgressBar)
	ProgressBar    progressBar;
	@BindView(R.id.image_image_loading_title_TextView)
	TextView       titleTextView;

	Unbinder unbinder;

	String imageUrl;

	/**
	 * The url travels under the arguments key image_scan_url, the same key initView reads, and
	 * arguments are kept when the system recreates the fragment.
	 */
	public static ImageScanFragment newInstance(String imageUrl) {

		ImageScanFragment fragment = new ImageScanFragment();

		Bundle bundle = new Bundle();
		bundle.putString("image_scan_url", imageUrl);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_image_scan_layout, container, false);
		// initView must run after this bind, because it uses the bound views straight away.
		unbinder = ButterKnife.bind(this, view);
		initView();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound view fields, which is why both image callbacks test them first.
		unbinder.unbind();
	}

	private void initView() {
		imageUrl = getArguments().getString("image_scan_url");

		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageLoadUtil.getBitmapFromUrl(imageUrl,
									   new SimpleTarget<Drawable>() {
										   @Override
										   public void onResourceReady(@NonNull Drawable glideDrawable, @Nullable Transition<? super Drawable> transition) {
											   if (imageView != null && loadingLayout != null) {
												   if (glideDrawable != null) {
													   imageView.setImageDrawable(glideDrawable);
												   }
												   // The loading prompt is hidden even when the
												   // drawable is null, leaving the view without an
												   // image.
												   loadingLayout.setVisibility(View.GONE);
											   }
										   }

										   @Override
										   public void onLoadFailed(@Nullable Drawable errorDrawable) {
											   super.onLoadFailed(errorDrawable);
											   // On failure only the progress bar goes away; the
											   // loading layout stays visible and now carries the
											   // failure text.
											   if (progressBar != null && titleTextView != null) {
												   progressBar.setVisibility(View.GONE);
												   titleTextView.setText("图片加载失败");
											   }
										   }
									   });
		//点击封面页面, 消失掉当前页面
		if (MimeTypeUtil.urlToType(imageUrl).equals("image/*")) {
			imageView.setOnClickListener(view -> ImageScanFragment.this.getActivity().onBackPressed());
		}

	}

}
