/*
 * Lets the user download a clue import template once and then registers the saved file with the
 * system. A tap on the download button reads the `templateInfo` field. If it is IDLE and no
 * template file exists yet, the tap marks the activity busy and asks the view model to download.
 * The view model's `templateInfo` LiveData is observed, and each emitted value is copied into that
 * field, which is how the click handler detects an unfinished download. SUCCESS or FAIL clears the
 * busy state, shows a toast and resets the state to IDLE; SUCCESS also calls `updateSystem`.
 */
package com.dortefen.csworkbenchlib.presenter

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import car.wuba.saas.ui.widgets.toast.ToastUtils
import com.example.csworkbenchlib.R
import com.dortefen.csbaselib.AppBasePresenter
import com.dortefen.csbaselib.utils.FileUtils
import com.dortefen.csbaselib.utils.PermissionUtil
import com.dortefen.csworkbenchlib.interfaces.ImportClueView
import com.dortefen.csworkbenchlib.model.ClueTemplateInfo
import com.dortefen.csworkbenchlib.model.ImportClueViewModel

class ImportClueDownloadPresenter(private val view: ImportClueView) :
    AppBasePresenter<ImportClueView>(view) {

    // download states: 2 = success, 3 = failed, 4 = idle
    var templateInfo = ClueTemplateInfo(ClueTemplateInfo.DownloadState.IDLE)

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        //下载模板
        view.rootView.findViewById<TextView>(R.id.tvDownload).setOnClickListener {
            if (templateInfo.downloadState == ClueTemplateInfo.DownloadState.IDLE) {
                // An existing template file stops a new download, so the busy flag is not set on
                // this path.
                if (FileUtils.isFileExists(ImportClueViewModel.templateFile)) {
                    ToastUtils.showToast(view.activity, "文件已存在")
                } else {
                    // Only the observer below clears this busy flag, and only for SUCCESS or FAIL;
                    // any other emitted state leaves it set.
                    view.activity.setOnBusy(true)
                    ToastUtils.showToast(view.activity, "开始下载")
                    view.viewModel.downloadTemplate()
                }
            } else {
                ToastUtils.showToast(view.activity, "下载中...")
            }

        }
        //监听
        view.viewModel.templateInfo.observe(view.activity, Observer {
            // This is a reference assignment, so the resets below also change the object held by
            // the LiveData.
            templateInfo = it
            Log.e("clue", "onCreate: downloadState = ${it.downloadState}")
            if (it.downloadState == ClueTemplateInfo.DownloadState.SUCCESS) {
                view.activity.setOnBusy(false)
                ToastUtils.showToast(view.activity, "下载成功")
                // Setting the state back to IDLE lets the next tap pass the guard in the click
                // handler.
                templateInfo.downloadState = ClueTemplateInfo.DownloadState.IDLE
                updateSystem()
            } else if (it.downloadState == ClueTemplateInfo.DownloadState.FAIL) {
                view.activity.setOnBusy(false)
                ToastUtils.showToast(view.activity, "下载失败")
                templateInfo.downloadState = ClueTemplateInfo.DownloadState.IDLE
            }
        })
    }

    /**
     * Makes the downloaded template visible outside the app: it asks the media scanner to scan the
     * file and adds an entry to the system download list.
     */
    private fun updateSystem() {
        //在系统下载中显示
        val file = ImportClueViewModel.templateFile
        val uri =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    view.activity,
                    PermissionUtil.getFileProviderAuthority(view.activity),
                    file
                )
            } else {
                Uri.fromFile(file)
            }
        view.activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        val mime: String? =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx")
        val downloadManager =
            view.activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The file name serves as both title and description. The entry is marked scannable, and
        // `false` means no notification is shown.
        downloadManager.addCompletedDownload(
            file.name,
            file.name,
            true,
            mime,
            file.absolutePath,
            file.length(),
            false
        )
    }
}
