/*
 * Shows the detail screen for one sale, chosen by a publish id and a sale state that arrive as
 * intent extras. start packs both extras, and initExtras reads them back in onCreate. This
 * activity serves as the ISaleNormalView for three presenters built in createPresenters, and gives
 * them the shared DetailViewModel, the extras, itself and the llRoot root view through its
 * getters. onCreate sets up the view model and the extras before the base onCreate runs, then
 * inflates the layout and applies the status bar settings to llRoot.
 */
package com.dortefen.cscalelib.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.ViewModelProvider

import car.wuba.saas.tools.StatusBarUtil

import com.dortefen.csbaselib.AppBaseActivity
import com.dortefen.csbaselib.AppBasePresenter
import com.dortefen.cscalelib.R
import com.dortefen.cscalelib.interfaces.ISaleNormalView
import com.dortefen.cscalelib.model.DetailViewModel
import com.dortefen.cscalelib.presenter.SaleDetailDialogPresenter
import com.dortefen.cscalelib.presenter.SaleDetailNormalPresenter
import com.dortefen.cscalelib.presenter.SaleDetailSocketPresenter

class SaleDetailsActivity : AppBaseActivity(), ISaleNormalView {
    companion object {
        const val EXTRA_PUBLISH_ID = "extra_publish_id"
        const val EXTRA_SALE_STATE = "extra_sale_state"
        /**
         * Packs the publish id and sale state under the keys that initExtras reads back.
         */
        fun start(context: Context?, publishId: String, saleState: Int) {
            val intent = Intent(context, SaleDetailsActivity::class.java)
            intent.putExtra(EXTRA_PUBLISH_ID, publishId)
            intent.putExtra(EXTRA_SALE_STATE, saleState)
            context?.startActivity(intent)
        }
    }

    private lateinit var mViewModel: DetailViewModel

    override fun getViewModel(): DetailViewModel {
        return mViewModel
    }

    private var mPublishId = ""
    private var mSaleState = 0

    override fun getPublishId(): String {
        return mPublishId
    }

    override fun getSaleState(): Int {
        return mSaleState
    }

    override fun getActivity(): AppBaseActivity {
        return this
    }

    override fun getRootView(): View {
        // Works only after setContentView in onCreate has inflated the layout that holds llRoot.
        return findViewById<LinearLayout>(R.id.llRoot)
    }

    /**
     * Builds a new list of three presenters, and gives each one this activity as its
     * ISaleNormalView.
     */
    override fun createPresenters(): MutableList<AppBasePresenter<*>> {
        val list = ArrayList<AppBasePresenter<*>>()
        list.add(SaleDetailNormalPresenter(this))
        list.add(SaleDetailSocketPresenter(this))
        list.add(SaleDetailDialogPresenter(this))
        return list
    }

    private fun initExtras(){
        // The publish id extra is required, because the !! throws when it is absent; a missing
        // sale state falls back to 0.
        mPublishId = intent.getStringExtra(EXTRA_PUBLISH_ID)!!
        mSaleState = intent.getIntExtra(EXTRA_SALE_STATE, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model and extras are set before super.onCreate, so they are ready if the base
        // class calls getViewModel, getPublishId or getSaleState during its own onCreate.
        mViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(DetailViewModel::class.java)
        initExtras()
        StatusBarUtil.immersive(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sale_activity_detail)
        StatusBarUtil.setPaddingSmart(this, findViewById<LinearLayout>(R.id.llRoot))
        StatusBarUtil.darkMode(this, true)
    }
}
