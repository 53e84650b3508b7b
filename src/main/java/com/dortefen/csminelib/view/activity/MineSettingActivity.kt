package com.dortefen.csminelib.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.baseRes.BaseActivity
import com.dortefen.csminelib.R
import com.dortefen.csminelib.view.interfaces.MineSettingView
import com.dortefen.csminelib.view.presenter.MineSettingPresenter
import kotlin.jvm.JvmStatic

/**
 * 设置: the settings list (version, clear cache, about us, filing number, developer options) and
 * the logout button. The presenter builds the rows and handles every tap.
 */
class MineSettingActivity : BaseActivity<MineSettingPresenter, MineSettingView>(), MineSettingView {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MineSettingActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override val ac: Activity
        get() = this
    override lateinit var funcView: RecyclerView
    override lateinit var logoutView: TextView

    override fun createPresenter(): MineSettingPresenter {
        return MineSettingPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_setting
    }

    override fun init(savedInstanceState: Bundle?) {
        funcView = findViewById(R.id.rv_func)
        logoutView = findViewById(R.id.tv_logout)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        mPresenter.init()
    }

    override fun onResume() {
        super.onResume()
        // Rows are rebuilt on every return, so the cache size and the developer options row
        // (switched on in about us, off in developer options) are current.
        mPresenter.syncData()
    }
}
