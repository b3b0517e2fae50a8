/*
 * Feeds a RecyclerView with a hard-coded list of five home menu entries. The constructor fills the
 * base class's dataList. Each view holder inflates an item layout whose root is used as a
 * GroupImageTextLayout. Binding sets the icon and title and registers the entry's click id with
 * JumpInterceptor, which handles the tap.
 */
package com.sytevan.app.ui.home;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.sytevan.app.R;
import com.sytevan.app.js.jumprouter.JumpInterceptor;
import com.sytevan.lib.base.BaseRecycleAdapter;
import com.sytevan.lib.base.BaseViewHolder;
import com.sytevan.lib.tools.widget.group.GroupImageTextLayout;

import java.util.ArrayList;

/**
 * <p><b>Description:</b> 首页Menu的Adapter </p>
 *
 */
@Deprecated
public class HomeMenuRecyclerAdapter extends BaseRecycleAdapter<HomeMenuItemEntity, HomeMenuRecyclerAdapter.HomeMenuViewHolder> {

    //------------------------------------------↓↓↓初始化实体数据↓↓↓-----------------------------------------------------

    public HomeMenuRecyclerAdapter() {
        // The list is filled at construction, so the adapter has its entries before it is
        // attached.
        dataList = initializeListData();
    }

    /**
     * 初始化数据
     *
     */
    private ArrayList<HomeMenuItemEntity> initializeListData() {
        // The capacity argument is only a sizing hint; five entries are added below.
        ArrayList<HomeMenuItemEntity> homeMenuList = new ArrayList<>(6);
        homeMenuList.add(new HomeMenuItemEntity(R.drawable.ic_menu_pound, "智能地磅", "home_weighbridge"));
        homeMenuList.add(new HomeMenuItemEntity(R.drawable.ic_menu_face_gate, "人脸闸机", "home_gate"));
        homeMenuList.add(new HomeMenuItemEntity(R.drawable.ic_menu_digtial_site, "智慧工地", "home_site"));
        homeMenuList.add(new HomeMenuItemEntity(R.drawable.ic_menu_site_patrol, "移动巡检", "home_site_patrol"));
        homeMenuList.add(new HomeMenuItemEntity(R.drawable.ic_menu_site_danger, "隐患整改", "home_site_danger"));
        return homeMenuList;
    }

    @NonNull
    @Override
    public HomeMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same holder layout.
        return new HomeMenuViewHolder(parent);
    }

    // ------------------------☆☆☆------------------------------初始化数据☆☆☆-----------------------------------------------


    //---------------------------------------------↓↓↓ViewHolder内部类↓↓↓------------------------------------------------
    public static class HomeMenuViewHolder extends BaseViewHolder {
        GroupImageTextLayout groupImageTextLayout;

        public HomeMenuViewHolder(ViewGroup parent) {
            super(parent, R.layout.holder_home_menu_item_layout);
            // The cast assumes the root view of holder_home_menu_item_layout is a
            // GroupImageTextLayout.
            groupImageTextLayout = (GroupImageTextLayout) itemView;
        }

        @Override
        public <T> void initUIData(T object) {
            // The generic argument is cast to HomeMenuItemEntity, so it must receive entries from
            // this adapter's list.
            HomeMenuItemEntity entity = (HomeMenuItemEntity) object;

            groupImageTextLayout.setImageByResId(entity.getIconResId());
            groupImageTextLayout.setText(entity.getTitle());
            // Click handling is delegated to JumpInterceptor, keyed by the entry's click id
            // string, for example "home_gate" for the second entry.
            JumpInterceptor.setInterceptClick(groupImageTextLayout, entity.getClickId());
        }
    }// ---------------------☆☆☆----------------ViewHolder内部类-----------☆☆☆---------------------------------------
}
