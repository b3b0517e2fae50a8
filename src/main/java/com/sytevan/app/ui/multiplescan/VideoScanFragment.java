/*
 * Shows one video page: a still loaded from the url with a play icon over it, and a player layout
 * that takes over when the icon is tapped. newInstance stores the url in arguments, and
 * onCreateView binds the views and runs initView, which starts the image load and wires the play
 * tap. Playback follows page visibility, since both the pager's visibility hint and the lifecycle
 * route into onResume and onPause.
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
import com.sytevan.lib.base.BaseFragment;
import com.sytevan.lib.tools.util.ImageLoadUtil;
import com.sytevan.lib.videoplayer.DefaultVideoPlayerLayout;
import com.sytevan.lib.videoplayer.UserAction;
import com.sytevan.lib.videoplayer.VideoPlayerOption;

public class VideoScanFragment extends BaseFragment {

	@BindView(R.id.video_scan_imageView)
	ImageView                  imageView;
	@BindView(R.id.video_image_loading_prompt_layout)
	LinearLayout               loadingLayout;
	@BindView(R.id.video_image_loading_ProgressBar)
	ProgressBar                progressBar;
	@BindView(R.id.video_image_loading_title_TextView)
	TextView                   titleTextView;
	@BindView(R.id.video_holder_video_play_ImageView)
	ImageView                  playIconImageView;
	@BindView(R.id.video_default_video_play_layout)
	DefaultVideoPlayerLayout   videoPlayerLayout;
	Unbinder unbinder;

	String videoUrl;

	public static VideoScanFragment newInstance(String videoUrl) {

		VideoScanFragment fragment = new VideoScanFragment();

		Bundle bundle = new Bundle();
		// Uses the same argument key as ImageScanFragment; initView reads it back.
		bundle.putString("image_scan_url", videoUrl);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// FragmentPagerAdapter sets this hint as pages are selected and unselected, so swiping
		// away pauses a playing video and coming back resumes it; the hint can arrive before the
		// view exists, hence the null checks on the player.
		if (isVisibleToUser) {
			onResume();
		} else {
			onPause();
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_video_scan_layout, container, false);
		unbinder = ButterKnife.bind(this, view);
		initView();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Player errors are printed and swallowed so they do not escape the lifecycle callback.
		try {
			if (videoPlayerLayout != null) {
				videoPlayerLayout.onPlayerResume();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (videoPlayerLayout != null) {
			try {
				if (videoPlayerLayout.isPlaying()) {
					videoPlayerLayout.onPlayerPause();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Afterwards the bound fields are null, so load and player callbacks that arrive later
		// test them first.
		unbinder.unbind();
	}

	private void initView() {
		videoUrl = getArguments().getString("image_scan_url");

		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageLoadUtil.getBitmapFromUrl(videoUrl,
									   new SimpleTarget<Drawable>() {
										   @Override
										   public void onResourceReady(@NonNull Drawable glideDrawable, @Nullable Transition<? super Drawable> transition) {
											   // The play icon is made visible only here, once the
											   // still has loaded.
											   if (VideoScanFragment.this.imageView != null && VideoScanFragment.this.loadingLayout != null && VideoScanFragment.this.playIconImageView != null) {
												   VideoScanFragment.this.imageView.setImageDrawable(glideDrawable);
												   VideoScanFragment.this.loadingLayout.setVisibility(View.GONE);
												   VideoScanFragment.this.playIconImageView.setVisibility(View.VISIBLE);
												   VideoScanFragment.this.playIconImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
											   }
										   }

										   @Override
										   public void onLoadFailed(@Nullable Drawable errorDrawable) {
											   super.onLoadFailed(errorDrawable);
											   // Failure hides the spinner and writes the failure
											   // text into the loading prompt.
											   if (titleTextView != null && progressBar != null) {
												   progressBar.setVisibility(View.GONE);
												   titleTextView.setText("视频加载失败");
											   }
										   }
									   });


		//点击图标播放视频
		VideoPlayerOption option = VideoPlayerOption.get().setVideoUrl(videoUrl).setHideTopTitle(true);
		// The option is built once per view and reused on every tap; each tap shows the player
		// layout, hands it the option and replaces its user action.
		playIconImageView.setOnClickListener(view -> {
			videoPlayerLayout.setVisibility(View.VISIBLE);
			videoPlayerLayout.setPlayer(option);
			videoPlayerLayout.setUserAction(new UserAction() {
				@Override
				public void onEventCallBack(int event, String param, int extra) {
					// Only event code 38 is handled: it hides the player, posted to the view's
					// queue and checked again, because by then the activity may be finishing or
					// the view unbound.
					if (event == 38) {
						if (getActivity() != null && !getActivity().isFinishing()) {
							if (videoPlayerLayout != null) {
								videoPlayerLayout.post(new Runnable() {
									@Override
									public void run() {
										if (videoPlayerLayout != null) {
											videoPlayerLayout.setVisibility(View.GONE);
										}
									}
								});
							}
						}
					}
				}
			});
		});

	}
}
