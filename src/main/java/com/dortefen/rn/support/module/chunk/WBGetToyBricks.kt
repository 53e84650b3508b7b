/*
 * Lets JS load an on-demand bundle chunk identified by mainBundleId and url. loadChunk validates
 * both, derives an MD5 from the URL, and loads a cached chunk file if one exists. Otherwise it
 * downloads a zip, unpacks it to a temp file, renames that into the cache location, compares its
 * MD5 and loads it through pageRNTrigger. Results reach JS as a map holding code and msg, and
 * failures are also sent through beidouCollectRequest. An optional timeout posts an error callback
 * on a Handler, and that callback is cleared when the cache is hit or the download ends.
 */
package com.dortefen.rn.support.module.chunk

import android.os.Handler
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.dortefen.rn.WubaRNManager
import com.dortefen.rn.base.ReactApplicationContextWrapper
import com.dortefen.rn.base.WubaReactContextBaseJavaModule
import com.dortefen.rn.common.bean.BeiDouBean
import com.dortefen.rn.common.log.WubaRNLogger
import com.dortefen.rn.net.WubaRNNetCenter
import com.dortefen.rn.net.bean.BeiDouCollectRequest
import com.dortefen.rn.strategy.BundleFileManager
import com.dortefen.rn.utils.SecurityHelper
import com.dortefen.rn.utils.compress.ZipHelper
import com.dortefen.rx.utils.SubscriberAdapter
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlin.jvm.JvmStatic
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1

/**
 *
 * 按需 bundle 加载 Module
 *
 */
class WBGetToyBricks(reactContext: ReactApplicationContextWrapper?) :
    WubaReactContextBaseJavaModule(reactContext) {

    /**
     * RN_SUCCESS and OTHER_ERROR are the only codes this module sends to JS.
     */
    companion object {
        private const val TAG = "WBGetToyBricks"

        /**
         * RN 加载成功
         */
        private const val RN_SUCCESS = 201

        /**
         * 其他错误
         */
        private const val OTHER_ERROR = 500

        /**
         * 回调 js
         */
        private fun callbackToJs(callback: Callback, code: Int, msg: String) {
            // JS receives a map of the form {code, msg}, for example {code: 500, msg: "load chunk
            // timeout"}.
            val data = Arguments.createMap()
            data.putInt("code", code)
            data.putString("msg", msg)

            // Any Throwable from invoke is swallowed, so a failing callback does not propagate
            // into the download or timeout path that called it.
            try {
                callback.invoke(data)
            } catch (e: Throwable) {

            }
        }

        private fun beidouCollectRequest(
            beiDouBean: BeiDouBean,
            beiDouException: BeiDouCollectRequest.BeiDouException
        ) {
            // Pairs the page's BeiDouBean with the error and passes the request to
            // WubaRNNetCenter.
            val request = BeiDouCollectRequest(beiDouBean, beiDouException)
            WubaRNNetCenter.beidouCollectRequest(request)
        }

        /**
         * 下载 chunk 并解压、校验 md5
         */
        @JvmStatic
        fun download(
            chunk: Chunk,
            urlMD5: String,
            destFile: File, beiDouBean: BeiDouBean
        ): Observable<File>? {
            val bundleFileManager = BundleFileManager.getInstance()
            // concatMap runs the unpack, rename and check steps on each file emitted by
            // downloadFile and replaces it with the result of call.
            return WubaRNNetCenter.downloadFile(
                    chunk.url,
                    destFile
            ).concatMap(object:Func1<File?, Observable<File>?> {
                override fun call(file: File?): Observable<File>? {
                    if (file == null) {
                        // A null download result is passed on as a null item instead of being
                        // processed.
                        return Observable.just(null);
                    }
                    // The temp chunk path is keyed by the main bundle id and the MD5 taken from
                    // the URL.
                    val tempBundleFile = bundleFileManager.getDownloadTempChunkBuzBundle(
                        chunk.mainBundleId,
                        urlMD5
                    )

                    val decompressed =
                        ZipHelper.getInstance().decompress(
                            file,
                            tempBundleFile,
                            object : ZipHelper.DecompressListener {
                                // Directory entries are given an empty name and every file entry
                                // is given tempBundleFile's name; these returned names are all the
                                // listener supplies to ZipHelper.
                                override fun decompressDir(
                                    parentPath: String?,
                                    dirName: String?
                                ): String? {
                                    return ""
                                }

                                override fun decompressFile(
                                    parentPath: String?,
                                    fileName: String?
                                ): String? {
                                    return tempBundleFile.name
                                }
                            })

                    if (decompressed) {
                        val msg =
                            "$TAG: downloadChunk:decompress ${file.absolutePath} succeed"
                        WubaRNManager.getInstance().writeLog(
                            WBGetToyBricks::class.java, msg
                        )
                        WubaRNLogger.d(msg)

                        val chunkBundleFile = BundleFileManager.getInstance().getChunkBundleFile(
                            chunk.mainBundleId,
                            urlMD5
                        )
                        // Removes an older cached chunk at the target path before the rename.
                        if (chunkBundleFile != null && chunkBundleFile.exists()) {
                            chunkBundleFile.delete()
                        }
                        try {
                            // When renameTo returns false, nothing is reported; the finally block
                            // still runs and the method returns null.
                            if (tempBundleFile.renameTo(chunkBundleFile)) {
                                file.delete()

                                //比对MD5
                                val fileMd5Sync = SecurityHelper.getInstance().fileMd5Sync(chunkBundleFile)
                                // urlMD5 is the checksum taken from the URL. On a mismatch the
                                // cached file is deleted, so the next loadChunk downloads again
                                // instead of using it.
                                if (urlMD5 != fileMd5Sync) {
                                    WubaRNManager.getInstance().writeLog(
                                        WBGetToyBricks::class.java,
                                        "Downloaded chunk md5 not equals with real md5!"
                                    )
                                    WubaRNLogger.e("Downloaded chunk md5 not equals with real md5!")
                                    chunkBundleFile.delete()
                                    val beiDouException = BeiDouCollectRequest.BeiDouException(
                                        "loadChunk error",
                                        Throwable("Downloaded chunk error: Downloaded chunk md5 not equals with real md5!")
                                    )
                                    beidouCollectRequest(beiDouBean, beiDouException)
                                    return null
                                } else {
                                    return Observable.just(chunkBundleFile)
                                }
                            }
                        } catch (e: Exception) {
                            // Failures during rename or hashing are logged and reported to BeiDou,
                            // and the method then returns null.
                            WubaRNLogger.e("WBGetToyBricks error: ${e.message}")
                            val beiDouException = BeiDouCollectRequest.BeiDouException(
                                "loadChunk error",
                                Throwable("Downloaded chunk error: ${e.message}")
                            )
                            beidouCollectRequest(beiDouBean, beiDouException)
                        } finally {
                            // Runs on every exit from the try, including its returns, and removes
                            // the zip and the temp file. After a successful rename the temp name
                            // no longer exists, so only the zip is really deleted.
                            try {
                                file.delete()
                                tempBundleFile.delete()
                            } catch (e: Exception) {

                            }
                        }
                        return null
                    }
                    return null;
                }
            })
        }
    }

    /**
     * The success callback is sent only when pageRNTrigger exists; otherwise JS gets no reply from
     * this path.
     */
    private fun loadScript(file: File, callback: Callback) {
        pageRNTrigger?.let {
            it.loadChunkFromFile(file.absolutePath)
            callbackToJs(callback, RN_SUCCESS, "该按需加载 bundle 在 Native 解析成功")
        }
    }

    /**
     * Js 加载和运行 bundle 方法
     *{
     *   mainBundleId:String,
     *   url:String,
     *   timeoutTime:Int
     *}
     */
    @ReactMethod
    @Throws(UnsupportedEncodingException::class)
    fun loadChunk(readableMap: ReadableMap?, callback: Callback) {
        // The fallback bean still lets errors be reported when the page gives no BeiDouBean.
        val beiDouBean: BeiDouBean = pageRNTrigger?.getBeiDouBean()
            ?: BeiDouBean("WBGetToyBricks-unknown")
        // A null readableMap also leads to the empty-id error below.
        val mainBundleId = readableMap?.getString("mainBundleId")
        if (mainBundleId.isNullOrEmpty()) {
            WubaRNLogger.d("WBGetToyBricks: loadChunk: the main bundle id is empty or null")
            val beiDouException =
                BeiDouCollectRequest.BeiDouException(
                    "loadChunk error",
                    Throwable("the main bundle id is empty or null")
                )
            beidouCollectRequest(beiDouBean, beiDouException)
            callbackToJs(callback, OTHER_ERROR, "the main bundle id is empty or null")
            return
        }

        val chunkUrl = if (readableMap != null) URLDecoder.decode(
            readableMap.getString("url") ?: "",
            "UTF-8"
        ) else null
        if (chunkUrl.isNullOrEmpty()) {
            WubaRNLogger.d("WBGetToyBricks: loadChunk: the chunk URL is empty or null")
            val beiDouException =
                BeiDouCollectRequest.BeiDouException(
                    "loadChunk error",
                    Throwable("the chunk URL is empty or null")
                )
            beidouCollectRequest(beiDouBean, beiDouException)
            callbackToJs(callback, OTHER_ERROR, "the chunk URL is empty or null")
            return
        }

        // An absent timeoutTime, or a value of zero or less, means no timeout is scheduled.
        val timeOut = readableMap?.takeIf { it.hasKey("timeoutTime") }?.getInt("timeoutTime") ?: 0
        // The no-argument Handler uses the Looper of the thread calling loadChunk, so the timeout
        // callback runs on that thread.
        val handler = Handler()
        if (timeOut > 0) {
            // 超时回调 js
            handler.postDelayed({
                // The timeout fires only if neither the cache hit nor the download result clears
                // the handler first.
                callbackToJs(callback, OTHER_ERROR, "load chunk timeout")
            }, timeOut.toLong())
        }

        WubaRNLogger.i("WBGetToyBricks loadChunk: mainBundleId = $mainBundleId chunkUrl = $chunkUrl")
        val chunk = Chunk(
            mainBundleId,
            chunkUrl
        )
        // The same MD5 value is used as the cache key and as the expected checksum inside
        // download.
        var fileMD5 = BundleFileManager.getMD5FromUrl(chunkUrl)

        val bundleFileManager = BundleFileManager.getInstance()
        // 检查文件是否存在
        val chunkBundleFile = bundleFileManager.getChunkBundleFile(mainBundleId, fileMD5)
        WubaRNLogger.i("WBGetToyBricks loadChunk: chunkBundle = ${chunkBundleFile.absolutePath}")
        // On a cache hit the pending timeout is cancelled and the file is loaded with no network
        // request.
        if (chunkBundleFile.exists()) {
            WubaRNLogger.i("WBGetToyBricks cache exists, use cache")
            // 不需要回调超时
            handler.removeCallbacksAndMessages(null)
            // 文件已经存在，直接解析
            loadScript(chunkBundleFile, callback)
            return
        }

        WubaRNLogger.i("WBGetToyBricks download chunk file")
        // 下载文件
        val destFile = bundleFileManager.getDownloadChunkBuzBundleZip(mainBundleId, fileMD5)
        // observeOn moves onNext and onError onto the Android main thread before the handler is
        // cleared and the callback or load runs.
        download(chunk, fileMD5, destFile, beiDouBean)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : SubscriberAdapter<File>() {
                // A download error cancels the timeout, tells JS with OTHER_ERROR and reports the
                // error to BeiDou.
                override fun onError(e: Throwable) {
                    val msg = "download chunk error: ${e.message}"
                    WubaRNLogger.i("WBGetToyBricks: $msg")
                    handler.removeCallbacksAndMessages(null)
                    callbackToJs(callback, OTHER_ERROR, msg)

                    val beiDouException = BeiDouCollectRequest.BeiDouException(
                        "loadChunk error",
                        Throwable("download chunk error: ${e.message}")
                    )
                    beidouCollectRequest(beiDouBean, beiDouException)
                }

                // A successful download cancels the timeout and loads the checked chunk file.
                override fun onNext(file: File) {
                    WubaRNLogger.i("WBGetToyBricks: download chunk success")
                    handler.removeCallbacksAndMessages(null)
                    loadScript(file, callback)
                }
            })
    }
}
