/*
 * Asks the server for update settings and, when the installed version is older, shows an update
 * dialog, then either reuses a fully downloaded APK or starts a background download. Control runs
 * checkUpdate, requestUpdateFromServer, checkNeedUpdate and checkNeedShowDialog, showUpdateDialog,
 * update, then checkAPKDownload or UpdateDownloadRunnable on the custom executor. mHandler is
 * created on ON_CREATE and receives error and progress messages, so checkUpdate must run after
 * that event. Preferences hold the download record under keys suffixed with the version code, and
 * "update_last_time" holds the last dismissal.
 */
package com.dortefen.csmainlib.view.presenter

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.http.RxHttpClient
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.tools.AndroidUtil
import car.wuba.saas.tools.SharedPreferencesUtil
import car.wuba.saas.ui.widgets.toast.ToastUtils
import com.dortefen.android.library.common.thread.ThreadToolFactory
import com.dortefen.csbaselib.AppBasePresenter
import com.dortefen.csmainlib.constants.ConfigUrl
import com.dortefen.csmainlib.constants.MainConstants
import com.dortefen.csmainlib.manager.update.UpdateDownloadRunnable
import com.dortefen.csmainlib.manager.update.UpdateHandler
import com.dortefen.csmainlib.model.UpdateBean
import com.dortefen.csmainlib.model.UpdateModel
import com.dortefen.csmainlib.utils.VersionUtil
import com.dortefen.csmainlib.view.interfaces.MainView
import com.dortefen.csmainlib.view.widgets.UpdateDialogFragment
import java.io.File
import rx.android.schedulers.AndroidSchedulers

class MainUpdatePresenter(val mainView: MainView) : AppBasePresenter<MainView?>(mainView) {
    /**
     * Set only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mHandler: UpdateHandler
    var mUpdateModel: UpdateModel = UpdateModel()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        mHandler = UpdateHandler(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Stops the executor that update() hands download runnables to.
        ThreadToolFactory.getCustomExecutor().stop()
    }

    fun checkUpdate() {
        requestUpdateFromServer()
    }

    /**
     * 检查有无已支持好的更新安装包，检查条件：
     * 1、本地文件存在
     * 2、本地文件当前大小 = 记录大小
     */
    private fun checkAPKDownload(updateInfo: UpdateModel): Boolean {
        // Both keys carry the version code, so a record saved for another version never matches
        // the current one.
        val apkFilePath = SharedPreferencesUtil.getInstance(BaseApp.getInstance().applicationContext).getString("update_apk_file_path" + updateInfo.updateBean.versionCode)
        val apkRealSize = SharedPreferencesUtil.getInstance(BaseApp.getInstance().applicationContext).getLong("update_apk_file_size" + updateInfo.updateBean.versionCode)
        Log.d(TAG, "checkAPKDownload: apkFilePath = $apkFilePath")
        Log.d(TAG, "checkAPKDownload: apkRealSize = $apkRealSize")
        if (!TextUtils.isEmpty(apkFilePath)) {
            val file = File(apkFilePath)
            if (file.exists() && file.isFile) {
                val hasDownloadSize = file.length()
                Log.d(TAG, "checkAPKDownload: hasDownloadSize = $hasDownloadSize")
                // Only an exact size match counts as finished: a recorded size of 20,000,000 bytes
                // with a 12,000,000-byte file returns false, and the APK is downloaded again.
                if (hasDownloadSize == apkRealSize) {
                    updateInfo.apkFilePath = apkFilePath
                    return true
                }
            }
        }
        return false
    }

    /**
     * 查询如果强制升级，则直接需要弹框提示升级和安装
     */
    private fun checkNeedShowDialog(serverApkInfo: UpdateBean): Boolean {
        // Forced updates bypass the once-a-week limit below.
        if (serverApkInfo.data.forceUpdate == MainConstants.UpdateType.FORCE) {
            return true
        }
        val lastUpdateTime = SharedPreferencesUtil.getInstance(BaseApp.getInstance().applicationContext).getString("update_last_time")
        val serverVersionCode = serverApkInfo.data.versionCode
        Log.d(TAG, "checkNeedShowDialog: lastUpdateTime = $lastUpdateTime serverVersionCode = $serverVersionCode")
        if (TextUtils.isEmpty(lastUpdateTime)) {
            return true
        }
        // The stored value has the form "<versionCode>_<millis>", written by the close listener in
        // showUpdateDialog; for example, "2.3.0_5000" splits into "2.3.0" and 5000.
        val split = lastUpdateTime.split("_")
        val lastUpdateVersion = split[0]
        val lastUpdateTimeMillis = split[1].toLong()
        return if (lastUpdateVersion == serverVersionCode) {
            // For the same version, the dialog returns only after UPDATE_DIALOG_SPACE_TIME has
            // passed since it was closed. A different server version always shows the dialog at
            // once.
            if (System.currentTimeMillis() - lastUpdateTimeMillis > UPDATE_DIALOG_SPACE_TIME) {
                true
            } else {
                false
            }
        } else {
            true
        }
    }

    private fun checkNeedUpdate(serverApkInfo: UpdateBean): Boolean {
        // Compares the local version name with the server's versionCode field; a negative result
        // means the local version is older.
        val localVersion = AndroidUtil.getVersionName(mainView.activity)
        return VersionUtil.compare(localVersion, serverApkInfo.data.versionCode) < 0
    }

    /**
     * 升级配置
     */
    private fun requestUpdateFromServer() {
        val hashMap = HashMap<String, Any>()
        val call = RxHttpClient.getInstance().rxGet(ConfigUrl.APP_UPDATE, hashMap, UpdateBean::class.java)
        // Results are delivered on the main thread because the callbacks show toasts and the
        // dialog.
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(object : RxHttpSubscribe<UpdateBean>() {
            override fun onFail(errorCode: Int, errorMsg: String?) {
                Log.e(TAG, "onFail: errorCode = $errorCode errorMsg = $errorMsg")
                ToastUtils.showToast(BaseApp.getInstance().applicationContext, "请求更新信息失败，请检查网络")
            }

            override fun onSuccess(updateBean: UpdateBean?) {
                if (updateBean == null) {
                    Log.e(TAG, "onSuccess: 升级配置为空")
                    return
                }
                // A non-zero code goes to the handler as MSG_ERROR with the server message.
                if (updateBean.code != 0) {
                    // 3：请求更新信息失败
                    mHandler.obtainMessage(UpdateHandler.MSG_ERROR, updateBean.msg)?.sendToTarget()
                    return
                }
                // Because of short-circuiting, the dismissal throttle is checked only when an
                // update is actually needed.
                if (checkNeedUpdate(updateBean) && checkNeedShowDialog(updateBean)) {
                    mUpdateModel.updateBean = updateBean.data
                    showUpdateDialog(mUpdateModel)
                }
            }

        })
    }

    /**
     * 显示版本更新窗口
     */
    private fun showUpdateDialog(updateModel: UpdateModel) {
        val updateDialog = UpdateDialogFragment()
        // Only normal updates get a close button. For forced updates the update click below also
        // leaves the dialog open, so it cannot be left.
        updateDialog.showCloseButton(updateModel.updateBean.forceUpdate == MainConstants.UpdateType.NORMAL)
        updateDialog.setUpdateDesc(updateModel.updateBean.description)
        updateDialog.setOnUpdateListener { v ->
            update(updateModel)
            if (updateModel.updateBean.forceUpdate == MainConstants.UpdateType.NORMAL) {
                updateDialog.dismiss()
            }
        }
        // Recording the version and time here is what lets checkNeedShowDialog suppress the dialog
        // for a week.
        updateDialog.setOnCloseListener { v ->
            if (updateModel.updateBean.forceUpdate == MainConstants.UpdateType.NORMAL) {
                //下次更新检查时间
                SharedPreferencesUtil.getInstance(BaseApp.getInstance().applicationContext).setString("update_last_time", updateModel.updateBean.versionCode + "_" + System.currentTimeMillis())
                updateDialog.dismiss()
            }
        }
        updateDialog.show(mainView.activity, "updateDialog")
    }

    private fun update(updateModel: UpdateModel) {
        // 2：下载进度消息
        if (updateModel.updateBean.forceUpdate == MainConstants.UpdateType.FORCE) {
            // A forced update shows the progress UI starting at 0, while a normal update only
            // shows a toast and downloads in the background.
            mHandler.obtainMessage(UpdateHandler.MSG_SHOW_UPDATE_PROGRESS_UI, 0)?.sendToTarget()
        } else {
            ToastUtils.showToast(BaseApp.getInstance().applicationContext, "已启动后台下载，下载完成后自动安装")
        }
        val checkAPKDownload = checkAPKDownload(updateModel)
        if (checkAPKDownload) {
            // checkAPKDownload has already set apkFilePath, so the progress jumps straight to 100
            // after a 100 ms delay.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(UpdateHandler.MSG_SHOW_UPDATE_PROGRESS_UI, 100), 100)
        } else {
            // Called before each download starts, including after onDestroy has stopped the custom
            // executor.
            ThreadToolFactory.createDefaultExecutor()
            ThreadToolFactory.getCustomExecutor().execute(UpdateDownloadRunnable(updateModel, this))
        }
    }

    companion object {
        const val TAG = "MainUpdatePresenter"

        /**
         * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which fits in an Int.
         */
        const val UPDATE_DIALOG_SPACE_TIME = 7 * 24 * 60 * 60 * 1000 //间隔一周

        val FILE_NAME = "temp.apk"
    }
}
