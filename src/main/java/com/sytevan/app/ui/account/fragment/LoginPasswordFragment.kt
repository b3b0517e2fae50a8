/*
 * Handles password sign-in in either company-account mode or phone-number mode. The mode comes
 * from the register_type argument read in onCreateView, and it sets the account hint, the input
 * length cap and whether the forget-password link responds. Clicks go through onClick, and the
 * login button validates the input, builds a form map with a random-prefixed Base64 password and
 * posts it through the api-user presenter with this fragment as the callback. On success initData
 * stores the user, remembers the account for auto-complete and resets to the home screen, while
 * onFail toasts the server message.
 */
package com.sytevan.app.ui.account.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.sytevan.app.R
import com.sytevan.app.bean.account.UserBean
import com.sytevan.app.tools.singleton.UserSingleton
import com.sytevan.app.tools.utils.APPUtil
import com.sytevan.app.tools.utils.AccountUtil
import com.sytevan.app.tools.utils.LoginAccountUtil
import com.sytevan.app.ui.account.activity.FindPasswordActivity
import com.sytevan.app.ui.account.activity.LoginActivity
import com.sytevan.app.ui.home.HomeMainActivity
import com.sytevan.lib.api.BaseViewInterface
import com.sytevan.lib.api.PresenterSingleton
import com.sytevan.lib.base.BaseFragment
import com.sytevan.lib.bean.BaseBean
import com.sytevan.lib.tools.interfaceimpl.TextWatcherImpl
import com.sytevan.lib.tools.util.KLog
import com.sytevan.lib.tools.util.ToastUtil
import java.util.HashMap
import java.util.Random

/**
 * 账户密码登录Fragment
 */
class LoginPasswordFragment : BaseFragment(), View.OnClickListener, BaseViewInterface {

    lateinit var loginButton: Button
    lateinit var registerTextView: TextView
    lateinit var forgetPasswordTextView: TextView
    lateinit var clearImageView: ImageView
    lateinit var showStatusImageView: ImageView
    lateinit var passwordEditText: EditText
    lateinit var accountEditText: AutoCompleteTextView

    private var isCompany: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_login_password_layout, container, false)
        initViewFromXML(view)
        // arguments!! throws if the fragment was created without arguments; a missing
        // register_type key yields false, which selects phone-number mode.
        isCompany = arguments!!.getBoolean("register_type")
        if (isCompany) {
            accountEditText.hint = getString(R.string.please_input_account)
        } else {
            accountEditText.hint = getString(R.string.phone_numbers_should_not_empty)
            // Assigning a new filters array drops any filters the view already had, leaving one
            // filter that caps the account at 11 characters.
            val filters = arrayOfNulls<InputFilter>(1)
            filters[0] = InputFilter.LengthFilter(11)
            accountEditText.filters = filters
        }
        // Must run after isCompany is assigned above, because initListener reads it to decide
        // whether the forget-password link gets a click listener.
        initListener()
        // Picking a remembered account fills in its saved password and hides the keyboard; that
        // password is empty unless it was saved from a debug build, as initData shows.
        LoginAccountUtil.autoCompleteAccount(accountEditText, object : LoginAccountUtil.OnCallBack {
            override fun onCallBack(bean: LoginAccountUtil.LoginAccountInfoBean) {
                passwordEditText.setText(bean.password)
                APPUtil.forceHideInputMethod(activity)
            }
        })

        return view
    }

    fun initViewFromXML(v: View) {
        loginButton = v.findViewById(R.id.fragment_login_password_login_Button)
        registerTextView = v.findViewById(R.id.fragment_login_password_register_TextView)
        forgetPasswordTextView = v.findViewById(R.id.fragment_login_password_forget_password_TextView)
        accountEditText = v.findViewById(R.id.fragment_login_account_AutoCompleteTextView)
        clearImageView = v.findViewById(R.id.fragment_login_password_clear_ImageView)
        showStatusImageView = v.findViewById(R.id.fragment_login_password_show_status_ImageView)
        passwordEditText = v.findViewById(R.id.fragment_login_password_EditText)
    }

    private fun initListener() {
        accountEditText.addTextChangedListener(object : TextWatcherImpl() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                // The clear icon is visible only while the account field has text; clearing the
                // field through onClick fires this watcher and hides the icon again.
                clearImageView.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })
        loginButton.setOnClickListener(this)
        registerTextView.setOnClickListener(this)
        if (isCompany) {//如果是注册为企业用户，需要显示忘记密码的功能
            // In phone mode the link gets no listener, so its branch in onClick is never reached.
            forgetPasswordTextView.visibility = View.VISIBLE
            forgetPasswordTextView.setOnClickListener(this)
        }
        clearImageView.setOnClickListener(this)
        showStatusImageView.setOnClickListener(this)
    }

    /**
     * Dispatches by identity against the stored views, each of which was given this listener in
     * initListener.
     */
    override fun onClick(v: View) {
        if (v === registerTextView) {
            LoginActivity.goToRegister(requireActivity(), isCompany)
        } else if (v === loginButton) {
            doLoginAction()
        } else if (v === forgetPasswordTextView) {
            val i = Intent(context, FindPasswordActivity::class.java)
            startActivity(i)
        } else if (v === clearImageView) {
            accountEditText.setText("")
        } else if (v === showStatusImageView) {
            AccountUtil.showPassWordView(showStatusImageView, passwordEditText)
        }
    }

    /**
     * do login action
     */
    private fun doLoginAction() {

        val account = accountEditText.text.toString()
        val password = passwordEditText.text.toString()
        // Each util returns false for input that fails its mode's rules, and the request is then
        // not sent.
        if (isCompany) {
            if (!AccountUtil.accountAndPasswordIsLegal(account, password)) {
                return
            }
        } else {
            if (!AccountUtil.phoneAndPasswordIsLegal(account, password)) {
                return
            }
        }
        val map = getPasswordLoginMap(account, password)
        // The body is parsed as BaseBean<UserBean>, and results come back to this fragment's
        // onFail or initData, keyed by the same api path string that initData compares against.
        PresenterSingleton.get("api-user").doPostAction(activity, "userlogin/login/", map, object : TypeToken<BaseBean<UserBean>>() {

        }.type, this)
    }


    override fun onFail(api: String, msg: BaseBean<*>) {
        ToastUtil.showToastShort(msg.message)
    }

    override fun <T> initData(api: String, t: T) {
        if ("userlogin/login/" == api) {
            // The cast relies on the TypeToken above, which made UserBean the payload type for
            // this path.
            val userBean = t as UserBean
            UserSingleton.get().updateUserBean(userBean)
            ToastUtil.showToastShort(R.string.login_successful)
            val account = accountEditText.text
            // Non-debug builds save an empty password, so auto-complete later restores only the
            // account.
            val pwd = if (APPUtil.isApkInDebug()) passwordEditText.text else ""
            LoginAccountUtil.saveAccountInSP(account, pwd)
            HomeMainActivity.goBackHomeMainActivityAndReset(requireActivity(), false)
        }
    }

    /**
     * 密码登录需要的参数
     */
    private fun getPasswordLoginMap(account: String, pwd: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["access_key"] = account
        map["access_secret"] = encodePassword(pwd)
        map["login_type"] = "1"
        return map
    }

    /**
     * 密码编码：20位随机前缀 + Base64(密码)
     */
    private fun encodePassword(pwd: String): String {
        // Each prefix character is drawn from these 36 digits and lowercase letters, so the prefix
        // is always 20 characters long and differs on each call.
        val cs = "0123456789abcdefghijklmnopqrstuvwxyz".toCharArray()
        val sb = StringBuilder()
        val random = Random()
        var i = 0
        while (i < 20) {
            sb.append(cs[random.nextInt(cs.size)])
            i++
        }
        KLog.d(sb.toString(), "length = " + sb.length)
        // For example, the password abc encodes as YWJj, giving 20 random characters plus YWJj, 24
        // characters in all; NO_WRAP keeps the Base64 part free of line breaks.
        val encodePwd = sb.toString() + Base64.encodeToString(pwd.toByteArray(), Base64.NO_WRAP)
        return encodePwd
    }
}
