/*
 * Indexes the directory in lruEntries, a map from key to byte count kept in access order, with the
 * running total in size. open checks its arguments, creates the directory and rebuilds the index
 * from the files on disk. get, edit and remove then run under the cache's lock. An Editor's commit
 * or abort ends in completeEdit, which renames files, updates the totals and trims. close only
 * sets a flag, since no file handles are held between calls.
 */
package car.wuba.saas.cache.core;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A size-bounded cache of files in one directory. Each entry has a key and valueCount values,
 * stored as the files "key.0" ... "key.(valueCount-1)". An edit writes "key.i.tmp" files and
 * commit renames them into place, so a reader never sees a half-written value. When the total size
 * passes maxSize, the least recently used entries are deleted. Recency survives a restart through
 * the files' modification times. A directory written with another appVersion or valueCount is
 * emptied on open.
 */
public final class DiskLruCache implements Closeable {

    /**
     * Holds one line, "appVersion valueCount". With appVersion 1 and one value per entry it reads
     * "1 1".
     */
    private static final String VERSION_FILE = "cache.version";
    private static final String TMP_SUFFIX = ".tmp";

    private final File directory;
    private final int appVersion;
    private final int valueCount;
    private final long maxSize;
    /**
     * Sum of the lengths of all indexed value files. readDirectory, completeEdit, remove and
     * trimToSize keep it in step.
     */
    private long size;
    private boolean closed;
    /** key -> total size of its values, least recently used first. */
    private final LinkedHashMap<String, Long> lruEntries = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * Keys that still have an Editor open. edit refuses a second editor for them, and trimToSize
     * skips them.
     */
    private final Set<String> editing = new HashSet<>();

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize)
            throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (valueCount <= 0) {
            throw new IllegalArgumentException("valueCount <= 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
        cache.readDirectory();
        return cache;
    }

    private void readDirectory() throws IOException {
        String expected = appVersion + " " + valueCount;
        File versionFile = new File(directory, VERSION_FILE);
        String found = null;
        if (versionFile.exists()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(versionFile))) {
                found = reader.readLine();
            }
        }
        // A missing, empty or different version line wipes the directory and starts the cache
        // empty with size 0. deleteContents removes the version file too, so it is written anew.
        if (!expected.equals(found)) {
            deleteContents(directory);
            try (Writer writer = new FileWriter(versionFile)) {
                writer.write(expected);
            }
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) return;
        // Oldest files are handled first, so each put below places its key after older ones and
        // the access-ordered map ends up eldest first.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            String name = file.getName();
            if (name.equals(VERSION_FILE)) continue;
            // Temporary files left by an edit that never finished are deleted, not counted.
            if (name.endsWith(TMP_SUFFIX)) {
                file.delete();
                continue;
            }
            // Keys contain no dot, so the last dot splits the key off: "abc.0" gives "abc". Names
            // without a dot, or starting with one, are skipped.
            int dot = name.lastIndexOf('.');
            if (dot <= 0) continue;
            String key = name.substring(0, dot);
            Long old = lruEntries.get(key);
            // Value files of one key add up: files of 10 and 20 bytes give an entry of 30.
            lruEntries.put(key, (old == null ? 0 : old) + file.length());
            size += file.length();
        }
        trimToSize();
    }

    private File cleanFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private File dirtyFile(String key, int index) {
        return new File(directory, key + "." + index + TMP_SUFFIX);
    }

    /**
     * The entry's values, or null when there is no complete entry for the key.
     */
    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        // In an access-ordered map this lookup also marks the key as most recently used.
        if (lruEntries.get(key) == null) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(cleanFile(key, i));
            }
        } catch (IOException e) {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
            return null;
        }
        // Touching the files carries this access into the ordering that the next open rebuilds.
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            cleanFile(key, i).setLastModified(now);
        }
        return new Snapshot(ins);
    }

    /**
     * An editor for the key, or null while another edit of the same key is open.
     */
    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        if (editing.contains(key)) {
            return null;
        }
        editing.add(key);
        return new Editor(key);
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        String key = editor.key;
        try {
            if (success) {
                // Each index must be written now or kept from a committed entry. With two values,
                // a new key with only index 0 written throws IllegalStateException, and the
                // finally block still cleans up.
                boolean exists = lruEntries.containsKey(key);
                for (int i = 0; i < valueCount; i++) {
                    if (!editor.written[i] && !(exists && cleanFile(key, i).exists())) {
                        throw new IllegalStateException("entry " + key + " has no value for index " + i);
                    }
                }
                long newSize = 0;
                for (int i = 0; i < valueCount; i++) {
                    File clean = cleanFile(key, i);
                    if (editor.written[i]) {
                        File dirty = dirtyFile(key, i);
                        // The old file is deleted first because File.renameTo may fail when the
                        // target exists.
                        clean.delete();
                        if (!dirty.renameTo(clean)) {
                            throw new IOException("cannot rename " + dirty);
                        }
                    }
                    // Values not written keep their old file and still count toward the new size.
                    newSize += clean.length();
                }
                // Replacing a 30-byte entry with a 50-byte one adds 20 to size.
                Long oldSize = lruEntries.put(key, newSize);
                size += newSize - (oldSize == null ? 0 : oldSize);
                // The key is still in editing here, so this trim never evicts the entry just
                // committed. size may therefore stay above maxSize until a later trim.
                trimToSize();
            }
        } finally {
            // After a successful commit the temporary files were already renamed away. After an
            // abort or a failure this deletes them, and the key is freed in every case.
            for (int i = 0; i < valueCount; i++) {
                dirtyFile(key, i).delete();
            }
            editing.remove(key);
        }
    }

    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Long oldSize = lruEntries.remove(key);
        if (oldSize == null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            cleanFile(key, i).delete();
        }
        size -= oldSize;
        return true;
    }

    public synchronized long size() {
        return size;
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    @Override
    public synchronized void close() {
        // Only a flag is set, so snapshots that are already open keep their streams.
        closed = true;
    }

    /**
     * Closes the cache and deletes every stored value.
     */
    public synchronized void delete() throws IOException {
        // The version file goes too; a later open writes it again.
        close();
        deleteContents(directory);
        lruEntries.clear();
        size = 0;
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Long>> it = lruEntries.entrySet().iterator();
        List<String> evicted = new ArrayList<>();
        // Entries are removed eldest first until size fits. With maxSize 100 and entries A 40, B
        // 50 and C 40 (size 130), only A goes, leaving 90.
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            if (editing.contains(eldest.getKey())) continue;
            size -= eldest.getValue();
            evicted.add(eldest.getKey());
            // Removing through the iterator keeps the loop valid; the files are deleted after the
            // loop ends.
            it.remove();
        }
        for (String key : evicted) {
            for (int i = 0; i < valueCount; i++) {
                cleanFile(key, i).delete();
            }
        }
    }

    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("cache is closed");
        }
    }

    private static void validateKey(String key) {
        // The allowed characters exclude the dot, which keeps each key recoverable from its file
        // names and separate from the .tmp suffix.
        if (key == null || key.isEmpty() || key.length() > 120 || !key.matches("[A-Za-z0-9_-]+")) {
            throw new IllegalArgumentException("keys must match [A-Za-z0-9_-]{1,120}: \"" + key + "\"");
        }
    }

    private static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete() && file.exists()) {
                throw new IOException("cannot delete " + file);
            }
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The values of one entry as open streams. Close it when done.
     */
    public final class Snapshot implements Closeable {
        private final InputStream[] ins;

        private Snapshot(InputStream[] ins) {
            this.ins = ins;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
        }
    }

    /**
     * Writes new values of one entry. Values not written keep their old content on commit.
     */
    public final class Editor {
        private final String key;
        /**
         * Records which values this edit opened a stream for; completeEdit renames only those.
         */
        private final boolean[] written = new boolean[valueCount];
        private boolean done;

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Locks the cache because completeEdit reads written under the same lock.
            synchronized (DiskLruCache.this) {
                if (done) {
                    throw new IllegalStateException("edit already finished");
                }
                written[index] = true;
                return new FileOutputStream(dirtyFile(key, index));
            }
        }

        public void commit() throws IOException {
            if (done) {
                throw new IllegalStateException("edit already finished");
            }
            // done is set before the edit completes, so a commit that throws cannot be retried and
            // a later abort does nothing.
            done = true;
            completeEdit(this, true);
        }

        public void abort() throws IOException {
            if (done) {
                return;
            }
            done = true;
            completeEdit(this, false);
        }
    }
}
