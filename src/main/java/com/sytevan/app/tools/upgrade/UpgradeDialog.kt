/*
 * Asks the user to upgrade, showing the version description with an OK button and an optional
 * cancel button. It is created through Builder.with(context), then the setters, then builder().
 * onCreate reads the builder's fields, so setters called before show still take effect. In forced
 * mode, only OK can close the dialog. OK notifies the listener and then dismisses.
 */
package com.sytevan.app.tools.upgrade

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.sytevan.app.R
import com.sytevan.lib.base.OnViewClickListener

class UpgradeDialog(val builder: Builder) : Dialog(builder.context), View.OnClickListener {
    lateinit var infoTextView: TextView
    lateinit var cancelButton: Button
    lateinit var okButton: Button
    lateinit var verticalLineView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update_layout)
        infoTextView = findViewById(R.id.update_description_TextView)
        cancelButton = findViewById(R.id.update_cancel_Button)
        okButton = findViewById(R.id.update_ok_Button)
        verticalLineView = findViewById(R.id.update_vertical_line)

        // A null bean or description shows an empty text instead of failing.
        infoTextView.text = builder.appBean?.appDescription ?: ""

        // Blocking back-key and outside-touch cancel and hiding cancel and its divider leave OK as
        // the only exit.
        if (builder.isFocusUpdate) {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            verticalLineView.visibility = View.GONE
            cancelButton.visibility = View.GONE
        }

        configDialog()

        cancelButton.setOnClickListener(this)
        okButton.setOnClickListener(this)
    }

    /**
     * @content config window style
     */
    protected fun configDialog() {
        val window = window!!
        val layoutParams: WindowManager.LayoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        window.setWindowAnimations(R.style.centerDialogWindowAnim)
        // The attributes are reassigned so that the gravity change reaches the window.
        window.attributes = layoutParams
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * @content button click event callback
     */
    override fun onClick(view: View?) {
        if (view == cancelButton) {
            dismiss()
        } else if (view == okButton) {
            // The listener runs before dismiss and receives empty strings for both extra
            // arguments.
            builder.onViewClickListener?.onClickAction(view, "", "")
            dismiss()
        }
    }


    /**
     * The private constructor makes with() the only way to obtain a builder.
     */
    class Builder private constructor(val context: Context) {
        var onViewClickListener: OnViewClickListener? = null
            private set
        var appBean: VersionBean? = null
            private set
        var isFocusUpdate: Boolean = false
            private set

        companion object {
            @JvmStatic
            fun with(context: Context): Builder {
                return Builder(context)
            }
        }

        fun setOnViewClickListener(listener: OnViewClickListener?): Builder {
            this.onViewClickListener = listener
            return this
        }

        fun setAppBean(appBean: VersionBean?): Builder {
            this.appBean = appBean
            return this
        }

        fun setFocusUpdate(focusUpdate: Boolean): Builder {
            this.isFocusUpdate = focusUpdate
            return this
        }

        /**
         * Each call creates a new dialog that reads this same builder, so they share its settings.
         */
        fun builder(): UpgradeDialog {
            return UpgradeDialog(this)
        }
    }
}
