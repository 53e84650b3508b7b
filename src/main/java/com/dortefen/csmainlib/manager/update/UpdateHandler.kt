/*
 * Turns messages from the download thread into UI on the looper of the thread that constructs it.
 * Each progress value updates a loading dialog for forced updates and a progress notification. A
 * value of 100 also opens the installer, and error messages become a toast. The notification
 * manager, builder and dialog are created on first use and reused for later messages. Version,
 * force flag and APK path are read from the presenter's shared `UpdateModel`, so a progress of 100
 * relies on the downloader having already stored `apkFilePath`.
 */
package com.dortefen.csmainlib.manager.update

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message

import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider

import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.ui.widgets.toast.ToastUtils

import com.dortefen.csmainlib.constants.MainConstants
import com.dortefen.csmainlib.utils.NotificationCompatUtil
import com.dortefen.csmainlib.view.presenter.MainUpdatePresenter
import com.dortefen.csmainlib.view.widgets.UpdateLoadingDialogFragment

import java.io.File

/**
 * 文件更新功能的进度条显示
 * 主线程 更新UI/Dialog
 */
class UpdateHandler(val updatePresenter: MainUpdatePresenter) : Handler() {

    private var mNotificationManager : NotificationManager ?= null
    private var mNotificationBuilder : NotificationCompat.Builder ?= null

    private var mLoadingDialog : UpdateLoadingDialogFragment ?= null

    companion object {
        /**
         * Also used, as a string, for the notification channel id.
         */
        const val NOTIFICATION_ID = 88

        const val MSG_SHOW_UPDATE_PROGRESS_UI = 2
        const val MSG_ERROR = 3
    }

    /**
     * 更新通知栏配置
     */
    private fun createNotificationManager(context: Context, title:String, text:String, intent: PendingIntent, process:Int) {
        if (mNotificationManager == null) {
            mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        // The builder is made once with the first title; later calls only refresh text, click
        // intent and progress, so any title passed afterwards is ignored.
        if (mNotificationBuilder == null) {
            mNotificationBuilder = NotificationCompatUtil.setBuilderIcon(NotificationCompat.Builder(context))
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(intent)
                .setAutoCancel(true)
        }

        mNotificationBuilder?.setContentText(text)
        mNotificationBuilder?.setContentIntent(intent)
        mNotificationBuilder?.setProgress(100,process,false)

        // Channels are required from Android 8.0; this one is registered again on every progress
        // update under the same id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = NOTIFICATION_ID.toString()
            val name = "升级通知"
            val importance = NotificationManager.IMPORTANCE_DEFAULT

            val notificationChannel = NotificationChannel(channelId,name,importance)
            notificationChannel.canBypassDnd()
            notificationChannel.canShowBadge()
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(false)
            notificationChannel.setBypassDnd(true)
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_SECRET
            notificationChannel.lightColor = Color.RED
            notificationChannel.audioAttributes
            notificationChannel.vibrationPattern = longArrayOf(100, 200, 100)
            notificationChannel.shouldShowLights()

            mNotificationManager?.createNotificationChannel(notificationChannel)
            mNotificationBuilder?.setChannelId(channelId)
        }

    }

    /**
     * Android 7.0以后更新数据uri
     */
    private fun getFileProviderAuthority(context: Context):String {
        return "${context.packageName}.WChatFileProvider"
    }

    /**
     * 启动安装包
     */
    private fun install(filePath:String) {
        mLoadingDialog?.dismiss()

        val activity = updatePresenter.mainView.getActivity()?:return
        val intent = Intent(Intent.ACTION_VIEW)
        val apkFile = File(filePath)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            val contentUri = FileProvider.getUriForFile(activity, getFileProviderAuthority(activity), apkFile)
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            val contentUri = Uri.fromFile(apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // The installer is started only if some activity can handle the intent; otherwise nothing
        // happens.
        if (activity.packageManager.queryIntentActivities(intent,0).size > 0) {
            activity.startActivity(intent)
        }
    }

    /**
     * 更新Dialog
     */
    private fun updateLoadingDialog(progress:Int) {
        // 非强制更新 无需处理
        if (updatePresenter.mUpdateModel.updateBean.forceUpdate == MainConstants.UpdateType.NORMAL) {
            return
        }

        // A visible dialog is just updated; if none exists or it is no longer showing, a new one
        // is created and shown.
        if (mLoadingDialog?.dialog?.isShowing == true) {
            mLoadingDialog?.updateProcess(progress)
            return
        }

        mLoadingDialog = UpdateLoadingDialogFragment()
        mLoadingDialog?.show(updatePresenter.mainView.getActivity(),"")
        mLoadingDialog?.updateProcess(progress)

    }

    /**
     * 更新通知栏
     */
    private fun updateNotification(progress: Int, context:Context) {
        var title: String
        var text: String
        val intent: PendingIntent

        title = "优信拍卖家 v" + updatePresenter.mUpdateModel.updateBean.versionCode

        // Below 100, tapping the notification opens an empty intent; at 100 it opens the installer
        // for the downloaded APK, using the same URI rules as `install`.
        if (progress < 100) {
            intent = PendingIntent.getActivity(context, 0, Intent(), PendingIntent.FLAG_CANCEL_CURRENT)
            text = "正在下载优信拍卖家更新程序" + progress + "%"
        } else {
            val installIntent = Intent(Intent.ACTION_VIEW)
            val apkFile = File(updatePresenter.mUpdateModel.apkFilePath)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                val contentUri = FileProvider.getUriForFile(context, getFileProviderAuthority(context), apkFile)
                installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                val contentUri = Uri.fromFile(apkFile);
                installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                installIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            intent = PendingIntent.getActivity(context, 0,installIntent, PendingIntent.FLAG_CANCEL_CURRENT)

            text = "更新程序已下载完成，请点击安装" + progress + "%"
        }

        createNotificationManager(context, title, text, intent, progress)
        // Posting again under the same id replaces the earlier notification, so one notification
        // is updated in place.
        mNotificationManager?.notify(0, mNotificationBuilder?.build())
    }

    /**
     * Handler接受数处理
     */
    private fun updateProcess(msg: Message) {
        // Progress arrives in `obj` as an `Int`; any other type drops the message.
        val progress = msg.obj as? Int ?: return
        updateLoadingDialog(progress)
        updateNotification(progress, updatePresenter.mainView.getActivity())

        // 下载完成后启动安装界面
        if (progress >= 100) {
            // Install runs on the message carrying 100, which the downloader sends at most once
            // per download.
            install(updatePresenter.mUpdateModel.apkFilePath)
        }
    }

    /**
     * 处理消息
     */
    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)

        when(msg?.what) {
            MSG_SHOW_UPDATE_PROGRESS_UI -> {
                updateProcess(msg)
            }

            MSG_ERROR -> {
                // Every `MSG_ERROR` sent by the downloader carries a `String` as `obj`.
                val message = msg.obj as String
                ToastUtils.showToast(BaseApp.getInstance().applicationContext, message)
            }
        }
    }
}
