// Stand-in for the host app's protocol library: writes values little-endian; a string is its
// UTF-8 length as a 32-bit value, then the bytes.
package com.yy.mobile.yyprotocol.core;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class Pack {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public Pack push(Uint32 value) {
        return pushLong(value.longValue(), 4);
    }

    public Pack push(Uint64 value) {
        return pushLong(value.longValue(), 8);
    }

    public Pack push(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        pushLong(bytes.length, 4);
        out.write(bytes, 0, bytes.length);
        return this;
    }

    private Pack pushLong(long value, int size) {
        for (int i = 0; i < size; i++) {
            out.write((int) (value >>> (8 * i)));
        }
        return this;
    }

    public byte[] toBytes() {
        return out.toByteArray();
    }
}
