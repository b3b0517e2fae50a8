/*
 * Shows a recorded video file as a thumbnail with a play button, plus delete and select buttons
 * whose clicks go to the listener as ACTION_DELETE or ACTION_SELECT. The path comes through the
 * arguments bundle written by newInstance and is read in onCreateView. Tapping play hides the
 * thumbnail and the button, reveals the player and gives it an option that plays the file
 * automatically, and player event 38 reverses this on the UI thread. onResume and onPause pass the
 * lifecycle to the player, and onDestroy drops the player reference so that callbacks posted later
 * return early.
 */
package com.sytevan.lib.multimedia.record;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytevan.lib.base.BaseFragment;
import com.sytevan.lib.base.OnViewClickListener;
import com.sytevan.lib.multimedia.R;
import com.sytevan.lib.tools.util.ImageLoadUtil;
import com.sytevan.lib.videoplayer.DefaultVideoPlayerLayout;
import com.sytevan.lib.videoplayer.UserAction;
import com.sytevan.lib.videoplayer.VideoPlayerOption;

public class VideoPlayFragment extends BaseFragment implements View.OnClickListener {

    public static final String ACTION_DELETE = "delete";
    public static final String ACTION_SELECT = "select";
    private static final String EXTRA_FILE_PATH = "filePath";

    private ImageView deleteImageView;
    private ImageView selectImageView;
    private ImageView playImageView;
    private ImageView thumbImageView;
    private DefaultVideoPlayerLayout videoPlayerLayout;
    private String filePath;
    private OnViewClickListener onViewClickListener;

    /**
     * Stores the path under EXTRA_FILE_PATH; onCreateView reads that key, so the fragment must be
     * created here.
     */
    public static VideoPlayFragment newInstance(String filePath) {
        VideoPlayFragment videoPlayFragment = new VideoPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_FILE_PATH, filePath);
        videoPlayFragment.setArguments(bundle);
        return videoPlayFragment;
    }

    /**
     * Returns the fragment for chaining. Without a listener, the delete and select taps do
     * nothing.
     */
    public VideoPlayFragment setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_player_layout, container, false);
        findViewByIdFromXML(view);
        filePath = getArguments().getString(EXTRA_FILE_PATH);
        deleteImageView.setOnClickListener(this);
        selectImageView.setOnClickListener(this);
        playImageView.setOnClickListener(this);
        videoPlayerLayout.setUserAction(userAction);
        // The thumbnail is loaded from the video file path itself, and the player stays hidden
        // until play is tapped.
        ImageLoadUtil.loadImageByUrl(thumbImageView, filePath);
        videoPlayerLayout.setVisibility(View.GONE);
        return view;
    }

    UserAction userAction = new UserAction() {
        @Override
        public void onEventCallBack(int id, String msg, int result) {

            // Only event 38 is handled. The activity and player are checked before posting, and
            // the player is checked again inside the runnable because onDestroy may null it in
            // between.
            switch (id) {
                case 38:
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (videoPlayerLayout != null) {
                            // Posting moves the visibility changes onto the view's UI thread.
                            videoPlayerLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (videoPlayerLayout == null) {
                                        return;
                                    }
                                    videoPlayerLayout.setVisibility(View.GONE);
                                    playImageView.setVisibility(View.VISIBLE);
                                    thumbImageView.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                    break;
            }
        }
    };

    private void findViewByIdFromXML(@NonNull View view) {
        deleteImageView = view.findViewById(R.id.video_play_delete_ImageView);
        selectImageView = view.findViewById(R.id.video_play_select_ImageView);
        playImageView = view.findViewById(R.id.video_play_playing_ImageView);
        thumbImageView = view.findViewById(R.id.video_play_thumb_ImageView);
        videoPlayerLayout = view.findViewById(R.id.video_play_DefaultVideoPlayerLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Player errors on resume and on pause are printed and swallowed.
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
                // Pauses only while playing.
                if (videoPlayerLayout.isPlaying()) {
                    videoPlayerLayout.onPlayerPause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field makes pending callbacks and lifecycle calls skip the player.
        videoPlayerLayout = null;
    }

    @Override
    public void onClick(View v) {
        if (v == deleteImageView) {
            if (onViewClickListener != null) {
                onViewClickListener.onClickAction(v, ACTION_DELETE, "");
            }
        } else if (v == selectImageView) {
            if (onViewClickListener != null) {
                onViewClickListener.onClickAction(v, ACTION_SELECT, "");
            }
        } else if (v == playImageView) {
            // Each tap builds a new option and hands it to the player again, with the top title
            // hidden.
            playImageView.setVisibility(View.GONE);
            thumbImageView.setVisibility(View.GONE);
            videoPlayerLayout.setVisibility(View.VISIBLE);
            VideoPlayerOption videoPlayerOption = VideoPlayerOption.get()
                    .setHideTopTitle(true)
                    .setAutoPlay(true)
                    .setVideoUrl(filePath);
            videoPlayerLayout.setPlayer(videoPlayerOption);
        }
    }
}
