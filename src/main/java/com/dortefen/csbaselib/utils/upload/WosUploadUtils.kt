/*
 * Compresses a photo, settles on a file to send, fetches an upload token from the server and then
 * hands the file to the WOS upload manager, reporting the result through UpLoadListener. The usual
 * path runs compressPhotoAndUpload, then Luban's onSuccess or onError, then upload (token
 * request), then uploadFile (uploadAsync and its callbacks). One lazily created progressDialog is
 * shared by every call: it is shown when compression starts and dismissed on each success or
 * failure path. Calling upload directly skips compression and never shows the dialog, though the
 * end paths still dismiss it.
 */
package com.dortefen.csbaselib.utils.upload

import android.os.Environment
import android.text.TextUtils
import android.util.Log

import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.baseRes.user.User
import car.wuba.saas.baseRes.views.ActivityLifecycler
import car.wuba.saas.http.retrofit.ServiceFactory
import car.wuba.saas.http.retrofit.param.RequestOptions
import car.wuba.saas.tools.disk.DiskUtil
import car.wuba.saas.ui.widgets.toast.ToastUtils

import com.dortefen.csbaselib.constants.AppBaseConfigUrl
import com.dortefen.csbaselib.interfaces.UploadApiService
import com.dortefen.csbaselib.model.TokenData
import com.dortefen.csbaselib.subscribe.net.SubscriberImpl
import com.dortefen.csbaselib.ui.net.ProgressDialog
import com.dortefen.csbaselib.utils.FileUtils
import com.dortefen.wos.WError
import com.dortefen.wos.WFilePathInfo
import com.dortefen.wos.WUploadManager

import java.io.File
import java.util.HashMap

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

object WosUploadUtils {

    private const val TAG = "WosUpload"

    /**
     * One dialog shared across all uploads; it is built on the first showLoading or dismissLoading
     * call.
     */
    private val progressDialog by lazy {
        ProgressDialog()
    }

    /**
     * JvmStatic exposes this as a static getter to Java callers. The path is built once from the
     * external storage root and serves as both Luban's target directory and the destination for
     * album copies.
     */
    @JvmStatic
    val CAMERA_PHOTO_DIRECTORY =
        Environment.getExternalStorageDirectory().toString() + File.separator + DiskUtil.DIR_ROOT_CST_CANDIDATE + File.separator + "images"

    /**
     * Compared against the `from` argument: a CAMERA source is deleted after a separate upload
     * file is produced, while an ALBUM source is never renamed or deleted.
     */
    object PhotoFrom {
        const val CAMERA = 0
        const val ALBUM = 1
    }

    /**
     * onSuccess receives the non-empty access URL. onFail carries no detail, because failure
     * messages are shown as toasts instead.
     */
    interface UpLoadListener {
        fun onSuccess(url: String)

        fun onFail()
    }

    /**
     * Returns the text after the last "/": "/a/b/c.jpg" gives "c.jpg", a path without any "/" is
     * returned whole, and a trailing "/" gives "".
     */
    private fun getNameFromPath(path: String): String {
        val list = path.split("/")
        return list[list.size - 1]
    }

    /**
     * Needs a token from upload. Invalid path info fails synchronously, before any task is
     * created.
     */
    internal fun uploadFile(filePath: String, wosToken: String, uploadListener: UpLoadListener) {
        Log.e(TAG, "uploadFile: filePath = $filePath")

        val fileName = getNameFromPath(filePath)
        val info = WFilePathInfo(filePath, wosToken, fileName, 0)
        if (!info.checkValid()) {
            dismissLoading()
            uploadListener.onFail()
            ToastUtils.showToast(BaseApp.getInstance().applicationContext, "参数错误")
            return
        }
        // The returned task id is checked further down; an empty id is handled as a failure to
        // start.
        val uploadTaskId = WosUploadManager.getInstance().uploadAsync(
            info,
            object : WUploadManager.OnUploadListener {
                override fun onUploadFailed(uploadTaskId: String?, error: WError?) {
                    Log.e(TAG, "onUploadFailed: uploadTaskId = $uploadTaskId error = $error")

                    dismissLoading()
                    uploadListener.onFail()

                    // Token-expiry and cancel errors get their own messages; any other error shows
                    // its string form.
                    if (WUploadManager.get().isTokenExpireError(error)) {
                        ToastUtils.showToast(
                            BaseApp.getInstance().applicationContext,
                            "上传失败，Token错误"
                        )
                    } else if (WUploadManager.get().isCancelStatusError(error)) {
                        ToastUtils.showToast(
                            BaseApp.getInstance().applicationContext,
                            "上传取消"
                        )
                    } else {
                        ToastUtils.showToast(
                            BaseApp.getInstance().applicationContext,
                            "上传失败!$error"
                        )
                    }
                }

                override fun onUploadSuccess(
                    uploadTaskId: String?,
                    wosUrl: WUploadManager.WosUrl?
                ) {
                    Log.e(TAG, "onUploadSuccess: uploadTaskId = $uploadTaskId wosUrl = ${wosUrl?.accessUrl}")

                    dismissLoading()
                    // The listener only ever receives a non-empty URL; an empty or missing
                    // accessUrl counts as a failure.
                    if (!TextUtils.isEmpty(wosUrl?.accessUrl)) {
                        uploadListener.onSuccess(wosUrl?.accessUrl!!)
                    } else {
                        uploadListener.onFail()
                    }
                }
            },
            object : WUploadManager.OnUploadProgressListener {
                override fun onUploadProgress(
                    uploadTaskId: String?,
                    curSize: Long,
                    totalSize: Long
                ) {
                }
            }
        )
        // Same failure handling as invalid parameters, covering a task that never started.
        if (TextUtils.isEmpty(uploadTaskId)) {
            dismissLoading()
            uploadListener.onFail()
            ToastUtils.showToast(BaseApp.getInstance().applicationContext, "上传失败，无效的上传任务")
        }
    }


    fun compressPhotoAndUpload(from: Int, path: String, uploadListener: UpLoadListener) {
        Log.e(TAG, "compressPhoto: path = $path")
        // ignoreBy(100) sets Luban's size threshold in KB. The filter rejects empty paths and .gif
        // files.
        Luban.with(ActivityLifecycler.getInstance().currentActivity)
            .load(path)
            .ignoreBy(100)
            .setTargetDir(CAMERA_PHOTO_DIRECTORY)
            .filter { path ->
                !TextUtils.isEmpty(path) && !path.endsWith(".gif")
            }
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                    // The loading dialog appears only here, once compression begins.
                    showLoading("上传中")
                }

                override fun onSuccess(file: File) {
                    Log.e(TAG, "compressPhoto onSuccess: ")
                    val compressedPath = file.absolutePath
                    // True when Luban handed back the source file itself rather than writing a new
                    // one. An album source in that case is copied to uid_timestamp inside
                    // CAMERA_PHOTO_DIRECTORY, so the album file keeps its name. If the copy fails,
                    // the source is uploaded as it is.
                    val isOriginal = File(path).absolutePath == compressedPath
                    val uploadPath = if (isOriginal && PhotoFrom.ALBUM == from) {
                        val copyPath = CAMERA_PHOTO_DIRECTORY + File.separator + User.getInstance()
                            .sellerUserInfo.uid + "_" + System.currentTimeMillis()
                        if (FileUtils.copy(path, copyPath)) copyPath else path
                    } else {
                        // A new compressed file, or a camera source, is renamed in place to
                        // uid_timestamp.
                        rename(compressedPath)
                    }
                    // The camera source is deleted only when the upload path differs from it. A
                    // failed rename returns the same path, so the file is kept.
                    if (PhotoFrom.CAMERA == from && uploadPath != path) {
                        FileUtils.delete(path)
                    }
                    upload(uploadPath, uploadListener)
                }

                override fun onError(e: Throwable) {
                    Log.e(TAG, "compressPhoto onError: e = $e")
                    // An album image is copied under a new name, falling back to the original path
                    // if the copy fails. A camera image is uploaded under its existing name.
                    var newPath = path
                    // 压缩失败的相册图片需要重新命名
                    if (PhotoFrom.ALBUM == from) {
                        newPath = CAMERA_PHOTO_DIRECTORY + File.separator + User.getInstance()
                            .sellerUserInfo.uid + "_" + System.currentTimeMillis()
                        if (!FileUtils.copy(path, newPath)) {
                            newPath = path
                        }
                    }
                    upload(newPath, uploadListener)
                }
            }).launch()
    }

    fun upload(path: String, uploadListener: UpLoadListener) {
        Log.e(TAG, "upload: path = $path")
        val params: HashMap<String, String> = HashMap()
        // This file name and the one uploadFile passes to WFilePathInfo both come from the same
        // path.
        params["fileName"] = getNameFromPath(path)
        Log.e(TAG, "upload: fileName = ${getNameFromPath(path)}")

        // The activity current at call time is captured and later used for the request options and
        // the toasts.
        val activity = ActivityLifecycler.getInstance().currentActivity
        ServiceFactory.newService(
            AppBaseConfigUrl.getInstance().baseUrlOnline,
            UploadApiService::class.java
        )
            .getTokenData(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SubscriberImpl<TokenData>(
                RequestOptions
                    .create(activity)
                    .loading(false)
            ) {
                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccess(tokenData: TokenData) {
                    super.onSuccess(tokenData)
                    // Only code 0 carries a usable token. Any other code shows the server's msg
                    // and fails.
                    if (tokenData.code == 0) {
                        Log.e(TAG, "onSuccess: token = ${tokenData.data.token}")
                        uploadFile(path, tokenData.data.token, uploadListener)
                    } else {
                        ToastUtils.showToast(activity, tokenData.msg)
                        uploadListener.onFail()
                        dismissLoading()
                    }
                }

                // Covers request or transport failures reported by SubscriberImpl.
                override fun onFailure(respCode: Int, errMsg: String) {
                    super.onFailure(respCode, errMsg)
                    ToastUtils.showToast(activity, "获取Token失败")
                    uploadListener.onFail()
                    dismissLoading()
                }

            })
    }


    /**
     * The new name has no extension. For "/x/y/img.jpg" with uid 42 at time 1000, the result is
     * "/x/y/42_1000". If the rename fails, the input path is returned unchanged.
     */
    internal fun rename(path: String): String {
        val newName = User.getInstance().sellerUserInfo.uid.toString() + "_" + System.currentTimeMillis()
        // 成功回置名字
        val isRenameSuccess = FileUtils.rename(path, newName)
        Log.e(TAG, "rename: isRenameSuccess = $isRenameSuccess")
        if (isRenameSuccess) {
            val parent = File(path).parent
            return parent + File.separator + newName
        }
        return path
    }

    internal fun showLoading(loadingText: String) {
        // Attaches the dialog to whatever activity is current, which need not be the caller's.
        val activity = ActivityLifecycler.getInstance().currentActivity
        progressDialog.showLoadingDialog(activity, loadingText)
    }

    internal fun dismissLoading() {
        progressDialog.removeLoadingDialog()
    }
}
