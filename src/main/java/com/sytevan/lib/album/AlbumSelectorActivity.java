/*
 * Shows the device's media as a grid of square cells and returns the user's pick through an
 * OnAlbumSelectCallback. startAlbumSelectActivity parks the callback in a static map under a fresh
 * key and passes the key and the option as Intent extras. onCreate reads them back, then
 * loadMediaFiles queries the media store on a pool thread and fills fileList on the UI thread.
 * Taps go through onItemClick, which either finishes at once or toggles a file in selectList;
 * finishing takes the callback out of the map so it fires at most once.
 */
package com.sytevan.lib.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sytevan.lib.tools.R;
import com.sytevan.lib.tools.singleton.ThreadPoolSingleton;
import com.sytevan.lib.tools.util.KLog;
import com.sytevan.lib.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Album grid of the device's images and videos, newest first. In single mode a tap returns the
 * file through onSingleSelect; in multiple mode taps mark up to max files and the confirm button
 * returns them through onMultipleSelect. The activity result is RESULT_OK after a selection and
 * RESULT_CANCELED when the user leaves without one.
 */
public class AlbumSelectorActivity extends Activity implements View.OnClickListener {

    /**
     * Request code that the starting Activity's onActivityResult sees when the album was started
     * from an Activity.
     */
    static final int REQUEST_CODE = 0x1111;
    private static final String EXTRA_LISTENER_KEY = "LISTENER_KEY";
    private static final String EXTRA_OPTION = "ALBUM_OPTION";
    private static final int SPAN_COUNT = 4;

    /**
     * The callback cannot travel in the Intent, so it waits here under the key sent as an extra.
     */
    static final Map<String, OnAlbumSelectCallback> listenersMap = new HashMap<>();
    /**
     * Counter appended to the time so that two starts within the same millisecond still get
     * different keys.
     */
    private static int keyIndex = 0;

    private AlbumSelectOption option;
    private String listenerKey;
    private final List<AlbumFileEntity> fileList = new ArrayList<>();
    /**
     * Chosen files in tap order; a file's index here plus one is the number shown on its cell.
     */
    private final List<AlbumFileEntity> selectList = new ArrayList<>();

    private TextView confirmTextView;
    private TextView emptyTextView;
    private AlbumAdapter adapter;

    /**
     * Started for result (request code 0x1111) when the context is an Activity.
     */
    public static void startAlbumSelectActivity(Context context, AlbumSelectOption option, OnAlbumSelectCallback callback) {
        // The key is the current millis, an underscore and the counter, so each call yields a new
        // key even within one millisecond.
        String key = System.currentTimeMillis() + "_" + (keyIndex++);
        listenersMap.put(key, callback);
        Intent intent = new Intent(context, AlbumSelectorActivity.class);
        intent.putExtra(EXTRA_LISTENER_KEY, key);
        intent.putExtra(EXTRA_OPTION, option);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            // A non-Activity context has no task to join, so Android needs NEW_TASK here; no
            // result is returned in this case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_album_selector_layout);
        listenerKey = getIntent().getStringExtra(EXTRA_LISTENER_KEY);
        option = (AlbumSelectOption) getIntent().getSerializableExtra(EXTRA_OPTION);
        if (option == null) {
            option = AlbumSelectOption.get();
        }

        TextView titleTextView = findViewById(R.id.album_title_TextView);
        titleTextView.setText(TextUtils.isEmpty(option.getTitle()) ? "相册" : option.getTitle());
        findViewById(R.id.album_back_TextView).setOnClickListener(this);
        confirmTextView = findViewById(R.id.album_confirm_TextView);
        confirmTextView.setOnClickListener(this);
        confirmTextView.setVisibility(option.isMultipleSelectMode() ? View.VISIBLE : View.GONE);
        emptyTextView = findViewById(R.id.album_empty_TextView);

        RecyclerView recyclerView = findViewById(R.id.album_RecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        adapter = new AlbumAdapter();
        recyclerView.setAdapter(adapter);
        updateConfirmText();
        loadMediaFiles();
    }

    private void loadMediaFiles() {
        final Context appContext = getApplicationContext();
        ThreadPoolSingleton.get().executeTask(new Runnable() {
            @Override
            public void run() {
                final List<AlbumFileEntity> result = queryMediaFiles(appContext, option.getSelectType());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replaced on the UI thread because the adapter reads fileList while
                        // drawing; the empty view appears when the query found nothing.
                        fileList.clear();
                        fileList.addAll(result);
                        adapter.notifyDataSetChanged();
                        emptyTextView.setVisibility(fileList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Queries the media store for the files of the select type, newest first.
     */
    static List<AlbumFileEntity> queryMediaFiles(Context context, int selectType) {
        List<AlbumFileEntity> result = new ArrayList<>();
        String image = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        String video = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        String selection;
        String[] selectionArgs;
        // Select type 4 asks for both media types, 2 asks for videos, and every other value, 1
        // included, falls through to images.
        if (selectType == AlbumSelectOption.TYPE_IMAGE_AND_VIDEO) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
            selectionArgs = new String[]{image, video};
        } else {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
            selectionArgs = new String[]{selectType == AlbumSelectOption.TYPE_VIDEO ? video : image};
        }
        String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.MEDIA_TYPE};
        Uri uri = MediaStore.Files.getContentUri("external");
        // The selection is wrapped in parentheses because AND binds tighter than OR: without them,
        // when images and videos are both asked for, size>0 would filter only the video
        // alternative. Zero-size rows are skipped, and DATE_ADDED DESC puts the newest first.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, "(" + selection + ") AND "
                + MediaStore.Files.FileColumns.SIZE + ">0", selectionArgs, MediaStore.Files.FileColumns.DATE_ADDED + " DESC")) {
            // The content resolver may return null; the loop then ends and an empty list is
            // returned.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                // Column indexes follow the projection order: path, display name, size, media
                // type.
                result.add(new AlbumFileEntity(path, cursor.getString(1), cursor.getLong(2), cursor.getInt(3)));
            }
        } catch (Exception e) {
            // Any exception is only logged, and the rows read before it are still returned;
            // try-with-resources has already closed the cursor.
            KLog.e(e);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.album_back_TextView) {
            onBackPressed();
        } else if (id == R.id.album_confirm_TextView) {
            if (selectList.isEmpty()) {
                ToastUtil.showToastShort("请选择文件");
                return;
            }
            // The callback gets a copy, so later changes to selectList do not reach it.
            OnAlbumSelectCallback callback = finishWithResult();
            if (callback != null) {
                callback.onMultipleSelect(new ArrayList<>(selectList));
            }
        }
    }

    private void onItemClick(AlbumFileEntity entity) {
        // In single mode the first tap ends the album and reports that file.
        if (!option.isMultipleSelectMode()) {
            OnAlbumSelectCallback callback = finishWithResult();
            if (callback != null) {
                callback.onSingleSelect(entity);
            }
            return;
        }
        // indexOf matches with equals, which AlbumFileEntity does not override, so a file matches
        // only as the same instance taken from fileList.
        int index = selectList.indexOf(entity);
        if (index >= 0) {
            selectList.remove(index);
        } else if (selectList.size() >= option.getMax()) {
            ToastUtil.showToastShort(String.format("最多只能选择%d个文件", option.getMax()));
            return;
        } else {
            selectList.add(entity);
        }
        // The whole grid is redrawn because removing one file renumbers the later ones: dropping
        // the second of three makes the third show 2.
        adapter.notifyDataSetChanged();
        updateConfirmText();
    }

    private void updateConfirmText() {
        confirmTextView.setText(String.format("确定(%d/%d)", selectList.size(), option.getMax()));
    }

    /**
     * Sets RESULT_OK, finishes, and hands back the callback, which is removed so it fires once.
     */
    private OnAlbumSelectCallback finishWithResult() {
        // The result is set before finish so it reaches the starter; finish does not stop this
        // method, so the caller still runs the callback after it.
        setResult(RESULT_OK);
        finish();
        return listenersMap.remove(listenerKey);
    }

    @Override
    public void onBackPressed() {
        // Cancelling drops the callback without calling it; the starter learns of the cancel only
        // through RESULT_CANCELED, and only when it started the album for result.
        listenersMap.remove(listenerKey);
        setResult(RESULT_CANCELED);
        finish();
    }

    private class AlbumAdapter extends RecyclerView.Adapter<AlbumViewHolder> {

        @NonNull
        @Override
        public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.holder_album_item_layout, parent, false);
            // Cell height is a quarter of the screen width, matching the four columns so cells
            // come out about square, e.g. 1080 / 4 = 270 pixels.
            itemView.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;
            return new AlbumViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
            final AlbumFileEntity entity = fileList.get(position);
            Glide.with(holder.imageView).load(entity.getPath())
                    .apply(new RequestOptions().centerCrop().placeholder(R.drawable.tools_image_placeholder)
                            .error(R.drawable.tools_image_error))
                    .into(holder.imageView);
            holder.videoTextView.setVisibility(entity.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    ? View.VISIBLE : View.GONE);
            if (option.isMultipleSelectMode()) {
                int index = selectList.indexOf(entity);
                holder.checkTextView.setVisibility(View.VISIBLE);
                // Chosen cells get a solid color and their order number, others a translucent dark
                // layer with no text.
                holder.checkTextView.setBackgroundColor(index >= 0 ? 0xFF2F7BEB : 0x66000000);
                holder.checkTextView.setText(index >= 0 ? String.valueOf(index + 1) : "");
            } else {
                holder.checkTextView.setVisibility(View.GONE);
            }
            // A new listener on each bind ties the recycled view to the entity now at this
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(entity);
                }
            });
        }

        @Override
        public int getItemCount() {
            return fileList.size();
        }
    }

    private static class AlbumViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView videoTextView;
        final TextView checkTextView;

        AlbumViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.album_item_ImageView);
            videoTextView = itemView.findViewById(R.id.album_item_video_TextView);
            checkTextView = itemView.findViewById(R.id.album_item_check_TextView);
        }
    }
}
