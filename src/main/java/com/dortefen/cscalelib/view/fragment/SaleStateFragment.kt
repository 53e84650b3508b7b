/*
 * Shows one sale-state screen whose loading and display logic lives in SaleStatePresenter, while
 * the fragment only inflates the layout and forwards lifecycle events to it. The state value from
 * newInstance travels in the arguments bundle under ARG_STATE. onCreateView hands those arguments
 * to the presenter before onViewCreated tells the presenter the view is ready, so the presenter
 * has its state before it starts. The two refresh overloads let the host ask the presenter to
 * reload, optionally for one car number.
 */
package com.dortefen.cscalelib.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import car.wuba.saas.baseRes.BaseFragment
import com.dortefen.cscalelib.R
import com.dortefen.cscalelib.constants.SaleStateConstants
import com.dortefen.cscalelib.presenter.SaleStatePresenter
import com.dortefen.cscalelib.viewinterface.SaleStateView

class SaleStateFragment : BaseFragment<SaleStatePresenter, SaleStateView>(), SaleStateView {

    companion object {

        const val ARG_STATE = "arg_state"

        @JvmStatic
        fun newInstance(@SaleStateConstants.SaleStateTag state: Int): SaleStateFragment =
            SaleStateFragment().apply {
                // The state int is stored in the arguments bundle, where the presenter reads it
                // through initExtraData in onCreateView.
                arguments = Bundle().apply {
                    putInt(ARG_STATE, state)
                }
            }

    }

    /**
     * Assigned only in onCreateView, so calling getRootView before the view is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRootView: View

    override fun getRootView(): View {
        return mRootView
    }

    override fun getSaleContext(): Context? {
        return activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.sale_fragment_state, container, false)
        // Runs before returning the view, so the presenter receives the bundle before
        // onViewCreated triggers its own onViewCreated.
        mPresenter.initExtraData(arguments)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter.onViewCreated()
    }

    /**
     * 刷新
     */
    fun refresh() {
        // Passes true to the presenter's requestData with no car number, unlike the overload
        // below.
        mPresenter?.requestData(true)
    }

    /**
     * 刷新
     */
    fun refresh(carNumber: String) {
        // Same reload as refresh(), but with a car number passed on to the presenter.
        mPresenter?.requestData(true, carNumber)
    }

    override fun createPresenter(): SaleStatePresenter {
        return SaleStatePresenter()
    }

}
