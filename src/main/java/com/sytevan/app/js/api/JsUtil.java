/*
 * Bridges a web page's "util" module calls to native Android features: audio recording and
 * playback, choosing, previewing, downloading and uploading media, screenshots, QR scanning, video
 * playback, face recognition and OCR. Each public method takes the calling WebView, a JSON string
 * parsed into a data object, and a JavaCallback through which results go back to the page as maps.
 * Local files are never handed to the page as paths; they are registered in LocalResSingleton and
 * exchanged as localIds, which later calls turn back into paths. Uploads optionally watermark
 * images on a worker thread, then upload each file on the thread pool, posting MSG_* messages to a
 * Handler from getUIHandle that drives a progress dialog and makes the final callback. Each file
 * upload first fetches a signature with a blocking GET, then posts the file to the "domain" from
 * that reply and returns its "url". The date format and the cached signature type are instance
 * state shared by these worker paths.
 */
package com.sytevan.app.js.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.sytevan.app.R;
import com.sytevan.app.base.APIDefine;
import com.sytevan.app.js.core.ErrorMessage;
import com.sytevan.app.js.core.JavaCallback;
import com.sytevan.app.js.core.JsModuleApi;
import com.sytevan.app.js.core.JsViewInterface;
import com.sytevan.app.js.core.LocalResSingleton;
import com.sytevan.app.js.data.jsutil.ChooseImageData;
import com.sytevan.app.js.data.jsutil.DownloadData;
import com.sytevan.app.js.data.jsutil.FaceRecData;
import com.sytevan.app.js.data.jsutil.OCRData;
import com.sytevan.app.js.data.jsutil.PlayAudioData;
import com.sytevan.app.js.data.jsutil.PlayVideoData;
import com.sytevan.app.js.data.jsutil.PreviewData;
import com.sytevan.app.js.data.jsutil.StartRecordData;
import com.sytevan.app.js.data.jsutil.UploadFileData;
import com.sytevan.app.js.data.jsutil.UploadImageData;
import com.sytevan.app.js.data.jsutil.UploadMediaData;
import com.sytevan.app.js.data.jsutil.WatermarkInfoData;
import com.sytevan.app.js.entity.UploadResultEntity;
import com.sytevan.app.js.inject.ModuleName;
import com.sytevan.app.js.util.JsAppUtil;
import com.sytevan.app.mutipleselector.MultipleSelectorActivity;
import com.sytevan.app.mutipleselector.OnMultipleSelectCallBack;
import com.sytevan.app.mutipleselector.OnSimpleMultipleSelectCallBackImpl;
import com.sytevan.app.ocr.OCRActivity;
import com.sytevan.app.ocr.OCROption;
import com.sytevan.app.tools.define.PermissionGroupDefine;
import com.sytevan.app.tools.encrypt.EncoderUtil;
import com.sytevan.app.tools.singleton.GPSLocationSingleton;
import com.sytevan.app.tools.singleton.ThumbnailUtil;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.tools.upgrade.FileDownloadListenerImpl;
import com.sytevan.app.tools.utils.AudioRecodeUtil;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.app.tools.utils.MimeTypeUtil;
import com.sytevan.app.tools.utils.OnAudioPlayerCallBack;
import com.sytevan.app.tools.utils.OnAudioRecodeCallBack;
import com.sytevan.app.tools.utils.OnStopAudioPlayCallBack;
import com.sytevan.app.tools.utils.UnitFormatUtil;
import com.sytevan.app.tools.utils.WaterMarkImpl;
import com.sytevan.app.ui.OnQRScanListenerImpl;
import com.sytevan.app.ui.QRCodeScanActivity;
import com.sytevan.app.ui.home.NewFaceIdentifyActivity;
import com.sytevan.app.ui.multiplescan.MultipleMediaScanActivity;
import com.sytevan.lib.album.AlbumFileEntity;
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.dialog.CommAlertDialog;
import com.sytevan.lib.dialog.CommProgressDialog;
import com.sytevan.lib.multimedia.DefaultCompressFilter;
import com.sytevan.lib.multimedia.ImageCompressUtil;
import com.sytevan.lib.multimedia.MultipleMediaOption;
import com.sytevan.lib.multimedia.WaterMarkOptions;
import com.sytevan.lib.tools.permission.PermissionsUtil;
import com.sytevan.lib.tools.singleton.ThreadPoolSingleton;
import com.sytevan.lib.tools.util.ImageLoadUtil;
import com.sytevan.lib.tools.util.KLog;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.videoplayer.VideoPlayActivity;
import com.sytevan.lib.videoplayer.VideoPlayerOption;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * JavaScript接口 api类
 */
@ModuleName("util")
public class JsUtil implements JsModuleApi {
    /**
     * Message codes that worker threads post to the Handler built by getUIHandle; for the upload
     * codes arg1 carries the success count and arg2 the failure count, while the video compression
     * code carries the file index in arg1 and a percentage in arg2.
     */
    private static final int MSG_PREPARE = 0;
    private static final int MSG_UPLOAD_NEXT = 2;
    private static final int MSG_FAILURE = 3;
    private static final int MSG_COMPRESS_VIDEO_PROGRESS = 4;
    /**
     * The finish message also carries the list of UploadResultEntity in obj, and only this code
     * makes the handler call back to the page.
     */
    private static final int MSG_FINISH = 99;
    /**
     * Not handled by getUIHandle; it goes to the separate Handlers in uploadImage and uploadMedia,
     * with obj holding the list of paths to upload after watermarking.
     */
    private static final int MSG_WATERMARK_FINISH = 9;

    /**
     * Prefix for uploaded object names, giving a 15-character stamp in the form yyyyMMdd_HHmmss;
     * the upload worker threads read it.
     */
    private SimpleDateFormat sdfTime = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Built on first use in uploadFileAsync and then reused, so Gson can parse the signature reply
     * as BaseBean wrapping a HashMap of strings.
     */
    private Type signatureType;

    /**
     * 开始录音
     *
     * @param view           Webview
     * @param json           参数
     * @param methodCallback 回调
     */
    public void startRecord(final WebView view, String json, final JavaCallback methodCallback, JsViewInterface jvi) {
        KLog.d(view.getClass().getSimpleName());
        // A JSON string that parses to null leaves the method with nothing started and no callback
        // to the page.
        final StartRecordData startRecordData = JsonUtil.parseJsonToObject(json, StartRecordData.class);
        if (startRecordData != null) {
            // The page gets an empty success as soon as recording starts; the recorded file is
            // reported later and only through the end handler.
            AudioRecodeUtil.startRecording(startRecordData.getDuration(), new OnAudioRecodeCallBack() {
                @Override
                public void onStartRecording() {
                    methodCallback.onSuccess(view);
                }

                @Override
                public void onUpdateTime(int currentTimeSeconds) {
                }

                @Override
                public void omRecordFinished() {
                    // Without an endHandler from the page, the finished recording is not collected
                    // here and nothing is reported.
                    if (!TextUtils.isEmpty(startRecordData.getEndHandler())) {
                        // An empty path still reaches the page below, as a success with an empty
                        // params map and no localId or totalTime.
                        String recodePath = AudioRecodeUtil.stopRecord();
                        HashMap<String, Object> params = new HashMap<>();
                        if (!TextUtils.isEmpty(recodePath)) {
                            // The path is registered and swapped for a localId, which playVoice,
                            // preview and upload later turn back into this path.
                            params.put("localId", LocalResSingleton.get().putLocalResource(recodePath));
                            params.put("totalTime", AudioRecodeUtil.getTime());

                        }
                        // The result is delivered by the page's handler name rather than as a
                        // reply to the original call, since that call was already answered in
                        // onStartRecording.
                        methodCallback.onCallBackHandlerName(view, params, true, startRecordData.getEndHandler(), "操作成功");
                    }
                }
            });
        }
    }

    /**
     * 结束录音
     *
     * @param view           Webview
     * @param json           参数
     * @param methodCallback 回调
     */
    public void stopRecord(WebView view, String json, JavaCallback methodCallback, JsViewInterface jvi) {
        // Reports the file only when the recorder returns a non-empty path; otherwise the page
        // receives no callback at all.
        String recodePath = AudioRecodeUtil.stopRecord();
        if (!TextUtils.isEmpty(recodePath)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("localId", LocalResSingleton.get().putLocalResource(recodePath));
            params.put("totalTime", AudioRecodeUtil.getTime());
            methodCallback.onSuccess(view, params);
        }
    }

    /**
     * The url is resolved the same way as in playVoice, so the page stops a clip by passing the
     * same url or localId it used to start it.
     */
    public void stopVoice(WebView view, String json, final JavaCallback methodCallback, JsViewInterface jvi) {
        PlayAudioData playVoiceData = JsonUtil.parseJsonToObject(json, PlayAudioData.class);
        if (playVoiceData != null) {
            AudioRecodeUtil.stopPlayVoice(getRealVoiceUrl(playVoiceData.getUrl()), new OnStopAudioPlayCallBack() {
                @Override
                public void onStopPlayAudio(int totalTime, int currentTime) {
                    // The callback reports where playback stood when it was stopped, as totalTime
                    // and currentTime.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("totalTime", totalTime);
                    params.put("currentTime", currentTime);
                    methodCallback.onSuccess(view, params);
                }
            });
        }
    }

    /**
     * Strings starting with "http" (which includes "https") pass through unchanged; anything else
     * is taken as a localId and swapped for the registered file path. The url must not be null,
     * since startsWith is called on it.
     */
    private String getRealVoiceUrl(String url) {
        if (!url.startsWith("http")) {
            url = LocalResSingleton.get().getLocalResource(url);
        }
        return url;
    }

    /**
     * 播放录音
     *
     * @param view           Webview
     * @param json           参数
     * @param methodCallback 回调
     */
    public void playVoice(final WebView view, String json, final JavaCallback methodCallback, JsViewInterface jvi) {
        // The parsed object is kept final because the finish listener below reads its endHandler
        // after playback ends.
        final PlayAudioData playVoiceData = JsonUtil.parseJsonToObject(json, PlayAudioData.class);
        if (playVoiceData != null) {
            // getSeek is passed as the start position, and the page gets an empty success once the
            // player reports it is ready.
            AudioRecodeUtil.playAudio(getRealVoiceUrl(playVoiceData.getUrl()), new OnAudioPlayerCallBack() {
                @Override
                public void onReadyPlay() {
                    methodCallback.onSuccess(view);
                }

                @Override
                public void onAudioPlayFinished(int currentTime, int totalTime) {
                    // Finish times are sent only when the page named an endHandler; otherwise the
                    // end of playback goes unreported.
                    if (!TextUtils.isEmpty(playVoiceData.getEndHandler())) {
                        String recodePath = AudioRecodeUtil.stopRecord();
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("currentTime", currentTime);
                        params.put("totalTime", totalTime);
                        // Delivered to the named handler, as the original call was already
                        // answered by onReadyPlay.
                        methodCallback.onCallBackHandlerName(view, params, true, playVoiceData.getEndHandler(), "操作成功");
                    }
                }

            }, playVoiceData.getSeek());

        }
    }

    /**
     * 多项选择图片或拍照
     *
     * @param view           Webview
     * @param json           参数
     * @param methodCallback 回调
     */
    public void chooseImage(WebView view, String json, final JavaCallback methodCallback, JsViewInterface jvi) {
        // The JSON parse result is checked for null, but sizeType and sourceType are then read
        // without a check, so both lists must be present.
        Context context = view.getContext();
        final ChooseImageData chooseImageData = JsonUtil.parseJsonToObject(json, ChooseImageData.class);
        if (chooseImageData == null) {
            return;
        }
        int selectMax = chooseImageData.getCount();
        List<String> sizeTypeList = chooseImageData.getSizeType();
        List<String> sourceTypeList = chooseImageData.getSourceType();
        // Compression applies only when the page lists "compressed" among the size types; any
        // other content uploads the files as picked.
        final boolean isNeedCompress = sizeTypeList.contains("compressed");
        // The selector gets the page's maximum count and writes camera captures into the temp
        // folder.
        MultipleMediaOption option = MultipleMediaOption.get().setMultipleSelectMax(selectMax)
                .setMultipleFolderPath(FileUtil.getTempFilePath())
                .setShowType(1);
        // An empty source list or one with two or more entries uses the combined action; a single
        // "album" or "camera" picks the matching one, and a single unknown entry leaves the action
        // type at the option's default.
        if (sourceTypeList.size() >= 2 || sourceTypeList.size() == 0) {//相册和相机都不为空
            option.setActionType(47);
        } else {
            if (sourceTypeList.contains("album")) {//相册
                option.setActionType(16);
            } else if (sourceTypeList.contains("camera")) {//相机
                option.setActionType(8);
            }
        }
        // The selector reports either one path as a string or a list of entities, so both
        // callbacks build the same localIds reply.
        MultipleSelectorActivity.goToMultipleSelectorActivity(context, option, new OnMultipleSelectCallBack() {
            @Override
            public void onSingleSelect(int from, String results) {
                // A single pick is compressed with ImageCompressUtil and sent back as a String
                // array, while the multiple path below uses JsAppUtil.compressPicture and sends a
                // List.
                HashMap<String, Object> params = new HashMap<>(4);
                List<String> list = new ArrayList<>();
                if (isNeedCompress) {
                    results = ImageCompressUtil.compressImage(results).getAbsolutePath();
                }
                list.add(LocalResSingleton.get().putLocalResource(results));
                params.put("localIds", list.toArray(new String[0]));
                methodCallback.onSuccess(view, params);
            }

            @Override
            public void onMultipleSelect(int from, List<AlbumFileEntity> results) {
                // An empty or null selection returns without calling the page, so the page's call
                // stays unanswered.
                if (results == null || results.size() == 0) {
                    return;
                }
                List<String> list = new ArrayList<>();
                for (AlbumFileEntity resultEntity : results) {
                    String filePath = resultEntity.getPath();
                    if (isNeedCompress) {
                        filePath = JsAppUtil.compressPicture(filePath);
                    }
                    // Each picked (or compressed) path is registered, and the localIds keep the
                    // order of the selection.
                    list.add(LocalResSingleton.get().putLocalResource(filePath));
                }
                HashMap<String, Object> params = new HashMap<>(2);
                params.put("localIds", list);

                methodCallback.onSuccess(view, params);
            }
        });
    }

    /**
     * 图片预览
     *
     * @param view           Webview
     * @param json           参数
     * @param methodCallback 回调
     */
    public void previewImage(WebView view, String json, JavaCallback methodCallback, JsViewInterface jvi) {
        // Image preview uses the same viewer as general file preview.
        preview(view, json, methodCallback, jvi);
    }

    /**
     * 文件预览
     *
     * @param view           Webview
     * @param json           参数
     * @param methodCallback 回调
     */
    public void preview(WebView view, String json, JavaCallback methodCallback, JsViewInterface jvi) {
        // A null parse returns without a callback; the urls list and current value are then used
        // without null checks, so both must be present.
        PreviewData previewData = JsonUtil.parseJsonToObject(json, PreviewData.class);
        if (previewData == null) {
            return;
        }
        String currentUrl = previewData.getCurrent();
        List<String> urlList = previewData.getUrls();
        ArrayList<String> realUrlList = new ArrayList<>();
        String url;
        // Builds the viewer list in order, skipping empty entries, so indices can shift; for
        // example [id1, "", remoteUrl] becomes [path1, remoteUrl].
        for (int i = 0; i < urlList.size(); i++) {
            url = urlList.get(i);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // Any entry containing "http" anywhere is treated as remote, which is a looser test
            // than the startsWith check in getRealVoiceUrl.
            if (url.contains("http")) {//网络url
                realUrlList.add(url);
            } else {
                realUrlList.add(LocalResSingleton.get().getLocalResource(url));
            }
        }
        int currentReadIndex;
        // The current item is resolved exactly like the list entries and located by equality; with
        // the list above and current remoteUrl the index is 1, and a current value not in the list
        // gives -1, passed on as is.
        if (currentUrl.contains("http")) {
            currentReadIndex = realUrlList.indexOf(currentUrl);
        } else {
            currentUrl = LocalResSingleton.get().getLocalResource(currentUrl);
            currentReadIndex = realUrlList.indexOf(currentUrl);
        }
        // Any non-zero isMuted value starts the viewer muted.
        boolean isMuted = previewData.getIsMuted() == 0 ? false : true;
        // No callback is sent to the page; the viewer is simply opened.
        MultipleMediaScanActivity.startMultipleMediaScan(view.getContext(), currentReadIndex, realUrlList, isMuted);
    }

    /**
     * 图片下载
     *
     * @param view           Webview
     * @param json           参数
     * @param methodCallback 回调
     */
    public void downloadImage(WebView view, String json, JavaCallback methodCallback, JsViewInterface jvi) {
        // Image download shares the general download path.
        download(view, json, methodCallback, jvi);
    }

    /**
     * 文件下载
     *
     * @param view           Webview
     * @param json           参数
     * @param methodCallback 回调
     */
    public void download(final WebView view, String json, final JavaCallback methodCallback, JsViewInterface jvi) {
        Context context = view.getContext();
        DownloadData downloadData = JsonUtil.parseJsonToObject(json, DownloadData.class);
        if (downloadData == null) {
            return;
        }
        String fileUrl = downloadData.getUrl();
        // The file name is guessed from the URL alone; if none comes back, the current millisecond
        // time plus ".jpg" is used.
        String fileName = URLUtil.guessFileName(fileUrl, null, null);
        if (TextUtils.isEmpty(fileName)) {
            fileName = System.currentTimeMillis() + ".jpg";
        }
        // The target is the app's download directory plus the name, and a final copy is kept for
        // the listener.
        String filePath = FileUtil.getDownloadPath() + fileName;
        final String downloadFilePath = filePath;
        // 优先实例化
        FileDownloader.setup(context);

        // setup is called first so getImpl has a context; the task then writes to filePath and
        // reports through the listener.
        FileDownloader.getImpl().create(fileUrl)
                .setPath(filePath)
                .setListener(new FileDownloadListenerImpl() {
                    @Override
                    protected void warn(BaseDownloadTask task) {
                        // Warnings are only logged; the page is not told.
                        KLog.e(task.getErrorCause());
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void started(BaseDownloadTask task) {
                        super.started(task);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        KLog.e("下载完成");
                        // On completion the saved file is registered, and its localId is the only
                        // value returned to the page.
                        String localId = LocalResSingleton.get().putLocalResource(downloadFilePath);
                        HashMap<String, Object> params = new HashMap<>(2);
                        params.put("localId", localId);
                        methodCallback.onSuccess(view, params);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // A failure shows a toast with the task's etag and error cause, then
                        // reports a fixed message to the page.
                        ToastUtil.showToastShort("下载出错了" + task.getEtag() + task.getErrorCause());
                        e.printStackTrace();
                        methodCallback.onFail(view, new ErrorMessage("下载出错了"));
                    }
                }).start();
    }

    /**
     * 添加水印动作
     *
     * @param context            上下文
     * @param filePathList       需要添加水印的图片列表
     * @param watermarkInfoBean  水印参数
     * @param onBatchUploadBatch 上传监听回调
     */
    private void addWatermarkAction(final Context context,
                                    final List<String> filePathList,
                                    final WatermarkInfoData watermarkInfoBean,
                                    final Handler onBatchUploadBatch) {
        // A location lookup is made only when the watermark text asks for "@address" or "@coords";
        // otherwise watermarking starts straight away on the thread pool with a null result.
        if (watermarkInfoBean.getWatermarkList().contains("@address") ||
                watermarkInfoBean.getWatermarkList().contains("@coords")) {
            // The reverse geocode result arrives in a callback, and the bitmap work is moved to
            // the thread pool from there.
            GPSLocationSingleton.get().getLocation(context, new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(final RegeocodeResult regeocodeResult, int resultCode) {
                    ThreadPoolSingleton.get().executeTask(new Runnable() {
                        @Override
                        public void run() {

                            doWatermarkAsync(filePathList, watermarkInfoBean, regeocodeResult, onBatchUploadBatch);
                        }
                    });
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
                    // This branch only shows a toast and sends no MSG_WATERMARK_FINISH, so the
                    // handler given by the caller gets nothing from it.
                    ToastUtil.showToastLong("获取位置信息失败，请尝试重新定位");
                }
            });
        } else {
            ThreadPoolSingleton.get().executeTask(new Runnable() {
                @Override
                public void run() {
                    doWatermarkAsync(filePathList, watermarkInfoBean, null, onBatchUploadBatch);
                }
            });
        }
    }

    /***
     * 执行添加水印动作
     * @param filePathList 需要添加水印的文件地址列表
     * @param watermarkInfoBean 水印参数信息
     * @param result 当前地址的地理反编码结果
     * @param onBatchUploadBatch 回调线程
     */
    private void doWatermarkAsync(List<String> filePathList,
                                  @NonNull WatermarkInfoData watermarkInfoBean,
                                  final RegeocodeResult result, Handler onBatchUploadBatch) {
        // Runs on a pool thread; the result list keeps the same order and length as the input,
        // with images swapped for their watermarked copies.
        List<String> newFilePathList = new ArrayList<>();
        //1.检测水印参数
        Bitmap logo = null;
        List<String> list = watermarkInfoBean.getWatermarkList();
        //1.1获取logo图
        if (!TextUtils.isEmpty(watermarkInfoBean.getLogoUrl())) {
            // The logo is fetched synchronously, which is allowed here because this runs off the
            // main thread; without a logoUrl, logo stays null.
            logo = ImageLoadUtil.getBitmapUrlAsync(watermarkInfoBean.getLogoUrl());
        }
        //1.2格式化水印文字
        String currentRealShowText = formatRealText(list, result);
        int currentIndex = 0;
        for (String fileBean : filePathList) {
            //2.1判断是否是图片,只有图片才添加水印
            if (MimeTypeUtil.isUrlImageType(fileBean)) {
                //添加水印
                File waterMarkFile = new File(fileBean);
                // Every image gets the same style: a background behind the text, 1.25 line
                // spacing, 20 padding and a 5 dp logo margin, placed at the page's chosen
                // position.
                Bitmap bitmap = WaterMarkImpl.newWaterMark(waterMarkFile, logo, currentRealShowText,
                        WaterMarkOptions.get()
                                .setBackgroundEnable(true)
                                .setLineSpaceMultiple(1.25f)
                                .setWatermarkPosition(watermarkInfoBean.getPosition())
                                .setPaddingSize(20f)
                                .setLogoMargin(UnitFormatUtil.dp2px(5)));
                //保存到文件
                String waterMarkPath = FileUtil.getPicturePath() + waterMarkFile.getName();
                // The copy keeps the source file name in the picture directory, so two sources
                // with the same name map to one output path.
                ImageLoadUtil.writeBitmapToFile(bitmap, waterMarkPath);
                //添加到上传容器中
                newFilePathList.add(waterMarkPath);
            } else {
                newFilePathList.add(fileBean);
            }

            // The finish message goes out after the last file; an empty input list never sends it.
            currentIndex++;

            //当是最后一个文件的时候,回调结果
            if (currentIndex == filePathList.size()) {
                // Hands the new list to the caller's Handler thread, where the actual upload is
                // started.
                Message.obtain(onBatchUploadBatch, MSG_WATERMARK_FINISH, newFilePathList).sendToTarget();
            }
        }

    }

    /**
     * 根据要求格式化水印文字
     *
     * @param textFormatList 文字参数
     * @param result         高德反地址编码对象
     * @return 格式化后的文字
     */
    private String formatRealText(List<String> textFormatList, RegeocodeResult result) {
        // Each entry becomes one line joined with "\n"; for example ["@time", "Site A",
        // "\\@coords"] gives the current time, then "Site A", then the literal "@coords".
        StringBuilder builder = new StringBuilder();
        final int length = textFormatList.size();
        for (int i = 0; i < length; i++) {
            String currentStr = textFormatList.get(i);
            // A backslash before @ escapes the keyword, so it is printed literally with the
            // backslash removed and no substitution.
            if (currentStr.contains("\\@")) {
                builder.append(currentStr.replace("\\@", "@"));
            } else {
                switch (currentStr) {
                    case "@time":
                        // A new formatter is created on each call, giving a yyyy-MM-dd HH:mm:ss
                        // local time.
                        builder.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
                        break;
                    case "@coords":
                        if (result != null) {
                            // Coordinates come from the query point of the reverse geocode,
                            // written as latitude,longitude.
                            LatLonPoint latLonPoint = result.getRegeocodeQuery().getPoint();
                            builder.append(String.format("%s,%s", latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                        } else {
                            // Without a geocode result the keyword is replaced by fixed
                            // placeholder text, so the image still gets a line.
                            builder.append("coords is null");
                        }

                        break;
                    case "@address":
                        if (result != null) {
                            builder.append(result.getRegeocodeAddress().getFormatAddress());
                        } else {
                            builder.append("address is null");
                        }
                        break;
                    default:
                        // Any other entry is used as plain text.
                        builder.append(currentStr);
                }
            }
            if (i < length - 1) {
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    /**
     * 上传图片
     *
     * @param view           Webview
     * @param json           参数
     * @param methodCallback 回调
     */
    public void uploadImage(WebView view, String json, final JavaCallback methodCallback, JsViewInterface jvi) {
        // Unlike chooseImage, the parse result is used without a null check, so the JSON must
        // parse.
        final Context context = view.getContext();
        final UploadImageData uploadImageData = JsonUtil.parseJsonToObject(json, UploadImageData.class);
        //1.检测参数
        List<String> localIdList = uploadImageData.getLocalIdList();
        final boolean isNeedSalt = uploadImageData.getIsSalt();
        WatermarkInfoData watermarkInfoBean = uploadImageData.getWatermarkInfoBean();
        final ArrayList<String> uploadList = new ArrayList<>();
        for (String localId : localIdList) {
            uploadList.add(LocalResSingleton.get().getLocalResource(localId));
        }
        // Watermarking runs only when both the info object and its text list are present.
        if (watermarkInfoBean != null && watermarkInfoBean.getWatermarkList() != null) {//需要加水印
            // The Handler is bound to the Looper of the calling thread, so the finish message and
            // the upload start run there.
            addWatermarkAction(context, uploadList, watermarkInfoBean, new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == MSG_WATERMARK_FINISH) {
                        ArrayList<String> watermarkFileList = (ArrayList<String>) msg.obj;
                        // The progress handler is sized from the watermarked list, which has the
                        // same count as uploadList.
                        Handler onBatchUploadBatch = getUIHandle(view, methodCallback, watermarkFileList.size(), isNeedSalt, true);
                        doUploadMultipleUpload(onBatchUploadBatch, watermarkFileList);
                    }
                    return false;
                }
            }));
        } else {//上传
            // Without a watermark the resolved paths are uploaded directly; images are still
            // compressed inside doUploadMultipleUpload.
            Handler onBatchUploadBatch = getUIHandle(view, methodCallback, uploadList.size(), isNeedSalt, true);
            doUploadMultipleUpload(onBatchUploadBatch, uploadList);
        }
    }

    /**
     * 上传本地文件
     *
     * @param view           Webview
     * @param json           参数
     * @param methodCallback 回调
     */
    public void upload(final WebView view, String json, final JavaCallback methodCallback, JsViewInterface jvi) {
        KLog.d("upload", json);
        // The parse result is used without a null check, so the JSON must parse.
        final UploadFileData uploadFileData = JsonUtil.parseJsonToObject(json, UploadFileData.class);
        //1.检测参数
        final ArrayList<UploadResultEntity> urlList = new ArrayList<>();
        // A null localId list gives a maximum of 0 for the progress title.
        int uploadNumber = uploadFileData.getLocalIdList() == null ? 0 : uploadFileData.getLocalIdList().size();
        // The handler is created on the calling thread before the worker starts, so its messages
        // are handled on that thread.
        Handler onProgressBack = getUIHandle(view, methodCallback, uploadNumber, uploadFileData.getIsSalt(), true);
        //2.执行上传动作
        ThreadPoolSingleton.get().executeTask(() -> {
            // An empty or null list ends the task quietly: no dialog is shown and the page gets no
            // callback.
            if (uploadFileData.getLocalIdList() == null || uploadFileData.getLocalIdList().isEmpty()) {
                return;
            }
            Message.obtain(onProgressBack, MSG_PREPARE).sendToTarget();
            int successNumber = 0;
            int failureNumber = 0;
            for (String localId : uploadFileData.getLocalIdList()) {
                String filePath = LocalResSingleton.get().getLocalResource(localId);
                try {
                    // Files go up as they are, with no compression or thumbnail, and a null name
                    // lets the upload derive one from the path.
                    String url = uploadFileAsync(filePath, null);
                    if (!TextUtils.isEmpty(url)) {
                        successNumber++;
                        KLog.d("上传成功，url = " + url);
                        urlList.add(new UploadResultEntity(url));
                        // arg1 carries the success count so far, which the dialog shows as the
                        // current number.
                        Message.obtain(onProgressBack, MSG_UPLOAD_NEXT, successNumber, failureNumber).sendToTarget();
                    } else {
                        failureNumber++;
                        Message.obtain(onProgressBack, MSG_FAILURE, successNumber, failureNumber).sendToTarget();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    failureNumber++;
                    Message.obtain(onProgressBack, MSG_FAILURE, successNumber, failureNumber).sendToTarget();
                }
            }
            // The finish message carries the URL list, which getUIHandle passes to the page after
            // applying the salt setting.
            Message.obtain(onProgressBack, MSG_FINISH, successNumber, failureNumber, urlList).sendToTarget();
        });
    }

    /**
     * 上传文件
     *
     * @param view           Webview
     * @param json           参数
     * @param methodCallback 回调
     */
    public void uploadMedia(WebView view, String json, final JavaCallback methodCallback, JsViewInterface jvi) {
        final Context context = view.getContext();
        // The parse result and its size and source lists are used without null checks, so all must
        // be present.
        final UploadMediaData uploadMediaData = JsonUtil.parseJsonToObject(json, UploadMediaData.class);
        int selectMax = uploadMediaData.getCount();
        List<String> sizeTypeList = uploadMediaData.getSizeType();
        List<String> sourceTypeList = uploadMediaData.getSourceType();
        final WatermarkInfoData watermarkInfoBean = uploadMediaData.getWatermarkInfoBean();
        List<String> typeList = uploadMediaData.getType();
        final boolean isNeedSalt = uploadMediaData.getIsSalt();
        sizeTypeList.contains("compressed");

        MultipleMediaOption option = MultipleMediaOption.get();
        // No types, or two or more, show every media kind; a single "video" or "image" (in any
        // case) limits the picker, and any other single value leaves the option's default.
        if (typeList == null || typeList.isEmpty() || typeList.size() >= 2) {//没有或者大于两种类型，默认选中全部
            option.setShowType(4);
        } else {//只有一种类型允许被选中
            String showType = typeList.get(0).toLowerCase();
            switch (showType) {
                case "video":
                    option.setShowType(2);
                    break;
                case "image":
                    option.setShowType(1);
                    break;
                default:
                    break;
            }
        }
        // The page's time value becomes the recording limit, next to the count and temp folder
        // used by chooseImage.
        option.setMultipleSelectMax(selectMax)
                .setMultipleFolderPath(FileUtil.getTempFilePath())
                .setRecordTimeLimit(uploadMediaData.getTime());
        // Sources follow the same rule as chooseImage, except that the combined case uses a
        // different action code.
        if (sourceTypeList.size() >= 2 || sourceTypeList.size() == 0) { //相册和相机都不为空
            option.setActionType(32);
        } else {
            if (sourceTypeList.contains("album")) {//相册
                option.setActionType(16);
            } else if (sourceTypeList.contains("camera")) {//相机
                option.setActionType(8);
            }
        }
        // Only the multiple-select result is handled here; selections come back as entities whose
        // paths are uploaded.
        MultipleSelectorActivity.goToMultipleSelectorActivity(context, option, new OnSimpleMultipleSelectCallBackImpl() {

            @Override
            public void onMultipleSelect(int from, final List<AlbumFileEntity> results) {
                if (results == null || results.size() == 0) {
                    return;
                }
                ArrayList<String> list = new ArrayList<>();
                // Paths are collected directly, without localIds, because they are uploaded rather
                // than returned to the page.
                for (AlbumFileEntity resultEntity : results) {
                    list.add(resultEntity.getPath());
                }
                //如果有需要加水印,否则直接上传
                if (watermarkInfoBean != null && watermarkInfoBean.getWatermarkList() != null) {
                    // Created on the callback's thread; it waits for the watermark step and then
                    // starts the upload of the returned list.
                    Handler onBatchUploadBatch = new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            if (msg.what == MSG_WATERMARK_FINISH) {
                                ArrayList<String> watermarkFileList = (ArrayList<String>) msg.obj;
                                // Same as uploadImage, except that false is passed for the number
                                // tips flag.
                                Handler onBatchUploadBatch = getUIHandle(view, methodCallback, watermarkFileList.size(), isNeedSalt, false);
                                doUploadMultipleUpload(onBatchUploadBatch, watermarkFileList);
                            }
                            return false;
                        }
                    });
                    //添加水印
                    addWatermarkAction(context, list, watermarkInfoBean, onBatchUploadBatch);
                } else {//上传
                    // Without a watermark the picked files go straight to the upload worker.
                    Handler onBatchUploadBatch = getUIHandle(view, methodCallback, list.size(), isNeedSalt, false);
                    doUploadMultipleUpload(onBatchUploadBatch, list);
                }
            }
        });
    }

    /**
     * 创建显示上传进度并在结束时回调结果的Handler
     *
     * @return 包装好的Handler
     */
    private Handler getUIHandle(final WebView view, final JavaCallback methodCallback, final int maxNumber, final boolean isNeedSalt, boolean isNeedNumberTips) {
        // The dialog is built now but shown only when MSG_PREPARE arrives, so an empty batch never
        // displays it.
        String tipsFormat = "(%s/%s)正在上传...";

        final CommProgressDialog progressDialog = CommProgressDialog.with(view.getContext())
                .setTitle(String.format(tipsFormat, 1, maxNumber))
                .setTouchOutsideCancel(false)
                .create();

        // Every message is handled on the thread that built this Handler; the dialog title always
        // shows the count out of maxNumber.
        return new Handler(msg -> {
            switch (msg.what) {
                case MSG_FINISH:
                    progressDialog.dismiss();
                    // arg2 holds the failure count and obj the URLs of the uploads that succeeded.
                    int failureNumber = msg.arg2;
                    ArrayList<UploadResultEntity> urlList = (ArrayList<UploadResultEntity>) msg.obj;
                    HashMap<String, Object> params = new HashMap<>(4);
                    if (urlList != null && urlList.size() > 0) {
                        for (UploadResultEntity resultEntity : urlList) {
                            // Each result is adjusted by the page's isSalt flag: true adds the
                            // thumbnail salt, false strips any salt.
                            if (isNeedSalt) {
                                resultEntity.addThumbSalt();
                            } else {
                                resultEntity.dropSalt();
                            }
                        }
                        // "urls" is added only when something succeeded; if nothing did, the page
                        // receives an empty map.
                        params.put("urls", urlList);
                    }
                    // With failures, the page's success callback waits until the user confirms the
                    // alert, so the page is answered only after that click.
                    if (failureNumber > 0) {
                        CommAlertDialog.with(view.getContext()).setTitle("批量上传完成").setMessage(String.format("请注意，有%d" +
                                "个文件上传失败,请检查确认选择的文件是否有问题，或者重新选择上传。", failureNumber)).setMiddleText("确定")
                                .setCancelAble(false)
                                .setTouchOutsideCancel(false)
                                .setClickButtonDismiss(true)
                                .setOnViewClickListener((alertDialog, view1, which) -> methodCallback.onSuccess(view, params)).create().show();
                    } else {
                        methodCallback.onSuccess(view, params);
                    }
                    break;
                case MSG_PREPARE:
                    progressDialog.show();
                    // The title starts at 1 of maxNumber, for example "(1/3)正在上传...".
                    progressDialog.setTitleText(String.format(tipsFormat, 1, maxNumber));
                    break;
                case MSG_UPLOAD_NEXT:
                case MSG_FAILURE:
                    // The number is arg1, the successes so far; with 3 files where the first
                    // succeeds and the second fails, the title stays at "(1/3)".
                    progressDialog.setTitleText(String.format(tipsFormat, msg.arg1, maxNumber));
                    break;
                case MSG_COMPRESS_VIDEO_PROGRESS:
                    int progress = msg.arg2;
                    // Negative progress from the encoder is clamped to 0 before display.
                    if (progress < 0) {
                        progress = 0;
                    }
                    // For example index 1 of 2 at 40 percent shows "(1/2)正在上传... \n 40%正在压缩视频...",
                    // since %% prints a single percent sign.
                    progressDialog.setTitleText(String.format(tipsFormat + " \n %s%%正在压缩视频...", msg.arg1, maxNumber, progress));
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    /**
     * 开启线程池上传到阿里云OSS
     *
     * @param handler      回调hander
     * @param uploadFileId 需要上传的文件路径列表
     */
    private void doUploadMultipleUpload(final Handler handler, final ArrayList<String> uploadFileId) {
        //2.执行上传动作
        ThreadPoolSingleton.get().executeTask(() -> {
            // An empty or null list returns without MSG_PREPARE or MSG_FINISH, so the page gets no
            // answer.
            if (uploadFileId == null || uploadFileId.size() <= 0) {
                return;
            }
            Message.obtain(handler, MSG_PREPARE).sendToTarget();
            int successNumber = 0;
            int failureNumber = 0;
            ArrayList<UploadResultEntity> urlList = new ArrayList<>();
            for (String filePath : uploadFileId) {
                try {
                    // A video uploads its thumbnail first; only if that succeeds is the video
                    // compressed and uploaded, and both URLs are stored together.
                    if (MimeTypeUtil.isUrlVideoType(filePath)) {//上传视频
                        //1.上传缩略图,生成一个缩略图并保存
                        Date date = new Date();
                        // The thumbnail path is the video path with its extension replaced by
                        // ".jpg", so the path must contain a dot.
                        String thumbnailPath = filePath.substring(0, filePath.lastIndexOf(".")) + ".jpg";
                        ImageLoadUtil.writeBitmapToFile(ThumbnailUtil.getLocalVideoBitmap(filePath), thumbnailPath);
                        // The thumbnail and the video use the same Date, so both object names
                        // share one time prefix.
                        String thumbUrl = uploadFileAsync(thumbnailPath, sdfTime.format(date) + "-" + EncoderUtil.encode(new File(thumbnailPath).getName()));
                        if (thumbUrl != null) {
                            //2.压缩视频大小
                            //3.上传视频
                            filePath = compressVideoAsync(handler, filePath, successNumber + 1);
                            String videoUrl = uploadFileAsync(filePath, sdfTime.format(date) + "-" + EncoderUtil.encode(new File(filePath).getName()));
                            if (videoUrl != null) {
                                // Success is counted before the message goes out, so arg1 already
                                // includes this file.
                                Message.obtain(handler, MSG_UPLOAD_NEXT, ++successNumber, failureNumber).sendToTarget();
                                // A video result keeps both its URL and its thumbnail URL.
                                urlList.add(new UploadResultEntity(videoUrl, thumbUrl));
                            } else {
                                failureNumber++;
                                Message.obtain(handler, MSG_FAILURE, successNumber, failureNumber).sendToTarget();
                            }
                        } else {
                            failureNumber++;
                            Message.obtain(handler, MSG_FAILURE, successNumber, failureNumber).sendToTarget();
                        }
                    } else {//上传图片
                        //图片需要压缩
                        filePath = JsAppUtil.compressPicture(filePath);
                        String url = uploadFileAsync(filePath, null);
                        if (url != null) {
                            urlList.add(new UploadResultEntity(url));
                            successNumber++;
                            Message.obtain(handler, MSG_UPLOAD_NEXT, successNumber, failureNumber).sendToTarget();
                        } else {
                            failureNumber++;
                            Message.obtain(handler, MSG_FAILURE, successNumber, failureNumber).sendToTarget();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    failureNumber++;
                    Message.obtain(handler, MSG_FAILURE, successNumber, failureNumber).sendToTarget();
                }
            }
            // Sent after every file has been tried, carrying both counts and the URLs that
            // succeeded.
            Message.obtain(handler, MSG_FINISH, successNumber, failureNumber, urlList).sendToTarget();
        });
    }

    /**
     * 压缩视频
     *
     * @param UIHandler   进度回调
     * @param oriFilePath 原视频地址
     * @param index       当前的下一个需要进行的视频压缩
     * @return 新的地址，
     */
    private String compressVideoAsync(final Handler UIHandler, String oriFilePath, final int index) {
        // A one-element array lets the listener callbacks change the result; it starts as the
        // original path, which is also the fallback.
        final String[] resultPath = {oriFilePath};
        DefaultCompressFilter defaultCompressFilter = new DefaultCompressFilter();
        // Only filter values 1 and 2 run compression; any other value returns the original path
        // unchanged.
        int currentFilter = defaultCompressFilter.getCompressFilter(oriFilePath);
        if (currentFilter == 1 || currentFilter == 2) {
            KLog.d("需要压缩");
            File oriFile = new File(oriFilePath);
            // The output goes to the picture directory with a "compress_" prefix on the original
            // file name.
            final String compressVideoPath = FileUtil.getPicturePath() + "compress_" + oriFile.getName();
            int threadNumber = 10;
            // ffmpeg runs with 10 threads, overwrites any existing output (-y), and re-encodes to
            // H.264 with CRF 30 and the ultrafast preset.
            String[] cmd = {"ffmpeg", "-threads", String.valueOf(threadNumber), "-y", "-i", oriFilePath, "-crf", "30",
                    "-vcodec", "libx264", "-preset", "ultrafast", compressVideoPath};
            RxFFmpegInvoke.getInstance().runCommand(cmd, new RxFFmpegInvoke.IFFmpegListener() {
                @Override
                public void onFinish() {
                    // A finished run switches the result to the compressed file; cancel and error
                    // keep the original, so the upload goes ahead either way.
                    resultPath[0] = compressVideoPath;
                    KLog.d("压缩完成：");
                }

                @Override
                public void onProgress(int progress) {
                    // Each progress update is forwarded to the dialog with the file number in arg1
                    // and the percentage in arg2.
                    Message.obtain(UIHandler, MSG_COMPRESS_VIDEO_PROGRESS, index, progress).sendToTarget();
                    KLog.d("压缩进度：" + progress + "%%");
                }

                @Override
                public void onCancel() {
                    resultPath[0] = oriFilePath;
                    KLog.d("压缩取消");
                }

                @Override
                public void onError(String message) {
                    resultPath[0] = oriFilePath;
                    KLog.d("压缩错误");
                }
            });

        } else {
            KLog.d("无需压缩");
        }
        // Returns whichever path the listener callbacks last recorded, or the original if none
        // changed it.
        return resultPath[0];
    }

    /**
     * 同步上传文件
     * 本地url上传到服务器，获取返回的url地址
     *
     * @param fileLocalPath 需要上传文件的地址
     * @param fileName      文件的命名，为空的时候默认以文件中获取
     * @return 上传后的文件url，失败时为null
     * @throws IOException 异常
     */
    private String uploadFileAsync(String fileLocalPath, String fileName) throws IOException {
        // Runs in two steps: a signature request that yields the target and its form fields, then
        // an upload of the file with those fields.
        Response makeSignatureResponse;
        // An explicit name is used as given; with null, getAliYunSignature derives one from a
        // timestamp and the file name.
        if (fileName != null) {
            makeSignatureResponse = getAliYunSignatureByName(fileName);
        } else {
            makeSignatureResponse = getAliYunSignature(fileLocalPath);
        }

        String fileUrl = null;
        //获取具体的类型
        if (signatureType == null) {
            signatureType = new TypeToken<BaseBean<HashMap<String, String>>>() {
            }.getType();
        }
        // A failed signature request makes the method return null, which callers count as a
        // failure.
        if (makeSignatureResponse.isSuccessful()) {//网络请求成功
            //获取阿里云上传返回的参数
            String aliyunParam = makeSignatureResponse.body().string();
            Object aliyunParamObject = JsonUtil.parseJsonToObject(aliyunParam, signatureType);
            HashMap<String, String> params = ((BaseBean<HashMap<String, String>>) aliyunParamObject).getData();
            //解析带上参数上传
            String aliyunUploadPath = params.get("domain");// 获取OSS服务器地址
            //上传文件
            try (Response uploadFileResponse = PresenterSingleton.get().uploadFileWithOKHttp(aliyunUploadPath, params, fileLocalPath)) {
                //判断阿里云返回信息
                if (uploadFileResponse.isSuccessful()) {
                    //上传后返回的文件url
                    fileUrl = params.get("url");
                }
            }
        } else {
            // The unsuccessful signature response is closed here because its body is never read.
            makeSignatureResponse.close();
        }
        return fileUrl;
    }

    /**
     * 获取阿里云签名
     */
    private Response getAliYunSignature(String fileLocalPath) throws IOException {
        String fileName;
        // For example a file named a.jpg gets the name "yyyyMMdd_HHmmss-" followed by the encoded
        // "a.jpg", using the current time.
        fileName = sdfTime.format(new Date()) + "-" + EncoderUtil.encode(new File(fileLocalPath).getName());
        return getAliYunSignatureByName(fileName);
    }

    /**
     * 根据名字获取签名
     */
    private Response getAliYunSignatureByName(String fileName) throws IOException {
        // A user who is not logged in maps to id 0, so their uploads share one folder.
        long userId = 0;
        if (UserSingleton.get().hasLogin()) {
            userId = UserSingleton.get().getUserId();
        }
        String dirPath = "MaterialManager-Android-Picture";
        // The query asks for a path of the fixed folder name plus user id, and the file_name built
        // by the caller.
        StringBuilder stringBuilder = new StringBuilder(APIDefine.getBaseRestUrlByVersion("api-base") + "resource/signature/");
        stringBuilder.append("?")
                .append("path=" + dirPath + "/" + userId)
                .append("&")
                .append("file_name=" + fileName);
        OkHttpClient client = PresenterSingleton.get().getOkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(stringBuilder.toString())
                .build();
        // A blocking call, so callers must run it off the main thread; they also own the returned
        // response and must close it.
        return client.newCall(request).execute();
    }

    /**
     * 扫描二维码
     *
     * @param view           Webview
     * @param json           参数
     * @param methodCallback 回调
     */
    public void scanQRCode(WebView view, String json, final JavaCallback methodCallback, JsViewInterface jvi) {
        // The scanned text goes back to the page as resultData; only a successful scan calls the
        // page.
        QRCodeScanActivity.startQRCodeScanner(view.getContext(), new OnQRScanListenerImpl() {
            @Override
            public void onScanQRCodeSuccess(String s) {
                HashMap<String, Object> params = new HashMap<>(2);
                params.put("resultData", s);
                methodCallback.onSuccess(view, params);
            }
        });
    }

    /**
     * 截屏
     *
     * @param view           Webview
     * @param json           参数
     * @param methodCallback 回调
     */
    public void screenshot(final WebView view, String json, final JavaCallback methodCallback, JsViewInterface jvi) {
        Context context = view.getContext();
        // The WebView's context must be an Activity, because the cast and the decor view capture
        // depend on it.
        final Activity activity = (Activity) context;
        // The capture runs only after the permission group is granted; a refusal shows a toast and
        // never calls the page.
        PermissionsUtil.requestPermission(((Activity) context), PermissionGroupDefine.PERMISSION_LOCATION_AND_WRITE, new PermissionsUtil.OnPermissionCallback() {
            @Override
            public void onSuccess(String[] permissions) {

                View dView = activity.getWindow().getDecorView();
                // Draws the whole window's decor view at its current size into an ARGB_8888
                // bitmap.
                Bitmap bitmap = Bitmap.createBitmap(dView.getWidth(), dView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas cv = new Canvas(bitmap);
                dView.draw(cv);
                try {
                    try {
                        String imgPath = FileUtil.getTempFilePath() + System.currentTimeMillis() + ".jpg";
                        FileOutputStream fileOutputStream = new FileOutputStream(imgPath);
                        // Saved as JPEG at quality 70 in the temp folder, named after the current
                        // millisecond time.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
                        fileOutputStream.close();
                        // The page receives a localId for the image, not its path.
                        String localId = LocalResSingleton.get().putLocalResource(imgPath.toString());
                        HashMap<String, Object> params = new HashMap<>(2);
                        params.put("localId", localId);
                        methodCallback.onSuccess(view, params);

                    } catch (Exception e) {
                        e.printStackTrace();
                        methodCallback.onFail(view, new ErrorMessage("截屏失败"));
                    }
                } finally {
                    // The bitmap is recycled in finally, after the file has been written or after
                    // the failure was reported.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }

            @Override
            public void onRefused(String[] permissions) {
                ToastUtil.showToastShort(R.string.permission_deny);
            }
        });
    }

    /**
     * 播放视频
     *
     * @param view           Webview
     * @param json           参数
     * @param methodCallback 回调
     */
    public void playVideo(WebView view, String json, final JavaCallback methodCallback, JsViewInterface jvi) {
        PlayVideoData videoData = JsonUtil.parseJsonToObject(json, PlayVideoData.class);
        if (videoData == null) {
            return;
        }
        String videoUrl = videoData.getUrl();

        // Any salt suffix from the upload step is removed before the URL is handed to the player.
        videoUrl = ThumbnailUtil.dropUrlSaltSuffix(videoUrl);
        VideoPlayerOption videoPlayerOption = new VideoPlayerOption();
        videoPlayerOption.setVideoUrl(videoUrl);
        // The page's closeHandler name is passed to the player, along with the start position; no
        // callback is sent from here.
        videoPlayerOption.setOtherParams(videoData.getCloseHandler());
        videoPlayerOption.setLastPosition(videoData.getStart());
        VideoPlayActivity.startVideoPlayer(view.getContext(), videoPlayerOption);


    }

    /**
     * 人脸识别
     *
     * @param view           Webview
     * @param json           参数
     * @param methodCallback 回调
     */
    public void faceRecognition(WebView view, String json, final JavaCallback methodCallback, JsViewInterface jvi) {
        FaceRecData faceRecData = JsonUtil.parseJsonToObject(json, FaceRecData.class);
        if (faceRecData == null) {
            return;
        }
        // Only the value 1 enables compare mode, and only that mode adds the score to the reply.
        final boolean isCompare = faceRecData.getIsCompare() == 1;
        NewFaceIdentifyActivity.gotoFaceIdentify(view.getContext(), isCompare, new NewFaceIdentifyActivity.OnFaceCallBack() {
            @Override
            public void onSuccess(String url, float score) {
                HashMap<String, Object> params = new HashMap<>(4);
                if (isCompare) {
                    params.put("score", score);
                }
                // The photo URL is returned without its salt suffix.
                params.put("url", ThumbnailUtil.dropUrlSaltSuffix(url));
                methodCallback.onSuccess(view, params);
            }
        });

    }

    /**
     * OCR（Optical Character Recognition，光学字符识别）
     *
     * @param view           Webview
     * @param json           参数
     * @param methodCallback 回调
     */
    public void ocr(WebView view, String json, final JavaCallback methodCallback, JsViewInterface jvi) {

        OCRData ocrData = JsonUtil.parseJsonToObject(json, OCRData.class);
        if (ocrData == null) {
            return;
        }

        String type = ocrData.getType();
        // Only 1 selects the front side; the type string goes to the OCR screen as given.
        boolean isFront = ocrData.getIsFront() == 1;

        OCROption option = new OCROption();
        option.setFront(isFront);
        option.setType(type);
        OCRActivity.startOCR(view.getContext(), option, new OCRActivity.OnOCRCallback() {
            @Override
            public void onCallback(Object object, String url) {
                HashMap<String, Object> params = new HashMap<>(4);

                // An empty URL counts as failure: the page gets the result object's text, or a
                // fixed upload-failed message when there is none.
                if (TextUtils.isEmpty(url)) {
                    if (object == null) {
                        methodCallback.onFail(view, new ErrorMessage("上传失败"));
                    } else {
                        methodCallback.onFail(view, new ErrorMessage(object.toString()));
                    }
                } else {
                    // On success the page gets the raw recognition object as resultData together
                    // with the image URL.
                    params.put("resultData", object);
                    params.put("url", url);
                    methodCallback.onSuccess(view, params);
                }

            }
        });
    }

    /**
     * 翻译语音
     *
     * @param view           Webview
     * @param json           参数
     * @param methodCallback 回调
     */
    public void translateVoice(WebView view, String json, JavaCallback methodCallback, JsViewInterface jvi) {
    }

    /**
     * 预览pdf
     *
     * @param view           Webview
     * @param json           参数
     * @param methodCallback 回调
     */
    public void previewPDF(WebView view, String json, JavaCallback methodCallback, JsViewInterface jvi) {
    }
}
