/*
 * Adapts CacheWrapper calls to DiskLruCache. Every call fetches the store from CacheInstaller
 * afresh and uses only value index 0 of an entry. Values are turned into text and back with
 * ResourceCodec, as UTF-8 bytes. I/O failures are logged and become null, false or a no-op.
 */
package car.wuba.saas.cache.core;

import android.util.Log;

import car.wuba.saas.cache.CacheInstaller;
import car.wuba.saas.cache.bean.CacheResource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps entries as JSON files in the disk store that CacheInstaller opened. Before that store is
 * installed, reads give null and writes false.
 */
public class DiskCacheWrapper implements CacheWrapper {

    private static final String TAG = "DiskCacheWrapper";

    public DiskCacheWrapper() {
    }

    private DiskLruCache cache() {
        // Looked up on each call, so a store reopened by install or clear is used at once. A
        // closed store counts as absent.
        DiskLruCache cache = CacheInstaller.get().getDiskLruCache();
        return cache == null || cache.isClosed() ? null : cache;
    }

    @Override
    public void clear() {
        DiskLruCache cache = cache();
        if (cache == null) return;
        try {
            cache.delete();
            // delete() closes the store: open it again, empty.
            CacheInstaller installer = CacheInstaller.get();
            if (installer.getContext() != null) {
                // install finds the closed store and opens a new, empty one in the same directory.
                // If the context is null or that open fails, later calls see no store.
                installer.install(installer.getContext());
            }
        } catch (IOException e) {
            Log.e(TAG, "clear failed: " + e);
        }
    }

    @Override
    public <T> CacheResource<T> get(String key, Class<T> clazz) {
        DiskLruCache cache = cache();
        if (cache == null) return null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = cache.get(key);
            if (snapshot == null) return null;
            // Only index 0 is read, because the installer opens the store with one value per
            // entry.
            InputStream in = snapshot.getInputStream(0);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // The whole value is read into memory before it is decoded.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return ResourceCodec.decode(new String(out.toByteArray(), StandardCharsets.UTF_8), clazz);
        } catch (IOException e) {
            Log.e(TAG, "read " + key + " failed: " + e);
            return null;
        } finally {
            // Closing releases the value's file streams, including when decoding throws.
            if (snapshot != null) snapshot.close();
        }
    }

    @Override
    public boolean put(String key, CacheResource resource) {
        DiskLruCache cache = cache();
        if (cache == null || resource == null) return false;
        DiskLruCache.Editor editor = null;
        try {
            editor = cache.edit(key);
            // edit gives null while another edit of the same key is still open.
            if (editor == null) return false;
            // The stream is closed before commit, so every byte is written when commit renames the
            // temporary file into place.
            try (OutputStream out = editor.newOutputStream(0)) {
                out.write(ResourceCodec.encode(resource).getBytes(StandardCharsets.UTF_8));
            }
            editor.commit();
            return true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "write " + key + " failed: " + e);
            if (editor != null) {
                try {
                    // abort deletes the temporary file and frees the key for later edits. After a
                    // commit that threw, it does nothing, because that edit is already finished.
                    editor.abort();
                } catch (IOException ignored) {
                }
            }
            return false;
        }
    }

    @Override
    public void remove(String key) {
        DiskLruCache cache = cache();
        if (cache == null) return;
        try {
            // A key with no entry just gives false, which is ignored here.
            cache.remove(key);
        } catch (IOException e) {
            Log.e(TAG, "remove " + key + " failed: " + e);
        }
    }
}
