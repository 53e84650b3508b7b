/*
 * Shows a progress bar and a percent text that updateProcess moves. The last value is kept in
 * mProgress, so a call made before the view exists still appears once onCreateView binds the
 * views.
 */
package com.dortefen.csmainlib.view.widgets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import car.wuba.saas.ui.dialogs.BaseDialogFragment

import com.dortefen.csmainlib.R

/**
 * Download progress of a forced update; it cannot be dismissed by the user.
 */
class UpdateLoadingDialogFragment : BaseDialogFragment() {
    private var mProgress = 0
    private var mProgressBar: ProgressBar? = null
    private var mProgressText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With isCancelable false, neither the back key nor a tap outside closes the dialog.
        isCancelable = false
        val rootView = inflater.inflate(R.layout.main_dialog_update_loading, container, false)
        mProgressBar = rootView.findViewById(R.id.pbProgress)
        mProgressText = rootView.findViewById(R.id.tvProgress)
        updateProcess(mProgress)
        return rootView
    }

    fun updateProcess(progress: Int) {
        mProgress = progress
        mProgressBar?.progress = progress
        // Example: 42 sets the bar to 42 and the text to 42%; the bar's own maximum decides how
        // full that looks.
        mProgressText?.text = "$progress%"
    }
}
