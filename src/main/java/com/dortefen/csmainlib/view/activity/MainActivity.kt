/*
 * Hosts the app's main screen and wires three presenters (login, navigation and update) that do
 * most of the work through the MainView callbacks. On create it sets up the layout, lets the
 * navigation presenter build the view, starts an update check and subscribes to EventBus; a posted
 * "login" string event then starts login through the login presenter. Incoming intents can log the
 * user out or switch tabs. The back key shows a leave-confirmation dialog, and Flutter fragments
 * attached here get the Magpie plugin on their engine's messenger.
 */
package com.dortefen.csmainlib.view.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment

import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.baseRes.user.User
import car.wuba.saas.tools.StatusBarUtil
import car.wuba.saas.ui.dialogs.CommonDialog

import com.example.flutterlib.magpie.MagpiePlugin
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.tencent.bugly.crashreport.CrashReport
import com.dortefen.csbaselib.AppBaseActivity
import com.dortefen.csbaselib.AppBasePresenter
import com.dortefen.csbaselib.manager.login.LoginManager
import com.dortefen.csbaselib.utils.MMKVUtils
import com.dortefen.csmainlib.R
import com.dortefen.csmainlib.view.interfaces.MainView
import com.dortefen.csmainlib.view.presenter.MainLoginPresenter
import com.dortefen.csmainlib.view.presenter.MainNormalPresenter
import com.dortefen.csmainlib.view.presenter.MainUpdatePresenter

import io.flutter.embedding.android.DrawableSplashScreen
import io.flutter.embedding.android.SplashScreen
import io.flutter.embedding.android.SplashScreenProvider

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class MainActivity : AppBaseActivity(), MainView, SplashScreenProvider {

    /**
     * Each presenter receives this activity as its MainView; the list holds one of each class,
     * which is what the later getAppPresenter lookups by class rely on.
     */
    override fun createPresenters(): List<AppBasePresenter<*>?> {
        val loginPresenter = MainLoginPresenter(this)
        val normalPresenter = MainNormalPresenter(this)
        val updatePresenter = MainUpdatePresenter(this)
        val list = ArrayList<AppBasePresenter<*>?>()
        list.add(loginPresenter);
        list.add(normalPresenter);
        list.add(updatePresenter);
        return list
    }


    /**
     * Called by the login presenter after a successful login or session check.
     */
    override fun doAfterLoginFirst() {
        val uid = User.getInstance()?.sellerUserInfo?.uid
        if (uid != null) {
            MMKVUtils.get().putLong("app_login_user_id", uid)
        }
        // When uid is null the crash reporter receives the text "null", while the MMKV store above
        // is left unchanged.
        CrashReport.setUserId(uid.toString() + "")

        // Without external-storage write permission, the permission is requested right after login.
        if (PermissionChecker.checkSelfPermission(BaseApp.getInstance().applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // Request code 0 is used for the result; no result handler here checks it.
            ActivityCompat.requestPermissions(this@MainActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 0)
        }
    }

    /**
     * Reads the Flutter splash drawable id from this activity's manifest meta-data; gives null
     * when there is no meta-data or the component cannot be found.
     */
    private fun getSplashScreenFromManifest(): Drawable? {
        try {
            val activityInfo = packageManager.getActivityInfo(
                componentName,
                PackageManager.GET_META_DATA or PackageManager.GET_ACTIVITIES
            )
            val metaData = activityInfo.metaData
            val splashScreenId = if (metaData != null) metaData.getInt("io.flutter.embedding.android.SplashScreenDrawable") else null
            return splashScreenId?.let {
                // Above LOLLIPOP, that is from API 22, the theme-aware overload is used so theme
                // attributes in the drawable resolve.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    resources.getDrawable(splashScreenId, theme)
                } else {
                    resources.getDrawable(splashScreenId)
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
    }

    companion object {
        const val EXTRA_LOG_OUT = "extra_log_out"
        const val CURRENT_INDEX = "currentIndex"
        const val SUB_INDEX = "subIndex"
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, params: String) {
            val jsonObject = JSONObject(params)
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("subTabIndex", jsonObject.optInt("subTabIndex"))
            intent.putExtra(EXTRA_LOG_OUT, jsonObject.optBoolean(EXTRA_LOG_OUT))
            if (jsonObject.has(CURRENT_INDEX))
                intent.putExtra(CURRENT_INDEX, jsonObject.optInt(CURRENT_INDEX))

            if (jsonObject.has(SUB_INDEX))
                intent.putExtra(SUB_INDEX, jsonObject.optInt(SUB_INDEX))
            context.startActivity(intent)
            // With isDestoryBeforePage equal to 1 the calling context is finished after the new
            // activity is started.
            if (jsonObject.optInt("isDestoryBeforePage") == 1) {
                (context as Activity).finish()
            }
        }
    }

    override fun getRootView(): View {
        return findViewById<RelativeLayout>(R.id.rlRoot)
    }

    fun jump2CurrentPage(index: Int) {
        getAppPresenter(MainNormalPresenter::class.java)?.change(index)
    }

    override fun getActivity(): AppBaseActivity {
        return this
    }


    /**
     * Receives every String posted on the default EventBus, delivered on the main thread; only the
     * exact text "login" starts a login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun login(event: String) {
        if ("login".equals(event)) {
            realLogin()
        }
    }

    override fun realLogin() {
        getAppPresenter(MainLoginPresenter::class.java)?.login()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getAppPresenter(MainNormalPresenter::class.java)?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The engine can be null at attach time, in which case a null messenger is passed to the
     * plugin.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is FlutterBoostFragment) {
            val registrar = fragment.flutterEngine?.dartExecutor?.binaryMessenger
            MagpiePlugin.registerWith(registrar)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the immersive status bar is set before the base class does
        // its setup.
        StatusBarUtil.immersive(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity_main)
        // Both presenter calls come after setContentView, so the layout already exists when they
        // run.
        getAppPresenter(MainNormalPresenter::class.java)?.initView()
        getAppPresenter(MainUpdatePresenter::class.java)?.checkUpdate()
        // Paired with the unregister in onDestroy; without it the bus would keep a reference to a
        // destroyed activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Back is consumed here so it never reaches the default handling, which would close the screen
     * right away.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitAppDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Each extra falls back to false or -1 when the intent or its extras are missing.
        val logOut = if (intent != null && intent.extras != null) intent.extras?.getBoolean(EXTRA_LOG_OUT) ?: false else false
        if (logOut) {
            LoginManager.getInstance().logout()
        }
        val currentIndex = if (intent != null && intent.extras != null) intent.extras?.getInt(CURRENT_INDEX, -1) ?: -1 else -1
        val subCurrentIndex = if (intent != null && intent.extras != null) intent.extras?.getInt(SUB_INDEX, -1) ?: -1 else -1
        // A tab switch needs both indexes; for example currentIndex 2 with no subIndex changes
        // nothing.
        if (currentIndex != -1 && subCurrentIndex != -1) {
            jump2CurrentPage(currentIndex)
        }
        // Runs after the tab jump, so a logout intent carrying currentIndex 2 and subIndex 1 ends
        // on tab 0.
        if (logOut) {
            jump2CurrentPage(0)
        }

    }

    private fun showExitAppDialog() {
        val dialog = CommonDialog()
        dialog.setContent("真的要离开我吗？")
        dialog.setCancelText("残忍离开")
        dialog.setConfirmText("再待一会")
        // The cancel button leaves through onBackPressed, which does not pass through onKeyDown,
        // so the dialog does not reopen.
        dialog.setOnCancelClickListener { onBackPressed() }
        dialog.show(this, "showExitAppDialog")
    }

    override fun provideSplashScreen(): SplashScreen? {
        var splashScreenFromManifest: Drawable? = getSplashScreenFromManifest()
        if (splashScreenFromManifest != null) {
            // The third argument is the crossfade length in milliseconds.
            return DrawableSplashScreen(splashScreenFromManifest, ImageView.ScaleType.CENTER, 500)
        } else {
            return null
        }
    }
}
