/*
 * Downloads the update APK off the main thread and reports back only through the presenter's
 * `mHandler`. Progress and completion are sent as `MSG_SHOW_UPDATE_PROGRESS_UI` and failures as
 * `MSG_ERROR`, both handled by `UpdateHandler`. `run` validates the URL, clears the APK directory
 * and creates a file named by version code. It stores that file's path on the shared
 * `UpdateModel`, where `UpdateHandler` later reads it to install, then streams the response in 1
 * KB chunks.
 */
package com.dortefen.csmainlib.manager.update

import android.text.TextUtils
import android.util.Log
import android.webkit.URLUtil

import car.wuba.saas.baseRes.account.AccountManager
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.tools.FileUtil
import car.wuba.saas.tools.SharedPreferencesUtil

import com.dortefen.csmainlib.constants.MainSPConstants
import com.dortefen.csmainlib.model.UpdateModel
import com.dortefen.csmainlib.view.presenter.MainUpdatePresenter

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * APK下载线程
 */
class UpdateDownloadRunnable(private val updateModel: UpdateModel , private val updatePresenter: MainUpdatePresenter):Runnable{

    /**
     * 检查参数
     */
    private fun checkParams(updateModel: UpdateModel?): String {
        var errorMessage = ""
        if (updateModel == null || TextUtils.isEmpty(updateModel.updateBean.url)) {
            errorMessage = "下载安装包地址信息为空"
        }

        // Checked even after the empty check, so an empty or non-http(s) URL ends up with this
        // second message replacing the first.
        if (!URLUtil.isNetworkUrl(updateModel?.updateBean?.url)) {
            errorMessage = "更新配置地址非法"
        }
        return errorMessage
    }

    /**
     * 获取APK本地路径
     */
    private fun getApkPath(): File {
        // Wipes the whole APK directory first, so files from earlier versions are gone before the
        // new file is created.
        FileUtil.deleteFileDir(File(AccountManager.FileDirs.apkPath))

        //根据版本好+字符做本地路径存储
        val versionName = updateModel.updateBean.versionCode.toString() + "_" + MainUpdatePresenter.FILE_NAME
        val apkFile = File(AccountManager.FileDirs.apkPath, versionName)
        if (apkFile.exists()) {
            apkFile.delete()
        }
        FileUtil.createNewFileAndParentDir(apkFile)

        // Set on the shared model so `UpdateHandler` can find the file for the notification and
        // install steps.
        updateModel.apkFilePath = apkFile.path
        return apkFile
    }

    override fun run() {
        val errorMessage = checkParams(updateModel)

        if (!TextUtils.isEmpty(errorMessage)) {
            Log.e("MainUpdatePresenter", "run: errorMessage = $errorMessage")
            updatePresenter.mHandler.obtainMessage(UpdateHandler.MSG_ERROR, errorMessage)?.sendToTarget()
            return
        }

        Log.d("MainUpdatePresenter", "run: 开始下载")

        var fos: FileOutputStream? = null
        var iStream: InputStream? = null
        var connect: HttpURLConnection? = null
        try {
            val apkFile = getApkPath()
            fos = FileOutputStream(apkFile)

            val url = URL(updateModel.updateBean.url)
            connect = url.openConnection() as HttpURLConnection
            connect.connect()

            // `HttpURLConnection` gives -1 when the server sends no length; the value is stored as
            // it is.
            val length = connect.contentLength
            SharedPreferencesUtil.getInstance(BaseApp.getInstance().applicationContext).setInt(MainSPConstants.UPDATE_APK_FILE_SIZE+updateModel.updateBean.versionCode.toString(), length)

            iStream = connect.inputStream
            val buffer = ByteArray(1024)
            var total = 0
            var progressTotal = 0

            do {
                var len = iStream.read(buffer)

                if (len > 0) {
                    total += len

                    // Example: 51200 of 102400 bytes gives 50.
                    val progressCurrent = (total.toFloat() / length * 100f).toInt()

                    // Sends only when the whole percent rises and stays below 100, so 100 is sent
                    // at most once, from the end-of-stream branch.
                    if (progressCurrent - progressTotal > 0 && progressCurrent < 100) {
                        updatePresenter.mHandler?.obtainMessage(UpdateHandler.MSG_SHOW_UPDATE_PROGRESS_UI, progressCurrent)?.sendToTarget()
                        progressTotal = progressCurrent
                    }
                    fos.write(buffer, 0, len)
                } else {
                    // End of stream: the path is saved and 100 is reported only when the length
                    // was unknown or fully received, so a response that ends short sends no 100
                    // and never triggers install.
                    SharedPreferencesUtil.getInstance(BaseApp.getInstance().applicationContext).setString(MainSPConstants.UPDATE_APK_FILE_PATH+updateModel.updateBean.versionCode.toString(), apkFile.path)
                    fos.close()
                    iStream.close()
                    if (length <= 0 || total >= length) {
                        updatePresenter.mHandler?.obtainMessage(UpdateHandler.MSG_SHOW_UPDATE_PROGRESS_UI, 100)?.sendToTarget()
                    }
                    Log.d("MainUpdatePresenter", "run: 安装包下载完成 apkFile.path = ${apkFile.path}")
                    return
                }
            } while (true)
        } catch (e: Exception) {
            // Any failure, including a malformed URL or an I/O error mid-stream, becomes one
            // generic error toast; bytes already written stay in the file.
            Log.d("MainUpdatePresenter", "run: 下载安装包异常 e = $e")
            updatePresenter.mHandler.obtainMessage(UpdateHandler.MSG_ERROR, "下载安装包异常")?.sendToTarget()
            return
        } finally {
            try { fos?.close() } catch (e: Exception) { }
            try { iStream?.close() } catch (e: Exception) { }
            connect?.disconnect()
        }
    }
}
