// Stand-in for the host app's protocol library: an unsigned 32-bit value, compared by value.
package com.yy.mobile.yyprotocol.core;

public final class Uint32 {
    private final int value;

    private Uint32(int value) {
        this.value = value;
    }

    public static Uint32 toUInt(int value) {
        return new Uint32(value);
    }

    public static Uint32 toUInt(long value) {
        return new Uint32((int) value);
    }

    public int intValue() {
        return value;
    }

    public long longValue() {
        return value & 0xFFFFFFFFL;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint32 && ((Uint32) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return Long.toString(longValue());
    }
}
