/*
 * Runs a settings screen. init attaches a FuncListAdapter to a vertical RecyclerView and routes
 * logout clicks here. syncData builds the rows on an io thread and gives them to the adapter on
 * the main thread. Row clicks are dispatched by matching the row title. Clear-cache and logout
 * share one ConfirmDialog. Clearing deletes files under three cache roots on io and then calls
 * syncData again so the size shown is refreshed. init must run before syncData, because syncData's
 * callback uses funcAdapter.
 */
package com.dortefen.csminelib.view.presenter

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.router.Router
import car.wuba.saas.tools.AndroidUtil
import car.wuba.saas.tools.SharedPreferencesUtil
import car.wuba.saas.tools.disk.DiskUtil

import com.dortefen.csbaselib.utils.MMKVUtils
import com.dortefen.csminelib.R
import com.dortefen.csminelib.bean.FuncItemBean
import com.dortefen.csminelib.view.activity.MineAboutUsActivity
import com.dortefen.csminelib.view.activity.MineDevelopActivity
import com.dortefen.csminelib.view.adapter.FuncListAdapter
import com.dortefen.csminelib.view.dialog.ConfirmDialog
import com.dortefen.csminelib.view.interfaces.MineSettingView
import com.dortefen.wmda.autobury.WmdaAgent
import com.dortefen.wubarnlib.view.RNTestActivity

import java.io.File
import java.text.DecimalFormat

import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MineSettingPresenter : BasePresenter<MineSettingView>(), View.OnClickListener, FuncListAdapter.ItemClickListener {

    /**
     * Computed once when the presenter is constructed. calcCacheSize and clearCache both read it.
     */
    private val externalCachePath = DiskUtil.externalStorageDirectory.toString() + File.separator + DiskUtil.DIR_ROOT_CST_CANDIDATE

    /**
     * Re-read from DiskUtil on each size or clear call before it is used.
     */
    private var appCachePath: String? = null

    /**
     * Created lazily and reused. Each dialog method resets its tip and confirm listener before
     * use.
     */
    private var confirmDialog: ConfirmDialog? = null
    /**
     * Set only in init.
     */
    private lateinit var funcAdapter: FuncListAdapter

    companion object {
        private const val IPC_URL = "https://beian.miit.gov.cn"
        private const val IPC_DES = "京ICP备20011088号-2A"

        private const val FUNC_TITLE_VERSION_INFO = "版本信息"
        private const val FUNC_TITLE_CLEAR_CACHE = "清除缓存"
        private const val FUNC_TITLE_ABOUT_US = "关于我们"
        private const val FUNC_TITLE_STANDARD_PUBLISH_NUMBER = "IPC备案号"
        private const val FUNC_TITLE_DEVELOP_DEBUG = "开发者选项"
    }

    /**
     * Adds up the byte sizes of the three cache roots and shows the total in MB with two decimals.
     * For example, 3,145,728 bytes becomes 3.0 and then "3.00MB". It is called from syncData on
     * the io thread.
     */
    private fun calcCacheSize(): String {
        val externalCache = File(externalCachePath)
        appCachePath = DiskUtil.getDiskPath(BaseApp.getInstance())
        val appCache = File(appCachePath)
        val appCacheDir = view.ac.cacheDir
        var totalSize = 0.0
        if (externalCache.exists()) totalSize += getFileSize(externalCache)
        if (appCache.exists()) totalSize += getFileSize(appCache)
        // The activity cacheDir is skipped when its path equals the DiskUtil folder, so the same
        // folder is not counted twice.
        if (appCacheDir.exists() && appCacheDir != appCache) totalSize += getFileSize(appCacheDir)
        // Divides twice: bytes to KB, then KB to MB.
        totalSize /= 1024
        totalSize /= 1024
        val digits = DecimalFormat("0.00").format(totalSize)
        return "${digits}MB"
    }

    /**
     * Has no duplicate-path check. Each existing root is swept in turn.
     */
    private fun clearCache() {
        val externalCache = File(externalCachePath)
        appCachePath = DiskUtil.getDiskPath(BaseApp.getInstance())
        val appCacheDir = view.ac.cacheDir
        val appCache = File(appCachePath)
        if (externalCache.exists()) clearFile(externalCache)
        if (appCache.exists()) clearFile(appCache)
        if (appCacheDir.exists()) clearFile(appCacheDir)
    }

    /**
     * Walks directories recursively and deletes each regular file it finds. The directories
     * themselves are left in place. Each level catches its own exception, so a failure in one
     * subtree does not stop its siblings from being visited.
     */
    private fun clearFile(file: File) {
        try {
            if (file.isDirectory) {
                val files = file.listFiles()
                for (f in files) {
                    clearFile(f)
                }
            } else {
                if (file.exists()) {
                    file.delete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 获取文件夹大小
    private fun getFileSize(f: File): Double {
        var size = 0.0
        // listFiles returns null for a non-directory or when the read fails. That entry then adds
        // 0.
        val files = f.listFiles() ?: return size
        for (i in files.indices) {
            size += if (files[i].isDirectory) {
                getFileSize(files[i])
            } else {
                files[i].length().toDouble()
            }

        }
        return size
    }

    /**
     * The adapter starts with an empty list. Rows appear only after syncData delivers them.
     */
    fun init() {
        val ac = view.ac
        val data = mutableListOf<FuncItemBean>()
        funcAdapter = FuncListAdapter(ac, data)
        funcAdapter.setItemClickListener(this)
        val layoutManager = LinearLayoutManager(ac)
        view.funcView.layoutManager = layoutManager
        view.funcView.adapter = funcAdapter
        view.logoutView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        WmdaAgent.onViewClick(v)
        // Every click is reported to WmdaAgent. Only the logout view then opens a dialog.
        if (v == view.logoutView) {
            showLogoutDialog()
        }
    }

    override fun onItemClick(itemBean: FuncItemBean?) {
        // itemBean must be non-null, or the !! throws. A title that matches none of the constants
        // does nothing.
        if (TextUtils.equals(itemBean!!.title, FUNC_TITLE_CLEAR_CACHE)) {
            showClearCacheDialog()
        } else if (FUNC_TITLE_ABOUT_US == itemBean.title) {
            MineAboutUsActivity.start(view.ac)
        } else if (FUNC_TITLE_VERSION_INFO == itemBean.title) {
            // The version row opens RNTestActivity.
            RNTestActivity.start(view.ac)
        } else if (FUNC_TITLE_DEVELOP_DEBUG == itemBean.title) {
            MineDevelopActivity.start(view.ac)
        } else if (FUNC_TITLE_STANDARD_PUBLISH_NUMBER == itemBean.title) {
            // Hands IPC_URL to any activity that handles ACTION_VIEW for it.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(IPC_URL)
            view.ac.startActivity(intent)
        }
    }

    private fun showClearCacheDialog() {
        if (null == confirmDialog) {
            confirmDialog = ConfirmDialog()
        }
        confirmDialog?.setTip("确定要清除缓存吗？")
        // The host activity must be a FragmentActivity, or this cast throws.
        confirmDialog?.show((view.ac as FragmentActivity).supportFragmentManager, "logout")
        // The listener is replaced on every call, so a confirm runs whichever action opened the
        // dialog last.
        confirmDialog?.setConfirmListener(object : ConfirmDialog.ConfirmListener {
            override fun onConfirm() {
                // Deletion runs on io. The main-thread onNext then calls syncData to recompute the
                // shown size. An error goes to the empty onError, so in that case the list is not
                // refreshed.
                Observable.create<Any> { sub ->
                    clearCache()
                    sub.onNext(null)
                    sub.onCompleted()
                }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<Any> {
                            override fun onCompleted() {
                            }

                            override fun onError(e: Throwable) {
                            }

                            override fun onNext(t: Any?) {
                                syncData()
                            }
                        })

                // Dismisses at once, without waiting for the background clear to finish.
                confirmDialog?.dismiss()
            }
        })
    }

    private fun showLogoutDialog() {
        if (null == confirmDialog) {
            confirmDialog = ConfirmDialog()
        }
        confirmDialog?.setTip(view.ac.getString(R.string.mine_logout_tip))
        confirmDialog?.show((view.ac as FragmentActivity).supportFragmentManager, "logout")
        confirmDialog?.setConfirmListener(object : ConfirmDialog.ConfirmListener {
            override fun onConfirm() {
                //清空登录缓存
                MMKVUtils.get().putBoolean("ISLOGIN", false)
                // The logout itself is done by whatever service the router resolves for this path.
                Router.get().route("yxpseller://mainProvider/mainService", "logout", "")
                //关闭弹窗
                confirmDialog?.dismiss()
                // Closes the settings screen after logout.
                view.ac.finish()
            }
        })
    }

    /**
     * Builds four fixed rows, plus a developer row when the "dev_develop_debug" preference is
     * true. The cache file walk and the preference read both run on io. The main-thread onNext
     * replaces the adapter's data.
     */
    fun syncData() {
        Observable.create<List<FuncItemBean>> { sub ->
            val groupItem1 = mutableListOf<FuncItemBean>()
            val version = AndroidUtil.getVersionName(BaseApp.getInstance())
            val versionItem = FuncItemBean(FUNC_TITLE_VERSION_INFO, "v$version", false)
            val clearCacheItem = FuncItemBean(FUNC_TITLE_CLEAR_CACHE, calcCacheSize(), true)
            val aboutItem = FuncItemBean(FUNC_TITLE_ABOUT_US, "", true)
            val ipcItem = FuncItemBean(FUNC_TITLE_STANDARD_PUBLISH_NUMBER, IPC_DES, true)
            groupItem1.add(versionItem)
            groupItem1.add(clearCacheItem)
            groupItem1.add(aboutItem)
            groupItem1.add(ipcItem)

            // Defaults to false, so the developer row is hidden unless the flag was stored as
            // true.
            val isOpenDevelopDebug = (SharedPreferencesUtil.getInstance(view.ac).getBoolean("dev_develop_debug", false))
            if (isOpenDevelopDebug) {
                val develop = FuncItemBean(FUNC_TITLE_DEVELOP_DEBUG, "", true)
                groupItem1.add(develop)
            }
            sub.onNext(groupItem1)
            sub.onCompleted()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<FuncItemBean>> {

                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(datas: List<FuncItemBean>?) {
                        funcAdapter.setData(datas)
                    }
                })
    }
}
