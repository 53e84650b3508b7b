/*
 * Downloads the clue template spreadsheet into a fixed external-storage directory and uploads a
 * user-chosen .xlsx file, reporting each outcome through LiveData. downloadTemplate runs on a
 * background executor, streams the response into a temporary file and renames it to the final name
 * only after the whole stream is copied. Its progress goes out as one ClueTemplateInfo object that
 * is mutated and reposted through templateInfo. uploadFile checks the path on the calling thread,
 * then sends a multipart request in viewModelScope and publishes the result, or null, to
 * mUploadData.
 */
package com.dortefen.csworkbenchlib.model

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.http.retrofit.ServiceFactory
import car.wuba.saas.tools.disk.DiskUtil
import car.wuba.saas.ui.widgets.toast.ToastUtils
import com.dortefen.android.library.common.thread.ThreadToolFactory
import com.dortefen.android.library.network.http.cookie.CookieUtil
import com.dortefen.csbaselib.constants.AppBaseConfigUrl
import com.dortefen.csbaselib.utils.FileUtils
import com.dortefen.csworkbenchlib.interfaces.ImportClueApiService
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ImportClueViewModel : ViewModel() {

    val templateInfo = MutableLiveData<ClueTemplateInfo>()
    private val TAG = "clue"
    companion object {
        /**
         * The directory is computed once, when the companion is initialised, and holds both the
         * template and its temporary file.
         */
        private val TEMPLATE_FILE_DIRECTORY = Environment.getExternalStorageDirectory().toString() + File.separator + DiskUtil.DIR_ROOT_CST_CANDIDATE
        private const val TEMPLATE_FILE_NAME = "clueTemplate.xlsx"
        private const val TEMPLATE_FILE_TEMP_NAME = "clueTemplate.temp"

        /**
         * Public so other code can find the finished template; the temp file stays private and is
         * used here only by downloadTemplate.
         */
        val templateFile: File get() = File(TEMPLATE_FILE_DIRECTORY, TEMPLATE_FILE_NAME)
        private val templateTempFile: File get() = File(TEMPLATE_FILE_DIRECTORY, TEMPLATE_FILE_TEMP_NAME)
    }

    fun downloadTemplate() {
        // START is set with setValue on the caller's thread, so this must be called from the main
        // thread; later states use postValue from the worker.
        val info = ClueTemplateInfo(ClueTemplateInfo.DownloadState.START)
        this.templateInfo.value = info
        ThreadToolFactory.createDefaultExecutor()
        ThreadToolFactory.getCustomExecutor().execute {
            // 1: downloading
            info.downloadState = ClueTemplateInfo.DownloadState.DOWNLOADING
            // The same info instance is reposted each time; since postValue keeps only the latest
            // pending value, an observer may never see DOWNLOADING if SUCCESS or FAIL is posted
            // first.
            this.templateInfo.postValue(info)
            FileUtils.createOrExistsFile(templateTempFile)
            var outputStream: FileOutputStream? = null
            var connection: HttpURLConnection? = null
            var inputStream: InputStream? = null
            try {
                outputStream = FileOutputStream(templateTempFile)
                connection = URL(AppBaseConfigUrl.getInstance().baseUrlOnline + "/clue/order/templet/get/clueTemplate.xlsx").openConnection() as HttpURLConnection
                val cookie = CookieUtil.getWebViewCookies(BaseApp.getInstance(), "")
                connection.setRequestProperty("Cookie", cookie)
                connection.connect()
                inputStream = connection.inputStream
                val bytes = ByteArray(1024)
                // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
                // loop.
                var length = inputStream.read(bytes)
                while (length > 0) {
                    outputStream.write(bytes, 0, length)
                    length = inputStream.read(bytes)
                }
                // Because this follows the copy loop, an exception during connecting or copying
                // leaves only the temp file and the final template untouched.
                FileUtils.rename(templateTempFile, TEMPLATE_FILE_NAME)
                // 2: finished
                info.downloadState = ClueTemplateInfo.DownloadState.SUCCESS
                this.templateInfo.postValue(info)
                outputStream.close()
                inputStream.close()
            }catch (e:Exception){
                e.printStackTrace()
                // 3: failed
                info.downloadState=ClueTemplateInfo.DownloadState.FAIL
                this.templateInfo.postValue(info)
            } finally {
                // Runs on every path, so streams are closed quietly and the connection is released
                // even after a failure.
                try { outputStream?.close() } catch (e: Exception) {}
                try { inputStream?.close() } catch (e: Exception) {}
                connection?.disconnect()
            }

        }
    }

    val mUploadData: MutableLiveData<UploadData?> = MutableLiveData<UploadData?>()

    /**
     * Each rejected path shows a toast and returns without touching mUploadData, so observers get
     * no update; for example "/sdcard/a.xls" stops at the extension check.
     */
    fun uploadFile(context: Context, filePath: String) {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.showToast(context, "文件不存在")
            return
        }
        if (!filePath.endsWith(".xlsx")) {
            ToastUtils.showToast(context, "请上传excel文件")
            return
        }
        val file = File(filePath)
        if (!file.exists()) {
            ToastUtils.showToast(context, "文件不存在")
            return
        }
        var fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The file is sent as a single form part named clueTemplate, carrying the file's own name.
        var body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("clueTemplate", file.getName(), fileBody).build()
        // viewModelScope runs on the main dispatcher, which makes setValue legal here, and the job
        // is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                val service = ServiceFactory.newKTXService(AppBaseConfigUrl.getInstance().baseUrlOnline, ImportClueApiService::class.java)
                val data = service.uploadFile(body)
                mUploadData.setValue(data)
            } catch (e: Exception) {
                e.printStackTrace()
                // null is the failure signal observers receive in place of a service response.
                mUploadData.setValue(null)
            }
        }
    }
}
