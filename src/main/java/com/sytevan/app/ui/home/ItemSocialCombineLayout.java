/*
 * Shows a titled block of four saving figures, built from item_social_combine_layout. Both
 * constructors inflate that layout into this view and then look up the title and the four
 * SaveItemLayout children. initUI takes a SocialContributionBean, formats each figure with
 * UnitFormatUtil, and writes the value and its unit prefix into the matching child.
 */
package com.sytevan.app.ui.home;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sytevan.app.R;
import com.sytevan.app.bean.SocialContributionBean;
import com.sytevan.app.bean.entity.ValueFormatEntity;
import com.sytevan.app.tools.utils.UnitFormatUtil;
import com.sytevan.app.tools.widget.layout.SaveItemLayout;

//   Description:  自定义带有title的social_combine_layout;首页和我的兼用

public class ItemSocialCombineLayout extends ConstraintLayout {

    private TextView titleTextView;

    private SaveItemLayout emptyLoadLayout; // 避免空载
    private SaveItemLayout fuelSaveLayout;  // 节省燃油
    private SaveItemLayout co2SaveLayout;   // CO2 减排
    private SaveItemLayout plantTreeLayout; // 植树
    public ItemSocialCombineLayout(Context context) {
        super(context);
        // The layout is inflated with this as its parent, which must happen before initView can
        // find the children.
        inflate(context, R.layout.item_social_combine_layout, this);
        initView();
    }

    public ItemSocialCombineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This constructor does the same inflate-then-find sequence, here for inflation from XML
        // with attributes.
        inflate(context, R.layout.item_social_combine_layout, this);
        initView();
    }

    private void initView() {
        titleTextView = findViewById(R.id.home_base_social_title_TextView);
        emptyLoadLayout = findViewById(R.id.social_empty_load_Layout);
        fuelSaveLayout = findViewById(R.id.social_fuel_save_Layout);
        co2SaveLayout = findViewById(R.id.social_co2_save_Layout);
        plantTreeLayout = findViewById(R.id.social_plant_tree_Layout);
    }

    public void initUI(SocialContributionBean socialContributionBean) {
        // Each of the four figures is formatted the same way, always with 0 as the isFloat
        // argument.
        initSaveInfo(emptyLoadLayout, socialContributionBean.getReduceNoloadNumber(), 0);
        initSaveInfo(fuelSaveLayout, socialContributionBean.getReduceFuelConsumptionLitre(), 0);
        initSaveInfo(co2SaveLayout, socialContributionBean.getReduceCarbonEmissionsLitre(), 0);
        initSaveInfo(plantTreeLayout, socialContributionBean.getPlantTreesNumber(), 0);
    }

    /**
     * UnitFormatUtil.getFormatValue receives the value, isFloat and 2, and returns a formatted
     * number along with a prefix. The whole formatted string is then sized to 20
     * density-independent pixels, because AbsoluteSizeSpan's second argument is true. That span
     * runs from 0 to the string's length, and the prefix is passed separately to the
     * SaveItemLayout.
     */
    private void initSaveInfo(SaveItemLayout saveItemLayout, double value, int isFloat) {
        ValueFormatEntity valueFormatEntity = UnitFormatUtil.getFormatValue(value, isFloat, 2);
        SpannableString spannableString = new SpannableString(valueFormatEntity.getFormatValue());
        spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        saveItemLayout.setValue(spannableString);

        saveItemLayout.addPrefixUnit(valueFormatEntity.getFormatPrefix());
    }
}
