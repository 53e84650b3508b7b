/*
 * Loads and caches parsed bundle manifests and deletes chunk files that a manifest no longer
 * lists. getManifest scans a small in-memory queue first, otherwise parses the manifest file on
 * the io scheduler and queues the result, evicting the oldest pair at MAX_NUM. clearMemoryCache
 * drops a bundle's pairs so the next call rereads the file. cleanChunksCache parses the file
 * afresh, without the queue.
 */
package com.dortefen.rn.strategy

import com.dortefen.rn.common.log.WubaRNLogger
import com.dortefen.rn.utils.RNFileReader
import org.json.JSONException
import rx.Observable
import rx.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue

object ManifestFileManager {
    private const val TAG = "BundleFileManager"

    private const val MAX_NUM = 5

    /**
     * Kept in insertion order, so poll removes the oldest pair; a cache hit does not move it.
     */
    private val cacheQueue = ConcurrentLinkedQueue<Pair<String, Manifest>>()

    /**
     * 获取管理文件。
     *
     * @param bundleId 访问bundleid
     */
    fun getManifest(bundleId: String?): Observable<Manifest?> {
        if (bundleId != null) {
            for (pair in cacheQueue) {
                if (pair.first == bundleId) {
                    return Observable.just(pair.second)
                }
            }
            // The value 0 only starts the chain, so the file lookup and parse run on subscription,
            // not at call time.
            return Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map {
                    return@map BundleFileManager.getInstance().getManifestFilePath(bundleId)
                }.map { file ->
                    var manifest: Manifest? = null

                    if (file != null && file.exists()) {
                        // A missing file or a JSONException yields null, and null is never cached.
                        try {
                            manifest = Manifest()
                            val manifestStr = RNFileReader().readContent(file)
                            manifest.doParse(manifestStr)
                        } catch (e: JSONException) {
                            manifest = null
                            e.printStackTrace()
                        }
                    }
                    manifest
                }
                .map { manifest ->
                    if (manifest != null) {
                        // With MAX_NUM 5, a sixth manifest evicts the oldest of the five before
                        // being added.
                        if (cacheQueue.size >= MAX_NUM) {
                            cacheQueue.poll()
                        }
                        cacheQueue.offer(Pair(bundleId, manifest))
                    }
                    manifest
                }
        }
        // A null bundleId emits a single null manifest.
        return Observable.just(null)
    }

    fun cleanChunksCache(bundleId: String): Observable<Boolean>? {
        val bundleFileManager = BundleFileManager.getInstance()
        // No scheduler is set here, so the work runs on the subscribing thread.
        return Observable.just(bundleId).map {
            bundleFileManager.getManifestFilePath(it)
        }.map({
            if (null != it && it.exists()) {
                val manifest = Manifest()
                // On a parse error the partly filled manifest is still returned and used.
                try {
                    manifest.doParse(RNFileReader().readContent(it))
                } catch (e: Exception) {
                    WubaRNLogger.e(TAG + " parse manifest error: ${e.message}")
                }
                return@map manifest
            }
            return@map null
        }).map { manifest ->
            manifest?.run {
                val chunks = getChunks()
                if (!chunks.isNullOrEmpty()) {
                    val fileTarget = File(bundleFileManager.getbuzBundleParentPath(bundleId))
                    val files = fileTarget.listFiles { file -> file.name.endsWith(".bundle") }
                    if (!files.isNullOrEmpty()) {
                        synchronized(ManifestFileManager) {
                            for (file in files) {
                                // For example, abc.bundle gives key abc, and the file is deleted
                                // unless chunks contains abc.
                                val chunkMD5 = file.name.replace(".bundle", "")
                                WubaRNLogger.i("$TAG compare chunkMD5$chunkMD5")
                                if (!chunks.containsKey(chunkMD5)) {
                                    WubaRNLogger.i("$TAG : del chunk path: ${file.absolutePath}")
                                    file.delete()
                                }
                            }
                        }
                        // True once existing .bundle files were checked, even if none was deleted.
                        return@map true
                    }
                    WubaRNLogger.i("${TAG}chunks cache is null or empty~")
                    return@map false
                }
            }
            WubaRNLogger.i("${TAG}manifest chunks is null or empty~")
            return@map false;
        }
    }

    /**
     * Removes every pair for bundleId; null matches nothing because cached keys are never null.
     */
    fun clearMemoryCache(bundleId: String?) {
        val iterator = cacheQueue.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().first == bundleId) {
                iterator.remove()
            }
        }
    }
}
