/*
 * Wraps a disk LRU cache for web resources, where each key holds one value: an optional header
 * block written by ExtraDiskCache, followed by the body bytes. open() must succeed before anything
 * else works; until then reads return null and saveToDisk returns false. saveToDisk writes the
 * headers, copies the data stream, then commits, or aborts on any failure. getHeaders reads only
 * the header block. getContentStream hands back a stream for the body. The cache directory and
 * header codec are static and shared by every instance, while open and colse synchronize on the
 * instance.
 */
package car.wuba.saas.hybrid.core.cache;

import android.util.Log;

import car.wuba.saas.cache.core.DiskLruCache;
import car.wuba.saas.hybrid.utils.ExtraDiskCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public class WebResLRUCacheWrapper {

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, passed to DiskLruCache.open as the cache's size limit.
     */
    private static final long MAX_DISK_WEB_CACHE_SIZE = 50 * 1024 * 1024;

    public static final File diskCacheDirectory = new File(WebResCacheManager.getWebDefaultCachePath());
    public static ExtraDiskCache extraDiskCache = new ExtraDiskCache(diskCacheDirectory);
    private static final String TAG = "WebResLRUCacheWrapper";
    /**
     * Null until open() succeeds and again after colse(), which is why every accessor checks it
     * first.
     */
    public DiskLruCache diskLruCache;
    public WebHtmloader webHtmloader;


    public WebResLRUCacheWrapper() {
        webHtmloader = new WebHtmloader();
    }

    /**
     * Nulls the field after closing so a later open() builds a new cache; if close throws, the
     * error is logged and the field stays set.
     */
    public synchronized void colse() {
        try {
            if (diskLruCache != null) {
                diskLruCache.close();
                Log.d(TAG, "执行:DiskLruCache" + diskLruCache.hashCode() + ".colse()");
                diskLruCache = null;
            }
        } catch (Exception e) {
            Log.d(TAG, "执行:DiskLruCache.colse()方法异常");
            e.printStackTrace();
        }
    }

    public InputStream getContentStream(String key) {
        if (diskLruCache == null) {
            Log.d(TAG, "getContentStream方法执行失败:diskLruCache is null");
            return null;
        }
        try {
            DiskLruCache.Snapshot snapshot = diskLruCache.get(key);
            if (snapshot == null) {
                return null;
            }
            // Index 0 is the only value, since the cache is opened with one value per entry.
            InputStream inputStream = snapshot.getInputStream(0);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            // Parsing the headers advances the buffered stream, so on success the caller's stream
            // starts after the header block.
            Map headers = extraDiskCache.readHeader(bufferedInputStream);
            if (headers != null) {
                return bufferedInputStream;
            } else {
                bufferedInputStream.close();
                // When no header block is parsed, the first stream has already been partly read,
                // so a fresh snapshot is fetched to return the entry from its start.
                return new BufferedInputStream(diskLruCache.get(key).getInputStream(0));
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;

        }
    }

    public Map<String, String> getHeaders(String key) {
        if (diskLruCache == null) {
            Log.d(TAG, "getHeaders方法执行失败:diskLruCache is null");
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        Map<String, String> headers = null;
        try {
            snapshot = diskLruCache.get(key);
            if (snapshot == null) {
                return null;
            }
            InputStream inputStream = snapshot.getInputStream(0);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            headers = extraDiskCache.readHeader(bufferedInputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;

        } finally {
            // Only the headers are needed here, so the snapshot is closed; getContentStream leaves
            // its snapshot open for the returned stream.
            if (snapshot != null) {
                snapshot.close();
            }

        }
        return headers;
    }

    public synchronized WebResLRUCacheWrapper open() {
        try {
            // Reopens both when never opened and when the cache was closed elsewhere.
            if (diskLruCache == null || diskLruCache.isClosed()) {
                diskLruCache = DiskLruCache.open(diskCacheDirectory, 1, 1, MAX_DISK_WEB_CACHE_SIZE);
                Log.d(TAG, "执行:DiskLruCache" + diskLruCache.hashCode() + ".open()");
            } else {
                Log.d(TAG, "diskLruCache is opend");
            }
        } catch (Exception e) {
            Log.d(TAG, "执行:DiskLruCache.open()方法异常");
            e.printStackTrace();
        }
        return this;
    }

    public boolean saveToDisk(String key, Map<String, String> headers, InputStream dataStream) {
        if (diskLruCache == null) {
            Log.d(TAG, key + " saveToDisk方法执行失败:diskLruCache is null");
            return false;
        }
        DiskLruCache.Editor edit = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            edit = diskLruCache.edit(key);
            OutputStream outputStream = edit.newOutputStream(0);
            bufferedOutputStream = new BufferedOutputStream(outputStream);
            // A null or empty map writes no header block, and the entry holds body bytes only.
            if (headers != null && headers.size() > 0) {
                boolean result = extraDiskCache.writeHeader(bufferedOutputStream, headers);
                if (!result) {
                    // Routes a failed header write into the abort path below.
                    throw new IOException();
                }
            }
            byte[] buff = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns 0 or -1.
            while ((len = dataStream.read(buff)) > 0) {
                bufferedOutputStream.write(buff, 0, len);
            }
            bufferedOutputStream.flush();
            edit.commit();
            Log.d(TAG, key + " write data success");
            return true;
        } catch (Exception e) {
            Log.e(TAG, key + "write data error");
            e.printStackTrace();
            try {

                // If edit(key) threw, edit is still null here; the resulting exception is caught
                // just below.
                edit.abort();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } finally {
            try {
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
                // The caller's input stream is closed whether or not the save succeeded.
                if (dataStream != null) {
                    dataStream.close();
                }
            } catch (Exception e) {
                Log.e(TAG, key + "close stream error");
                e.printStackTrace();
            }

        }

        // Reached only after an exception, once the edit has been aborted.
        return false;
    }
}
