/*
 * write and read map a String array to protobuf fields by position, slot i being field i+1, plus
 * optional length-delimited items under one other number, and get turns an unset slot into "".
 * Because write omits empty strings and get returns "" for unset slots, an empty value and an
 * unset value look the same after a round trip.
 */
package com.dortefen.xxzl.sauron.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Wire format of the SDK's messages: string fields numbered from 1, and at most one repeated
 * message field.
 */
final class StringFields {
    private StringFields() {
    }

    static byte[] write(String[] values, int repeatedNumber, List<byte[]> repeated) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        try {
            for (int i = 0; i < values.length; i++) {
                // Example: {"x", null, ""} writes only field 1.
                if (values[i] != null && !values[i].isEmpty()) {
                    out.writeString(i + 1, values[i]);
                }
            }
            if (repeated != null) {
                for (byte[] item : repeated) {
                    // Items follow all string fields, each as its own entry under repeatedNumber.
                    out.writeByteArray(repeatedNumber, item);
                }
            }
            // Without the flush, bytes still buffered in the coded stream would not reach the
            // output array.
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** Fills values; returns the repeated field's items. */
    static void read(byte[] data, String[] values, int repeatedNumber, List<byte[]> repeated)
            throws InvalidProtocolBufferException {
        CodedInputStream in = CodedInputStream.newInstance(data);
        try {
            int tag;
            // readTag returns 0 at the end of the data, which ends the loop.
            while ((tag = in.readTag()) != 0) {
                int number = WireFormat.getTagFieldNumber(tag);
                // The repeated number is checked first, so it takes priority over a string slot
                // with the same number, and with repeatedNumber 0 no tag matches.
                if (number == repeatedNumber && repeated != null) {
                    repeated.add(in.readByteArray());
                } else if (number >= 1 && number <= values.length
                        && WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                    // A string field that appears twice keeps its last value, and invalid UTF-8
                    // throws.
                    values[number - 1] = in.readStringRequireUtf8();
                } else if (!in.skipField(tag)) {
                    // skipField returns false on an end-group tag, and reading stops there.
                    break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e;
        } catch (IOException e) {
            // Other I/O errors are reported as a parse error, so callers handle one exception
            // type.
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }

    static String get(String[] values, int i) {
        return values[i] == null ? "" : values[i];
    }
}
