/*
 * Inflates the home layout and hands control to HomePresenter once the view exists. Through
 * HomeView it gives the presenter its root view, itself, its activity and a view model. The view
 * model is created lazily on first access. refresh reloads data from the server only while the
 * view exists.
 */
package com.dortefen.cshomelib.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import car.wuba.saas.baseRes.BaseFragment
import com.dortefen.csbaselib.interfaces.IRefresh
import com.dortefen.cshomelib.R
import com.dortefen.cshomelib.interfaces.HomeView
import com.dortefen.cshomelib.model.HomeViewModel
import com.dortefen.cshomelib.presenter.HomePresenter

/**
 * The auction tab: HomePresenter fills it from the AUCTION menu (title bar with the message icon,
 * header counts, sections, or the no-permission picture).
 */
class HomeFragment : BaseFragment<HomePresenter, HomeView>(), HomeView, IRefresh {

    private lateinit var mRootView: View

    private val mViewModel: HomeViewModel by lazy {
        // NewInstanceFactory builds HomeViewModel with its no-argument constructor, and the
        // provider scoped to this fragment returns the same instance on later calls.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(HomeViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.fragment_home, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter.onViewCreated()
    }

    override fun createPresenter(): HomePresenter {
        return HomePresenter()
    }

    override val rootView: View
        get() = mRootView

    override val fragment: HomeFragment
        get() = this

    override val homeContext: Activity?
        get() = activity

    override val viewModel: HomeViewModel?
        get() = mViewModel

    override fun refresh() {
        // Without a view there is nothing to show, so a refresh before onCreateView or after
        // onDestroyView loads nothing.
        if (view != null) {
            mViewModel.requestHomeDataByServer()
        }
    }
}
