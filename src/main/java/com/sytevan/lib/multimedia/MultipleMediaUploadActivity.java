/*
 * Shows a sheet of capture and pick actions, turns the chosen photo, video or file into an
 * uploaded URL, and hands it to the caller. The static starter stores the caller's callback in the
 * shared map under a time-based key and passes that key and the option in the intent. onCreate
 * reads both and fills the list from the option's own items or from its show type. Camera shots
 * may pass through a crop screen, album videos through FFmpeg compression, and images through
 * optional compression before MultipleMediaUploadConfig.doUpload. The result paths remove the
 * callback before calling it, then onBackPressed slides the sheet out and finish drops the key.
 */
package com.sytevan.lib.multimedia;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevan.lib.album.AlbumFileEntity;
import com.sytevan.lib.album.AlbumSelectOption;
import com.sytevan.lib.album.OnAlbumSelectCallback;
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.base.BaseRootActivity;
import com.sytevan.lib.base.OnViewClickListener;
import com.sytevan.lib.dialog.CommAlertDialog;
import com.sytevan.lib.dialog.CommProgressDialog;
import com.sytevan.lib.dialog.OnDialogViewClickListener;
import com.sytevan.lib.tools.permission.PermissionsUtil;
import com.sytevan.lib.tools.util.KLog;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.tools.widget.view.CustomRecyclerView;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipleMediaUploadActivity extends BaseRootActivity implements View.OnClickListener {
    private static final String EXTRA_LISTENER_KEY = "LISTENER_KEY";
    private static final String EXTRA_PICTURE_OPTION = "PICTURE_OPTION";

    /**
     * Shared with MultipleMediaClickListener, with one entry per launch keyed by the launch time
     * in milliseconds. Entries leave through remove when a result is delivered or in finish, so a
     * caller is called back at most once and never after this activity finishes.
     */
    static Map<String, OnMultipleMediaUploadCallBack> listenersMap = new HashMap<>();

    /**
     * Both are read from the intent in onCreate, and the methods that use them rely on that having
     * run.
     */
    MultipleMediaOption mediaOption;
    String listenerKey;

    /**
     * Built during field initialisation with this activity and handed to the adapter in onCreate,
     * so item taps reach the dispatch by id.
     */
    private OnViewClickListener onViewClickListener = new MultipleMediaClickListener(this);

    /**
     * 相册选择回调
     */
    final OnAlbumSelectCallback onAlbumSelectCallback = new OnAlbumSelectCallback() {
        @Override
        public void onSingleSelect(AlbumFileEntity albumFileEntity) {
            // Album videos (media type 3) are rated by the compress filter. A result of 1
            // compresses at once, 2 asks the user first, and any other value uploads the file as
            // picked. Non-video selections upload directly.
            if (albumFileEntity.getMediaType() == 3) {
                int videoIsNeedCompress = new DefaultCompressFilter().getCompressFilter(albumFileEntity.getPath());
                switch (videoIsNeedCompress) {
                    case 1:
                        doCompressVideo(albumFileEntity);
                        break;
                    case 2:
                        showAlertDialog(albumFileEntity);
                        break;
                    default:
                        singleFileUpload(albumFileEntity.getPath());
                        break;
                }
            } else {
                singleFileUpload(albumFileEntity.getPath());
            }
        }

        @Override
        public void onMultipleSelect(List<AlbumFileEntity> list) {
            // A multi-selection always takes the batch path, even when it holds one file.
            multipleFileUpload(list);
        }
    };

    /**
     * These request codes are told apart in onActivityResult: the camera returns SELECT_CAMERA and
     * the crop screen returns CROP_IMAGE.
     */
    public static final int SELECT_CAMERA = 1;//打开相机
    public static final int CROP_IMAGE = 105;
    /**
     * Camera output file name, fixed once in onCreate so that startOpenCamera and getTempImagePath
     * refer to the same file.
     */
    private String tmpFileName;
    /**
     * Requested as one set before opening either the camera or the album.
     */
    private static final String[] PERMISSION_SD_CARD_AND_CAMERA = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private View maskView;
    private LinearLayout containerLayout;
    private TextView titleTextView;
    private View divideLineView;
    private CustomRecyclerView dataRecyclerView;
    private ItemsRecyclerAdapter itemsRecyclerAdapter;
    private Button cancelButton;

    private CommProgressDialog progressBarDialog;

    // 批量上传时已完成（成功或失败）的文件数
    private volatile int index = 0;

    public static void startMultipleMediaSelectActivity(Context context, MultipleMediaOption mediaOption,
                                                        OnMultipleMediaUploadCallBack listener) {
        // The launch time doubles as the map key, and the activity gets it back from the intent
        // extra.
        String key = "" + System.currentTimeMillis();
        Intent intent = new Intent(context, MultipleMediaUploadActivity.class);
        intent.putExtra(EXTRA_LISTENER_KEY, key);
        intent.putExtra(EXTRA_PICTURE_OPTION, mediaOption);
        // A non-Activity context has no task to start into, so NEW_TASK is required. For an
        // Activity the default transition is turned off because the sheet animates itself in
        // initUI.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
        // The callback is stored under the same key that the intent carries, which is how the
        // activity finds it later.
        listenersMap.put(key, listener);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_media_upload_layout);
        findViewFromXML();
        progressBarDialog = CommProgressDialog.with(this)
                .setTouchOutsideCancel(false)
                .create();
        tmpFileName = new SimpleDateFormat("yyyyMMdd_HHmmss_sss").format(Calendar.getInstance().getTime()) + ".jpg";
        listenerKey = getIntent().getStringExtra(EXTRA_LISTENER_KEY);
        mediaOption = getIntent().getParcelableExtra(EXTRA_PICTURE_OPTION);

        setViewListeners();

        itemsRecyclerAdapter = new ItemsRecyclerAdapter(onViewClickListener);
        dataRecyclerView.setAdapter(itemsRecyclerAdapter);

        // A non-empty item list in the option replaces the defaults; a null or empty list falls
        // back to initItemList.
        if (mediaOption.getItemEntityList() != null && mediaOption.getItemEntityList().size() > 0) {
            itemsRecyclerAdapter.setDataList(mediaOption.getItemEntityList());
        } else {
            itemsRecyclerAdapter.setDataList(initItemList(mediaOption));
        }

        initUI();
    }

    /**
     * Builds the default items from the show type: 1 gives photo and album, 2 gives video and
     * album, 4 gives photo, album and video, 8 gives photo only, and any other value gives none.
     * The large-image item (id 4) is appended whenever a large image URL is set. For example, show
     * type 2 with a URL yields ids 2, 3 and 4.
     */
    private List<MultipleItemEntity> initItemList(MultipleMediaOption mediaOption) {
        List<MultipleItemEntity> itemList = new ArrayList<>();
        switch (mediaOption.getShowType()) {
            case 1: {
                itemList.add(new MultipleItemEntity(1, "拍照"));
                itemList.add(new MultipleItemEntity(3, "相册选择"));
            }
            break;
            case 2: {
                itemList.add(new MultipleItemEntity(2, "录视频"));
                itemList.add(new MultipleItemEntity(3, "相册选择"));
            }
            break;
            case 4: {
                itemList.add(new MultipleItemEntity(1, "拍照"));
                itemList.add(new MultipleItemEntity(3, "相册选择"));
                itemList.add(new MultipleItemEntity(2, "录视频"));
            }
            break;
            case 8: {
                itemList.add(new MultipleItemEntity(1, "拍照"));
            }
            break;
        }

        if (!TextUtils.isEmpty(mediaOption.getLargeImageUrl())) {
            itemList.add(new MultipleItemEntity(4, "查看大图"));
        }
        return itemList;
    }

    private void initUI() {
        // Posted so it runs after layout, when getHeight returns the measured height. The
        // container starts one full height below its place and slides up to 0 over 300 ms,
        // becoming visible only when the animation starts.
        containerLayout.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator openAnim = ObjectAnimator.ofFloat(containerLayout, "translationY",
                        containerLayout.getHeight(), 0);
                openAnim.setDuration(300);
                openAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        containerLayout.setVisibility(View.VISIBLE);
                    }
                });
                openAnim.start();
            }
        });

        // The title and the divider line are shown or hidden together.
        if (!TextUtils.isEmpty(mediaOption.getTitle())) {
            titleTextView.setText(mediaOption.getTitle());
            titleTextView.setVisibility(View.VISIBLE);
            divideLineView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(View.GONE);
            divideLineView.setVisibility(View.GONE);
        }
    }

    private void findViewFromXML() {
        maskView = findViewById(R.id.multiple_media_mask_View);
        containerLayout = findViewById(R.id.multiple_media_container_layout);
        titleTextView = findViewById(R.id.multiple_media_title_TextView);
        divideLineView = findViewById(R.id.multiple_media_divide_line_View);
        dataRecyclerView = findViewById(R.id.multiple_media_data_RecyclerView);
        cancelButton = findViewById(R.id.multiple_media_cancel_Button);
    }

    private void setViewListeners() {
        maskView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps on the mask outside the sheet and on the cancel button both close it through the
        // animated onBackPressed, and no callback is made.
        if (v == maskView || v == cancelButton) {
            onBackPressed();
        }
    }

    /**
     * 发起打开相机的行为
     */
    public void startOpenCamera() {
        // Runs after the three permissions are granted. The camera app writes the photo to the
        // option's folder under tmpFileName, through the URI that parseUri builds.
        PermissionsUtil.requestPermission(this, PERMISSION_SD_CARD_AND_CAMERA,
                new PermissionsUtil.OnPermissionCallbackImpl() {
                    @Override
                    public void onSuccess(String[] permissions) {
                        Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File imageFile = new File(mediaOption.getMultipleFolderPath() + tmpFileName);
                        intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, parseUri(imageFile));
                        intentPhoto.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        startActivityForResult(intentPhoto, SELECT_CAMERA);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK from the camera or the crop screen, such as a cancel, closes
        // the whole sheet without a callback.
        if (resultCode != Activity.RESULT_OK) {
            onBackPressed();
            return;
        }

        // The crop screen wrote to the fixed crop path, so the file is read from there and
        // compressed first when the option asks for it.
        if (requestCode == CROP_IMAGE) {
            File compressImageFile = mediaOption.isNeedCompress() ? ImageCompressUtil.compressImage(getCropPicturePath())
                    : new File(getCropPicturePath());
            showProgressDialog("正在上传图片");
            doUploadFile(compressImageFile);
        } else if (requestCode == SELECT_CAMERA) {
            // The photo is read from the EXTRA_OUTPUT path rather than from the returned intent.
            // Crop mode sends it to cropForPhoto; otherwise it is compressed and uploaded.
            File imageFile = new File(getTempImagePath());
            if (mediaOption.isCropMode()) {
                cropForPhoto(imageFile);
            } else {
                compressImageAndUpload(imageFile);
            }
        }
    }

    /**
     * 裁剪图片的
     *
     * @param file 原始图片file
     */
    private void cropForPhoto(File file) {
        try {
            // The source goes in as parseUri's URI. On API 24 and above that is a FileProvider
            // content URI, which is why the read grant is added.
            Uri imageUri = parseUri(file);

            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(imageUri, "image/*");

            // The crop output file is recreated empty at the fixed crop path each time, so a crop
            // from an earlier run is not left in place.
            File scaledProfilePicture = new File(getCropPicturePath());
            if (scaledProfilePicture.exists()) {
                scaledProfilePicture.delete();
            }
            scaledProfilePicture.createNewFile();
            intent.putExtra("crop", true);
            // Asks for a square 720 by 720 result written to the output file rather than returned
            // as data, which is why onActivityResult reads getCropPicturePath.
            intent.putExtra("aspectX", 1).putExtra("aspectY", 1);
            intent.putExtra("outputX", 720).putExtra("outputY", 720).putExtra("scale", true)
                    .putExtra("return-data", false);
            Uri tempUri = Uri.fromFile(scaledProfilePicture);
            if (tempUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
            }
            startActivityForResult(intent, CROP_IMAGE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发起相册的行为
     */
    public void startAlbumAction() {
        PermissionsUtil.requestPermission(this, PERMISSION_SD_CARD_AND_CAMERA,
                new PermissionsUtil.OnPermissionCallbackImpl() {
                    @Override
                    public void onSuccess(String[] permissions) {
                        // Maps the show type to the album's select type and mode: 2 gives type 2
                        // with single select, 4 gives type 4 with multi select, and anything else
                        // gives type 1 with the option's own multiple mode. For example, show type
                        // 8 opens type 1.
                        int mediaType;
                        boolean multipleMode;
                        switch (mediaOption.getShowType()) {
                            case 2: {
                                mediaType = 2;
                                multipleMode = false;
                            }
                            break;
                            case 4: {
                                mediaType = 4;
                                multipleMode = true;
                            }
                            break;
                            default: {
                                mediaType = 1;
                                multipleMode = mediaOption.isMultipleMode();
                            }
                            break;
                        }

                        // The selection comes back through onAlbumSelectCallback and is capped at
                        // the option's maximum count.
                        AlbumSelectOption.get(MultipleMediaUploadActivity.this)
                                .setMax(mediaOption.getMultipleSelectMax())
                                .setSelectType(mediaType)
                                .setMultipleSelectMode(multipleMode)
                                .setTitle(mediaOption.getTitle())
                                .doAlbumSelect(onAlbumSelectCallback);
                    }
                });
    }

    /**
     * 当时视频压缩，提示事宜弹框
     *
     * @param albumFileEntity 文件实体
     */
    private void showAlertDialog(AlbumFileEntity albumFileEntity) {
        // Confirming starts compression. The other button calls finish directly, which skips the
        // slide-out animation and drops the callback, so the caller receives nothing.
        new AlertDialog.Builder(this).setTitle("温馨提示")
                .setMessage("您选择的视频文件较大，需要进行压缩处理，压缩过程时间可能较长，确定继续压缩吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        doCompressVideo(albumFileEntity);
                    }
                })
                .setNegativeButton("重新选择", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create().show();
    }

    /**
     * 视频压缩操作-AVC压缩
     *
     * @param albumFileEntity 文件实体
     */
    private void doCompressVideo(AlbumFileEntity albumFileEntity) {
        // The output goes to the option's folder, named with a millisecond timestamp and an .mp4
        // extension.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(Calendar.getInstance().getTime()) + ".mp4";
        //目标文件
        final String targetPath = mediaOption.getMultipleFolderPath() + fileName;
        int threadCount = Runtime.getRuntime().availableProcessors();
        // The thread count is the processor count clamped to the range 2 to 10: 1 core gives 2, 8
        // cores give 8, and 12 cores give 10.
        threadCount = threadCount < 2 ? 2 : threadCount > 10 ? 10 : threadCount;
        // Re-encodes with libx264 at CRF 30 and the ultrafast preset; -y lets FFmpeg overwrite an
        // existing target.
        String cmd = String.format("ffmpeg -threads %d -y -i %s -crf 30 -vcodec libx264 -preset ultrafast %s",
                threadCount, albumFileEntity.getPath(), targetPath);
        KLog.d(cmd);
        // The arguments are passed one by one, so the source and target paths may contain
        // spaces. The command string is only logged.
        final String[] commands = {"ffmpeg", "-threads", String.valueOf(threadCount), "-y", "-i",
                albumFileEntity.getPath(), "-crf", "30", "-vcodec", "libx264", "-preset", "ultrafast", targetPath};
        // The dialog starts at 0 and follows onProgress until onFinish, onCancel or onError closes
        // it.
        final CompressVideoDialog compressVideoDialog = new CompressVideoDialog(this);
        compressVideoDialog.show();
        compressVideoDialog.setProgress(0);
        // The start time is used only for the elapsed seconds logged in onFinish.
        final long time = System.currentTimeMillis();
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        if (compressVideoDialog != null) {
                            compressVideoDialog.cancel();
                        }
                        KLog.d("消耗时间：" + (System.currentTimeMillis() - time) / 1000f + "秒");

                        // The compressed file goes through singleFileUpload, which copies it and
                        // routes it by MIME type.
                        singleFileUpload(targetPath);
                    }

                    @Override
                    public void onProgress(int progress) {
                        if (compressVideoDialog != null) {
                            compressVideoDialog.setProgress(progress);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (compressVideoDialog != null) {
                            compressVideoDialog.cancel();
                        }
                    }

                    @Override
                    public void onError(String s) {
                        if (compressVideoDialog != null) {
                            compressVideoDialog.cancel();
                        }
                        // On failure the user is offered an upload of the untouched original file
                        // instead.
                        shoErrorCompressDialog(albumFileEntity, "压缩出现了错误,是否直接上传原始视频？");
                    }
                });
    }

    /**
     * Only a click reported as viewId 2 uploads the original; any other click does nothing more
     * here, and the sheet stays open.
     */
    private void shoErrorCompressDialog(final AlbumFileEntity albumFileEntity, String message) {
        CommAlertDialog.with(this)
                .setMessage(message)
                .setLeftText("取消")
                .setRightText("确定")
                .setClickButtonDismiss(true)
                .setOnViewClickListener(new OnDialogViewClickListener() {
                    @Override
                    public void onViewClick(Dialog dialog, View view, int viewId) {
                        if (viewId == 2) {
                            singleFileUpload(albumFileEntity.getPath());
                        }
                    }
                })
                .create().show();
    }

    /**
     * 批量文件上传
     *
     * @param imageList file集合
     */
    private void multipleFileUpload(List<AlbumFileEntity> imageList) {
        // An empty or null selection only shows a toast, and the sheet stays open.
        if (imageList == null || imageList.size() == 0) {
            ToastUtil.showToastShort("您还未选择文件");
            return;
        }
        final ArrayList<String> resultUrlList = new ArrayList<>();
        final ArrayList<String> failPromptList = new ArrayList<>();
        final int size = imageList.size();
        progressBarDialog.show();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");

        // The completion counter restarts for this batch, and the title shows 1 of size until the
        // first upload reports back.
        index = 0;
        progressBarDialog.setTitleText(String.format("(%d/%d)正在批量上传...", 1, size));

        File file;
        // Each file is copied into the option's folder first, so any compression is applied to the
        // copy's path rather than to the picked original.
        for (AlbumFileEntity albumFileEntity : imageList) {
            file = new File(albumFileEntity.getPath());
            String copyPath;
            // A name already taken in this millisecond is skipped so no copy replaces another.
            do {
                // The copy is named with the folder, a millisecond timestamp, and the original
                // name's extension taken from its last dot, so photo.png becomes a timestamp
                // followed by .png.
                copyPath = mediaOption.getMultipleFolderPath()
                        + sdf.format(Calendar.getInstance().getTime())
                        + file.getName().substring(file.getName().lastIndexOf("."));
            } while (new File(copyPath).exists());
            File copyFile = ImageCompressUtil.fileCopy(file.getAbsolutePath(), copyPath);

            KLog.d(String.format("原始文件名为:%s,复制后的文件名为:%s", file.getName(), copyFile.getName()));

            String filePath = copyFile.getAbsolutePath();
            // Both branches upload through doUploadToAliyun; images are compressed first when the
            // option asks for it.
            if (MimeTypeUtil.isUrlImageType(filePath)) {
                if (mediaOption.isNeedCompress()) {
                    copyFile = ImageCompressUtil.compressImage(copyFile.getAbsolutePath());
                }
                doUploadToAliyun(resultUrlList, failPromptList, size, copyFile);
            } else {
                doUploadToAliyun(resultUrlList, failPromptList, size, copyFile);
            }
        }
    }

    /**
     * 阿里开始上传，并且给提供一个状态
     *
     * @param resultUrlList 成功的url
     * @param failPromptList 失败的提示
     * @param size 要上传的数量
     * @param copyFile 上传的文件地址
     */
    private void doUploadToAliyun(List<String> resultUrlList, List<String> failPromptList, int size, File copyFile) {
        // Success and failure both advance index, and whichever call brings it to size triggers
        // uploadFinished. For size 3 with success, failure, success, index goes 1, 2, 3, and
        // uploadFinished receives two URLs and one prompt numbered 2.
        MultipleMediaUploadConfig.doUpload(this, copyFile, new OnUploadResultCallback() {
            @Override
            public void onCallBack(String url) {
                index++;
                progressBarDialog.setTitleText(String.format("(%d/%d)正在批量上传...", index, size));
                // URLs are kept in the order their callbacks arrive.
                resultUrlList.add(url);
                if (index == size) {
                    KLog.d(String.format("总共文件数：%d,上传成功数为:%d", size, resultUrlList.size()));
                    uploadFinished(resultUrlList, failPromptList);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                index++;
                // The number in the prompt is the completion count at that moment, which need not
                // match the file's place in the selection. Failures do not update the progress
                // title.
                failPromptList.add(String.format("第%d个上传失败", index));
                KLog.d(String.format("第%d个上传失败", index));

                if (index == size) {
                    KLog.d(String.format("总共文件数：%d,上传成功数为:%d", size, resultUrlList.size()));
                    uploadFinished(resultUrlList, failPromptList);
                }
            }
        });
    }

    /**
     * 单文件上传
     *
     * @param cosPahList 要上传的文件
     */
     final void doUploadFile(File cosPahList) {
        // Single-file path. On success the URL is passed with a null item to the callback if it is
        // still registered, and the sheet closes either way. On failure the error is shown, and
        // the sheet closes once the dialog is clicked.
        MultipleMediaUploadConfig.doUpload(this, cosPahList, new OnUploadResultCallback() {
            @Override
            public void onCallBack(String url) {
                OnMultipleMediaUploadCallBack uploadCallBack = listenersMap.remove(listenerKey);
                if (uploadCallBack != null) {
                    uploadCallBack.onCallback(mediaOption.getTag(), null, url);
                }
                onBackPressed();
            }

            @Override
            public void onFail(String errorMsg) {
                showAlertDialog(errorMsg, new OnDialogViewClickListener() {
                    @Override
                    public void onViewClick(Dialog dialog, View view, int viewId) {
                        onBackPressed();
                    }
                });
            }
        });
    }

    /**
     * 批量上传结束的回调
     *
     * @param resultUrlList 成功的url网络地址
     * @param failPromptList 上传失败的列表
     */
    private void uploadFinished(List<String> resultUrlList, List<String> failPromptList) {
        // In both branches the caller receives only the successful URLs, joined by urlListToStr;
        // failed files are reported only as a count.
        KLog.json(JsonUtil.objectToJson(resultUrlList));
        if (progressBarDialog != null && progressBarDialog.isShowing()) {
            progressBarDialog.dismiss();
        }

        //有上传失败的文件时先提示
        if (failPromptList != null && failPromptList.size() > 0) {
            // When there are failures, the callback waits until the user acknowledges the dialog;
            // without failures it fires at once.
            CommAlertDialog.with(this)
                    .setTitle("批量上传完成")
                    .setMessage(String.format("请注意，有%d张上传失败," +
                            "请检查确认选择的图片是否有问题，或者重新选择上传。", failPromptList.size()))
                    .setMiddleText("确定")
                    .setClickButtonDismiss(true)
                    .setOnViewClickListener((dialog, view, viewId) -> {
                        OnMultipleMediaUploadCallBack uploadCallBack = listenersMap.remove(listenerKey);
                        if (uploadCallBack != null) {
                            uploadCallBack.onCallback(mediaOption.getTag(), null,
                                    urlListToStr(resultUrlList));
                        }
                        onBackPressed();
                    }).create().show();
        } else {
            OnMultipleMediaUploadCallBack uploadCallBack = listenersMap.remove(listenerKey);
            if (uploadCallBack != null) {
                uploadCallBack.onCallback(mediaOption.getTag(), null, urlListToStr(resultUrlList));
            }
            onBackPressed();
        }
    }

    /**
     * 将url字符串转换为逗号拼接的url
     *
     * @param urlList 循环的集合
     * @return url字符串
     */
    public static String urlListToStr(List<String> urlList) {
        // Joins the items with commas and no trailing comma, so a, b, c becomes a,b,c. A null or
        // empty list appends nothing.
        StringBuilder builder = new StringBuilder();
        if (urlList != null) {
            int size = urlList.size();
            for (int i = 0; i < size; i++) {
                builder.append(urlList.get(i));
                if (i < size - 1) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    /**
     * 单文件上传
     *
     * @param filePath 文件路径
     */
    private void singleFileUpload(String filePath) {
        // The file is first copied into the option's folder under its own name, and the copy is
        // what gets cropped or uploaded.
        File file = new File(filePath);
        File copyFile = ImageCompressUtil.fileCopy(filePath, mediaOption.getMultipleFolderPath() + file.getName());

        // Routing uses the MIME type derived from the path. Images go to crop in crop mode, and
        // otherwise to compression and upload. Videos and generic files upload with a progress
        // title. Any other type does nothing, so the sheet stays open.
        String mediaType = MimeTypeUtil.urlToType(file.getAbsolutePath());
        if (mediaOption.isCropMode() && "image/*".equals(mediaType)) {
            cropForPhoto(copyFile);
        } else {
            switch (mediaType) {
                case "image/*":
                    compressImageAndUpload(copyFile);
                    break;
                case "video/*":
                    showProgressDialog("正在上传视频");
                    doUploadFile(copyFile);
                    break;
                case "*/*":
                    showProgressDialog("正在上传文件");
                    doUploadFile(copyFile);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 单文件上传
     *
     * @param imageFile 原始图片file
     */
    private void compressImageAndUpload(File imageFile) {
        // A missing file only shows a toast, and the sheet stays open.
        if (imageFile == null || !imageFile.exists()) {
            ToastUtil.showToastShort("文件不存在");
            return;
        }
        File compressImageFile = mediaOption.isNeedCompress() ?
                ImageCompressUtil.compressImage(imageFile.getAbsolutePath()) : imageFile;

        showProgressDialog("正在上传图片");
        doUploadFile(compressImageFile);
    }

    /**
     * 显示文件上传的进度条dialog
     *
     * @param title 提示标题
     */
     final void showProgressDialog(String title) {
        // Shows the dialog only if it is hidden; an empty title leaves the previous title text in
        // place.
        if (progressBarDialog != null && !progressBarDialog.isShowing()) {
            progressBarDialog.show();
        }
        if (!TextUtils.isEmpty(title)) {
            progressBarDialog.setTitleText(title);
        }
    }

    /**
     * 显示alertDialog
     *
     * @param message 内容提示
     * @param listener 弹框点击回调
     */
    private void showAlertDialog(String message, OnDialogViewClickListener listener) {
        // One-button dialog used here for single-upload errors; the listener decides what happens
        // next.
        CommAlertDialog.with(MultipleMediaUploadActivity.this)
                .setMessage(message)
                .setMiddleText("确定")
                .setMiddleColor(0xff333333)
                .setClickButtonDismiss(true)
                .setOnViewClickListener(listener)
                .create().show();
    }

    /**
     * 将bitMap写入File里的方法
     *
     * @param bitmap bitMap图片
     * @param pathName 要保存的路径
     * @return file
     */
    private File writeBitmapToFile(Bitmap bitmap, String pathName) {
        // Encodes to JPEG at quality 100 in memory, writes the bytes, then recycles the bitmap. On
        // any exception it returns null and the bitmap is not recycled.
        File file = new File(pathName);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } finally {
                fos.close();
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private int dp2px(float value) {
        // Truncates toward zero: 10 dp at density 2.75 gives 27 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public String getCropPicturePath() {
        // A single fixed name, so each crop replaces the previous one.
        return mediaOption.getMultipleFolderPath() + "cropTemp.jpg";
    }

    private String getTempImagePath() {
        return mediaOption.getMultipleFolderPath() + tmpFileName;
    }

    @Override
    public void onBackPressed() {
        // Does not call super. Instead the mask fades and the container slides down by its own
        // height over 300 ms, and finish runs when the slide ends. The result paths call this to
        // close the sheet.
        ObjectAnimator animator = ObjectAnimator.ofFloat(maskView, "alpha", 1, 0);
        animator.setDuration(300);
        animator.start();
        ObjectAnimator openAnim = ObjectAnimator.ofFloat(containerLayout, "translationY",
                0, containerLayout.getHeight());
        openAnim.setDuration(300)
                .addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finish();
                    }
                });
        openAnim.start();
    }

    /**
     * 查看大图
     */
    final void viewLargeImage() {
        // Shows only the option's large image URL. When the option asks for it, dismissing the
        // viewer also closes the sheet; otherwise the sheet stays open for another choice.
        List<String> imageUrlList = new ArrayList<>();
        imageUrlList.add(mediaOption.getLargeImageUrl());

        MultipleImageScanDialog dialog = new MultipleImageScanDialog.Builder<String>(this)
                .setHideTitle(true)
                .setCLickDismiss(true)
                .setDataList(imageUrlList).builder();
        if (mediaOption.isShowPictureDismissFinish()) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onBackPressed();
                }
            });
        }
        dialog.show();
    }

    /**
     * 转换uri
     *
     * @param imageFile 文件
     * @return uri
     */
    protected Uri parseUri(File imageFile) {
        Uri imageUri;
        // Above API 23 a FileProvider content URI is built with the package name plus
        // .fileprovider as authority. FileProvider throws IllegalArgumentException unless the
        // manifest declares that authority with a path covering the file. Older versions get a
        // plain file URI.
        String authority = getPackageName() + ".fileprovider";
        if (Build.VERSION.SDK_INT > 23) {
            imageUri = FileProvider.getUriForFile(this, authority, imageFile);
        } else {
            imageUri = Uri.fromFile(imageFile);
        }
        return imageUri;
    }

    @Override
    public void finish() {
        // Dismisses the progress dialog so it does not outlive the activity window.
        if (progressBarDialog != null && progressBarDialog.isShowing()) {
            progressBarDialog.dismiss();
        }
        // Removing the key here means upload results that arrive after the activity finishes find
        // no callback to call.
        listenersMap.remove(listenerKey);
        super.finish();
        // No system transition is used; the sheet's own slide in onBackPressed is the exit
        // animation.
        overridePendingTransition(0, 0);
    }
}
