/*
 * Runs phone-number login with an SMS code. Tapping the get-code view validates the number and
 * sends a GET to "userlogin/sms/". Tapping login validates the number, the code and the stored
 * serial number, then sends a POST to "userlogin/login/". Both requests report back to this
 * fragment, and initData and onFail tell them apart by the api path string. A code request must
 * succeed before login, because serialNumber is only set from its response.
 */
package com.sytevan.app.ui.account.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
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
import com.sytevan.app.bean.account.SMSLoginBean
import com.sytevan.app.bean.account.UserBean
import com.sytevan.app.tools.singleton.UserSingleton
import com.sytevan.app.tools.utils.APPUtil
import com.sytevan.app.tools.utils.AccountUtil
import com.sytevan.app.tools.utils.LoginAccountUtil
import com.sytevan.app.tools.utils.SMSUtil
import com.sytevan.app.ui.account.activity.LoginActivity
import com.sytevan.app.ui.account.activity.SetPersonalPasswordActivity
import com.sytevan.app.ui.home.HomeMainActivity
import com.sytevan.lib.api.BaseViewInterface
import com.sytevan.lib.api.NetWorkUtils
import com.sytevan.lib.api.PresenterSingleton
import com.sytevan.lib.base.BaseFragment
import com.sytevan.lib.bean.BaseBean
import com.sytevan.lib.tools.interfaceimpl.TextWatcherImpl
import com.sytevan.lib.tools.util.ToastUtil

class LoginPhoneNumberFragment : BaseFragment(), View.OnClickListener, BaseViewInterface {

  /**
   * 获取验证码
   */
  lateinit var getVerifyCodeTextView: TextView

  /**
   * 登录
   */
  lateinit var loginButton: Button

  /**
   * 注册
   */
  lateinit var registerTextView: TextView

  /**
   * 清除手机号
   */
  lateinit var clearImageView: ImageView

  /**
   * 手机号编辑框
   */
  lateinit var phoneNumberEditText: AutoCompleteTextView

  /**
   * 验证码编辑框
   */
  lateinit var verifyCodeEditText: EditText

  /**
   * 验证码流水号
   */
  private var serialNumber: String? = null

  /**
   * Views are bound before the autocomplete hookup and the listeners, because both read the
   * lateinit view fields.
   */
  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {

    val view = inflater.inflate(
      R.layout.fragment_login_phone_number_layout,
      container,
      false
    )
    initViewFromXML(view)
    LoginAccountUtil.autoCompleteAccount(
      phoneNumberEditText,
      object : LoginAccountUtil.OnCallBack {
        // Picking a saved account triggers the get-code click, so the network check in onClick
        // applies. It then fills the code field with a fixed string in debug builds, or clears it
        // otherwise, and hides the keyboard.
        override fun onCallBack(bean: LoginAccountUtil.LoginAccountInfoBean) {

          getVerifyCodeTextView.performClick()
          verifyCodeEditText.setText(
            if (APPUtil.isApkInDebug()) "8888"
            else ""
          )
          APPUtil.forceHideInputMethod(activity)
        }
      }
    )
    initListener()

    return view
  }

  /**
   * 获取布局文件中控件
   */
  private fun initViewFromXML(v: View) {

    // 获取验证码
    getVerifyCodeTextView = v.findViewById(R.id.fragment_login_getVerifyCode_TextView)
    // 登录
    loginButton = v.findViewById(R.id.fragment_login_phoneNumber_login_Button)
    // 注册
    registerTextView = v.findViewById(R.id.fragment_login_phoneNumber_register_TextView)
    // 手机号编辑框
    phoneNumberEditText = v.findViewById(R.id.fragment_login_phoneNumber_AutoCompleteTextView)
    // 清除手机号
    clearImageView = v.findViewById(R.id.fragment_login_phoneNumber_clear_ImageView)
    // 验证码编辑框
    verifyCodeEditText = v.findViewById(R.id.fragment_login_verifyCode_EditText)
  }


  private fun initListener() {

    phoneNumberEditText.addTextChangedListener(object : TextWatcherImpl() {
      override fun afterTextChanged(s: Editable) {

        super.afterTextChanged(s)
        // The clear icon shows only while the field holds text. For example, deleting the last
        // character hides it.
        clearImageView.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
      }
    })

    clearImageView.setOnClickListener(this)

    loginButton.setOnClickListener(this)
    getVerifyCodeTextView.setOnClickListener(this)
    registerTextView.setOnClickListener(this)
  }


  override fun onClick(v: View) {

    // Matches the clicked view against the bound fields by identity. Any other view falls through
    // and nothing happens.
    when (v) {

      getVerifyCodeTextView -> if (NetWorkUtils.isNetworkAvailable()) {
        doVerifyCodeAction()
      } else {
        ToastUtil.showToastShort(R.string.please_connect_net)
      }

      registerTextView -> LoginActivity.goToRegister(requireContext(), false)

      loginButton -> doLoginAction()

      clearImageView -> {
        // Setting empty text runs the text watcher above, which hides the clear icon.
        phoneNumberEditText.setText("")
      }
    }
  }


  /**
   * 登录处理
   */
  private fun doLoginAction() {

    val phoneNumber = phoneNumberEditText.text.toString()
    val verifyCodeText = verifyCodeEditText.text.toString()

    // Passing serialNumber lets the check see whether a code was ever requested. A failed check
    // returns without sending a request.
    if (!AccountUtil.numberAndVerifyIsLegal(
        phoneNumber, verifyCodeText,
        serialNumber
      )
    ) {
      return
    }

    // 网络请求参数
    val map = getLoginParamsMap(phoneNumber, verifyCodeText)

    // The result arrives later through initData or onFail, keyed by "userlogin/login/". That path
    // must match the branch in initData exactly.
    PresenterSingleton.get("api-user")
      .doPostAction(
        activity,
        "userlogin/login/",
        map,
        object : TypeToken<BaseBean<UserBean>>() {}.type,
        this@LoginPhoneNumberFragment
      )
  }


  /**
   * 获取验证码处理
   */
  private fun doVerifyCodeAction() {

    // Reads editableText here, while doLoginAction reads text from the same field.
    val phoneNumber = phoneNumberEditText.editableText.toString()
    if (!AccountUtil.numberIsLegal(phoneNumber)) {
      return
    }
    PresenterSingleton.get("api-user")
      .doGetData(
        activity,
        "userlogin/sms/",
        SMSUtil.getSMSMap(phoneNumber),
        object : TypeToken<BaseBean<SMSLoginBean>>() {}.type,
        this@LoginPhoneNumberFragment
      )
  }


  /**
   * One failure handler serves both requests and shows the message carried in the response bean.
   */
  override fun onFail(api: String, msg: BaseBean<*>) {
    ToastUtil.showToastShort(msg.getMessage())
  }


  override fun <T : Any?> initData(api: String, t: T) {
    // Each branch casts t to the type named in the TypeToken of its request. The api strings must
    // stay in sync with those requests, or the response is ignored.
    when (api) {

      "userlogin/sms/" -> {
        // Each successful code request overwrites serialNumber, so login sends the serial of the
        // latest code.
        val smsLoginBean = t as SMSLoginBean

        // 开启计时器
        SMSUtil.startRemainTimeCount(getVerifyCodeTextView)
        // 获取验证码流水号
        serialNumber = smsLoginBean.serialNumber
        ToastUtil.showToastShort(R.string.verification_code_has_been_sent)
      }

      "userlogin/login/" -> {

        val userBean = t as UserBean

        // 更新用户信息实例
        UserSingleton.get()
          .updateUserBean(userBean)
        // The user singleton is updated before any navigation, then the phone number is saved with
        // an empty second argument.
        ToastUtil.showToastShort(R.string.login_successful)
        // 保存登录账号
        LoginAccountUtil.saveAccountInSP(phoneNumberEditText.text, "")

        // 返回首页；尚无密码的用户先设置密码
        if (userBean.isNeedPwd) {
          startActivity(Intent(activity, SetPersonalPasswordActivity::class.java))
          // Finishing the host activity keeps the login screen off the back stack once password
          // setup opens.
          requireActivity().finish()
        } else {
          HomeMainActivity.goBackHomeMainActivityAndReset(requireActivity(), false)
        }
      }
    }
  }


  /**
   * @param phoneNumber 手机号
   * @return 短信登录参数
   */
  private fun getLoginParamsMap(
    phoneNumber: String,
    verifyCode: String
  ): Map<String, String?> {

    // serial_number may be null if no code was requested, which is why the map allows null values.
    // login_type is always sent as the fixed string "2".
    return HashMap<String, String?>(8).apply {

      // 用户手机号
      put("access_key", phoneNumber)
      // 登录方式（手机号验证码）
      put("login_type", "2")
      // 验证码流水号
      put("serial_number", serialNumber)
      // 验证码
      put("verify_code", verifyCode)
    }
  }
}
