/*
 * The activity inflates its root view itself so that the rootView property can hand it to
 * ImportClueDownloadPresenter, the only presenter createPresenters returns. A tap on the upload
 * button opens a system file picker. The Uri it returns comes back in onActivityResult, localPath
 * turns it into a local file path, and that path goes to the view model's uploadFile. The view
 * model then publishes the reply through mUploadData, and showResult turns each published value
 * into a new dialog.
 */
package com.dortefen.csworkbenchlib.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dortefen.csbaselib.AppBaseActivity
import com.dortefen.csbaselib.AppBasePresenter
import com.dortefen.csworkbenchlib.interfaces.ImportClueView
import com.dortefen.csworkbenchlib.model.ImportClueViewModel
import com.dortefen.csworkbenchlib.model.UploadData
import com.dortefen.csworkbenchlib.presenter.ImportClueDownloadPresenter
import com.dortefen.wmda.autobury.WmdaAgent
import com.example.csworkbenchlib.R
import java.io.File
import java.io.FileOutputStream

/**
 * Import clues from Excel: download the template (ImportClueDownloadPresenter), fill it in, pick
 * the filled .xlsx and upload it; the reply shows in an ImportDialog.
 */
class ImportClueActivity : AppBaseActivity(), ImportClueView {

    companion object {
        /**
         * onActivityResult uses this request code to tell the picker's reply apart from other
         * results.
         */
        const val REQUEST_PICK_FILE = 1001

        @JvmStatic
        fun start(context: Context) {
            // No new-task flag is added here, so callers pass an Activity, as the router action
            // does with the current one.
            context.startActivity(Intent(context, ImportClueActivity::class.java))
        }
    }

    private lateinit var mRootView: View

    private val mViewModel: ImportClueViewModel by lazy {
        // NewInstanceFactory builds ImportClueViewModel through its no-argument constructor, and
        // the lazy delegate creates it only on first access.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(ImportClueViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenters receive ON_CREATE after this method, so the views are there by then.
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_import_clue, null)
        setContentView(mRootView)
        findViewById<View>(R.id.ivBack).setOnClickListener {
            WmdaAgent.onViewClick(it)
            finish()
        }
        findViewById<View>(R.id.tvUpload).setOnClickListener {
            WmdaAgent.onViewClick(it)
            // The type stays broad because EXTRA_MIME_TYPES narrows it to the .xlsx MIME type.
            // CATEGORY_OPENABLE asks for Uris that can be opened as a stream, which localPath
            // needs for its copy.
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES,
                arrayOf("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"))
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(Intent.createChooser(intent, "选择Excel文件"), REQUEST_PICK_FILE)
        }
        // A null value takes the failure branch of showResult, which shows the network message.
        mViewModel.mUploadData.observe(this, Observer { showResult(it) })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick or an unrelated request code uploads nothing.
        if (requestCode == REQUEST_PICK_FILE && resultCode == Activity.RESULT_OK && uri != null) {
            // localPath gives "" when it cannot produce a file, and that value is passed on
            // unchanged.
            mViewModel.uploadFile(this, localPath(uri))
        }
    }

    /**
     * A file Uri is used as it is; a content Uri is copied into the cache under its display name,
     * so the upload can check the ".xlsx" suffix and send the file.
     */
    private fun localPath(uri: Uri): String {
        // A Uri with no scheme is treated as a bare file path.
        if ("file" == uri.scheme || uri.scheme == null) {
            return uri.path ?: ""
        }
        // This fallback name stays when the provider returns no display name.
        var name = uri.lastPathSegment ?: "clue.xlsx"
        try {
            contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst() && !it.isNull(0)) {
                    name = it.getString(0)
                }
            }
            // File(name).name keeps only the last segment, so a display name such as "a/b.xlsx" is
            // copied to cacheDir/b.xlsx. A later pick with the same name overwrites the earlier
            // copy.
            val copy = File(cacheDir, File(name).name)
            contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(copy).use { output -> input.copyTo(output) }
            } ?: return ""
            return copy.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    private fun showResult(uploadData: UploadData?) {
        val dialog = ImportDialog(this)
        // Success needs both code 0 and a data body. For example, successCount 8 and failCount 2
        // show "成功导入8条线索，失败2条".
        if (uploadData != null && uploadData.code == 0 && uploadData.data != null) {
            dialog.setImageIcon(R.drawable.import_clue_success)
            dialog.setTitle("导入成功")
            dialog.setContent("成功导入${uploadData.data.successCount}条线索，失败${uploadData.data.failCount}条")
        } else {
            dialog.setImageIcon(R.drawable.import_clue_fail)
            dialog.setTitle("导入失败")
            // The network message covers both a missing reply and a reply without msg.
            dialog.setContent(uploadData?.msg ?: "网络异常，请稍后重试")
        }
        dialog.show()
    }

    override fun createPresenters(): List<AppBasePresenter<*>> {
        return listOf(ImportClueDownloadPresenter(this))
    }

    override val viewModel: ImportClueViewModel
        get() = mViewModel

    override val activity: AppBaseActivity
        get() = this

    override val rootView: View
        get() = mRootView
}
