/*
 * Lets a user write feedback text, attach pictures or videos in a grid whose adapter is capped at
 * 9 items, and post them to the user service, keeping an unsent draft between visits. Attachments
 * are uploaded one by one through APPUtil.uploadFile, and the feedback post is made only after
 * every upload has reported success or failure, using the URLs that came back. The isDirty flag,
 * set by text edits and by adding or removing attachments, decides whether leaving the screen
 * offers to save a draft. The draft is stored as JSON under "feedback_info" and restored in
 * initUI, dropping any file that no longer exists.
 */
package com.sytevan.app.ui.account.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.sytevan.app.R;
import com.sytevan.app.mutipleselector.MultipleSelectorActivity;
import com.sytevan.app.mutipleselector.OnMultipleSelectCallBack;
import com.sytevan.app.tools.singleton.ThumbnailUtil;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.app.tools.utils.IGetStringInterface;
import com.sytevan.app.tools.utils.OnUploadFileCallback;
import com.sytevan.app.ui.ImageGridAdapter;
import com.sytevan.app.ui.multiplescan.MultipleMediaScanActivity;
import com.sytevan.lib.album.AlbumFileEntity;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.base.BaseRootActivity;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.dialog.CommAlertDialog;
import com.sytevan.lib.dialog.CommProgressDialog;
import com.sytevan.lib.dialog.OnDialogViewClickListener;
import com.sytevan.lib.multimedia.MultipleMediaOption;
import com.sytevan.lib.tools.interfaceimpl.TextWatcherImpl;
import com.sytevan.lib.tools.singleton.SPSingleton;
import com.sytevan.lib.tools.util.KLog;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.tools.widget.view.ExpandGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class FeedBackActivity extends BaseRootActivity implements View.OnClickListener, ImageGridAdapter.OnItemClickListener, BaseViewInterface {

    private Button submitButton;
    private EditText inputEditText;
    private ExpandGridView gridView;
    private ImageGridAdapter imageGridAdapter;

    /**
     * True once the text or the attachment list has changed since the screen opened or since the
     * last successful post; onBackPressed reads it to decide whether to ask about saving.
     */
    private boolean isDirty = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_layout);
        // Views must be looked up before initUI uses them, and listeners are attached only after
        // initUI, so restoring a saved draft's text does not trip the text watcher and mark the
        // screen dirty.
        findViewByIdFromXML();
        initUI();
        setListeners();
    }

    private void initUI() {
        imageGridAdapter = new ImageGridAdapter()
                .setDefaultImageResId(R.drawable.ic_add_image)
                .setCanDelete(true)
                .setMaxSize(9)
                .setUploadEnable(true)
                .setOnItemClickListener(this);
        gridView.setAdapter(imageGridAdapter);
        // An empty or missing "feedback_info" means there is no draft, and the screen starts
        // blank.
        String info = SPSingleton.get().getString("feedback_info", "");
        if (!TextUtils.isEmpty(info)) {
            FeedbackInfoEntity infoEntity = JsonUtil.parseJsonToObject(info, FeedbackInfoEntity.class);
            inputEditText.setText(infoEntity.getInputText());
            if (infoEntity.getSelectPathList() != null && infoEntity.getSelectPathList().size() > 0) {
                ArrayList<String> validPathList = new ArrayList<>();
                // Saved paths are filtered against the file system, so attachments deleted since
                // the draft was saved are left out; for example, a draft with three paths of which
                // one file is gone restores two.
                for (String path : infoEntity.getSelectPathList()) {
                    File file = new File(path);
                    if (file.exists()) {
                        validPathList.add(path);
                    }
                }
                imageGridAdapter.setDataStringList(validPathList);
            }
        }
    }

    private void setListeners() {
        submitButton.setOnClickListener(this);
        inputEditText.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Fires on every text change, including programmatic setText calls made after this
                // listener is attached.
                isDirty = true;
            }
        });
    }

    private void findViewByIdFromXML() {
        submitButton = findViewById(R.id.feedback_submit_Button);
        inputEditText = findViewById(R.id.feedback_input_EditText);
        gridView = findViewById(R.id.feedback_upload_image_GridView);
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            // Empty text blocks submission even when attachments are present; focus moves back to
            // the input.
            if (TextUtils.isEmpty(inputEditText.getText())) {
                ToastUtil.showToastShort("请输入内容");
                inputEditText.requestFocus();
                return;
            }
            doMultipleUploadAction(imageGridAdapter.getDataStringList());
        }
    }

    private void doMultipleUploadAction(List<String> filePathList) {
        // With nothing attached there is nothing to upload, so the post is made at once with no
        // attachment list.
        if (filePathList == null || filePathList.size() == 0) {
            doFeedbackAction(null);
            return;
        }
        final int size = filePathList.size();
        // The title starts at 1 of size before any upload finishes; with 3 files it shows (1/3),
        // then (1/3), (2/3), (3/3) as each upload reports back.
        final CommProgressDialog progressDialog = CommProgressDialog.with(this)
                .setTitle(String.format("(%d/%d)正在上传...", 1, size))
                .setTouchOutsideCancel(false)
                .create();
        progressDialog.show();
        OnUploadFileCallback callback = new OnUploadFileCallback() {
            // index counts every finished upload, success or failure, while failCount counts
            // failures only; both are shared by all the uploads started below through this single
            // callback.
            volatile int index = 0;
            volatile int failCount = 0;

            Vector<String> resultUrlList = new Vector<>();

            @Override
            public void onCallBack(String url, float fileSize) {
                index++;
                resultUrlList.add(url);
                progressDialog.setTitleText(String.format("(%d/%d)正在上传...", index, size));
                // Completion is detected by count, not by order, so the last upload to report
                // back, whether it succeeded or failed, closes the dialog and hands on the URLs
                // gathered so far.
                if (index >= size) {
                    progressDialog.dismiss();
                    multipleUploadFinished(resultUrlList, failCount);
                }
            }

            @Override
            public void onFail(String reason) {
                // A failure still advances index, so one failed file does not stop the batch from
                // finishing; for 3 files with one failure, index reaches 3, failCount is 1, and
                // two URLs are passed on.
                index++;
                failCount++;
                progressDialog.setTitleText(String.format("(%d/%d)正在上传...", index, size));
                KLog.d(String.format("第%d个上传失败", index));
                if (index >= size) {
                    progressDialog.dismiss();
                    multipleUploadFinished(resultUrlList, failCount);
                }
            }
        };
        for (String string : filePathList) {
            File file = new File(string);
            APPUtil.uploadFile(null, file, callback);
        }
    }

    private void multipleUploadFinished(final List<String> resultUrlList, int failCount) {
        // When any upload failed, the user must acknowledge how many before the feedback is sent
        // with only the URLs that succeeded; the dialog cannot be cancelled or dismissed by
        // touching outside it.
        if (failCount > 0) {
            CommAlertDialog.with(this)
                    .setTitle("批量上传完成")
                    .setMessage(String.format("请注意，有%d张上传失败,请检查确认选择的文件是否有问题，或者重新选择上传。", failCount))
                    .setMiddleText("确定")
                    .setCancelAble(false)
                    .setTouchOutsideCancel(false)
                    .setClickButtonDismiss(true)
                    .setOnViewClickListener((dialog, v, clickIndex) -> doFeedbackAction(resultUrlList))
                    .create().show();
        } else {
            doFeedbackAction(resultUrlList);
        }
    }

    /**
     * Appends a separator and diagnostic lines after the user's text: the install date and launch
     * count read from SPSingleton (defaulting to "" and 0) and the app name with version.
     */
    private String getFormatContent(String inputStr) {
        return String.format("%s \n\n******************\n安装日期: %s \n启动次数: %s \n版本信息: %s",
                inputStr,
                SPSingleton.get().getString("Install_Date", ""),
                SPSingleton.get().getInt("Launcher_Count", 0),
                APPUtil.getAppNameAndVersion(this));
    }

    private void doFeedbackAction(List<String> pathList) {
        String inputStr = inputEditText.getText().toString();
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("content", getFormatContent(inputStr));
        bodyMap.put("platform", 2);
        // attach_urls is sent only when at least one URL exists; a null list or an all-failed
        // batch omits the key entirely.
        if (pathList != null && pathList.size() > 0) {
            bodyMap.put("attach_urls", pathList);
        }
        // The api string passed here is the key that initData and onFail receive back, so it must
        // match the check in initData.
        PresenterSingleton.get("api-user").doPostAction(this, "user/feedback/", JsonUtil.objectToJson(bodyMap), new TypeToken<BaseBean<Object>>() {}.getType(), this);
    }

    @Override
    public void onFail(String api, BaseBean bean) {
        ToastUtil.showToastShort(bean.getMessage());
    }

    @Override
    public <T> void initData(String api, T t) {
        // Clearing the text fires the text watcher and sets isDirty, so isDirty is reset last; the
        // saved draft is erased as well, so a sent message is not restored on the next visit.
        if (TextUtils.equals(api, "user/feedback/")) {
            ToastUtil.showToastShort("反馈成功");
            inputEditText.setText("");
            imageGridAdapter.setDataList(null);
            SPSingleton.get().putString("feedback_info", "");
            isDirty = false;
        }
    }

    @Override
    public void onBackPressed() {
        // A clean screen exits straight away, leaving any previously saved draft untouched.
        if (isDirty) {
            CommAlertDialog.with(this)
                    .setMessage("系统发现您有编辑，是否保存本次编辑的内容再退出?")
                    .setLeftText("保存退出")
                    .setRightText("不保存")
                    .setOnViewClickListener(new OnDialogViewClickListener() {
                        @Override
                        public void onViewClick(Dialog dialog, View view, int clickIndex) {
                            // Index 1 is the only choice that saves the current text and
                            // attachment paths as a draft; every choice then exits the screen.
                            if (clickIndex == 1) {
                                FeedbackInfoEntity feedbackInfoEntity = new FeedbackInfoEntity()
                                        .setInputText(inputEditText.getText().toString())
                                        .setSelectPathList(FeedBackActivity.this.imageGridAdapter.getDataStringList());
                                SPSingleton.get().putString("feedback_info", JsonUtil.objectToJson(feedbackInfoEntity));
                            }
                            FeedBackActivity.super.onBackPressed();
                        }
                    })
                    .create().show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Set by the delete dialog's no-further-prompt choice; it is held only for this activity
     * instance, so the confirmation returns the next time the screen opens.
     */
    private boolean isNeverPrompt = false;

    @Override
    public void onItemClick(View view, String actionType, IGetStringInterface item) {
        switch (actionType) {
            // Selected files are appended to the grid as plain paths; they are uploaded only when
            // the user submits.
            case "ADD_FILE": {
                MultipleSelectorActivity.goToMultipleSelectorActivity(this, MultipleMediaOption.get()
                        .setShowType(4)
                        .setNeedCompress(true)
                        .setActionType(47)
                        .setMultipleFolderPath(FileUtil.getPicturePath())
                        .setMultipleMode(true)
                        .setTitle("选择图片或视频"), new OnMultipleSelectCallBack() {
                    @Override
                    public void onMultipleSelect(int resultCode, List<AlbumFileEntity> albumFileEntityList) {
                        List<String> stringList = new ArrayList<>();
                        for (AlbumFileEntity entity : albumFileEntityList) {
                            stringList.add(entity.getPath());
                        }
                        imageGridAdapter.addDataStringList(stringList);
                        isDirty = true;
                    }

                    @Override
                    public void onSingleSelect(int resultCode, String path) {
                        List<String> stringList = new ArrayList<>();
                        stringList.add(path);
                        imageGridAdapter.addDataStringList(stringList);
                        isDirty = true;
                    }
                });
            }
            break;
            // Taps on images and videos both open the media viewer at the tapped item's position
            // over the whole attachment list.
            case "CLICK_ITEM":
            case "CLICK_VIDEO": {
                MultipleMediaScanActivity.startMultipleMediaScan(this, imageGridAdapter.getCLickItemIndex(item), ThumbnailUtil.getFormatSaltLargeUrlList((ArrayList<String>) imageGridAdapter.getDataStringList()));
            }
            break;
            case "DELETE_ITEM": {
                // Deletion asks for confirmation unless the user has turned prompting off, in
                // which case the item is removed straight away.
                if (!isNeverPrompt) {
                    showDeleteDialog(item.getShowString());
                } else {
                    imageGridAdapter.deleteItem(item);
                    isDirty = true;
                }
            }
            break;
        }
    }

    /**
     * 显示删除dialog
     *
     * @param path 删除的路径
     */
    private void showDeleteDialog(String path) {
        CommAlertDialog.with(this)
                .setMessage("确定删除吗?")
                .setClickButtonDismiss(true)
                .setLeftText("确定")
                .setRightText("取消")
                .setMiddleText("不在提醒")
                .setOnViewClickListener(new OnDialogViewClickListener() {
                    @Override
                    public void onViewClick(Dialog dialog, View view, int clickIndex) {
                        // Index 1 deletes the item; index 3 deletes it and also turns off later
                        // prompts; any other index leaves the list unchanged.
                        if (clickIndex == 1) {
                            imageGridAdapter.deleteStringItem(path);
                            isDirty = true;
                        } else if (clickIndex == 3) {
                            isNeverPrompt = true;
                            imageGridAdapter.deleteStringItem(path);
                            isDirty = true;
                        }
                    }
                }).create().show();
    }

    //<editor-fold desc="Getter&Setter">
    private static class FeedbackInfoEntity {
        String inputText;
        List<String> selectPathList;

        public String getInputText() {
            return inputText;
        }

        public FeedbackInfoEntity setInputText(String inputText) {
            this.inputText = inputText;
            return this;
        }

        public List<String> getSelectPathList() {
            return selectPathList;
        }

        public FeedbackInfoEntity setSelectPathList(List<String> selectPathList) {
            this.selectPathList = selectPathList;
            return this;
        }
    }
    //</editor-fold>
}
