/*
 * Supplies a ViewPager with one month per page, each page a grid of day cells, and keeps one
 * selected day that every page shows. A page position becomes an offset in months from the current
 * month. initDateList builds that month's cells, and DateGridAdapter paints them and wires their
 * clicks. A cell click stores the day's index and calls notifyDataSetChanged, which rebuilds every
 * live page because getItemPosition returns POSITION_NONE. The click is then forwarded to the
 * outer listener. setCurrentSelectCalendar lets the owner set or clear the selection from outside.
 */
package com.sytevan.app.ui.digiteSite;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytevan.app.R;
import com.sytevan.lib.base.BaseListAdapter;
import com.sytevan.lib.base.BaseViewHolder;
import com.sytevan.lib.base.OnViewClickListener;
import com.sytevan.lib.tools.widget.view.ExpandGridView;

import java.util.Calendar;

/**
 * 自定义日期选择 日期自定义列表
 */

public class DatePagerAdapter extends PagerAdapter {

    /*修改背景定义类型  上一个月 本月 下一个月*/
    private static final int BG_TYPE_PREV = -1;
    private static final int BG_TYPE_CURRENT = 0;
    private static final int BG_TYPE_NEXT = 1;
    /**
     * 24*3600*1000 is 86,400,000, which fits in an int, so the product does not overflow before it
     * is widened to long.
     */
    public static final long ONE_DAY_TIME = 24*3600*1000;
    private long selectDayIndex;
    
    /**
     * A page count of Integer.MAX_VALUE allows long swipes in both directions. offsetPosition,
     * half of it (1073741823), is the page that shows the current month.
     */
    private int count = Integer.MAX_VALUE;
    private OnViewClickListener remoteViewClickListener;
    /**
     * 左右修改日历的日历格子TAG 标志
     */
    private static final String TAG_DateItemClick = "DateItemClick";
    int offsetPosition = count/2;

    /**
     * 获取ViewPage的默认的 索引位置
     */
    public int getOffsetPosition() {
        return offsetPosition;
    }

    /**
     * 设置外部监听器
     */
    public void setRemoteViewClickListener(OnViewClickListener remoteViewClickListener){
        this.remoteViewClickListener = remoteViewClickListener;
    }

    /**
     * 设置当前选中的日期索引
     */
    public void setCurrentSelectCalendar(Calendar calendar){
        if(calendar == null){
            selectDayIndex = -1;
        }else{
            // Stores whole local days since the epoch, not a Calendar. The grid cells use the
            // same dayIndex helper, so equal indexes mean the same day. A
            // null calendar gives -1, which marks "nothing selected".
            selectDayIndex = dayIndex(calendar);
        }
        notifyDataSetChanged();
    }

    /**
     * Shifts the UTC millis by the zone and daylight offsets so that local midnight falls on a
     * multiple of ONE_DAY_TIME, then divides. Any two times on the same local day therefore give
     * the same index. Example: at UTC+8 with no DST, local midnight is 16:00 UTC, 8 hours short of
     * a day boundary. Adding 8 hours lands on the boundary, and every time up to the next local
     * midnight divides to the same quotient.
     */
    static long dayIndex(Calendar calendar) {
        return (calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET)
                + calendar.get(Calendar.DST_OFFSET)) / ONE_DAY_TIME;
    }

    /**
     * 根据ViewPager 的position 获取当前的 月份的日历
     */
    public Calendar getCurrentCalendar(int position){
        Calendar calendar = Calendar.getInstance();
        // The month becomes today's month plus the page's distance from offsetPosition. Calendar
        // is lenient by default, so values below 0 or above 11 carry into earlier or later years.
        // For example, offsetPosition-13 gives the month one year and one month before the current
        // one.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH)+(position- offsetPosition));
        /*TODO 置成当前月的第一个*/
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    /**
     * 初始化指定月份的日历格子列表
     */
    private SparseArray<DateEntity> initDateList(int position){
        Calendar calendar = getCurrentCalendar(position);
        // DAY_OF_WEEK of the first is 1 for Sunday through 7 for Saturday. So weekIndex-1 is the
        // number of leading cells taken from the previous month, and the grid's first column is
        // always Sunday.
        int weekIndex =  calendar.get(Calendar.DAY_OF_WEEK);
        /*TODO 获取当前月的日期数 例如闰二月 获取到的就是 29*/
        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        final Calendar tempCalendar = (Calendar) calendar.clone();
        /*TODO 首先设置 需要修改指定月份日历中前面那一段 天数  当前周的第一天 往前推移的天数  */
        tempCalendar.set(Calendar.DAY_OF_YEAR, tempCalendar.get(Calendar.DAY_OF_YEAR)-(weekIndex-1));
        int viewCount = 7*5;
        // weekIndex+dayCount-1 is the number of cells needed through the month's last day, and it
        // picks 4, 5 or 6 rows. Example: a 28-day month whose first is a Sunday needs 1+28-1=28
        // cells, so 4 rows. A 31-day month starting on a Saturday needs 7+31-1=37, more than 35,
        // so 6 rows.
        if(weekIndex+dayCount-1<=28){
            viewCount = 7*4;
        }else if(weekIndex+dayCount-1>35){
            viewCount = 7*6;
        }
        SparseArray<DateEntity> sparseArray = new SparseArray<>();
        for(int i = 0; i < viewCount; i++){
            final DateEntity entity = new DateEntity();
            // Each cell gets its own clone because tempCalendar keeps advancing below. Sharing it
            // would leave every cell on the day after the grid's last cell.
            entity.setCalendar((Calendar) tempCalendar.clone());
            // Cells before index weekIndex-1 belong to the previous month, cells through the last
            // day belong to this month, and the rest belong to the next month. The type later
            // decides the background and whether the selection can show.
            if(i < weekIndex-1 ){
                entity.setBgType(BG_TYPE_PREV);
            }else if(i < weekIndex+dayCount-1 ){
                entity.setBgType(BG_TYPE_CURRENT);
            }else{
                entity.setBgType(BG_TYPE_NEXT);
            }
            sparseArray.put(i, entity);
            // Steps one day per cell. Lenient rollover carries from one month or year into the
            // next.
            tempCalendar.set(Calendar.DAY_OF_YEAR, tempCalendar.get(Calendar.DAY_OF_YEAR)+1);
        }
        return sparseArray;
    }

    @Override
    public int getCount() {
        return count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.expand_gridview_only, container, false);
        ExpandGridView gridView = (ExpandGridView) view.findViewById(R.id.expand_grid_view);
        // The cell list is rebuilt from the position on every instantiation. Pages therefore cache
        // no dates, and a re-created page always reflects the current selectDayIndex.
        SparseArray<DateEntity> sparseArray = initDateList(position);
        final DateGridAdapter dateGridAdapter = new DateGridAdapter(container.getContext());
        dateGridAdapter.setSparseArray(sparseArray);
        dateGridAdapter.setSelectDayIndex(selectDayIndex);
        gridView.setAdapter(dateGridAdapter);
        /*TODO 设置日期日历格子监听 通知更新当前选中的日期  并通知外层更新*/
        dateGridAdapter.setOnViewClickListener(new OnViewClickListener() {
            @Override
            public <T> void onClickAction(View view, String flag, T entity) {
                final DateEntity dateEntity = (DateEntity) entity;
                // This page's grid is told about the new selection, and every cached page is
                // rebuilt so it shows it too.
                selectDayIndex = dayIndex(dateEntity.getCalendar());
                dateGridAdapter.setSelectDayIndex(selectDayIndex);
                DatePagerAdapter.this.notifyDataSetChanged();
                // The view, flag and DateEntity are passed on unchanged, so the outer listener
                // receives the clicked cell with its Calendar.
                if(remoteViewClickListener!=null){
                    remoteViewClickListener.onClickAction(view, flag, entity);
                }
            }
        });

        container.addView(view);
        return view;
    }

    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged remove and re-create
        // all live pages. This is how a selection made on one page, or set from outside, reaches
        // the others.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Binds one month's cells to the grid. Its own copy of selectDayIndex is set by the pager
     * adapter when the page is built, and again when a cell on this page is clicked.
     */
    private static class DateGridAdapter extends BaseListAdapter{

        private SparseArray<DateEntity> sparseArray;
        private OnViewClickListener onViewClickListener;
        private long selectDayIndex;

        public void setSelectDayIndex(long selectDayIndex) {
            this.selectDayIndex = selectDayIndex;
            notifyDataSetChanged();
        }

        public void setOnViewClickListener(OnViewClickListener onViewClickListener){
            this.onViewClickListener = onViewClickListener;
        }

        public DateGridAdapter(Context context){
            this.context = context;
        }

        private Context context;



        public void setSparseArray(SparseArray<DateEntity> sparseArray){
            this.sparseArray = sparseArray;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is inflated on every call and convertView is not reused. Each fresh
            // view gets this position's click listener below.
            convertView = LayoutInflater.from(context).inflate(R.layout.text_view_only, parent, false);
            TextView textView = (TextView) convertView;
            final DateEntity dateEntity = sparseArray.get(position);
            textView.setText(dateEntity.getCalendar().get(Calendar.DATE)+"");
            /*TODO 根据类型修改背景的颜色    当前选中的颜色也需要修改当前位置 */
            int colorRes;
            switch (dateEntity.getBgType()){
                // Only cells of the displayed month can show the selection colour. A selected day
                // that appears in a previous- or next-month cell stays white like the others.
                // Matching compares dayIndex values, so the time of day does not matter.
                case BG_TYPE_CURRENT : colorRes = ((selectDayIndex == dayIndex(dateEntity.getCalendar())) ? 0xff3c9eec : 0xffededed); break;
                case BG_TYPE_NEXT : colorRes = (0xffffffff); break;
                case BG_TYPE_PREV : colorRes = (0xffffffff); break;
                default: colorRes = (0xffffffff);break;
            }
            textView.setBackgroundColor(colorRes);

            // The listener is read when the cell is bound. Cells bound before
            // setOnViewClickListener is called get no click handler.
            if(onViewClickListener!=null){
                /*TODO 设置监听  监听上一个和下一个选中的日历格子  进而修改相应的日历*/
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every cell, including cells from the adjacent months, reports itself
                        // with TAG_DateItemClick and its DateEntity.
                        onViewClickListener.onClickAction(view, TAG_DateItemClick, dateEntity);
                    }
                });
            }
            return convertView;
        }

        @Override
        protected void onBindHolder(BaseViewHolder holder, int position) {

        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public int getCount() {
            // Until setSparseArray is called, the grid reports zero cells instead of reading a
            // null array.
            if(sparseArray == null){
                return 0;
            }else {
                return sparseArray.size();
            }
        }
    }


    /**
     * 日历格子的实体类
     *
     */
    public static class DateEntity{
        /**
         * The cell's own Calendar clone, positioned at that cell's day.
         */
        private Calendar calendar;
        /**
         * One of BG_TYPE_PREV, BG_TYPE_CURRENT or BG_TYPE_NEXT, set in initDateList.
         */
        private int bgType;

        public Calendar getCalendar() {
            return calendar;
        }

        public void setCalendar(Calendar calendar) {
            this.calendar = calendar;
        }

        public int getBgType() {
            return bgType;
        }

        public void setBgType(int bgType) {
            this.bgType = bgType;
        }
    }
}
