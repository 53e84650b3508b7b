package car.wuba.saas.hybrid.utils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The header block stored before a cached web resource's body: a magic word, the number of
 * entries, then each key and value. readHeader leaves the stream at the start of the body.
 */
public class ExtraDiskCache {
    private static final int MAGIC = 0x48424831; // "HBH1"

    public ExtraDiskCache(File directory) {
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }
    }

    /**
     * Null when the stream does not start with a header block; a stream that supports mark is
     * then reset to where it was.
     */
    public Map<String, String> readHeader(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        boolean marked = inputStream.markSupported();
        if (marked) {
            inputStream.mark(8);
        }
        try {
            DataInputStream in = new DataInputStream(inputStream);
            if (in.readInt() != MAGIC) {
                if (marked) {
                    inputStream.reset();
                }
                return null;
            }
            int count = in.readInt();
            Map<String, String> headers = new HashMap<>();
            for (int i = 0; i < count; i++) {
                String key = in.readUTF();
                String value = in.readUTF();
                headers.put(key, value);
            }
            return headers;
        } catch (IOException e) {
            if (marked) {
                try {
                    inputStream.reset();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    /**
     * Null keys are skipped and null values stored as "". The stream is flushed, not closed.
     */
    public boolean writeHeader(OutputStream outputStream, Map<String, String> headers) {
        try {
            DataOutputStream out = new DataOutputStream(outputStream);
            int count = 0;
            for (String key : headers.keySet()) {
                if (key != null) {
                    count++;
                }
            }
            out.writeInt(MAGIC);
            out.writeInt(count);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                out.writeUTF(entry.getKey());
                out.writeUTF(entry.getValue() == null ? "" : entry.getValue());
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
