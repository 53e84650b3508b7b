/*
 * Runs the login flow for the main screen. On the ON_CREATE lifecycle event it restores a session
 * when the MMKV flag "ISLOGIN" says a login happened before; realLogin in the activity can also
 * call login directly. login registers a fresh callback object with LoginManager, shows a busy
 * state and either checks the saved session or asks for account-and-password login. The callback
 * clears the busy state, tells the view to run its post-login work and loads web cookies into the
 * CookieUtil singleton. After a fresh login it also uploads device details and sets the flag, so
 * later starts take the session-check path.
 */
package com.dortefen.csmainlib.view.presenter

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.baseRes.user.SellerUserInfo
import car.wuba.saas.baseRes.user.User
import car.wuba.saas.baseRes.views.ActivityLifecycler
import car.wuba.saas.http.RxHttpClient
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.router.JumpConfig
import car.wuba.saas.tools.AndroidUtil

import com.dortefen.android.library.network.http.cookie.CookieUtil
import com.dortefen.csbaselib.AppBasePresenter
import com.dortefen.csbaselib.manager.login.AppLoginCallback
import com.dortefen.csbaselib.manager.login.LoginManager
import com.dortefen.csbaselib.manager.login.LoginRequestManager
import com.dortefen.csbaselib.utils.MMKVUtils
import com.dortefen.csmainlib.constants.ConfigUrl
import com.dortefen.csmainlib.model.UpUserInfoBean
import com.dortefen.csmainlib.view.activity.MainActivity
import com.dortefen.csmainlib.view.interfaces.MainView

import rx.android.schedulers.AndroidSchedulers

class MainLoginPresenter(mainView: MainView) : AppBasePresenter<MainView>(mainView) {
    /**
     * Shown while the check runs, and also passed to the busy state when login fails.
     */
    private val mLoginLoadingMsg = "正在检查登录状态..."
    /**
     * A nested, not inner, class, so it reaches the view, the message and the private helpers
     * through the presenter it is given.
     */
    class AppLoginCallbackImp(private val presenter: MainLoginPresenter) : AppLoginCallback {
        private val TAG = "MainPresenter"
        /**
         * Only a failed check changes the UI here: the busy state stays on with the message
         * received; success is handled in onCheckPPUSuccess.
         */
        override fun onCheckPPU(isSuccess: Boolean, msg: String?) {
            Log.e(TAG, "onCheckPPU: isSuccess = " + isSuccess + " msg = " + msg)
            if (!isSuccess) {
                presenter.view?.activity?.setOnBusy(true, msg ?: "")
            }
        }

        /**
         * Shares its steps with onLoginSuccess but skips the upload and the flag, which is already
         * set when this path is taken.
         */
        override fun onCheckPPUSuccess() {
            Log.e(TAG, "onCheckPPUSuccess: ")
            presenter.view?.activity?.setOnBusy(false)
            presenter.doAfterLoginFirst()

            val context = BaseApp.getInstance()
            initWebCookieAfterLogin(context)
        }

        override fun onExitLogin() {
            presenter.view?.activity?.setOnBusy(false)
        }

        override fun onLoginFail(isSuccess: Boolean, msg: String?) {
            presenter.view?.activity?.setOnBusy(false, presenter.mLoginLoadingMsg)
            Log.e(TAG, "onLoginFail: isSuccess = " + isSuccess + " msg = " + msg)
        }

        override fun onLoginSuccess() {
            Log.e(TAG, "onLoginSuccess: ")
            presenter.view?.activity?.setOnBusy(false)
            presenter.doAfterLoginFirst()
            presenter.doSaveUserInfoToServer()

            val context = BaseApp.getInstance()
            initWebCookieAfterLogin(context)
            MMKVUtils.get().putBoolean("ISLOGIN", true)
        }

        /**
         * After a failed logout the stored user data is kept.
         */
        override fun onLogout(isSuccess: Boolean, msg: String?) {
            if (!isSuccess) {
                return
            }
            // 清除用户数据
            User.clearUserData()
        }

        /**
         * Values can be null, for example uid and adealerapiAuthTicket when no user is loaded;
         * such keys stay in the map with null values. The map and host list are set on the
         * CookieUtil singleton before setGlobalWebCookie, which applies them, and the map is
         * returned to the caller.
         */
        fun initWebCookieAfterLogin(context: Context): HashMap<String, String?> {
            //登录成功之后, 设置Web Cookie
            val cookieMap = HashMap<String, String?>()
            val user = User.getInstance()
            val sellerUserInfo: SellerUserInfo? = user?.sellerUserInfo
            cookieMap["adealerapiAuthTicket"] = sellerUserInfo?.adealerapiAuthTicket
            cookieMap["uid"] = sellerUserInfo?.uid?.toString()
            cookieMap["phoneModel"] = AndroidUtil.getModel(context)
            cookieMap["phoneVersion"] = AndroidUtil.getSystemVersion(context)
            cookieMap["os"] = "Android"
            cookieMap["ip"] = AndroidUtil.getIPAddress(context)
            cookieMap["macAddress"] = AndroidUtil.getMacFromHardware()
            cookieMap["appVersion"] = AndroidUtil.getAppVersionName(context)
            cookieMap["phoneIDFV"] = AndroidUtil.getIMEI(context)
            cookieMap["token"] = AndroidUtil.getDeviceId(BaseApp.getInstance())
            cookieMap["clientsrc"] = JumpConfig.getInstance().scheme
            cookieMap["channelId"] = AndroidUtil.getChannel(context)
            cookieMap["userName"] = user?.userName
            CookieUtil.getInstance().cookieMap = cookieMap
            // An anonymous ArrayList subclass whose init block adds the five hosts; each call
            // replaces the whole list.
            CookieUtil.getInstance().needSetCookieHostList = object : ArrayList<String>() {
                init {
                    add(".portal-a.example")
                    add(".portal-b.example")
                    add(".portal-c.example")
                    add(".portal-d.example")
                    add(".portal-e.example")
                }
            }
            CookieUtil.getInstance().setGlobalWebCookie(context)
            return cookieMap
        }
    }

    /**
     * Without the stored flag nothing happens here, and login waits for an explicit call.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        //如果是登录状态直接请求
        if (MMKVUtils.get().getBoolean("ISLOGIN", false)) {
            login()
        }
    }

    /**
     * Setting a new callback on each call means the most recent presenter receives results; the
     * busy state shown here is cleared by that callback.
     */
    fun login() {
        LoginManager.getInstance().setAppLoginCallback(AppLoginCallbackImp(this))
        view?.activity?.setOnBusy(true, mLoginLoadingMsg)
        val isLogin = MMKVUtils.get().getBoolean("ISLOGIN", false)
        if (isLogin) {
            LoginManager.getInstance().checkPPU(view?.activity)
        } else {
            LoginRequestManager.requestAccountAndPasswordLogin(view?.activity)
        }
    }


    private fun doAfterLoginFirst() {
        view?.doAfterLoginFirst()
    }

    /**
     * Posts windowWH with the fixed value "Android" and phoneStatus with the device model, results
     * delivered on the main thread. Code 0 is logged as success; other codes and failures are only
     * logged, with no retry.
     */
    private fun doSaveUserInfoToServer() {
        val paramMap = HashMap<String?, String?>()
        paramMap["windowWH"] = "Android"
        val phoneModel = getPhoneModel()
        if (phoneModel != null) {
            paramMap["phoneStatus"] = phoneModel
        }
        RxHttpClient.getInstance()
            .rxPost(
                ConfigUrl.APP_UP_USERINFO,
                paramMap,
                UpUserInfoBean::class.java
            ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxHttpSubscribe<UpUserInfoBean?>() {
                override fun onSuccess(upuserInfoBean: UpUserInfoBean?) {
                    if (upuserInfoBean == null) {
                        Log.e("MainUpdatePresenter", "onSuccess: upuserInfoBean为空")
                        return
                    }
                    if (upuserInfoBean.code == 0) {
                        Log.e("MainUpdatePresenter", "onSuccess: upuserInfo success")
                    }
                }

                override fun onFail(errorCode: Int, errorMsg: String?) {
                    Log.e(
                        "MainUpdatePresenter",
                        "onFail: errorCode = $errorCode errorMsg = $errorMsg"
                    )
                }
            })
    }

    fun getPhoneModel(): String? {
        return Build.MODEL
    }

    /**
     * True only with at least two tracked activities and a MainActivity second-to-last; for
     * example, a list of one gives false.
     */
    fun checkBeforeMain(): Boolean {
        val list: List<Activity>? = ActivityLifecycler.getInstance().list
        return list != null && list.size > 1 && list.get(list.size - 2) is MainActivity
    }

}
