/*
 * Runs the splash-time permission gate for storage and phone-state access, then sets up the disk
 * cache and opens MainActivity. onCreate fills the prompt map and finds the missing permissions.
 * If none are missing it proceeds at once; otherwise requestPermission either asks the system or
 * shows a settings dialog. The activity forwards the system's answer to
 * onRequestPermissionsResult, which sends denials back through requestPermission and proceeds only
 * when everything returned was granted. A SharedPreferences flag records whether permissions were
 * asked before, and this changes how denials are judged.
 */
package com.dortefen.csmainlib.view.presenter

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.text.SpannableString
import android.text.TextUtils
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.cache.CacheInstaller
import car.wuba.saas.tools.SharedPreferencesUtil
import car.wuba.saas.tools.permission.PermissionPageUtils
import car.wuba.saas.ui.dialogs.parts.GeneralDialog

import com.dortefen.csmainlib.view.activity.MainActivity
import com.dortefen.csmainlib.view.interfaces.SplashView

class SplashPresenter : BasePresenter<SplashView>() {

    /**
     * REQUEST_CODE_PERMISSION matches a request to its result. The order of PERMISSION_ARRAY also
     * fixes the keys that initPerMap writes.
     */
    companion object {
        //请求权限回调
        private const val REQUEST_CODE_PERMISSION = 100
        //第一次检查权限
        private val PERMISSION_ARRAY = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
    }

    /**
     * Maps each permission in PERMISSION_ARRAY to the line shown for it in the settings dialog.
     * initPerMap fills it before any lookup.
     */
    private val perMap: HashMap<String, String> by lazy {
        HashMap<String, String>()
    }

    /**
     * initPerMap must run first, because checkPermission can reach requestPermission, which reads
     * perMap.
     */
    fun onCreate() {
        initPerMap()
        checkPermission()
    }

    private fun checkPermission() {
        // Only permissions not yet granted go on; for example, if storage is already granted, only
        // READ_PHONE_STATE is requested.
        var permissions: Array<String> = getDeniedPermission(view.context, PERMISSION_ARRAY)
        if (permissions.isEmpty()) {
            //权限全部通过
            doAfterPermissionCheck()
        } else {
            requestPermission(view.context, permissions, REQUEST_CODE_PERMISSION)
        }
    }

    /**
     * Reached only once every required permission is granted. Both branches below start
     * MainActivity and finish the splash.
     */
    private fun doAfterPermissionCheck() {
        // 初始化缓存。
        initCache()
        val intent = view.context.intent
        if (!view.context.isTaskRoot) {
            val data = intent?.data
            MainActivity.start(view.context)
            view.context.finish()
            return
        }
        MainActivity.start(view.context)
        view.context.finish()
    }

    /**
     * Keeps the input order, which later sets the numbering in the dialog text.
     */
    private fun getDeniedPermission(activity: Activity, permissions: Array<String>): Array<String> {
        var result = ArrayList<String>()
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                result.add(permission)
            }
        }
        return result.toTypedArray()
    }

    private fun initCache() {
        // 初始化缓存。
        val cacheInstaller = CacheInstaller.get()
        cacheInstaller.configDiskCache("yxpsellerCache", 100000000, 1)
            .install(BaseApp.getInstance().applicationContext)
    }

    private fun initPerMap() {
        perMap[PERMISSION_ARRAY[0]] = "请开启存储相关权限，否则无法正常使用本应用"
        perMap[PERMISSION_ARRAY[1]] = "请开启电话相关权限，否则无法正常使用本应用"
    }

    /**
     * Runtime permission prompts exist only from API 23 (M) on, so the first branch is the one
     * that can ask the system.
     */
    private fun requestPermission(activity: Activity, permissionArray: Array<out String>, requestCode: Int) {
        var errorCount = 0
        var promp = StringBuilder()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否是第一次
            val result = SharedPreferencesUtil.getInstance(activity).getString("main_first_check_permissions")
            // The flag is empty only before the first request. On that run errorCount stays 0, so
            // the system prompt is always shown.
            if (!TextUtils.isEmpty(result)) {
                for (index in permissionArray.indices) {

                    val shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionArray[index])
                    // After the first request, a false rationale flag is counted as a permission
                    // the system will no longer prompt for, and its line is added to the text.
                    if (!shouldShowRequestPermissionRationale) {
                        errorCount++
                        promp.append((index + 1).toString())
                        // Numbers follow positions in permissionArray, so if only the second entry
                        // is blocked, the text starts with "2、" followed by its message.
                        promp.append("、")
                        promp.append(perMap[permissionArray[index]])
                        promp.append("\n")
                    }
                }
            }
            // Written on every pass, so all later calls treat denials as repeat ones.
            SharedPreferencesUtil.getInstance(activity).setString("main_first_check_permissions", "checked")

            // Example with two permissions: if both are blocked, errorCount is 2, equal to the
            // size, so the dialog shows. If one can still be prompted, 1 < 2 and the system
            // request runs for both.
            if (errorCount < permissionArray.size) {
                ActivityCompat.requestPermissions(activity, permissionArray, requestCode)
            } else {
                //显示弹框
                showPermissionDialog(promp.toString())
            }
        } else {
            //拼接被拒绝权限的提示并弹框
            for (index in permissionArray.indices) {
                val shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionArray[index])
                if (!shouldShowRequestPermissionRationale) {
                    promp.append((index + 1).toString())
                    promp.append("、")
                    promp.append(perMap[permissionArray[index]])
                    promp.append("\n")
                }
                showPermissionDialog(promp.toString())
            }
        }


    }

    //显示权限提示pop
    private fun showPermissionDialog(promp: String) {
        //弹窗权限被拒绝，跳转到设置页面
        val permissionDialog = GeneralDialog(view.context)
        // Both buttons end the splash. Cancel finishes the view's activity, while the positive
        // button opens the permission settings page and finishes the activity that owns the
        // button.
        permissionDialog?.setTitle("提示")
        permissionDialog?.setContent(SpannableString(promp))
        permissionDialog?.setNegativeButton("取消") { dialog: Dialog?, _: View? ->
            dialog?.dismiss()
            view.context.finish()
        }
        permissionDialog?.setPositiveButton("前往设置") { _: Dialog?, button: View? ->
            PermissionPageUtils(BaseApp.getInstance()).jumpPermissionPage()
            (button!!.context as Activity).finish()
        }
        permissionDialog?.setPositiveButtonTextColor(Color.parseColor("#FF552E"))
        permissionDialog?.setCancelByOut(false)
        permissionDialog?.show()
    }

    fun onRequestPermissionsResult(requestCode: Int,
                                   permissions: Array<out String>,
                                   grantResults: IntArray) {

        // Results with any other request code are ignored.
        when (requestCode) {
            REQUEST_CODE_PERMISSION -> {
                val pers_denied = ArrayList<String>()
                val pers_granted = ArrayList<String>()


                // grantResults is read at the same index as permissions, which splits the
                // permissions into granted and denied lists.
                for ((i, permission) in permissions.withIndex()) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        pers_granted += permission
                    } else {
                        pers_denied += permission
                    }
                }

                //重新请求被拒绝的
                if (pers_denied.isNotEmpty()) {
                    // Denied permissions loop back into requestPermission, which either asks again
                    // or shows the settings dialog.
                    requestPermission(view.context, pers_denied.toTypedArray(), REQUEST_CODE_PERMISSION)
                }

                // Proceeds only when something was granted and nothing was denied. An empty result
                // list leaves the splash waiting.
                if (pers_granted.isNotEmpty() && pers_denied.isEmpty()) {
                    doAfterPermissionCheck()
                }

            }
        }
    }


}
