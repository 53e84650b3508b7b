/*
 * Hosts the workbench screen: it inflates the layout, then hands the created view to a
 * WorkBenchPresenter built by createPresenter. The presenter reaches back through the
 * WorkBenchView members for the fragment-scoped view model and the fragment itself, and outside
 * refresh requests are forwarded to it.
 */
package com.dortefen.csworkbenchlib.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import car.wuba.saas.baseRes.BaseFragment

import com.dortefen.csbaselib.interfaces.IRefresh
import com.dortefen.csworkbenchlib.interfaces.WorkBenchView
import com.dortefen.csworkbenchlib.model.WorkBenchViewModel
import com.dortefen.csworkbenchlib.presenter.WorkBenchPresenter

class WorkBenchFragment : BaseFragment<WorkBenchPresenter, WorkBenchView>(), WorkBenchView,
    IRefresh {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View =
            inflater.inflate(com.example.csworkbenchlib.R.layout.fragment_workbench, container, false)
        // A view inflated with attachToRoot false normally has no parent; this only detaches it if
        // one exists.
        val viewParent = rootView.parent as ViewGroup?
        viewParent?.removeView(rootView)
        return rootView
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter.onViewCreated(view)
    }

    /**
     * Created on first access and kept across configuration changes; NewInstanceFactory needs a
     * no-argument constructor.
     */
    private val mWorkBenchViewModel: WorkBenchViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            WorkBenchViewModel::class.java
        )
    }

    override val viewModel: WorkBenchViewModel get() {
        return mWorkBenchViewModel
    }

    override fun createPresenter(): WorkBenchPresenter {
        return WorkBenchPresenter()
    }

    override val workBenchFragment: WorkBenchFragment get() {
        return this
    }

    override fun refresh() {
        mPresenter?.refresh()
    }

}
