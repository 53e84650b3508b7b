/*
 * Reads the gzip stream as a run of 512-byte tar headers, each followed by its data padded to a
 * block boundary, and writes regular files and folders under destDir. A GNU 'L' header carries the
 * long name of the next entry, which is held in longName for one round. The helpers read whole
 * blocks, parse the octal size, and copy or skip exactly size plus padding bytes, keeping the
 * stream aligned on the next header.
 */
package car.wuba.saas.rn;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * Unpacks a .tgz (gzip-compressed tar) bundle package.
 */
public class TGZUtil {

    /**
     * Both headers and padded entry data come in multiples of this size.
     */
    private static final int BLOCK = 512;

    /**
     * Writes the files and folders of the archive into destDir (created if missing). Entries that
     * would land outside destDir are refused.
     */
    public void unTarGZ(File file, String destDir) throws Exception {
        File dest = new File(destDir);
        if (!dest.exists() && !dest.mkdirs()) {
            throw new IOException("can not create " + destDir);
        }
        // The separator keeps the prefix check exact, so a sibling folder sharing the name's start
        // does not pass.
        String destPath = dest.getCanonicalPath() + File.separator;
        try (InputStream in = new GZIPInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            byte[] header = new byte[BLOCK];
            String longName = null;
            // readBlock returns false only at a clean end of stream, meaning no bytes of a new
            // header were read.
            while (readBlock(in, header)) {
                // An all-zero block marks the end of the archive; anything after it is ignored.
                if (isZero(header)) {
                    break;
                }
                // A long name applies to this one entry and is then cleared.
                String name = longName != null ? longName : entryName(header);
                longName = null;
                // The size field is 12 bytes of octal text at offset 124; for example
                // "00000001750" gives 1*512 + 7*64 + 5*8 = 1000.
                long size = parseOctal(header, 124, 12);
                // The type flag is the single byte at offset 156.
                char type = (char) header[156];
                if (type == 'L') {
                    byte[] data = readData(in, size);
                    // trim drops the trailing NUL that ends the stored name, since trim removes
                    // every char up to ' '.
                    longName = new String(data, StandardCharsets.UTF_8).trim();
                    continue;
                }
                File target = new File(dest, name);
                if (!(target.getCanonicalPath() + File.separator).startsWith(destPath)) {
                    throw new IOException("entry outside the target folder: " + name);
                }
                // Folder entries normally have size 0, but any data they carry is skipped to stay
                // aligned.
                if (type == '5') {
                    target.mkdirs();
                    skip(in, size);
                } else if (type == '0' || type == 0) {
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    try (OutputStream out = new FileOutputStream(target)) {
                        copy(in, out, size);
                    }
                    // For size 1000: 1000 % 512 = 488, so 24 padding bytes are skipped to reach
                    // the next header.
                    skip(in, padding(size));
                } else {
                    // Other types, such as links, are passed over together with their data and
                    // padding; nothing is written for them.
                    skip(in, size + padding(size));
                }
            }
        }
    }

    private static String entryName(byte[] header) {
        String name = cString(header, 0, 100);
        String prefix = cString(header, 345, 155);
        // The ustar prefix field (offset 345, 155 bytes) holds the leading folders of a long path
        // and is joined with '/'.
        return prefix.isEmpty() ? name : prefix + "/" + name;
    }

    private static String cString(byte[] b, int off, int len) {
        int end = off;
        // The scan stops at the first NUL or at the field's end, because a field filled to full
        // length has no terminator.
        while (end < off + len && b[end] != 0) {
            end++;
        }
        return new String(b, off, end - off, StandardCharsets.UTF_8);
    }

    private static long parseOctal(byte[] b, int off, int len) {
        int i = off;
        // Leading spaces and NULs are skipped. Parsing stops at the first non-octal byte, such as
        // a trailing space or NUL.
        while (i < off + len && (b[i] == ' ' || b[i] == 0)) {
            i++;
        }
        long value = 0;
        for (; i < off + len && b[i] >= '0' && b[i] <= '7'; i++) {
            value = value * 8 + (b[i] - '0');
        }
        return value;
    }

    private static boolean isZero(byte[] b) {
        for (byte x : b) {
            if (x != 0) {
                return false;
            }
        }
        return true;
    }

    private static boolean readBlock(InputStream in, byte[] block) throws IOException {
        int read = 0;
        while (read < block.length) {
            int n = in.read(block, read, block.length - read);
            if (n < 0) {
                if (read == 0) {
                    return false;
                }
                // A header cut off partway means the archive is truncated, unlike a clean end
                // before any header byte.
                throw new EOFException("truncated tar header");
            }
            read += n;
        }
        return true;
    }

    private static long padding(long size) {
        long rest = size % BLOCK;
        // Examples: padding(512) is 0 and padding(513) is 511.
        return rest == 0 ? 0 : BLOCK - rest;
    }

    private static byte[] readData(InputStream in, long size) throws IOException {
        byte[] data = new byte[(int) size];
        int read = 0;
        while (read < data.length) {
            int n = in.read(data, read, data.length - read);
            if (n < 0) {
                throw new EOFException("truncated tar entry");
            }
            read += n;
        }
        // The padding is consumed here, so the caller's next readBlock lands on a header.
        skip(in, padding(size));
        return data;
    }

    private static void copy(InputStream in, OutputStream out, long size) throws IOException {
        byte[] buffer = new byte[8 * 1024];
        long left = size;
        while (left > 0) {
            // The min keeps each read inside this entry, so the padding is left for skip.
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (n < 0) {
                throw new EOFException("truncated tar entry");
            }
            out.write(buffer, 0, n);
            left -= n;
        }
    }

    private static void skip(InputStream in, long size) throws IOException {
        long left = size;
        byte[] buffer = new byte[BLOCK];
        while (left > 0) {
            // Bytes are read and dropped rather than skipped, and the method fails if the stream
            // ends early.
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (n < 0) {
                throw new EOFException("truncated tar entry");
            }
            left -= n;
        }
    }
}
