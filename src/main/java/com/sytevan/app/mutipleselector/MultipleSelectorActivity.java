/*
 * Runs a media picker for a caller: take a photo, record a video, pick from the album or view a
 * large image, then hand the path or list back through an OnMultipleSelectCallBack.
 * goToMultipleSelectorActivity asks for storage permission, stores the callback in the static
 * listenersMap under a timestamp key and passes that key and the MultipleMediaOption in the
 * intent. onCreate either starts the camera or recorder directly (action type 8), opens the album
 * directly (16), or shows a sheet of choices. Each delivery path removes the callback from the map
 * before calling it, and onDestroy removes it when the activity finishes.
 */
package com.sytevan.app.mutipleselector;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevan.app.R;
import com.sytevan.app.js.util.JsAppUtil;
import com.sytevan.app.tools.define.PermissionGroupDefine;
import com.sytevan.lib.album.AlbumFileEntity;
import com.sytevan.lib.album.AlbumSelectOption;
import com.sytevan.lib.album.AlbumSelectorActivity;
import com.sytevan.lib.album.OnAlbumSelectCallback;
import com.sytevan.lib.base.BaseRootActivity;
import com.sytevan.lib.base.OnViewClickListener;
import com.sytevan.lib.multimedia.MultipleImageScanDialog;
import com.sytevan.lib.multimedia.MultipleItemEntity;
import com.sytevan.lib.multimedia.MultipleMediaOption;
import com.sytevan.lib.multimedia.record.VideoRecorderActivity;
import com.sytevan.lib.tools.permission.PermissionsUtil;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.tools.widget.view.CustomRecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多媒体(拍照/录像/相册选择/查看大图)多功能选择弹窗
 */
public class MultipleSelectorActivity extends BaseRootActivity implements View.OnClickListener {

    /**
     * Callbacks waiting for a result, keyed by the millisecond timestamp sent as
     * MultipleConstant.KEY; static so the caller's callback outlives the launch, and each entry
     * stays until removed on delivery or in onDestroy.
     */
    static Map<String, OnMultipleSelectCallBack> listenersMap = new HashMap<>();
    /**
     * 请求码
     */
    private static final int REQUEST_CAMERA_PHOTO_CODE = 0x01;

    String listenerKey;
    //输入的参数类
    MultipleMediaOption option;
    //临时照片名
    private String tmpFileName;

    /**
     * Maps the tapped item id to an action: 1 photo, 2 video, 3 album with the option's max count
     * and show type, 4 large image; any other id does nothing. These are the ids initItemList
     * produces.
     */
    private OnViewClickListener onViewClickListener = new OnViewClickListener() {
        @Override
        public <T> void onClickAction(View view, String action, T itemEntity) {
            MultipleItemEntity itemEntity1 = (MultipleItemEntity) itemEntity;
            if (itemEntity1.getId() == 4) {
                viewLargeImage();
            } else {
                switch (itemEntity1.getId()) {
                    case 1:
                        takePhotoCamera();
                        break;
                    case 2:
                        recordVideo();
                        break;
                    case 3:
                        selectMediaFromAlbum(option.getMultipleSelectMax(),
                                option.getShowType());
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 跳转该页面
     *
     * @param multipleMediaOption 选项参数
     */
    public static void goToMultipleSelectorActivity(final Context context,
                                                    final MultipleMediaOption multipleMediaOption,
                                                    OnMultipleSelectCallBack onMultipleSelectCallBack) {
        PermissionsUtil.requestPermission(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionsUtil.OnPermissionCallback() {
                    @Override
                    public void onSuccess(String[] permissions) {
                        // Runs only after storage permission is granted; a refusal shows a toast
                        // and launches nothing. The callback is stored before startActivity so it
                        // is in the map when the new activity reads its key.
                        String uid = System.currentTimeMillis() + "";
                        Intent intent = new Intent(context, MultipleSelectorActivity.class);
                        intent.putExtra(MultipleConstant.KEY, uid);
                        intent.putExtra(MultipleConstant.OPTION, multipleMediaOption);
                        listenersMap.put(uid, onMultipleSelectCallBack);
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                        // Zero animations make the selector appear without a transition.
                        if (context instanceof Activity) {
                            ((Activity) context).overridePendingTransition(0, 0);
                        }
                    }

                    @Override
                    public void onRefused(String[] permissions) {
                        ToastUtil.showToastShort(R.string.permission_deny);
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tmpFileName is restored so a photo taken before the activity was recreated can still be
        // found in onActivityResult.
        if (savedInstanceState != null) {
            tmpFileName = savedInstanceState.getString("tmpFileName");
        }

        listenerKey = getIntent().getStringExtra(MultipleConstant.KEY);

        option = getIntent().getParcelableExtra(MultipleConstant.OPTION);

        // The option extra must be present. Action type 8 opens the camera (showType 1) or
        // recorder (showType 2) with no layout, 16 opens the album, and any other value shows the
        // selection sheet.
        int actionType = option.getActionType();
        int showType = option.getShowType();
        int multipleSelectMax = option.getMultipleSelectMax();

        switch (actionType) {
            case 8:
                //直接调用相机
                if (savedInstanceState != null) {
                    // The camera or recorder opened before recreation is still running.
                    break;
                }
                // With action type 8 and a showType other than 1 or 2, nothing is started and no
                // layout is set.
                if (showType == 1) {
                    takePhotoCamera();
                } else if (showType == 2) {
                    recordVideo();
                }
                break;
            case 16:
                //直接从相册选择
                selectMediaFromAlbum(multipleSelectMax, option.getShowType());
                break;
            default:
                setContentView(R.layout.activity_multiple_select_layout);
                //初始化列表内容
                initView();
                break;
        }
    }

    private void recordVideo() {
        PermissionsUtil.requestPermission(this, PermissionGroupDefine.PERMISSION_CAMERA, new PermissionsUtil.OnPermissionCallback() {
            @Override
            public void onSuccess(String[] permissions) {
                VideoRecorderActivity.record(MultipleSelectorActivity.this, getTempFileRootPath(),
                        ((long) option.getRecordTimeLimit()) * 1000, videoPath -> {
                            // An empty path delivers nothing but still finishes, leaving the map
                            // entry for onDestroy to remove.
                            if (!TextUtils.isEmpty(videoPath)) {
                                listenersMap.remove(listenerKey)
                                        .onSingleSelect(option.getTag(), videoPath);
                            }
                            finish();
                        });
            }

            @Override
            public void onRefused(String[] permissions) {
                ToastUtil.showToastShort(R.string.permission_deny);
                // When the camera was the only action (type 8) a refusal closes the activity, as
                // there is no sheet to fall back to; from the sheet the user stays on it.
                if (option.getActionType() == 8) {
                    finish();
                }
            }
        });
    }

    /**
     * 相机拍照
     */
    private void takePhotoCamera() {
        PermissionsUtil.requestPermission(this, PermissionGroupDefine.PERMISSION_CAMERA, new PermissionsUtil.OnPermissionCallback() {
            @Override
            public void onSuccess(String[] permissions) {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");
                // The name is a millisecond timestamp plus .jpg, kept in a field because the
                // camera writes to that file and onActivityResult rebuilds the path from it.
                tmpFileName = format.format(Calendar.getInstance().getTime()) + ".jpg";

                Intent tmpIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(getTempFileRootPath() + tmpFileName);
                // The camera writes into the Uri from JsAppUtil.parseUri, a FileProvider Uri from
                // API 24.
                tmpIntent.putExtra(MediaStore.EXTRA_OUTPUT, JsAppUtil.parseUri(MultipleSelectorActivity.this, file));
                tmpIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(tmpIntent, REQUEST_CAMERA_PHOTO_CODE);
                overridePendingTransition(0, 0);
            }

            @Override
            public void onRefused(String[] permissions) {
                ToastUtil.showToastShort(R.string.permission_deny);
                if (option.getActionType() == 8) {
                    finish();
                }
            }
        });
    }

    /**
     * 从相册中选择图片
     */
    private void selectMediaFromAlbum(int maxNum, int showType) {
        // Multi-select mode is on only when maxNum is greater than 1.
        AlbumSelectorActivity.startAlbumSelectActivity(this, AlbumSelectOption.get()
                .setMultipleSelectMode(maxNum > 1).setMax(maxNum).setSelectType(showType),
                new OnAlbumSelectCallback() {
                    @Override
                    public void onSingleSelect(AlbumFileEntity albumFileEntity) {
                        // The callback is removed before it is called, so it fires at most once
                        // and the map no longer holds it; the isFinishing check avoids a second
                        // finish.
                        OnMultipleSelectCallBack onMultipleSelectCallBack = listenersMap.remove(listenerKey);
                        if (onMultipleSelectCallBack != null) {
                            onMultipleSelectCallBack.onSingleSelect(option.getTag(),
                                    albumFileEntity.getPath());
                        }
                        if (!isFinishing()) {
                            finish();
                        }
                    }

                    @Override
                    public void onMultipleSelect(List<AlbumFileEntity> albumFileEntityList) {
                        OnMultipleSelectCallBack onMultipleSelectCallBack = listenersMap.remove(listenerKey);
                        if (onMultipleSelectCallBack != null) {
                            onMultipleSelectCallBack.onMultipleSelect(option.getTag(),
                                    albumFileEntityList);
                        }
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                });
    }

    private void initView() {
        View maskView = findViewById(R.id.multiple_select_mask_View);
        final LinearLayout containerLayout = findViewById(R.id.multiple_select_container_layout);
        TextView titleView = findViewById(R.id.multiple_select_title_TextView);

        View dividerView = findViewById(R.id.multiple_select_divide_line_View);
        CustomRecyclerView dataRecyclerView = findViewById(R.id.multiple_select_data_RecyclerView);
        Button cancelButton = findViewById(R.id.multiple_select_cancel_Button);

        maskView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        ItemsRecyclerAdapter adapter = new ItemsRecyclerAdapter(onViewClickListener);
        dataRecyclerView.setAdapter(adapter);

        //数据源
        if (option.getItemEntityList() != null && option.getItemEntityList().size() > 0) {
            adapter.setDataList(option.getItemEntityList());
        } else {
            adapter.setDataList(initItemList(option.getShowType(), option.getLargeImageUrl()));
        }
        // Posted so the container is laid out and getHeight returns its measured height; it then
        // slides from its own height to 0 over 300 ms, becoming visible as the animation starts.
        containerLayout.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(containerLayout, "translationY"
                        , containerLayout.getHeight(), 0f);
                animator.setDuration(300);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        containerLayout.setVisibility(View.VISIBLE);
                    }
                });
                animator.start();
            }
        });
        //标题显示
        if (!TextUtils.isEmpty(option.getTitle())) {
            titleView.setText(option.getTitle());
            titleView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取临时文件保存路径
     */
    final String getTempFileRootPath() {
        // File names are appended straight to this path, so it must end with a separator.
        return option.getMultipleFolderPath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result goes back through onBackPressed and delivers nothing.
        if (resultCode != RESULT_OK) {
            onBackPressed();
            return;
        }
        if (REQUEST_CAMERA_PHOTO_CODE == requestCode) {
            // The photo path is rebuilt from the folder and tmpFileName, set before the camera
            // launch or restored in onCreate.
            String path = getTempFileRootPath() + tmpFileName;
            // The callback under listenerKey may be gone if the process was restarted.
            OnMultipleSelectCallBack onMultipleSelectCallBack = listenersMap.remove(listenerKey);
            if (onMultipleSelectCallBack != null) {
                onMultipleSelectCallBack.onSingleSelect(option.getTag(), path);
            }
            finish();
        } else if (requestCode == 0x1111
                && !isFinishing()) {
            finish();
        }
    }

    /**
     * 查看大图实现
     */
    private void viewLargeImage() {
        List<String> paths = new ArrayList<>();
        // Only the option's single large image URL is shown, with the title hidden and
        // click-to-dismiss enabled.
        paths.add(option.getLargeImageUrl());
        new MultipleImageScanDialog.Builder<String>(this)
                .setHideTitle(true)
                .setCLickDismiss(true)
                .setDataList(paths)
                .builder().show();
    }

    private List<MultipleItemEntity> initItemList(int showType, String largeImageUrl) {
        List<MultipleItemEntity> itemList = new ArrayList<>();
        // showType 1 offers photo and album, 2 video and album, 4 photo, album and video, and
        // other values add none; the large image entry (id 4) is appended whenever largeImageUrl
        // is non-empty.
        switch (showType) {
            case 1:
                itemList.add(new MultipleItemEntity(1, "拍照"));
                itemList.add(new MultipleItemEntity(3, "相册选择"));
                break;
            case 2:
                itemList.add(new MultipleItemEntity(2, "录视频"));
                itemList.add(new MultipleItemEntity(3, "相册选择"));
                break;
            case 4:
                itemList.add(new MultipleItemEntity(1, "拍照"));
                itemList.add(new MultipleItemEntity(3, "相册选择"));
                itemList.add(new MultipleItemEntity(2, "录视频"));
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(largeImageUrl)) {
            itemList.add(new MultipleItemEntity(4, "查看大图"));
        }
        return itemList;
    }

    @Override
    public void onClick(View view) {
        // The mask and the cancel button both close the selector the same way.
        onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending photo name so onCreate can restore it if the activity is recreated
        // while the camera is open.
        outState.putString("tmpFileName", tmpFileName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the entry when the selector closes without a delivered result, so the static map
        // does not keep the callback.
        if (listenerKey != null && isFinishing()) {
            listenersMap.remove(listenerKey);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Suppresses the exit animation on every finish, matching the launch without animation.
        overridePendingTransition(0, 0);
    }
}
