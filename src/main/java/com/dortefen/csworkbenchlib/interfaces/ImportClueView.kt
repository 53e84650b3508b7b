/*
 * Contract exposing an ImportClueViewModel, the AppBaseActivity holding it and a root View, in
 * addition to IAppBaseView.
 */
package com.dortefen.csworkbenchlib.interfaces

import android.view.View
import com.dortefen.csbaselib.AppBaseActivity
import com.dortefen.csbaselib.interfaces.IAppBaseView
import com.dortefen.csworkbenchlib.model.ImportClueViewModel

interface ImportClueView : IAppBaseView {
    val viewModel: ImportClueViewModel

    val activity: AppBaseActivity

    val rootView: View
}
