/*
 * Shows a list of items on a scrolling wheel in a dialog anchored to the bottom of the screen and
 * reports the picked item. The Builder holds the context, data list, initially selected item, a
 * tag and a click listener; create() passes it to the dialog, which reads it in onCreate to fill
 * the wheel and preselect an item. The OK button hands the item at the wheel's current position
 * and the tag to the listener, then dismisses; the cancel image only dismisses.
 */
package com.sytevan.app.tools.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import com.sytevan.app.R
import com.sytevan.app.tools.widget.view.citywheel.OnWheelChangedListener
import com.sytevan.app.tools.widget.view.citywheel.WheelView
import com.sytevan.app.tools.widget.view.citywheel.adapters.ListWheelAdapter
import com.sytevan.lib.base.OnViewClickListener

/**
 * The builder is read again on each OK click, so later changes to its list, tag or listener affect
 * the result.
 */
class RegionSelectDialog<T>(var builder: Builder<T>) : Dialog(builder.context), View.OnClickListener, OnWheelChangedListener {

    lateinit var dataWheelView: WheelView
    lateinit var cancelImageView: ImageView
    lateinit var okButton: Button
    lateinit var listWheelAdapter: ListWheelAdapter<T>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_region_select_layout)
        cancelImageView = findViewById<View>(R.id.province_cancel_ImageView) as ImageView
        okButton = findViewById<View>(R.id.province_ok_Button) as Button
        dataWheelView = findViewById<View>(R.id.province_select_WheelView) as WheelView
        listWheelAdapter = ListWheelAdapter<T>(builder.context, builder.dataList)
        dataWheelView.setViewAdapter(listWheelAdapter)
        // 设置可见条目数量
        dataWheelView.setVisibleItems(7)
        // Preselects the index of builder.currentData, or the first row when it is not found.
        dataWheelView.setCurrentItem(builder.currentIndex, false)
        configDialog()
        cancelImageView.setOnClickListener(this)
        okButton.setOnClickListener(this)
        dataWheelView.addChangingListener(this)
    }

    protected fun configDialog() {
        // The attributes are edited in place and only take effect when they are assigned back at
        // the end.
        val attributes = window!!.attributes
        // 屏幕对齐方式
        attributes.gravity = Gravity.BOTTOM
        // 窗口动画
        window!!.setWindowAnimations(R.style.bottomDialogWindowAnim)
        // 取消窗口背景颜色
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // 窗口宽度，充满全屏
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        // 窗口高度自适应
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = attributes
    }

    class Builder<T>(var context: Context) {
        var currentData: T? = null
        var dataList: ArrayList<T>? = null
        var clickTag = ""

        var onViewClickListener: OnViewClickListener? = null

        fun create(): RegionSelectDialog<T> {
            return RegionSelectDialog(this)
        }

        // Position of currentData in dataList, or 0 when it is not found
        val currentIndex: Int
            get() {
                if (currentData != null) {
                    val dataList = dataList
                    if (dataList != null && !dataList.isEmpty()) {
                        for (i in dataList.indices) {
                            // Compares with equals, so the first matching value wins: for [A, B,
                            // B] with currentData B, the index is 1.
                            if (currentData == dataList[i]) {
                                return i
                            }
                        }
                    }
                }
                // A null currentData, a null or empty list, or no match all give 0.
                return 0
            }
    }

    companion object {
        /**
         * T cannot be inferred from the context, so callers name it, as in with<String>(context).
         */
        fun <T> with(context: Context): Builder<T> {
            return Builder(context)
        }
    }

    override fun onClick(v: View?) {
        if (v == cancelImageView) {
            dismiss()
        } else if (v == okButton) {
            // With a null or empty list the listener is not called, but the dialog still closes.
            if (!builder.dataList.isNullOrEmpty()) {
                val data = builder.dataList!![dataWheelView.currentItem]
                builder.onViewClickListener?.onClickAction(v, builder.clickTag, data)
            }
            dismiss()
        }
    }

    /**
     * Scrolling the wheel does nothing here; the position is only read when OK is pressed.
     */
    override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {

    }

}
