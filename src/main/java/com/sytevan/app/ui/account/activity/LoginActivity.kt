/*
 * Runs the login screen, which puts either a password-login form or a phone-number-login form into
 * one container and switches between them when the user taps the tab labels. The title shows a
 * greeting based on the hour, and its top margin follows the wave view's floating offset. The
 * version label gets an environment suffix. Every fifth tap on the logo opens a password dialog
 * and then an API environment chooser. Confirming a choice stores it, clears cached user and
 * presenter data, and restarts the app at SplashActivity. Companion helpers start this screen or
 * the registration screen from any Context.
 */
package com.sytevan.app.ui.account.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import butterknife.ButterKnife

import com.sytevan.app.R
import com.sytevan.app.base.APIDefine
import com.sytevan.app.bean.entity.APIEnvironmentEntity
import com.sytevan.app.tools.H5UpdateConfigService
import com.sytevan.app.tools.dialog.PasswordInputDialog
import com.sytevan.app.tools.singleton.UserSingleton
import com.sytevan.app.tools.utils.APPUtil
import com.sytevan.app.tools.widget.layout.TabLinearLayout
import com.sytevan.app.tools.widget.view.SineWaveView
import com.sytevan.app.ui.account.fragment.LoginPasswordFragment
import com.sytevan.app.ui.account.fragment.LoginPhoneNumberFragment
import com.sytevan.app.ui.home.SplashActivity
import com.sytevan.lib.api.APILog
import com.sytevan.lib.api.PresenterSingleton
import com.sytevan.lib.base.BaseActivity
import com.sytevan.lib.base.BaseFragment
import com.sytevan.lib.base.OnViewClickListener
import com.sytevan.lib.base.StatusBarUtil
import com.sytevan.lib.dialog.ItemChoiceDialog
import com.sytevan.lib.tools.singleton.SPSingleton
import com.sytevan.lib.tools.util.KLog
import com.sytevan.lib.tools.util.ToastUtil

import java.util.Calendar

/**
 * Views are bound by hand in initViewFromXML, so every lateinit field must be assigned there
 * before initUI or initListener reads it.
 */
class LoginActivity : BaseActivity(), View.OnClickListener {

    lateinit var robotImageView: ImageView
    lateinit var logoImageView: ImageView
    lateinit var titleTextView: TextView
    lateinit var waveView: SineWaveView // 包含节点动画的波浪
    lateinit var bezierWaveView: SineWaveView // 不包含节点动画的波浪
    lateinit var phoneTypeTextView: TextView
    lateinit var passwordTypeTextView: TextView
    lateinit var tabLinearLayout: TabLinearLayout // 登录类型指示器View
    lateinit var loginCloseImageView: ImageView // 关闭登录界面的按钮
    lateinit var versionTextView: TextView // 登录界面对应的版本号
    lateinit var containerLayout: FrameLayout // 用于承载手机号登录和密码登录的容器
    private var isPersonalAccountType = false // 当前是否为个人账号登录模式

    /**
     * The count is never reset while the activity lives, so the environment dialog opens on the
     * 5th, 10th, 15th tap and so on.
     */
    private var clickCount:Int = 0  //点击数

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_layout)
        // Runs before initUI and initListener because both read lateinit view fields, and reading
        // one before assignment throws UninitializedPropertyAccessException.
        initViewFromXML()
        ButterKnife.bind(this)
        StatusBarUtil.setTranslucentForImageView(this, null)
        initUI()
        initListener()
    }

    private fun initViewFromXML() {
        titleTextView = findViewById(R.id.activity_login_title_TextView)
        waveView = findViewById(R.id.activity_login_BezierWaveView)
        bezierWaveView = findViewById(R.id.activity_below_BezierWaveView)
        passwordTypeTextView = findViewById(R.id.activity_login_type_password_TextView)
        phoneTypeTextView = findViewById(R.id.activity_login_type_phone_TextView)
        robotImageView = findViewById(R.id.activity_login_robot_ImageView)
        logoImageView = findViewById(R.id.login_logo_ImageView)
        this.tabLinearLayout = findViewById(R.id.fragment_login_TabLinearLayout)
        this.loginCloseImageView = findViewById(R.id.login_close_ImageView)
        this.versionTextView = findViewById(R.id.activity_login_version_TextView)
        this.containerLayout = findViewById(R.id.activity_login_container_FrameLayout)
    }

    /**
     * 初始化视图
     */
    private fun initUI() {
        titleTextView.text = getDateText()
        var versionString = APPUtil.getVersionName(this)
        // Environments -1 and 0 each append a bracketed label to the version name; any other
        // value, including 1 as used by the chooser below, leaves the plain version name.
        when (APIDefine.apiEnvironment) {
            -1 -> {
                versionString += "(预发布环境)"
            }
            0 -> {
                versionString += "(测试环境)"
            }
        }
        versionTextView.text = versionString
        bezierWaveView.show()
        waveView.show()
        // true selects the password form, so the screen always opens on the password tab.
        setCurrentRoleLoginUI(true) // 设置默认登录方式
    }

    /**
     * 设置Fragment参数
     */
    private fun setFragmentArgs(fragment: BaseFragment, isCompany: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("register_type", isCompany)
        fragment.arguments = bundle
    }

    private fun initListener() {
        // The cast throws ClassCastException if the title's parent is not a ConstraintLayout; the
        // same params object is captured and changed on every wave callback.
        val layoutParams: ConstraintLayout.LayoutParams = this.titleTextView.layoutParams as ConstraintLayout.LayoutParams // 当前标题TextView的布局对象
        // The starting margin is read once, so each offset is measured from it rather than added
        // to the last one.
        val currentMarginTop = layoutParams.topMargin // 标题TextView初始的顶部外边距
        this.waveView.setOnWaveFloatingListener(object : SineWaveView.onWaveFloatingListener {
            override fun onWaveFloating(delta: Float) {
                // With a starting margin of 40 and delta 10 the margin becomes 55; with delta -10
                // it becomes 25; toInt drops any fraction toward zero.
                layoutParams.topMargin = (currentMarginTop + delta * 1.5F).toInt() // 随波浪浮动调整标题TextView的顶部外边距
                // Setting layoutParams again is what makes the view re-layout with the new margin.
                titleTextView.layoutParams = layoutParams
            }
        })
        this.robotImageView.setOnClickListener(this)
        this.logoImageView.setOnClickListener(this)
        this.phoneTypeTextView.setOnClickListener(this)
        this.passwordTypeTextView.setOnClickListener(this)
        this.loginCloseImageView.setOnClickListener(this)
    }

    /**
     * Views are matched against the stored fields; a click from any other view does nothing.
     */
    override fun onClick(view: View) {
        when (view) {
            this.robotImageView -> {
                APPUtil.showCallDialog(this@LoginActivity)
            }
            this.phoneTypeTextView -> {
                setCurrentRoleLoginUI(false)
            }
            this.passwordTypeTextView -> {
                setCurrentRoleLoginUI(true)
            }
            this.loginCloseImageView -> {
                APPUtil.forceHideInputMethod(this)
                finish()
            }
            this.logoImageView -> {
                clickCount++
                if (clickCount % 5 ==0){
                    showChangeEnvironmentDialog()
                }
            }
        }
    }

    /**
     * The listener ignores the view, tag and value it receives, so any action the dialog reports
     * closes it and opens the environment chooser.
     */
    private fun showChangeEnvironmentDialog(){
        val dialog = PasswordInputDialog(this)
        dialog.show()
        dialog.setOnViewClickListener(object :OnViewClickListener{
            override fun <T> onClickAction(view: View, tag: String, t: T) {
                dialog.dismiss()
                showSelectAPIEnvironmentDialog()
            }
        })
    }

    /**
     * The list order is test (0), pre-release (-1) and production (1), and that order sets the
     * index used for the current selection.
     */
    private fun showSelectAPIEnvironmentDialog(){
        val entities = ArrayList<APIEnvironmentEntity>()
        val testEntity = APIEnvironmentEntity(0,"测试环境")
        val prepareEntity = APIEnvironmentEntity(-1,"预发布环境")
        val builtEntity = APIEnvironmentEntity(1,"正式环境")
        entities.add(testEntity)
        entities.add(prepareEntity)
        entities.add(builtEntity)

        // If nothing is stored the default 0 is used, which matches the test entry at index 0.
        val currentAPIType = SPSingleton.get().getInt("API_ENVIRONMENT",0)
        var currentSelectPosition = -1

        // The API types are distinct, so at most one index matches; a stored -1 gives position 1,
        // and a stored value outside the three leaves -1, meaning no item is preselected.
        entities.forEachIndexed { index, apiEnvironmentEntity ->
            if (apiEnvironmentEntity.apiType == currentAPIType){
                currentSelectPosition = index
                return@forEachIndexed
            }
        }

        ItemChoiceDialog.with<APIEnvironmentEntity>(this)
                .setTitleText("切换API环境")
                .setGravity(Gravity.CENTER)
                .setDialogHeightPercent(0.5f)
                .setDialogWidthPercent(0.8f)
                .setItemTextColorResId(R.drawable.selector_text_color_gray_to_blue_text)
                .setDataList(entities)
                .setSelectMode(0)
                .setCurrentSelectPosition(currentSelectPosition)
                .setOnItemConfirmCallBack(object : ItemChoiceDialog.OnItemConfirmCallBack<APIEnvironmentEntity> {
                    // On confirm, cached presenter data and the H5 update config keys for all
                    // three environments are cleared before the new environment is applied.
                    override fun onItemSelectConfirm(selectData: APIEnvironmentEntity, selectDataList: List<APIEnvironmentEntity>) {
                        PresenterSingleton.clearAllData()

                        //清除各环境下H5更新配置的缓存
                        SPSingleton.get().removeKey(H5UpdateConfigService.getSPKey(0))
                        SPSingleton.get().removeKey(H5UpdateConfigService.getSPKey(-1))
                        SPSingleton.get().removeKey(H5UpdateConfigService.getSPKey(1))

                        // The in-memory environment changes first, and then logging is set from
                        // it: on for every value except 1, off for 1.
                        APIDefine.apiEnvironment = selectData.apiType
                        if (APIDefine.apiEnvironment != 1) {
                            KLog.setIsShowLog(true)
                            APILog.setIsShowLog(true)
                        } else {
                            KLog.setIsShowLog(false)
                            APILog.setIsShowLog(false)
                        }
                        // Stored under the same key read when this chooser opens, so the next time
                        // it opens it preselects this entry.
                        SPSingleton.get().putInt("API_ENVIRONMENT", APIDefine.apiEnvironment)

                        ToastUtil.showToastShort("切换到了"+selectData.name)

                        // User data and the stored refusal cause are cleared so that no session
                        // from the old environment carries into the new one.
                        UserSingleton.get().clearUserData()
                        SPSingleton.get().putString("refusal_cause", "")
                        PresenterSingleton.clearAllData()
                        // The app restarts through SplashActivity and this screen finishes through
                        // the overridden finish, which hides the keyboard and plays the exit
                        // animation.
                        val intent = Intent(this@LoginActivity, SplashActivity::class.java)
                        startActivity(intent)
                        finish()

                        //启动H5更新配置服务
                        val service = Intent(this@LoginActivity, H5UpdateConfigService::class.java)
                        // finish does not end this method, so the activity context is still valid
                        // for starting the service afterwards.
                        startService(service)
                    }
                })
                .builder().show()
    }

    /**
     * 根据是否为账号密码登录方式，切换Fragment并控制UI变化
     */
    private fun setCurrentRoleLoginUI(isPassword: Boolean) {
        // A new fragment is made on every call, so switching tabs throws away anything typed into
        // the form that was showing before.
        if (isPassword) {
            val loginPasswordFragment = LoginPasswordFragment()
            setFragmentArgs(loginPasswordFragment, true)
            showFragment(loginPasswordFragment)
        } else {
            showFragment(LoginPhoneNumberFragment())
        }
        // The tab indicator and label selection are updated after the fragment swap, so they
        // always match the form being shown.
        setCurrentShowUI(isPassword)
        APPUtil.forceHideInputMethod(this) // 强制隐藏键盘
    }

    /**
     * 根据登录方式选中对应的TextView，展示对应的UI样式
     */
    private fun setCurrentShowUI(isPasswordType: Boolean) {
        // The password tab is position 0 and the phone tab is position 1; only the label for the
        // active mode is marked selected.
        if (isPasswordType) {
            tabLinearLayout.setCurrentPosition(0)
            passwordTypeTextView.isSelected = true
            phoneTypeTextView.isSelected = false
        } else {
            tabLinearLayout.setCurrentPosition(1)
            passwordTypeTextView.isSelected = false
            phoneTypeTextView.isSelected = true
        }
    }

    /**
     * 显示Fragment
     *
     * @param fragment 当前展示的Fragment，支持账密登录，手机号登录
     */
    private fun showFragment(fragment: Fragment) {
        // replace removes whatever fragment the container held. commitAllowingStateLoss does not
        // throw if called after the state has been saved, but that change can then be lost when
        // the activity is restored.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(containerLayout.id, fragment)
        fragmentTransaction.show(fragment)
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * 当前正在展示手机号登录的界面ui修改
     */
    private fun currentShowPhoneNumberLogin() {
        tabLinearLayout.setCurrentPosition(0)
        phoneTypeTextView.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
        passwordTypeTextView.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
    }

    /**
     * 当前正在展示账号登录的界面ui修改
     */
    private fun currentShowPasswordLogin() {
        tabLinearLayout.setCurrentPosition(1)
        passwordTypeTextView.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
        phoneTypeTextView.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
    }

    /**
     * Every exit goes through here, including the close button and the environment switch. The
     * keyboard is hidden before finishing, and the transition is set after super.finish so the
     * screen leaves with the slide-down animation.
     */
    override fun finish() {
        APPUtil.forceHideInputMethod(this)
        super.finish()
        overridePendingTransition(R.anim.anim_normal, R.anim.translate_dialog_move_down)
    }

    /**
     * Hours 6–11 give the morning greeting, 12–17 the afternoon one, and 0–5 or 18–23 the evening
     * one. At hour 14 the result is the afternoon greeting followed by the app name and "!".
     */
    fun getDateText(): String {
        val calendar: Calendar = Calendar.getInstance()//日历对象
        val hourOfDay: Int = calendar.get(Calendar.HOUR_OF_DAY)//获取当前时（24小时）
        val appName = getString(R.string.app_name) + "!"
        val builder = StringBuilder()
        if (hourOfDay in 6..11) {
            builder.append("早上好,欢迎")
        } else if (hourOfDay in 12..17) {
            builder.append("下午好,欢迎")
        } else {
            builder.append("晚上好,欢迎")
        }
        if (TextUtils.isEmpty(appName)) {
            builder.append("回来")
        } else {
            builder.append("来到")
            builder.append(appName)
        }
        return builder.toString()
    }

    /**
     * The wave views are told to stop before super.onDestroy so that they are torn down while the
     * activity is still being destroyed.
     */
    override fun onDestroy() {
        waveView.onDestroy()
        bezierWaveView.onDestroy()
        super.onDestroy()
    }

    companion object {

        const val LOGIN_TYPE_SMS = "2" //短信验证码登陆
        const val LOGIN_TYPE_PASSWORD = "1"  // 账号密码登录

        @JvmStatic
        fun gotoLoginActivity(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            val isActivity = context is Activity
            if(!isActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            if(isActivity){
                (context as Activity).overridePendingTransition(R.anim.translate_dialog_move_up, R.anim.anim_normal)
            }
        }

        @JvmStatic
        fun goToRegister(context: Context, isCompanyType: Boolean) {
            val intent = Intent(context, RegisterAccountActivity::class.java)
            intent.putExtra("register_type", isCompanyType)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
