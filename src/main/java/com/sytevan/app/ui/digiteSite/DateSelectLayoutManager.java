/*
 * Combines start and end date tabs, a collapsible calendar panel holding a ViewPager of month
 * pages, reset and confirm buttons and a dim background into one date picker. Opening a tab
 * animates the panel's height open and loads that tab's date into DatePagerAdapter as the
 * selection. A day click then comes back through onThisViewClickListener, which writes the start
 * or end of DateFilterEntity according to currentType and refreshes the tab texts. Confirm checks
 * the range and hands the DateFilterEntity to the outer listener with viewClickTag. A quick tap on
 * the background sends TAG_HideView instead. In single-select mode the tabs are hidden and each
 * day click sets both ends.
 */
package com.sytevan.app.ui.digiteSite;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytevan.app.R;
import com.sytevan.lib.base.OnViewClickListener;
import com.sytevan.lib.tools.interfaceimpl.OnPageChangeListenerImpl;
import com.sytevan.lib.tools.util.ToastUtil;

import java.text.SimpleDateFormat;

/**
 * 自定义 日期选择控件
 *
 */

public class DateSelectLayoutManager extends FrameLayout implements View.OnClickListener {

    /*TODO 用于分别标识 开始日期 和 结束日期*/
    private final int TYPE_START_DATE = 0;
    private final int TYPE_END_DATE = 1;
    /*TODO 隐藏当前处理的标识*/
    public static final String TAG_HideView = "HideView";

    /*TODO 透明背景层*/
    @BindView(R.id.date_select_bg_View)
    View bgView;
    /*TODO 上半部分切换开始 和 截止日期的区域*/
    @BindView(R.id.date_select_top_container_layout)
    LinearLayout topContainerLayout;


    @BindView(R.id.date_select_start_tab_layout)
    LinearLayout startLayout;
    @BindView(R.id.date_select_end_tab_layout)
    LinearLayout endLayout;

    /*TODO 底部日历选择区域*/
    @BindView(R.id.date_select_calendar_container_layout)
    LinearLayout calendarContainerLayout;
    /*TODO 当前月份 上个月按钮 下个月按钮*/
    @BindView(R.id.date_select_current_month_TextView)
    TextView currentMonthTextView;
    @BindView(R.id.date_select_prev_month_ImageView)
    ImageView prevMonthImageView;
    @BindView(R.id.date_select_next_month_ImageView)
    ImageView nextMonthImageView;
    /*TODO 周显示区域*/
    @BindView(R.id.date_select_week_container_layout)
    View weekContainerView;

    /*TODO 底部日期显示列表 ViewPAger*/
    @BindView(R.id.date_select_date_ViewPager)
    ViewPager dateViewPager;
    /*TODO 重置和确认按钮*/
    @BindView(R.id.date_select_reset_Button)
    Button resetButton;
    @BindView(R.id.date_select_ok_Button)
    Button okButton;
    /*TODO 开始日期 和结束日期的title 及 时间显示*/
    @BindView(R.id.date_select_start_date_title_TextView)
    TextView startDateTitleTextView;
    @BindView(R.id.date_select_start_date_TextView)
    TextView startDateTextView;
    @BindView(R.id.date_select_start_arrow_ImageView)
    ImageView startArrowImageView;
    @BindView(R.id.date_select_end_date_title_TextView)
    TextView endDateTitleTextView;
    @BindView(R.id.date_select_end_date_TextView)
    TextView endDateTextView;
    @BindView(R.id.date_select_end_arrow_ImageView)
    ImageView endArrowImageView;

    /*TODO 当前View的点击回调标识*/
    private String viewClickTag = "";


    private DatePagerAdapter datePagerAdapter;
    private OnViewClickListener remoteOnViewClickListener;



    /**
     * Both formatters use the default time zone, the same zone carried by the Calendars that come
     * from Calendar.getInstance.
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdfTitle = new SimpleDateFormat("yyyy年M月");

    /**
     * Holds the chosen start and end Calendars. Reset replaces it rather than clearing it, so an
     * instance already handed to the outer listener keeps its dates.
     */
    private DateFilterEntity dateFilterEntity;
    /*日历选中区域的高度*/
    private int mainContainerHeight;
    /*当前展示的动画类型*/
    private int currentType = -1;
    /**
     * Time for a full open or close. Switching tabs spends half of it closing and half reopening.
     */
    private long animDuration = 500;
    private boolean isSingleSelectMode = false;

    /**
     * 隐藏背景图的灰色背景标签
     */
    public void hideBgView(){
        bgView.setVisibility(GONE);
    }

    /**
     * 设置是否为单日选择模式 true 单选   false 范围选择
     */
    public void setSingleSelectMode(boolean isSingleSelectMode) {
        this.isSingleSelectMode = isSingleSelectMode;
        topContainerLayout.setVisibility(isSingleSelectMode?GONE : VISIBLE);
    }

    /**
     * Field initializers, including onThisViewClickListener, run after super(...) and before this
     * body, so initializeUI can already hand that listener to the adapter. The shorter
     * constructors delegate here, so every path inflates and binds exactly once.
     */
    public DateSelectLayoutManager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.search_date_select_layout, this);
        ButterKnife.bind(this);
        initializeUI();
    }

    /**
     * 日期Item 默认点击的监听器   分别为开始 和 结束日期 做处理
     */
    private OnViewClickListener onThisViewClickListener = new OnViewClickListener() {
        @Override
        public <T> void onClickAction(View view, String flag, T entity) {
            final DatePagerAdapter.DateEntity dateEntity = (DatePagerAdapter.DateEntity) entity;
            if(isSingleSelectMode){
                /*TODO 单日监听*/
                dateFilterEntity.setStartDate(dateEntity.getCalendar());
                dateFilterEntity.setEndDate(dateEntity.getCalendar());
            }else {
                if(currentType == TYPE_START_DATE){
                    /*开始日期*/
                    dateFilterEntity.setStartDate(dateEntity.getCalendar());
                }else{
                    /*结束日期*/
                    dateFilterEntity.setEndDate(dateEntity.getCalendar());
                }
            }
            // Only the tab texts are refreshed here. The highlighted cell was already updated by
            // DatePagerAdapter before it forwarded the click.
            updateTitleShow();
        }
    };

    public DateSelectLayoutManager(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public void initializeUI(){
        dateFilterEntity = new DateFilterEntity();
        updateTitleShow();

        /*TODO 设置日历选择器的大小*/
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dateViewPager.getLayoutParams();
        layoutParams.width = getScreenWidth();
        // Integer math runs left to right. One seventh of the width gives a cell's width, six rows
        // multiply it, and 40/54 scales it to the cell height. Example: a width of 1080 gives 154,
        // then 924, then 36960, and finally 684 pixels.
        layoutParams.height = layoutParams.width/7 *6*40/54;
        dateViewPager.setLayoutParams(layoutParams);

        datePagerAdapter = new DatePagerAdapter();
        datePagerAdapter.setRemoteViewClickListener(onThisViewClickListener);
        dateViewPager.setAdapter(datePagerAdapter);
        // Starting at offsetPosition shows the current month with room to swipe either way. The
        // title is set by hand because onPageSelected is registered only afterwards, in
        // setViewCLickListeners.
        dateViewPager.setCurrentItem(datePagerAdapter.getOffsetPosition());
        currentMonthTextView.setText(sdfTitle.format(datePagerAdapter.getCurrentCalendar(datePagerAdapter.getOffsetPosition()).getTime()));
        setViewCLickListeners();
    }

    /**
     * 获取屏幕宽度
     */
    private int getScreenWidth(){
        // Returns the full display width in pixels, which the pager takes as its own width.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
    public DateSelectLayoutManager(Context context) {
        this(context, null);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener){
        this.remoteOnViewClickListener = onViewClickListener;
    }


    private void setViewCLickListeners(){
        dateViewPager.addOnPageChangeListener(new OnPageChangeListenerImpl(){
            @Override
            public void onPageSelected(int position) {
                // Keeps the month title in step with both swipes and the arrow buttons, since both
                // change the current item.
                currentMonthTextView.setText(sdfTitle.format(datePagerAdapter.getCurrentCalendar(position).getTime()));
            }
        });

        // setOnClickListener makes these three views clickable, so touches on them are consumed,
        // though onClick has no branch for them.
        topContainerLayout.setOnClickListener(this);
        currentMonthTextView.setOnClickListener(this);
        weekContainerView.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        prevMonthImageView.setOnClickListener(this);
        nextMonthImageView.setOnClickListener(this);
        startLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);
        bgView.setOnTouchListener(new OnTouchListener() {

            // Time of the last ACTION_DOWN. An ACTION_UP within 200 ms of it counts as a tap.
            long lastPressTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    lastPressTime = System.currentTimeMillis();
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    // A press held 200 ms or longer sends nothing. The entity passed with this
                    // flag is null.
                    if(System.currentTimeMillis() - lastPressTime < 200 && remoteOnViewClickListener != null){
                        remoteOnViewClickListener.onClickAction(bgView, TAG_HideView, null);
                    }
                }
                // Returning true consumes every touch on the background, so it does not reach
                // views beneath it.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v == resetButton){
            /*TODO 重置的操作 重置日历 重置实体类 更新title显示*/
            datePagerAdapter.setCurrentSelectCalendar(null);
            dateFilterEntity = new DateFilterEntity();
            updateTitleShow();
        }else if(v == okButton) {
            /*TODO 当前选择的是范围日期 开始日期必须在结束日期之前*/
            if(isSingleSelectMode || checkSelectDate()){
                if(remoteOnViewClickListener!=null){
                    remoteOnViewClickListener.onClickAction(v, viewClickTag, dateFilterEntity);
                }
            }else{
                ToastUtil.showToastShort("您选择的结束日期在开始日期之前，请重新选择");
            }
        }else if(v == prevMonthImageView){
            // Steps one page, which is one month. The title follows through onPageSelected.
            dateViewPager.setCurrentItem(dateViewPager.getCurrentItem()-1);
        }else if(v == nextMonthImageView){
            dateViewPager.setCurrentItem(dateViewPager.getCurrentItem()+1);
        }else if(v == startLayout){
            onChangeContainLayoutWithAnim(TYPE_START_DATE);
        }else if(v == endLayout){
            onChangeContainLayoutWithAnim(TYPE_END_DATE);
        }
    }

    /**
     * 设置当前View的点击回调TAG
     */
    public void setViewClickTag(String viewClickTag){
        this.viewClickTag = viewClickTag;
    }

    /**
     * 检测当前范围的开始日期 和结束日期 是否合适 true 合适   false 时间不合法  即结束日期比开始日期还早
     */
    private boolean checkSelectDate(){
        // A missing date passes, so confirming with one end or none set is accepted. Comparing
        // dayIndex values ignores the time of day, so the same day for start and end is valid.
        if(dateFilterEntity.getEndDate() == null || dateFilterEntity.getStartDate() == null
                || DatePagerAdapter.dayIndex(dateFilterEntity.getEndDate()) >= DatePagerAdapter.dayIndex(dateFilterEntity.getStartDate())){
            return true;
        }
        return false;
    }
    /**
     * 更新开始 和截止的 日期显示区域 及选中标记
     */
    private void updateTitleShow(){
        // The selected state is true only while a real date is shown in place of the placeholder.
        if(dateFilterEntity.getStartDate() == null){
            startDateTextView.setText("选择日期");
            startDateTextView.setSelected(false);
        }else{
            startDateTextView.setText(sdfDate.format(dateFilterEntity.getStartDate().getTime()));
            startDateTextView.setSelected(true);
        }
        if(dateFilterEntity.getEndDate() == null){
            endDateTextView.setText("选择日期");
            endDateTextView.setSelected(false);
        }else{
            endDateTextView.setText(sdfDate.format(dateFilterEntity.getEndDate().getTime()));
            endDateTextView.setSelected(true);
        }
    }

    /**
     * 测量指定view的尺寸
     * @param view 测量的目标
     * @return [宽度, 高度]
     */
    public int[] unDisplayViewSize(View view){

        int width;
        int height;

        // UNSPECIFIED specs let the view report its natural size without a parent constraint. This
        // works even while the panel is GONE and has no laid-out height.
        int specWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int specHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        view.measure(specWidth, specHeight);

        width = view.getMeasuredWidth();
        height = view.getMeasuredHeight();

        return new int[]{width, height};
    }

    /**
     * 切换日历显示区域
     * @param type 拟切换的日期类型 开始 或者结束
     */
    private void onChangeContainLayoutWithAnim(final int type){
        // Measured lazily on the first toggle. A zero result is measured again on the next toggle.
        if(mainContainerHeight == 0){
            mainContainerHeight = unDisplayViewSize(calendarContainerLayout)[1];
        }
        if(calendarContainerLayout.getVisibility() != VISIBLE){
            /*展示日期区域 直接动画展开即可*/
            showDateLayout(type, animDuration);
        }else{
            // currentType still holds the previously opened tab here, because it is updated only
            // at the end of this method.
            if(type == currentType){
                /*点击的依旧是当前类型的按钮 从现高度动画关闭  时长不变*/
                scaleYAnim(calendarContainerLayout, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        calendarContainerLayout.setVisibility(GONE);
                    }
                }, animDuration, mainContainerHeight, 0);

            }else {
                /*点击的是另一个日期类型 动画缩短至消失  及 高度归0*/
                scaleYAnim(calendarContainerLayout, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        showDateLayout(type, animDuration/2);
                    }
                }, animDuration/2, mainContainerHeight, 0);
            }
        }
        // Set at once, before the animations finish, so a click during an animation already
        // compares against the new tab.
        currentType = type;
    }

    /**
     * 展示日历选择框 即以mainContainerHeight高度按照duration时长动画展开
     * @param type 开始 和结束日期类型   两个只能一个展现出来
     * @param duration  动画时长
     */
    private void showDateLayout(final int type, long duration){
        // The panel grows from 0 to mainContainerHeight. It becomes visible in onAnimationStart,
        // at the same moment the selection is loaded, so the highlighted day matches the tab being
        // opened.
        scaleYAnim(calendarContainerLayout, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                /*将选中的日期显示在日期选择日历中*/
                if(type == TYPE_START_DATE){
                    // The type passed in, not currentType, chooses the date. A null date clears
                    // the highlight.
                    datePagerAdapter.setCurrentSelectCalendar(dateFilterEntity.getStartDate());
                }else{
                    datePagerAdapter.setCurrentSelectCalendar(dateFilterEntity.getEndDate());
                }
                calendarContainerLayout.setVisibility(VISIBLE);
            }
        }, duration, 0, mainContainerHeight);
    }

    /**
     * Y轴缩放动画
     * @param view 缩放目标
     * @param listener 动画监听器
     * @param duration  动画时长
     * @param startHeight  开始高度
     * @param endHeight 结束高度
     */
    private void scaleYAnim(final View view , AnimatorListenerAdapter listener, long duration, int startHeight, int endHeight){
        // Each frame writes the animated value into the view's layout height and reapplies the
        // params. The parent then lays out again, so the panel grows or shrinks on screen.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
            }
        });
        if(listener != null){
            valueAnimator.addListener(listener);
        }
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }
}
