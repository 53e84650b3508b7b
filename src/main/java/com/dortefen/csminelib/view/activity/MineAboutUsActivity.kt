/*
 * Shows the about-us screen with the app version and hides a developer switch behind taps on the
 * app icon. onCreate sets up the status bar and views, and onResume fills in the version text and
 * zeroes the tap counters. onClick either closes the screen or counts icon taps. Six icon taps
 * within 30 seconds of the first set the "dev_develop_debug" preference to true. Once it is set,
 * further icon taps do nothing.
 */
package com.dortefen.csminelib.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.tools.AndroidUtil
import car.wuba.saas.tools.SharedPreferencesUtil
import car.wuba.saas.tools.StatusBarUtil
import car.wuba.saas.ui.widgets.toast.ToastUtils
import com.dortefen.csminelib.R
import com.dortefen.wmda.autobury.WmdaAgent
import kotlin.jvm.JvmStatic

/**
 * 关于我们
 *
 */
class MineAboutUsActivity : BaseActivity<BasePresenter<Any?>, Any?>(), View.OnClickListener {

    companion object {
        /**
         * 跳转到关于我们界面
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MineAboutUsActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
            // because there is no existing task to start it in.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var tvVersion: TextView
    private lateinit var ivImage: ImageView
    private lateinit var ivBack: ImageView
    /**
     * Holds the elapsedRealtime of the first counted tap; 0 means no window is open.
     */
    private var startTime: Long = 0
    /**
     * Counts the icon taps made in the current window.
     */
    private var clickTimes = 0

    override fun createPresenter(): BasePresenter<Any?>? {
        return null
    }

    private fun initView() {
        var statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
        // Pads the container's top by the status bar height so its content starts below the bar.
        findViewById<View>(R.id.container).setPadding(0, statusBarHeight, 0, 0)
        tvVersion = findViewById(R.id.tv_version)
        ivImage = findViewById(R.id.iv_seller_icon)
        ivBack = findViewById(R.id.iv_back)
        ivBack.setOnClickListener(this)
        ivImage.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Every click is reported to WmdaAgent first, whichever view it came from.
        WmdaAgent.onViewClick(v)
        if (v === ivBack) {
            if (!isDestroyed) {
                finish()
            }
        } else if (v === ivImage) {
            val isDevelopDebugOn = SharedPreferencesUtil.getInstance(this).getBoolean("dev_develop_debug", false)
            if (isDevelopDebugOn) {
            } else {
                if (startTime <= 0) {//首次点击
                    startTime = SystemClock.elapsedRealtime()
                } else {
                    // elapsedRealtime counts real time since boot, so the window follows the
                    // clock. A tap past the window resets both values and then counts as 1, so the
                    // next tap restarts the timer.
                    if (SystemClock.elapsedRealtime() - startTime <= 30000) {
                        // Trace: tap 1 opens the window and makes clickTimes 1, and taps 2 to 5
                        // only raise it to 5. Tap 6 finds 5 and turns the option on.
                        if (clickTimes < 5) {
                        } else {
                            SharedPreferencesUtil.getInstance(this).setBoolean("dev_develop_debug", true)
                            ToastUtils.showToast(this, "开发者选项已开启")
                        }
                    } else {
                        clickTimes = 0
                        startTime = 0
                    }
                }
                clickTimes++
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtil.immersive(this)
        StatusBarUtil.darkMode(this, true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_about_us)
        initView()
    }

    protected override fun onResume() {
        super.onResume()

        val format = resources.getString(R.string.mine_app_version) + " v" + AndroidUtil.getVersionName(BaseApp.getInstance())
        tvVersion.text = format
        // Resetting here means that leaving the screen and coming back restarts the tap count.
        startTime = 0
        clickTimes = 0
    }
}
