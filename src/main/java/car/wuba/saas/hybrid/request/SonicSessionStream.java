package car.wuba.saas.hybrid.request;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The stream a page reads its HTML from while it is still downloading: first the bytes already
 * read into the buffer, then the rest of the network stream, which are added to the buffer as
 * they pass. On close the callback gets the buffer and whether the reader reached the end.
 */
public class SonicSessionStream extends InputStream {

    public interface Callback {
        void onClose(boolean clientEof, ByteArrayOutputStream outputStream);
    }

    private final Callback callback;
    private final ByteArrayOutputStream outputStream;
    private final ByteArrayInputStream memStream;
    private BufferedInputStream netStream;
    private boolean netEof;
    private boolean closed;

    public SonicSessionStream(Callback callback, ByteArrayOutputStream outputStream, BufferedInputStream netStream) {
        this.callback = callback;
        this.outputStream = outputStream;
        this.memStream = new ByteArrayInputStream(outputStream == null ? new byte[0] : outputStream.toByteArray());
        this.netStream = netStream;
        this.netEof = netStream == null;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int n = read(one, 0, 1);
        return n == -1 ? -1 : (one[0] & 0xff);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (closed) {
            throw new IOException("stream closed");
        }
        if (length == 0) {
            return 0;
        }
        int n = memStream.read(buffer, offset, length);
        if (n > 0) {
            return n;
        }
        if (netEof) {
            return -1;
        }
        n = netStream.read(buffer, offset, length);
        if (n == -1) {
            netEof = true;
            return -1;
        }
        if (n > 0 && outputStream != null) {
            outputStream.write(buffer, offset, n);
        }
        return n;
    }

    @Override
    public int available() throws IOException {
        int n = memStream.available();
        return n > 0 || netEof ? n : netStream.available();
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        boolean clientEof = memStream.available() == 0 && netEof;
        try {
            if (netStream != null) {
                netStream.close();
            }
        } finally {
            netStream = null;
            if (callback != null) {
                callback.onClose(clientEof, outputStream);
            }
        }
    }
}
