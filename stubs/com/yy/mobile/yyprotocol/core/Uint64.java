// Stand-in for the host app's protocol library: an unsigned 64-bit value.
package com.yy.mobile.yyprotocol.core;

public final class Uint64 {
    private final long value;

    private Uint64(long value) {
        this.value = value;
    }

    public static Uint64 toUInt(long value) {
        return new Uint64(value);
    }

    public long longValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint64 && ((Uint64) o).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return Long.toUnsignedString(value);
    }
}
