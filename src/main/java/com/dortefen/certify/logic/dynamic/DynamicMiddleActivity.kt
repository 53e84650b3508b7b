/*
 * Shows a progress bar while a plugin is installed through WBPluginLoader, and reports the outcome
 * to DynamicEvenbus.DynamicDataCallback with a status code. The codes are 0 on load success, -120
 * for a missing or unsupported ABI, -121 for a back press, and -122 for download, install or load
 * failures. onCreate starts the install with this activity as the InstallCallback. The loader's
 * callbacks then move the bar and end the screen with finish. backSign is shared between
 * onBackPressed and onInstallOK, and WBPluginLoader.sInterruptSign is shared with downloadError so
 * that a back press is not reported twice.
 */
package com.dortefen.certify.logic.dynamic

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.dortefen.certify.CertifyApp
import com.dortefen.certify.R
import com.dortefen.certify.pluginloader.WBPluginLoader
import com.dortefen.certify.pluginloader.install.InstallCallback
import com.dortefen.certify.pluginloader.install.InstallError
import com.dortefen.certify.pluginloader.loader.LoadError

import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class DynamicMiddleActivity :  AppCompatActivity(), InstallCallback {
    /**
     * ABI string from CertifyApp; only "armeabi-v7a" and "arm64-v8a" start an install, and both
     * install the same DynamicAliFaceDispose.apkPlugin.
     */
    private var CUR_ABI: String? = null
    private lateinit var progressBar: ProgressBar
    private var methodName:String? = ""

    private var backSign = true //动态化回退按钮标识


    /**
     * super is never called, so once onInstallOK clears backSign the back press does nothing at
     * all.
     */
    override fun onBackPressed() { //重写系统回退按钮
        if (backSign){
            WBPluginLoader.sInterruptSign = true
            DynamicEvenbus.DynamicDataCallback?.dynamicData(methodName,-121,"动态化中间界面按钮返回")
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_middle)
        progressBar = findViewById(R.id.pb_dynamic_middle)
        progressBar.max = 100

        val intent = intent
        intent.getStringExtra("FaceType")

        methodName = intent.getStringExtra("MethodName")
        CUR_ABI = CertifyApp.getInstance().mABIS
        // A null ABI is reported and handled the same way as an unsupported one.
        if (CUR_ABI != null){
            when(CUR_ABI){
                "armeabi-v7a" ->{
                    val apkPlugin = DynamicAliFaceDispose.apkPlugin
                    backSign = true
                    WBPluginLoader.install(applicationContext,apkPlugin,this)
                }
                "arm64-v8a" ->{
                    val apkPlugin = DynamicAliFaceDispose.apkPlugin
                    backSign = true
                    WBPluginLoader.install(applicationContext,apkPlugin,this)
                }
                else ->{
                    DynamicEvenbus.DynamicDataCallback?.dynamicData(methodName,-120,"动态化初始参数失败")
                    finish()
                }
            }
        }else{
            DynamicEvenbus.DynamicDataCallback?.dynamicData(methodName,-120,"动态化初始参数失败")
            finish()
        }
    }

    override fun downloadError(error: String?) {
        // A download stopped by back was already reported as -121.
        if (!WBPluginLoader.sInterruptSign) {
            DynamicEvenbus.DynamicDataCallback?.dynamicData(methodName,-122,"下载异常：$error")
        }
        Toast.makeText(applicationContext, "下载异常：$error", Toast.LENGTH_LONG).show()
        finish()
    }

    override fun onDownloading(current: Long, total: Long) {
        if (progressBar.visibility !=View.VISIBLE) progressBar.visibility = View.VISIBLE

        val decimalFormat = DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT))
        // Download fills only 0–90 of the bar, and the last 10 is set at onLoadOK; e.g. current
        // 512, total 1024 gives 0.5 × 90 = "45.00", then progress 45. Locale.ROOT keeps '.' as the
        // separator so toFloat can parse the text.
        val progressText = decimalFormat.format((current / total.toFloat() * 90))
        val progressFloat: Float = progressText.toFloat()
        val progressInt: Int = progressFloat.toInt()
        progressBar.progress = progressInt
    }

    override fun downloadSuccess(file: File?) {
    }

    override fun onInstallFailed(installError: InstallError) {
        DynamicEvenbus.DynamicDataCallback?.dynamicData(methodName,-122,"安装失败 errorCode= ${installError.errorCode} ,msg= ${installError.errorMsg}")
        Toast.makeText(applicationContext,"安装失败 errorCode= ${installError.errorCode} ,msg= ${installError.errorMsg}",
            Toast.LENGTH_LONG).show()
        finish()
    }

    override fun onInstallOK() {//安装完成后不再响应返回按钮
        // This is the only place backSign becomes false.
        backSign = false
    }

    override fun onLoadFailed(loadError: LoadError) {
        // Load callbacks switch to the UI thread before they show a Toast or call finish.
        runOnUiThread {
            DynamicEvenbus.DynamicDataCallback?.dynamicData(methodName,-122,"加载失败 errorCode= ${loadError.errorCode} ,msg= ${loadError.errorMsg}")
            Toast.makeText(applicationContext,"加载失败 errorCode= ${loadError.errorCode} ,msg= ${loadError.errorMsg}",
                Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun onLoadOK() {
        runOnUiThread {
            // Jumps from at most 90 to full before reporting success.
            progressBar.progress = 100

            DynamicEvenbus.DynamicDataCallback?.dynamicData(methodName,0,"动态化成功")

            finish()
        }
    }
}
