/*
 * Splash screen that hands startup to SplashPresenter. The presenter checks permissions and opens
 * the main screen. The activity forwards permission results back to the presenter and serves as
 * its Activity context.
 */
package com.dortefen.csmainlib.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import car.wuba.saas.baseRes.BaseActivity

import com.dortefen.csmainlib.view.interfaces.SplashView
import com.dortefen.csmainlib.view.presenter.SplashPresenter
import com.dortefen.wmda.api.WMDA

class SplashActivity : BaseActivity<SplashPresenter, SplashView>(), SplashView {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter may already call finish() here, but finish() does not stop onCreate, so
        // the WMDA link below is still handled.
        mPresenter.onCreate()

        val intent = intent
        //统计SDK 处理WMDA的scheme链接
        if (intent != null && Intent.ACTION_VIEW == intent.action) {
            val uri = intent.data
            if (WMDA.isWMDAScheme(uri)) {
                WMDA.handleUri(uri)
            }
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding is required because the presenter issued the permission request on this
        // activity, and only the activity receives the result.
        mPresenter.onRequestPermissionsResult(requestCode,permissions,grantResults)
    }

    override fun createPresenter(): SplashPresenter {
        return SplashPresenter()
    }

    /**
     * The presenter reads the intent, checks permissions and finishes the screen through this
     * Activity.
     */
    override fun getContext(): Activity {
        return this
    }
}
