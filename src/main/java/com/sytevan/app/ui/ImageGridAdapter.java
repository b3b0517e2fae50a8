/*
 * Backs a grid of image and video thumbnails, optionally followed by one trailing add tile, on top
 * of BaseListAdapter's dataList. Path strings are wrapped as IGetStringInterface items after
 * ThumbnailUtil.getSaltThumbUrl, and getDataStringList reads them back in that converted form.
 * getCount decides whether the add tile exists and stores the answer in isFull, which onBindHolder
 * then reads. The tile is bound only while upload is enabled and fewer than maxSize items are
 * held. Each ImageItemViewHolder turns taps on its three image views into a tag string and hands
 * it, with the bound item, to the shared OnItemClickListener.
 */
package com.sytevan.app.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytevan.app.R;
import com.sytevan.app.tools.impl.IGetStringInterfaceImpl;
import com.sytevan.app.tools.singleton.ThumbnailUtil;
import com.sytevan.app.tools.utils.IGetStringInterface;
import com.sytevan.app.tools.utils.MimeTypeUtil;
import com.sytevan.lib.base.BaseListAdapter;
import com.sytevan.lib.base.BaseViewHolder;
import com.sytevan.lib.tools.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseListAdapter<IGetStringInterface, ImageGridAdapter.ImageItemViewHolder> {

    /**
     * Tag values passed to OnItemClickListener.onItemClick. The holder's onClick writes the same
     * strings as literals, so a change here must be repeated there.
     */
    public final static String TAG_DELETE_ITEM = "DELETE_ITEM";
    public final static String TAG_ADD_FILE = "ADD_FILE";
    public final static String TAG_CLICK_ITEM = "CLICK_ITEM";
    public final static String TAG_CLICK_VIDEO = "CLICK_VIDEO";

    /**
     * Upper bound on real items; the add tile is offered only while getRealCount() is below it.
     * Default 9.
     */
    private int maxSize = 9;
    private boolean isCanDelete = false;
    /**
     * When true, getCount may append one extra add tile after the real items.
     */
    private boolean isUploadEnable = false;
    /**
     * Recomputed by every getCount call in both branches, so a value given through setFull holds
     * only until the next count.
     */
    private boolean isFull = false;
    /**
     * Drawable bound to the add tile in place of a data item.
     */
    private int defaultImageResId = R.drawable.ic_add_image;
    private OnItemClickListener onItemClickListener;

    public int getMaxSize() {
        return maxSize;
    }

    public ImageGridAdapter setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public boolean isCanDelete() {
        return isCanDelete;
    }

    public ImageGridAdapter setCanDelete(boolean canDelete) {
        isCanDelete = canDelete;
        return this;
    }

    public boolean isUploadEnable() {
        return isUploadEnable;
    }

    public ImageGridAdapter setUploadEnable(boolean uploadEnable) {
        isUploadEnable = uploadEnable;
        return this;
    }

    public boolean isFull() {
        return isFull;
    }

    public ImageGridAdapter setFull(boolean full) {
        isFull = full;
        return this;
    }

    public int getDefaultImageResId() {
        return defaultImageResId;
    }

    public ImageGridAdapter setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
        return this;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public ImageGridAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public ImageItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder keeps the listener present when it was created. A listener set later
        // reaches only holders created after that.
        return new ImageItemViewHolder(parent).setItemClickListener(onItemClickListener);
    }

    /**
     * Returns 0 when there are no real items. Otherwise it returns dataList.indexOf, which matches
     * by equals and gives -1 when t is absent.
     */
    public <T> int getCLickItemIndex(T t) {
        if(getRealCount()==0) return 0;
        return dataList.indexOf(t);
    }

    /**
     * Null input is ignored. Each path is converted to its thumbnail URL before wrapping, so later
     * reads return the converted string, not the one passed in.
     */
    public void addDataStringList(List<String> dataList) {
        if (dataList != null) {
            List<IGetStringInterface> tempList = new ArrayList<>();
            for (String str : dataList) {
                tempList.add(new IGetStringInterfaceImpl(ThumbnailUtil.getSaltThumbUrl(str)));
            }
            addDataList(tempList);
        }
    }

    /**
     * Unlike addDataStringList, a null list is not skipped: it is passed on to setDataList as
     * null.
     */
    public void setDataStringList(List<String> dataStringList) {
        List<IGetStringInterface> datas = null;
        if (dataStringList != null) {
            datas = new ArrayList<>();
            for (String str : dataStringList) {
                datas.add(new IGetStringInterfaceImpl(ThumbnailUtil.getSaltThumbUrl(str)));
            }
        }
        setDataList(datas);
    }

    /**
     * 可剔除特定路径的项
     */
    public void deleteStringItem(String str) {
        // Finds the first item whose shown string equals str; TextUtils.equals also matches two
        // nulls. Stored strings went through getSaltThumbUrl, so str must be in that converted
        // form to match. With items [a, b] and str b, index stops at 1 and b is removed. With no
        // match, index ends at dataList.size(), nothing is removed, and the grid is still
        // refreshed.
        if (dataList != null) {
            int index = 0;
            for (IGetStringInterface item : dataList) {
                if (TextUtils.equals(item.getShowString(), str)) {
                    break;
                } else {
                    index++;
                }
            }
            if (index < dataList.size()) {
                dataList.remove(index);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void setDataList(List<IGetStringInterface> dataList) {
        super.setDataList(dataList);
    }

    @Override
    public void addDataList(List<IGetStringInterface> dataList) {
        super.addDataList(dataList);
    }

    public ArrayList<String> getSaltLargeUrlDataList() {
        // Maps the shown thumbnail strings to large URLs via ThumbnailUtil. The cast holds because
        // getDataStringList always builds an ArrayList.
        return ThumbnailUtil.getFormatSaltLargeUrlList((ArrayList<String>)getDataStringList());

    }

    public List<String> getDataStringList() {
        // Returns a new list, empty when dataList is null, so callers can change it without
        // touching the adapter.
        List<String> tempList = new ArrayList<>();
        if (dataList != null) {
            for (IGetStringInterface iGetStringInterface : dataList) {
                tempList.add(iGetStringInterface.getShowString());
            }
        }
        return tempList;
    }

    @Override
    protected void onBindHolder(ImageItemViewHolder holder, int position) {
        // isFull is written by getCount, so this test depends on getCount having run after the
        // latest data change. Example: upload on, 3 real items and maxSize 9 make getCount return
        // 4, so position 3 becomes the add tile.
        if (isUploadEnable && !isFull && position == getCount() - 1) {
            // The add tile binds the drawable id instead of a data item and never shows the delete
            // badge.
            holder.initUIData(defaultImageResId, position);
            holder.setAddItemView(true);
            holder.setShowDelete(false);
        } else {
            holder.setAddItemView(false);
            // Real items fill positions 0 to getRealCount()-1, so the add tile, when present,
            // always comes after them.
            holder.initUIData(dataList.get(position), position);
            holder.setShowDelete(isCanDelete);
        }
    }

    @Override
    public int getCount() {
        // With upload on and maxSize 9, 8 items give a count of 9 that includes the tile. 9 items
        // give 9 with no tile, and isFull becomes true. With upload off, isFull is always true and
        // the count is just the real items.
        if (isUploadEnable && (getRealCount() < maxSize)) {
            isFull = false;
            return getRealCount() + 1;
        } else {
            isFull = true;
            return getRealCount();
        }
    }

    /**
     * One grid cell made of a thumbnail, a video badge and a delete badge, all three routed to
     * onClick.
     */
    public static class ImageItemViewHolder extends BaseViewHolder implements View.OnClickListener {

        private boolean isShowDelete = false;
        /**
         * Marks the add tile. onBindHolder sets it on every bind because holders are reused
         * between positions.
         */
        private boolean isAddItemView;
        private OnItemClickListener itemClickListener;

        private ImageView srcImageView;
        private ImageView videoIconImageView;
        private ImageView deleteImageView;
        /**
         * The item last bound through initUIData; onClick reports it to the listener.
         */
        private IGetStringInterface iGetStringInterface;

        public ImageItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_grid_image_layout);

            srcImageView =(ImageView) itemView.findViewById(R.id.grid_image_src_ImageView);
            videoIconImageView =(ImageView) itemView.findViewById(R.id.grid_image_video_icon_ImageView);
            deleteImageView =(ImageView) itemView.findViewById(R.id.grid_image_delete_ImageView);

            srcImageView.setOnClickListener(this);
            videoIconImageView.setOnClickListener(this);
            deleteImageView.setOnClickListener(this);
        }

        public ImageItemViewHolder setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public ImageItemViewHolder setAddItemView(boolean addItemView) {
            isAddItemView = addItemView;
            return this;
        }

        public ImageItemViewHolder setShowDelete(boolean isShowDelete) {
            this.isShowDelete = isShowDelete;
            deleteImageView.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
            return this;
        }

        @Override
        public <T> void initUIData(T t) {
            if (t instanceof IGetStringInterface) {
                iGetStringInterface = (IGetStringInterface) t;
                if (MimeTypeUtil.urlToType(iGetStringInterface.getShowString()).equals("video/*")) {
                    videoIconImageView.setVisibility(View.VISIBLE);
                } else {
                    videoIconImageView.setVisibility(View.GONE);
                }
                ImageLoadUtil.loadImage(srcImageView, iGetStringInterface.getShowString());
            } else {
                // Any other value is wrapped through toString so onClick still has an item to
                // report. The raw value itself is handed to ImageLoadUtil, and the video badge is
                // hidden.
                iGetStringInterface = new IGetStringInterfaceImpl(t.toString());
                videoIconImageView.setVisibility(View.GONE);
                ImageLoadUtil.loadImage(srcImageView, t);
            }
        }

        @Override
        public void onClick(View v) {
            // Taps do nothing while no listener is set.
            if(itemClickListener!=null) {
                if (v == srcImageView) {
                    // A thumbnail tap reports ADD_FILE on the add tile, and CLICK_VIDEO or
                    // CLICK_ITEM elsewhere depending on the MIME type. A tap on the video badge
                    // always reports CLICK_VIDEO.
                    itemClickListener.onItemClick(v, isAddItemView ? "ADD_FILE" : (
                            MimeTypeUtil.urlToType(iGetStringInterface.getShowString()).equals("video/*") ? "CLICK_VIDEO" : "CLICK_ITEM"
                            ) , iGetStringInterface);
                } else if (v == deleteImageView) {
                    itemClickListener.onItemClick(v, "DELETE_ITEM", iGetStringInterface);
                } else if (v == videoIconImageView) {
                    itemClickListener.onItemClick(v, "CLICK_VIDEO", iGetStringInterface);
                }
            }
        }
    }

    /**
     * Receives the tapped view, one of the TAG_ strings and the bound item.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String tag, IGetStringInterface iGetStringInterface);
    }

}
